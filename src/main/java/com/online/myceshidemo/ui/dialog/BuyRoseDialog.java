/*
 * Shows a confirmation dialog with a description from an HTML-formatted string resource and sure
 * and cancel buttons. newInstance stores the listener and an argument bundle of empty texts. The
 * base fragment inflates the layout from getLayoutResId and passes it to setDialogContentView,
 * which fills the text and wires both buttons. Each button reports to the listener, if one was
 * given, and then dismisses the dialog.
 */
package com.online.myceshidemo.ui.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;
import com.online.myceshidemo.R;

public class BuyRoseDialog extends BaseDialogFragment {

    /**
     * Kept only as a field, not in the argument bundle, so it is set only when the dialog is built
     * through newInstance.
     */
    private DialogClickListener listener;

    public static BuyRoseDialog newInstance(DialogClickListener listener) {
        BuyRoseDialog dialog = new BuyRoseDialog();
        dialog.listener = listener;
        // Empty strings go in for title, message and both button texts, and false for cancelable,
        // so this dialog takes no caller text.
        dialog.setArguments(getDialogBundle("", "", "", "", false));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_buy_rose;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView desTxt = view.findViewById(R.id.dialog_rose_des);
        Button sure = view.findViewById(R.id.dialog_rose_sure);
        Button cancel = view.findViewById(R.id.dialog_rose_cancel);
        // Html.fromHtml renders the resource's markup as styled text.
        desTxt.setText(Html.fromHtml(getString(R.string.rose_interpute_des)));
        desTxt.setVisibility(View.VISIBLE);

        String positiveText = getDialogPositive();
        // A button text replaces the layout's own text only when it is non-empty.
        if (!TextUtils.isEmpty(positiveText)) {
            sure.setText(positiveText);
        }
        String negativeText = getDialogNegative();
        if (!TextUtils.isEmpty(negativeText)) {
            cancel.setText(negativeText);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure(v);
                }
                // The dialog closes after the click whether or not a listener was set.
                BuyRoseDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                BuyRoseDialog.this.dismiss();
            }
        });
    }
}
