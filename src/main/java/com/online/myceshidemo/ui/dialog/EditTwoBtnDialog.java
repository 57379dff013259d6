/*
 * Two-button dialog with a text field: the title shows only when given, the message becomes the
 * field's hint, and the sure click passes the field's current text to the listener. newInstance
 * sets the listener and packs the texts into the argument bundle. setDialogContentView reads the
 * bundle back when the base fragment builds the view.
 */
package com.online.myceshidemo.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;
import com.online.myceshidemo.R;

public class EditTwoBtnDialog extends BaseDialogFragment {

    private EditDialogClickListener listener;
    /**
     * Held as a field because the sure click reads its text after setup has finished.
     */
    private EditText input;

    public static EditTwoBtnDialog newInstance(String title, String message, String positiveText,
                                               String negativeText, boolean cancelable, EditDialogClickListener listener) {
        EditTwoBtnDialog dialog = new EditTwoBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, message, positiveText, negativeText, cancelable));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_double_btn;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView titleTxt = view.findViewById(R.id.dialog_two_btn_title);
        View divider = view.findViewById(R.id.dialog_two_btn_divider);
        input = view.findViewById(R.id.dialog_two_btn_content);
        Button sure = view.findViewById(R.id.dialog_two_btn_sure);
        Button cancel = view.findViewById(R.id.dialog_two_btn_cancel);


        // The title and its divider are shown or hidden together, so an empty title leaves no lone
        // divider line.
        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        String message = getDialogMessage();
        // An empty message keeps the layout's own hint.
        if (!TextUtils.isEmpty(message)) {
            input.setHint(message);
        }

        String positiveText = getDialogPositive();
        // Button texts override the layout's defaults only when non-empty.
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
                    // The text is read at click time, so an empty field gives "" rather than null.
                    listener.onSure(v, input.getText().toString());
                }
                EditTwoBtnDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                // The dialog closes after either callback, even with no listener.
                EditTwoBtnDialog.this.dismiss();
            }
        });
    }
}
