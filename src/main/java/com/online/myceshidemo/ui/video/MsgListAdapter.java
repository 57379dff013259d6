/*
 * Draws the chat list on the video page. The base CommonRecyclerViewAdapter calls convert for each
 * item with its holder, and convert passes the item to bindMessage. Each row holds both a text
 * layout and a gift layout, and bindMessage shows one and hides the other. Message type decides
 * colors and labels: 1 is drawn as from the other side, 0 as the user's own.
 */
package com.online.myceshidemo.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.data.model.PicInfoData;
import com.online.myceshidemo.data.model.VideoMsg;
import com.online.myceshidemo.ui.chat.RightTextMessageProvider;

/**
 * 免费视频的聊天界面的消息列表Adapter
 */
public class MsgListAdapter extends CommonRecyclerViewAdapter {


    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        // Every item in the list must be a VideoMsg; anything else throws ClassCastException.
        bindMessage((VideoMsg) o, position, holder);
    }

    public MsgListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * A message that reads as gift JSON (PicInfoData) is drawn as a gift; any other message, braces
     * or not, is drawn as text.
     */
    public void bindMessage(VideoMsg msg, int position, RecyclerViewHolder holder) {
        // A null item is skipped, so a recycled row keeps whatever it showed before.
        if (msg == null) return;
        TextView nickname, msg_text;
        RelativeLayout rl_msg;
        LinearLayout ll_gift;
        TextView tv_gift_num;
        ImageView iv_gift;
        TextView tv_gift_name;
        TextView tv_gift_send_who;
        nickname = holder.getView(R.id.item_video_nickname);
        msg_text = holder.getView(R.id.item_video_msg);
        rl_msg = holder.getView(R.id.item_video_rl_msg);
        ll_gift = holder.getView(R.id.item_video_ll_gift);
        tv_gift_num = holder.getView(R.id.item_video_tv_gift_num);
        iv_gift = holder.getView(R.id.item_video_iv_gift);
        tv_gift_name = holder.getView(R.id.item_video_tv_gift_name);
        tv_gift_send_who = holder.getView(R.id.item_video_tv_gift_send_who);
        if (RightTextMessageProvider.isGiftJson(msg.getMessage(), PicInfoData.class)) {
            rl_msg.setVisibility(View.GONE);
            ll_gift.setVisibility(View.VISIBLE);
            // The message is parsed a second time to read its gift data; a null result or missing
            // data leaves the gift views as they were.
            PicInfoData picInfoData = new Gson().fromJson(msg.getMessage(), PicInfoData.class);
            if (picInfoData != null) {
                PicInfo picInfo = picInfoData.getData();
                if (picInfo != null) {
                    // Type 1 shows the sender's nickname with "送我"; type 0 shows the fixed "我送"
                    // and "美女". Any other type keeps the labels from the row's previous use.
                    if (msg.getType() == 1) {
                        tv_gift_name.setText(msg.getNickname());
                        tv_gift_send_who.setText("送我");
                    } else if (msg.getType() == 0) {
                        tv_gift_name.setText("我送");
                        tv_gift_send_who.setText("美女");
                    }
                    tv_gift_num.setText(picInfo.getPicNum());
                    ImgUtils.load(mContext, picInfo.getPicIcon(), iv_gift);
                }
            }
        } else {
            rl_msg.setVisibility(View.VISIBLE);
            ll_gift.setVisibility(View.GONE);
            // Type 1 uses base_color and type 0 white; other types keep the colors from the row's
            // previous use.
            if (msg.getType() == 1) {
                nickname.setTextColor(mContext.getResources().getColor(R.color.base_color));
                msg_text.setTextColor(mContext.getResources().getColor(R.color.base_color));
            } else if (msg.getType() == 0) {
                nickname.setTextColor(Color.WHITE);
                msg_text.setTextColor(Color.WHITE);

            }
            // The nickname is shown with a full-width colon appended.
            nickname.setText(msg.getNickname() + "：");
            msg_text.setText(msg.getMessage());
        }


    }

}
