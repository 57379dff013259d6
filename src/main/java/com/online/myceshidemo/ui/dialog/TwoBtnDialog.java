/*
 * Generic two-button dialog. newInstance packs the caller's title, message and button texts into
 * the argument bundle, and setDialogContentView applies them when the base fragment builds the
 * view. An empty title or message hides its view, and the divider goes with the title. Empty
 * button texts keep the layout's defaults. Each button calls its listener method when a listener
 * is set, then dismisses.
 */
package com.online.myceshidemo.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;
import com.online.myceshidemo.R;

public class TwoBtnDialog extends BaseDialogFragment {

    /**
     * Held only as a field, outside the argument bundle, so it is set only through newInstance.
     */
    private DialogClickListener listener;

    public static TwoBtnDialog newInstance(String title, String message, String positiveText,
                                           String negativeText, boolean cancelable, DialogClickListener listener) {
        TwoBtnDialog dialog = new TwoBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, message, positiveText, negativeText, cancelable));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_double_btn;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView titleTxt = view.findViewById(R.id.dialog_two_btn_title);
        View divider = view.findViewById(R.id.dialog_two_btn_divider);
        TextView content = view.findViewById(R.id.dialog_two_btn_content);
        Button sure = view.findViewById(R.id.dialog_two_btn_sure);
        Button cancel = view.findViewById(R.id.dialog_two_btn_cancel);


        // A null or empty title hides both the title and the divider under it.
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
        // An empty message hides the content view, so a title-only dialog has no blank gap.
        if (!TextUtils.isEmpty(message)) {
            content.setText(message);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        String positiveText = getDialogPositive();
        // Button texts replace the layout's defaults only when non-empty.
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
                // The dialog closes after the sure callback, or right away when there is no
                // listener.
                TwoBtnDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                TwoBtnDialog.this.dismiss();
            }
        });
    }
}
