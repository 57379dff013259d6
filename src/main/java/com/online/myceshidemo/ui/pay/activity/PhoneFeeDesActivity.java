/*
 * Shows a phone-fee description page with a back bar and one heading that toggles its detail text
 * open and shut. The layout comes from getLayoutId, and views and the click handler are bound with
 * ButterKnife in onCreate. A boolean flag records whether the detail is showing, and the remaining
 * base-class hooks are left empty.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.StatusBarUtil;

public class PhoneFeeDesActivity extends BaseFragmentActivity {

    @BindView(R.id.phone_fee_activity_rl_back)
    RelativeLayout phoneFeeActivityRlBack;
    @BindView(R.id.tv_des_1)
    TextView tvDes1;
    @BindView(R.id.tv_des_1_des)
    TextView tvDes1Des;
    /**
     * Tracks whether tvDes1Des was last made visible; it starts false, so the first tap on tvDes1
     * shows the detail.
     */
    private boolean descExpanded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_fee;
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

    }


    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean useImmersionBar() {
        //当前页面状态栏黑色文字
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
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
        // Ties the @BindView fields and the @OnClick handler to the layout; until this runs,
        // tvDes1Des is null.
        ButterKnife.bind(this);
    }

    /**
     * Both ids reach this one handler through the generated binding, which also debounces taps.
     */
    @OnClick({R.id.phone_fee_activity_rl_back, R.id.tv_des_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_fee_activity_rl_back:
                finish();
                break;
            case R.id.tv_des_1:
                // Each tap flips the flag and the visibility together: the first tap shows the
                // detail and the second hides it again. GONE also removes the detail from the
                // layout, so the space it took closes up.
                if (descExpanded) {
                    descExpanded = false;
                    //关闭
                    tvDes1Des.setVisibility(View.GONE);
                } else {
                    //展开
                    descExpanded = true;
                    tvDes1Des.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
