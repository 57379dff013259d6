/*
 * Wraps every server request of the app: public methods name a path, build parameters and choose a
 * model class, then go through post (a flat string map turned into JSON) or straight to call
 * (custom JSON or multipart). call adds the stored token, sends asynchronously with the client
 * from OkHttpHelper, and turns the reply into one of three outcomes: transport or parse failure,
 * server refusal, or data converted by Gson. Every outcome is posted to the main thread. A code
 * 1002 reply also starts a once-per-token re-login, with endedToken as shared state touched only
 * on the main thread.
 */
package com.online.myceshidemo.data.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.Binding;
import com.online.myceshidemo.data.model.BlockBean;
import com.online.myceshidemo.data.model.ChangePassword;
import com.online.myceshidemo.data.model.CheckStatus;
import com.online.myceshidemo.data.model.FollowUser;
import com.online.myceshidemo.data.model.GiveMobileModel;
import com.online.myceshidemo.data.model.HostAutoReplyBean;
import com.online.myceshidemo.data.model.IncomeRecordList;
import com.online.myceshidemo.data.model.LocationInfo;
import com.online.myceshidemo.data.model.Login;
import com.online.myceshidemo.data.model.MatchInfo;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.NickName;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.data.model.SearchUserList;
import com.online.myceshidemo.data.model.Switch;
import com.online.myceshidemo.data.model.UpLoadMyInfo;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.data.model.UploadInfoParams;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.data.model.VipCustomerModel;
import com.online.myceshidemo.data.model.WithdrawRecordList;
import com.online.myceshidemo.event.SingleLoginFinishEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.ui.login.LoginNewActivity;
import com.online.okhttp.OkHttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's calls to its server (ApiConfig.baseUrl). Each call POSTs a JSON object (uploads: a
 * multipart form) with the user's token in the "token" header; the server answers
 * {"code":0,"data":...} or a refusal {"code":n,"msg":"..."}. Results reach the callback on the
 * main thread, data converted with Gson to the call's model class (raw JSON text for String calls).
 */
public class UserApi {

    /**
     * Content type for every JSON body; multipart calls set their own.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson instance, used both to serialize request objects and to convert reply data.
     */
    private static final Gson gson = new Gson();
    /** The session the server last ended (code 1002); the login-again screen opens once for it. */
    private static String endedToken;

    // ======================== accounts ========================

    public static void activate(ApiCallback<BaseModel> cb) {
        // An empty map still sends the JSON body {}; only the token header tells the server who is
        // asking.
        post("user/activate", params(), BaseModel.class, cb);
    }

    public static void register(String nickName, int gender, String age, ApiCallback<Register> cb) {
        // The int gender is sent as its decimal text and the third-party fields are null, so
        // addPart leaves them out of the form.
        register(nickName, String.valueOf(gender), age, null, null, null, null, cb);
    }

    public static void register(String nickName, String gender, String age, File avatar, String thirdId,
                                String thirdType, String thirdToken, ApiCallback<Register> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addPart(body, "nickName", nickName);
        addPart(body, "gender", gender);
        addPart(body, "age", age);
        addPart(body, "thirdId", thirdId);
        addPart(body, "thirdType", thirdType);
        addPart(body, "thirdToken", thirdToken);
        // A null or nonexistent avatar file is skipped and the request is sent without it.
        if (avatar != null && avatar.exists()) {
            body.addFormDataPart("avatar", avatar.getName(),
                    RequestBody.create(MediaType.parse("image/*"), avatar));
        }
        // Multipart bodies go straight to call, bypassing post's JSON conversion.
        call("user/register", body.build(), Register.class, cb);
    }

    public static void login(String account, String password, ApiCallback<Login> cb) {
        post("user/login", params("account", account, "password", password), Login.class, cb);
    }

    public static void loginWithToken(String token, ApiCallback<Login> cb) {
        post("user/loginWithToken", params("userToken", token), Login.class, cb);
    }

    public static void logout(ApiCallback<BaseModel> cb) {
        post("user/logout", params(), BaseModel.class, cb);
    }

    public static void changePassword(String token, String password, String confirmPassword,
                                      ApiCallback<ChangePassword> cb) {
        post("user/changePassword", params("userToken", token, "password", password,
                "confirmPassword", confirmPassword), ChangePassword.class, cb);
    }

    public static void bindMobile(String mobile, String password, ApiCallback<Binding> cb) {
        post("user/bindMobile", params("mobile", mobile, "password", password), Binding.class, cb);
    }

    public static void changeUserType(String userType, ApiCallback<BaseModel> cb) {
        post("user/changeUserType", params("userType", userType), BaseModel.class, cb);
    }

    public static void fetchNickName(ApiCallback<NickName> cb) {
        post("user/nickName", params(), NickName.class, cb);
    }

    // ======================== profiles ========================

    public static void getMyInfo(ApiCallback<MyInfo> cb) {
        post("user/myInfo", params(), MyInfo.class, cb);
    }

    public static void getUserInfo(ApiCallback<MyInfo> cb) {
        // Same request and model as getMyInfo.
        getMyInfo(cb);
    }

    /** Fetches my info and keeps the diamond count it holds. */
    public static void refresh() {
        // Errors are dropped and the stored count stays as it was; a null at any step from data to
        // user bean also skips the save.
        getMyInfo(new ApiCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isEmpty) {
                UserDetail userDetail = data != null ? data.getUserDetail() : null;
                UserBean userBean = userDetail != null ? userDetail.getUserBean() : null;
                if (userBean != null) {
                    GiftPrefs.saveDionmadsNum(userBean.getCounts());
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
            }
        });
    }

    public static void getUserDetail(String uid, ApiCallback<UserDetailforOther> cb) {
        post("user/detail", params("uid", uid), UserDetailforOther.class, cb);
    }

    /** Looks a user up by user id or account number. */
    public static void findUserById(String id, ApiCallback<UserDetailforOther> cb) {
        post("user/find", params("id", id), UserDetailforOther.class, cb);
    }

    public static void getCheckStatus(ApiCallback<CheckStatus> cb) {
        post("user/checkStatus", params(), CheckStatus.class, cb);
    }

    public static void updateUserInfo(UploadInfoParams infoParams, ApiCallback<UpLoadMyInfo> cb) {
        // The whole params object is serialized by Gson, so its field names become the JSON keys
        // and, with this default Gson, null fields are left out.
        call("user/update", RequestBody.create(JSON, gson.toJson(infoParams)), UpLoadMyInfo.class, cb);
    }

    /** Sets one profile field (by its field number) of the user. */
    public static void updateUserInfo(String userId, String type, String field, String value,
                                      ApiCallback<BaseModel> cb) {
        post("user/updateField", params("userId", userId, "type", type, "field", field, "value", value),
                BaseModel.class, cb);
    }

    public static void saveLabels(String labels, ApiCallback<String> cb) {
        // With String as the model, call hands back the data as text rather than a parsed object.
        post("user/saveLabels", params("labels", labels), String.class, cb);
    }

    public static void uploadPhoto(File file, boolean cover, ApiCallback<UpLoadMyPhoto> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addPart(body, "cover", String.valueOf(cover));
        // file must be non-null, unlike the optional avatar in register; cover goes as "true" or
        // "false".
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        call("photo/upload", body.build(), UpLoadMyPhoto.class, cb);
    }

    public static void deletePhoto(String guid, ApiCallback<BaseModel> cb) {
        post("photo/delete", params("guid", guid), BaseModel.class, cb);
    }

    public static void uploadLocation(LocationInfo info, ApiCallback<BaseModel> cb) {
        call("user/location", RequestBody.create(JSON, gson.toJson(info)), BaseModel.class, cb);
    }

    public static void updateShareStatus(String status, ApiCallback<BaseModel> cb) {
        post("user/shareStatus", params("status", status), BaseModel.class, cb);
    }

    // ======================== discovery, likes, follow, block ========================

    public static void searchUsers(String type, int page, String size, String criteriaJson,
                                   ApiCallback<SearchUserList> cb) {
        // Built by hand instead of through post because page goes as a JSON number and criteria as
        // nested JSON, while post only writes string values.
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("page", page);
        body.addProperty("size", size);
        if (!TextUtils.isEmpty(criteriaJson)) {
            // criteriaJson is parsed on the caller's thread, so malformed text throws here instead
            // of reaching onError.
            body.add("criteria", JsonParser.parseString(criteriaJson));
        }
        call("user/search", RequestBody.create(JSON, body.toString()), SearchUserList.class, cb);
    }

    /** Users to show on the main screen's search panel. */
    public static void searchUser(ApiCallback<SearchUserList> cb) {
        post("user/searchUser", params(), SearchUserList.class, cb);
    }

    public static void likeUser(String uid, ApiCallback<MatchInfo> cb) {
        post("user/like", params("uid", uid), MatchInfo.class, cb);
    }

    /** uids: one or more user ids joined with ",". */
    public static void sayHello(String uids, ApiCallback<? super MatchInfo> cb) {
        // The wildcard lets a callback typed for a supertype of MatchInfo receive the result.
        post("user/sayHello", params("uids", uids), MatchInfo.class, cb);
    }

    public static void getFollowList(String page, String size, ApiCallback<FollowUser> cb) {
        post("follow/list", params("page", page, "size", size), FollowUser.class, cb);
    }

    public static void follow(String uid, ApiCallback<BaseModel> cb) {
        post("user/follow", params("uid", uid), BaseModel.class, cb);
    }

    public static void unfollow(String uid, ApiCallback<BaseModel> cb) {
        post("user/unfollow", params("uid", uid), BaseModel.class, cb);
    }

    public static void blockUser(String uid, ApiCallback<BaseModel> cb) {
        post("user/block", params("uid", uid), BaseModel.class, cb);
    }

    public static void unblockUser(String uid, ApiCallback<BaseModel> cb) {
        post("user/unblock", params("uid", uid), BaseModel.class, cb);
    }

    public static void getBlockStatus(String uid, ApiCallback<BlockBean> cb) {
        post("user/blockStatus", params("uid", uid), BlockBean.class, cb);
    }

    public static void reportUser(String uid, ApiCallback<BaseModel> cb) {
        // Sends an empty content string rather than leaving content out.
        reportUser(uid, "", cb);
    }

    public static void reportUser(String uid, String content, ApiCallback<BaseModel> cb) {
        post("user/report", params("uid", uid, "content", content), BaseModel.class, cb);
    }

    public static void sendAdvice(String detail, String contact, ApiCallback<BaseModel> cb) {
        post("user/advice", params("detail", detail, "contact", contact), BaseModel.class, cb);
    }

    // ======================== gifts, pay, VIP ========================

    public static void sendGift(long uid, String giftId, int count, ApiCallback<BaseResult> cb) {
        sendGift(uid, giftId, count, 0L, cb);
    }

    public static void sendGift(long uid, String giftId, int count, long roomId, ApiCallback<BaseResult> cb) {
        // Numbers are turned into text because post only carries strings, so the server receives
        // for example "count":"3".
        post("gift/send", params("uid", String.valueOf(uid), "giftId", giftId, "count", String.valueOf(count),
                "roomId", String.valueOf(roomId)), BaseResult.class, cb);
    }

    /** The gift dictionary (gift list, ask-gift entries) as its raw JSON text, as GiftPrefs.saveGiftList reads it. */
    public static void getGiftList(ApiCallback<String> cb) {
        post("gift/list", params(), String.class, cb);
    }

    /** type "1" = diamond packages; those are also kept for the purchase dialog (GiftPrefs.getPayWayJson). */
    public static void getPayWay(final String type, String fromTag, final ApiCallback<PayWay> cb) {
        // Wraps the caller's callback to cache diamond packages before passing the result on; the
        // wrapper itself runs on the main thread, so cb does too.
        post("pay/way", params("type", type, "fromTag", fromTag), PayWay.class, new ApiCallback<PayWay>() {
            @Override
            public void onResult(PayWay data, boolean isEmpty) {
                // Only type "1" with non-null data is cached.
                if ("1".equals(type) && data != null) {
                    // Saved before cb runs, so the caller already finds the cached copy; it is
                    // Gson's rendering of the model, not the server's own text.
                    GiftPrefs.savePayWayJson(gson.toJson(data));
                }
                cb.onResult(data, isEmpty);
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                cb.onError(msg, isNetworkError);
            }
        });
    }

    public static void getSwitch(String payChannel, ApiCallback<Switch> cb) {
        post("config/switch", params("payChannel", payChannel), Switch.class, cb);
    }

    /** The init data (dictionaries, label maps) as its raw JSON text. */
    public static void getInitData(ApiCallback<String> cb) {
        post("config/initData", params(), String.class, cb);
    }

    public static void getVipInfo(String type, ApiCallback<String> cb) {
        post("vip/info", params("type", type), String.class, cb);
    }

    public static void getBigVipHash(String type, ApiCallback<String> cb) {
        post("vip/bigVipHash", params("type", type), String.class, cb);
    }

    public static void getVipHash(ApiCallback<String> cb) {
        post("vip/vipHash", params(), String.class, cb);
    }

    public static void getVipCustomer(ApiCallback<VipCustomerModel> cb) {
        post("vip/customer", params(), VipCustomerModel.class, cb);
    }

    public static void getGiveMobile(ApiCallback<GiveMobileModel> cb) {
        post("phoneFee/info", params(), GiveMobileModel.class, cb);
    }

    // ======================== host: auto replies, records ========================

    public static void getHostAutoReply(ApiCallback<HostAutoReplyBean> cb) {
        post("autoReply/list", params(), HostAutoReplyBean.class, cb);
    }

    /** status "1" puts the reply in use, "-1" deletes it. */
    public static void setAutoReplyStatus(String guid, String status, ApiCallback<BaseModel> cb) {
        post("autoReply/status", params("guid", guid, "status", status), BaseModel.class, cb);
    }

    /** type "1" auto reply / "2" greeting; contentType "1" text (content) / "2" voice (audio file). */
    public static void addAutoReply(String type, String contentType, String content, File audio,
                                    String audioSecond, ApiCallback<BaseModel> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addPart(body, "type", type);
        addPart(body, "contentType", contentType);
        addPart(body, "content", content);
        addPart(body, "audioSecond", audioSecond);
        // Each null field is left out of the form, and a null or missing audio file sends no file
        // part.
        if (audio != null && audio.exists()) {
            body.addFormDataPart("file", audio.getName(), RequestBody.create(MediaType.parse("audio/*"), audio));
        }
        call("autoReply/add", body.build(), BaseModel.class, cb);
    }

    public static void getIncomeRecordList(int page, String size, ApiCallback<IncomeRecordList> cb) {
        // The int page is sent as text, like every post value.
        post("record/income", params("page", String.valueOf(page), "size", size), IncomeRecordList.class, cb);
    }

    public static void getWithdrawRecordList(int page, String size, ApiCallback<WithdrawRecordList> cb) {
        post("record/withdraw", params("page", String.valueOf(page), "size", size), WithdrawRecordList.class, cb);
    }

    // ======================== events, call reports ========================

    public static void reportEvent(String event, ApiCallback<BaseModel> cb) {
        post("event/report", params("event", event), BaseModel.class, cb);
    }

    public static void logEvent(String event, ApiCallback<BaseModel> cb) {
        // logEvent and reportClickEvent send the same request as reportEvent; only the method name
        // differs.
        reportEvent(event, cb);
    }

    public static void reportClickEvent(String event, ApiCallback<BaseModel> cb) {
        reportEvent(event, cb);
    }

    public static void reportCallStatus(String myId, String uid, String type, String status, ApiCallback<BaseModel> cb) {
        post("call/report", params("myId", myId, "uid", uid, "type", type, "status", status), BaseModel.class, cb);
    }

    public static void sendCallReport(String myId, String uid, String type, String status, ApiCallback<BaseModel> cb) {
        // Same request as reportCallStatus.
        reportCallStatus(myId, uid, type, status, cb);
    }

    // ======================== transport ========================

    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads alternating key and value; an odd trailing key is dropped, so params("a","1","b")
        // gives {a=1}. A repeated key keeps its last value, and HashMap order means the JSON key
        // order isn't fixed.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static void addPart(MultipartBody.Builder body, String name, String value) {
        // Null values are skipped since a form part carries text; empty strings are still sent.
        if (value != null) {
            body.addFormDataPart(name, value);
        }
    }

    static void post(String path, Map<String, String> params, Class<?> dataType, ApiCallback cb) {
        // Each value becomes a JSON string; a null value is written as JSON null rather than left
        // out, unlike addPart for forms.
        JsonObject body = new JsonObject();
        for (Entry<String, String> e : params.entrySet()) {
            body.addProperty(e.getKey(), e.getValue());
        }
        call(path, RequestBody.create(JSON, body.toString()), dataType, cb);
    }

    static void call(String path, RequestBody body, final Class<?> dataType, final ApiCallback cb) {
        // path is appended to baseUrl as is, so it must not start with "/" when baseUrl ends in
        // one.
        Request.Builder request = new Request.Builder().url(ApiConfig.baseUrl + path).post(body);
        // The token is read when the request is built, not when the reply arrives, and this value
        // is what loginAgain compares.
        String token = UserPrefs.getToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        // enqueue runs the request on OkHttp's threads, so both methods below run off the main
        // thread and deliver through the posting helpers.
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, cancellation included, becomes a network error with the
                // same fixed message.
                deliverError(cb, "网络连接失败，请稍后重试", true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and consumes it, so it is read only
                // once here.
                String text = response.body() != null ? response.body().string() : null;
                // HTTP error statuses and empty bodies count as network failures, not refusals, so
                // no server msg is shown for them.
                if (!response.isSuccessful() || TextUtils.isEmpty(text)) {
                    deliverError(cb, "网络连接失败，请稍后重试", true);
                    return;
                }
                JsonObject reply;
                try {
                    // A body that isn't a JSON object, such as an array, throws here and is
                    // reported as a network error.
                    reply = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    deliverError(cb, "网络连接失败，请稍后重试", true);
                    return;
                }
                // A missing code counts as -1 and so takes the refusal path.
                int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                // After starting the re-login, 1002 still falls through to the refusal path, so
                // the caller also gets onError with the server's msg.
                if (code == 1002) {
                    loginAgain(token);
                }
                if (code != 0) {
                    JsonElement msg = reply.get("msg");
                    // A refusal with no msg passes an empty string, never null.
                    deliverError(cb, msg != null && !msg.isJsonNull() ? msg.getAsString() : "", false);
                    return;
                }
                JsonElement data = reply.get("data");
                Object result = null;
                if (data != null && !data.isJsonNull()) {
                    // String callers get text: a JSON string without its quotes, other primitives
                    // as their text, and objects or arrays as compact JSON, so data {"a":1}
                    // arrives as {"a":1}.
                    if (dataType == String.class) {
                        result = data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    } else {
                        // Gson maps the data onto dataType's fields; keys with no matching field
                        // are ignored.
                        result = gson.fromJson(data, dataType);
                    }
                }
                // isEmpty looks at the raw JSON, not the converted object, so String calls and
                // model calls get the same flag for the same reply.
                deliverResult(cb, result, isEmpty(data));
            }
        });
    }

    /**
     * The server ended this device's session (the account logged in on another device): the
     * screens that close on SingleLoginFinishEvent close, and LoginNewActivity opens with its
     * ListParcelable ("您的账号在另一设备上登录").
     */
    private static void loginAgain(final String token) {
        main().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so endedToken is read and written there only; a request
                // sent without a token, or a token already handled, does nothing, so several 1002
                // replies for one session open the login screen once.
                if (TextUtils.isEmpty(token) || token.equals(endedToken)) {
                    return;
                }
                // Recorded before navigating so later 1002 replies for this token are ignored; a
                // new session with a different token can trigger it again.
                endedToken = token;
                EventBus.getDefault().post(new SingleLoginFinishEvent());
                ActivityNavigator.getInstance().startActivity(BaseApplication.getAppContext(),
                        LoginNewActivity.class, new ListParcelable(0));
            }
        });
    }

    /** No data, or a list reply whose lists are all empty. */
    private static boolean isEmpty(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return true;
        }
        // A bare array is empty only when it has no elements.
        if (data.isJsonArray()) {
            return data.getAsJsonArray().size() == 0;
        }
        // Strings, numbers and booleans always count as data.
        if (!data.isJsonObject()) {
            return false;
        }
        boolean hasList = false;
        // An object is empty only if it has at least one array field and every one is empty:
        // {"list":[],"total":0} is empty, {"list":[1]} is not, and {"name":"x"} is not because it
        // has no list. Nested objects aren't searched.
        for (Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                if (e.getValue().getAsJsonArray().size() > 0) {
                    return false;
                }
                hasList = true;
            }
        }
        return hasList;
    }

    /**
     * The raw callback relies on callers pairing cb with the model class they pass, and
     * ApiCallback<String> with String.class; a mismatch only shows up when onResult receives the
     * object.
     */
    @SuppressWarnings("unchecked")
    private static void deliverResult(final ApiCallback cb, final Object data, final boolean isEmpty) {
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(data, isEmpty);
            }
        });
    }

    static void deliverError(final ApiCallback cb, final String msg, final boolean isNetworkError) {
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(msg, isNetworkError);
            }
        });
    }

    private static Handler main() {
        // A new Handler each time, all on the main looper, so posted work runs on the main thread
        // after the current task.
        return new Handler(Looper.getMainLooper());
    }
}
