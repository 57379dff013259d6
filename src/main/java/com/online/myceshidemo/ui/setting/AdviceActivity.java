/*
 * Collects feedback text from two fields and hands both to the settings presenter when the send
 * button is tapped. After a successful upload the presenter posts an AdviceEvent; because this
 * activity turns the event bus on, its onEvent handler receives it and closes the screen. Of the
 * SettingView callbacks only getViewContext does anything here, since the dialog, switch, cache
 * and message ones are empty, so a presenter call that relies on them shows nothing on this
 * screen.
 */
package com.online.myceshidemo.ui.setting;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.event.AdviceEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseFragmentActivity implements View.OnClickListener, SettingContract.SettingView {

    @BindView(R.id.advice_activity_btn_send)
    Button btn_send;
    @BindView(R.id.advice_activity_et_detial)
    EditText et_detail;
    @BindView(R.id.advice_activity_et_msg)
    EditText et_msg;
    @BindView(R.id.advice_activity_rl_back)
    RelativeLayout rl_back;
    private SettingPresenter presenter;

    @Override
    protected void onNetworkConnected(NetUtil.NetType networkType) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showConfirmDialog(String message, OnDialogClickListener listener) {

    }

    @Override
    public void setSwitchChecked(boolean enabled) {

    }

    @Override
    public void setCacheSize(String cacheSize) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Must stay true: without the subscription onEvent never sees AdviceEvent, and the screen
        // stays open after sending.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The presenter caches getViewContext in its constructor, so the inherited context field must
        // already be set here.
        presenter = new SettingPresenter(this);
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Both clicks go to onClick, which tells them apart by view id.
        btn_send.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }


    @Subscribe
    public void onEvent(AdviceEvent event) {
        finish();
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advice_activity_btn_send:
                // The detail field is passed first and the message field second; the presenter
                // refuses the request with a toast when either is empty.
                presenter.sendAdvice(et_detail.getText().toString(), et_msg.getText().toString());
                break;
            case R.id.advice_activity_rl_back:
                finish();
                break;
        }
    }
}
