// Stand-in for the maker's library com.online.library: tells whether an activity of a class is alive.
package com.online.library.util;

import android.app.Activity;

public class ActivityChecker {

    public static boolean isOpen(Class<? extends Activity> activityClass) {
        for (Activity activity : ActivityStackUtil.getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
