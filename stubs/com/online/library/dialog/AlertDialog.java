// Stand-in for the maker's library com.online.library: a title/message/two-button confirmation dialog fragment.
package com.online.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public class AlertDialog extends BaseDialogFragment {

    private static final String TAG = "lib_alert_dialog";

    private OnDialogClickListener listener;

    public static void show(FragmentManager fragmentManager, String title, String message, String positive,
                            String negative, OnDialogClickListener listener) {
        show(fragmentManager, title, message, positive, negative, true, listener);
    }

    /** The same dialog that neither the back key nor a touch outside closes. */
    public static void showNoCanceled(FragmentManager fragmentManager, String title, String message, String positive,
                                      String negative, OnDialogClickListener listener) {
        show(fragmentManager, title, message, positive, negative, false, listener);
    }

    private static void show(FragmentManager fragmentManager, String title, String message, String positive,
                             String negative, boolean cancelable, OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, message, positive, negative, cancelable));
        dialog.show(fragmentManager, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void setDialogContentView(View view) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(getDialogTitle())) {
            builder.setTitle(getDialogTitle());
        }
        builder.setMessage(getDialogMessage());
        final android.app.AlertDialog[] created = new android.app.AlertDialog[1];
        builder.setPositiveButton(getDialogPositive(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveClick(created[0].getButton(which));
                }
            }
        });
        if (!TextUtils.isEmpty(getDialogNegative())) {
            builder.setNegativeButton(getDialogNegative(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegativeClick(created[0].getButton(which));
                    }
                }
            });
        }
        created[0] = builder.create();
        created[0].setCanceledOnTouchOutside(isDialogCancelable());
        return created[0];
    }
}
