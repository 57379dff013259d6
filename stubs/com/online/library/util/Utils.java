// Stand-in for the maker's library com.online.library: keeps the application context and follows the activity stack.
package com.online.library.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class Utils {

    private static Context appContext;
    /** The application whose activities are followed (a new application instance is followed anew). */
    private static Application followed;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext instanceof Application && followed != appContext) {
            followed = (Application) appContext;
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ActivityStackUtil.push(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    ActivityStackUtil.resumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ActivityStackUtil.remove(activity);
                }
            });
        }
    }

    /** The context Utils.init was given (the application context). */
    static Context getContext() {
        return appContext;
    }
}
