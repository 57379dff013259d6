// Stand-in for the maker's library com.online.library: another name of NetworkUtils.
package com.online.library.util;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
