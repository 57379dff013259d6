/*
 * Drives the chat screen through ChatContract.ChatView. The list is rebuilt from the IM store's
 * messages for the current userId, trimmed to the newest shownCount, and every successful send
 * reloads it the same way. Messages that are not in the store, such as relay JSON and service
 * messages, are only appended to the adapter's current list, so the next reload from the store
 * replaces them. Voice recording is a start, update and stop sequence keyed on a non-null
 * recorder, and call channels go through OkHttp and come back to the main thread via mainHandler.
 * release() stops any recording and drops results still queued for the view.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.basetools.CallHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.Logger;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.GsonUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConstants;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.CreateChannelResult;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.okhttp.OkHttpHelper;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天界面 Presenter：消息取自 IM 的本地存储（BaseApplication.imService），发送经 IM 转发；
 * 语音录制、图片选择、通话频道创建和玫瑰数刷新也在这里。
 */
public class ChatPresenter {
    /** Messages shown per page; pull-to-refresh shows one page more. */
    private static final int PAGE_SIZE = 20;
    /** What the chat screen sends 250 ms after the input is touched: scroll to the newest message. */
    private static final int MSG_SCROLL_TO_BOTTOM = 100;
    /** A voice message needs at least this long a recording. */
    private static final long MIN_RECORD_MS = 1000;
    /** Moving the finger this far above the button cancels the recording. */
    private static final float CANCEL_DISTANCE_PX = 100;
    /** Server code: the chat or call needs VIP. */
    private static final int CODE_NEED_VIP = 1304;
    /** Server code: not enough balance for the call. */
    private static final int CODE_NO_BALANCE = 1100;
    /**
     * Body type of the call-channel request; the params map is sent as a JSON object.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final ChatContract.ChatView view;
    /**
     * Taken from the view once at construction; used for strings, the cache directory and the
     * photo picker.
     */
    private final Context context;
    private final String account;
    /**
     * Not final, because setCurrentUid replaces it; every later load, send and call uses the new
     * value.
     */
    private long userId;
    private final String nickName;
    private final String avatar;
    /** IM message type used for typed text (1 = text). */
    private final int textType;

    /**
     * Grows by PAGE_SIZE on each loadMore and is never reset, so reloads after paging keep showing
     * the larger window.
     */
    private int shownCount = PAGE_SIZE;
    /**
     * Non-null only while a recording is being set up or running; updateRecording and
     * stopRecording do nothing without it.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    /**
     * Set while the finger is in the cancel zone, and also when stopping the recorder fails, so
     * stopRecording then discards the file.
     */
    private boolean recordCancelled;
    /**
     * Brings OkHttp callback results onto the main thread; release() clears whatever is still
     * queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatPresenter(ChatContract.ChatView view, String account, long userId, String nickName,
                         String avatar, int textType) {
        this.view = view;
        this.context = view.getViewContext();
        this.account = account;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.textType = textType;
    }

    /** Opens the conversation: its messages count as read, and the rose count is fetched. */
    public void start() {
        // Without an IM service the conversation is not marked read, but the rose count is still
        // fetched.
        if (BaseApplication.imService != null) {
            BaseApplication.imService.markRead(userId);
        }
        refreshRoseCount();
    }

    /**
     * Switches the presenter to another peer and, when the IM service is present, tells it which
     * uid is the open chat.
     */
    public void setCurrentUid(long uid) {
        this.userId = uid;
        if (BaseApplication.imService != null) {
            BaseApplication.imService.setChatUid(uid);
        }
    }

    // ======================== 消息列表 ========================

    /** Shows the newest page of the conversation from the IM store and scrolls to the end. */
    public void loadMessages() {
        showMessages();
        view.hideMoreMenu();
    }

    /** Pull-to-refresh: one page of older messages more. */
    public void loadMore() {
        // For example, a window of 20 becomes 40 on the first pull.
        shownCount += PAGE_SIZE;
        showMessages();
        view.stopRefreshing();
    }

    public void refreshMessages() {
        loadMessages();
    }

    /**
     * Reloads the conversation. With {@code intercept} true the bottom bar shows the paywall
     * (receive button) for users who may not chat freely; with false it shows the input bar.
     */
    public void refresh(boolean intercept) {
        loadMessages();
        view.updateBottomBar(intercept);
    }

    /** A message to or from {@code uid} arrived: mark it read while this chat is open and reload. */
    public void reloadFor(String uid) {
        // uid arrives as a string, so userId is compared by its decimal form; messages for other
        // peers still cause this chat to reload.
        if (BaseApplication.imService != null && String.valueOf(userId).equals(uid)) {
            BaseApplication.imService.markRead(userId);
        }
        loadMessages();
    }

    /** A message (relay JSON) for this chat, shown at the end of the list. */
    public void updateChatData(String chatData) {
        com.juzhionline.im.db.Message message = new Gson().fromJson(chatData, com.juzhionline.im.db.Message.class);
        // Only messages from this chat's peer, or those with flag 1, are shown; anything else and
        // a null parse result are ignored. Nothing is written to the store.
        if (message != null && (String.valueOf(userId).equals(message.getFromUid()) || message.getFlag() == 1)) {
            appendLocal(message);
        }
    }

    /** Shows a message the server sent on the service account's behalf (not kept in the store). */
    public void showServiceMessage(NettyMessage nettyMessage) {
        // Builds the same JSON shape the store's Message is parsed from, with type 1 and an id
        // made of local- and the current time.
        JsonObject json = new JsonObject();
        json.addProperty("msgId", "local-" + System.currentTimeMillis());
        json.addProperty("fromUid", String.valueOf(nettyMessage.getSendUserId()));
        json.addProperty("fromNickName", nettyMessage.getSendUserName());
        json.addProperty("fromAvatar", nettyMessage.getSendUserIcon());
        json.addProperty("toUid", String.valueOf(nettyMessage.getRecvUserId()));
        json.addProperty("type", 1);
        json.addProperty("content", nettyMessage.getContent());
        json.addProperty("createTime", System.currentTimeMillis());
        appendLocal(new Gson().fromJson(json, com.juzhionline.im.db.Message.class));
    }

    /** Messages the chat screen's handler passes on. */
    public void handleMessage(Message msg) {
        // Only the scroll message is acted on, by closing the more menu; any other what value is
        // ignored.
        if (msg.what == MSG_SCROLL_TO_BOTTOM) {
            view.hideMoreMenu();
        }
    }

    /**
     * Binds the newest shownCount messages. With 45 stored and shownCount 20, from is 25 and items
     * 25 to 44 show; with 10 stored, from is clamped to 0 and all show. The sublist is copied so
     * the adapter holds its own list, and without an IM service an empty list is bound.
     */
    private void showMessages() {
        List<com.juzhionline.im.db.Message> all = BaseApplication.imService != null
                ? BaseApplication.imService.getMessages(userId) : new ArrayList<>();
        int from = Math.max(0, all.size() - shownCount);
        view.getAdapter().bind(new ArrayList<>(all.subList(from, all.size())));
    }

    @SuppressWarnings("unchecked")
    private void appendLocal(com.juzhionline.im.db.Message message) {
        // Works on a copy of what the adapter shows, so the added entry lasts only until the next
        // reload from the store.
        List<com.juzhionline.im.db.Message> list = new ArrayList<>(view.getAdapter().getAdapterDataList());
        list.add(message);
        view.getAdapter().bind(list);
        view.hideMoreMenu();
    }

    // ======================== 发送 ========================

    /** The greeting sent when a conversation is opened with nothing in it yet. */
    public void sendGreeting() {
        // Sent only into an empty conversation, so reopening a chat that already has messages
        // sends nothing.
        if (BaseApplication.imService == null || !BaseApplication.imService.getMessages(userId).isEmpty()) {
            return;
        }
        send(context.getString(R.string.chat_greeting), textType, false);
    }

    public void sendText() {
        String text = view.getInputText();
        // Whitespace-only input is ignored and left in the box; otherwise the untrimmed text is
        // sent.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        view.clearInput();
        send(text, textType, true);
    }

    /** Album (false) or camera (true); the cropped picture is sent as an image message. */
    public void selectImage(boolean camera) {
        // Camera maps to mode 1 and album to mode 2; the returned path itself becomes the content
        // of a type 3 message, and an empty path sends nothing.
        PhotoSelectActivity.start(context, camera ? 1 : 2, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String fullImagePath) {
                if (!TextUtils.isEmpty(fullImagePath)) {
                    send(fullImagePath, 3, true);
                }
            }
        });
    }

    /**
     * Sends through the IM relay. A refusal with the VIP code shows the pay dialog and the paywall
     * bar; other refusals are toasted. With {@code report} false (the greeting) failures stay silent.
     */
    private void send(String content, int type, final boolean report) {
        if (BaseApplication.imService == null) {
            return;
        }
        SendMessageParam param = new SendMessageParam(String.valueOf(userId), account, nickName, avatar,
                UserPrefs.getExtendInfo(), content, type, 2);
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                // The sent message appears by reloading from the store rather than by appending it
                // locally.
                loadMessages();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures of the greeting stay silent, so opening a chat never pops a dialog by
                // itself.
                if (!report) {
                    return;
                }
                if (code == CODE_NEED_VIP) {
                    view.showVipDialog(msg);
                    view.showPaywallBar();
                } else {
                    view.showToast(msg);
                }
            }
        });
    }

    // ======================== 语音 ========================

    public void startRecording() {
        recordCancelled = false;
        // A new file for each recording in the cache directory, named by its start time; it is
        // deleted on cancel or when the recording is too short.
        recordFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Any other order makes it throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The clock starts only after start() succeeds, so the measured length excludes setup.
            recordStart = System.currentTimeMillis();
            view.showRecordPopup(1);
        } catch (IOException | RuntimeException e) {
            // Any setup failure leaves recorder null again, so the later update and stop calls do
            // nothing.
            Logger.d("ChatPresenter", "record failed: " + e);
            releaseRecorder();
            view.showToast(context.getString(R.string.auto_reply_record_failed));
        }
    }

    /** Sliding up far enough switches the popup to "release to cancel". */
    public void updateRecording(MotionEvent event) {
        if (recorder == null) {
            return;
        }
        // The touch Y is relative to the touched view, so a negative value means above its top.
        // For example, y -150 is past -100 and cancels, while y -50 does not.
        boolean cancel = event.getY() < -CANCEL_DISTANCE_PX;
        // The popup is redrawn only when the state flips, not on every move event.
        if (cancel != recordCancelled) {
            recordCancelled = cancel;
            view.showRecordPopup(cancel ? 2 : 1);
        }
    }

    /** Ends the recording and sends it unless it was cancelled or too short. */
    public void stopRecording() {
        // The popup closes even when no recording ran, as after a failed start.
        view.dismissRecordPopup();
        if (recorder == null) {
            return;
        }
        // The length is taken before releasing. For example, a start at 10000 ms and a stop at
        // 10800 ms give 800 ms, under MIN_RECORD_MS, so the file is deleted with a toast.
        long duration = System.currentTimeMillis() - recordStart;
        // Releasing has to come before the cancel check, because a failed stop sets
        // recordCancelled.
        releaseRecorder();
        if (recordCancelled) {
            recordFile.delete();
        } else if (duration < MIN_RECORD_MS) {
            recordFile.delete();
            view.showToast(context.getString(R.string.chat_record_too_short));
        } else {
            // Type 2 carries the local file path of the recording.
            send(recordFile.getAbsolutePath(), 2, true);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop right after start throws; the file is then unusable and is not sent
                recordCancelled = true;
            }
            recorder.release();
            recorder = null;
        }
    }

    public void release() {
        releaseRecorder();
        // Drops queued channel results so none of them reach the view after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    // ======================== 通话 ========================

    public void callPhone() {
        createCallChannel(CallPluginHelper.TYPE_VOICE);
    }

    public void callVideo() {
        createCallChannel(CallPluginHelper.TYPE_VIDEO);
    }

    /**
     * Asks the server for a call channel (as the profile screen does): code 1 starts the call
     * plugin, the VIP code shows the pay dialog, too little balance the rose dialog, anything else
     * the server's message.
     */
    private void createCallChannel(final int type) {
        // The body holds the call type, the peer's id and the platform; the token goes in a
        // header.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("remoteUserId", String.valueOf(userId));
        params.put("platform", PlatformPrefs.getPlatform());
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiConstants.CREATE_CHANNEL_URL)
                .post(RequestBody.create(JSON, GsonUtils.toJson(params)))
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back off the main thread, so view work is posted through
                // mainHandler.
                mainHandler.post(() -> view.showToast(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed here on the callback thread, and only the result is posted.
                final CreateChannelResult result = GsonUtils.fromJson(response.body().string(), CreateChannelResult.class);
                mainHandler.post(() -> onChannelResult(result, type));
            }
        });
    }

    private void onChannelResult(CreateChannelResult result, int type) {
        // A null parse result is ignored without any feedback.
        if (result == null) {
            return;
        }
        // Code 1 with empty data falls through to the last branch and toasts the server message.
        if (result.getCode() == 1 && !TextUtils.isEmpty(result.getData())) {
            Intent intent = CallHelper.createCallIntentForPlugin(Long.parseLong(result.getData()), type,
                    userId, nickName, avatar, 0, null);
            // The call screen runs inside a RePlugin plugin and is started with the application
            // context.
            RePlugin.startActivity(BaseApplication.getAppContext(), intent);
        } else if (result.getCode() == CODE_NEED_VIP) {
            view.showVipDialog(result.getMsg());
        } else if (result.getCode() == CODE_NO_BALANCE) {
            view.showBuyRoseDialog();
        } else {
            view.showToast(result.getMsg());
        }
    }

    // ======================== 玫瑰 ========================

    public void refreshRoseCount() {
        UserApi.getMyInfo(new ApiCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean flag) {
                // Any of these levels may be missing, and then the shown count stays as it was;
                // errors leave it unchanged the same way.
                if (data != null && data.getUserDetail() != null && data.getUserDetail().getUserBean() != null) {
                    view.showRoseCount(data.getUserDetail().getUserBean().getRose());
                }
            }

            @Override
            public void onError(String msg, boolean flag) {
            }
        });
    }
}
