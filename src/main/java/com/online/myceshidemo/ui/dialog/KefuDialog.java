/*
 * Shows a phone number with a description and a cancel option. Tapping the number fires onSure,
 * tapping cancel fires onCancel, and either tap closes the dialog. The phone travels in the title
 * slot of the base argument bundle and is read back with getDialogTitle.
 */
package com.online.myceshidemo.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;
import com.online.library.util.StringUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.local.UserPrefs;

public class KefuDialog extends BaseDialogFragment {

    private DialogClickListener listener;


    public static KefuDialog newInstance(String phone, DialogClickListener listener) {
        KefuDialog dialog = new KefuDialog();
        dialog.listener = listener;
        // The phone goes in as the title argument, and this dialog is cancelable.
        dialog.setArguments(getDialogBundle(phone, "", "", "", true));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_kefu;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView desc = view.findViewById(R.id.tv_kf_desc);
        // A description saved in UserPrefs replaces the layout text only when it is non-empty.
        String kefuDesc = UserPrefs.getKefuDesc();
        if (!StringUtil.isEmpty(kefuDesc)) {
            desc.setText(kefuDesc);
        }

        TextView phone = view.findViewById(R.id.tv_phone);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        String phoneText = getDialogTitle();
        if (!TextUtils.isEmpty(phoneText)) {
            // An empty phone leaves the layout's own text in place.
            phone.setText(phoneText);
        }
        // The phone text itself is the confirm action, and the listener decides what a tap does.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure(v);
                }
                KefuDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog after notifying the listener, if one is set.
                if (listener != null) {
                    listener.onCancel(v);
                }
                KefuDialog.this.dismiss();
            }
        });
    }
}
