// Stand-in for the Getui push SDK (com.igexin.sdk, not served): the service that keeps the push
// connection; the app declares a subclass of it. Each start registers this device with the server
// stand-in's push channel (POST push/register under the app's logged-in user, standing in for the
// binding the app's server keeps of a real client id) and hands the client id to the app's intent
// service (PushManager.registerPushIntentService); then it polls push/pull every second and hands
// each payload the server holds for this client id to that service. Until a user is logged in the
// server refuses the registration and it is tried again on the next poll.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.myceshidemo.data.api.ApiConfig;
import com.online.myceshidemo.data.local.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushService extends Service {

    private static ScheduledExecutorService poller;
    private static volatile Context context;
    private static volatile int starts;
    private static int registered;
    private static String clientId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        starts++;
        synchronized (PushService.class) {
            if (poller == null) {
                poller = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "push-poll");
                    t.setDaemon(true);
                    return t;
                });
                poller.scheduleWithFixedDelay(PushService::poll, 0, 1, TimeUnit.SECONDS);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void poll() {
        try {
            int start = starts;
            if (registered != start) {
                clientId = post("push/register", new JsonObject()).get("clientId").getAsString();
                registered = start;
                deliver(new Intent().putExtra("clientId", clientId));
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("clientId", clientId);
            for (JsonElement payload : post("push/pull", body).getAsJsonArray("payloads")) {
                deliver(new Intent().putExtra("payload", payload.getAsString().getBytes(StandardCharsets.UTF_8)));
            }
        } catch (IOException | RuntimeException e) {
            // not reachable or refused: the next poll tries again
        }
    }

    /** Starts the app's intent service with the event, from the main thread as the SDK does. */
    private static void deliver(final Intent event) {
        final Context ctx = context;
        final Class<?> target = PushManager.getInstance().getIntentService();
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> ctx.startService(event.setClass(ctx, target)));
        }
    }

    private static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        String token = UserPrefs.getToken();
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                text.write(buf, 0, n);
            }
        }
        JsonObject reply = JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
        if (reply.get("code").getAsInt() != 0) {
            throw new IOException(path + " refused: " + reply);
        }
        return reply.getAsJsonObject("data");
    }
}
