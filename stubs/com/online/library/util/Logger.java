// Stand-in for the maker's library com.online.library: debug logging through android.util.Log.
package com.online.library.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void log(String message) {
        d(TAG, message);
    }

    public static void debug(String message) {
        d(TAG, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }
}
