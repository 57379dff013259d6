/*
 * Backs the change-password screen. loadUserInfo fetches the current profile and shows its account
 * and password on the view; changePassword validates the two entered passwords and submits them
 * with the stored token. Both calls report back to the view from the API callbacks, and successful
 * results are also written to UserPrefs.
 */
package com.online.myceshidemo.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.myceshidemo.data.model.ChangePassword;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.ui.register.contract.ChangePasswordContract;

public class ChangePasswordPresenter {
    private Context context;
    private ChangePasswordContract.ChangePasswordView view;

    public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        // The context is captured once, so the view must already be able to supply it when the
        // presenter is built.
        this.context = view.getViewContext();
    }

    public void loadUserInfo() {
        UserApi.getMyInfo(new ApiCallback<MyInfo>() {
            // Load errors are ignored; the view keeps whatever it already showed.
            @Override
            public void onError(String message, boolean needLogin) {

            }

            @Override
            public void onResult(MyInfo object, boolean needLogin) {
                handleMyInfo(object, needLogin);
            }

            /**
             * 处理，获取用户个人资料
             */
            public void handleMyInfo(MyInfo myInfo, boolean needLogin) {
                // Each level may be null; any missing level leaves the view untouched and nothing
                // is cached.
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        // 用户基本资料
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            view.showAccount(userBase.getAccount());
                            view.showPassword(userBase.getPassword());

                            UserPrefs.saveUserBase(userBase);
                        }
                    }
                }
            }
        });
    }

    public void changePassword() {
        String newPassword = view.getNewPassword();
        // The new password is checked before the confirmation, so only one message shows; for
        // example, with both empty only the new-password message appears.
        if (TextUtils.isEmpty(newPassword)) {
            view.showMessage("新密码不能为空");
            return;
        }
        String confirmPassword = view.getConfirmPassword();
        if (TextUtils.isEmpty(confirmPassword)) {
            view.showMessage("确认密码不能为空");
            return;
        }
        // Both values are sent as entered, with the token currently stored in UserPrefs.
        UserApi.changePassword(UserPrefs.getToken(), newPassword, confirmPassword, new ApiCallback<ChangePassword>() {
            @Override
            public void onError(String message, boolean needLogin) {
                // The server's error text is shown unchanged.
                view.showMessage(message);
            }

            @Override
            public void onResult(ChangePassword object, boolean needLogin) {
                handleChangePassword(object, needLogin);
            }

            /**
             * 处理，密码修改成功
             */
            public void handleChangePassword(ChangePassword changePassword, boolean needLogin) {
                // A null result does nothing: no message, no save and no onPasswordChanged.
                if (changePassword != null) {
                    // The locally stored password is updated before the view is told, using the
                    // value captured when the request was sent.
                    UserPrefs.savePassword(newPassword);
                    view.showMessage(changePassword.getMsg());
                    view.onPasswordChanged();
                }
            }
        });
    }
}
