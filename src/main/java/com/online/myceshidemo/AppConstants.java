/*
 * App-wide constants: the fallback channel id and the external-storage path under which images are
 * cached.
 */
package com.online.myceshidemo;

import android.os.Environment;

public class AppConstants {

    /** Channel used when none was packed into the APK. */
    public static final String DEFAULT_CHANNEL = "0011";

    public static final String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myceshidemo/image";
}
