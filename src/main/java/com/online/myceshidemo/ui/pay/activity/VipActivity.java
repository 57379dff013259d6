/*
 * Lists VIP packages as plain rows built in code. initData asks UserApi for pay options of
 * VipNewTwoActivity's VIP type, keeps only those marked valid, and appends one TextView per
 * package to the container found in initViews. Tapping a row opens the payment screen with that
 * package's id, name, price and secondary description. initViews must run before the answer
 * arrives, because addPackage adds rows to llPackages.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;

/**
 * 开通VIP：每个VIP套餐一行，点击进入支付页（类型2）
 */
public class VipActivity extends BaseFragmentActivity {

    private LinearLayout llPackages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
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
        llPackages = findViewById(R.id.vip_activity_ll_packages);
        // The back area simply closes the screen.
        findViewById(R.id.vip_activity_rl_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The same constant is passed for both arguments.
        UserApi.getPayWay(VipNewTwoActivity.PAY_WAY_VIP, VipNewTwoActivity.PAY_WAY_VIP, new ApiCallback<PayWay>() {
            @Override
            public void onResult(PayWay payWay, boolean isEmpty) {
                if (payWay != null && payWay.getDictPayList() != null) {
                    // Rows follow the order the server returns, with no limit on count, unlike the
                    // three-tier screen.
                    for (PayDict dict : payWay.getDictPayList()) {
                        // Only an isvalid of "1" is shown; any other value, including null, is
                        // skipped without a null check because the constant is the receiver.
                        if ("1".equals(dict.getIsvalid())) {
                            addPackage(dict);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
            }
        });
    }

    private void addPackage(PayDict dict) {
        TextView row = new TextView(this);
        // The price follows the service name after two spaces and a sign character.
        row.setText(dict.getServiceName() + "  \uffe5" + dict.getPrice());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(getResources().getColor(R.color.pay_text_dark));
        row.setBackgroundResource(R.color.white);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels for the device density; for example, at density 3 this gives 48
        // px of padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        // Uses the same arguments as buy in VipNewTwoActivity, so both screens start the same
        // payment for a given package.
        row.setOnClickListener(v -> ArouterNavigator.navigateToPay(new PayInfoParcelable(dict.getServiceId(),
                dict.getServiceName(), 2, dict.getPrice(), 0, dict.getServiceDescTwo())));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1 px top margin leaves a thin gap above every row, letting the container's background
        // show between rows.
        params.topMargin = 1;
        llPackages.addView(row, params);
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
}
