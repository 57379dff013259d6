/*
 * Callbacks a two-button dialog fires on its confirm and cancel clicks.
 */
package com.online.myceshidemo.ui.dialog;

import android.view.View;

public interface DialogClickListener {

    void onSure(View v);

    void onCancel(View v);

}
