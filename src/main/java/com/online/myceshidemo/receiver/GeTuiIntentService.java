package com.online.myceshidemo.receiver;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.online.library.util.Logger;

/**
 * 个推事件接收：push events for this app.
 */
public class GeTuiIntentService extends GTIntentService {

    private static final String TAG = "GeTuiIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.d(TAG, "push client id " + clientId);
    }
}
