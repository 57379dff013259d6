// Stand-in for the maker's library com.online.library: the kind of network connection the device has.
package com.online.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    @SuppressWarnings("deprecation")
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        return NetType.OTHER;
    }
}
