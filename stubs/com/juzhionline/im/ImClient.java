// Stand-in for the maker's IM SDK (com.juzhionline.im, not served). It sends messages to the IM
// relay of the backend stand-in (POST <serverUrl>send), polls it for new ones every setInterval
// seconds (GET <serverUrl>poll?uid=..&after=..), keeps both in the account's local MessageStore and
// announces new ones with the local broadcasts the screens listen for. The account is the params
// entries "uid"/"token" when given, else the app's logged-in user (UserPrefs).
// A voice (type 2) or image (type 3) message is handed in as a local file path: the file is first
// uploaded (POST <serverUrl>upload, multipart part "file") and the message carries the address the
// server gives in "url". A received message with "cmd" (1 typing, 2 speaking) is a command, not a
// chat row: it is posted as the app's CustomCmd on EventBus.
package com.juzhionline.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.juzhionline.im.db.Conversation;
import com.juzhionline.im.db.Message;
import com.juzhionline.im.db.MessageStore;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.juzhionline.im.util.ThreadUtils;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.CustomCmd;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImClient {

    public static final String ACTION_RECEIVE_NEW_MESSAGE = "im.room.intent.ReceiveNewMessage";
    public static final String ACTION_MSG_BOX_UPDATE = "im.room.intent.MsgBoxUpdate";
    public static final String EXTRA_FROM_UID = "fromUid";

    private static final String TAG = "ImClient";
    private static final Gson GSON = new Gson();

    private final boolean debug;
    private final String serverUrl;
    private final Map<String, String> params;

    private Context context;
    private volatile long intervalSeconds = 3L;
    private volatile int clientStatus;
    private volatile long chatUid;
    private ScheduledExecutorService poller;

    private ImClient(Builder builder) {
        this.debug = builder.debug;
        this.serverUrl = builder.serverUrl.endsWith("/") ? builder.serverUrl : builder.serverUrl + "/";
        this.params = builder.params;
    }

    public static class Builder {
        private boolean debug;
        private String serverUrl = "";
        private Map<String, String> params = new HashMap<>();

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ImClient build() {
            return new ImClient(this);
        }
    }

    /** Starts polling the relay. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "im-poll");
                t.setDaemon(true);
                return t;
            });
            schedulePoll();
        }
    }

    /** Seconds between two polls. */
    public void setInterval(long seconds) {
        this.intervalSeconds = seconds;
    }

    /** Opens the local store of the current account. */
    public void initDatabase() {
        store();
    }

    /** 0 = app in foreground, 1 = in background. */
    public void setClientStatus(int status, boolean notify) {
        this.clientStatus = status;
        log("client status " + status);
    }

    /** The user whose chat is open (0 = none): their messages count as read. */
    public void setChatUid(long uid) {
        this.chatUid = uid;
        MessageStore store = store();
        if (uid != 0 && store != null) {
            store.markRead(String.valueOf(uid));
            broadcast(new Intent(ACTION_MSG_BOX_UPDATE));
        }
    }

    public void sendMessage(final SendMessageParam param, final MessageInterceptCallback callback) {
        ThreadUtils.execute(new ThreadUtils.Task<JsonObject>() {
            @Override
            public JsonObject doInBackground() throws Throwable {
                JsonObject body = new JsonObject();
                body.addProperty("fromUid", uid());
                body.addProperty("toUid", param.toUid);
                body.addProperty("toAccount", param.toAccount);
                body.addProperty("toNickName", param.toNickName);
                body.addProperty("toAvatar", param.toAvatar);
                body.addProperty("extendInfo", param.extendInfo);
                body.addProperty("content", param.content);
                body.addProperty("type", param.type);
                body.addProperty("sendType", param.sendType);
                if (param.type == 2 || param.type == 3) {
                    JsonObject uploaded = upload(new File(param.content));
                    if (!uploaded.has("code") || uploaded.get("code").getAsInt() != 0) {
                        return uploaded;
                    }
                    body.addProperty("url", uploaded.getAsJsonObject("data").get("url").getAsString());
                    body.addProperty("content", "");
                }
                JsonObject reply = request("POST", serverUrl + "send", body.toString());
                if (reply.has("code") && reply.get("code").getAsInt() == 0 && reply.has("data")) {
                    Message stored = GSON.fromJson(reply.get("data"), Message.class);
                    MessageStore store = store();
                    if (store != null && store.add(stored, chatUid)) {
                        broadcast(new Intent(ACTION_MSG_BOX_UPDATE));
                    }
                    reply.add("message", reply.get("data"));
                }
                return reply;
            }

            @Override
            public void onSuccess(JsonObject reply) {
                if (callback == null) {
                    return;
                }
                int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                if (code == 0 && reply.has("message")) {
                    callback.onSuccess(new MessageInterceptBean(GSON.fromJson(reply.get("message"), Message.class)));
                } else {
                    callback.onFailure(code, reply.has("msg") ? reply.get("msg").getAsString() : "");
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (callback != null) {
                    callback.onFailure(-1, String.valueOf(error.getMessage()));
                }
            }
        });
    }

    /** Stops polling. */
    public synchronized void release() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    // ---- the local store, for the chat and message screens ----

    /** Messages with user {@code uid}, oldest first (empty when no account is logged in). */
    public List<Message> getMessages(long uid) {
        MessageStore store = store();
        return store == null ? new ArrayList<>() : store.getMessages(String.valueOf(uid));
    }

    /** The message box: one conversation per user, newest first. */
    public List<Conversation> getConversations() {
        MessageStore store = store();
        return store == null ? new ArrayList<>() : store.getConversations();
    }

    public int getUnreadCount(long uid) {
        MessageStore store = store();
        return store == null ? 0 : store.getUnreadCount(String.valueOf(uid));
    }

    public int getUnreadCount() {
        MessageStore store = store();
        return store == null ? 0 : store.getUnreadCount();
    }

    public void markRead(long uid) {
        MessageStore store = store();
        if (store != null) {
            store.markRead(String.valueOf(uid));
            broadcast(new Intent(ACTION_MSG_BOX_UPDATE));
        }
    }

    public void deleteConversation(long uid) {
        MessageStore store = store();
        if (store != null) {
            store.deleteConversation(String.valueOf(uid));
            broadcast(new Intent(ACTION_MSG_BOX_UPDATE));
        }
    }

    // ---- internals ----

    private String uid() {
        String uid = params != null ? params.get("uid") : null;
        return !TextUtils.isEmpty(uid) ? uid : String.valueOf(UserPrefs.getUserId());
    }

    private String token() {
        String token = params != null ? params.get("token") : null;
        return !TextUtils.isEmpty(token) ? token : UserPrefs.getToken();
    }

    private MessageStore store() {
        String uid = uid();
        if (context == null || TextUtils.isEmpty(uid) || "0".equals(uid) || "null".equals(uid)) {
            return null;
        }
        return MessageStore.of(context, uid);
    }

    private synchronized void schedulePoll() {
        if (poller != null) {
            poller.schedule(() -> {
                try {
                    poll();
                } catch (Exception e) {
                    log("poll failed: " + e);
                }
                schedulePoll();
            }, intervalSeconds, TimeUnit.SECONDS);
        }
    }

    private void poll() throws IOException {
        MessageStore store = store();
        if (store == null) {
            return;
        }
        String url = serverUrl + "poll?uid=" + URLEncoder.encode(uid(), "UTF-8")
                + "&after=" + URLEncoder.encode(store.getAfter(), "UTF-8");
        JsonObject reply = request("GET", url, null);
        if (!reply.has("code") || reply.get("code").getAsInt() != 0 || !reply.has("data")) {
            return;
        }
        List<Message> messages = GSON.fromJson(reply.get("data"), new TypeToken<List<Message>>() {
        }.getType());
        Set<String> senders = new LinkedHashSet<>();
        for (Message message : messages) {
            if (message.getCmd() != 0) {
                JsonObject cmd = new JsonObject();
                cmd.addProperty("sendUserAccount", message.getFromAccount());
                cmd.addProperty("type", message.getCmd());
                EventBus.getDefault().post(GSON.fromJson(cmd, CustomCmd.class));
            } else if (store.add(message, chatUid) && message.getFlag() == 0) {
                senders.add(message.getFromUid());
            }
        }
        if (!messages.isEmpty()) {
            store.setAfter(messages.get(messages.size() - 1).getMsgId());
        }
        for (String sender : senders) {
            broadcast(new Intent(ACTION_RECEIVE_NEW_MESSAGE).putExtra(EXTRA_FROM_UID, sender));
        }
        if (!senders.isEmpty()) {
            broadcast(new Intent(ACTION_MSG_BOX_UPDATE));
        }
    }

    /** Uploads a media file to the server; its reply holds the file's address in data.url. */
    private JsonObject upload(File file) throws IOException {
        String boundary = "im" + System.nanoTime();
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        form.write(readBytes(new FileInputStream(file)));
        form.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return request("POST", serverUrl + "upload", form.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    private JsonObject request(String method, String url, String body) throws IOException {
        return request(method, url, body == null ? null : body.getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private JsonObject request(String method, String url, byte[] body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        String token = token();
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = in == null ? "" : read(in);
        connection.disconnect();
        log(method + " " + url + " -> " + status + " " + text);
        if (status >= 400 && !text.startsWith("{")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("msg", text);
            return error;
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void broadcast(Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
