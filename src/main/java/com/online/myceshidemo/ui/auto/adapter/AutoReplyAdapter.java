/*
 * Binds THostAutoReply rows in a refreshable RecyclerView. Each row shows either text or a voice
 * clip, along with its audit state and an in-use marker. Three tap targets each act on the row's
 * item: the voice area plays the clip with a wave animation through RecordUtil, the content area
 * asks UserApi to make this reply the one in use, and the delete text asks UserApi to set its
 * status to "-1". After a confirmed delete, the adapter tells the OnItemDeleteListener declared in
 * AutoReplyListAdapter. One static AnimationDrawable is shared by all instances, so a new tap
 * stops the animation started from any row.
 */
package com.online.myceshidemo.ui.auto.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.online.library.util.AnimationUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;

public class AutoReplyAdapter extends RefreshComRecyclerViewAdapter {
    /**
     * Receives the bound position after the server confirms a delete; this adapter never removes
     * the row itself.
     */
    private AutoReplyListAdapter.OnItemDeleteListener deleteListener;

    public AutoReplyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(int position, RefreshRecyclerViewHolder holder, Object item) {
        // Every item in the list must be a THostAutoReply, because the cast here is unchecked.
        bindItem(position, holder, (THostAutoReply) item);
    }


    /**
     * Called for each bind, so every branch sets visibility explicitly, which matters when a
     * recycled view still holds an older row. A null item leaves only the stripe set. contentType,
     * auditStatus and useStatus must be non-null, because equals is called on them.
     */
    public void bindItem(final int position, final RefreshRecyclerViewHolder helper, final THostAutoReply item) {
        final ImageView soundIcon = (ImageView) helper.getView(R.id.iv_reply_sound);
        TextView contentTv = (TextView) helper.getView(R.id.tv_reply_text);
        TextView audioTv = (TextView) helper.getView(R.id.tv_reply_sound);
        TextView delTv = (TextView) helper.getView(R.id.item_del_text);
        ImageView statusIv = (ImageView) helper.getView(R.id.iv_state_selected);
        TextView tvUnderReview = (TextView) helper.getView(R.id.iv_under_review);
        RelativeLayout rlSound = (RelativeLayout) helper.getView(R.id.rl_sound);
        RelativeLayout rlContent = (RelativeLayout) helper.getView(R.id.rl_content);

        // Even positions get the stripe and odd positions none, also in a recycled view.
        if (position % 2 == 0) {
            rlContent.setBackgroundResource(R.color.main_line);
        } else {
            rlContent.setBackgroundResource(0);
        }

        if (item != null) {
            // "1" selects the text layout; any other content type shows the voice row.
            if (item.getContentType().equals("1")) {
                rlSound.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.getContent());
            } else {
                rlSound.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                try {
                    // The right margin grows by 10 px per second of audio. For "3", the margins
                    // are 25 on the left and 30 on the right, and the label reads 3''. A value
                    // that does not parse goes to the catch, which skips both the margin and the
                    // label.
                    int second = Integer.parseInt(item.getAudioSecond());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(25, 0, 10 * second, 0);
                    audioTv.setLayoutParams(params);
                    helper.setText(R.id.tv_reply_sound, item.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Audit "1" shows the in-use icon; "0" and "-1" both show the under-review text. Any
            // other value leaves both views as the recycled view had them.
            if (item.getAuditStatus().equals("1")) {
                statusIv.setVisibility(View.VISIBLE);
                tvUnderReview.setVisibility(View.GONE);
            } else if (item.getAuditStatus().equals("0")) {
                statusIv.setVisibility(View.GONE);
                tvUnderReview.setVisibility(View.VISIBLE);
            } else if (item.getAuditStatus().equals("-1")) {
                statusIv.setVisibility(View.GONE);
                tvUnderReview.setVisibility(View.VISIBLE);
            }

            rlSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static field may still hold an animation running in another row, so it
                    // is reset to frame 0 and stopped before playback is released.
                    if (soundAnimation != null) {
                        soundAnimation.selectDrawable(0);
                        soundAnimation.stop();
                    }
                    RecordUtil.getInstance().release();
                    // Each tap builds a new three-frame wave animation on this row's icon and
                    // stores it in the shared field.
                    startSoundAnimation(soundIcon, mContext);
                    if (soundAnimation != null) {
                        soundAnimation.start();
                    }
                    // Passes the item's content to RecordUtil for playback. Both callbacks stop
                    // whichever animation the static field holds when they fire.
                    RecordUtil.getInstance().play(item.getContent(), new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            soundAnimation.stop();
                        }

                        @Override
                        public void onPaused() {
                            soundAnimation.stop();
                        }
                    });
                }
            });
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a reply already in use sends nothing. When the server reports
                    // success, only this position becomes "1" and every other row becomes "0", so
                    // one reply is marked in use at a time.
                    if (!item.getUseStatus().equals("1"))
                        UserApi.setAutoReplyStatus(item.getGuid(), "1", new ApiCallback() {
                            @Override
                            public void onError(String errorMessage, boolean isCache) {
                                // Falls back to a fixed message when the server gives no error
                                // text.
                                String msg = "请求失败";
                                if (!TextUtils.isEmpty(errorMessage))
                                    msg = errorMessage;
                                ToastUtil.show(msg);
                            }

                            @Override
                            public void onResult(Object object, boolean isCache) {
                                BaseModel result = (BaseModel) object;
                                if (result == null || !"1".equals(result.getIsSucceed()))
                                    return;
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (position == i) {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("1");
                                    } else {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("0");
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                }
            });
            // The in-use icon is chosen for every row, whatever its audit state. It is only
            // visible when audit is "1"; a use status other than "1" or "0" keeps the previous
            // image.
            if (item.getUseStatus().equals("1")) {
                statusIv.setImageResource(R.drawable.auto_replay_seclet);
            } else if (item.getUseStatus().equals("0")) {
                statusIv.setImageResource(R.drawable.auto_replay_un_seclet);
            }


            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion goes through the same status call with "-1". The position given to
                    // the listener is the one captured at bind time.
                    UserApi.setAutoReplyStatus(item.getGuid(), "-1", new ApiCallback() {
                        @Override
                        public void onError(String errorMessage, boolean isCache) {

                        }

                        @Override
                        public void onResult(Object object, boolean isCache) {
                            BaseModel result = (BaseModel) object;
                            if (result.getIsSucceed().equals("1")) {
                                if (deleteListener != null)
                                    deleteListener.onItemDelete(position);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Static, so it is shared by every AutoReplyAdapter instance, and only the most recently
     * started animation is tracked.
     */
    private static AnimationDrawable soundAnimation;

    private void startSoundAnimation(ImageView view, Context context) {
        List<Drawable> listDrawables = new ArrayList<>();
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));

        // Replaces the shared reference, so callbacks from an earlier playback then stop this new
        // animation.
        soundAnimation = AnimationUtil.createFrameAnimation(listDrawables, true, 150);
        view.setImageDrawable(soundAnimation);
    }

    public void setOnItemDeleteListener(AutoReplyListAdapter.OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }
}
