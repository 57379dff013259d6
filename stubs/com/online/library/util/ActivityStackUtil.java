// Stand-in for the maker's library com.online.library: the stack of live activities (fed by Utils.init's lifecycle callbacks).
package com.online.library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackUtil {

    private static final List<Activity> stack = new ArrayList<>();

    static synchronized void push(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    /** A resumed activity is the one on top. */
    static synchronized void resumed(Activity activity) {
        push(activity);
    }

    static synchronized void remove(Activity activity) {
        stack.remove(activity);
    }

    static synchronized List<Activity> getActivities() {
        return new ArrayList<>(stack);
    }

    public static synchronized Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }
}
