/*
 * Binds the five views of WithdrawToAlipayActivity by id into its fields and clears them again.
 * The constructor uses Butter Knife's findRequiredViewAsType, which throws when a view is missing
 * or has the wrong type. unbind nulls every field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class WithdrawToAlipayActivity_ViewBinding implements Unbinder {
    private WithdrawToAlipayActivity target;

    public WithdrawToAlipayActivity_ViewBinding(WithdrawToAlipayActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_iv_back, "field 'iv_back'", ImageView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_tv_desc, "field 'tv_desc'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_name, "field 'et_name'", EditText.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_account, "field 'et_account'", EditText.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_btn_save, "field 'btn_save'", Button.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the stored target be cleared first while the fields are still
        // reached through it.
        WithdrawToAlipayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.tv_desc = null;
        target.et_name = null;
        target.et_account = null;
        target.btn_save = null;
    }
}
