/*
 * Handles the push SDK's callbacks: the client id is only logged, and pass-through payloads are
 * decoded as UTF-8 JSON. Only payloads whose type field is call are acted on. For those, the raw
 * JSON and the receive time are stored in InitDataPrefs, and the same JSON, parsed as a
 * NettyMessage, is posted on the default EventBus for any subscriber. Every other payload is
 * dropped.
 */
package com.online.myceshidemo.receiver;

import android.content.Context;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.online.library.util.Logger;
import com.online.myceshidemo.common.GsonUtils;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.model.NettyMessage;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * 个推事件接收：push events for this app.
 */
public class GeTuiIntentService extends GTIntentService {

    private static final String TAG = "GeTuiIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.d(TAG, "push client id " + clientId);
    }

    /**
     * 透传消息：a call (type "call", the caller as a NettyMessage) is kept with its time for the
     * screens' incoming-call popup and posted to them.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String json = new String(msg.getPayload(), StandardCharsets.UTF_8);
        JsonObject payload = GsonUtils.fromJson(json, JsonObject.class);
        // A payload without a type field, or with any other type, is ignored.
        if (payload.has("type") && "call".equals(payload.get("type").getAsString())) {
            // Stored before the post, so a subscriber that reads InitDataPrefs already finds this
            // call and its time.
            InitDataPrefs.saveYejiaoJson(json);
            InitDataPrefs.saveYejiaoTime(System.currentTimeMillis());
            EventBus.getDefault().post(GsonUtils.fromJson(json, NettyMessage.class));
        }
    }
}
