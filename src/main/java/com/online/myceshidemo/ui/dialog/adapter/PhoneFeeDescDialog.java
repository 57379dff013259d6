/*
 * Shows a fixed informational dialog from the dialog_phone_fee_des layout whose single button
 * reports onCancel to the optional listener and then closes the dialog.
 */
package com.online.myceshidemo.ui.dialog.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;
import com.online.myceshidemo.R;
import com.online.myceshidemo.ui.dialog.DialogClickListener;

public class PhoneFeeDescDialog extends BaseDialogFragment {

    private DialogClickListener listener;

    public static PhoneFeeDescDialog newInstance(DialogClickListener listener) {

        PhoneFeeDescDialog dialog = new PhoneFeeDescDialog();
        // The listener is kept only in this field, not in the arguments bundle, so a dialog
        // recreated by the system has no listener and its button just dismisses.
        dialog.listener = listener;

        //参数
        Bundle bundle = getDialogBundle("", "",
                "", "",  true);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_phone_fee_des;
    }

    @Override
    protected void setDialogContentView(View dialogLayout) {

        TextView tvConfirm = dialogLayout.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onCancel(view);
                }
                // Dismissal happens whether or not a listener was supplied.
                dismiss();
            }
        });
    }

}
