/*
 * Renders a chat row for a picture or video message the current user sent. The provider claims a
 * message when its type is 3 or 4 and its flag is 1, draws the user's own avatar, and hands
 * everything else to bindMedia. bindMedia is static and takes the view ids as arguments, so the
 * same time header, image, play icon and tap logic can serve a layout with other ids. It reads the
 * shared message list to compare each row's time with the row above it.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.TimeUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.parcelable.PrivateMessageParcelable;

import java.util.List;

/**
 * 自己发送的图片/视频消息
 */
public class RightVideoMessageProvider implements ItemViewProvider {
    private Context context;
    /**
     * Must be the same list the adapter shows, because bindMedia indexes position - 1 in it to
     * decide on the time header.
     */
    private List<Message> messages;

    public RightVideoMessageProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_video_right;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        Message message = (Message) item;
        // bindMedia shows type 4 as a video and type 3 as a picture. Flag 1 marks the sent side,
        // so a message with any other flag is left for another provider.
        return (message.getType() == 3 || message.getType() == 4) && message.getFlag() == 1;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserPrefs.getAvatarUrl(), holder.getView(R.id.item_chat_video_avatar_right));
        bindMedia(context, messages, (Message) item, position, holder, R.id.item_chat_video_time_right,
                R.id.item_chat_video_image_right, R.id.item_chat_video_play_right, R.id.item_chat_video_content_right);
    }

    /**
     * Shared by both sides: the time header (first row, or more than 5 whole minutes after the
     * previous row), the picture (a video shows its thumbnail and a play icon) and a tap that
     * opens the media in VideoPlayerActivity. The media address is the message url, else its
     * content (a file the sender picked or recorded); only with a url is the content a caption.
     */
    static void bindMedia(Context context, List<Message> messages, final Message message, int position,
                          RecyclerViewHolder holder, int timeId, int imageId, int playId, int contentId) {
        // Integer division on milliseconds: a gap of 5 min 59 s gives 5, which is not over 5, so
        // no header is shown; a gap of 6 min gives 6 and shows one. A negative gap never shows a
        // header.
        boolean showTime = position == 0
                || (message.getCreateTime() - messages.get(position - 1).getCreateTime()) / 60000 > 5;
        holder.setVisibility(timeId, showTime);
        if (showTime) {
            holder.setText(timeId, TimeUtil.formatTime(message.getCreateTime()));
        }
        // An empty or null url falls back to the content, which then serves as the address.
        final String mediaUrl = !TextUtils.isEmpty(message.getUrl()) ? message.getUrl() : message.getContent();
        boolean video = message.getType() == 4;
        holder.setVisibility(playId, video);
        // A picture loads from mediaUrl, but a video loads its thumbnail field, which is read
        // independently of the url.
        ImgUtils.load(context, video ? message.getThumbnail() : mediaUrl, holder.getView(imageId));
        holder.setOnClickListener(contentId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parcel carries the type narrowed to short, the caption (empty when there is
                // no url, since the content is then the address), the media address and the audio
                // duration field.
                ActivityNavigator.getInstance().startActivity(context, VideoPlayerActivity.class,
                        new PrivateMessageParcelable((short) message.getType(),
                                TextUtils.isEmpty(message.getUrl()) ? "" : message.getContent(),
                                mediaUrl, message.getAudioDuration()));
            }
        });
    }
}
