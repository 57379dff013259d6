/*
 * Shows one QA message popup at a time over a chat screen. The other user's question appears as a
 * playable clip when it is an http address, or as text otherwise, and the user can type a reply.
 * Sending passes the text to imService as an IM message, closes the popup and posts
 * ChatQAInterruptEvent. The static qaPopup field holds the current popup, so each show first
 * closes the one before it.
 */
package com.online.myceshidemo.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.QaMessage;
import com.online.myceshidemo.data.model.QaMsg;
import com.online.myceshidemo.event.ChatQAInterruptEvent;
import com.online.myceshidemo.event.MessageArrive;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天里的 QA 留言弹窗：显示对方的留言(语音可点播)，可输入文字回复
 */
public class CustomDialogAboutOther {

    /**
     * Tracks at most one popup. It is cleared before dismissal, so a repeated dismissDialog does
     * nothing.
     */
    private static PopupWindow qaPopup;

    /**
     * @param userAccount 对方 IM 账号
     * @param guid        对方用户 id
     * @param anchor      聊天页底部的 view，弹窗贴着它显示在底部
     */
    public static void qaMessageShow(final Activity activity, QaMessage qaMessage, final String userAccount, final String guid,
                                     final String avatar, final String nickName, QaMsg qaMsg, View anchor) {
        // Runs before the argument checks, so even a rejected call closes any earlier popup.
        dismissDialog();
        if (activity == null || activity.isFinishing() || qaMessage == null) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_qa_message, null);
        ImageView iv_avatar = contentView.findViewById(R.id.qa_message_iv_avatar);
        TextView tv_title = contentView.findViewById(R.id.qa_message_tv_title);
        TextView tv_close = contentView.findViewById(R.id.qa_message_tv_close);
        LinearLayout ll_voice = contentView.findViewById(R.id.qa_message_ll_voice);
        final ImageView iv_voice = contentView.findViewById(R.id.qa_message_iv_voice);
        TextView tv_question = contentView.findViewById(R.id.qa_message_tv_question);
        final EditText et_reply = contentView.findViewById(R.id.qa_message_et_reply);
        TextView tv_send = contentView.findViewById(R.id.qa_message_tv_send);

        ImgUtils.loadCircle(activity, avatar, iv_avatar);
        tv_title.setText(activity.getString(R.string.qa_message_title, nickName == null ? "" : nickName));

        final String question = qaMessage.getQuestionContent();
        // 语音留言的内容是音频地址，点一下播放；否则直接显示文字
        if (!TextUtils.isEmpty(question) && question.startsWith("http")) {
            // This is only a prefix test, so an https address also counts; an empty or null
            // question falls to the text branch and shows nothing.
            ll_voice.setVisibility(View.VISIBLE);
            tv_question.setVisibility(View.GONE);
            iv_voice.setImageResource(R.drawable.sound_wave_left3);
            // Each tap passes the same URL to RecordUtil.playWithAnimation; the listener resets
            // the wave icon when playback completes or pauses.
            ll_voice.setOnClickListener(v -> RecordUtil.getInstance().playWithAnimation(question, iv_voice, activity,
                    new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            iv_voice.setImageResource(R.drawable.sound_wave_left3);
                        }

                        @Override
                        public void onPaused() {
                            iv_voice.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }));
        } else {
            ll_voice.setVisibility(View.GONE);
            tv_question.setVisibility(View.VISIBLE);
            tv_question.setText(question);
        }

        tv_close.setOnClickListener(v -> dismissDialog());
        tv_send.setOnClickListener(v -> {
            String reply = et_reply.getText().toString().trim();
            // Blank trimmed input only shows a toast and keeps the popup open.
            if (TextUtils.isEmpty(reply)) {
                ToastUtil.show(activity.getString(R.string.qa_message_empty));
                return;
            }
            // The popup closes and ChatQAInterruptEvent is posted whatever the send outcome, even
            // when sendReply returns early because imService is null.
            sendReply(guid, userAccount, nickName, avatar, reply);
            dismissDialog();
            // 回复过留言后，未付费用户在这个聊天里被拦截(ChatActivity 按对方 id 记下)
            EventBus.getDefault().post(new ChatQAInterruptEvent(guid));
        });

        // The popup is made focusable (last argument true) so the EditText can take keyboard
        // input. ADJUST_RESIZE resizes it above the keyboard, and the transparent background lets
        // the layout's own background show.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Stops any playing clip whenever the popup closes, by any route.
        popupWindow.setOnDismissListener(() -> {
            if (RecordUtil.getInstance().isPlaying()) {
                RecordUtil.getInstance().stop();
            }
        });
        qaPopup = popupWindow;
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static void dismissDialog() {
        PopupWindow popupWindow = qaPopup;
        qaPopup = null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 回复以文字消息发给对方
     */
    private static void sendReply(final String guid, String userAccount, String nickName, String avatar, String reply) {
        // Nothing is sent when imService is null. On success, MessageArrive(guid) is posted so
        // chat screens can refresh; a failure is ignored.
        if (BaseApplication.imService == null) {
            return;
        }
        SendMessageParam param = new SendMessageParam(guid, userAccount, nickName, avatar,
                UserPrefs.getSenderInfo(), reply, 1, 2);
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean result) {
                EventBus.getDefault().post(new MessageArrive(guid));
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
