/*
 * Finds the feedback screen's two text fields, send button and back row by id in the root view,
 * checks each against its expected widget type and stores it in the activity; unbind later sets
 * all four back to null.
 */
package com.online.myceshidemo.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when the id is absent or the view has
        // another type.
        target.et_detail = Utils.findRequiredViewAsType(source, R.id.advice_activity_et_detial, "field 'et_detail'", EditText.class);
        target.et_msg = Utils.findRequiredViewAsType(source, R.id.advice_activity_et_msg, "field 'et_msg'", EditText.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.advice_activity_btn_send, "field 'btn_send'", Button.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.advice_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_detail = null;
        target.et_msg = null;
        target.btn_send = null;
        target.rl_back = null;
    }
}
