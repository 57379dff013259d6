/*
 * Binds each received message row of a chat list onto one shared layout, turning its sections on
 * or off by message type and extendType, and its branches hide the sections of other kinds that a
 * reused holder may still show. bindLeftMessage runs its checks in order: type 10 notices, revoke
 * state, the time header, gift JSON, then the extendType cases for voice clips, gifts, call
 * invites and private media, and last plain text with phone and web links. Taps reach calls
 * through CallPluginHelper, gifts through UserApi and the IM service, and players through the
 * navigators. Call-invite countdowns share the provider's timer fields, its invite id set and its
 * auto-reject flag with the Handler that stops a refused row's timer.
 */
package com.online.myceshidemo.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.MediaFileUtil;
import com.online.library.util.ScreenUtil;
import com.online.library.util.TimeUtil;
import com.online.library.util.ToastUtil;
import com.online.library.widget.ChatImageView;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.common.GivePrivateMessageGiftDialog;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.PicPrefs;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.Gift;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.data.model.PicInfoData;
import com.online.myceshidemo.data.model.QaMessage;
import com.online.myceshidemo.data.model.QaMsg;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.event.QAEvent;
import com.online.myceshidemo.event.SeeDetailEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams.ShortVideoParams;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.parcelable.PrivateMessageParcelable;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.view.dialog.DialogLauncher;
import com.online.myceshidemo.view.dialog.GiveGiftCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * This binds the left-side chat rows: time notices, revoked notices, gifts, voice clips, call
 * invites with a 30 s countdown, private image or video, and plain text with clickable links. One
 * instance serves every row, so the timer, click-time and flag fields are shared across rows; each
 * row's own countdown is kept on its holder's countdown view.
 */
public class LeftChatItemProvider implements ItemViewProvider {
    /**
     * Supplies strings, drawables and the screen width, and starts the link activity, the dialer
     * and the dialogs opened from rows.
     */
    private Context context;
    /**
     * The chat partner's avatar, loaded into every non-notice row and handed to acceptCall; it is
     * never read from the message itself.
     */
    private String avatarUrl;
    /**
     * Only checked for null before a call invite goes out; when it is null, sendCallInvite sends
     * nothing.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Must hold the same messages at the same positions as the adapter, because the time header
     * reads messages.get(position - 1) to compare send times.
     */
    private List<com.juzhionline.im.db.Message> messages;
    /**
     * Shared by every row, so a tap accepted on one row's accept or callback button makes both
     * buttons on all rows ignore taps for the next 2000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Only the timer from the latest bind is held here. A later bind of another invite row
     * overwrites the reference, while the earlier timer keeps running until its holder is bound
     * again or its row is refused.
     */
    private CountDownTimer inviteCountdown;
    /**
     * Timer of the latest invite bound when it was between 2000 and 30000 ms old; as with
     * inviteCountdown, only the newest reference is kept.
     */
    private CountDownTimer remainCountdown;
    /**
     * Ids of the invites that were fresh (at most 2000 ms old) when first bound. Whichever of their
     * countdowns ends, the first one or one started when the row is bound again, reports "3" once.
     */
    private final Set<String> liveInvites = new HashSet<>();
    /**
     * Accept and refuse both clear this flag. No shown code sets it back to
     * true, so after one of those, a fresh-invite timer that ends on any row no longer reports
     * "3".
     */
    private boolean autoRejectEnabled = true;
    /**
     * This Handler is created without a Looper argument, so it uses the looper of the thread that
     * builds the provider. Messages 1 and 2 carry the refused row's timer; a stored timer is stopped,
     * with onFinish() called by hand because CountDownTimer.cancel() never calls it, only when it is
     * that timer, so another row's countdown runs on.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both codes are handled alike; each message carries, as obj, the timer of the row
                // whose refuse button was tapped.
                case 1:
                case 2:
                    if (inviteCountdown != null && inviteCountdown == msg.obj) {
                        inviteCountdown.cancel();
                        inviteCountdown.onFinish();
                        // Clearing the field makes a second message for the same timer do nothing.
                        inviteCountdown = null;
                    }

                    // The same identity check runs on remainCountdown, so a message whose timer
                    // matches neither field changes nothing.
                    if (remainCountdown != null && remainCountdown == msg.obj) {
                        remainCountdown.cancel();
                        remainCountdown.onFinish();
                        remainCountdown = null;
                    }
                    break;
            }
        }
    };

    /**
     * The list is held by reference, so messages added to the adapter's list later are seen by the
     * time-header lookup.
     */
    public LeftChatItemProvider(Context context, String avatarUrl, androidx.fragment.app.FragmentManager fragmentManager,
                                List<com.juzhionline.im.db.Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.fragmentManager = fragmentManager;
        this.messages = messages;
    }

    /**
     * Every row kind uses this one layout; bindLeftMessage decides which of its sections show.
     */
    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_left;
    }

    /**
     * The cast is unchecked, so the adapter must pass only Message objects here.
     */
    @Override
    public boolean isViewType(Object data, int position) {
        return isLeftViewType((com.juzhionline.im.db.Message) data, position);
    }

    /**
     * Traced: type 1 with flag 0 gives true; type 1 with flag 1 gives false; type 4 with
     * extendType 3 and flag 0 gives true; type 10 with flag 1 gives true.
     */
    public boolean isLeftViewType(com.juzhionline.im.db.Message message, int position) {
        // The flag must be 0 for type 1 and for extendType 3 (private media); other received
        // images and videos go to LeftVideoMessageProvider. Type 10 matches with any flag, because
        // the || sits outside the && group.
        return ((message.getType() == 1 || message.getExtendType() == 3)
                && message.getFlag() == 0) || (message.getType() == 10);
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        bindLeftMessage((com.juzhionline.im.db.Message) data, position, holder);
    }

    /**
     * Rewrites the holder from the message each time, because holders are reused for other rows.
     * It also mutates the message's content and the provider's shared invite state, and sets
     * listeners and timers that capture this holder's views.
     */
    public void bindLeftMessage(com.juzhionline.im.db.Message message, int position, RecyclerViewHolder holder) {
        // Every "%s" in the content is replaced by the fixed word in the code and the result is
        // stored back on the message, so later binds find nothing to replace. replaceAll reads
        // "%s" as a regex, but it has no special characters, so each occurrence is replaced
        // literally.
        if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s")) {
            String content = message.getContent();
            content = content.replaceAll("%s", "对方");
            message.setContent(content);
        }

        // A type 10 row is a notice: the content goes into the time text view instead of a
        // formatted time, the avatar, text and invite sections are hidden, and nothing further in
        // this method runs.
        if (message.getType() == 10) {
            holder.setText(R.id.item_chat_text_time_left, message.getContent());
            holder.setVisibility(R.id.item_chat_send_video_left, false);
            holder.setVisibility(R.id.item_chat_text_avatar_left, false);
            holder.setVisibility(R.id.item_chat_text_left, false);
            holder.setVisibility(R.id.item_chat_text_time_left, true);
        } else {
            holder.setVisibility(R.id.item_chat_send_video_left, true);
            holder.setVisibility(R.id.item_chat_text_avatar_left, true);

            ImageView imageView = holder.getView(R.id.item_chat_text_avatar_left);
            // withdraw is a local copy; changing it below alters only the later checks in this
            // bind, not the message.
            int withdraw = message.getWithdraw();
            if (withdraw == 1) {
                int delayTime = 0;

                // A pending-revoke marker makes the first bind after a revoke a delayed one: the
                // marker is cleared, the avatar is loaded, and the revoke notice appears a few
                // seconds later. Binds after that find no marker and show the notice at once.
                if (UserPrefs.hasPendingRevoke(message.getMsgId())) {
                    UserPrefs.clearPendingRevoke(message.getMsgId());
                    Random random = new Random();
                    // nextInt(4) returns 0 to 3, so adding 2 gives a delay of 2, 3, 4 or 5
                    // seconds.
                    delayTime = random.nextInt(4) + 2; // 生成2-5秒的随机delay
                    // 被撤回：加载头像
                    ImgUtils.loadCircle(context, avatarUrl, imageView);

                    // Moving withdraw off 1 lets the text-path checks that test withdraw != 1 show
                    // the message text during the delay, until the posted runnable hides it.
                    withdraw = 2;
                }

                // With no delay the notice replaces the message at once: the revocation text shows
                // and the avatar, text and invite sections are hidden.
                if (delayTime == 0) {
                    holder.setVisibility(R.id.item_chat_text_revocation, true);
                    holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));
                    imageView.setVisibility(View.GONE);
                    holder.setVisibility(R.id.item_chat_send_video_left, false);
                    holder.setVisibility(R.id.item_chat_text_left, false);
                } else {
                    // The runnable captures this holder and avatar view and runs 2000 to 5000 ms
                    // later on the looper of the binding thread, applying the same hiding as the
                    // no-delay branch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.setVisibility(R.id.item_chat_text_revocation, true);
                            holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));
                            imageView.setVisibility(View.GONE);
                            holder.setVisibility(R.id.item_chat_send_video_left, false);
                            holder.setVisibility(R.id.item_chat_text_left, false);
                        }
                    }, delayTime * 1000);
                }
            } else {
                // A row that is not revoked hides the notice a reused holder may still show and
                // loads the avatar again.
                holder.setVisibility(R.id.item_chat_text_revocation, false);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    ImgUtils.loadCircle(context, avatarUrl, imageView);
                }
            }

            TextView timeTv = holder.getView(R.id.item_chat_send_video_tv_countdown_left);
            // A holder bound again stops the countdown it ran for the row it showed before, so an
            // old timer neither updates these views nor reports for them.
            if (timeTv.getTag() instanceof CountDownTimer) {
                ((CountDownTimer) timeTv.getTag()).cancel();
            }
            // These views are fetched once per bind and captured by the listeners and timers set
            // further down.
            ImageView send_video_left = holder.getView(R.id.item_chat_send_video_iv_left);
            TextView price_tv = holder.getView(R.id.item_chat_send_video_tv_price_left);
            TextView price_tv_in = holder.getView(R.id.item_chat_send_video_tv_charge_left);
            TextView invite_tv_refuse = holder.getView(R.id.item_chat_send_video_tv_refuse_left);
            TextView callbackButton = holder.getView(R.id.item_chat_send_video_tv_callback_left);
            TextView invite_tv_accept = holder.getView(R.id.item_chat_send_video_tv_accept_left);
            TextView inviteLabel = holder.getView(R.id.item_chat_send_video_tv_left);

            ImageView send_private_message_left = holder.getView(R.id.item_chat_private_message_iv_left);
            ImageView send_text_left = holder.getView(R.id.iv_send_text);
            TextView send_private_message_tv_left = holder.getView(R.id.item_chat_private_message_tv_left);
            TextView tv_send_type = holder.getView(R.id.tv_send_type);
            TextView tv_send_text_click = holder.getView(R.id.tv_send_text_click);
            TextView send_private_message_tv_callback_left = holder.getView(R.id.item_chat_private_message_tv_callback_left);

            ChatImageView private_image_left = holder.getView(R.id.item_chat_image_left);
            RelativeLayout image_click_view = holder.getView(R.id.item_chat_private_image_left);

            ImageView private_video = holder.getView(R.id.private_video_lock_iv_left);
            RelativeLayout item_private_video_unlock_left = holder.getView(R.id.item_private_video_unlock_left);

            ImageView chat_voice_iv_lfet = holder.getView(R.id.item_chat_voice_left);
            TextView chat_voice_tv_time_lfet = holder.getView(R.id.item_chat_voice_left_duration);
            LinearLayout chat_voice_ll_lfet = holder.getView(R.id.item_chat_voice_left_ll);

            View view = holder.getView(R.id.item_chat_view_bottom);
            LinearLayout mGiftLl = holder.getView(R.id.item_chat_ll_left_send_gifts);
            ImageView mGiftIv = holder.getView(R.id.item_chat_iv_left_gifts);
            TextView mGiftTv = holder.getView(R.id.item_chat_tv_left_meinv_or_shuaige);
            TextView mGiftNumTv = holder.getView(R.id.item_chat_tv_left_gifts_num);

            LinearLayout mChatVoiceQaLl = holder.getView(R.id.item_chat_voice_left_ll_qa_voice);
            ImageView mChatVoiceQaIv = holder.getView(R.id.item_chat_voice_iv_qa_left);
            TextView mChatVoiceQaTv = holder.getView(R.id.item_chat_voice_tv_qa_time);

            // Tapping the avatar only posts a SeeDetailEvent; the provider opens nothing itself.
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SeeDetailEvent());
                    }
                });
            }

            if (message != null) {
                // The gap counts whole minutes by integer division. A previous message at 10:00:00
                // and this one at 10:05:59 give 359000 / 60000 = 5, which is not above 5, so the
                // time stays hidden; at 10:06:00 the result is 6 and the time shows.
                if (position > 0) {
                    com.juzhionline.im.db.Message previousMessage = messages.get(position -1);
                    long previousTime = previousMessage.getCreateTime();
                    if ((message.getCreateTime() - previousTime)/(60 * 1000) > 5) {
                        holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                        holder.setText(R.id.item_chat_text_time_left, TimeUtil.formatTime(message.getCreateTime()));
                    } else {
                        TextView itemChatText = holder.getView(R.id.item_chat_text_time_left);
                        if (itemChatText != null) {
                            itemChatText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Position 0 has no earlier message, so its time always shows.
                    holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_left, TimeUtil.formatTime(message.getCreateTime()));
                }

                // Content that reads as gift JSON is shown as a gift; other text, braces or not, takes
                // the text path. Content must be non-null here, because contains is called on it
                // directly.
                if (RightTextMessageProvider.isGiftJson(message.getContent(), PicInfo.class)) {
                    // Hiding the text, voice, private and invite sections first keeps a reused
                    // holder from showing its earlier kind beside the gift.
                    holder.setVisibility(R.id.item_chat_text_left, false);
                    holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                    holder.setVisibility(R.id.item_chat_private_message_left, false);
                    holder.setVisibility(R.id.item_private_video_unlock_left, false);
                    holder.setVisibility(R.id.item_chat_private_image_left, false);
                    holder.setVisibility(R.id.item_chat_send_video_left, false);

                    mGiftLl.setVisibility(View.VISIBLE);

                    Gson gson = new Gson();
                    String giftJson = message.getContent();
                    // Gson fills a PicInfo from the content; the count line is picNum, then the
                    // one string, then picName, so a picNum of 3 starts the line with "3".
                    PicInfo picInfo = gson.fromJson(giftJson, PicInfo.class);
                    if (picInfo != null) {
                        ImgUtils.load(context, picInfo.getPicIcon(), mGiftIv);
                        // The greeting follows the current user's gender from UserPrefs, not the
                        // sender's.
                        if (UserPrefs.isMale()) {
                            mGiftTv.setText(context.getString(R.string.hi_boy));
                        } else {
                            mGiftTv.setText(context.getString(R.string.hi_girl));
                        }
                        mGiftNumTv.setText(picInfo.getPicNum() + context.getString(R.string.one) + picInfo.getPicName());
                    }

                } else {
                    if (mGiftLl != null) {
                        mGiftLl.setVisibility(View.GONE);
                    }

                    String fromNickName = message.getFromNickName();
                    String fromAvatar = message.getFromAvatar();
                    String fromAccount = message.getFromAccount();
                    String fromUid = message.getFromUid() + "";
                    int extendType =message.getExtendType();
                    int hostCallTag = message.getHostCallTag();

                    // A hostPrice entry in ext sets the price label with the unit string appended;
                    // whether that label shows is decided later, only for invite rows, by the pay
                    // switch.
                    Map<String, String> ext = message.getExt();
                    if (ext != null && ext.size() > 0) {
                        String hostPrice = ext.get("hostPrice");
                        if (!TextUtils.isEmpty(hostPrice)) {
                            price_tv.setText(hostPrice + context.getString(R.string.invite_video_unit));
                        }
                    }

                    // ExtendType 19 is a question with a voice clip: the QA voice section replaces
                    // the text and invite sections, and the message's audio duration shows with a
                    // trailing quote mark, such as 12'. This branch and the mp3 one don't end the
                    // chain; both fall through to the checks below, and 19 also reaches the final
                    // text branch.
                    if (extendType == 19) {
                        mChatVoiceQaLl.setVisibility(View.VISIBLE);
                        mChatVoiceQaIv.setVisibility(View.VISIBLE);
                        mChatVoiceQaTv.setVisibility(View.VISIBLE);
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                        String messageContent = message.getQaContent();
                        if (!TextUtils.isEmpty(messageContent)) {
                            Gson gson = new Gson();
                            QaMessage qaMessage = gson.fromJson(messageContent, QaMessage.class);
                            if (qaMessage != null) {
                                QaMsg qaMsg = new QaMsg(message.getMsgId(),
                                        message.getFromAccount(),
                                        1);

                                // While the message's QA click status is 0, each bind posts a
                                // QAEvent with the parsed question, so a row bound again posts it
                                // again.
                                if (message.getQaClickStatus() == 0) {
                                    QAEvent qaEvent = new QAEvent(qaMessage, message.getFromAccount(),
                                            message.getFromUid(), qaMsg);
                                    EventBus.getDefault().post(qaEvent);
                                }
                                mChatVoiceQaTv.setText(TextUtils.concat(message.getAudioDuration() + "", "'").toString());
                                mChatVoiceQaLl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Playback goes through RecordUtil's shared instance with
                                        // the question content and the wave icon; both listener
                                        // callbacks reset the icon to the third wave frame.
                                        RecordUtil.getInstance().playWithAnimation(qaMessage.getQuestionContent(),
                                                mChatVoiceQaIv, context,
                                                new RecordUtil.OnPlayerListener() {
                                                    @Override
                                                    public void onCompleted() {
                                                        mChatVoiceQaIv.setImageResource(R.drawable.sound_wave_left3);
                                                    }

                                                    @Override
                                                    public void onPaused() {
                                                        mChatVoiceQaIv.setImageResource(R.drawable.sound_wave_left3);
                                                    }
                                                });
                                    }
                                });
                            }
                        }

                    } else if (message.getContent().contains(".mp3")) {
                        // Content holding ".mp3" is treated as a playable clip and gets the same
                        // voice section as a question.
                        mChatVoiceQaLl.setVisibility(View.VISIBLE);
                        mChatVoiceQaIv.setVisibility(View.VISIBLE);
                        mChatVoiceQaTv.setVisibility(View.VISIBLE);
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                        // The label is fixed: 4 + 1 + "" is evaluated left to right to "5", so
                        // every such clip shows 5'.
                        mChatVoiceQaTv.setText(TextUtils.concat(4 + 1 + "", "'").toString());
                        mChatVoiceQaLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds a fresh three-frame wave animation, passing 200
                                // to Util.getFrameAnim as the frame duration, and starts it on the
                                // icon before playback begins.
                                List<Drawable> mAnimationList = new ArrayList<>();
                                mAnimationList.add(context.getDrawable(R.drawable.sound_wave_left1));
                                mAnimationList.add(context.getDrawable(R.drawable.sound_wave_left2));
                                mAnimationList.add(context.getDrawable(R.drawable.sound_wave_left3));

                                AnimationDrawable animationDrawable = Util.getFrameAnim(mAnimationList, true, 200);
                                holder.setImageDrawable(R.id.item_chat_voice_iv_qa_left, animationDrawable);
                                animationDrawable.start();

                                // A clip already playing is stopped before this one is played.
                                if (RecordUtil.getInstance().isPlaying()) {
                                    RecordUtil.getInstance().stop();
                                }

                                // Completion or pause stops the animation and leaves the static
                                // third frame on the icon.
                                RecordUtil.getInstance().play(message.getContent(), new RecordUtil.OnPlayerListener() {
                                    @Override
                                    public void onCompleted() {
                                        animationDrawable.stop();
                                        mChatVoiceQaIv.setImageResource(R.drawable.sound_wave_left3);
                                    }

                                    @Override
                                    public void onPaused() {
                                        animationDrawable.stop();
                                        mChatVoiceQaIv.setImageResource(R.drawable.sound_wave_left3);
                                    }
                                });
                            }
                        });
                    }

                    // ExtendType 9 posts the same QAEvent as 19 while the click status is 0, with
                    // the uid passed as a string, but shows no voice section; it then takes the
                    // text branch at the end.
                    if (extendType == 9) {
                        String messageContent = message.getQaContent();
                        if (!TextUtils.isEmpty(messageContent)) {
                            Gson gson = new Gson();
                            QaMessage qaMessage = gson.fromJson(messageContent, QaMessage.class);
                            if (qaMessage != null) {
                                QaMsg qaMsg = new QaMsg(message.getMsgId(),
                                        message.getFromAccount(),
                                        1);
                                if (message.getQaClickStatus() == 0) {
                                    QAEvent qaEvent = new QAEvent(qaMessage, message.getFromAccount(),
                                            fromUid, qaMsg);
                                    EventBus.getDefault().post(qaEvent);
                                }
                            }
                        }
                    }

                    // ExtendType 5 is a gift looked up in PicPrefs by gift id, and here the
                    // content is the count, so content "2" shows "2", then the one string, then
                    // the gift name.
                    if (extendType == 5) {
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                        mGiftLl.setVisibility(View.VISIBLE);

                        PicInfo picInfo = PicPrefs.getPicInfo(message.getGiftId());
                        if (picInfo != null) {
                            ImgUtils.load(context, picInfo.getPicIcon(), mGiftIv);
                            if (UserPrefs.isMale()) {
                                mGiftTv.setText(context.getString(R.string.hi_boy));
                            } else {
                                mGiftTv.setText(context.getString(R.string.hi_girl));
                            }
                            mGiftNumTv.setText(message.getContent() + context.getString(R.string.one)
                                    + picInfo.getPicName());
                        }
                    } else if ((extendType == 2) || (extendType == 4)) {
                        // Captured for the callback button, which ignores taps for the first 8000
                        // ms after this bind.
                        long bindTime = System.currentTimeMillis();
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, true);
                        holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);

                        // The invite's age picks its state: older than 30000 ms shows as expired
                        // with only the callback button; 2000 ms or less starts a full 30 s
                        // countdown; anything between starts a countdown of the remaining time.
                        // For example, an age of 12000 ms takes the last branch with 18000 ms
                        // left.
                        if (System.currentTimeMillis() - message.getCreateTime() > 30000) {
                            invite_tv_refuse.setVisibility(View.GONE);
                            invite_tv_accept.setVisibility(View.GONE);
                            callbackButton.setVisibility(View.VISIBLE);
                            timeTv.setText(context.getString(R.string.invalable));
                        } else if (System.currentTimeMillis() - message.getCreateTime() <= 2000) {
                            // Ticks every 1000 ms, and the label shows whole seconds by integer
                            // division, so 17400 ms left reads 17s. Each tick shows the refuse and
                            // accept buttons again and hides the callback button.
                            inviteCountdown = new CountDownTimer(30000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timeTv.setText(millisUntilFinished / 1000 + "s");
                                    invite_tv_refuse.setVisibility(View.VISIBLE);
                                    invite_tv_accept.setVisibility(View.VISIBLE);
                                    callbackButton.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinish() {
                                    // Ending shows the same expired state as an invite already
                                    // older than 30 s when bound.
                                    invite_tv_refuse.setVisibility(View.GONE);
                                    invite_tv_accept.setVisibility(View.GONE);
                                    callbackButton.setVisibility(View.VISIBLE);
                                    timeTv.setText(context.getString(R.string.invalable));

                                    // Only a live invite reports status "3" when its countdown
                                    // ends, and only once; an invite first bound later reports
                                    // nothing.
                                    if (autoRejectEnabled && liveInvites.remove(message.getMsgId())) {
                                        reportCallAction(message.getFromUid() + "", "3");
                                    }
                                }
                            };
                            // The final local pins this row's timer, because the field is
                            // overwritten by the next invite bound; the refuse listener and the
                            // handler message both use it.
                            final CountDownTimer freshCountdown = inviteCountdown;
                            // Only invites fresh at their first bind enter the set, so only they
                            // can report "3".
                            liveInvites.add(message.getMsgId());
                            // Tagging the countdown view lets the next bind of this holder cancel
                            // this timer.
                            timeTv.setTag(freshCountdown);
                            inviteCountdown.start();

                            invite_tv_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invite_tv_refuse.setVisibility(View.GONE);
                                    // sendMessage only queues the message. The cancel() and
                                    // onFinish() calls further down in this click run first, and
                                    // the handler runs after the click returns.
                                    countdownHandler.sendMessage(countdownHandler.obtainMessage(1, freshCountdown));
                                    invite_tv_accept.setVisibility(View.GONE);
                                    callbackButton.setVisibility(View.VISIBLE);
                                    timeTv.setText(context.getString(R.string.invalable));
                                    reportCallAction(fromUid, "2");
                                    // The flag is cleared before the manual onFinish below, so
                                    // that call reports no "3"; the id also stays in liveInvites,
                                    // because the && stops before remove is reached.
                                    autoRejectEnabled = false;
                                    // cancel() stops the ticks, and calling onFinish() by hand
                                    // shows the expired state at once.
                                    freshCountdown.cancel();
                                    freshCountdown.onFinish();
                                }
                            });
                        } else {
                            if (30000 - (System.currentTimeMillis() - message.getCreateTime()) >= 0) {
                                // The remaining time is 30000 minus the age, so an invite created
                                // 12000 ms earlier gets an 18000 ms timer.
                                remainCountdown = new CountDownTimer(30000 - (System.currentTimeMillis() - message.getCreateTime()),
                                        1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        timeTv.setText(millisUntilFinished / 1000 + "s");
                                        invite_tv_refuse.setVisibility(View.VISIBLE);
                                        invite_tv_accept.setVisibility(View.VISIBLE);
                                        callbackButton.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFinish() {
                                        invite_tv_refuse.setVisibility(View.GONE);
                                        invite_tv_accept.setVisibility(View.GONE);
                                        callbackButton.setVisibility(View.VISIBLE);
                                        timeTv.setText(context.getString(R.string.invalable));
                                        // A live invite bound again ends here, in its first timer's
                                        // stead.
                                        if (autoRejectEnabled && liveInvites.remove(message.getMsgId())) {
                                            reportCallAction(message.getFromUid() + "", "3");
                                        }
                                    }
                                };
                                // The final local pins this row's timer for its refuse listener
                                // and handler message, as on the fresh path.
                                final CountDownTimer restCountdown = remainCountdown;
                                // Tagging lets the next bind of this holder cancel this timer.
                                timeTv.setTag(restCountdown);
                                remainCountdown.start();
                                invite_tv_refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        invite_tv_refuse.setVisibility(View.GONE);

                                        // Code 2 is handled the same as code 1; the handler
                                        // matches the timer against both fields.
                                        countdownHandler.sendMessage(countdownHandler.obtainMessage(2, restCountdown));

                                        invite_tv_accept.setVisibility(View.GONE);
                                        callbackButton.setVisibility(View.VISIBLE);
                                        timeTv.setText(context.getString(R.string.invalable));
                                        restCountdown.cancel();
                                        restCountdown.onFinish();
                                        // Refusing reports "2", as on a fresh invite.
                                        reportCallAction(fromUid, "2");
                                        // Here the flag is cleared after the manual onFinish
                                        // above, so that call can still report "3" for an id in
                                        // liveInvites before "2" is sent; the fresh path clears it
                                        // first.
                                        autoRejectEnabled = false;
                                    }
                                });
                            }
                        }

                        // The price labels show only when the pay switch reads 1.
                        if (SwitchPrefs.getAllpaySwitch() == 1) {
                            price_tv_in.setVisibility(View.VISIBLE);
                            price_tv.setVisibility(View.VISIBLE);
                        } else {
                            price_tv_in.setVisibility(View.GONE);
                            price_tv.setVisibility(View.GONE);
                        }

                        invite_tv_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The 2000 ms guard uses the shared lastClickTime. With
                                // hostCallTag 0 the incoming call is accepted, as mode 1 for
                                // extendType 4 and mode 0 for 2, matching the voice and video
                                // labels set beside them; with hostCallTag 1 a new outgoing invite
                                // of the same kind is sent instead.
                                if (System.currentTimeMillis() - lastClickTime > 2000) {
                                    lastClickTime = System.currentTimeMillis();
                                    if (hostCallTag == 0
                                            && extendType == 4) {
                                        CallPluginHelper.acceptCall(fromUid, fromNickName, avatarUrl, 1);
                                        inviteLabel.setText(context.getString(R.string.user_detail_voice));
                                        send_video_left.setImageResource(R.drawable.icon_voice_invite);
                                    } else if (hostCallTag == 0
                                            && extendType == 2) {
                                        CallPluginHelper.acceptCall(fromUid, fromNickName, avatarUrl, 0);
                                        inviteLabel.setText(context.getString(R.string.video_video));
                                        send_video_left.setImageResource(R.drawable.icon_vido_invite);
                                    }

                                    if (hostCallTag == 1
                                            && extendType == 4) {
                                        sendCallInvite(fromNickName, fromAvatar, fromAccount, fromUid, 1);
                                        inviteLabel.setText(context.getString(R.string.user_detail_voice));
                                        send_video_left.setImageResource(R.drawable.icon_voice_invite);
                                    } else if (hostCallTag == 1
                                            && extendType == 2) {
                                        sendCallInvite(fromNickName, fromAvatar, fromAccount, fromUid, 0);
                                        inviteLabel.setText(context.getString(R.string.video_video));
                                        send_video_left.setImageResource(R.drawable.icon_vido_invite);
                                    }
                                }
                                // These two lines sit outside the guard, so every tap reports "1"
                                // and clears the flag, including a tap the guard ignores.
                                reportCallAction(message.getFromUid() + "", "1");
                                autoRejectEnabled = false;
                            }
                        });

                        callbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Traced: bound at time t, a tap at t + 5 s does nothing, while a
                                // tap at t + 9 s sends an invite if at least 2000 ms have passed
                                // since the last accepted tap on any row.
                                if ((System.currentTimeMillis() - bindTime) > 8000) {
                                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                                        lastClickTime = System.currentTimeMillis();
                                        // The callback always starts a new outgoing invite of the
                                        // same kind, whatever hostCallTag holds.
                                        if (extendType == 4) {
                                            sendCallInvite(fromNickName, fromAvatar, fromAccount, fromUid, 1);
                                            inviteLabel.setText(context.getString(R.string.user_detail_voice));
                                            send_video_left.setImageResource(R.drawable.icon_voice_invite);
                                        } else if (extendType == 2) {
                                            sendCallInvite(fromNickName, fromAvatar, fromAccount, fromUid, 0);
                                            inviteLabel.setText(context.getString(R.string.video_video));
                                            send_video_left.setImageResource(R.drawable.icon_vido_invite);
                                        }
                                    }
                                }
                            }
                        });

                        // Label and icon follow the kind: extendType 4 is voice, and 2, the only
                        // other value reaching here, is video.
                        if (extendType == 4) {
                            inviteLabel.setText(context.getString(R.string.user_detail_voice));
                            send_video_left.setImageResource(R.drawable.icon_voice_invite);
                        } else {
                            inviteLabel.setText(context.getString(R.string.video_video));
                            send_video_left.setImageResource(R.drawable.icon_vido_invite);
                        }
                    } else if (extendType == 3) {
                        // With extendType 3, types 1 and 2 show a gift-request card built from
                        // PicPrefs by gift id, while types 3 and 4 show a private image or video.
                        if ((message.getType() == 1) || (message.getType() == 2)) {
                            holder.setVisibility(R.id.item_chat_text_left, false);
                            holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                            holder.setVisibility(R.id.item_send_text_left, true);
                            holder.setVisibility(R.id.item_chat_private_message_left, false);
                            holder.setVisibility(R.id.item_private_video_unlock_left, false);
                            holder.setVisibility(R.id.item_chat_private_image_left, false);
                            holder.setVisibility(R.id.item_chat_send_video_left, false);

                            // The label is the one_one string followed by the gift name, with the
                            // icon loaded from the same PicPrefs entry.
                            holder.setText(R.id.tv_send_type, context.getString(R.string.one_one)
                                    + PicPrefs.getPicInfo(message.getGiftId()).getPicName());
                            ImgUtils.load(context, PicPrefs.getPicInfo(message.getGiftId()).getPicIcon(), send_text_left);
                            // The link opens the gift dialog for the sender: choosing a gift sends
                            // it through UserApi, and closing the dialog opens the diamond page.
                            tv_send_text_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogLauncher.showGiftDialog(context, message.getFromNickName(),
                                            message.getFromAvatar(), false, new GiveGiftCallback() {
                                                @Override
                                                public void onGiftSent(Gift gift, int giftCount) {
                                                    // Long.valueOf parses the sender uid string, so it
                                                    // must be numeric or a NumberFormatException is
                                                    // thrown.
                                                    UserApi.sendGift(Long.valueOf(message.getFromUid()), gift.getGiftId(), giftCount,
                                                            new ApiCallback() {
                                                                @Override
                                                                public void onResult(Object result, boolean isCache) {
                                                                    // Any result counts as success; its fields are not
                                                                    // read.
                                                                    handleResult((BaseResult) result, isCache);
                                                                }

                                                                private void handleResult(BaseResult giftResult, boolean isCache) {
                                                                    // Posting to the main looper runs the toast, IM send
                                                                    // and refresh on the UI thread, whatever thread
                                                                    // delivers the callback.
                                                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                                                    mainHandler.post(() -> {
                                                                        showGiftSuccess(message, gift, giftCount);
                                                                    });
                                                                }

                                                                private void showGiftSuccess(com.juzhionline.im.db.Message sourceMessage,
                                                                                             Gift gift, int giftCount) {
                                                                    ToastUtil.show(R.string.gift_send_success);

                                                                    // After the server call succeeds, the gift is also
                                                                    // sent into the chat as an IM message and the user's
                                                                    // info is reloaded to update the diamond count.
                                                                    sendGiftMessage(sourceMessage.getFromUid(), gift, String.valueOf(giftCount),
                                                                            sourceMessage.getFromAccount(), sourceMessage.getFromNickName(),
                                                                            sourceMessage.getFromAvatar());

                                                                    refreshMyInfo();
                                                                }

                                                                @Override
                                                                public void onError(final String errorMessage, boolean isCache) {
                                                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                                                    mainHandler.post(() -> {
                                                                        showGiftError(errorMessage);
                                                                    });
                                                                }

                                                                private void showGiftError(String errorMessage) {
                                                                    ToastUtil.show(errorMessage + "");
                                                                    // A failure shows the error text and then the
                                                                    // diamond purchase dialog, passing 10.
                                                                    CustomDialogAboutPay.purchaseDiamondShow(context, 10);
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onGiftDialogClosed(Dialog dialog) {
                                                    // Closing the gift dialog opens MyDiamondActivity
                                                    // with a PayParcelable built from the values shown.
                                                    ActivityNavigator.getInstance().startActivity(context, MyDiamondActivity.class,
                                                            new PayParcelable(
                                                                    "1",
                                                                    0,
                                                                    3));
                                                }
                                            });
                                }
                            });
                        } else if (MediaFileUtil.get(context, message.getMsgId(), message.getMsgId(), null) != null) {
                                // When MediaFileUtil.get returns non-null for this message id, the
                                // row opens its media directly: type 3 shows the image and opens
                                // VideoPlayerActivity on tap, and type 4 shows the unlocked video
                                // card that opens the short player.
                                if (message.getType() == 3) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, true);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                // Width is a third of the screen and height 4/3 of that, truncated
                                // to int, so a 1080 px screen gives 360 by 480.
                                int imageWidth = ScreenUtil.getScreenWidth(context) / 3;
                                RelativeLayout.LayoutParams imageParams =
                                        new RelativeLayout.LayoutParams(imageWidth,
                                                (int) (imageWidth * 4.0f / 3.0f));
                                private_image_left.setLayoutParams(imageParams);
                                // The default image from Util shows until ImgUtils.load replaces
                                // it.
                                private_image_left.setImageResource(Util.getDefaultImage());
                                ImgUtils.load(context, message.getUrl(), private_image_left);

                                image_click_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The player receives the type cast to short, the content,
                                        // the URL and the audio duration.
                                        ActivityNavigator.getInstance().startActivity(context, VideoPlayerActivity.class,
                                                        new PrivateMessageParcelable((short) message.getType(), message.getContent()
                                                                , message.getUrl(), message.getAudioDuration()));
                                    }
                                });
                            }

                                if (message.getType() == 4) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, true);
                                holder.setVisibility(R.id.item_chat_private_image_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                item_private_video_unlock_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The short player gets the video URL and thumbnail
                                        // through ShortVideoParams.
                                        ShortVideoParams params = new ShortVideoParams(message.getUrl(), message.getThumbnail());
                                        ArouterNavigator.navigateToShortPlayer(params);
                                    }
                                });
                            }
                        } else {
                            // When MediaFileUtil.get returns null, a type 3 image still shows, but
                            // a tap opens the private-message gift dialog with the message's ids
                            // and sender instead of a viewer.
                            if (message.getType() == 3) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, true);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                int imageWidth = ScreenUtil.getScreenWidth(context) / 3;
                                RelativeLayout.LayoutParams imageParams =
                                        new RelativeLayout.LayoutParams(imageWidth,
                                                (int) (imageWidth * 4.0f / 3.0f));
                                private_image_left.setLayoutParams(imageParams);

                                ImgUtils.load(context, message.getUrl(), private_image_left);

                                image_click_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new GivePrivateMessageGiftDialog().givePrivateMessageGiftShow(context,
                                                message.getMsgId(),
                                                message.getGiftId(),
                                                message.getFromUid() + "",
                                                message.getFromAccount(),
                                                message.getFromNickName(),
                                                message.getFromAvatar(),
                                                message.getType());
                                    }
                                });
                            }

                                // A type 4 video in this branch shows the locked private-message
                                // card, and only its callback text opens the gift dialog.
                                if (message.getType() == 4) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, true);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                send_private_message_left.setImageResource(R.drawable.icon_private_video);
                                send_private_message_tv_left.setText(context.getString(R.string.video_video));
                                send_private_message_tv_callback_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new GivePrivateMessageGiftDialog().givePrivateMessageGiftShow(context,
                                                message.getMsgId(),
                                                message.getGiftId(),
                                                message.getFromUid() + "",
                                                message.getFromAccount(),
                                                message.getFromNickName(),
                                                message.getFromAvatar(),
                                                message.getType());
                                    }
                                });
                            }
                        }
                    } else {
                        // Every other extendType ends here, 9 and 19 included: the text view is
                        // the only candidate, and the other sections are hidden first.
                        holder.setVisibility(R.id.item_send_text_left, false);
                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                        if (!TextUtils.isEmpty(message.getContent())) {
                            // Non-empty content is decoded with Util.decode before display, while
                            // mp3 content keeps the text hidden because the voice section above
                            // plays it.
                            if (message.getContent().contains(".mp3")) {
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);
                            } else {
                                // withdraw is 1 only for a revoked row shown without delay, so the
                                // text stays hidden behind the notice.
                                if (withdraw != 1) {
                                    holder.setVisibility(R.id.item_chat_text_left, true);
                                }
                                holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);

                                TextView contentTextView = holder.getView(R.id.item_chat_text_left);
                                bindMessageText(contentTextView, message.getFromUid(),
                                        Util.decode(message.getContent()));
                            }
                        } else {
                            // Empty content leaves an extendType 19 row's voice section visible
                            // and shows the content without decoding.
                            if (extendType != 19) {
                                holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                            }
                            if (withdraw != 1) {
                                holder.setVisibility(R.id.item_chat_text_left, true);
                            }
                            TextView contentTextView = holder.getView(R.id.item_chat_text_left);
                            bindMessageText(contentTextView, message.getFromUid(), message.getContent());
                        }

                        // An isUrl of 1 marks text holding a link. Only the first WEB_URL match is
                        // styled, at the first place its text appears, and the span's own onClick
                        // is empty: the listener on the whole text view opens the link.
                        if (message.getIsUrl() == 1) {
                            TextView textView = holder.getView(R.id.item_chat_text_left);
                            String texts = textView.getText().toString();
                            Matcher m = Patterns.WEB_URL.matcher(texts);
                            if (m.find()) {
                                String url = m.group();
                                int start = texts.indexOf(url);
                                int end = start + url.length();
                                SpannableString spannableString = new SpannableString(texts);
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(context.getResources().getColor(R.color.blue_main_color));
                                        ds.setUnderlineText(true);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                    }
                                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(spannableString);

                                // Any tap on the message text opens the URL through an ACTION_VIEW
                                // intent.
                                holder.setOnClickListener(R.id.item_chat_text_left, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        // A link without a scheme, such as example.com, opens as
                                        // an http address.
                                        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the current user's info after a gift: it stores the diamond count and sets VIP when
     * vipDays parses to a non-zero number, while zero or empty leaves the stored VIP state as it
     * was. Errors are ignored.
     */
    private void refreshMyInfo() {
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(Object result, boolean isCache) {
                handleMyInfo((MyInfo) result, isCache);
            }

            private void handleMyInfo(MyInfo myInfo, boolean isCache) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            GiftPrefs.saveDionmadsNum(userBean.getCounts());
                        }

                        String vipDays = userDetail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)) {
                            if (Integer.parseInt(vipDays) != 0) {
                                UserPrefs.setVipStatus(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage, boolean isCache) {
            }
        });
    }

    /**
     * A phone link is tried only when a current uid exists and equals the sender's uid; in every
     * other case the content is set as it is.
     */
    private void bindMessageText(TextView textView, String fromUid, String content) {
        String currentUserId = UserPrefs.getCurrentUid();
        if (!TextUtils.isEmpty(currentUserId)) {
            if (fromUid.equals(currentUserId)) {
                SpannableString clickableString = buildClickablePhone(textView, content);
                // buildClickablePhone returns null when no number is long enough, and
                // TextUtils.isEmpty treats null as empty, so the plain content is set.
                if (!TextUtils.isEmpty(clickableString)) {
                    textView.setText(clickableString);
                } else {
                    textView.setText(content);
                }
            } else {
                textView.setText(content);
            }
        } else {
            textView.setText(content);
        }
    }

    /**
     * The avatarUrl parameter shadows the field, so the invite carries whatever avatar the caller
     * passes, here the message's fromAvatar. Mode 1 sends a voice invite and any other mode a
     * video invite.
     */
    private void sendCallInvite(String nickName, String avatarUrl, String accountId, String uid, int mediaType) {
        if (fragmentManager != null && mediaType == 1) {
            CallPluginHelper.sendVoiceCallInvite(uid, nickName, avatarUrl);
        } else if (fragmentManager != null) {
            CallPluginHelper.sendVideoCallInvite(uid, nickName, avatarUrl);
        }
    }

    /**
     * Call sites send "1" on accept, "2" on refusal and "3" when the countdown of an invite that was
     * fresh when first bound ends. Results and errors are ignored.
     */
    private void reportCallAction(String toUid, String status) {
        // The sender is UserPrefs.getUserId() and "11" is passed as given; each call fires one
        // request and nothing waits on it.
        UserApi.sendCallReport(UserPrefs.getUserId(), toUid, "11", status,
                new ApiCallback() {
                    @Override
                    public void onResult(Object result, boolean isCache) {
                        handleReportResult((BaseModel) result, isCache);
                    }

                    private void handleReportResult(BaseModel reportResult, boolean isCache) {
                    }

                    @Override
                    public void onError(String errorMessage, boolean isCache) {
                    }
                });
    }

    /**
     * Makes the first run of 7 or more digits a blue underlined link that dials the number and
     * reports a click event. For "call 12 or 1234567", "12" is skipped as too short and "1234567"
     * gets the span.
     */
    private SpannableString buildClickablePhone(TextView textView, String content) {
        SpannableString spannableString = null;
        String pattern = "(\\d+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(content);
        while (m.find()) {
            final String phone = m.group(1);
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                // indexOf finds the match's own start, because every earlier digit run is shorter
                // than 7 digits and cannot contain it.
                int start = content.indexOf(phone);
                // The movement method lets the span receive taps; it is set only when a link is
                // made.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                spannableString = new SpannableString(content);
                spannableString.setSpan(new ListenerSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.dial(context, phone);
                        UserApi.reportEvent("chat_click_phone", new ApiCallback() {
                            @Override
                            public void onResult(Object result, boolean isCache) {
                                handleReportResult((BaseModel) result, isCache);
                            }

                            private void handleReportResult(BaseModel reportResult, boolean isCache) {
                            }

                            @Override
                            public void onError(String errorMessage, boolean isCache) {
                            }
                        });
                    }
                }), start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The break stops after the first link, so at most one number is clickable.
                break;
            }
        }
        // Null when no digit run is longer than 6.
        return spannableString;
    }

    /**
     * This does nothing when imService is null. The gift goes out as PicInfo JSON, with
     * giftCount as its count.
     */
    public static void sendGiftMessage(String toUid,
                                       Gift gift,
                                       String giftCount,
                                       String toAccount,
                                       String toName,
                                       String toAvatar) {
        if (BaseApplication.imService == null) {
            return;
        }

        // The count becomes the PicInfo's count field, "price" is passed as given, and the id,
        // name and URL come from the gift.
        PicInfo picInfo = new PicInfo
                (gift.getGiftId(), gift.getGiftName(), "price", giftCount, gift.getGiftUrl());
        SendMessageParam param = new SendMessageParam(
                toUid,
                toAccount,
                toName,
                toAvatar,
                UserPrefs.getUserId(),
                new Gson().toJson(picInfo),
                1,
                2
        );

        // On success a MessageArrive for the receiver is posted so listeners can refresh; failures
        // are ignored.
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean data) {
                EventBus.getDefault().post(new MessageArrive(toUid));
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });

        // The last gift is saved as soon as the send is handed off, without waiting for its
        // callback.
        PicInfoData picInfoData = new PicInfoData(0, picInfo);
        UserPrefs.saveLastGiftMessage(new Gson().toJson(picInfoData));
    }

    /**
     * Wraps a View.OnClickListener as a ClickableSpan, so a tap on the span runs the given
     * listener; being an inner class lets updateDrawState read the provider's context for the
     * colour.
     */
    class ListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public ListenerSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The span is drawn blue and underlined, like the web-link span.
            ds.setColor(context.getResources().getColor(R.color.blue_main_color));
            ds.setUnderlineText(true);
        }
    }
}
