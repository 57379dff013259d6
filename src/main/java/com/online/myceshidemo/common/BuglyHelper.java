package com.online.myceshidemo.common;

import android.content.Context;

import com.online.myceshidemo.config.AppConfig;
import com.tencent.bugly.Bugly;

/**
 * 腾讯Bugly：crash reports and upgrade checks (Beta). The app id is the system property
 * "bugly.appId"; the Bugly console issues it.
 */
public class BuglyHelper {

    private static final BuglyHelper INSTANCE = new BuglyHelper();

    public static BuglyHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Bugly.init(context, System.getProperty("bugly.appId", ""), AppConfig.debugMode);
    }
}
