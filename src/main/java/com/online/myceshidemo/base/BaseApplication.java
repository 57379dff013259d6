/*
 * Application class that configures the plugin framework and multidex in attachBaseContext, then
 * sets up crash reporting, plugin preload, utilities, routing, OkHttp, the image directory,
 * analytics and a lifecycle counter in onCreate. The lifecycle callbacks count started activities
 * to mark the app as foreground or background in UserPrefs, report client status to the IM client
 * and register or unregister the home watcher receiver. The IM client is created lazily by
 * initImSdk; while the stored platform info is empty, it retries every 3 s through InitHandler.
 * Static fields hold the application context, the IM client and the plugin class loader for the
 * rest of the app.
 */
package com.online.myceshidemo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.juzhionline.im.util.ThreadUtils;
import com.online.library.util.Logger;
import com.online.library.util.Utils;
import com.online.myceshidemo.AppConstants;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.BuglyHelper;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.data.api.ApiConfig;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.local.VideoInvitePrefs;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.receiver.HomeWatcherReceiver;
import com.online.myceshidemo.ui.photo.StorageUtil;
import com.online.okhttp.OkHttpHelper;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; a value above zero
     * means at least one activity is started.
     */
    private int activeActivityCount;

    static {
        // The static block runs once when the class is loaded, before any SmartRefreshLayout is
        // built, so every refresh layout gets this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }

        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {

                // The footer's drawable size is fixed at 5.0 for every list that uses the default
                // footer.
                return new ClassicsFooter(context).setDrawableSize(5.0F);

            }
        });
    }

    /**
     * Null until onCreate runs, so getAppContext returns null if it is called earlier, for example
     * from attachBaseContext.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        //腾讯bugly崩溃日志日志埋点
        BuglyHelper.getInstance().init(appContext);

        //360插件化初始化
        RePlugin.App.onCreate();
        //插件预加载
        initPluginPreload();

        // Utils and ArouterNavigator are initialized after appContext is set, because Utils
        // receives the value returned by getAppContext.
        Utils.init(getAppContext());
        ArouterNavigator.init(this);
        // An exception from JLibrary is only printed, so startup continues without it.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //okhttp初始化
        initOkHttp();

        //初始化图片存放文件路径
        initPhotoStorage(appContext);

        //友盟注册
        initAnalytics();

        //生命周期监听
        registerLifecycleCallbacks();

        //绕过隐藏API限制
        unlockHiddenApi();
    }

    private void initPluginPreload() {
        // The preload runs off the main thread; its result is only logged, so a failed preload
        // does not block startup.
        ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return RePlugin.preload("callPlugin");
            }

            @Override
            public void onSuccess(Boolean result) {
                Logger.d("callPlugin preload success...");
            }

            @Override
            public void onFail(Throwable error) {
                Logger.d("callPlugin preload failure：" + error.getMessage());
            }
        });
    }

    //生命周期监听
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // After the increment the count is above zero, so starting an activity always
                // takes the foreground branch. For example, 0 becomes 1, which marks the app
                // foreground, removes the home watcher and reports status 0.
                activeActivityCount++;
                if (activeActivityCount > 0) {
                    UserPrefs.setAppForeground(true);
                    //前台
                    unregisterHomeWatcher(appContext);
                    // onForegroundResumed is empty, so this check currently has no effect beyond
                    // evaluating both conditions.
                    if (VideoInvitePrefs.isPlayMp3() && !Util.isTopActivity("Video")) {
                        onForegroundResumed();
                    }
                    // imService stays null until initImSdk succeeds, so status reports before then
                    // are skipped.
                    if (imService != null) {
                        imService.setClientStatus(0, true);
                    }
                } else {
                    //后台
                    UserPrefs.setAppForeground(false);
                    if (imService != null) {
                        imService.setClientStatus(1, true);
                    }
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // For example, 1 becomes 0 when the last activity stops, which marks the app
                // background and reports status 1. A switch from 2 to 1 between activities stays
                // foreground and registers a new home watcher.
                activeActivityCount--;
                if (activeActivityCount > 0) {
                    //前台
                    UserPrefs.setAppForeground(true);
                    registerHomeWatcher(appContext);
                    if (imService != null) {
                        imService.setClientStatus(0, true);
                    }
                } else {
                    //后台
                    UserPrefs.setAppForeground(false);
                    if (imService != null) {
                        imService.setClientStatus(1, true);
                    }
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void onForegroundResumed() {
    }

    //渠道打包工具 做渠道统计
    private void initAnalytics() {
        // An empty channel falls back to AppConstants.DEFAULT_CHANNEL, so analytics always gets a
        // non-empty channel.
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = AppConstants.DEFAULT_CHANNEL;
        }
        // The umeng init call is given the configured analytics app id, the channel and the phone
        // device type, with a null final argument.
        UMConfigure.init(appContext, AppConfig.analyticsAppId, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Not assigned in this class; other code sets it through setPluginClassLoader, so it may be
     * null.
     */
    private static ClassLoader pluginClassLoader;

    public static ClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    public static void setPluginClassLoader(ClassLoader classLoader) {
        pluginClassLoader = classLoader;
    }

    /**
     * The plugin framework is configured here, before onCreate, where RePlugin.App.onCreate()
     * completes its setup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePluginConfig config = new RePluginConfig();
        config.b(AppConfig.debugMode);
        config.a(true);
        // RePlugin is attached with this config before MultiDex.install runs on the base context.
        RePlugin.App.attachBaseContext(this, config);
        //解决android5.0以下方法数超出的方法
        MultiDex.install(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory and configuration events are forwarded to RePlugin after the default handling,
        // which keeps plugins informed of these changes.
        RePlugin.App.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        RePlugin.App.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RePlugin.App.onConfigurationChanged(newConfig);
    }

    private void initPhotoStorage(Context context) {
        try {
            // An IOException while creating the image cache directory is only printed, so startup
            // continues and the directory may be missing.
            StorageUtil.ensureDirectory(AppConstants.imageCacheDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initOkHttp() {

        // The logging interceptor logs only in debugMode at BASIC level, and every request carries
        // a version header with AppConfig.versionName.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(AppConfig.debugMode)
                        .setLevel(Level.BASIC)
                        .log(Log.INFO)
                        .request("Request")
                        .response("Response")
                        .addHeader("version", AppConfig.versionName)
                        .build())
                .build();
        OkHttpHelper.init(client);
    }


    /**
     * Static and null until initImSdk builds it; the lifecycle callbacks null-check it before
     * reporting status.
     */
    public static com.juzhionline.im.ImClient imService;
    private static InitHandler initHandler;
    private static HomeWatcherReceiver homeWatcherReceiver;

    /**
     * Each call creates a fresh receiver and overwrites the field, so unregisterHomeWatcher can
     * remove only the most recent one; registration errors are swallowed.
     */
    private static void registerHomeWatcher(Context context) {
        try {
            homeWatcherReceiver = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter();
            //注册电源开启关闭广播接收器
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(homeWatcherReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    /**
     * Unregistering does not reset the field, so a later call tries the same receiver again, and
     * the resulting exception is swallowed.
     */
    private static void unregisterHomeWatcher(Context context) {
        try {
            if (homeWatcherReceiver != null) {
                context.unregisterReceiver(homeWatcherReceiver);
            }
        } catch (Exception ignore) {
        }
    }

    public static void initImSdk(boolean initDatabase) {
        // Once a client exists, later calls return at once, so the client is built at most once
        // per process.
        if (imService != null) {
            return;
        }
        String platformInfo = PlatformPrefs.getPlatformInfoJson();
        Map<String, String> param = new HashMap<>(1);
        // While the platform info is empty, a retry is queued for 3000 ms later with the same
        // initDatabase flag, and this repeats until the info is present.
        if (TextUtils.isEmpty(platformInfo)) {
            Logger.d("ApolloIM sdk init failure, retry init, initDatabase=" + initDatabase);
            scheduleImInit(initDatabase);
            return;
        }
        param.put("platformInfo", platformInfo);

        // The params map carries only the platform info JSON under the key "platformInfo".
        imService = new com.juzhionline.im.ImClient.Builder()
                .debug(AppConfig.debugMode)
                .serverUrl(ApiConfig.imServerUrl)
                .params(param)
                .build();
        imService.init(getAppContext());
        imService.setInterval(3L);
        if (initDatabase) {
            imService.initDatabase();
        }
        UserPrefs.setImInitialized(true);
        // Clears any retries still queued, so the client is not set up again once this succeeds.
        if(initHandler != null){
            initHandler.removeCallbacksAndMessages(null);
        }
        Logger.d("ApolloIM sdk init success, initDatabase=" + initDatabase);
    }

    private static void scheduleImInit(boolean initDatabase) {
        if (initHandler == null) {
            initHandler = new InitHandler();
        }
        // The flag is boxed into msg.obj and unboxed in InitHandler.handleMessage.
        Message msg = new Message();
        msg.obj = initDatabase;
        initHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * first calls scheduleImInit.
     */
    private static class InitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                initImSdk((boolean) msg.obj);
            }
        }
    }


    /**
     * Each reflection step has its own catch, so a failure in the first block does not skip the
     * second.
     */
    private static void unlockHiddenApi() {
        try {
            Class packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = packageClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Obtains the current ActivityThread by reflection and sets its mHiddenApiWarningShown
            // field to true.
            Class activityThreadClz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClz.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            Field hiddenApiWarningShownField = activityThreadClz.getDeclaredField("mHiddenApiWarningShown");
            hiddenApiWarningShownField.setAccessible(true);
            hiddenApiWarningShownField.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
