// Stand-in for Umeng's common SDK (com.umeng.umsdk:common). The served jar's classes carry no
// stack-map frames, so the JVM under Robolectric refuses to load them (VerifyError in the app's
// start). This plain stand-in only logs the configuration; nothing is uploaded.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * The context and pushSecret go unused here, unlike in Umeng's init.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "analytics configured: appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
    }
}
