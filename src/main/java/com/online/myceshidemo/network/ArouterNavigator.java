/*
 * Central entry for screen changes through ARouter: init stores the Application, registers the
 * route tables by name and then starts ARouter. After that, each navigateTo method builds one
 * route path, attaches its argument under the key the target screen reads, and starts it with the
 * stored Application as context. Objects added with withObject are turned into JSON by the
 * SerializationService, which is JsonServiceImpl, while the pay screen gets a Parcelable instead.
 * inject fills a screen's Autowired fields from those extras. Calling a navigate method before
 * init passes a null context.
 */
package com.online.myceshidemo.network;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.online.library.util.Logger;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.parcelable.PayInfoParcelable;

import java.lang.reflect.Method;

/**
 * 路由跳转：the screens' @Route paths, with the extras their Autowired classes read.
 */
public class ArouterNavigator {

    private static final String TAG = "ArouterNavigator";

    public static final String PATH_HOME = "/home/main";
    public static final String PATH_CHAT = "/chat/chat";
    public static final String PATH_PAY = "/common/pay";
    public static final String PATH_PERFECT_USER_INFO = "/user/perfect_user_info";
    public static final String PATH_SELECT_LABEL = "/user/select_label";
    public static final String PATH_SHORT_PLAYER = "/common/short_player";
    public static final String PATH_WEB_VIEW = "/common/webview";

    /**
     * The route tables: ARouter's own (its services) and the ones arouter-compiler writes for this
     * module (AROUTER_MODULE_NAME=app).
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    /**
     * Set once by init and used as the context of every navigation.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
        registerRouteTables();
        ARouter.init(app);
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files or through its build plugin, which
     * adds LogisticsCenter.register(className) calls. Neither exists in a JVM run (Robolectric), so
     * the tables are registered here by name before ARouter.init; on a device the scan finds the
     * same tables again, which changes nothing.
     */
    private static void registerRouteTables() {
        try {
            // register is looked up on LogisticsCenter and made accessible so the call works
            // whatever its visibility; invoke gets a null target because the method is static.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // One try covers the whole loop, so the first table that fails to register also skips
            // the ones after it, and the failure is only logged.
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Logger.d(TAG, "register route tables failed: " + e);
        }
    }

    /**
     * Fills the target's Autowired fields from its extras; it has to run before those fields are
     * read.
     */
    public static void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /**
     * Same as navigateToWebView.
     */
    public static void navigate(BaseWebViewActivity.ShareParams shareParams) {
        navigateToWebView(shareParams);
    }

    public static void navigateToHome() {
        ARouter.getInstance().build(PATH_HOME).navigation(application);
    }

    public static void navigateToChat(NavigationParams.ChatParams chatParams) {
        // The key chatParams must match the Autowired field name the chat screen reads; the object
        // travels as JSON.
        ARouter.getInstance().build(PATH_CHAT)
                .withObject("chatParams", chatParams)
                .navigation(application);
    }

    public static void navigateToPay(PayInfoParcelable payParams) {
        // Pay arguments are a Parcelable, so they go with withParcelable and do not pass through
        // the JSON service.
        ARouter.getInstance().build(PATH_PAY)
                .withParcelable("payParams", payParams)
                .navigation(application);
    }

    public static void navigateToPerfectUserInfo() {
        ARouter.getInstance().build(PATH_PERFECT_USER_INFO).navigation(application);
    }

    public static void navigateToSelectLabel() {
        ARouter.getInstance().build(PATH_SELECT_LABEL).navigation(application);
    }

    public static void navigateToShortPlayer(NavigationParams.ShortVideoParams videoParams) {
        ARouter.getInstance().build(PATH_SHORT_PLAYER)
                .withObject("videoParams", videoParams)
                .navigation(application);
    }

    public static void navigateToWebView(BaseWebViewActivity.ShareParams shareParams) {
        ARouter.getInstance().build(PATH_WEB_VIEW)
                .withObject("shareParams", shareParams)
                .navigation(application);
    }
}
