// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served): loads the SDK for the app.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context.getApplicationContext();
    }
}
