/*
 * Connects BindingMobileActivity to its inflated layout. The constructor looks up each of the four
 * views by id, checks its type and stores it in the activity's field. It also gives the back icon
 * and the confirm button debouncing click listeners, and both listeners call BindingMobileClick.
 * unbind reverses this once, clearing the fields and detaching the listeners.
 */
package com.online.myceshidemo.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class BindingMobileActivity_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can reach the activity; backView and sureView hold the clickable views so
     * their listeners can be removed.
     */
    private BindingMobileActivity activity;
    private View backView;
    private View sureView;

    public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
        this.activity = target;
        View view;
        target.et_setting_binding_mobile = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_mobile, "field 'et_setting_binding_mobile'", EditText.class);
        target.et_setting_binding_password = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_password, "field 'et_setting_binding_password'", EditText.class);
        // findRequiredView raises an error naming the field and method when the id is missing from
        // source, so the layout must contain both clickable ids.
        view = Utils.findRequiredView(source, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back' and method 'BindingMobileClick'");
        target.iv_setting_binding_mobile_back = Utils.castView(view, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back'", ImageView.class);
        this.backView = view;
        // The debouncing listener drops a tap that arrives before it re-arms on the main thread,
        // which guards against taps landing together and starting two bind calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BindingMobileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure' and method 'BindingMobileClick'");
        target.btn_setting_binding_mobile_sure = Utils.castView(view, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure'", Button.class);
        this.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BindingMobileClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindingMobileActivity target = this.activity;
        // Because activity is cleared before any field, a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.et_setting_binding_mobile = null;
        target.et_setting_binding_password = null;
        target.iv_setting_binding_mobile_back = null;
        target.btn_setting_binding_mobile_sure = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
        this.sureView.setOnClickListener(null);
        this.sureView = null;
    }
}
