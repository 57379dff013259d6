// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served). The OAID comes from the phone
// maker's id service; this machine has none, so the SDK reports ids as unsupported. InitSdk answers
// INIT_ERROR_LOAD_CONFIGFILE when JLibrary.InitEntry has not run, else calls back and answers 0.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008612;

    public static int InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return INIT_ERROR_LOAD_CONFIGFILE;
        }
        listener.OnSupport(false, null);
        return 0;
    }
}
