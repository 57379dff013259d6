// Stand-in for Umeng analytics (com.umeng.analytics, not served): page sessions. onResume starts
// timing a screen, onPause ends it and logs how long it was shown. Nothing is uploaded.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> RESUMED = new HashMap<>();

    public static synchronized void onResume(Context context) {
        RESUMED.put(context.getClass().getName(), System.currentTimeMillis());
    }

    public static synchronized void onPause(Context context) {
        Long start = RESUMED.remove(context.getClass().getName());
        if (start != null) {
            Log.d(TAG, context.getClass().getSimpleName() + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
