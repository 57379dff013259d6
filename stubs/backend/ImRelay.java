/*
 * Stand-in for the app's IM server: the relay the IM client stand-in (com.juzhionline.im) talks to,
 * served by BackendServer under ApiConfig.imServerUrl (= <base>/im/).
 *
 * Protocol (JSON, UTF-8):
 *   POST im/send   body: the message as the client sends it, e.g.
 *                  {"fromUid":"100001","toUid":"20001","type":1,"content":"hi","extendType":2,"url":"",
 *                   "audioDuration":0,"thumbnail":"","giftId":"","ext":"", ...any other fields}
 *                  fromUid and toUid are user ids (string or number); every field given is kept.
 *     -> {"code":0,"data":<the stored message: the fields sent plus "msgId" (long, rising),
 *                          "createTime" (ms), "fromAccount", "fromNickName", "fromAvatar" of the sender>}
 *     -> refusal {"code":1304,"msg":"开通VIP后可以继续聊天"}: the sender is an ordinary user (userType "1",
 *        not a host "3") without VIP days who has used the free messages the settings allow
 *        ("freeMessages" in seed.json, 3), unless the receiver is the service account ("serviceUid",
 *        10000) or the switch "closeMsgInterceptSwitch" is 1. This is the chat paywall; nothing is stored.
 *     -> refusal {"code":1004,"msg":"用户不存在"} for an unknown fromUid/toUid.
 *     A message with "cmd" (1 typing, 2 speaking) is a command to the receiver's client, not a chat row.
 *   POST im/upload multipart/form-data, file part "file": a voice or image file of a message
 *     -> {"code":0,"data":{"url":<the address the server serves the file at>}}
 *     -> refusal {"code":1009,"msg":"请选择文件"} without a file.
 *   GET  im/poll?uid=<uid>&after=<msgId>
 *     -> {"code":0,"data":[every message with toUid == uid and msgId > after, oldest first]}
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ImRelay {

    static final List<JsonObject> messages = new ArrayList<>();

    static void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            BackendServer.Req req = BackendServer.read(ex);
            synchronized (BackendServer.lock) {
                if (req.path.equals("im/send")) {
                    reply = BackendServer.ok(send(req.body));
                } else if (req.path.equals("im/upload")) {
                    reply = BackendServer.ok(upload(req));
                } else if (req.path.equals("im/poll")) {
                    reply = BackendServer.ok(poll(req.query.get("uid"), req.query.get("after")));
                } else {
                    throw new BackendServer.Refusal(404, "接口不存在: " + req.path);
                }
            }
        } catch (RuntimeException e) {
            reply = BackendServer.failed(e);
        }
        BackendServer.send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private static JsonObject send(JsonObject body) {
        BackendServer.Account from = BackendServer.user(text(body.get("fromUid")));
        BackendServer.Account to = BackendServer.user(text(body.get("toUid")));
        JsonObject settings = BackendServer.settings;
        boolean interceptOff = settings.getAsJsonObject("switch").get("closeMsgInterceptSwitch").getAsInt() == 1;
        if (from.userType.equals("1") && from.vipDays <= 0 && !interceptOff && to.guid != settings.get("serviceUid").getAsLong()
                && from.sentMessages >= settings.get("freeMessages").getAsInt()) {
            throw new BackendServer.Refusal(1304, "开通VIP后可以继续聊天");
        }
        from.sentMessages++;
        JsonObject message = body.deepCopy();
        message.addProperty("msgId", BackendServer.nextId());
        message.addProperty("createTime", System.currentTimeMillis());
        message.addProperty("fromAccount", from.account);
        message.addProperty("fromNickName", from.nickName);
        message.addProperty("fromAvatar", from.icon);
        messages.add(message);
        return message.deepCopy();
    }

    private static JsonObject upload(BackendServer.Req req) {
        byte[] bytes = req.fileParts.get("file");
        if (bytes == null || bytes.length == 0) {
            throw new BackendServer.Refusal(1009, "请选择文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", BackendServer.storeFile(bytes));
        return data;
    }

    private static JsonArray poll(String uid, String after) {
        long afterId = 0;
        try {
            afterId = Long.parseLong(after);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            if (text(m.get("toUid")).equals(uid) && m.get("msgId").getAsLong() > afterId) {
                list.add(m.deepCopy());
            }
        }
        return list;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
