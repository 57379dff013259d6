/*
 * Callbacks for the input dialog, where onSure also receives the text the user typed.
 */
package com.online.myceshidemo.ui.dialog;

import android.view.View;

public interface EditDialogClickListener {

    void onCancel(View v);

    void onSure(View v, String message);

}
