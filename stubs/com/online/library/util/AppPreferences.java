// Stand-in for the maker's library com.online.library: the app's stored preferences as a whole.
package com.online.library.util;

import android.content.Context;

public class AppPreferences {

    private static AppPreferences instance;
    private final Context context;

    private AppPreferences(Context context) {
        this.context = context;
    }

    public static synchronized AppPreferences getInstance(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : Utils.getContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    /** Wipes everything the app stored through MediaFileUtil (all the *Prefs files). */
    public void clear() {
        MediaFileUtil.clearAll(context);
    }
}
