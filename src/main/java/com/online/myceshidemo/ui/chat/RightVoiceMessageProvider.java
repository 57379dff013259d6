/*
 * Binds one chat row for messages with type 2 and flag 1, showing the local user's avatar, an
 * optional time header, the audio duration and a tap-to-play area that runs a wave animation built
 * here. The adapter calls isViewType to choose this provider, getItemViewLayoutResId for the
 * layout and convert to fill the holder; convert delegates to bindRightVoice. The messages list
 * must be the list the adapter indexes, because the time header compares with the entry at
 * position - 1. Playback goes through the shared RecordUtil instance, and its callbacks return the
 * icon to a still frame.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.AnimationUtil;
import com.online.library.util.TimeUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.data.local.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己发送的语音消息
 *
 */
public class RightVoiceMessageProvider implements ItemViewProvider {
    private Context context;
    private List<Message> messages;

    public RightVoiceMessageProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    public boolean isRightVoiceMessage(Message message, int position) {
        // Unlike the left-side voice check, extend type is not examined, and position is ignored.
        return message.getType() == 2 && message.getFlag() == 1;
    }

    public void bindRightVoice(final Message message, int position, final RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserPrefs.getAvatarUrl(), holder.getView(R.id.item_chat_voice_avatar_right));
        if (message != null) {
            // The time header follows the same rule as the other rows: it always shows on the
            // first row, and otherwise only when the gap divided by 60000 and truncated exceeds 5,
            // so 360000 shows it and 359000 does not.
            if (position > 0) {
                long beforeTime = messages.get(position - 1).getCreateTime();
                if ((message.getCreateTime() - beforeTime) / 60000 > 5) {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, TimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, TimeUtil.formatTime(message.getCreateTime()));
            }
            // A zero duration is shown as 1, so 0 becomes "1'" while 12 becomes "12'".
            holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(String.valueOf(message.getAudioDuration() == 0 ? 1 : message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap builds a fresh AnimationDrawable from the three wave frames, with
                    // 200 passed to AnimationUtil, and puts it into the view in place of whatever
                    // was there.
                    List<Drawable> drawables = new ArrayList<>();
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right1));
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right2));
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right3));
                    final AnimationDrawable drawable = AnimationUtil.createAnimation(drawables, true, 200);
                    holder.setImageDrawable(R.id.item_chat_voice_right, drawable);
                    // The animation starts before play is called, so the waves move from the
                    // moment of the tap.
                    drawable.start();
                    // Each callback stops the drawable made for this tap and sets the third wave
                    // frame through the captured holder, leaving the same still icon after
                    // completion or pause.
                    RecordUtil.getInstance().play(message.getUrl(), new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            drawable.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }

                        @Override
                        public void onPaused() {
                            drawable.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_right;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // The cast assumes every adapter item is a Message.
        return isRightVoiceMessage((Message) item, position);
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindRightVoice((Message) item, position, holder);
    }
}
