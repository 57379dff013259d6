// Stand-in for the maker's library com.online.library: shows short toasts with the application context.
package com.online.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void show(final String message) {
        final Context context = Utils.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        Context context = Utils.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showTip(String message) {
        show(message);
    }
}
