/*
 * Shows another user's profile and turns taps on it into dislike, like and match, follow, gift,
 * chat, hello and voice or video call actions. The activity is handed to a DetailPresenter, which
 * initData creates and initListener then asks for the user detail, so initListener needs initData
 * to have run first. Setter callbacks fill nickName, iconUrl, userAccount and remoteGuid, and the
 * gift, call and follow paths read those fields later. Screen state is kept in isFollowed,
 * canSayHello and one shared lastClickTime. Call popups go through a Handler: message 1 shows one
 * and message 2 dismisses it, sent from initData and from every NettyMessage event.
 */
package com.online.myceshidemo.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.library.util.SnackbarUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.Gift;
import com.online.myceshidemo.data.model.MatchInfo;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.data.model.PicInfoData;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.VideoOrImage;
import com.online.myceshidemo.event.DislikeEvent;
import com.online.myceshidemo.event.IsFollow;
import com.online.myceshidemo.event.LikeEvent;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.parcelable.MatchParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.banner.Banner;
import com.online.myceshidemo.ui.detail.banner.listener.OnPositionChangeListener;
import com.online.myceshidemo.ui.detail.banner.loader.GlideImageLoader;
import com.online.myceshidemo.ui.detail.contract.UserDetailContract;
import com.online.myceshidemo.ui.detail.presenter.DetailPresenter;
import com.online.myceshidemo.ui.match.MatchActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.view.DialogLoading;
import com.online.myceshidemo.view.ToolbarLayout;
import com.online.myceshidemo.view.dialog.DialogLauncher;
import com.online.myceshidemo.view.dialog.GiveGiftCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the single click listener for every action view wired in initView, and as the view
 * object passed to DetailPresenter.
 */
public class UserDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, UserDetailContract.UserDetailView{

    /**
     * Cleared by showHelloSent and never set back in this class, so after that, say-hello taps do
     * nothing.
     */
    private boolean canSayHello = true;
    /**
     * Starts true; a follow tap and a server isFollow of "1" set it false, while an unfollow tap
     * and a server value of "0" set it true. The follow button calls follow while it is true and
     * unfollow while it is false.
     */
    private boolean isFollowed = true;
    @BindView(R.id.user_detail_rl_age_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.user_detail_rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.user_detail_rl_is_follow)
    RelativeLayout rl_isfollow;
    @BindView(R.id.user_detail_detail_rl_talk_bg)
    RelativeLayout rl_talk_bg;
    @BindView(R.id.user_detail_detail_rl_author_talk)
    RelativeLayout rl_talk;
    @BindView(R.id.user_detail_ll_send_video)
    LinearLayout ll_send_video;
    @BindView(R.id.user_detail_ll_send_msg)
    LinearLayout ll_send_msg;
    @BindView(R.id.user_detail_ll_send_voice)
    LinearLayout ll_send_voice;
    @BindView(R.id.user_detail_ll_say_hello)
    LinearLayout ll_sayHello;
    @BindView(R.id.user_detail_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.user_detail_iv_say_hello)
    ImageView iv_say_hello;
    @BindView(R.id.user_detail_tv_send_msg)
    ImageView tv_send_msg;
    @BindView(R.id.user_detail_tv_send_video)
    ImageView tv_send_video;
    @BindView(R.id.user_detail_tv_send_phone)
    ImageView tv_send_phone;
    @BindView(R.id.user_detail_tv_say_hello)
    TextView tv_say_hello;
    @BindView(R.id.iv_login_type)
    ImageView ivLoginType;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.user_detail_base_tv_nickname)
    TextView tv_base_nickname;
    @BindView(R.id.user_detail_base_tv_marital_status)
    TextView tv_base_marital_status;
    @BindView(R.id.user_detail_base_tv_sex)
    TextView tv_base_sex;
    @BindView(R.id.user_detail_tv_age)
    TextView tv_age;
    @BindView(R.id.user_detail_tv_distance)
    TextView tv_distance;
    @BindView(R.id.user_detail_detail_tv_how_money_dionamds)
    TextView tv_dionmads;
    @BindView(R.id.user_detail_tv_height)
    TextView tv_height;
    @BindView(R.id.user_detail_tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.user_detail_root_layout)
    RelativeLayout mLlRoot;
    @BindView(R.id.user_detail_tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.user_detail_tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.user_detail_tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.user_detail_tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_ownwords)
    TextView tv_ownwords;
    @BindView(R.id.user_detail_ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.user_detail_detail_tv_sign)
    TextView tv_detail_sign;
    @BindView(R.id.user_detail_detail_tv_weight)
    TextView tv_detail_weight;


    /**
     * The next four fields are null until the matching setters run; gift sending, the gift dialog
     * and the call buttons read them as they are at tap time.
     */
    private String userAccount;
    private String nickName;
    private String iconUrl;
    /**
     * Separate from detailParcelable.remoteUid: it is filled only by setGuid and is what
     * onFollowResult posts.
     */
    private String remoteGuid;

    @BindView(R.id.user_detail_iv_dislike)
    ImageView userDetailIvDislike;
    @BindView(R.id.user_detail_iv_like)
    ImageView userDetailIvLike;
    @BindView(R.id.user_detail_ll_like)
    LinearLayout userDetailLlLike;

    @BindView(R.id.user_detail_msg_and_video)
    LinearLayout userDetailMsgAndVideo;
    @BindView(R.id.user_info_iv_follow)
    ImageView userInfoIvFollow;

    /**
     * Holds the dialog only while it is showing; dismissLoadingDialog clears it, and showing again
     * replaces it.
     */
    private DialogLoading loadingDialog;

    /**
     * Set from the launch parameters; remoteUid is read from it by report, follow, like, gift and
     * call taps.
     */
    private UserDetailParcelable detailParcelable;

    /**
     * One timestamp shared by the message, hello, voice and video buttons, so a tap on any of them
     * blocks taps on all of them for one second.
     */
    private long lastClickTime = 0;

    private boolean isInitialized = true;

    /**
     * Created in initData; initListener and every action tap read it.
     */
    private DetailPresenter presenter;

    /**
     * Routes what 1 to showCallPopup(true) and what 2 to dismissCallPopup; any other value is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;
            }
        }
    };


    @Override
    protected void onParamsReceived(Parcelable params) {
        // The cast throws ClassCastException if the launcher passes any other Parcelable type.
        detailParcelable = (UserDetailParcelable) params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected View getStateTargetView() {
        return mLlRoot;
    }

    @Override
    protected void initData() {
        // The toolbar button opens the report dialog for the remoteUid from the launch parameters.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.ToolbarButtonListener() {
            @Override
            public void onButtonClick() {
                CustomDialogAboutPay.reportShow(UserDetailActivity.this, detailParcelable.remoteUid);
            }
        });
        toolbarLayout.setTitleColor(Color.WHITE);
        toolbarLayout.setTitleSize(18);
        // Male or VIP users get the message and video row instead of the like and dislike row, and
        // prefs can still hide either call icon in it.
        if (UserPrefs.isMale() || UserPrefs.isVip()) {
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
            if (UserPrefs.isVideoCallHidden()) {
                tv_send_video.setVisibility(View.GONE);
            }
            if (UserPrefs.isVoiceCallHidden()) {
                tv_send_phone.setVisibility(View.GONE);
            }
        }
        // This is the not-yet-greeted image; showHelloSent swaps it for the greeted one.
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        // The presenter must exist before loadCheckStatus and before initListener, which calls
        // loadUserDetail on it.
        presenter = new DetailPresenter(UserDetailActivity.this);
        presenter.loadCheckStatus();
        // Exactly one message is sent: the call popup when isCallPending is true, the dismissal
        // otherwise.
        if (TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(2);
        }
        // Only non-VIP users trigger refreshMyInfo here; sendSuccess calls it again after every
        // gift.
        if (!UserPrefs.isVip()) {
            presenter.refreshMyInfo();
        }
        if (!UserPrefs.isFullMode()) {
            ll_tag.setVisibility(View.GONE);
        }

        // The gift icon stays visible only when payment is not hidden and the user is male.
        if (UserPrefs.isPaymentHidden()) {
            iv_send_gifts.setVisibility(View.GONE);
        } else if (!UserPrefs.isMale()) {
            iv_send_gifts.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {
        // Every view routes to onClick, which picks the action by view id.
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
        userDetailIvDislike.setOnClickListener(this);
        userDetailIvLike.setOnClickListener(this);
        userInfoIvFollow.setOnClickListener(this);
        tv_send_video.setOnClickListener(this);
        tv_send_phone.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Starts the user detail load; the view setters below are the results it can produce.
        presenter.loadUserDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 不喜欢
            case R.id.user_detail_iv_dislike:

                // Finishing first lets the exit animation run, and the DislikeEvent goes out 300
                // ms later on a new Handler, after this screen has started to close.
                finish();
                overridePendingTransition(R.anim.in_animation, R.anim.out_animation);

                // new Handler() binds to the looper of the thread in onClick, the UI thread, so
                // the event is posted from there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DislikeEvent());
                    }
                }, 300);
                break;
            // 喜欢
            case R.id.user_detail_iv_like:
                // The animation starts on a view that is closing right away, and the slide
                // transition replaces any default exit animation.
                Animation animation = AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.detail_activity_out);
                userDetailIvLike.startAnimation(animation);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // With fromType 1 a LikeEvent goes out after 300 ms; any other source sends a like
                // request straight away through requestMatch.
                if (detailParcelable != null && detailParcelable.fromType == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new LikeEvent());
                        }
                    }, 300);
                } else {
                    requestMatch(detailParcelable.remoteUid);
                }
                break;
            // 关注
            case R.id.user_info_iv_follow:
                // The UI flips before the server answers: a tap with isFollowed true calls follow
                // and shows follow_btn, and a tap with it false calls unfollow and shows
                // unfollow_btn. onFollowResult then reads the new value to pick its toast.
                if (isFollowed) {
                    //加关注
                    presenter.follow(detailParcelable.remoteUid);
                    showNotFollowed();
                } else if (!isFollowed) {
                    //取消关注
                    presenter.unfollow(detailParcelable.remoteUid);
                    showFollowed();
                }
                break;
            // 送礼物
            case R.id.user_detail_iv_send_gifts:
                // The dialog gets the nickname and icon that setNickname and setIconUrl stored, so
                // both are null if the detail has not loaded yet.
                DialogLauncher.showGiftDialog(UserDetailActivity.this, nickName, iconUrl,
                        false, new GiveGiftCallback() {
                            @Override
                            public void onGiftSent(final Gift gift, final int number) {
                                // Long.valueOf throws NumberFormatException unless remoteUid is a
                                // decimal long.
                                UserApi.sendGift(Long.valueOf(detailParcelable.remoteUid), gift
                                        .getGiftId(), number, new ApiCallback() {
                                    @Override
                                    public void onResult(Object response, boolean isEmpty) {
                                        handleResult((BaseResult) response, isEmpty);
                                    }

                                    // The response and isEmpty flag are not checked, so every
                                    // onResult is handled as a successful send.
                                    public void handleResult(BaseResult response, boolean isEmpty) {
                                        runOnUiThread(() -> sendSuccess(gift, number));
                                    }

                                    // On success it toasts, sends the gift message to the
                                    // recipient over IM, and refreshes the user's own info.
                                    private void sendSuccess(Gift gift, int number) {
                                        ToastUtil.show(R.string.gift_send_success);
                                        sendGiftMessage(detailParcelable.remoteUid, gift, String.valueOf(number), userAccount, nickName, iconUrl);
                                        presenter.refreshMyInfo();
                                    }

                                    @Override
                                    public void onError(String msg, boolean isNetworkError) {
                                        runOnUiThread(() -> showError(msg));
                                    }

                                    // Any error shows its text, with "" + msg turning null into
                                    // the word null, and then opens the diamond purchase dialog.
                                    private void showError(String msg) {
                                        ToastUtil.show("" + msg);
                                        // show payment dialog
                                        CustomDialogAboutPay.purchaseDiamondShow(activityContext, 10);
                                    }
                                });
                            }

                            @Override
                            public void onGiftDialogClosed(Dialog dialog) {
                                // Closing the gift dialog always opens MyDiamondActivity.
                                ActivityNavigator.getInstance()
                                        .launch(activityContext, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                            }
                        });
                break;
            // 语音邀请
            case R.id.user_detail_ll_send_voice:
                // Debounce: with lastClickTime 5000, a tap at 5800 is dropped (800 is not over
                // 1000) and does not reset the timer, so a tap at 6001 goes through. A gap of
                // exactly 1000 ms is also dropped.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVoiceCall(detailParcelable.remoteUid, nickName, iconUrl);
                }
                break;
            // send messages
            case R.id.user_detail_tv_send_msg:
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startChat();
                }
                break;
            // 打招呼
            case R.id.user_detail_ll_say_hello:
                // A hello tap within the window is ignored, as is any tap once showHelloSent has
                // cleared canSayHello; both still pass through the shared timer.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (canSayHello) {
                        presenter.sayHello();
                    }
                }
                break;
            // 视频邀请
            case R.id.user_detail_ll_send_video:
                // The video row and the video icon below do the same thing, and both share the
                // timer with the voice paths.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVideoCall(detailParcelable.remoteUid, nickName, iconUrl);
                }
                break;
            // 语音图标
            case R.id.user_detail_tv_send_phone:
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVoiceCall(detailParcelable.remoteUid, nickName, iconUrl);
                }
                break;
            //视频图标
            case R.id.user_detail_tv_send_video:
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVideoCall(detailParcelable.remoteUid, nickName, iconUrl);
                }
                break;
        }
    }


    /**
     * Static, so it uses only its arguments and global state; sendSuccess calls it with this
     * screen's stored account, nickname and icon.
     */
    public static void sendGiftMessage(final String otherUid, final Gift gift, final String giftCount, String username, String userNickName, String headurl) {
        // Without an IM service, nothing is sent and the gift info is not saved either.
        if (BaseApplication.imService == null) {
            return;
        }
        // 礼物消息构造
        final PicInfo picinfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", giftCount, gift.getGiftUrl());
        // The gift PicInfo goes out as the message body in JSON form, along with the sender's
        // account, nickname, icon and extend info from UserPrefs.
        SendMessageParam param = new SendMessageParam(otherUid, username, userNickName, headurl, UserPrefs.getExtendInfo()
                , new Gson().toJson(picinfo), 1, 2);
        // Success posts MessageArrive for the recipient; failures are dropped without notice.
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean messageInterceptBean) {
                EventBus.getDefault().post(new MessageArrive(otherUid));
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // This runs right after sendMessage returns, without waiting for its callback, so the gift
        // info is saved whatever the send result.
        final PicInfoData picinfodata = new PicInfoData(0, picinfo);
        String mGiftInfo = new Gson().toJson(picinfodata);
        UserPrefs.saveGiftInfo(mGiftInfo);
    }

    /**
     * Shows follow_btn and makes the next follow tap call unfollow.
     */
    private void showNotFollowed() {
        isFollowed = false;
        userInfoIvFollow.setImageResource(R.drawable.follow_btn);
    }

    /**
     * Shows unfollow_btn and makes the next follow tap call follow.
     */
    private void showFollowed() {
        isFollowed = true;
        userInfoIvFollow.setImageResource(R.drawable.unfollow_btn);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {
        SnackbarUtil.show(mLlRoot, msg);
    }

    @Override
    public String getRemoteGuid() {
        // Returns null when there are no launch parameters or the uid is null or empty, and the
        // non-empty uid otherwise.
        String remoteGuid = null;
        if (detailParcelable != null) {
            remoteGuid = detailParcelable.remoteUid;
        }
        return !TextUtils.isEmpty(remoteGuid) ? remoteGuid : null;
    }

    @Override
    public void showLoadingDialog() {
        // Replaces any earlier reference without dismissing it.
        loadingDialog = DialogLoading.with(this).show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The reference is kept if the dialog is no longer showing, so a dialog dismissed some
        // other way leaves it set.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    public void hideTagRow() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void onVipUser() {
    }

    @Override
    public void showTagRow() {
        ll_tag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHelloSent() {
        canSayHello = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(activityContext.getString(R.string.helloed));
    }

    @Override
    public void onFollowResult() {
        // At this point isFollowed holds the value the tap set, so false means a follow was just
        // sent and true an unfollow.
        if (!isFollowed) {
            Toast.makeText(this, getString(R.string.user_detail_follow_success), Toast.LENGTH_SHORT).show();
        } else if (isFollowed) {
            Toast.makeText(this, getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
        }
        // remoteGuid is whatever setGuid last stored and is null before that call.
        EventBus.getDefault().post(new IsFollow(remoteGuid));
    }

    @Override
    public void setVipState(boolean vip) {
    }

    @Override
    public void showUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            // Only "1" and "0" change the follow state; any other value leaves the button as it
            // was.
            if (userDetail.getIsFollow().equals("1")) {
                showNotFollowed();
            } else if (userDetail.getIsFollow().equals("0")) {
                showFollowed();
            }
        }
    }

    @Override
    public void showHostTalk() {
        // The host-talk block shows only when the Alipay switch is 1, the user is male and payment
        // is not hidden, but its background shows every time.
        if (SwitchPrefs.getAlipaySwitch() == 1 && UserPrefs.isMale() && !UserPrefs.isPaymentHidden()) {
            rl_talk.setVisibility(View.VISIBLE);
        } else {
            rl_talk.setVisibility(View.GONE);
        }
        rl_talk_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCallPrice(int price) {
        // The price and the unit string are joined with no separator, so a price of 30 gives "30"
        // followed by the unit text.
        tv_dionmads.setText(price + activityContext.getString(R.string.invite_video_unit));
    }

    @Override
    public void setNickname(String name) {
        // The name is kept for gift and call requests and shown in both name views and the toolbar
        // title.
        nickName = name;
        tv_base_nickname.setText(name);
        tv_nickname.setText(name);
        toolbarLayout.setTitle(name);
    }

    @Override
    public void setAgeText(String age) {
        tv_age.setText(age);
    }

    @Override
    public void setOnlineStatus(String status) {
        tvLoginType.setText(status);
    }

    @Override
    public void setGenderText(String gender) {
        tv_base_sex.setText(gender);
    }

    @Override
    public void setDistanceText(String distance) {
        tv_distance.setText(distance);
    }

    @Override
    public void setHeightText(String height) {
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(height);
    }

    @Override
    public void setMaritalStatus(String maritalStatus) {
        tv_base_marital_status.setText(maritalStatus);
    }

    @Override
    public void setWeight(String weight) {
        tv_detail_weight.setText(weight);
    }

    @Override
    public void setSign(String sign) {
        tv_detail_sign.setText(sign);
    }

    @Override
    public void setIconUrl(String url) {
        // Stored only; it is used as the avatar for the gift dialog, gift messages and calls.
        iconUrl = url;
    }

    /**
     * Stored as remoteGuid, which onFollowResult posts.
     */
    @Override
    public void setGuid(String guid) {
        remoteGuid = guid;
    }

    @Override
    public void setCallsShown(boolean shown) {
        // Only hides: the rows are removed when calls are not allowed in full mode, and a later
        // true does not bring them back.
        if (!shown && UserPrefs.isFullMode()) {
            ll_send_video.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOwnWords(String ownwords) {
        // Empty or null text hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(ownwords)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(ownwords);
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTags(String tag1, String tag2, String tag3) {
        tv_tag1.setText(tag1);
        tv_tag2.setText(tag2);
        tv_tag3.setText(tag3);
    }

    @Override
    public void setAccount(String account) {
        userAccount = account;
    }

    @Override
    public void setVideos(List<VideoOrImage> videos) {
        // Logs each item's image URL before the list goes to the banner.
        for (int i = 0; i < videos.size(); i++) {
            Logger.log("图片url：" + videos.get(i).getBitmapUrl());
        }
        //设置图片监听
        banner.setOnBannerListener(new OnPositionChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                // The listener indexes the same list given to setImages, and only an item that is
                // a video with a non-empty video URL opens the short video player.
                if (videos.get(position) != null && videos.get(position).isVideo() && !TextUtils.isEmpty(videos.get(position).getVideoUrl())) {
                    ArouterNavigator.navigateToShortPlayer(new NavigationParams.ShortVideoParams(videos.get(position).getVideoUrl(), videos.get(position).getBitmapUrl()));

                }
            }
        });
        // Auto-play is off, so the banner moves only when the user swipes.
        banner.setAutoPlay(false)
                .setImages(videos)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    /**
     * Sends a like for targetId; a reply with a message is forwarded over IM, while a reply
     * without one opens the match screen.
     */
    private void requestMatch(String targetId) {
        UserApi.likeUser(targetId, new ApiCallback() {
            @Override
            public void onResult(Object response, boolean isEmpty) {
                handleMatchResult((MatchInfo) response, isEmpty);
            }

            public void handleMatchResult(MatchInfo response, boolean isEmpty) {
                // without a message to send, open the match screen for the matched user
                if (response == null || response.getMessage() == null || TextUtils.isEmpty(response.getMessage().getContent())) {
                    // A null response or no matched user opens nothing, and the method returns
                    // either way.
                    UserBase user = response != null ? response.getMatcherUser() : null;
                    if (user != null) {
                        ActivityNavigator.getInstance().launch(activityContext, MatchActivity.class, new MatchParcelable(user.getGuid(),
                                user.getAccount(), user.getNickName(), user.getIconUrlMininum()));
                    }
                    return;
                }
                // send response.message directly
                final NettyMessage message = response.getMessage();
                // The recipient id is turned into a String with "" + and the server-supplied
                // content is sent as it stands, with this user's extend info.
                final SendMessageParam param = new SendMessageParam(
                        "" + message.getRecvUserId(),
                        message.getRecvUserAccount(),
                        message.getRecvUserName(),
                        message.getRecvUserIcon(),
                        UserPrefs.getExtendInfo(),
                        message.getContent(),
                        1, 2);
                // The param is built before this check, but nothing is sent without an IM service.
                if (BaseApplication.imService == null) {
                    return;
                }
                // A successful send posts MessageArrive for the recipient id; a failed one is
                // ignored.
                BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
                    @Override
                    public void onSuccess(MessageInterceptBean messageInterceptBean) {
                        EventBus.getDefault().post(new MessageArrive("" + message.getRecvUserId()));
                    }

                    @Override
                    public void onFailure(int code, String msg) {}
                });
            }

            // Like errors are ignored, and the screen has already finished by then.
            @Override
            public void onError(String msg, boolean isNetworkError) {}
        });
    }

    @Override
    protected void dismissCallPopup(){
        super.dismissCallPopup();
    }

    @Override
    protected void showCallPopup(boolean show) {
        super.showCallPopup(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; the views cannot be used before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on each resume: for non-male users in full mode, the message, voice and video
        // rows are hidden.
        if (!UserPrefs.isMale() && UserPrefs.isFullMode()) {
            ll_send_msg.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
            ll_send_video.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Every NettyMessage on the event bus shows the call popup, whatever its content.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
