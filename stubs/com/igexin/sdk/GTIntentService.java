// Stand-in for the Getui push SDK (com.igexin.sdk, not served): the service push events are
// delivered to. An intent carrying "clientId" is handed to onReceiveClientId, one carrying
// "payload" (bytes) to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("clientId")) {
            onReceiveClientId(this, intent.getStringExtra("clientId"));
        }
        if (intent != null && intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This stub declares only two callbacks; Getui's GTIntentService also declares others, such as
     * onReceiveOnlineState and onReceiveCommandResult.
     */
    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
