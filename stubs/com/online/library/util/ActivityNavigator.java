// Stand-in for the maker's library com.online.library: starts screens with their Parcelable argument and reads it back.
package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class ActivityNavigator {

    /** Extra key of the screen's Parcelable argument (also used by BundleUtils/BundleUtil for fragments). */
    public static final String EXTRA_PARAMS = "com.online.library.params";

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public void startActivity(Context context, Class<?> clazz, Parcelable params) {
        Intent intent = new Intent(context, clazz);
        if (params != null) {
            intent.putExtra(EXTRA_PARAMS, params);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void start(Context context, Class<?> clazz, Parcelable params) {
        startActivity(context, clazz, params);
    }

    public void launch(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public void launch(Context context, Class<?> clazz, Parcelable params) {
        startActivity(context, clazz, params);
    }

    public void launchActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public void launchActivity(Context context, Class<?> clazz, Parcelable params) {
        startActivity(context, clazz, params);
    }

    public void startActivityWithParams(Context context, Class<?> clazz, Parcelable params) {
        startActivity(context, clazz, params);
    }

    public void startActivityWithParcelable(Context context, Class<?> clazz, Parcelable params) {
        startActivity(context, clazz, params);
    }

    /** Starts the screen in a new task that replaces every other screen of the app. */
    public void startActivityAsRoot(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The Parcelable the screen was started with, or null. */
    public Parcelable getParams(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        intent.setExtrasClassLoader(activity.getClassLoader());
        return intent.getParcelableExtra(EXTRA_PARAMS);
    }
}
