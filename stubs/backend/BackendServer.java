/*
 * Stand-in for the app's server, which cannot be had: a small HTTP server (JDK HttpServer) that
 * answers every call of data.api.UserApi / ApiManager, the call-channel URL (ApiConstants
 * .CREATE_CHANNEL_URL) and the IM relay (ImRelay, under "im/"). Replies are computed from
 * in-memory state built by the requests; seed users and settings come from stubs/backend/seed.json.
 * It also serves the push channel the push SDK stand-in polls: push/register binds a new client id
 * to the logged-in user, push/pull hands over the payloads held for a client id; a new call
 * channel puts a call there for the called user.
 *
 * Wire format: POST <base>/<path> with a JSON object body (uploads: multipart/form-data) and the
 * user's token in the "token" header; reply {"code":0,"data":...} or {"code":n,"msg":"..."}.
 * Run standalone: java -cp <classes + gson> backend.BackendServer  (prints its base URL; the port
 * comes from -Dapp.server=http://127.0.0.1:PORT/ or is a free one).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    static final Gson gson = new Gson();
    private static HttpServer server;
    private static String baseUrl;
    private static final SecureRandom random = new SecureRandom();

    // ======================== state ========================

    static final Object lock = new Object();
    static JsonObject settings;
    static final Map<Long, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Long> tokens = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<JsonObject> reports = new ArrayList<>();
    static final List<JsonObject> advices = new ArrayList<>();
    static final List<JsonObject> events = new ArrayList<>();
    static final List<JsonObject> callReports = new ArrayList<>();
    static final List<JsonObject> channels = new ArrayList<>();
    static final Map<Long, String> pushClients = new HashMap<>();
    static final Map<String, JsonArray> pushBox = new HashMap<>();
    static final List<Long> phoneFeeGiven = new ArrayList<>();
    static int activations;
    private static long nextGuid = 100001;
    private static long nextId = 1;

    static class Account {
        long guid;
        String account, password, token, mobile = "";
        String nickName = "", icon = "", sign = "0", height = "", weight = "", ownWords = "";
        String relationshipId = "", labels = "", country = "", province = "", city = "", language = "";
        String userType = "1", shareStatus = "1", videoUrl = "", thirdId, thirdType;
        int gender, age, onlineStatus;
        double latitude = Double.NaN, longitude = Double.NaN;
        int diamonds, roses, vipDays, iconUpTimes, sentMessages;
        long balance, totalIncome;
        boolean hidden;
        final List<JsonObject> photos = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> hellos = new LinkedHashSet<>();
        final Set<Long> blocks = new LinkedHashSet<>();
        final Set<String> loginDays = new HashSet<>();
        final List<JsonObject> incomes = new ArrayList<>();
        final List<JsonObject> withdraws = new ArrayList<>();
        final List<JsonObject> autoReplies = new ArrayList<>();
        final Map<String, String> fields = new HashMap<>();
        /** Users already served to this user in each recommendation listing (type + criteria). */
        final Map<String, Set<Long>> served = new HashMap<>();
    }

    // ======================== start ========================

    /** Starts the server once (port from "app.server" if set, else a free one) and returns its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        String configured = System.getProperty("app.server");
        int port = 0;
        if (configured != null) {
            port = URI.create(configured).getPort();
        }
        try {
            loadSeed();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", BackendServer::handle);
            s.createContext("/im/", ImRelay::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            server = s;
            baseUrl = configured != null ? configured
                    : "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            System.setProperty("app.server", baseUrl);
            return baseUrl;
        } catch (BindException e) {
            // Already served on that port (e.g. started from another class loader of this JVM).
            return configured;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in serving at " + start());
    }

    private static void loadSeed() throws IOException {
        InputStream in = null;
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (file.exists()) {
            in = new java.io.FileInputStream(file);
        } else {
            in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        }
        if (in == null) {
            throw new IOException("seed.json not found (set -Dbackend.seed=path)");
        }
        JsonObject seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        synchronized (lock) {
            settings = seed.getAsJsonObject("settings");
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                Account a = new Account();
                a.guid = u.get("guid").getAsLong();
                a.account = str(u, "account");
                a.password = str(u, "password");
                a.nickName = str(u, "nickName");
                a.gender = u.get("gender").getAsInt();
                a.age = u.get("age").getAsInt();
                a.height = str(u, "height");
                a.weight = str(u, "weight");
                a.city = str(u, "city");
                a.country = str(u, "country");
                a.sign = str(u, "sign");
                a.ownWords = str(u, "ownWords");
                a.labels = str(u, "labels");
                a.videoUrl = str(u, "videoUrl");
                a.onlineStatus = u.has("onlineStatus") ? u.get("onlineStatus").getAsInt() : 0;
                a.hidden = u.has("hidden") && u.get("hidden").getAsBoolean();
                a.userType = "3";
                seedAutoReplies(a);
                accounts.put(a.guid, a);
            }
        }
    }

    // ======================== HTTP ========================

    static class Req {
        String path;
        JsonObject body = new JsonObject();
        Map<String, byte[]> fileParts = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        Account me;

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Req req = read(ex);
            if (ex.getRequestMethod().equals("GET") && req.path.startsWith("files/")) {
                byte[] bytes;
                synchronized (lock) {
                    bytes = files.get(req.path.substring(6));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "image/jpeg");
                return;
            }
            synchronized (lock) {
                String token = ex.getRequestHeaders().getFirst("token");
                Long guid = token == null ? null : tokens.get(token);
                req.me = guid == null ? null : accounts.get(guid);
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = failed(e);
        }
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        URI uri = ex.getRequestURI();
        req.path = uri.getPath().replaceFirst("^/+", "");
        if (uri.getRawQuery() != null) {
            for (String kv : uri.getRawQuery().split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    req.query.put(java.net.URLDecoder.decode(kv.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (raw.length > 0) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                req.body = e.getAsJsonObject();
            }
        }
        return req;
    }

    private static void parseMultipart(byte[] raw, String boundary, Req req) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            byte[] content = new byte[next - headerEnd - 4];
            System.arraycopy(raw, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    req.fileParts.put(name, content);
                } else {
                    req.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    // ======================== routes ========================

    private static JsonObject route(Req r) {
        switch (r.path) {
            // ---------- accounts ----------
            case "user/activate":
                activations++;
                return ok(done("激活成功"));
            case "user/register":
                return ok(register(r));
            case "user/login":
                return ok(login(r));
            case "user/loginWithToken": {
                Long guid = tokens.get(r.s("userToken"));
                if (guid == null) {
                    throw new Refusal(1002, "登录已失效，请重新登录");
                }
                return ok(loginReply(accounts.get(guid)));
            }
            case "user/logout":
                tokens.remove(me(r).token);
                me(r).token = null;
                return ok(done("已退出登录"));
            case "user/changePassword":
                return ok(changePassword(r));
            case "user/bindMobile":
                return ok(bindMobile(r));
            case "user/changeUserType":
                me(r).userType = r.s("userType");
                return ok(done("修改成功"));
            case "user/nickName": {
                JsonArray pool = settings.getAsJsonArray("nickNames");
                JsonObject data = new JsonObject();
                data.addProperty("nickName", pool.get(random.nextInt(pool.size())).getAsString() + (10 + random.nextInt(90)));
                return ok(data);
            }
            // ---------- profiles ----------
            case "user/myInfo": {
                JsonObject data = new JsonObject();
                data.add("userDetail", userDetail(me(r), me(r)));
                return ok(data);
            }
            case "user/detail":
                return ok(detailForOther(me(r), user(r.s("uid"))));
            case "user/find": {
                Account found = null;
                for (Account a : accounts.values()) {
                    if (!a.hidden && (String.valueOf(a.guid).equals(r.s("id")) || a.account.equals(r.s("id")))) {
                        found = a;
                    }
                }
                if (found == null) {
                    throw new Refusal(1004, "该账号不存在");
                }
                return ok(detailForOther(me(r), found));
            }
            case "user/checkStatus": {
                Account me = me(r);
                JsonObject data = new JsonObject();
                data.addProperty("auditStatus", me.icon.isEmpty() ? 0 : 1);
                data.addProperty("showStatus", me.hidden ? 0 : 1);
                return ok(data);
            }
            case "user/update":
                return ok(updateInfo(r));
            case "user/updateField": {
                Account me = me(r);
                if (!r.s("userId").equals(String.valueOf(me.guid))) {
                    throw new Refusal(1005, "只能修改自己的资料");
                }
                if (r.s("field").equals("17")) {
                    me.labels = r.s("value");
                } else {
                    me.fields.put(r.s("field"), r.s("value"));
                }
                return ok(done("保存成功"));
            }
            case "user/saveLabels": {
                me(r).labels = r.s("labels");
                JsonObject data = done("保存成功");
                data.addProperty("labels", me(r).labels);
                return ok(data);
            }
            case "photo/upload":
                return ok(uploadPhoto(r));
            case "photo/delete": {
                Account me = me(r);
                JsonObject photo = find(me.photos, r.s("guid"));
                if (photo == null) {
                    throw new Refusal(1006, "照片不存在");
                }
                me.photos.remove(photo);
                return ok(done("删除成功"));
            }
            case "user/location": {
                Account me = me(r);
                me.country = r.s("country");
                me.province = r.s("province");
                me.city = r.s("city");
                me.language = r.s("language");
                try {
                    me.latitude = Double.parseDouble(r.s("latitude"));
                    me.longitude = Double.parseDouble(r.s("longitude"));
                } catch (NumberFormatException e) {
                    me.latitude = me.longitude = Double.NaN;
                }
                return ok(done("上传成功"));
            }
            case "user/shareStatus":
                me(r).shareStatus = r.s("status");
                return ok(done("设置成功"));
            // ---------- discovery, likes, follow, block ----------
            case "user/search": {
                List<Account> found = search(me(r), r.s("type"), r.body.get("criteria"));
                if (r.s("type").equals("recommend") || r.s("type").equals("homepage")) {
                    // A recommendation feed does not repeat: page 1 starts the listing, each page
                    // serves the next users not yet served in it.
                    Set<Long> served = me(r).served.computeIfAbsent(r.s("type") + r.s("criteria"), k -> new HashSet<>());
                    if (r.i("page", 1) == 1) {
                        served.clear();
                    }
                    found.removeIf(a -> served.contains(a.guid));
                    found = page(found, 1, r.i("size", 20));
                    for (Account a : found) {
                        served.add(a.guid);
                    }
                    return ok(searchReply(found, 1, found.size(), me(r)));
                }
                return ok(searchReply(found, r.i("page", 1), r.i("size", 20), me(r)));
            }
            case "user/searchUser":
                return ok(searchReply(search(me(r), "recommend", null), 1, 10, me(r)));
            case "user/like":
                return ok(like(me(r), user(r.s("uid"))));
            case "user/sayHello":
                return ok(sayHello(me(r), r.s("uids")));
            case "follow/list": {
                Account me = me(r);
                List<Account> followed = new ArrayList<>();
                for (Long guid : me.likes) {
                    followed.add(0, accounts.get(guid));
                }
                JsonArray list = new JsonArray();
                for (Account a : page(followed, r.i("page", 1), r.i("size", 20))) {
                    list.add(userBase(a, false));
                }
                JsonObject data = new JsonObject();
                data.add("userBaseList", list);
                return ok(data);
            }
            case "user/follow":
                me(r).likes.add(user(r.s("uid")).guid);
                return ok(done("关注成功"));
            case "user/unfollow":
                me(r).likes.remove(user(r.s("uid")).guid);
                return ok(done("已取消关注"));
            case "user/block":
                me(r).blocks.add(user(r.s("uid")).guid);
                return ok(done("已拉黑"));
            case "user/unblock":
                me(r).blocks.remove(user(r.s("uid")).guid);
                return ok(done("已取消拉黑"));
            case "user/blockStatus": {
                JsonObject data = new JsonObject();
                data.addProperty("isBlock", me(r).blocks.contains(user(r.s("uid")).guid) ? 1 : 0);
                return ok(data);
            }
            case "user/report":
                reports.add(record(me(r), "uid", user(r.s("uid")).guid, "content", r.s("content")));
                return ok(done("举报成功"));
            case "user/advice":
                if (r.s("detail").isEmpty()) {
                    throw new Refusal(1007, "反馈内容不能为空");
                }
                advices.add(record(me(r), "detail", r.s("detail"), "contact", r.s("contact")));
                return ok(done("反馈成功"));
            // ---------- gifts, pay, VIP ----------
            case "gift/send":
                return ok(sendGift(r));
            case "gift/list": {
                JsonObject data = settings.getAsJsonObject("giftAsks").deepCopy();
                data.add("giftList", settings.getAsJsonArray("gifts").deepCopy());
                return ok(data);
            }
            case "pay/way": {
                JsonObject ways = settings.getAsJsonObject("payWays");
                JsonObject data = new JsonObject();
                data.add("dictPayList", ways.has(r.s("type")) ? ways.get(r.s("type")).deepCopy() : new JsonArray());
                return ok(data);
            }
            case "config/switch": {
                JsonObject data = settings.getAsJsonObject("switch").deepCopy();
                data.add("vipCustomer", userBase(user(settings.get("serviceUid").getAsString()), false));
                return ok(data);
            }
            case "config/initData":
                return ok(settings.getAsJsonObject("initData").deepCopy());
            case "vip/info":
                return ok(settings.getAsJsonObject("vipInfo").deepCopy());
            case "vip/bigVipHash":
                return ok(new com.google.gson.JsonPrimitive(sha1(settings.get("bigVipInfo").toString())));
            case "vip/vipHash":
                return ok(new com.google.gson.JsonPrimitive(sha1(settings.get("vipInfo").toString())));
            case "vip/customer": {
                Account service = user(settings.get("serviceUid").getAsString());
                JsonObject message = new JsonObject();
                message.addProperty("sendUserId", service.guid);
                message.addProperty("sendUserName", service.nickName);
                message.addProperty("sendUserIcon", service.icon);
                message.addProperty("recvUserId", me(r).guid);
                message.addProperty("recvUserAccount", me(r).account);
                message.addProperty("recvUserName", me(r).nickName);
                message.addProperty("recvUserIcon", me(r).icon);
                message.addProperty("content", settings.get("vipCustomerMessage").getAsString());
                JsonObject data = done("");
                data.add("message", message);
                return ok(data);
            }
            case "phoneFee/info": {
                Account me = me(r);
                JsonArray vips = new JsonArray();
                for (Long guid : phoneFeeGiven) {
                    JsonObject v = new JsonObject();
                    v.addProperty("nickName", accounts.get(guid).nickName);
                    vips.add(v);
                }
                JsonObject data = new JsonObject();
                data.addProperty("iconUpTimes", me.iconUpTimes);
                data.addProperty("loginDays", me.loginDays.size());
                data.add("vipList", vips);
                return ok(data);
            }
            case "phoneFee/give":
                return ok(givePhoneFee(r));
            // ---------- host: auto replies, records ----------
            case "autoReply/list": {
                Account me = me(r);
                JsonArray type1 = new JsonArray();
                JsonArray type2 = new JsonArray();
                for (JsonObject reply : me.autoReplies) {
                    (reply.get("type").getAsString().equals("1") ? type1 : type2).add(reply.deepCopy());
                }
                JsonObject data = new JsonObject();
                data.add("type1Reply", type1);
                data.add("type2Reply", type2);
                return ok(data);
            }
            case "autoReply/status":
                return ok(setAutoReplyStatus(me(r), r.s("guid"), r.s("status")));
            case "autoReply/add":
                return ok(addAutoReply(me(r), r));
            case "record/income": {
                JsonObject data = new JsonObject();
                data.add("incomeFlowList", array(page(reversed(me(r).incomes), r.i("page", 1), r.i("size", 20))));
                return ok(data);
            }
            case "record/withdraw": {
                JsonObject data = new JsonObject();
                data.add("listRecord", array(page(reversed(me(r).withdraws), r.i("page", 1), r.i("size", 20))));
                return ok(data);
            }
            // ---------- events, calls ----------
            case "event/report":
                events.add(record(r.me, "event", r.s("event")));
                return ok(done("ok"));
            case "call/report":
                callReports.add(record(me(r), "uid", r.s("uid"), "type", r.s("type"), "status", r.s("status")));
                return ok(done("ok"));
            case "call/createChannel":
                return createChannel(r);
            case "push/register": {
                JsonObject data = new JsonObject();
                data.addProperty("clientId", UUID.randomUUID().toString().replace("-", ""));
                pushClients.put(me(r).guid, data.get("clientId").getAsString());
                return ok(data);
            }
            case "push/pull": {
                JsonObject data = new JsonObject();
                JsonArray held = pushBox.remove(r.s("clientId"));
                data.add("payloads", held == null ? new JsonArray() : held);
                return ok(data);
            }
            default:
                throw new Refusal(404, "接口不存在: " + r.path);
        }
    }

    // ======================== accounts ========================

    private static JsonObject register(Req r) {
        Account a = new Account();
        a.guid = nextGuid++;
        a.account = String.valueOf(60000000L + a.guid);
        a.password = String.valueOf(100000 + random.nextInt(900000));
        a.token = UUID.randomUUID().toString();
        a.nickName = r.s("nickName").isEmpty()
                ? settings.getAsJsonArray("nickNames").get(random.nextInt(settings.getAsJsonArray("nickNames").size())).getAsString()
                + a.account.substring(a.account.length() - 4)
                : r.s("nickName");
        a.gender = r.i("gender", 0);
        a.age = r.i("age", 18);
        a.thirdId = r.s("thirdId");
        a.thirdType = r.s("thirdType");
        a.diamonds = settings.get("newUserDiamonds").getAsInt();
        byte[] avatar = r.fileParts.get("avatar");
        if (avatar != null) {
            a.icon = storeFile(avatar);
            a.iconUpTimes++;
        }
        seedAutoReplies(a);
        accounts.put(a.guid, a);
        tokens.put(a.token, a.guid);
        a.loginDays.add(today());
        JsonObject data = done("注册成功");
        data.addProperty("userToken", a.token);
        data.add("userBase", userBase(a, true));
        // The free video invite after registering: a host of the other gender who has a show video.
        for (Account host : accounts.values()) {
            if (!host.hidden && host.gender != a.gender && !host.videoUrl.isEmpty()) {
                JsonObject invite = new JsonObject();
                invite.addProperty("nickname", host.nickName);
                invite.addProperty("icon", host.icon);
                invite.addProperty("videoUrl", host.videoUrl);
                invite.addProperty("account", host.account);
                invite.addProperty("guid", String.valueOf(host.guid));
                data.add("videoInvite", invite);
                break;
            }
        }
        return data;
    }

    private static JsonObject login(Req r) {
        String name = r.s("account");
        for (Account a : accounts.values()) {
            if (!a.hidden && !name.isEmpty() && (name.equals(a.account) || name.equals(a.mobile))
                    && !a.password.isEmpty() && a.password.equals(r.s("password"))) {
                // One device at a time: a login ends the session of the device logged in before.
                tokens.remove(a.token);
                a.token = UUID.randomUUID().toString();
                tokens.put(a.token, a.guid);
                a.loginDays.add(today());
                return loginReply(a);
            }
        }
        throw new Refusal(1001, "账号或密码错误");
    }

    private static JsonObject loginReply(Account a) {
        JsonObject data = done("登录成功");
        data.addProperty("userToken", a.token);
        data.add("userDetail", userDetail(a, a));
        return data;
    }

    private static JsonObject changePassword(Req r) {
        Long guid = tokens.get(r.s("userToken"));
        if (guid == null) {
            throw new Refusal(1002, "登录已失效，请重新登录");
        }
        String password = r.s("password");
        if (password.length() < 6) {
            throw new Refusal(1003, "密码至少6位");
        }
        if (!password.equals(r.s("confirmPassword"))) {
            throw new Refusal(1003, "两次输入的密码不一致");
        }
        accounts.get(guid).password = password;
        return done("密码修改成功");
    }

    private static JsonObject bindMobile(Req r) {
        Account me = me(r);
        String mobile = r.s("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal(1008, "请输入正确的手机号");
        }
        for (Account a : accounts.values()) {
            if (a != me && mobile.equals(a.mobile)) {
                throw new Refusal(1008, "该手机号已被绑定");
            }
        }
        if (r.s("password").length() < 6) {
            throw new Refusal(1003, "密码至少6位");
        }
        me.mobile = mobile;
        me.password = r.s("password");
        return done("绑定成功");
    }

    static Account me(Req r) {
        if (r.me == null) {
            throw new Refusal(1002, "登录已失效，请重新登录");
        }
        return r.me;
    }

    static Account user(String uid) {
        Account a = null;
        try {
            a = accounts.get(Long.parseLong(uid.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (a == null) {
            throw new Refusal(1004, "用户不存在");
        }
        return a;
    }

    // ======================== profiles ========================

    private static JsonObject updateInfo(Req r) {
        Account me = me(r);
        if (!r.s("nickName").isEmpty()) me.nickName = r.s("nickName");
        if (!r.s("ownWords").isEmpty()) me.ownWords = r.s("ownWords");
        if (!r.s("height").isEmpty()) me.height = r.s("height");
        if (!r.s("weight").isEmpty()) me.weight = r.s("weight");
        if (!r.s("relationshipId").isEmpty()) me.relationshipId = r.s("relationshipId");
        if (!r.s("sign").isEmpty()) me.sign = r.s("sign");
        if (!r.s("age").isEmpty()) me.age = r.i("age", me.age);
        JsonObject data = done("保存成功");
        data.add("userBase", userBase(me, true));
        return data;
    }

    private static JsonObject uploadPhoto(Req r) {
        Account me = me(r);
        byte[] bytes = r.fileParts.get("file");
        if (bytes == null || bytes.length == 0) {
            throw new Refusal(1009, "请选择图片");
        }
        String url = storeFile(bytes);
        JsonObject photo = new JsonObject();
        photo.addProperty("guid", String.valueOf(nextId++));
        photo.addProperty("fileUrl", url);
        photo.addProperty("fileUrlMiddle", url);
        photo.addProperty("fileUrlMinimum", url);
        photo.addProperty("status", 1);
        if (Boolean.parseBoolean(r.s("cover"))) {
            me.icon = url;
        } else {
            me.photos.add(photo);
        }
        me.iconUpTimes++;
        JsonObject data = done("上传成功");
        data.add("userPhoto", photo.deepCopy());
        return data;
    }

    static String storeFile(byte[] bytes) {
        String id = "f" + (nextId++) + ".jpg";
        files.put(id, bytes);
        return System.getProperty("app.server", baseUrl) + "files/" + id;
    }

    static JsonObject userBase(Account a, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("guid", a.guid);
        o.addProperty("account", a.account);
        o.addProperty("nickName", a.nickName);
        o.addProperty("gender", a.gender);
        o.addProperty("age", a.age);
        o.addProperty("icon", a.icon);
        o.addProperty("iconUrl", a.icon);
        o.addProperty("iconUrlMiddle", a.icon);
        o.addProperty("iconUrlMininum", a.icon);
        o.addProperty("sign", num(a.sign));
        o.addProperty("height", num(a.height));
        o.addProperty("ownWords", a.ownWords);
        o.addProperty("userType", num(a.userType));
        o.addProperty("country", a.country);
        o.addProperty("city", a.city);
        if (self) {
            o.addProperty("mobile", a.mobile);
            o.addProperty("password", a.password);
        }
        return o;
    }

    static JsonObject userDetail(Account a, Account viewer) {
        JsonObject o = new JsonObject();
        boolean self = a == viewer;
        o.add("userBase", userBase(a, self));
        if (self) {
            JsonObject bean = new JsonObject();
            bean.addProperty("counts", a.diamonds);
            bean.addProperty("rose", a.roses);
            o.add("userBean", bean);
        }
        JsonObject host = new JsonObject();
        host.addProperty("price", settings.get("callPriceDiamonds").getAsInt());
        host.addProperty("audioPrice", settings.get("callPriceDiamonds").getAsInt() / 2);
        if (self) {
            host.addProperty("balance", a.balance);
            host.addProperty("incomeBalance", a.balance);
            host.addProperty("totalIncome", a.totalIncome);
            host.addProperty("monthlyIncome", monthlyIncome(a));
        }
        o.add("hostInfo", host);
        JsonObject mend = new JsonObject();
        mend.addProperty("height", a.height);
        mend.addProperty("weight", a.weight);
        mend.addProperty("relationshipId", a.relationshipId);
        mend.addProperty("isLogin", a.token != null ? "1" : "0");
        o.add("userMend", mend);
        o.add("userTags", tags(a));
        o.add("userPhotos", array(a.photos));
        JsonArray videos = new JsonArray();
        if (!a.videoUrl.isEmpty()) {
            JsonObject video = new JsonObject();
            video.addProperty("videoUrl", a.videoUrl);
            video.addProperty("thumbnailUrl", a.icon);
            video.addProperty("auditStatus", 1);
            videos.add(video);
        }
        o.add("userVideoShows", videos);
        o.addProperty("vipDays", String.valueOf(a.vipDays));
        o.addProperty("vipType", phoneFeeState(a));
        o.addProperty("vipShow", a.vipDays > 0 ? 0 : 1);
        if (viewer != null && !self) {
            o.addProperty("isFollow", viewer.likes.contains(a.guid) ? "1" : "0");
            o.addProperty("isSayHello", viewer.hellos.contains(a.guid) ? 1 : 0);
            if (distance(viewer, a) != null) {
                o.addProperty("distance", distance(viewer, a));
            }
        }
        return o;
    }

    private static JsonObject detailForOther(Account viewer, Account a) {
        JsonObject data = done("");
        data.add("userDetail", userDetail(a, viewer));
        return data;
    }

    private static long monthlyIncome(Account a) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        long sum = 0;
        for (JsonObject in : a.incomes) {
            if (new SimpleDateFormat("yyyy-MM").format(new Date(in.get("addTime").getAsLong())).equals(month)) {
                sum += in.get("beanAmount").getAsLong();
            }
        }
        return sum;
    }

    /** Kilometres between two users' last uploaded locations, one decimal; null when unknown. */
    private static Double distance(Account from, Account to) {
        if (Double.isNaN(from.latitude) || Double.isNaN(to.latitude)) {
            return null;
        }
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    /** The user's labels (keys of the init data's tag maps) as tag names. */
    private static JsonArray tags(Account a) {
        JsonObject init = settings.getAsJsonObject("initData");
        JsonArray tags = new JsonArray();
        for (String key : a.labels.split(",")) {
            for (String map : new String[]{"manUserTagMap", "womanUserTagMap"}) {
                if (!key.isEmpty() && init.getAsJsonObject(map).has(key)) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tagName", init.getAsJsonObject(map).get(key).getAsString());
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ======================== discovery ========================

    private static List<Account> search(Account me, String type, JsonElement criteria) {
        List<Account> result = new ArrayList<>();
        String country = "";
        if (criteria != null && criteria.isJsonObject() && criteria.getAsJsonObject().has("criteria")) {
            criteria = criteria.getAsJsonObject().get("criteria");
        }
        if (criteria != null && criteria.isJsonObject() && criteria.getAsJsonObject().has("country")
                && !criteria.getAsJsonObject().get("country").isJsonNull()) {
            country = criteria.getAsJsonObject().get("country").getAsString();
        }
        for (Account a : accounts.values()) {
            if (a == me || a.hidden || a.blocks.contains(me.guid)) {
                continue;
            }
            if (!country.isEmpty() && !country.equals(a.country)) {
                continue;
            }
            switch (type) {
                case "beenLike":
                    if (a.likes.contains(me.guid)) result.add(a);
                    break;
                case "blackList":
                    if (me.blocks.contains(a.guid)) result.add(a);
                    break;
                case "interesting":
                    if (a.gender != me.gender && !me.blocks.contains(a.guid) && sharesLabel(me, a)) result.add(a);
                    break;
                default:
                    if (a.gender != me.gender && !me.blocks.contains(a.guid)) result.add(a);
            }
        }
        if (type.equals("recommend")) {
            result.sort(Comparator.comparingInt((Account a) -> -a.onlineStatus));
        } else if (type.equals("luck")) {
            Collections.shuffle(result, new Random(me.guid * 31 + today().hashCode()));
        }
        return result;
    }

    private static boolean sharesLabel(Account me, Account a) {
        for (String label : me.labels.split(",")) {
            if (!label.isEmpty() && ("," + a.labels + ",").contains("," + label + ",")) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject searchReply(List<Account> found, int page, int size, Account me) {
        JsonArray list = new JsonArray();
        for (Account a : page(found, page, size)) {
            JsonObject u = new JsonObject();
            u.addProperty("uesrId", a.guid);
            u.addProperty("account", a.account);
            u.addProperty("nickName", a.nickName);
            u.addProperty("gender", String.valueOf(a.gender));
            u.addProperty("age", String.valueOf(a.age));
            u.addProperty("height", num(a.height));
            u.addProperty("city", a.city);
            u.addProperty("ownWords", a.ownWords);
            u.addProperty("iconUrlMiddle", a.icon);
            u.addProperty("iconUrlMininum", a.icon);
            u.addProperty("vipDays", a.vipDays);
            u.addProperty("onlineStatus", a.onlineStatus);
            u.addProperty("status", a.onlineStatus);
            if (distance(me, a) != null) {
                u.addProperty("distance", distance(me, a));
            }
            u.addProperty("isSayHello", me.hellos.contains(a.guid) ? 1 : 0);
            list.add(u);
        }
        JsonObject data = new JsonObject();
        data.add("searchUserList", list);
        return data;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonObject like(Account me, Account target) {
        me.likes.add(target.guid);
        JsonObject data = done("");
        if (target.likes.contains(me.guid) || target.hellos.contains(me.guid)) {
            data.addProperty("isMatcher", "1");
            data.add("matcherUser", userBase(target, false));
        } else {
            data.addProperty("isMatcher", "0");
            JsonObject message = new JsonObject();
            message.addProperty("recvUserId", target.guid);
            message.addProperty("recvUserAccount", target.account);
            message.addProperty("recvUserName", target.nickName);
            message.addProperty("recvUserIcon", target.icon);
            message.addProperty("content", settings.get("likeGreeting").getAsString());
            data.add("message", message);
        }
        return data;
    }

    private static JsonObject sayHello(Account me, String uids) {
        Account matched = null;
        for (String uid : uids.split(",")) {
            if (uid.trim().isEmpty()) {
                continue;
            }
            Account target = user(uid);
            me.hellos.add(target.guid);
            if (matched == null && (target.likes.contains(me.guid) || target.hellos.contains(me.guid))) {
                matched = target;
            }
        }
        JsonObject data = done("打招呼成功");
        data.addProperty("isMatcher", matched != null ? "1" : "0");
        if (matched != null) {
            data.add("matcherUser", userBase(matched, false));
        }
        return data;
    }

    // ======================== gifts, phone fee, calls ========================

    private static JsonObject sendGift(Req r) {
        Account me = me(r);
        Account to = user(r.s("uid"));
        JsonObject gift = null;
        for (JsonElement g : settings.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("giftId").getAsString().equals(r.s("giftId"))) {
                gift = g.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw new Refusal(1010, "礼物不存在");
        }
        int count = r.i("count", 1);
        if (count <= 0) {
            throw new Refusal(1010, "礼物数量不正确");
        }
        int cost = gift.get("price").getAsInt() * count;
        if (me.diamonds < cost) {
            throw new Refusal(1100, "钻石不足，请先充值");
        }
        me.diamonds -= cost;
        to.balance += cost;
        to.totalIncome += cost;
        JsonObject income = new JsonObject();
        income.addProperty("type", 3);
        income.addProperty("giftId", r.s("giftId"));
        income.addProperty("quantity", count);
        income.addProperty("beanAmount", cost);
        income.addProperty("fromUid", me.guid);
        income.addProperty("addTime", System.currentTimeMillis());
        to.incomes.add(income);
        return done("赠送成功");
    }

    /** 0 not VIP, 1 VIP who has had the phone fee, 2 VIP still short of the terms, 3 VIP who may claim it. */
    private static int phoneFeeState(Account a) {
        if (a.vipDays <= 0) {
            return 0;
        }
        if (phoneFeeGiven.contains(a.guid)) {
            return 1;
        }
        return a.loginDays.size() < 20 || a.iconUpTimes < 5 ? 2 : 3;
    }

    private static JsonObject givePhoneFee(Req r) {
        Account me = me(r);
        if (!r.s("phone").matches("1[3-9]\\d{9}")) {
            throw new Refusal(1008, "请输入正确的手机号");
        }
        if (phoneFeeGiven.contains(me.guid)) {
            JsonObject data = done("您已经领取过话费了");
            data.addProperty("isSucceed", "0");
            return data;
        }
        if (me.loginDays.size() < 20 || me.iconUpTimes < 5) {
            JsonObject data = done("需累计登录20天并上传5次照片才能领取话费");
            data.addProperty("isSucceed", "0");
            return data;
        }
        phoneFeeGiven.add(me.guid);
        return done("提交成功，话费将充值到" + r.s("phone"));
    }

    private static JsonObject createChannel(Req r) {
        Account me = me(r);
        Account remote = user(r.s("remoteUserId"));
        JsonObject reply = new JsonObject();
        // Hosts (userType "3") call users without VIP or diamonds, as the IM relay lets them chat.
        boolean host = me.userType.equals("3");
        if (remote.blocks.contains(me.guid)) {
            reply.addProperty("code", 1005);
            reply.addProperty("msg", "对方暂时无法接通");
        } else if (!host && me.vipDays <= 0) {
            reply.addProperty("code", 1304);
            reply.addProperty("msg", "开通VIP后才能发起通话");
        } else if (!host && me.diamonds < settings.get("callPriceDiamonds").getAsInt()) {
            reply.addProperty("code", 1100);
            reply.addProperty("msg", "钻石不足，请先充值");
        } else {
            long channelId = nextId++;
            channels.add(record(me, "remoteUserId", remote.guid, "type", r.s("type"),
                    "platform", r.s("platform"), "channelId", channelId));
            String clientId = pushClients.get(remote.guid);
            if (clientId != null) {
                JsonObject call = new JsonObject();
                call.addProperty("type", "call");
                call.addProperty("callType", r.s("type"));
                call.addProperty("sendUserId", me.guid);
                call.addProperty("sendUserName", me.nickName);
                call.addProperty("sendUserIcon", me.icon);
                call.addProperty("recvUserId", remote.guid);
                pushBox.computeIfAbsent(clientId, k -> new JsonArray()).add(call.toString());
            }
            reply.addProperty("code", 1);
            reply.addProperty("msg", "ok");
            reply.addProperty("data", String.valueOf(channelId));
        }
        return reply;
    }

    // ======================== auto replies ========================

    private static void seedAutoReplies(Account a) {
        JsonObject templates = settings.getAsJsonObject("autoReplies");
        for (String type : new String[]{"1", "2"}) {
            boolean first = true;
            for (JsonElement t : templates.getAsJsonArray("type" + type)) {
                JsonObject reply = t.getAsJsonObject().deepCopy();
                reply.addProperty("guid", String.valueOf(nextId++));
                reply.addProperty("type", type);
                reply.addProperty("useStatus", first ? "1" : "0");
                first = false;
                a.autoReplies.add(reply);
            }
        }
    }

    private static JsonObject addAutoReply(Account me, Req r) {
        String type = r.s("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refusal(1011, "类型不正确");
        }
        int count = 0;
        for (JsonObject other : me.autoReplies) {
            if (other.get("type").getAsString().equals(type)) {
                count++;
            }
        }
        if (count >= 5) {
            throw new Refusal(1011, "最多只能添加5条");
        }
        String content = r.s("content");
        if (r.s("contentType").equals("2")) {
            byte[] bytes = r.fileParts.get("file");
            if (bytes == null || bytes.length == 0) {
                throw new Refusal(1011, "请先录制语音");
            }
            content = storeFile(bytes);
        } else if (content.trim().isEmpty()) {
            throw new Refusal(1011, "回复内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("guid", String.valueOf(nextId++));
        reply.addProperty("type", type);
        reply.addProperty("contentType", r.s("contentType").equals("2") ? "2" : "1");
        reply.addProperty("content", content);
        reply.addProperty("audioSecond", r.s("audioSecond"));
        reply.addProperty("auditStatus", "0");
        reply.addProperty("useStatus", "0");
        me.autoReplies.add(reply);
        return done("提交成功，等待审核");
    }

    private static JsonObject setAutoReplyStatus(Account me, String guid, String status) {
        JsonObject reply = find(me.autoReplies, guid);
        if (reply == null) {
            throw new Refusal(1011, "自动回复不存在");
        }
        if (status.equals("-1")) {
            me.autoReplies.remove(reply);
            return done("删除成功");
        }
        if (!status.equals("1")) {
            throw new Refusal(1011, "状态不正确");
        }
        if (!reply.get("auditStatus").getAsString().equals("1")) {
            JsonObject data = done("审核通过后才能使用");
            data.addProperty("isSucceed", "0");
            return data;
        }
        for (JsonObject other : me.autoReplies) {
            if (other.get("type").equals(reply.get("type"))) {
                other.addProperty("useStatus", other == reply ? "1" : "0");
            }
        }
        return done("设置成功");
    }

    // ======================== helpers ========================

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** The reply to a failed request: a refusal's code and message, anything else 500. */
    static JsonObject failed(RuntimeException e) {
        JsonObject o = new JsonObject();
        o.addProperty("code", e instanceof Refusal ? ((Refusal) e).code : 500);
        o.addProperty("msg", e instanceof Refusal ? e.getMessage() : "服务器错误: " + e);
        return o;
    }

    /** A plain success body: isSucceed "1" with a message. */
    static JsonObject done(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("isSucceed", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject record(Account by, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("by", by == null ? 0 : by.guid);
        o.addProperty("time", System.currentTimeMillis());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject find(List<JsonObject> list, String guid) {
        for (JsonObject o : list) {
            if (o.get("guid").getAsString().equals(guid)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long nextId() {
        return nextId++;
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
