/*
 * Password change screen driven by ChangePasswordPresenter through the ChangePasswordContract view
 * interface. initData creates the presenter and asks it to load the user's info, which comes back
 * through showAccount and showPassword. The confirm button hands control to
 * presenter.changePassword. The view methods supply the entered passwords, show messages and close
 * the page when the change is done.
 */
package com.online.myceshidemo.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.ui.register.contract.ChangePasswordContract;
import com.online.myceshidemo.ui.register.presenter.ChangePasswordPresenter;

/**
 * 修改密码页面
 */

public class ChangePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;
    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.change_password_activity_btn_sure)
    TextView btn_sure;


    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;

    private ChangePasswordPresenter presenter;

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar light mode here and answers false, so the immersion bar is not
        // enabled for this page.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void initData() {
        // The presenter must exist before any click, since onClick calls it without a null check.
        presenter = new ChangePasswordPresenter(this);
        presenter.loadUserInfo();
    }

    @Override
    protected void initView() {
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected View getStateTargetView() {
        // ll_root serves as the state target view and also as the Snackbar anchor in showMessage.
        return ll_root;
    }

    @Override
    public Context getViewContext() {
        // activityContext is a field inherited from the base activity.
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {
        SnackbarUtil.show(ll_root, msg);
    }

    @Override
    public String getNewPassword() {
        // Trimmed, so leading and trailing spaces are not part of the new password.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return et_sure_password.getText().toString();
    }

    @Override
    public void onPasswordChanged() {
        // 只关闭这个页面
        finish();
    }

    @Override
    public void showAccount(String account) {
        tv_id.setText(account);
    }

    @Override
    public void showPassword(String password) {
        // Shows the password text the presenter supplies in tv_original_password.
        tv_original_password.setText(password);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button and the back area get this listener in initView, and the back
        // area just closes the page.
        switch (v.getId()) {
            case R.id.change_password_activity_btn_sure:
                presenter.changePassword();
                break;
            case R.id.change_password_activity_rl_back:
                finish();
                break;
        }
    }
}
