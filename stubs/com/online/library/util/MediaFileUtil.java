// Stand-in for the maker's library com.online.library: key-value storage in SharedPreferences, one preferences file
// per file name; remembers the file names it wrote so that AppPreferences.clear() can wipe them.
package com.online.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class MediaFileUtil {

    private static final String FILES = "lib_media_files";
    private static final String KEY_FILES = "files";

    /**
     * The application context Utils.init was given is used first: the *Prefs classes capture theirs at class
     * initialisation, which can be null (before the application) or that of an earlier application instance.
     */
    private static SharedPreferences prefs(Context context, String file) {
        Context ctx = Utils.getContext() != null ? Utils.getContext() : context;
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit(Context context, String file) {
        SharedPreferences files = prefs(context, FILES);
        Set<String> names = files.getStringSet(KEY_FILES, null);
        if (names == null || !names.contains(file)) {
            Set<String> updated = names == null ? new HashSet<String>() : new HashSet<>(names);
            updated.add(file);
            files.edit().putStringSet(KEY_FILES, updated).apply();
        }
        return prefs(context, file).edit();
    }

    /** Names of the files written through this class. */
    static Set<String> getFileNames(Context context) {
        Set<String> names = prefs(context, FILES).getStringSet(KEY_FILES, null);
        return names == null ? new HashSet<String>() : new HashSet<>(names);
    }

    /** Empties every file written through this class. */
    static void clearAll(Context context) {
        for (String file : getFileNames(context)) {
            prefs(context, file).edit().clear().apply();
        }
        prefs(context, FILES).edit().clear().apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        edit(context, file).putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        edit(context, file).putInt(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return prefs(context, file).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        edit(context, file).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return prefs(context, file).getBoolean(key, defaultValue);
    }

    /** The value stored under key, whatever its type, or defaultValue. */
    public static Object get(Context context, String file, String key, Object defaultValue) {
        Object value = prefs(context, file).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
