// Stand-in for the maker's library com.online.library: the application context given to Utils.init.
package com.online.library.util;

import android.content.Context;

public class ContextUtils {

    public static Context getContext() {
        return Utils.getContext();
    }
}
