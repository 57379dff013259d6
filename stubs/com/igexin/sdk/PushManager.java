// Stand-in for the Getui push SDK (com.igexin.sdk, not served). initialize starts the app's push
// service; registerPushIntentService records the app's service that push events go to. No push
// server is reachable from this stand-in, so no client id or message ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }
}
