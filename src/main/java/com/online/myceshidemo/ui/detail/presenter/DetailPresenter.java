/*
 * Loads another user's profile for the detail screen and passes each part of it to the view, and
 * handles follow, greeting, chat and call actions from that screen. loadUserDetail keeps the
 * returned UserBase in detailUser. sayHello and startChat read that field, so they do nothing
 * until a profile load has delivered a user. Most server calls go through UserApi callbacks. Voice
 * and video calls instead send a direct OkHttp POST whose callback posts UI work to the main
 * thread before starting the call screen through RePlugin. The VIP flag in UserPrefs decides
 * between opening chat and opening a VIP page, and refreshMyInfo can turn that flag on.
 */
package com.online.myceshidemo.ui.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.basetools.CallHelper;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.AppUtils;
import com.online.library.util.Logger;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.GsonUtils;
import com.online.myceshidemo.common.ParamsUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.ApiConstants;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.CheckStatus;
import com.online.myceshidemo.data.model.CreateChannelResult;
import com.online.myceshidemo.data.model.HostInfo;
import com.online.myceshidemo.data.model.HuanXinUser;
import com.online.myceshidemo.data.model.MatchInfo;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.TUserVideoShow;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.data.model.UserMend;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.data.model.UserTag;
import com.online.myceshidemo.data.model.VideoOrImage;
import com.online.myceshidemo.event.SayHelloEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.parcelable.MatchParcelable;
import com.online.myceshidemo.ui.detail.contract.UserDetailContract;
import com.online.myceshidemo.ui.dialog.PurchaseDialogActivity;
import com.online.myceshidemo.ui.match.MatchActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.pay.activity.VipNewTwoActivity;
import com.online.okhttp.OkHttpHelper;
import com.qihoo360.replugin.RePlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户详情页 Presenter
 */
public class DetailPresenter {

    /**
     * JSON媒体类型（用于OkHttp请求体）
     */
    private static final MediaType jsonMediaType = 
        MediaType.parse("application/json; charset=utf-8");

    // ======================== 成员变量 ========================

    /**
     * 视图接口
     */
    private final UserDetailContract.UserDetailView view;

    /**
     * 上下文（取自视图）
     */
    private final Context context;

    /**
     * 当前查看的用户信息（从接口返回）
     */
    private UserBase detailUser;

    /**
     * 审核状态
     */
    private int auditStatus = 0;

    /**
     * 展示状态
     */
    private int showStatus = 0;

    // ======================== 构造方法 ========================

    /**
     * 构造函数
     * @param view 视图接口实现
     */
    public DetailPresenter(UserDetailContract.UserDetailView view) {
        // The context is read from the view once, at construction, and later used by sayHello for
        // the match string and navigation and by startChat for the VIP pages, so the view must
        // already supply it when the presenter is built.
        this.view = view;
        this.context = view.getViewContext();
    }

    // ======================== 用户详情相关 ========================

    /**
     * 加载用户详细信息并更新界面
     */
    public void loadUserDetail() {
        // 初始化弹窗
        view.showLoadingDialog();

        // ========== 1. 设置状态 ==========
        if (UserPrefs.isVip()) {
            // The VIP state is pushed from local preferences before the request is sent, so the
            // screen shows the stored state even if the detail call fails; a response can still
            // call onVipUser on top of this.
            view.setVipState(true);
        } else {
            view.setVipState(false);
        }

        // ========== 2. 调用用户详情接口 ==========
        UserApi.getUserDetail(view.getRemoteGuid(), new ApiCallback<UserDetailforOther>() {
            // The remote id comes from the view. The result fills one carousel list in a fixed
            // order: the first showcase video, then the avatar, then each album photo.
            @Override
            public void onResult(UserDetailforOther data, boolean isEmpty) {
                // If data or its user detail is null, none of the view setters below run.
                // dismissLoadingDialog at the end still runs for every result.
                if (data != null) {
                    // ========== 3. 解析用户详情 ==========
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        
                        // 创建视频/图片列表（用于轮播展示）
                        List<VideoOrImage> videoOrImageList = new ArrayList<>();

                        // ========== 4. 处理用户展示视频 ==========
                        List<TUserVideoShow> tUserVideoShows = userDetail.getUserVideoShows();
                        // Only the first showcase video is used, however many the list holds; with
                        // a null or empty list the carousel starts with the avatar, or with the
                        // album photos if there is no userBase.
                        if (tUserVideoShows != null && tUserVideoShows.size() != 0) {
                            // 取第一个视频
                            TUserVideoShow tUserVideoShow = tUserVideoShows.get(0);
                            VideoOrImage videoOrImage = new VideoOrImage(
                                tUserVideoShow.getThumbnailUrl(),  // 视频缩略图
                                true,                               // 是视频
                                tUserVideoShow.getVideoUrl()       // 视频地址
                            );
                            videoOrImageList.add(videoOrImage);
                        }

                        // ========== 5. 处理用户基本信息 ==========
                        UserBase userBase = userDetail.getUserBase();
                        
                        // 判断VIP状态
                        String vipDays = userDetail.getVipDays();
                        // Any non-empty vipDays that parses to a non-zero number, such as "30",
                        // triggers onVipUser. "0" does not.
                        if (!TextUtils.isEmpty(vipDays) && Integer.parseInt(vipDays) != 0) {
                            // Integer.parseInt throws NumberFormatException for text that is not a
                            // number, so vipDays must arrive as digits or be empty.
                            view.onVipUser();
                        }

                        // When userBase is null, detailUser keeps its previous value, no avatar is
                        // added and none of the name, age, gender or distance setters run.
                        if (userBase != null) {
                            // ========== 6. 显示城市或距离 ==========
                            if (!UserPrefs.shouldShowDistance() && !TextUtils.isEmpty(userBase.getCity())) {
                                // The city is used only when distance display is off and a city is
                                // present; otherwise a non-zero distance is shown with a km
                                // suffix, e.g. 3.5 becomes "3.5km". With distance off and no city,
                                // the distance is still used, and a distance of 0.0 sets no text
                                // at all.
                                view.setDistanceText(userBase.getCity());
                            } else if (userDetail.getDistance() != 0.0) {
                                // 显示距离
                                view.setDistanceText(userDetail.getDistance() + "km");
                            }
                            // sayHello and startChat return without action while this field is
                            // null; each later load that carries a userBase replaces it.
                            detailUser = userBase;

                            // ========== 7. 用户头像加入轮播列表 ==========
                            VideoOrImage videoOrImage = new VideoOrImage(
                                userBase.getIconUrlMiddle(),
                                false,  // 是图片
                                null
                            );
                            // Added after any video and before the album photos, so the avatar is
                            // always the first image entry in the carousel.
                            videoOrImageList.add(videoOrImage);

                            // ========== 8. 显示用户基础信息 ==========
                            view.setNickname(userBase.getNickName());    // 昵称
                            // The age gets the 岁 suffix, so 25 is shown as "25岁".
                            view.setAgeText(userBase.getAge() + "岁");   // 年龄
                            view.setSign(ParamsUtils.getSignValue(String.valueOf(userBase.getSign())));
                            // Concatenation with an empty string turns the guid into text, e.g.
                            // 1024 becomes "1024".
                            view.setGuid("" + userBase.getGuid());
                            view.setIconUrl(userBase.getIconUrlMininum());
                            view.setOwnWords(userBase.getOwnWords());
                            view.setAccount(userBase.getAccount());

                            // ========== 9. 根据用户类型和性别处理 ==========
                            if (userBase.getUserType() == 1) {
                                // For userType 1 only the host-talk entry and the gender text are
                                // set; the calls visibility is not touched on this path.
                                view.showHostTalk();
                                if (userBase.getGender() == 0) {
                                    view.setGenderText("男");
                                } else {
                                    view.setGenderText("女");
                                }
                            } else {
                                // For other user types, gender 0 shows the calls. For a non-zero
                                // gender, the calls are hidden only when userType is 0, so other
                                // types leave them unchanged.
                                if (userBase.getGender() == 0) {
                                    view.setGenderText("男");
                                    view.setCallsShown(true);
                                } else {
                                    view.setGenderText("女");
                                    if (userBase.getUserType() == 0) {
                                        view.setCallsShown(false);
                                    }
                                }
                            }
                        }

                        // ========== 10. 处理用户相册 ==========
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        // Each album photo is appended in list order using its medium-size URL,
                        // with no video URL.
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                VideoOrImage videoOrImage = new VideoOrImage(
                                    userPhoto.getFileUrlMiddle(),
                                    false,
                                    null
                                );
                                videoOrImageList.add(videoOrImage);
                            }
                        }

                        // 设置到轮播图组件
                        view.setVideos(videoOrImageList);

                        // ========== 11. 是否已打招呼 ==========
                        if (userDetail.getIsSayHello() == 1) {
                            // Only a value of 1 marks the greeting as already sent; any other
                            // value leaves the view as it was.
                            view.showHelloSent();
                        }

                        // ========== 12. 显示用户身体信息 ==========
                        UserMend userMend = userDetail.getUserMend();
                        if (userMend != null) {
                            // 状态（空闲/私聊/通话中）
                            String onlineStatus = userMend.getIsLogin();
                            // isLogin arrives as text and is parsed: 1, 2 and 3 map to idle,
                            // private chat and in call, and any other number, such as 0, falls
                            // back to idle. An empty value sets no status, and non-numeric text
                            // makes parseInt throw.
                            if (!TextUtils.isEmpty(onlineStatus) && onlineStatus.length() > 0) {
                                switch (Integer.parseInt(onlineStatus)) {
                                    case 1:
                                        view.setOnlineStatus("空闲");
                                        break;
                                    case 2:
                                        view.setOnlineStatus("私聊");
                                        break;
                                    case 3:
                                        view.setOnlineStatus("通话中");
                                        break;
                                    default:
                                        view.setOnlineStatus("空闲");
                                        break;
                                }
                            }

                            // 身高
                            if (TextUtils.isEmpty(userMend.getHeight())) {
                                // An empty height falls back to a fixed 173cm; otherwise the raw
                                // value gets a cm suffix, so "165" is shown as "165cm".
                                view.setHeightText("173cm");  // 默认值
                            } else {
                                view.setHeightText(userMend.getHeight() + "cm");
                            }

                            // 情感状态
                            if (TextUtils.isEmpty(userMend.getRelationshipId()) || 
                                    userMend.getRelationshipId().equals("31")) {
                                // Relationship id "31" is treated like a missing id and shown as
                                // 保密. Any other id is looked up through
                                // InitDataPrefs.findValueByKey with 1 as the second argument.
                                view.setMaritalStatus("保密");
                            } else {
                                view.setMaritalStatus(InitDataPrefs.findValueByKey(userMend.getRelationshipId(), 1));
                            }

                            // 体重
                            if (TextUtils.isEmpty(userMend.getWeight())) {
                                // A missing weight shows 保密 rather than a default number; a
                                // present value gets a kg suffix, so "52" becomes "52kg".
                                view.setWeight("保密");
                            } else {
                                view.setWeight(userMend.getWeight() + "kg");
                            }
                        }

                        // ========== 13. 显示主播价格 ==========
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            // The host price is cast to int before display. Without host info the
                            // price is set to 0, so the view receives a price for every parsed
                            // detail.
                            int price = (int) hostInfo.getPrice();
                            view.setCallPrice(price);
                        } else {
                            view.setCallPrice(0);
                        }

                        // ========== 14. 将用户详情交给视图 ==========
                        view.showUserDetail(userDetail);

                        // ========== 15. 显示用户标签 ==========
                        List<UserTag> userTags = userDetail.getUserTags();
                        if (userTags != null) {
                            // Tags are shown only when there are exactly three, followed by
                            // showTagRow. A null list or any other count, including zero or
                            // four, calls hideTagRow instead.
                            if (userTags.size() == 3) {
                                // 有3个标签
                                UserTag tag1 = userTags.get(0);
                                UserTag tag2 = userTags.get(1);
                                UserTag tag3 = userTags.get(2);
                                view.setTags(tag1.getTagName(), tag2.getTagName(), tag3.getTagName());
                                view.showTagRow();
                            } else {
                                view.hideTagRow();
                            }
                        } else {
                            view.hideTagRow();
                        }
                    }
                }

                view.dismissLoadingDialog();
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                // Only network errors are reported to the view; other errors pass without a
                // message.
                if (isNetworkError) {
                    view.showNetworkError();
                }
            }
        });
    }

    /**
     * 关注用户
     * @param userId 被关注的用户ID
     */
    public void follow(String userId) {
        // The user id comes from the caller rather than from detailUser, so following can run
        // before the profile has loaded.
        UserApi.follow(userId, new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isEmpty) {
                // onFollowResult runs whatever the isEmpty flag or data, once the follow call
                // returns a result.
                view.onFollowResult();
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                if (isNetworkError) {
                    // As in loadUserDetail, only network errors are shown after following.
                    view.showNetworkError();
                }
            }
        });
    }

    /**
     * 取消关注
     * @param userId 被取消关注的用户ID
     */
    public void unfollow(String userId) {
        // This shares onFollowResult with follow, so the view gets the same callback whether the
        // user was followed or unfollowed.
        UserApi.unfollow(userId, new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isEmpty) {
                // The unfollow call likewise calls onFollowResult on any result, regardless of
                // the isEmpty flag.
                view.onFollowResult();
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    // Unlike following, a failed unfollow shows the server message when the error is
                    // not network related.
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * 向当前查看的用户打招呼
     */
    public void sayHello() {
        // A greeting needs a loaded profile; before loadUserDetail has stored a user, the method
        // returns without sending any request.
        if (detailUser == null || TextUtils.isEmpty(String.valueOf(detailUser.getGuid()))) {
            return;
        }

        // The guid is sent as text. The match screen opens only when isMatcher equals "1" and the
        // matched user has a non-empty account.
        UserApi.sayHello(
            String.valueOf(detailUser.getGuid()),
            new ApiCallback<MatchInfo>() {
                @Override
                public void onResult(MatchInfo data, boolean isEmpty) {
                    // 触发全局事件
                    EventBus.getDefault().post(new SayHelloEvent());
                    // The event is posted and showHelloSent runs for every result, before the
                    // match check. A result without data is no match.
                    view.showHelloSent();

                    // 如果匹配成功
                    if (data != null && "1".equals(data.getIsMatcher())) {
                        UserBase matchUser = data.getMatcherUser();
                        if (matchUser != null && !TextUtils.isEmpty(matchUser.getAccount())) {
                            new HuanXinUser(
                                "" + matchUser.getGuid(),
                                matchUser.getNickName(),
                                matchUser.getIconUrlMininum(),
                                matchUser.getAccount(),
                                "1",
                                DetailPresenter.this.context.getString(R.string.match_success),
                                0,
                                "" + System.currentTimeMillis(),
                                10
                            );
                            // 导航到匹配成功页面
                            ActivityNavigator.getInstance().startActivityWithParcelable(
                                context,
                                MatchActivity.class,
                                new MatchParcelable(matchUser.getGuid(), matchUser.getAccount(), matchUser.getNickName(), matchUser.getIconUrlMininum())
                            );
                        }
                    }
                }

                // Failed greetings are ignored: no event is posted and the view is not updated.
                @Override
                public void onError(String message, boolean isNetworkError) {
                }
            }
        );
    }

    /**
     * 开始聊天
     * 根据用户权限和VIP状态决定是否可以聊天
     */
    public void startChat() {
        // Nothing happens until loadUserDetail has stored a user. VIP users go straight to chat,
        // and non-VIP users without chat permission get a VIP page chosen by useNewVipPage.
        // Non-VIP users who do have permission also go to chat, with the same parameters built
        // from detailUser.
        if (detailUser != null) {
            if (UserPrefs.isVip()) {
                ArouterNavigator.navigateToChat(
                    new NavigationParams.ChatParams(
                        detailUser.getGuid(),
                        detailUser.getAccount(),
                        detailUser.getNickName(),
                        detailUser.getIconUrlMininum()
                    )
                );
            } else if (!UserPrefs.hasChatPermission() && !UserPrefs.isVip()) {
                // 无聊天权限，引导开通VIP
                if (UserPrefs.useNewVipPage()) {
                    // 新VIP页面
                    ActivityNavigator.getInstance().startActivity(context, VipNewTwoActivity.class);
                } else {
                    // 老VIP页面
                    ActivityNavigator.getInstance().startActivity(context, VipActivity.class);
                }
            } else {
                ArouterNavigator.navigateToChat(
                    new NavigationParams.ChatParams(
                        detailUser.getGuid(),
                        detailUser.getAccount(),
                        detailUser.getNickName(),
                        detailUser.getIconUrlMininum()
                    )
                );
            }
        }
    }

    /**
     * 发起语音通话
     * @param remoteUserId 对方用户ID
     * @param nickName 对方昵称
     * @param avatarUrl 对方头像
     */
    public void startVoiceCall(String remoteUserId, String nickName, String avatarUrl) {
        // Voice calls use channel type 8 and video calls type 9. The value goes into the
        // create-channel request and is passed on to the call intent once a channel exists.
        createCallChannel(remoteUserId, 8, nickName, avatarUrl);
    }

    /**
     * 发起视频通话
     * @param remoteUserId 对方用户ID
     * @param nickName 对方昵称
     * @param avatarUrl 对方头像
     */
    public void startVideoCall(String remoteUserId, String nickName, String avatarUrl) {
        // This matches startVoiceCall except for type 9.
        createCallChannel(remoteUserId, 9, nickName, avatarUrl);
    }

    // ======================== 通话频道创建 ========================

    /**
     * 创建通话频道（内部方法）
     * @param remoteUserId 对方用户ID
     * @param type 通话类型
     * @param nickName 对方昵称
     * @param avatarUrl 对方头像
     */
    private void createCallChannel(String remoteUserId, int type, String nickName, String avatarUrl) {
        // ========== 1. 构建请求参数 ==========
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string in a flat JSON object whose key order is not fixed, e.g.
        // a video call to user 123 posts type "9" and remoteUserId "123". String.valueOf turns a
        // null remoteUserId into the text "null".
        params.put("type", String.valueOf(type));           // 通话类型
        params.put("remoteUserId", String.valueOf(remoteUserId));  // 对方ID
        // The platform comes from local preferences. The request built below also carries the
        // stored token in a "token" header and is posted to ApiConstants.CREATE_CHANNEL_URL.
        params.put("platform", PlatformPrefs.getPlatform());          // 平台

        // ========== 2. 构建请求体 ==========
        RequestBody requestBody = RequestBody.create(jsonMediaType, GsonUtils.toJson(params));

        // ========== 3. 构建请求 ==========
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiConstants.CREATE_CHANNEL_URL)
                .post(requestBody)
                .build();

        // ========== 4. 发起异步请求 ==========
        OkHttpHelper.getInstance().getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    // OkHttp runs these callbacks on a background thread, so the UI work in them
                    // is posted to the main looper through a new Handler.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 请求失败，显示错误消息
                        new Handler(Looper.getMainLooper()).post(() -> showFailureMessage(e));
                    }

                    /**
                     * 请求失败处理
                     */
                    private void showFailureMessage(IOException e) {
                        // Shows the IOException message; for an exception without a message, null
                        // is passed to ToastUtil.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Without a body there is nothing to parse, so the call ends with no
                        // message shown.
                        if (response.body() == null) {
                            return;
                        }

                        // ========== 5. 解析响应 ==========
                        String body = response.body().string();
                        // body().string() reads the whole response once. The text is kept in body
                        // so that it can be both parsed here and logged below.
                        CreateChannelResult createChannelResult = 
                            GsonUtils.fromJson(body, CreateChannelResult.class);

                        Logger.d("create channel json result: " + body);
                        Logger.d("create channel result: " + createChannelResult.toString());

                        // code and msg drive every branch below. For any code other than 1, msg is
                        // shown first, and the "" + msg concatenation shows a null msg as the text
                        // "null".
                        int code = createChannelResult.getCode();
                        String msg = createChannelResult.getMsg();

                        // Code 1 is success, but only a non-empty data field counts as a channel
                        // id. startCall then parses that id, and a non-empty remoteUserId, with
                        // Long.parseLong, so both must be digits; an empty remoteUserId becomes 0.
                        // It starts the intent through RePlugin with the application context.
                        if (code == 1) {
                            // ========== 6. 成功创建频道 ==========
                            if (!TextUtils.isEmpty(createChannelResult.getData())) {
                                // 有有效的频道ID
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // 跳转到通话页面
                                    startCall(createChannelResult, type, remoteUserId, nickName, avatarUrl);
                                });
                                return;
                            } else {
                                // 空的频道ID
                                new Handler(Looper.getMainLooper()).post(() -> showEmptyChannelMessage(createChannelResult));
                            }
                        } else {
                            // ========== 7. 创建失败 ==========
                            ToastUtil.show("" + msg);
                            // Code 1100 opens the purchase dialog and returns. Code 1304 opens a
                            // VIP page chosen by useNewVipPage, using the application context from
                            // AppUtils. Any other code shows msg through a toast posted to the
                            // main thread.
                            if (code == 1100) {
                                // 显示购买对话框
                                Intent intent = new Intent(AppUtils.getContext(), PurchaseDialogActivity.class);
                                // An activity started from the application context rather than
                                // from an activity needs this flag, or startActivity throws.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppUtils.getContext().startActivity(intent);
                                return;
                            }
                            
                            if (code == 1304) {
                                // 引导开通VIP
                                if (UserPrefs.useNewVipPage()) {
                                    ActivityNavigator.getInstance().startActivity(AppUtils.getContext(), VipNewTwoActivity.class);
                                } else {
                                    ActivityNavigator.getInstance().startActivity(AppUtils.getContext(), VipActivity.class);
                                }
                            } else {
                                // 其他错误，显示错误消息
                                new Handler(Looper.getMainLooper()).post(() -> showErrorMessage(createChannelResult));
                            }
                        }
                    }

                    /**
                     * 成功创建频道，跳转到通话页面
                     * @param result 创建频道结果
                     * @param type 通话类型
                     * @param remoteUserId 对方ID
                     * @param nickName 对方昵称
                     * @param avatarUrl 对方头像
                     */
                    private void startCall(CreateChannelResult result, int type, String remoteUserId, String nickName, String avatarUrl) {
                        // 创建通话 Intent
                        Intent intent = CallHelper.createCallIntentForPlugin(
                            Long.parseLong(result.getData()),  // 频道ID
                            type,                              // 通话类型
                            TextUtils.isEmpty(remoteUserId) ? 0L : Long.parseLong(remoteUserId),  // 对方ID
                            nickName,
                            avatarUrl,
                            0,
                            null
                        );
                        // 通过 RePlugin 启动通话页面
                        RePlugin.startActivity(BaseApplication.getAppContext(), intent);
                    }

                    /**
                     * 频道ID为空的处理
                     */
                    private void showEmptyChannelMessage(CreateChannelResult result) {
                        // A success code with an empty channel id reports the server msg instead
                        // of starting a call.
                        ToastUtil.show(result.getMsg());
                    }

                    /**
                     * 创建频道失败的处理
                     */
                    private void showErrorMessage(CreateChannelResult result) {
                        // Reached only for codes other than 1, 1100 and 1304, after the msg toast
                        // shown on the callback thread.
                        ToastUtil.show(result.getMsg());
                    }
                });
    }

    // ======================== 辅助方法 ========================

    /**
     * 加载当前用户的审核状态
     */
    public void loadCheckStatus() {
        // The audit and show statuses are copied into the fields only for a non-null result;
        // otherwise they keep their previous values, which start at 0.
        UserApi.getCheckStatus(new ApiCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean isEmpty) {
                if (data != null) {
                    Logger.d("onResult: " + data.toString());
                    auditStatus = data.getAuditStatus();
                    showStatus = data.getShowStatus();
                }
            }

            // Errors are ignored and leave both stored statuses as they were.
            @Override
            public void onError(String message, boolean isNetworkError) {
            }
        });
    }

    /**
     * 刷新当前用户信息
     */
    public void refreshMyInfo() {
        // Refreshes data stored locally about the current user: the counts value through
        // GiftPrefs.saveDionmadsNum and the VIP flag through UserPrefs, which loadUserDetail and
        // startChat read.
        UserApi.getMyInfo(new ApiCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isEmpty) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        // 更新钻石数
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            GiftPrefs.saveDionmadsNum(userBean.getCounts());
                        }
                        
                        // 更新VIP状态
                        String vipDays = userDetail.getVipDays();
                        // The VIP flag is only ever set to true here; an empty or zero vipDays
                        // leaves the stored flag unchanged, and non-numeric text makes parseInt
                        // throw.
                        if (!TextUtils.isEmpty(vipDays) && Integer.parseInt(vipDays) != 0) {
                            UserPrefs.setVip(true);  // 设置VIP标志
                        }
                    }
                }
            }

            // Failures leave the stored counts and the VIP flag as they were.
            @Override
            public void onError(String message, boolean isNetworkError) {
            }
        });
    }

    public void onDestroy() {
    }
}
