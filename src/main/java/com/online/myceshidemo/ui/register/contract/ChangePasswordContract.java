/*
 * Declares what the change-password screen must do: show the account and password, return both
 * entered passwords, and react once the change succeeds.
 */
package com.online.myceshidemo.ui.register.contract;

import com.online.myceshidemo.base2.ContextCallback;

public interface ChangePasswordContract {

    interface ChangePasswordView extends ContextCallback {
        void showAccount(String account);

        void showPassword(String password);

        String getNewPassword();

        String getConfirmPassword();

        void onPasswordChanged();
    }
}
