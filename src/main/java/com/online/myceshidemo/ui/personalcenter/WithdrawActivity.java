/*
 * Shows the withdrawable amount handed in as an IntParcelable and opens WithdrawToAlipayActivity
 * for either payout channel. The base class drives the steps: onParamsReceived stores the amount,
 * initViews prints it, and initListeners sends the back, Alipay and WeChat views to one onClick
 * switch. That switch tells the two channels apart only by an int extra.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;

/**
 * 提现：显示可提现金额（IntParcelable），选择提现到支付宝或微信（WithdrawToAlipayActivity 填写账户）
 */
public class WithdrawActivity extends BaseFragmentActivity<IntParcelable> implements View.OnClickListener {

    /**
     * The amount as received. It stays 0 when no params arrive, and initViews prints it as a plain
     * integer through String.valueOf.
     */
    private int money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onParamsReceived(IntParcelable params) {
        if (params != null) {
            money = params.value;
        }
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
        ((TextView) findViewById(R.id.withdraw_activity_tv_money)).setText(String.valueOf(money));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.withdraw_activity_rl_back).setOnClickListener(this);
        findViewById(R.id.withdraw_activity_tv_alipay).setOnClickListener(this);
        findViewById(R.id.withdraw_activity_tv_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both channels open the same screen and differ only in the "isWeiXinOrAlipay" extra: the
        // Alipay view sends 2 and the WeChat view sends 1. The amount itself is not put into the
        // intent.
        switch (v.getId()) {
            case R.id.withdraw_activity_rl_back:
                finish();
                break;
            case R.id.withdraw_activity_tv_alipay:
                startActivity(new Intent(this, WithdrawToAlipayActivity.class).putExtra("isWeiXinOrAlipay", 2));
                break;
            case R.id.withdraw_activity_tv_wechat:
                startActivity(new Intent(this, WithdrawToAlipayActivity.class).putExtra("isWeiXinOrAlipay", 1));
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void onNetDisconnected() {
    }
}
