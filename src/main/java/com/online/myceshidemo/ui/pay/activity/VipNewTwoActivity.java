/*
 * Shows up to three VIP packages in fixed layout rows, plus a list of give-mobile entries.
 * initViews hides all three rows. initData fetches pay options of type PAY_WAY_VIP, keeps the
 * first three valid ones in vipDicts, and showTier fills or hides each row by index. onViewClicked
 * maps the back button and the rows to finish or buy, and buy reads the same vipDicts index, so
 * each row buys what it shows. The give-mobile list comes from GiveMobilePresenter, started in
 * initListeners, which reports through showGiveMobile.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.MarqueeView;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.GiveMobileModel;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.ui.pay.adapter.PhoneNumberAdapter;
import com.online.myceshidemo.ui.pay.contract.GiveMobileContract;
import com.online.myceshidemo.ui.pay.presenter.GiveMobilePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通VIP（新页面）：VIP套餐（最多三档，点击购买），以及领取话费的VIP列表
 */
public class VipNewTwoActivity extends BaseFragmentActivity implements GiveMobileContract.GiveMobileView {

    /**
     * 付费类型：VIP
     */
    static final String PAY_WAY_VIP = "2";

    RelativeLayout mydiamondActivityRlBack;
    TextView tvVipMeal;
    View line1;
    TextView tvVipName3;
    TextView tvVipWordRight3;
    TextView tvVipWordBottom3;
    TextView tvPrice3;
    /**
     * showTier never writes the cut-down or per-day price views, so they keep whatever the layout
     * gives them.
     */
    TextView tvCutdown3;
    TextView tvEveryDayPrice3;
    RelativeLayout rlVip3;
    View line2;
    TextView tvVipName2;
    TextView tvVipWordRight2;
    TextView tvVipWordBottom2;
    TextView tvPrice2;
    TextView tvCutdown2;
    TextView tvEveryDayPrice2;
    RelativeLayout rlVip2;
    View line3;
    TextView tvVipName1;
    TextView tvVipWordRight1;
    TextView tvVipWordBottom1;
    TextView tvPrice1;
    TextView tvCutdown1;
    TextView tvEveryDayPrice1;
    RelativeLayout rlVip1;
    TextView tvChargeList;
    View line4;
    MarqueeView tv_gundong2;
    RecyclerView recyclerView;

    /**
     * 三档套餐，顺序同页面：rlVip1、rlVip2、rlVip3
     */
    private final List<PayDict> vipDicts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_new_two;
    }

    @Override
    protected void onParamsReceived(Parcelable params) {
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {
        // A vertical list for the give-mobile entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Hidden until pay options arrive, so an empty or failed request leaves no package rows on
        // screen.
        rlVip1.setVisibility(View.GONE);
        rlVip2.setVisibility(View.GONE);
        rlVip3.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        UserApi.getPayWay(PAY_WAY_VIP, PAY_WAY_VIP, new ApiCallback<PayWay>() {
            @Override
            public void onResult(PayWay payWay, boolean isEmpty) {
                // A null PayWay changes nothing; a null package list still reaches showVipDicts,
                // which then hides all three rows.
                if (payWay != null) {
                    showVipDicts(payWay.getDictPayList());
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
            }
        });
    }

    @Override
    protected void initListeners() {
        new GiveMobilePresenter(this).loadGiveMobile();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    private void showVipDicts(List<PayDict> dicts) {
        // Cleared so a second answer replaces the tiers instead of appending to them.
        vipDicts.clear();
        if (dicts != null) {
            for (PayDict dict : dicts) {
                // Keeps the first three valid entries in server order. Example: flags 1, 0, 1, 1,
                // 1 keep entries 0, 2 and 3; the fifth is skipped once three are held.
                if ("1".equals(dict.getIsvalid()) && vipDicts.size() < 3) {
                    vipDicts.add(dict);
                }
            }
        }
        // Rows beyond the kept count are hidden; for example, with two packages kept, rlVip3 is
        // hidden.
        showTier(0, rlVip1, tvVipName1, tvVipWordRight1, tvVipWordBottom1, tvPrice1);
        showTier(1, rlVip2, tvVipName2, tvVipWordRight2, tvVipWordBottom2, tvPrice2);
        showTier(2, rlVip3, tvVipName3, tvVipWordRight3, tvVipWordBottom3, tvPrice3);
    }

    private void showTier(int index, RelativeLayout row, TextView name, TextView wordRight, TextView wordBottom, TextView price) {
        if (index >= vipDicts.size()) {
            row.setVisibility(View.GONE);
            return;
        }
        PayDict dict = vipDicts.get(index);
        row.setVisibility(View.VISIBLE);
        name.setText(dict.getServiceName());
        wordRight.setText(dict.getServiceDescTwo());
        wordBottom.setText(dict.getServiceDesc());
        // The price follows a sign character, joined as a CharSequence.
        price.setText(TextUtils.concat("\uffe5", dict.getPrice()));
    }

    /**
     * Dispatches by view id: the back area closes the screen and each VIP row buys its own tier.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.rl_vip_1:
                buy(0);
                break;
            case R.id.rl_vip_2:
                buy(1);
                break;
            case R.id.rl_vip_3:
                buy(2);
                break;
        }
    }

    /**
     * 购买VIP：进入支付页（类型2）
     */
    private void buy(int index) {
        // Ignores an index that has no package, for example a tap that arrives before the pay
        // options.
        if (index < vipDicts.size()) {
            PayDict dict = vipDicts.get(index);
            // Sends the same payment arguments as a package row in VipActivity.
            ArouterNavigator.navigateToPay(new PayInfoParcelable(dict.getServiceId(), dict.getServiceName(), 2,
                    dict.getPrice(), 0, dict.getServiceDescTwo()));
        }
    }

    @Override
    public void showGiveMobile(GiveMobileModel giveMobileModel) {
        // A missing or empty list keeps whatever adapter was set before; on first load the list
        // stays blank.
        if (giveMobileModel != null && giveMobileModel.getVipList() != null && !giveMobileModel.getVipList().isEmpty()) {
            recyclerView.setAdapter(new PhoneNumberAdapter(giveMobileModel.getVipList(), 1));
        }
    }

    @Override
    public Context getViewContext() {
        // The presenter uses the activity itself as its context.
        return this;
    }

    @Override
    public void showMessage(String msg) {
    }
}
