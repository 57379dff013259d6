/*
 * Connects NewRegistActivity to its layout: the constructor looks up required views in the source
 * view, assigns the four field-bound ones onto the activity, and gives all seven clickable views a
 * debouncing listener that forwards to newClick. It keeps its own reference to each clickable view
 * so that unbind can detach every listener and clear the activity's fields. unbind must run only
 * once; a second call throws because the target has already been cleared.
 */
package com.online.myceshidemo.ui.register.newregist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.common.WheelView;

public class NewRegistActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the bindings as released.
     */
    private NewRegistActivity target;
    /**
     * This and the six fields below are kept only so unbind can remove the click listeners.
     */
    private View sexManView;
    private View sexWomanView;
    private View sureButtonView;
    private View backView;
    private View loginView;
    private View userAgreementView;
    private View privacyAgreementView;

    public NewRegistActivity_ViewBinding(final NewRegistActivity target, View source) {
        this.target = target;

        // Reused for each lookup; the description string passed with each id appears in the error
        // raised when a required view is missing from the layout.
        View view;
        // The wheel has no click handler, so it is only assigned and not stored for unbinding.
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'mWheelView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man' and method 'newClick'");
        target.iv_sex_man = Utils.castView(view, R.id.iv_sex_man, "field 'iv_sex_man'", ImageView.class);
        sexManView = view;
        // Debouncing drops rapid repeat taps before they reach newClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman' and method 'newClick'");
        target.iv_sex_woman = Utils.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'", ImageView.class);
        sexWomanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure' and method 'newClick'");
        target.btn_new_regist_sure = Utils.castView(view, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure'", Button.class);
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        // Back, login and the two agreement views get listeners but no activity field.
        view = Utils.findRequiredView(source, R.id.iv_new_regist_back, "method 'newClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_regist_login, "method 'newClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'newClick'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'newClick'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so the field can be nulled before the activity's fields are
        // cleared.
        NewRegistActivity target = this.target;
        if (target == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mWheelView = null;
        target.iv_sex_man = null;
        target.iv_sex_woman = null;
        target.btn_new_regist_sure = null;

        // Listeners are removed before the references are dropped, so no view keeps calling into
        // the activity after unbind.
        this.sexManView.setOnClickListener(null);
        this.sexManView = null;
        this.sexWomanView.setOnClickListener(null);
        this.sexWomanView = null;
        this.sureButtonView.setOnClickListener(null);
        this.sureButtonView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.userAgreementView.setOnClickListener(null);
        this.userAgreementView = null;
        this.privacyAgreementView.setOnClickListener(null);
        this.privacyAgreementView = null;
    }
}
