/*
 * Contract for a view to supply its Context and display message text.
 */
package com.online.myceshidemo.base2;

import android.content.Context;

public interface ContextCallback {
    Context getViewContext();
    public void showMessage(String message);
}
