/*
 * Shows the login screen and signs in with the account and password already held in UserPrefs, not
 * with anything typed. A click on either login button runs UserApi.login behind a loading dialog.
 * On a result, the token and any parts of the user detail are saved to UserPrefs, BeanPrefs and
 * AnchorPrefs. A FinishEvent is then posted, the home route opened and this activity finished. The
 * register entry clears the stored account and relaunches SplashActivity. The loadingDialog field
 * is shared by the show, dismiss and finish steps, so the dialog is closed on both the result and
 * the error path.
 */
package com.online.myceshidemo.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.SnackbarUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.AnchorPrefs;
import com.online.myceshidemo.data.local.BeanPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.HostInfo;
import com.online.myceshidemo.data.model.Login;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.event.FinishEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.ui.SplashActivity;
import com.online.myceshidemo.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

public class LoginNewActivity extends BaseFragmentActivity {
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog; null means no dialog is being
     * tracked.
     */
    private DialogLoading loadingDialog;
    @BindView(R.id.login_root)
    FrameLayout mLlRoot;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.login_weixin)
    LinearLayout loginWeixin;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;

    /**
     * Holds the launch parameters cast to ListParcelable; a non-null value means the screen was
     * opened with parameters, which is what shows the other-device notice.
     */
    private ListParcelable otherDeviceLogin;

    /**
     * 设置状态栏浅色模式
     */
    @Override
    protected boolean useImmersionBar() {
        // The value returned by the first call is passed straight to the second, which applies it
        // to this activity.
        int lightMode = StatusBarUtil.StatusBarLightMode(LoginNewActivity.this);
        StatusBarUtil.StatusBarLightMode(LoginNewActivity.this, lightMode);
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable params) {
        // The cast accepts a ListParcelable or null; null leaves the field null and shows no
        // toast.
        otherDeviceLogin = (ListParcelable) params;
        if (otherDeviceLogin != null) {
            Toast.makeText(this, "您的账号在另一设备上登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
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

        // A stored flag of exactly "1" shows only the loginPhone button; any other value,
        // including empty or missing, shows only the loginWeixin button.
        String loginFlag = UserPrefs.getLoginFlag();
        if(!TextUtils.isEmpty(loginFlag)&&loginFlag.equals("1")){
            loginPhone.setVisibility(View.VISIBLE);
            loginWeixin.setVisibility(View.GONE);
        }else{
            loginPhone.setVisibility(View.GONE);
            loginWeixin.setVisibility(View.VISIBLE);
        }
        // The avatar from the stored session is drawn as a circle only when a URL exists;
        // otherwise the layout's default image stays.
        String avatar = UserPrefs.getAvatarUrl();
        if (!TextUtils.isEmpty(avatar)) {
            ImgUtils.loadCircle(this,avatar, ivAvatar);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through LoginNewActivity_ViewBinding;
        // the view fields are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the video view each time the screen returns to the foreground.
        videoView.start();
    }


    @OnClick({R.id.login_weixin, R.id.login_phone, R.id.tv_register})
    public void onViewClicked(View view) {
        // Both login buttons take the same path; every branch first clears the exited flag that
        // showExitDialog sets to true.
        switch (view.getId()) {
            case R.id.login_weixin:
                UserPrefs.setAppExited(false);
                loginWithStoredAccount();
                break;
            case R.id.login_phone:
                UserPrefs.setAppExited(false);
                loginWithStoredAccount();
                break;
            case R.id.tv_register:
                UserPrefs.setAppExited(false);
                // The stored account is cleared so the next flow does not reuse it; SplashActivity
                // receives ListParcelable(1) as its launch parameter.
                UserPrefs.setAccount(null);
                ActivityNavigator.getInstance().launch(this, SplashActivity.class, new ListParcelable(1));
                break;
        }
    }

    /**
     * Sends the credentials saved in UserPrefs; the loading dialog opened here is closed by
     * finishLoginFlow on a result or by onError on failure.
     */
    public void loginWithStoredAccount() {
        showLoadingDialog();
        UserApi.login(UserPrefs.getAccount(), UserPrefs.getPassword(),
                new ApiCallback<Login>() {

                    @Override
                    public void onResult(Login model, boolean cache) {
                        handleLoginResult(model, cache);
                    }

                    // The token is saved even when the detail is null. In that case nothing else is
                    // saved, and the login flow ends the same way.
                    public void handleLoginResult(Login data, boolean cache) {
                        UserDetail detail = data.getUserDetail();
                        UserPrefs.setUserToken(data.getUserToken());

                        if (detail != null) {
                            // Marks that a detail record arrived; each of its three parts is then
                            // saved only when present, so a missing part leaves the value stored
                            // earlier unchanged.
                            UserPrefs.setHasUserDetail(true);
                            UserBean userBean = detail.getUserBean();
                            if (userBean != null) {
                                BeanPrefs.saveUserBean(userBean);
                            }

                            HostInfo hostInfo = detail.getHostInfo();
                            if (hostInfo != null) {
                                AnchorPrefs.saveHostInfo(hostInfo);
                            }

                            UserBase userBase = detail.getUserBase();
                            if (userBase != null) {
                                UserPrefs.saveUserBase(userBase);
                                ToastUtil.show(data.getMsg());
                                finishLoginFlow();
                            } else {
                                ToastUtil.show(data.getMsg());
                                finishLoginFlow();
                            }
                        } else {
                            ToastUtil.show(data.getMsg());
                            finishLoginFlow();
                        }
                    }

                    @Override
                    public void onError(String error, boolean networkError) {
                        // The dialog is closed first; network failures go to showNetworkError, and
                        // any other failure shows the server text in a snackbar anchored to the
                        // root layout.
                        dismissLoadingDialog();
                        if (networkError) {
                            showNetworkError();
                        } else {
                            SnackbarUtil.show(mLlRoot, error);
                        }
                    }
                });
    }

    private void showLoadingDialog() {
        loadingDialog = DialogLoading.create(this).showLoading();
    }

    private void dismissLoadingDialog() {
        // The null and isShowing checks make a second call do nothing, since the field is nulled
        // after the first dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * The dialog is closed before finish so it does not outlive the window; the FinishEvent makes
     * a subscribed MainNewActivity finish itself before the home route opens a fresh one.
     */
    private void finishLoginFlow() {
        dismissLoadingDialog();
        EventBus.getDefault().post(new FinishEvent());
        ArouterNavigator.navigateToHome();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super.onKeyDown; only the back key has an effect
        // here, opening the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出应用吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks the exit before finishing; the next login or register click sets it back
                // to false.
                UserPrefs.setAppExited(true);
                finish();
            }
        });
        // The negative button has an empty listener, so cancel only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
