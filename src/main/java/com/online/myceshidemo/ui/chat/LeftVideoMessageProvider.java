/*
 * Supplies the incoming-side layout for media messages in the chat list: isViewType claims items
 * of type 3 or 4 with flag 0, and convert fills the row. The avatar posts a SeeDetailEvent when
 * tapped. The media part is bound by RightVideoMessageProvider.bindMedia using this layout's view
 * ids, so both sides share one binder.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.event.SeeDetailEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 对方发来的图片/视频消息（私密消息以外的，那些由 LeftChatItemProvider 显示）
 */
public class LeftVideoMessageProvider implements ItemViewProvider {
    private Context context;
    private String avatarUrl;
    /**
     * The list handed to bindMedia along with each item; this class only passes it through.
     */
    private List<Message> messages;

    public LeftVideoMessageProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_video_left;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // Expects every item in the list to be an IM Message; any other type fails the cast.
        Message message = (Message) item;
        return (message.getType() == 3 || message.getType() == 4) && message.getFlag() == 0;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        ImageView avatar = holder.getView(R.id.item_chat_video_avatar_left);
        // The same avatar URL, given at construction, is used for every row.
        ImgUtils.loadCircle(context, avatarUrl, avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        RightVideoMessageProvider.bindMedia(context, messages, (Message) item, position, holder,
                R.id.item_chat_video_time_left, R.id.item_chat_video_image_left,
                R.id.item_chat_video_play_left, R.id.item_chat_video_content_left);
    }
}
