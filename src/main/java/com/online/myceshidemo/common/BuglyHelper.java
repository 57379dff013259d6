/*
 * Eager singleton that starts crash reporting and upgrade checks. init runs with a Context and
 * sets the server URL before Bugly.init, so reports go to baseUrl plus bugly; debugMode is passed
 * through.
 */
package com.online.myceshidemo.common;

import android.content.Context;

import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.data.api.ApiConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯Bugly：crash reports and upgrade checks (Beta). The app id is the system property
 * "bugly.appId"; the Bugly console issues it. Reports go to the app's server setting.
 */
public class BuglyHelper {

    private static final BuglyHelper INSTANCE = new BuglyHelper();

    public static BuglyHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        CrashReport.setServerUrl(ApiConfig.baseUrl + "bugly");
        Bugly.init(context, System.getProperty("bugly.appId", ""), AppConfig.debugMode);
    }
}
