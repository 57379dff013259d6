/*
 * Gathers stateless helpers for formatting, decoding, animations, resources and device queries.
 * The one shared state is lastClickTime, used by isQuickClick for all callers, so one quick-click
 * window covers every button that asks.
 */
package com.online.myceshidemo.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.UserPhoto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Util {
    /** Clicks closer together than this count as one. */
    private static final long QUICK_CLICK_MS = 500;
    /**
     * Starts one window back, so the very first click after start-up is never treated as quick.
     */
    private static long lastClickTime = -QUICK_CLICK_MS;

    /**
     * 星座 key to name, as JSON (see ParamsUtils).
     */
    public static String getSignString() {
        return ResourceHelper.getString(R.string.util_sign_map);
    }

    /**
     * The full-size URLs of the photos, for the big photo viewer.
     */
    public static List<String> convertPhotoUrl(List<UserPhoto> photos) {
        List<String> urls = new ArrayList<>();
        // Keeps the order of the photos; an empty list gives an empty list.
        for (UserPhoto photo : photos) {
            urls.add(photo.getFileUrl());
        }
        return urls;
    }

    /**
     * A call timer: 75 gives "01:15", 3725 gives "01:02:05".
     */
    public static String convertSecondsToString(int seconds) {
        // e.g. 3725: hours is 1, minutes is 3725 % 3600 = 125 then 125 / 60 = 2, and seconds is
        // 3725 % 60 = 5.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        // The hour field is left out under an hour; minutes stay at most 59 here, since 3600
        // seconds and above take the branch before.
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Message text arrives URL-encoded (UTF-8) so that emoji survive the transport; text that is
     * not encoded is shown as it came.
     */
    public static String decode(String content) {
        try {
            // Decoding also turns + into a space; a bare % not followed by two hex digits throws
            // IllegalArgumentException, and the text is then returned as it came.
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getDefaultImage() {
        return R.drawable.util_default_image;
    }

    /**
     * A frame animation of the drawables, each shown for duration ms; repeat loops it.
     */
    public static AnimationDrawable getFrameAnim(List<Drawable> frames, boolean repeat, int duration) {
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable frame : frames) {
            animation.addFrame(frame, duration);
        }
        // setOneShot takes the opposite of repeat.
        animation.setOneShot(!repeat);
        return animation;
    }

    private static List<Drawable> drawables(Context context, int... resIds) {
        List<Drawable> list = new ArrayList<>();
        for (int resId : resIds) {
            // Each drawable comes from the given context, in the order of the ids.
            list.add(context.getDrawable(resId));
        }
        return list;
    }

    /** 在线状态动画: 空闲 */
    public static List<Drawable> getFreeStateDrawableList(Context context) {
        return drawables(context, R.drawable.util_state_free_1, R.drawable.util_state_free_2,
                R.drawable.util_state_free_3);
    }

    /** 在线状态动画: 聊天中 */
    public static List<Drawable> getChatStateDrawableList(Context context) {
        return drawables(context, R.drawable.util_state_chat_1, R.drawable.util_state_chat_2,
                R.drawable.util_state_chat_3);
    }

    /** 在线状态动画: 不在线 */
    public static List<Drawable> getOfflineStateDrawableList(Context context) {
        return drawables(context, R.drawable.util_state_offline_1, R.drawable.util_state_offline_2,
                R.drawable.util_state_offline_3);
    }

    /**
     * The country in English, e.g. "China".
     */
    public static String getLocalCountry() {
        // Display names are in English whatever the device language, e.g. a device set to Chinese
        // in China gives "China".
        return Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
    }

    /**
     * The language in English, e.g. "Chinese".
     */
    public static String getLocalLanguage() {
        return Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when the previous click was less than 500 ms ago.
     */
    public static boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted click moves lastClickTime, so for clicks 300 ms apart the first passes
        // at 0, the one at 300 is quick, 600 passes and 900 is quick.
        if (now - lastClickTime < QUICK_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Whether the app's top activity has the given text in its class name.
     */
    public static boolean isTopActivity(String name) {
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; on newer Android versions getRunningTasks returns only
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // The match is a substring test, so "Chat" matches both ChatActivity and
        // VideoChatActivity.
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().contains(name);
    }
}
