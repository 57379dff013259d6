/*
 * Starts voice and video calls in a plugin hosted by RePlugin. The public methods map their
 * arguments to a call type and a direction. startCall then builds the intent with CallHelper and
 * asks RePlugin to open it. updateCallPlugin can be called ahead of time to preload the plugin on
 * a background thread; it only logs the outcome.
 */
package com.online.myceshidemo.common;

import android.content.Intent;
import android.text.TextUtils;

import com.basetools.CallHelper;
import com.juzhionline.im.util.ThreadUtils;
import com.online.library.util.Logger;
import com.online.myceshidemo.base.BaseApplication;
import com.qihoo360.replugin.RePlugin;

/**
 * 通话插件：builds the call intents and hands them to the RePlugin host, which runs the
 * "callPlugin" plugin's call screen.
 */
public class CallPluginHelper {

    private static final String TAG = "CallPluginHelper";
    public static final String PLUGIN_NAME = "callPlugin";

    /** Call types, as the channel requests use them. */
    public static final int TYPE_VOICE = 8;
    public static final int TYPE_VIDEO = 9;

    /** Loads the call plugin in the background so the first call opens without delay. */
    public static void updateCallPlugin() {
        ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return RePlugin.preload(PLUGIN_NAME);
            }

            @Override
            public void onSuccess(Boolean loaded) {
                Logger.d(TAG, "callPlugin version " + RePlugin.getPluginVersion(PLUGIN_NAME) + ", loaded " + loaded);
            }

            @Override
            public void onFail(Throwable error) {
                Logger.d(TAG, "callPlugin preload failure: " + error.getMessage());
            }
        });
    }

    /** Calls {@code uid} by voice. */
    public static void sendVoiceCallInvite(String uid, String nickName, String avatarUrl) {
        startCall(TYPE_VOICE, uid, nickName, avatarUrl, 0);
    }

    /** Calls {@code uid} by video. */
    public static void sendVideoCallInvite(String uid, String nickName, String avatarUrl) {
        startCall(TYPE_VIDEO, uid, nickName, avatarUrl, 0);
    }

    /** Answers the call of {@code uid}: mediaType 1 = voice, 0 = video. */
    public static void acceptCall(String uid, String nickName, String avatarUrl, int mediaType) {
        // mediaType 1 maps to voice and every other value to video. Direction 1 marks an answered
        // call, whereas the invite methods pass 0.
        startCall(mediaType == 1 ? TYPE_VOICE : TYPE_VIDEO, uid, nickName, avatarUrl, 1);
    }

    private static void startCall(int type, String uid, String nickName, String avatarUrl, int direction) {
        Intent intent = CallHelper.createCallIntentForPlugin(0L, type,
                TextUtils.isEmpty(uid) ? 0L : Long.parseLong(uid), nickName, avatarUrl, direction, null);
        // A false return is only logged; the caller gets no result and no call screen opens.
        if (!RePlugin.startActivity(BaseApplication.getAppContext(), intent)) {
            Logger.d(TAG, "call screen not started: plugin " + PLUGIN_NAME + " unavailable");
        }
    }
}
