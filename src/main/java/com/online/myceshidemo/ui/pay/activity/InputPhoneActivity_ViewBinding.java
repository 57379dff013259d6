/*
 * Wires InputPhoneActivity to its layout in ButterKnife's form. The constructor finds each
 * required view in the source view, stores it in the activity's fields, and routes clicks on the
 * send and back buttons to the activity's onClick. References to the two clickable views are kept
 * so unbind can detach their listeners and clear the activity's fields; unbind may run only once.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
    private InputPhoneActivity target;

    private View givePhoneFeeBtnView;
    private View backView;

    public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn' and method 'onClick'");
        target.tvGivePhoneFeeBtn = Utils.castView(view, R.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn'", TextView.class);
        givePhoneFeeBtnView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // dispatched, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_phone_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InputPhoneActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputPhone = null;
        target.rlPhone = null;
        target.tvGivePhoneFeeBtn = null;

        givePhoneFeeBtnView.setOnClickListener(null);
        givePhoneFeeBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
