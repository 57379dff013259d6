/*
 * Runs a phone-and-password login screen. Two text watchers set up in initData cap the phone at 11
 * characters and the password at 12, and switch the Next button between an active and a gray style
 * around the 6-character minimum. Tapping Next checks the phone with Regular.isChinaMobile and the
 * minimum length, then loginWithPhone sends UserApi.login under a loading dialog. On success the
 * token and any user, bean and host details go into the prefs stores, the home screen opens and
 * this activity finishes. The back button instead returns to SplashActivity and posts
 * NewRegisterFinishEvent.
 */
package com.online.myceshidemo.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.Regular;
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
import com.online.myceshidemo.event.NewRegisterFinishEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.parcelable.ThirdPageParcelable;
import com.online.myceshidemo.ui.SplashActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

public class ThirdPageActivity extends BaseFragmentActivity {
    @BindView(R.id.second_page_back)
    ImageView secondPageBack;
    @BindView(R.id.second_page_et_phone)
    EditText secondPageEtPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.iv_hind_password)
    ToggleButton ivHindPassword;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.second_page_next)
    Button secondPageNext;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    /**
     * Holds the dialog opened by showLoading; dismissLoading resets it to null, so it is non-null
     * only while a login request is pending.
     */
    private DialogLoading loadingDialog;
    /**
     * Filled by onParamsReceived with the page's launch parameters; the cast throws
     * ClassCastException if any other Parcelable type arrives.
     */
    private ThirdPageParcelable pageParcelable;

    @Override
    protected boolean useImmersionBar() {
        return false;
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
    protected int getLayoutId() {
        return R.layout.activity_third_page;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        pageParcelable = (ThirdPageParcelable) parcelable;
    }


    @Override
    protected void initData() {
        // The toggle decides whether the password is shown. Checked shows plain text and the
        // visible icon; unchecked masks the text again and shows the hide icon.
        ivHindPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ivHindPassword.setBackgroundResource(R.drawable.visible_password);
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHindPassword.setBackgroundResource(R.drawable.hide_password);
                }
            }
        });

        // The Next button is styled by password length. Six or more trimmed characters make it
        // active, and one to five make it gray.
        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field instead of using s so that it is trimmed.
                // Spaces at either end therefore do not count toward the length limits.
                String password = registerPassword.getText().toString().trim();
                // Empty text matches neither branch, so the button keeps its last style. Deleting
                // "abcdef" one character at a time turns it gray at five characters, and it stays
                // gray at zero.
                if (!TextUtils.isEmpty(password) && password.length() > 5) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_selector_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));

                    // Passwords are limited to 12 characters
                    if (password.length() > 12) {
                        // If a thirteenth character is typed into "abcdefghijkl", the text is
                        // reset to those 12. The setText call fires this watcher again, but the
                        // text is no longer longer than 12, so it does not loop. The caret is then
                        // moved to the end, because setText would otherwise leave it at the start.
                        registerPassword.setText(password.substring(0, 12));
                        registerPassword.setSelection(registerPassword.getText().length());
                    }
                } else {
                    if (!TextUtils.isEmpty(password) && password.length() < 6) {
                        secondPageNext.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                        secondPageNext.setTextColor(getResources().getColor(R.color.main_gray));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone cap works like the password cap: setText re-enters this watcher once,
                // and an 11-character value stops the loop. Pasting 13 digits keeps the first 11
                // and puts the caret at the end.
                String phone = secondPageEtPhone.getText().toString().trim();
                // Phone numbers are limited to 11 digits
                if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
                    secondPageEtPhone.setText(phone.substring(0, 11));
                    secondPageEtPhone.setSelection(secondPageEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. ButterKnife looks the views up in the activity's
        // current content, so the layout must already be set by then.
        ButterKnife.bind(this);
    }

    /**
     * The IDs are routed through the binder's click listeners. Only back, Next and the register
     * link have a case here, so taps on the other listed views do nothing.
     */
    @OnClick({R.id.second_page_back, R.id.register_password, R.id.iv_hind_password, R.id.second_page_next,
            R.id.forget_password, R.id.tv_third_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_page_back:
                // Going back opens the splash screen with a ListParcelable. It also posts
                // NewRegisterFinishEvent so that any subscribed screen in the register flow can
                // react.
                ActivityNavigator.getInstance().launch(this, SplashActivity.class, new ListParcelable(99));
                EventBus.getDefault().post(new NewRegisterFinishEvent());
                break;
            case R.id.second_page_next:
                String phone = secondPageEtPhone.getText().toString().trim();
                String password = registerPassword.getText().toString().trim();
                // The phone is validated before the password, so a bad phone shows only the phone
                // toast, whatever the password is.
                if (Regular.isChinaMobile(phone)) {
                    // Only the lower bound is checked here, because the password watcher already
                    // keeps the text at 12 characters or fewer.
                    if (password.length() < 6) {
                        ToastUtil.show("请输入6-12位密码！");
                        return;
                    }
                    loginWithPhone();
                } else {
                    ToastUtil.show("请输入正确的手机号！");
                }

                break;
            case R.id.tv_third_regist:
                ActivityNavigator.getInstance().launch(this, NewRegistActivity.class);
                break;
        }
    }

    /**
     * Shows the loading dialog first. Every exit path, including the empty-input branch and both
     * callback outcomes, calls dismissLoading to close it.
     */
    private void loginWithPhone() {
        showLoading();

        String number = secondPageEtPhone.getText().toString().trim();
        String password = registerPassword.getText().toString().trim();

        // The account and password are stored before the request is sent, so they stay saved even
        // when the login fails.
        UserPrefs.saveAccount(number);
        UserPrefs.savePassword(password);

        // This repeats the emptiness check, so the request is never sent with a blank field if the
        // method is reached some other way.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password)) {
            UserApi.login(number, password, new ApiCallback<Login> () {
                @Override
                public void onResult(Login result, boolean isEmpty) {
                    handleLoginResult(result, isEmpty);
                }

                // The save order matters: token, login state "1", then each non-null detail part,
                // and only then navigation home and setLoggedIn(true). Missing parts are skipped,
                // so a Login without details still completes the login.
                public void handleLoginResult(Login result, boolean isEmpty) {
                    UserDetail userDetail = result.getUserDetail();
                    UserPrefs.saveToken(result.getUserToken());

                    // Logged in, with or without a detail to save.
                    dismissLoading();
                    UserPrefs.saveLoginState("1");
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserBase(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPrefs.saveUserBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPrefs.saveHostInfo(hostInfo);
                        }
                        if (userBase != null) {
                            // The icon is saved as its own value, separately from the full
                            // UserBase stored just above.
                            UserPrefs.saveIcon(userBase.getIcon());
                        }
                    }

                    ArouterNavigator.navigateToHome();

                    UserPrefs.setLoggedIn(true);
                    // Finishing removes this login screen from the back stack after the home
                    // navigation has been started.
                    finish();
                }

                @Override
                public void onError(String msg, boolean network) {
                    dismissLoading();
                    if (network) {
                        ToastUtil.show(getString(R.string.tip_network_error));
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        } else {
            dismissLoading();
            ToastUtil.show("请输入正确的信息！");
        }
    }


    private void showLoading() {
        // A second call replaces the stored reference, so only the newest dialog can be dismissed
        // through this field.
        loadingDialog = DialogLoading.with(this).show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field makes repeated calls no-ops, since the null check then fails.
            loadingDialog = null;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType networkType) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
