/*
 * Reads strings, string arrays and colors through BaseApplication's application context, so static
 * helpers can reach resources; colors go through ContextCompat.
 */
package com.online.myceshidemo.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.online.myceshidemo.base.BaseApplication;

/**
 * Resources read through the application context where the caller has none.
 */
public class ResourceHelper {

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getAppContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getColor(BaseApplication.getAppContext(), resId);
    }

    /**
     * ContextCompat.getColor picks the right platform call for the running Android version.
     */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
