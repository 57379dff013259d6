/*
 * Shows progress toward a phone-fee reward as two bars, login days out of 20 and photo uploads out
 * of 5, along with a back bar and a link that opens a description dialog. initListeners asks
 * GiveMobilePresenter for the counts. showGiveMobile caps each count and turns it into a pair of
 * weighted views: a count view weighted by the progress and a total view weighted by the
 * remainder. The totals 20 and 5 are written into the code.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.data.model.GiveMobileModel;
import com.online.myceshidemo.ui.dialog.DialogClickListener;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.pay.contract.GiveMobileContract;
import com.online.myceshidemo.ui.pay.presenter.GiveMobilePresenter;

/**
 * 免费送100话费
 */

public class PhoneGive100FeeActivity extends BaseFragmentActivity implements GiveMobileContract.GiveMobileView {

    @BindView(R.id.tv_activity_detail)
    TextView tvActivityDetail;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_login_num)
    TextView tvLoginNum;
    @BindView(R.id.tv_login_all_num)
    TextView tvLoginAllNum;
    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.tv_photo_all_num)
    TextView tvPhotoAllNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_give_100_fee;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The presenter is not stored; the counts come back through showGiveMobile.
        new GiveMobilePresenter(this).loadGiveMobile();
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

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
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_activity_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_activity_detail:
                // Both dialog callbacks are empty, so pressing either button runs no code here.
                DialogLauncher.showPhoneFeeDescDialog(getSupportFragmentManager(), new DialogClickListener() {
                    @Override
                    public void onSure(View v) {

                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
                break;
        }
    }

    @Override
    public void showGiveMobile(GiveMobileModel giveMobileModel) {
        // A null model leaves the bars as the layout defines them.
        if (null != giveMobileModel) {
            int iconUpTimes = giveMobileModel.getIconUpTimes();//上传次数
            int loginDays = giveMobileModel.getLoginDays();//登录天数

            // Capping keeps the remainder weights from going negative: with 7 uploads the count
            // weight becomes 5 and the remainder 5 - 5 = 0, and 25 days becomes 20 against 0.
            if (iconUpTimes > 5) {
                iconUpTimes = 5;
            }
            if (loginDays > 20) {
                loginDays = 20;
            }

            // Width 0 with a weight lets the parent LinearLayout share the row's spare width in
            // the ratio of count to remainder. With 5 days, the count view gets weight 5 and the
            // total view weight 15.
            tvLoginNum.setLayoutParams(new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, loginDays));

            tvLoginAllNum.setLayoutParams(new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 20 - loginDays));

            // Shows the capped value, so 25 login days reads "20".
            tvLoginNum.setText(String.valueOf(loginDays));

            // At zero the count view has weight 0 and may get no width, so the "0" goes into the
            // total text as "0/20". Otherwise 5 days shows "5" and "/20", the count over the total.
            if (loginDays == 0) {
                tvLoginAllNum.setText("0" + "/" + (20 - loginDays));
            } else {
                tvLoginAllNum.setText("/" + 20);
            }

            // The same split for uploads: 2 uploads gives weights 2 and 3.
            tvPhotoNum.setLayoutParams(new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, iconUpTimes));

            tvPhotoAllNum.setLayoutParams(new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 5 - iconUpTimes));

            // Shows the capped count, so 7 uploads reads "5".
            tvPhotoNum.setText(String.valueOf(iconUpTimes));

            // Uploads follow the same rule: 0 shows "0/5", and 2 shows "2" then "/5".
            if (iconUpTimes == 0) {
                tvPhotoAllNum.setText("0" + "/" + (5 - iconUpTimes));
            } else {
                tvPhotoAllNum.setText("/" + 5);
            }
        }

    }

    @Override
    public void showMessage(String msg) {

    }
}
