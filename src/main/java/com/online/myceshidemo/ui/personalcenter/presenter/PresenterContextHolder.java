/*
 * Captures the view and its context once at construction, so subclasses such as
 * PersonalCenterPresenter read the context from a protected field.
 */
package com.online.myceshidemo.ui.personalcenter.presenter;

import android.content.Context;

import com.online.myceshidemo.ui.personalcenter.contract.PersonalCenterBaseContract;

public class PresenterContextHolder {

    private PersonalCenterBaseContract.BaseView view;
    protected Context context;

    public PresenterContextHolder(PersonalCenterBaseContract.BaseView view) {
        this.view = view;
        this.context = view.getViewContext();
    }
}
