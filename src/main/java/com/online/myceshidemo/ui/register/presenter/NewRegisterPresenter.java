/*
 * Holds the registration view and the context it supplies at construction, plus two submission
 * flags that both start false.
 */
package com.online.myceshidemo.ui.register.presenter;

import android.content.Context;

import com.online.myceshidemo.ui.register.contract.NewRegisterContract;

public class NewRegisterPresenter {
    private Context context;
    private NewRegisterContract.NewRegisterView view;
    private boolean isSubmitting = false;
    private boolean isSubmitted = false;

    public NewRegisterPresenter(NewRegisterContract.NewRegisterView view) {
        this.view = view;
        this.context = view.getViewContext();
    }
}
