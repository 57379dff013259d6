/*
 * Binds THostAutoReply rows the same way as AutoReplyAdapter. Each row shows text or a voice clip,
 * its audit state and an in-use marker. There are three tap actions: play with a wave animation
 * through RecordUtil, make this reply the one in use through UserApi, and delete with status "-1".
 * A confirmed delete is reported through OnItemDeleteListener, which this class declares and the
 * other adapter also uses. One static AnimationDrawable is shared across instances, so each tap
 * stops the previous animation before starting a new one. Failures in the set-use and delete calls
 * show nothing.
 */
package com.online.myceshidemo.ui.auto.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.online.library.util.AnimationUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;

public class AutoReplyListAdapter extends RefreshComRecyclerViewAdapter {
    private OnItemDeleteListener deleteListener;

    public AutoReplyListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(int position, RefreshRecyclerViewHolder holder, Object item) {
        // Every list item must be a THostAutoReply, because the cast here is unchecked.
        bindItem(position, holder, (THostAutoReply) item);
    }


    /**
     * Sets visibility in every branch so a recycled view shows the current row. A null item gets
     * only the stripe. contentType, auditStatus and useStatus must be non-null, because equals is
     * called on them.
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

        // Even rows get the stripe and odd rows none, also in a recycled view.
        if (position % 2 == 0) {
            rlContent.setBackgroundResource(R.color.main_line);
        } else {
            rlContent.setBackgroundResource(0);
        }

        if (item != null) {
            // Content type "1" shows text; any other value shows the voice row.
            if (item.getContentType().equals("1")) {
                rlSound.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.getContent());
            } else {
                rlSound.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                try {
                    // The right margin is 10 px per second of audio, with a fixed left margin of
                    // 20. For example, "4" gives a right margin of 40 and the label 4''. A value
                    // that does not parse skips both the margin and the label.
                    int second = Integer.parseInt(item.getAudioSecond());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 0, 10 * second, 0);
                    audioTv.setLayoutParams(params);
                    helper.setText(R.id.tv_reply_sound, item.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Audit "1" shows the status icon with its in-use image; "0" and "-1" show the
            // under-review text instead. Other values leave both views unchanged.
            if (item.getAuditStatus().equals("1")) {
                statusIv.setVisibility(View.VISIBLE);
                tvUnderReview.setVisibility(View.GONE);
                if (item.getUseStatus().equals("1")) {
                    statusIv.setImageResource(R.drawable.auto_replay_seclet);
                } else if (item.getUseStatus().equals("0")) {
                    statusIv.setImageResource(R.drawable.auto_replay_un_seclet);
                }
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
                    // The shared animation may belong to another row, so it goes back to frame 0
                    // and stops before the player is released.
                    if (soundAnimation != null) {
                        soundAnimation.selectDrawable(0);
                        soundAnimation.stop();
                    }
                    RecordUtil.getInstance().release();
                    startSoundAnimation(soundIcon, mContext);
                    if (soundAnimation != null) {
                        soundAnimation.start();
                    }
                    // Passes the item's content to RecordUtil for playback. Both callbacks stop
                    // whatever animation the static field holds at that moment.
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
            // Sets the in-use image again for every audit state. The icon stays hidden unless
            // audit is "1".
            if (item.getUseStatus().equals("1")) {
                statusIv.setImageResource(R.drawable.auto_replay_seclet);
            } else if (item.getUseStatus().equals("0")) {
                statusIv.setImageResource(R.drawable.auto_replay_un_seclet);
            }
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row already in use sends no request. On success, only this position is
                    // marked "1" and all other rows become "0", and the whole list is redrawn.
                    if (!item.getUseStatus().equals("1"))
                        UserApi.setAutoReplyStatus(item.getGuid(), "1", new ApiCallback() {
                            @Override
                            public void onError(String errorMessage, boolean isCache) {

                            }

                            @Override
                            public void onResult(Object object, boolean isCache) {
                                BaseModel result = (BaseModel) object;
                                // A reply the server refused to put in use changes no row.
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
            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status "-1" asks the server to delete the reply. The listener gets the
                    // position captured at bind time and must remove the row itself.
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
     * One static reference for every instance of this adapter, so only the latest wave animation
     * can be stopped.
     */
    private static AnimationDrawable soundAnimation;

    private void startSoundAnimation(ImageView view, Context context) {
        List<Drawable> listDrawables = new ArrayList<>();
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        listDrawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));

        soundAnimation = AnimationUtil.createFrameAnimation(listDrawables, true, 150);
        view.setImageDrawable(soundAnimation);
    }

    /**
     * Reports the bind-time position of a row whose delete the server confirmed with isSucceed
     * "1".
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

}
