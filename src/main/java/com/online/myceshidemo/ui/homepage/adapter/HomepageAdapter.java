/*
 * Binds search-result users into home-page list rows. Full binds and payload-carrying partial
 * updates both end in bindItem, which fills the avatar, nickname, age, vip badges, gender
 * background and the online and video-call state views from one SearchUser. Rows are recycled, so
 * each branch sets visibility and text for both outcomes and no value is carried over from the
 * previous user. When the preference enables it, the video button reports a click event and then
 * sends a call invite, unless the current user is in do-not-disturb mode.
 */
package com.online.myceshidemo.ui.homepage.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.SearchUser;

import java.util.List;

/**
 * 首页列表适配器
 */
public class HomepageAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {

    public HomepageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser item) {
        bindItem(helper, item);
    }

    /**
     * An empty payload list gives a full rebind. A partial update with a non-empty payload list,
     * such as the one from ListPresenter.markSayHello, binds that row's item again.
     */
    public void bindPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // This reuses bindItem rather than a narrower update, so any payload, whatever it
            // contains, redraws the whole row from the current item.
            bindItem(holder, getItem(position));
        }
    }

    /**
     * Every bind from the RecyclerView passes through here, so the payload split in bindPayloads
     * applies to both full and partial updates.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        bindPayloads(viewHolder, position, payloads);
    }

    /**
     * A null item leaves every view as the recycled holder had it.
     */
    protected void bindItem(BaseViewHolder helper, SearchUser item) {
        if (item != null) {
            ImageView headImage = helper.getView(R.id.item_homepage_iv_avatar);
            ImageView statusImageView = helper.getView(R.id.item_is_online);
            // 加载头像
            ImgUtils.load(mContext, item.getIconUrlMiddle(), headImage);
            // 昵称
            helper.setText(R.id.item_homepage_tv_nickname, item.getNickName());
            // 年龄 距离
            helper.setText(R.id.item_homepage_tv_age_and_height, item.getAge() + mContext.getString(R.string.edit_info_years_old) + "  " + mContext.getString(R.string.distance));
            TextView stateTextView = helper.getView(R.id.item_homepage_tv_state);
            TextView ageTextView = helper.getView(R.id.item_homepage_tv_age);
            TextView stateBigTextView = helper.getView(R.id.item_homepage_big_tv_online);
            TextView headwordTextView = helper.getView(R.id.item_homepage_tv_heard_word);
            RelativeLayout ageAndSexRelayout = helper.getView(R.id.item_homepage_rl_age_sex);
            TextView bigStateTextView = helper.getView(R.id.item_homepage_big_tv_state);
            ImageView vipImageView = helper.getView(R.id.item_homepage_iv_vip);
            ImageView videoImageView = helper.getView(R.id.item_homepage_iv_video);

            // 视频呼叫
            if (UserPrefs.isVideoCallVisible()) {
                // Visibility follows the stored preference at bind time, so a changed preference
                // only shows once the rows are bound again.
                videoImageView.setVisibility(View.VISIBLE);
                videoImageView.setOnClickListener(v -> startVideoCall(item, v));
            } else {
                videoImageView.setVisibility(View.GONE);
            }

            ImageView videoStateImageView = helper.getView(R.id.item_homepage_iv_state);
            // A vipDays of -1 counts as vip here, along with any positive count. The iv_vip icon
            // further down needs a positive count.
            if (item.getVipDays() > 0 || item.getVipDays() == -1) {
                vipImageView.setVisibility(View.VISIBLE);
            } else {
                vipImageView.setVisibility(View.GONE);
            }
            // Gender "0" picks the male background, and any other value picks the female one.
            if (item.getGender().equals("0")) {
                ageAndSexRelayout.setBackgroundResource(R.drawable.icon_male);
            } else {
                ageAndSexRelayout.setBackgroundResource(R.drawable.icon_famle);
            }
            headwordTextView.setText(item.getOwnWords());
            ageTextView.setText(item.getAge());
            int state = item.getStatus();
            int onlineStatus = item.getOnlineStatus();
            // onlineStatus 3 shows the red offline badge and 2 shows the green chat badge. Any
            // other value falls back to the green free badge. Each branch builds a new frame
            // animation from its drawable list and starts it, which replaces the drawable the
            // recycled view held.
            if (onlineStatus == 3) {
                stateBigTextView.setBackgroundResource(R.drawable.linear_circle_red_bg);
                stateBigTextView.setVisibility(View.VISIBLE);
                bigStateTextView.setText(mContext.getString(R.string.not_online));
                AnimationDrawable anim2 = Util.getFrameAnim(Util.getOfflineStateDrawableList(mContext), true, 250);
                statusImageView.setImageDrawable(anim2);
                anim2.start();
            } else if (onlineStatus == 2) {
                stateBigTextView.setBackgroundResource(R.drawable.linear_circle_green_bg);
                stateBigTextView.setVisibility(View.VISIBLE);
                bigStateTextView.setText(mContext.getString(R.string.online_status_chat));
                AnimationDrawable anim2 = Util.getFrameAnim(Util.getChatStateDrawableList(mContext), true, 250);
                statusImageView.setImageDrawable(anim2);
                anim2.start();
            } else {
                stateBigTextView.setBackgroundResource(R.drawable.linear_circle_green_bg);
                stateBigTextView.setVisibility(View.VISIBLE);
                bigStateTextView.setText(mContext.getString(R.string.edit_info_status));
                AnimationDrawable anim1 = Util.getFrameAnim(Util.getFreeStateDrawableList(mContext), true, 250);
                statusImageView.setImageDrawable(anim1);
                anim1.start();
            }

            //Vip
            if (item.getVipDays() > 0) {
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

            // 视频状态
            switch (state) {
                // Order matters here. This switch runs after the online-status block, so state 3
                // can overwrite the big status text with the do-not-disturb label. State 3 hides
                // the small video state icon and text, while 1, 2 and any other value show them
                // again; any other value is drawn the same as 1.
                case 1:// 空闲
                    videoStateImageView.setVisibility(View.VISIBLE);
                    stateTextView.setVisibility(View.VISIBLE);
                    videoStateImageView.setImageResource(R.drawable.ic_video_free);
                    stateTextView.setText(mContext.getString(R.string.invitable));
                    break;
                case 2: // 通话
                    videoStateImageView.setVisibility(View.VISIBLE);
                    stateTextView.setVisibility(View.VISIBLE);
                    videoStateImageView.setImageResource(R.drawable.ic_video_busy);
                    stateTextView.setText(mContext.getString(R.string.talking));
                    break;
                case 3:// 勿扰
                    videoStateImageView.setVisibility(View.GONE);
                    stateTextView.setVisibility(View.GONE);
                    bigStateTextView.setText(mContext.getString(R.string.message_state_nodistrub));
                    break;
                default:
                    videoStateImageView.setVisibility(View.VISIBLE);
                    stateTextView.setVisibility(View.VISIBLE);
                    videoStateImageView.setImageResource(R.drawable.ic_video_free);
                    stateTextView.setText(mContext.getString(R.string.invitable));
                    break;
            }
        }
    }

    /* 视频呼叫 */
    private void startVideoCall(SearchUser user, View v) {
        // The click is reported first and its reply is ignored, so the report is sent even when
        // the invite below is refused.
        UserApi.reportClickEvent("CLIENT_CLICK_RECOMMEND_VIDEO", new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isEmpty) {
                handleRecommendVideoResult(result, isEmpty);
            }

            public void handleRecommendVideoResult(BaseModel baseModel, boolean isEmpty) {
            }

            @Override
            public void onError(String message, boolean networkError) {
            }
        });

        /* 免打扰模式不可邀请 */
        if (UserPrefs.getNoDisturbStatus().equals("3")) {
            // A stored no-disturb status of "3" blocks the invite with a toast. Otherwise the
            // invite goes out with the user id turned into a string.
            Toast.makeText(mContext, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            CallPluginHelper.sendVideoCallInvite(user.getUesrId() + "", user.getNickName(), user.getIconUrlMininum());
        }
    }
}
