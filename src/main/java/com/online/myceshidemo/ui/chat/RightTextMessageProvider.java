/*
 * Binds one chat row for messages with type 1 and flag 1, showing the local user's avatar from
 * UserPrefs, an optional time header, and either plain text or a gift card. The adapter uses
 * isViewType, getItemViewLayoutResId and convert; binding decides between text and gift through
 * isGiftJson, which parses the content as PicInfo and falls back to text when parsing fails. The
 * messages list must match the adapter's positions because the time header reads the previous
 * entry. isGiftJson is public and static, so it can be called without an instance.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.TimeUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.PicInfo;

import java.util.List;

/**
 * 自己发送的文本消息
 *
 */
public class RightTextMessageProvider implements ItemViewProvider {
    private Context context;
    private List<Message> messages;

    public RightTextMessageProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    public boolean isRightTextMessage(Message message, int position) {
        // Position is ignored; only the type and flag fields decide.
        return message.getType() == 1 && message.getFlag() == 1;
    }

    public void bindRightText(Message message, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserPrefs.getAvatarUrl(), holder.getView(R.id.item_chat_text_avatar_right));
        if (message != null) {
            // This rewrites the Message itself, so the stripped content stays in the shared list
            // and later binds find nothing to replace; replaceAll reads "%s" as a pattern that
            // matches those two literal characters.
            if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s")) {
                message.setContent(message.getContent().replaceAll("%s", ""));
            }
            // Same header rule as the voice rows: the first row always shows its time, and later
            // rows show it only when the gap to the previous message, divided by 60000 and
            // truncated, is more than 5.
            if (position > 0) {
                long beforeTime = messages.get(position - 1).getCreateTime();
                if ((message.getCreateTime() - beforeTime) / 60000 > 5) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, TimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, TimeUtil.formatTime(message.getCreateTime()));
            }
            TextView rightText = holder.getView(R.id.item_chat_tv_right);
            LinearLayout sendGifts = holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView giftsIcon = holder.getView(R.id.item_chat_iv_right_gifts);
            TextView greeting = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView giftsNum = holder.getView(R.id.item_chat_tv_right_gifts_num);
            // Both the text view and the gift layout are set on every bind, because a recycled
            // holder may still show whichever one the previous row used.
            if (isGiftJson(message.getContent(), PicInfo.class)) {//内容是礼物JSON说明是礼物消息
                rightText.setVisibility(View.GONE);
                sendGifts.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The content is parsed a second time here after isGiftJson has already confirmed
                // that it parses.
                PicInfo picInfo = gson.fromJson(message.getContent(), PicInfo.class);
                if (picInfo != null) {
                    ImgUtils.load(context, picInfo.getPicIcon(), giftsIcon);
                    // The greeting string is chosen from the local user's gender flag in
                    // UserPrefs.
                    if (UserPrefs.isMale()) {
                        greeting.setText(context.getString(R.string.hi_girl));
                    } else {
                        greeting.setText(context.getString(R.string.hi_boy));
                    }
                    // The count and the name are joined around the measure word, so a picNum of 3
                    // and a picName of "rose" show "3个rose".
                    giftsNum.setText(picInfo.getPicNum() + "个" + picInfo.getPicName());
                }
            } else {
                rightText.setVisibility(View.VISIBLE);
                sendGifts.setVisibility(View.GONE);
                rightText.setText(message.getContent());
            }
        }
    }

    /**
     * A gift message is the JSON of {@code type}, so it holds both braces. Text that only happens to
     * hold them does not read as that JSON and is shown as text, so no row bind throws on it.
     */
    public static boolean isGiftJson(String content, Class<?> type) {
        // The brace test comes first: content lacking either brace, such as "hello", returns false
        // without calling Gson. The content must be non-null because contains is called on it
        // directly.
        if (!content.contains("{") || !content.contains("}")) {
            return false;
        }
        try {
            // Any JsonParseException, which Gson's syntax errors extend, sends the row to the text
            // branch; a parse that succeeds counts as a gift even when the JSON fills none of the
            // fields.
            new Gson().fromJson(content, type);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_right;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // The cast assumes every adapter item is a Message.
        return isRightTextMessage((Message) item, position);
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindRightText((Message) item, position, holder);
    }
}
