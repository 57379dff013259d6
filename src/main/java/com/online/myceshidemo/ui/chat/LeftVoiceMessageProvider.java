/*
 * Binds one chat row for messages with type 2, flag 0 and an extend type other than 3, showing the
 * avatar from the URL given at construction, an optional time header, the audio duration and a
 * tap-to-play area. The adapter calls isViewType to pick this provider, getItemViewLayoutResId for
 * the row layout and convert to fill a holder; the first and last hand off to isLeftVoiceMessage
 * and bindLeftVoice. The messages list must be the same list the adapter indexes by position,
 * because the time header reads the entry just before the bound one.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.TimeUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.event.SeeDetailEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 对方发来的语音消息
 *
 */
public class LeftVoiceMessageProvider implements ItemViewProvider {
    private Context context;
    private String avatarUrl;
    /**
     * Read at index position - 1 during binding, so it has to stay in step with the adapter's
     * positions.
     */
    private List<Message> messages;

    public LeftVoiceMessageProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    public boolean isLeftVoiceMessage(Message message, int position) {
        // Position is not consulted; a row with type 2 and flag 0 but extend type 3 is rejected
        // here.
        return message.getType() == 2 && message.getFlag() == 0 && message.getExtendType() != 3;
    }

    public void bindLeftVoice(final Message message, int position, RecyclerViewHolder holder) {
        ImageView leftVoiceAvatar = holder.getView(R.id.item_chat_voice_avatar_left);
        ImgUtils.loadCircle(context, avatarUrl, leftVoiceAvatar);
        // A tap on the avatar only posts a SeeDetailEvent on the default EventBus; whatever reacts
        // to it must be registered on that bus.
        leftVoiceAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        if (message != null) {
            // The time header shows when the gap to the previous message, divided by 60000 and
            // truncated, exceeds 5: a gap of 359000 gives 5 and hides it, 360000 gives 6 and shows
            // it, and a negative gap hides it.
            if (position > 0) {
                long beforeTime = messages.get(position - 1).getCreateTime();
                if ((message.getCreateTime() - beforeTime) / 60000 > 5) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, TimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
                }
            } else {
                // The first row always shows its time because there is no earlier message to
                // compare against.
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, TimeUtil.formatTime(message.getCreateTime()));
            }
            final ImageView voiceView = holder.getView(R.id.item_chat_voice_left);
            // The raw duration is shown with an apostrophe appended, so 8 becomes "8'" and 0 stays
            // "0'".
            holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RecordUtil receives voiceView to animate, and both callbacks set the third
                    // wave frame back so the icon rests the same way whether playback finished or
                    // was paused.
                    RecordUtil.getInstance().playWithAnimation(message.getUrl(), voiceView, context, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }

                        @Override
                        public void onPaused() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // The cast assumes every adapter item is a Message.
        return isLeftVoiceMessage((Message) item, position);
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindLeftVoice((Message) item, position, holder);
    }
}
