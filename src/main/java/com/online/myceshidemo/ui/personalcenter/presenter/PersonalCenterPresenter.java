/*
 * Fetches the signed-in user's profile, feature switches, review status and init text from
 * UserApi. It stores them in the local prefs classes and pushes display values to a
 * PersonalCenterView. initAlbum must run first: it sets payChannel from the installed launcher
 * apps, which loadSwitches sends, and it creates the album adapter that loadMyInfo fills.
 * loadSwitches caches allPayEnabled, which decides whether switchAccountType and loadMyInfo push
 * agent mode to the view. Each request reports back through an ApiCallback, and every error
 * callback except uploadPhoto's does nothing.
 */
package com.online.myceshidemo.ui.personalcenter.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.AnchorPrefs;
import com.online.myceshidemo.data.local.BeanPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.CheckStatus;
import com.online.myceshidemo.data.model.HostInfo;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.Switch;
import com.online.myceshidemo.data.model.TUserVideoShow;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.parcelable.BigPhotoParcelable;
import com.online.myceshidemo.ui.detail.album.UserPhotoAdapter;
import com.online.myceshidemo.ui.personalcenter.contract.PersonalCenterContract.PersonalCenterView;
import com.online.myceshidemo.ui.photo.BigPhotoActivity;

import java.io.File;
import java.util.List;

/**
 * 个人中心数据逻辑层
 */

public class PersonalCenterPresenter extends PresenterContextHolder {

    private PersonalCenterView view;
    /**
     * Created in initAlbum. loadMyInfo binds photos into it, so it must exist before that reply
     * arrives.
     */
    private UserPhotoAdapter albumAdapter;
    /**
     * Starts true, so agent mode is pushed even before any switches load. loadSwitches sets it
     * false when the all-pay switch is -1.
     */
    private boolean allPayEnabled = true;
    /**
     * Sent to getSwitch. It is "0" unless findAlipayInstalled sees a matching launcher package,
     * which makes it "1".
     */
    private String payChannel = "0";

    public PersonalCenterPresenter(PersonalCenterView view) {
        super(view);
        this.view = view;
    }


    /**
     * Must be called before loadSwitches and loadMyInfo, since it sets payChannel and the adapter
     * both rely on. Tapping any album item opens BigPhotoActivity.
     */
    public void initAlbum() {

        findAlipayInstalled();
        albumAdapter = new UserPhotoAdapter(context, R.layout.album_recyclerview_item, 0);
        view.setAlbumAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                List photos = albumAdapter.getAdapterDataList();
                // 进行照片 大图浏览

                if (photos != null && photos.size() > 0) {
                    // A null or empty list opens nothing. Otherwise the list goes through
                    // Util.convertPhotoUrl and is passed with the tapped position.
                    ActivityNavigator.getInstance()
                            .startActivity(context,
                                    BigPhotoActivity.class,
                                    new BigPhotoParcelable(position, Util.convertPhotoUrl(photos)));
                }
            }
        });
    }

    // 检查是否安装了支付宝
    private void findAlipayInstalled() {


        // Matches only apps with a launcher entry point, so an installed package without one is
        // not seen.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            ResolveInfo resolveInfo = pkgAppsList.get(i);
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            resolveInfo.activityInfo.loadLabel(context.getPackageManager());

            // This is a substring match on the package name. Once any entry matches, payChannel
            // stays "1" for the rest of the loop.
            if (packageName.contains("AlipayGphone")) {
                payChannel = "1";
            }
        }
    }

    public void loadSwitches() {

        // Marks the switches as requested before sending, so the flag is set even when the call
        // fails.
        UserPrefs.setSwitchRequested(true);
        UserApi.getSwitch(payChannel, new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {
            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onSwitchesLoaded((Switch) result, isSuccess);
            }

            public void onSwitchesLoaded(Switch result, boolean success) {
                // Saved before the null check, so a null result is passed to SwitchPrefs too.
                SwitchPrefs.saveSwitches(result);

                if (result != null) {
                    UserPrefs.setPay347(result.getPay347() == 1);
                    // Like pay347 these need exactly 1; stored before the rows below, which read the
                    // phone-fee flag.
                    UserPrefs.setPhoneFeeEnabled(result.getPhoneFeeSwitch() == 1);
                    UserPrefs.setNewVipPage(result.getNewVipSwitch() == 1);
                    UserPrefs.setGuideEnabled(result.getGuideSwitch() == 1);
                    UserPrefs.setChatLimited(result.getChatLimitSwitch() == 1);
                    UserPrefs.setChatPermission(result.getChatPermissionSwitch() == 1);
                    UserPrefs.setAutoReplyOn(result.getAutoReplySwitch() == 1);
                    UserPrefs.setMorePayFolded(result.getMorePaySwitch() == 1);

                    // Switches compared with != -1 treat 0 and 1 alike as shown, and only -1
                    // hides. Example: allpay 0 keeps all-pay visible and allPayEnabled true, while
                    // allpay -1 clears both.
                    allPayEnabled = result.getAllpaySwitch() != -1;
                    view.setAllPayVisible(result.getAllpaySwitch() != -1);
                    view.setBeanPayVisible(result.getBeanpaySwitch() != -1);
                    view.setWalletVisible(result.getWalletSwitch() != -1);
                    view.setVipPayVisible(result.getVippaySwitch() != -1);
                    view.setRoseVisible(result.getRoseSwitch() != -1);
                    // Refund help instead needs exactly 1, so 0 hides it.
                    view.setRefundHelpVisible(result.getRefundHelpSwitch() == 1);

                    // 是否显示礼物
                    UserPrefs.setGiftHidden(result.getGiftSwitch() == -1);

                    // 是否显示微信支付
                    UserPrefs.setWeixinPayHidden(result.getWeixinpaySwitch() == -1);
                    // 是否显示支付宝支付
                    UserPrefs.setAlipayHidden(result.getAlipaySwitch() == -1);

                    // 是否显示玫瑰按钮
                    UserPrefs.setRoseShown(result.getRoseSwitch() != -1);
                    UserPrefs.setPabTest(result.getPabTest() == 1);
                    UserPrefs.setWeixinPay(result.getWeixinpay() == 1);

                    // Stored inverted: a switch of 1 saves false, and 0 or -1 saves true.
                    UserPrefs.setSendVideoSwitch(result.getSendVideoSwitch() != 1);
                    UserPrefs.setSendVoiceSwitch(result.getSendVoiceSwitch() != 1);

                    UserPrefs.setCloseMsgIntercept(result.getCloseMsgInterceptSwitch() == 1);

                    // H5退款帮助
                    UserPrefs.setRefundHelpShown(result.getRefundHelpSwitch() == 1);
                    UserPrefs.setRefundHelpUrl(result.getRefundHelpUrl());

                    // Quit is disabled only for -1.
                    UserPrefs.setQuitDisabled(result.getIsQuit() == -1);

                    // 更新VIP专属客服信息
                    if (result.getVipCustomer() != null) {
                        // The four VIP customer fields are overwritten only when a customer is
                        // sent. The phone number below is stored every time, whatever its value.
                        saveUserBase(result.getVipCustomer());
                    }
                    UserPrefs.setVipCustomerPhoneNum(result.getVipCustomerPhoneNum());
                    UserPrefs.setAlipaySort(result.getAlipaySort());

                    UserPrefs.setAlipayTalk(result.getAlipayTalk());
                    UserPrefs.setWeixinTalk(result.getWeixinTalk());
                    // True only for exactly 1.
                    UserPrefs.setScreenshots(result.getScreenshots() == (1) ? true : false);
                    // 提示联系方式
                    UserPrefs.setPhoneDesc(result.getPhoneDesc());
                    UserPrefs.setH5Link(result.getH5Link());
                    UserPrefs.setTalkLink(result.getTalkLink());
                    // 描述文案
                    UserPrefs.setTalkLinkDesc(result.getTalkLinkDesc());
                    //客服
                    UserPrefs.setShowCustomer(result.getIsShowCustomer());
                }
            }
        });
    }

    /**
     * Copies four fields of the VIP customer into UserPrefs, storing guid in its string form.
     */
    private void saveUserBase(UserBase userBase) {
        UserPrefs.setVipCustomerGuid(String.valueOf(userBase.getGuid()));
        UserPrefs.setVipCustomerNickName(userBase.getNickName());
        UserPrefs.setVipCustomerIcon(userBase.getIconUrlMininum());
        UserPrefs.setVipCustomerOwnWords(userBase.getOwnWords());
    }

    /**
     * Compares against the stored account type, where "3" means agent and any other value means
     * non-agent. Example: toAgent true with "3" stored returns at once, while toAgent false with
     * "3" stored sends type "1".
     */
    public void switchAccountType(final boolean toAgent) {

        // 类型未变化时不请求
        if ((toAgent && "3".equals(UserPrefs.getAccountType())) ||
                !toAgent && !"3".equals(UserPrefs.getAccountType())) {
            return;

        }

        String type = "1";
        if (toAgent) {
            type = "3";
        }
        // The stored type changes only when the server reports success. An error or a refusal
        // leaves it unchanged.
        UserApi.changeUserType(type, new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {
            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onAccountTypeSwitched((BaseModel) result, isSuccess);
            }

            public void onAccountTypeSwitched(BaseModel result, boolean success) {
                // Success is decided by isSucceed equalling "1", not by the success argument.
                if (result == null || !"1".equals(result.getIsSucceed())) {
                    return;
                }
                if (toAgent) {
                    UserPrefs.setAccountType("3");
                } else {
                    UserPrefs.setAccountType("1");
                }
                // The stored type changes either way, but the view switches mode only while
                // all-pay is enabled.
                if (allPayEnabled) {
                    view.setAgentMode(toAgent);
                }
            }
        });
    }

    /**
     * Needs albumAdapter from initAlbum. It fills the screen and the local prefs from one MyInfo
     * reply.
     */
    public void loadMyInfo() {
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {
            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onMyInfoLoaded((MyInfo) result, isSuccess);
            }

            public void onMyInfoLoaded(MyInfo result, boolean success) {
                // A null reply changes nothing. A non-null one must carry a UserDetail, which is
                // used without a check.
                if (result == null) {
                    return;
                }

                UserDetail userDetail = result.getUserDetail();

                view.setVipType(userDetail.getVipType());

                // vipShow 1 hides the VIP entry, and any other value shows it.
                int vipDay = userDetail.getVipShow();
                if (vipDay == 1) {
                    view.setVipVisible(false);
                } else {
                    view.setVipVisible(true);
                }

                // 设置vip天数
                String vipDays = userDetail.getVipDays();
                // Empty or null shows 0 days. Otherwise the text must be a plain integer, because
                // Integer.parseInt throws on anything else.
                if (!TextUtils.isEmpty(vipDays)) {
                    int vipDaysInt = Integer.parseInt(vipDays);
                    view.setVipDays(vipDaysInt);
                } else {
                    view.setVipDays(0);
                }
                Logger.d("personPresent=" + userDetail.getVipDays());

                albumAdapter.bind(userDetail.getUserPhotos());
                UserBean userBean = userDetail.getUserBean();
                if (userBean != null) {
                    BeanPrefs.saveUserBean(userBean);
                    // These are placeholder prices, overwritten below when host info is present.
                    view.setBeanCount("100", "0");
                }

                UserBase userBase = userDetail.getUserBase();
                if (userBase != null) {
                    UserPrefs.setMobile(userBase.getMobile());
                    view.setNickName(userBase.getNickName());
                    view.setAccount(String.valueOf(userBase.getAccount()));

                    UserPrefs.setUserBase(userBase);
                    int userType = userBase.getUserType();
                    // Refreshes the stored account type from the server value, which
                    // switchAccountType later compares against.
                    UserPrefs.setAccountType(String.valueOf(userType));

                    // Agent mode is pushed only while all-pay is enabled. userType 3 means agent,
                    // as the switch sends it, and any other value means non-agent.
                    if (allPayEnabled) {
                        if (userType != 3) {
                            view.setAgentMode(false);
                        } else {
                            view.setAgentMode(true);
                        }
                    }

                    UserPrefs.setIconUrl(userBase.getIconUrl());
                    view.setAvatar(userBase.getIconUrl(), "");
                }
                HostInfo hostInfo = userDetail.getHostInfo();
                if (hostInfo != null) {
                    // 开始保存
                    AnchorPrefs.saveHostInfo(hostInfo);

                    // Host figures are shown as String.valueOf text. The video price is cast to
                    // int first, so 12.9 shows as 12.
                    view.setMonthlyIncome(String.valueOf(hostInfo.getMonthlyIncome()));
                    view.setIncomeBalance(String.valueOf(hostInfo.getIncomeBalance()));
                    view.setBeanCount(String.valueOf((int) hostInfo.getPrice()), String.valueOf(hostInfo.getAudioPrice()));
                    view.setRating(hostInfo.getBalanceCash());
                }

                // Stores the URL of the first show that is non-null, has a non-empty URL and has
                // audit status 1, then stops. When none qualifies, the stored URL is left as it
                // was.
                List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                if (userVideoShows != null && userVideoShows.size() > 0) {
                    for (int i = 0; i < userVideoShows.size(); i++) {
                        TUserVideoShow userVideoShow = userVideoShows.get(i);
                        if (userVideoShow != null) {
                            String videoUrl = userVideoShow.getVideoUrl();
                            if (!TextUtils.isEmpty(videoUrl) && userVideoShow.getAuditStatus() == 1) {
                                UserPrefs.setVideoUrl(videoUrl);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forwards audit and show status to the view. A null reply or an error leaves the view as it
     * is.
     */
    public void loadCheckStatus() {
        UserApi.getCheckStatus(new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {
            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onCheckStatusLoaded((CheckStatus) result, isSuccess);
            }

            public void onCheckStatusLoaded(CheckStatus result, boolean success) {
                if (result != null) {
                    view.setStatus(result.getAuditStatus(),
                            result.getShowStatus());
                }
            }
        });
    }

    /**
     * Fetches the init text as a String. Nothing happens on an error or a null reply.
     */
    public void loadStringConfig() {
        UserApi.getInitData(new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {

            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onStringConfigLoaded((String) result, isSuccess);
            }

            public void onStringConfigLoaded(String result, boolean isSuccess) {
                if (result != null) {
                    InitDataPrefs.saveInitDataIfNotEmpty(result);
                }
            }
        });
    }

    public void uploadPhoto(File file, boolean isAvatar) {
        // Each callback path hides the indicator again: onError directly, and onResult through
        // onPhotoUploaded.
        view.showLoading();
        UserApi.uploadPhoto(file, isAvatar, new ApiCallback() {
            @Override
            public void onError(String error, boolean showNeterror) {
                view.hideLoading();
                view.showMessage(error);
            }

            @Override
            public void onResult(Object result, boolean isSuccess) {
                onPhotoUploaded((UpLoadMyPhoto) result, isSuccess);
            }

            public void onPhotoUploaded(UpLoadMyPhoto result, boolean isSuccess) {
                view.hideLoading();

                if (result != null) {
                    UserPhoto userPhoto = result.getUserPhoto();
                    if (userPhoto != null) {
                        String fileUrlMiddle = userPhoto.getFileUrlMiddle();
                        String fileUrl = userPhoto.getFileUrl();
                        String fileUrlMinimum = userPhoto.getFileUrlMinimum();

                        // The three icon URLs are saved and the view updated only when a
                        // middle-size URL exists. The status arrives as text and must parse as an
                        // integer.
                        if (!TextUtils.isEmpty(fileUrlMiddle)) {
                            UserPrefs.setIconUrl(fileUrl);
                            UserPrefs.setIconUrlMiddle(fileUrlMiddle);
                            UserPrefs.setIconUrlMinimum(fileUrlMinimum);
                            view.setPhotoStatus(userPhoto.getFileUrlMinimum(), Integer.parseInt(userPhoto.getStatus()));
                        }
                    }
                }
                // The review notice appears after every result, including a null one or one
                // without a photo.
                view.showMessage(context.getString(R.string.person_picture_check));
            }
        });
    }

}
