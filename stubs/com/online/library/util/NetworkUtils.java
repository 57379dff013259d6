// Stand-in for the maker's library com.online.library: whether a network connection is up.
package com.online.library.util;

import com.online.library.net.NetUtil;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return Utils.getContext() != null
                && NetUtil.getNetType(Utils.getContext()) != NetUtil.NetType.NONE;
    }
}
