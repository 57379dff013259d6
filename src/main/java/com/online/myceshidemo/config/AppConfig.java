/*
 * Holds build-wide constants: package name, version, channel and analytics ids, a debug switch,
 * and the pay base URL, which is set from ApiConfig.baseUrl when this class initializes and so
 * follows the same app.server property.
 */
package com.online.myceshidemo.config;

import com.online.myceshidemo.data.api.ApiConfig;

public class AppConfig {

    public static final String packageName = "com.online.myceshidemo";

    /** Same as android:versionName and the target SDK of the manifest. */
    public static final String versionName = "1.0";
    public static final int targetSdkVersion = 34;

    public static final boolean debugMode = true;

    /** The product name that PlatformInfo reports. */
    public static final String channel = "myceshidemo";

    public static final String analyticsAppId = "myceshidemo";

    /** The payment module talks to the same server as the API. */
    public static final String payBaseUrl = ApiConfig.baseUrl;
}
