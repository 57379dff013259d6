// Stand-in for RePlugin (com.qihoo360.replugin, not served): the plugin host. No plugin is
// installed on this machine, so preload answers false, a plugin's version is -1 and
// startActivity starts nothing (false). The host lifecycle calls (RePlugin.App) only record state.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class RePlugin {

    private static final String TAG = "RePlugin";

    private static Application host;
    private static RePluginConfig config;
    private static boolean started;

    /** The host application's lifecycle, forwarded from the Application's own callbacks. */
    public static class App {
        public static void attachBaseContext(Application application, RePluginConfig configuration) {
            host = application;
            config = configuration;
        }

        public static void onCreate() {
            started = host != null;
        }

        public static void onLowMemory() {
            log("low memory");
        }

        public static void onTrimMemory(int level) {
            log("trim memory " + level);
        }

        public static void onConfigurationChanged(Configuration configuration) {
            log("configuration changed");
        }
    }

    /** Loads a plugin ahead of use; false: no plugin is installed here. */
    public static boolean preload(String pluginName) {
        log("preload " + pluginName + ": not installed (host started: " + started + ")");
        return false;
    }

    /** The installed version of a plugin: -1, not installed. */
    public static int getPluginVersion(String pluginName) {
        return -1;
    }

    /** Starts a plugin's activity: false, its plugin is not installed here. */
    public static boolean startActivity(Context context, Intent intent) {
        log("plugin not installed, not started: " + intent.getComponent());
        return false;
    }

    private static void log(String message) {
        if (config != null && config.debug) {
            Log.d(TAG, message);
        }
    }
}
