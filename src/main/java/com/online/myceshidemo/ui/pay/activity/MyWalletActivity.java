/*
 * Shows the user's wallet: a balance figure and a withdraw button above two swipeable tabs for
 * income details and withdrawal records. initData builds the pager and the presenter. Every
 * onResume asks the presenter for the balance, which arrives through showBalance and updates the
 * text and the button. The withdraw click reads that displayed text back, so the figure on screen
 * is the amount handed to WithdrawActivity. The toolbar's right button opens a chat screen with a
 * fixed contact.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.SnackbarUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.ui.homepage.HomePagerAdapter;
import com.online.myceshidemo.ui.pay.contract.BalanceContract;
import com.online.myceshidemo.ui.pay.presenter.BalancePresenter;
import com.online.myceshidemo.ui.pay.fragment.IncomeDetailFragment;
import com.online.myceshidemo.ui.pay.fragment.WithdrawalRecordFragment;
import com.online.myceshidemo.ui.personalcenter.IntParcelable;
import com.online.myceshidemo.ui.personalcenter.WithdrawActivity;
import com.online.myceshidemo.view.ToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ClassName: MyWalletActivity
 * Description: 我的钱包（余额和收益明细）
 */
public class MyWalletActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceContract.BalanceView {


    @BindView(R.id.mywallet_activity_vp)
    ViewPager mViewPager;

    @BindView(R.id.mywallet_activity_ll_root)
    LinearLayout mRoot;

    @BindView(R.id.mywallet_activity_tab)
    TabLayout mTab;

    @BindView(R.id.mywallet_activity_btn_tixian)
    Button btn_tixian;

    @BindView(R.id.mywallet_activity_tv_money)
    TextView tv_money;

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;

    /**
     * Built in initData and used in onResume; it reports back through this activity, which acts as
     * its BalanceView.
     */
    BalancePresenter presenter;
    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarUtil.StatusBarLightMode(this,StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void initData() {
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        // The titles and the fragments are passed in the same order, income then withdrawal
        // record, so each title sits at the same index as its fragment.
        List<String> titleList = Arrays.asList(getResources().getString(R.string.income), getResources().getString(R.string.person_withdraw_record));
        fragmentList.add(new IncomeDetailFragment());
        fragmentList.add(new WithdrawalRecordFragment());
        homePagerAdapter.setData(fragmentList, titleList);
        mViewPager.setAdapter(homePagerAdapter);
        // The tabs mirror the pager's pages, and tapping a tab or swiping the pager keeps the two
        // in step.
        mTab.setupWithViewPager(mViewPager);
        presenter = new BalancePresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        btn_tixian.setOnClickListener(this);
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.ToolbarButtonListener() {
            @Override
            public void onRightButtonClick() {
                // The chat opens with a fixed id pair, the customer-service description string as
                // the shown nick, and the system icon kept in InitDataPrefs.
                String nick = activityContext.getString(R.string.kefu_desc);
                ArouterNavigator.navigateToChat(new NavigationParams.ChatParams(10000L, "100010000", nick, InitDataPrefs.getIconSystem()));
            }
        });
    }

    @Override
    protected void onParamsReceived(Parcelable instance) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mywallet_activity_btn_tixian) {
            // Empty text means no balance has been shown yet, so the click does nothing.
            if (tv_money.getText().toString().length() > 0) {
                // The text is parsed and then truncated toward zero. "2500.75" becomes 2500 and
                // opens WithdrawActivity with 2500, while "1999.99" becomes 1999 and only shows
                // the minimum-withdraw toast.
                int money = (int) Double.parseDouble(tv_money.getText().toString());
                if (money < 2000) {
                    Toast.makeText(this, getString(R.string.minimum_withdraw), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityNavigator.getInstance().startActivityWithParcelable(activityContext, WithdrawActivity.class, new IntParcelable(money));
                }
            }

        }
    }

    @Override
    public void initImmersionBarIfEnabled() {

    }

    public void hideLoading() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String message) {
        SnackbarUtil.show(mRoot, message);
    }

    /**
     * The button is only made visible here, for a positive amount. This method never hides it, so
     * a later zero balance leaves its visibility as it was.
     */
    @Override
    public void showBalance(String money) {
        tv_money.setText(money);
        if (Double.parseDouble(money) > 0) {
            btn_tixian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figure after returning from WithdrawActivity. It
        // relies on presenter having been built in initData.
        presenter.loadBalance();
    }
}
