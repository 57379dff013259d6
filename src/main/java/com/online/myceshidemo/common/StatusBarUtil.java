/*
 * Switches the status bar to dark icons by adding the light-status-bar flag to the window's decor
 * view, on Android 6.0 and later only; older systems get TYPE_NONE and no change.
 */
package com.online.myceshidemo.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏亮色模式(深色图标)
 */
public class StatusBarUtil {
    /** Light mode could not be set on this system. */
    public static final int TYPE_NONE = 0;
    /** Light mode set through the system UI flag (Android 6.0 and later). */
    public static final int TYPE_ANDROID_M = 3;

    /**
     * Sets dark status bar icons where the system allows it and returns how it was done.
     */
    public static int StatusBarLightMode(Activity activity) {
        // Returns the type so callers can pass it back to the two-argument form later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, TYPE_ANDROID_M);
            return TYPE_ANDROID_M;
        }
        return TYPE_NONE;
    }

    /**
     * Sets dark status bar icons by the type StatusBarLightMode(Activity) returned.
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The flag is OR-ed onto the current flags, so other system UI flags stay as they
            // were.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
