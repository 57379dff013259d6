// Stand-in for the maker's library com.online.library: another name of ContextUtils.
package com.online.library.util;

import android.content.Context;

public class AppUtils {

    public static Context getContext() {
        return ContextUtils.getContext();
    }
}
