// Stand-in for the maker's library com.online.library: the buttons of AlertDialog.
package com.online.library.dialog;

import android.view.View;

public interface OnDialogClickListener {

    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
