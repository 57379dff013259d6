/*
 * Connects ThirdPageActivity's annotated fields and onViewClicked to the views of a given root
 * view. The constructor looks up each required view by ID, writes it into the activity's field
 * and, for clickable IDs, installs a debouncing listener that forwards to onViewClicked. The views
 * that carry listeners are kept in this object so that unbind can detach them and null the
 * activity's fields. unbind may run only once; a second call throws.
 */
package com.online.myceshidemo.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class ThirdPageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which marks the bindings as cleared.
     */
    private ThirdPageActivity hostActivity;
    /**
     * Views that received click listeners are kept so unbind can remove the listeners. The phone
     * field and password line get no listener and are not tracked.
     */
    private View secondPageBackView;
    private View secondPageNextView;
    private View registerPasswordView;
    private View ivHindPasswordView;
    private View forgetPasswordView;
    /**
     * Holds the register link, which has a click handler but no field in the activity.
     */
    private View registerLinkView;

    public ThirdPageActivity_ViewBinding(final ThirdPageActivity hostActivity, View view) {
        this.hostActivity = hostActivity;
        // findRequiredView throws if the ID is missing from the layout. Its message names the
        // field and method that needed the view.
        View second_page_backView = Utils.findRequiredView(view, R.id.second_page_back, "field 'secondPageBack' and method 'onViewClicked'");
        hostActivity.secondPageBack = Utils.castView(second_page_backView, R.id.second_page_back, "field 'secondPageBack'", ImageView.class);
        secondPageBackView = second_page_backView;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on Next sends one login request, not two.
        second_page_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
        // The phone field has no click handler, so it is only found, cast to EditText and
        // assigned.
        hostActivity.secondPageEtPhone = Utils.findRequiredViewAsType(view, R.id.second_page_et_phone, "field 'secondPageEtPhone'", EditText.class);
        View registerPasswordView = Utils.findRequiredView(view, R.id.register_password, "field 'registerPassword' and method 'onViewClicked'");
        hostActivity.registerPassword = Utils.castView(registerPasswordView, R.id.register_password, "field 'registerPassword'", EditText.class);
        this.registerPasswordView = registerPasswordView;
        registerPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
        View ivHindPasswordView = Utils.findRequiredView(view, R.id.iv_hind_password, "field 'ivHindPassword' and method 'onViewClicked'");
        hostActivity.ivHindPassword = Utils.castView(ivHindPasswordView, R.id.iv_hind_password, "field 'ivHindPassword'", ToggleButton.class);
        this.ivHindPasswordView = ivHindPasswordView;
        ivHindPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
        // The password line is assigned as a plain View, so no cast is needed.
        hostActivity.passwordLine = Utils.findRequiredView(view, R.id.password_line, "field 'passwordLine'");
        View second_page_nextView = Utils.findRequiredView(view, R.id.second_page_next, "field 'secondPageNext' and method 'onViewClicked'");
        hostActivity.secondPageNext = Utils.castView(second_page_nextView, R.id.second_page_next, "field 'secondPageNext'", Button.class);
        this.secondPageNextView = second_page_nextView;
        second_page_nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
        View forgetPasswordView = Utils.findRequiredView(view, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
        hostActivity.forgetPassword = Utils.castView(forgetPasswordView, R.id.forget_password, "field 'forgetPassword'", TextView.class);
        this.forgetPasswordView = forgetPasswordView;
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
        // Only the click handler needs this view, so it is looked up but never written into the
        // activity.
        View tv_third_registView = Utils.findRequiredView(view, R.id.tv_third_regist, "method 'onViewClicked'");
        this.registerLinkView = tv_third_registView;
        tv_third_registView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hostActivity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ThirdPageActivity hostActivity = this.hostActivity;
        // A second unbind finds the host already null and throws IllegalStateException.
        if (hostActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The host reference is cleared first, so any later unbind fails fast.
            this.hostActivity = null;
            hostActivity.secondPageBack = null;
            hostActivity.secondPageEtPhone = null;
            hostActivity.registerPassword = null;
            hostActivity.ivHindPassword = null;
            hostActivity.passwordLine = null;
            hostActivity.secondPageNext = null;
            hostActivity.forgetPassword = null;
            // Each listener is removed before its reference is dropped, so these views no longer
            // call back into the activity.
            this.secondPageBackView.setOnClickListener(null);
            this.secondPageBackView = null;
            this.registerPasswordView.setOnClickListener(null);
            this.registerPasswordView = null;
            this.ivHindPasswordView.setOnClickListener(null);
            this.ivHindPasswordView = null;
            this.secondPageNextView.setOnClickListener(null);
            this.secondPageNextView = null;
            this.forgetPasswordView.setOnClickListener(null);
            this.forgetPasswordView = null;
            this.registerLinkView.setOnClickListener(null);
            this.registerLinkView = null;
        }
    }
}
