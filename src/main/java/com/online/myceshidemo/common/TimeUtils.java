/*
 * Decides from the stored incoming-call time whether a call invitation is still inside its
 * one-minute window.
 */
package com.online.myceshidemo.common;

import android.content.Context;

import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.InitDataPrefs;

public class TimeUtils {
    /** The application context, for callers that have no context of their own. */
    public static Context mContext = BaseApplication.getAppContext();

    /** How long an incoming call invitation stays open; refusing it or its timeout stores a time this far back. */
    private static final long CALL_WINDOW_MS = 60 * 1000;

    /**
     * True while the incoming call saved by InitDataPrefs.saveYejiaoTime is less than a minute
     * old, so the screens show the call popup; false when there is none or it has run out.
     */
    public static boolean isCallPending() {
        long callTime = InitDataPrefs.getYejiaoTime();
        // e.g. a call saved 30 s ago gives 30000 < 60000, so true; a time of 0, or one a minute or
        // more back, gives false.
        return callTime > 0 && System.currentTimeMillis() - callTime < CALL_WINDOW_MS;
    }
}
