// Stand-in for the Getui push SDK (com.igexin.sdk, not served). initialize starts the app's push
// service (PushService, which keeps the connection); registerPushIntentService records the app's
// service that push events go to.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }

    Class<?> getIntentService() {
        return intentService;
    }
}
