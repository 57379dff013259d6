// Stand-in for the maker's library com.online.library: shows material Snackbars.
package com.online.library.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {

    public static Snackbar show(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
        return snackbar;
    }

    /** A snackbar with an action stays until it is dismissed or its action is tapped. */
    public static Snackbar show(View view, String message, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, listener);
        snackbar.show();
        return snackbar;
    }
}
