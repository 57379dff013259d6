// Stand-in for the maker's library com.online.library: keeps the dialog being shown so that it can be cancelled.
package com.online.library.util;

import androidx.fragment.app.DialogFragment;

public class DialogUtil {

    private static DialogFragment current;

    public static synchronized void setCurrent(DialogFragment dialog) {
        current = dialog;
    }

    public static synchronized void clearCurrent(DialogFragment dialog) {
        if (current == dialog) {
            current = null;
        }
    }

    /** Dismisses the library dialog being shown, if any. */
    public static synchronized void onCancel() {
        if (current != null) {
            DialogFragment dialog = current;
            current = null;
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
