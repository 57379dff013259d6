/*
 * Keeps the logged-in user's session, profile, server switches and screen flags as named entries
 * in the one "pre_user" store, reached through MediaFileUtil with the application context. Every
 * public method is static and ends in one of six private put/get helpers, so the key string
 * literal is what identifies a value, and methods that use the same literal share the value.
 * Readers return a fixed default when an entry is absent, mostly null, false or 0, with a few
 * chosen defaults such as true or "1". Some values are translated on the way in or out, such as
 * the login flag kept as "1"/"0" text and the VIP flag derived from a day count. Pay enablement is
 * the exception: it is read from SwitchPrefs instead of this store.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.UserBase;

/**
 * 用户:SP工具类
 * <p>
 * Screens read and write the same value under several names; each such group is one stored
 * value here, and the other names call the one that stores it.
 */
public class UserPrefs {
    /**
     * Name of the single store that holds every entry here. Changing it leaves all previously
     * written values behind in the old store, and renaming any key literal below does the same to
     * that one value.
     */
    private static final String FILE = "pre_user";

    /**
     * Looked up on every call instead of cached, so BaseApplication must already supply its
     * context before any accessor runs, including the very first one at startup.
     */
    private static Context context() {
        return BaseApplication.getAppContext();
    }

    /**
     * The six helpers below are the only way this class touches storage. Each one just adds the
     * application context and FILE, and passes the key, value or default through unchanged.
     */
    private static void putString(String key, String value) {
        MediaFileUtil.putString(context(), FILE, key, value);
    }

    private static String getString(String key, String def) {
        return MediaFileUtil.getString(context(), FILE, key, def);
    }

    private static void putBoolean(String key, boolean value) {
        MediaFileUtil.putBoolean(context(), FILE, key, value);
    }

    private static boolean getBoolean(String key, boolean def) {
        return MediaFileUtil.getBoolean(context(), FILE, key, def);
    }

    private static void putInt(String key, int value) {
        MediaFileUtil.putInt(context(), FILE, key, value);
    }

    private static int getInt(String key, int def) {
        return MediaFileUtil.getInt(context(), FILE, key, def);
    }

    // ---------------- 令牌 ----------------

    public static void saveToken(String token) {
        // Four public setter names all land on the "token" entry through this method, so a token
        // saved by any of them is read back by both getToken and getLoginToken.
        putString("token", token);
    }

    public static void setToken(String token) {
        saveToken(token);
    }

    public static void saveUserToken(String token) {
        saveToken(token);
    }

    public static void setUserToken(String token) {
        saveToken(token);
    }

    public static String getToken() {
        // Returns null when no token has ever been saved.
        return getString("token", null);
    }

    public static String getLoginToken() {
        return getToken();
    }

    // ---------------- 登录状态 ----------------

    /**
     * "1" means logged in; LoginNewActivity reads the same text through getLoginFlag.
     */
    public static void saveLoginState(String state) {
        putString("login_state", state);
    }

    public static void setLogin(boolean login) {
        // The boolean is turned into text here: true stores "1" and false stores "0". setLoggedIn,
        // setRegistered and resetLoginState all go through this method.
        saveLoginState(login ? "1" : "0");
    }

    public static void setLoggedIn(boolean loggedIn) {
        setLogin(loggedIn);
    }

    /**
     * A successful register hands out a token, so the user is logged in from then on.
     */
    public static void setRegistered(boolean registered) {
        setLogin(registered);
    }

    public static void resetLoginState() {
        // Writes "0" instead of removing the entry, so getLoginFlag returns "0" afterwards, not
        // null.
        setLogin(false);
    }

    public static String getLoginFlag() {
        return getString("login_state", null);
    }

    public static boolean isLoggedIn() {
        // Only the exact text "1" counts as logged in. "0", null from an empty store, or any other
        // string written through saveLoginState all read as logged out.
        return "1".equals(getLoginFlag());
    }

    public static void setAutoLogin(boolean autoLogin) {
        putBoolean("auto_login", autoLogin);
    }

    // ---------------- 账号(手机号)与密码 ----------------

    /**
     * The login account is the phone number the user logs in with (ThirdPageActivity), so
     * account and mobile are one value.
     */
    public static void saveMobile(String mobile) {
        // saveMobile, setMobile, saveAccount and setAccount all write "mobile", and getMobile and
        // getAccount both read it, so the stored account and mobile can never differ.
        putString("mobile", mobile);
    }

    public static void setMobile(String mobile) {
        saveMobile(mobile);
    }

    public static void saveAccount(String account) {
        saveMobile(account);
    }

    public static void setAccount(String account) {
        saveMobile(account);
    }

    public static String getMobile() {
        return getString("mobile", null);
    }

    public static String getAccount() {
        return getMobile();
    }

    public static void savePassword(String password) {
        putString("password", password);
    }

    public static String getPassword() {
        return getString("password", null);
    }

    /**
     * The number the phone fee goes to (PayActivity, InputPhoneActivity); not the login account.
     */
    public static void savePhone(String phone) {
        // savePhone and savePhoneFeeMobile both write "phone_fee_mobile", which getSavedPhone
        // reads back; saving here leaves getMobile and getAccount untouched.
        putString("phone_fee_mobile", phone);
    }

    public static void savePhoneFeeMobile(String phone) {
        savePhone(phone);
    }

    public static String getSavedPhone() {
        return getString("phone_fee_mobile", null);
    }

    // ---------------- 用户资料 ----------------

    public static void setUserId(String userId) {
        // The id is stored as text. getUserId, getUid, getExtendInfo and getSenderInfo all end up
        // reading this one entry, so the IM sender slot changes whenever this entry does.
        putString("user_id", userId);
    }

    public static String getUserId() {
        return getString("user_id", null);
    }

    public static String getUid() {
        return getUserId();
    }

    /**
     * The IM messages carry the sender's uid in this slot (ChatActivity.sendGiftMessage passes
     * getUid where its copy in UserDetailActivity passes getExtendInfo).
     */
    public static String getExtendInfo() {
        return getUid();
    }

    public static String getSenderInfo() {
        return getExtendInfo();
    }

    public static void saveUserBase(UserBase userBase) {
        // userBase is dereferenced before the first write, so a null argument throws
        // NullPointerException with nothing stored. Otherwise id, nickname and gender are three
        // separate writes, and String.valueOf turns guid and gender into text.
        setUserId(String.valueOf(userBase.getGuid()));
        putString("nickname", userBase.getNickName());
        setGender(String.valueOf(userBase.getGender()));
    }

    public static void setUserBase(UserBase userBase) {
        saveUserBase(userBase);
    }

    public static String getNickname() {
        return getString("nickname", null);
    }

    public static String getCachedNickname() {
        return getNickname();
    }

    /**
     * "0" male, "1" female, as CompleteInfoActivity and UserBase.getGender use them.
     */
    public static void setGender(String gender) {
        putString("gender", gender);
    }

    public static boolean isMale() {
        // Gender is compared as text: only "0" is male, so an unset gender (null) and "1" both
        // read as not male.
        return "0".equals(getString("gender", null));
    }

    /**
     * Men pick from the man tag list (findKeyByValue 4), women from the woman tag list (5).
     */
    public static boolean usePrimaryLabels() {
        // With no gender stored this returns false, so the woman list is chosen by default.
        return isMale();
    }

    public static void setHasUserDetail(boolean has) {
        putBoolean("has_user_detail", has);
    }

    public static void saveOaid(String oaid) {
        putString("oaid", oaid);
    }

    public static String getOaid() {
        return getString("oaid", null);
    }

    public static void saveLoginType(String type) {
        putString("login_type", type);
    }

    public static void setPkgId(String pkgId) {
        // Shares the "login_type" entry with saveLoginType, so a package id and a login type
        // overwrite each other.
        saveLoginType(pkgId);
    }

    public static void setActivated() {
        // Only ever writes true. Nothing in this class sets "activated" back to false, so once
        // set, isActivated stays true.
        putBoolean("activated", true);
    }

    public static boolean isActivated() {
        return getBoolean("activated", false);
    }

    /**
     * "3" agent, "1" ordinary account.
     */
    public static void setAccountType(String type) {
        putString("account_type", type);
    }

    public static String getAccountType() {
        return getString("account_type", null);
    }

    public static void setInfoProgress(int progress) {
        putInt("info_progress", progress);
    }

    public static int getInfoProgress() {
        // Returns 0 when no progress has been saved.
        return getInt("info_progress", 0);
    }

    // ---------------- 注册 ----------------

    public static void setRegistering(boolean registering) {
        putBoolean("registering", registering);
    }

    public static String getRegisterType() {
        // Returns null unless an entry was written. clearRegisterInfo and clearLoginInfo write
        // null into this entry and the three third-party entries below.
        return getString("register_type", null);
    }

    public static String getThirdPartyType() {
        return getString("third_party_type", null);
    }

    public static String getThirdPartyToken() {
        return getString("third_party_token", null);
    }

    public static String getThirdPartyId() {
        return getString("third_party_id", null);
    }

    /**
     * The local file picked as avatar while registering (read back as a File).
     */
    public static void setAvatarPath(String path) {
        putString("avatar_path", path);
    }

    public static String getAvatarPath() {
        return getString("avatar_path", null);
    }

    public static void clearRegisterInfo() {
        // Clears each value by writing null under its key. The avatar path goes through
        // setAvatarPath, so it uses the same "avatar_path" key that getAvatarPath reads.
        putString("register_type", null);
        setAvatarPath(null);
    }

    /**
     * Drops the third-party login data the register screen used; the session itself stays.
     */
    public static void clearLoginInfo() {
        putString("third_party_type", null);
        putString("third_party_token", null);
        putString("third_party_id", null);
    }

    public static void setSelectingLabels(boolean selecting) {
        putBoolean("selecting_labels", selecting);
    }

    public static boolean needSelectLabel() {
        // Reads the entry setSelectingLabels writes; false until it is set.
        return getBoolean("selecting_labels", false);
    }

    // ---------------- 头像 ----------------

    public static void setIconUrl(String url) {
        putString("icon_url", url);
    }

    public static void saveIcon(String url) {
        // saveIcon, getAvatarUrl and getImageUrl are all aliases of the full-size "icon_url"
        // entry. The middle and minimum sizes are separate entries that these aliases never touch.
        setIconUrl(url);
    }

    public static void setIconUrlMiddle(String url) {
        putString("icon_url_middle", url);
    }

    public static void setIconUrlMinimum(String url) {
        putString("icon_url_minimum", url);
    }

    public static String getIconUrl() {
        return getString("icon_url", null);
    }

    public static String getAvatarUrl() {
        return getIconUrl();
    }

    /**
     * The image SplashActivity downloads after a register is the user's avatar.
     */
    public static String getImageUrl() {
        return getIconUrl();
    }

    public static void saveImagePath(String path) {
        putString("image_path", path);
    }

    public static void saveAvatarStatus(String status) {
        putString("avatar_status", status);
    }

    // ---------------- VIP ----------------

    public static void setVip(boolean vip) {
        putBoolean("vip", vip);
    }

    public static void setVipStatus(boolean vip) {
        setVip(vip);
    }

    /**
     * Any non-zero day count is VIP (-1 stands for no end).
     */
    public static void setVipDays(int days) {
        // Example: setVipDays(30) and setVipDays(-1) both store true; only setVipDays(0) stores
        // false.
        setVip(days != 0);
    }

    public static boolean isVip() {
        return getBoolean("vip", false);
    }

    public static boolean isPaidUser() {
        // isPaidUser and isFindUserUnlocked read the same "vip" flag, which is false until
        // something sets it.
        return isVip();
    }

    /**
     * FindUserPresenter opens the search for anyone with VIP days.
     */
    public static boolean isFindUserUnlocked() {
        return isVip();
    }

    public static void setNewVipPage(boolean newVipPage) {
        putBoolean("new_vip_page", newVipPage);
    }

    public static boolean isNewVipPage() {
        return getBoolean("new_vip_page", false);
    }

    public static boolean useNewVipPage() {
        return isNewVipPage();
    }

    public static void setVipLogoShown(boolean shown) {
        putBoolean("vip_logo_shown", shown);
    }

    // ---------------- 开关(PersonalCenterPresenter.loadSwitches) ----------------

    public static void setSwitchRequested(boolean requested) {
        putBoolean("switch_requested", requested);
    }

    public static void setGiftHidden(boolean hidden) {
        putBoolean("gift_hidden", hidden);
    }

    public static boolean isGiftBlocked() {
        // The setter and reader have different names but use the same "gift_hidden" key; false,
        // the default, means gifts are not blocked.
        return getBoolean("gift_hidden", false);
    }

    public static void setWeixinPayHidden(boolean hidden) {
        putBoolean("weixin_pay_hidden", hidden);
    }

    /**
     * The key is "weixin_pay_hidden". setWeixinPay writes a different entry, "weixin_pay", which
     * none of the three hidden-pay readers look at.
     */
    public static boolean isWeChatPayHidden() {
        return getBoolean("weixin_pay_hidden", false);
    }

    public static boolean isWxPayHidden() {
        return isWeChatPayHidden();
    }

    public static void setAlipayHidden(boolean hidden) {
        putBoolean("alipay_hidden", hidden);
    }

    public static boolean isAlipayHidden() {
        return getBoolean("alipay_hidden", false);
    }

    public static boolean isAliPayHidden() {
        return isAlipayHidden();
    }

    public static void setRoseShown(boolean shown) {
        putBoolean("rose_shown", shown);
    }

    public static boolean isRoseEnabled() {
        // setRoseShown and isRoseEnabled share "rose_shown", so the rose stays off until it is set
        // to true.
        return getBoolean("rose_shown", false);
    }

    public static void setPabTest(boolean pabTest) {
        putBoolean("pab_test", pabTest);
    }

    public static void setWeixinPay(boolean weixinPay) {
        putBoolean("weixin_pay", weixinPay);
    }

    public static void setPay347(boolean pay347) {
        putBoolean("pay347", pay347);
    }

    /**
     * true = sending video is switched off (the caller stores sendVideoSwitch != 1).
     */
    public static void setSendVideoSwitch(boolean disabled) {
        putBoolean("video_disabled", disabled);
    }

    public static boolean isVideoDisabled() {
        // Defaults to false, so isVideoCallVisible returns true until setSendVideoSwitch(true) is
        // called.
        return getBoolean("video_disabled", false);
    }

    public static boolean isVideoCallHidden() {
        return isVideoDisabled();
    }

    public static boolean isVideoCallVisible() {
        return !isVideoCallHidden();
    }

    public static void setSendVoiceSwitch(boolean disabled) {
        putBoolean("voice_disabled", disabled);
    }

    /**
     * Reads the "voice_disabled" entry that setSendVoiceSwitch writes, under a different name;
     * isVoiceCallHidden returns the same value.
     */
    public static boolean isPhoneDisabled() {
        return getBoolean("voice_disabled", false);
    }

    public static boolean isVoiceCallHidden() {
        return isPhoneDisabled();
    }

    public static void setCloseMsgIntercept(boolean close) {
        putBoolean("msg_intercept_closed", close);
    }

    public static boolean isInterceptDisabled() {
        // True only after setCloseMsgIntercept(true); false when the entry is unset.
        return getBoolean("msg_intercept_closed", false);
    }

    public static void setRefundHelpShown(boolean shown) {
        putBoolean("refund_help_shown", shown);
    }

    public static void setRefundHelpUrl(String url) {
        putString("refund_help_url", url);
    }

    public static String getRefundHelpUrl() {
        return getString("refund_help_url", null);
    }

    public static void setQuitDisabled(boolean disabled) {
        putBoolean("quit_disabled", disabled);
    }

    public static void setVipCustomerPhoneNum(String phone) {
        putString("vip_customer_phone", phone);
    }

    public static String getVipCustomerPhoneNum() {
        return getString("vip_customer_phone", null);
    }

    /**
     * alipaySort 1 puts Alipay first in PayActivity (pay mode 1).
     */
    public static void setAlipaySort(int sort) {
        putInt("alipay_sort", sort);
    }

    public static int getPayMode() {
        // The pay mode is the stored alipaySort value itself: 0 when it was never set, 1 after
        // setAlipaySort(1).
        return getInt("alipay_sort", 0);
    }

    public static void setAlipayTalk(String talk) {
        putString("alipay_talk", talk);
    }

    public static void setWeixinTalk(String talk) {
        putString("weixin_talk", talk);
    }

    public static void setScreenshots(boolean allowed) {
        putBoolean("screenshots", allowed);
    }

    public static boolean isScreenshotAllowed() {
        // Defaults to false, so screenshots count as not allowed until true is stored;
        // isScreenCaptureAllowed reads the same entry.
        return getBoolean("screenshots", false);
    }

    public static boolean isScreenCaptureAllowed() {
        return isScreenshotAllowed();
    }

    /**
     * The contact hint shown in the customer-service phone dialog (KefuDialog).
     */
    public static void setPhoneDesc(String desc) {
        putString("phone_desc", desc);
    }

    public static String getPhoneDesc() {
        return getString("phone_desc", null);
    }

    public static String getKefuDesc() {
        // Reads the same "phone_desc" entry, which is null until setPhoneDesc runs.
        return getPhoneDesc();
    }

    public static void setH5Link(String link) {
        putString("h5_link", link);
    }

    public static String getH5Link() {
        return getString("h5_link", null);
    }

    public static void setTalkLink(String link) {
        putString("talk_link", link);
    }

    public static String getTalkLink() {
        return getString("talk_link", null);
    }

    public static void setTalkLinkDesc(String desc) {
        putString("talk_link_desc", desc);
    }

    public static String getTalkLinkDesc() {
        return getString("talk_link_desc", null);
    }

    public static void setShowCustomer(int show) {
        putInt("show_customer", show);
    }

    /**
     * Reads the value setShowCustomer stores, or 0 when it is unset.
     */
    public static int getCustomerPhoneSwitch() {
        return getInt("show_customer", 0);
    }

    public static void setVipCustomerGuid(String guid) {
        putString("vip_customer_guid", guid);
    }

    /**
     * Reads the "vip_customer_guid" entry that setVipCustomerGuid writes, even though its name
     * says uid.
     */
    public static String getVipCustomerUid() {
        return getString("vip_customer_guid", null);
    }

    public static void setVipCustomerNickName(String nickName) {
        putString("vip_customer_nickname", nickName);
    }

    public static void setVipCustomerIcon(String icon) {
        putString("vip_customer_icon", icon);
    }

    public static void setVipCustomerOwnWords(String ownWords) {
        putString("vip_customer_own_words", ownWords);
    }

    // ---------------- 支付 ----------------

    /**
     * Pay features follow the all-pay switch that SwitchPrefs keeps (-1 hides them, as
     * PersonalCenterPresenter reads it).
     */
    public static boolean isPayEnabled() {
        // Only the exact value -1 hides payment: a switch of 0 or 1, for example, makes this true.
        // isPaymentHidden is simply its negation.
        return SwitchPrefs.getAllpaySwitch() != -1;
    }

    public static boolean isPaymentHidden() {
        return !isPayEnabled();
    }

    public static void setPhoneFeeEnabled(boolean enabled) {
        putBoolean("phone_fee_enabled", enabled);
    }

    public static boolean isPhoneFeeEnabled() {
        return getBoolean("phone_fee_enabled", false);
    }

    public static void setMorePayFolded(boolean folded) {
        putBoolean("more_pay_folded", folded);
    }

    public static boolean isMorePayFolded() {
        return getBoolean("more_pay_folded", false);
    }

    /**
     * Nothing records a payment here, so every payment counts as the first.
     */
    public static boolean isFirstPay() {
        return getBoolean("first_pay", true);
    }

    public static void setPayDialogClosed(boolean closed) {
        putBoolean("pay_dialog_closed", closed);
    }

    /**
     * The last gift sent, as PicInfoData JSON; each screen that sends a gift saves it here.
     */
    public static void saveGiftInfo(String json) {
        // Four saver names write the one "last_gift" entry, so whichever screen saved last wins.
        putString("last_gift", json);
    }

    public static void saveGiftMessage(String json) {
        saveGiftInfo(json);
    }

    public static void saveLastGiftMessage(String json) {
        saveGiftInfo(json);
    }

    public static void saveLastPicInfo(String json) {
        saveGiftInfo(json);
    }

    // ---------------- 设置 ----------------

    /**
     * "3" 勿扰, "1" 空闲: the settings switch stores the status HomepageAdapter checks before
     * inviting.
     */
    public static void setDataSharing(String status) {
        putString("data_sharing", status);
    }

    public static String getDataSharing() {
        // An unset value reads as "1", so a user who never touched the switch counts as 空闲;
        // getNoDisturbStatus returns the same text.
        return getString("data_sharing", "1");
    }

    public static String getNoDisturbStatus() {
        return getDataSharing();
    }

    public static void setPopupEnabled(boolean enabled) {
        putBoolean("popup_enabled", enabled);
    }

    public static boolean canShowCallPopup() {
        // Unlike most flags here, this defaults to true, so call popups show until
        // setPopupEnabled(false) is called.
        return getBoolean("popup_enabled", true);
    }

    public static void setGuideEnabled(boolean enabled) {
        putBoolean("guide_enabled", enabled);
    }

    public static boolean isGuideEnabled() {
        return getBoolean("guide_enabled", false);
    }

    public static void setHomeGuideShown() {
        putBoolean("home_guide_shown", true);
    }

    public static boolean shouldShowHomeGuide() {
        // A negated read: true until setHomeGuideShown runs once. Nothing here resets the entry,
        // so the guide shows at most once per store.
        return !getBoolean("home_guide_shown", false);
    }

    public static boolean isShowDistance() {
        return getBoolean("show_distance", false);
    }

    public static boolean shouldShowDistance() {
        return isShowDistance();
    }

    public static boolean isFullMode() {
        return getBoolean("full_mode", false);
    }

    public static boolean isDefaultListMode() {
        return getBoolean("default_list_mode", false);
    }

    public static boolean isAlternateListMode() {
        return getBoolean("alternate_list_mode", false);
    }

    public static boolean isRecommendOnlineOnly() {
        return getBoolean("recommend_online_only", false);
    }

    // ---------------- 聊天 ----------------

    /**
     * The uid of the chat that is open; 0 when none is.
     */
    public static void setChatUid(long uid) {
        // Stored as text through String.valueOf, so after setChatUid(0) getCurrentUid returns "0";
        // null means it was never set at all.
        putString("chat_uid", String.valueOf(uid));
    }

    public static String getCurrentUid() {
        return getString("chat_uid", null);
    }

    public static void setChatLimited(boolean limited) {
        putBoolean("chat_limited", limited);
    }

    public static boolean isChatLimited() {
        return getBoolean("chat_limited", false);
    }

    public static void setChatPermission(boolean permission) {
        putBoolean("chat_permission", permission);
    }

    public static boolean hasChatPermission() {
        return getBoolean("chat_permission", false);
    }

    public static void setAutoReplyOn(boolean on) {
        putBoolean("auto_reply_on", on);
    }

    public static boolean isAutoReplyOn() {
        return getBoolean("auto_reply_on", false);
    }

    public static boolean getCachedFollowed() {
        return getBoolean("followed", false);
    }

    public static void setQaInterrupt(String uid, boolean interrupted) {
        // One entry per uid, keyed "qa_interrupt_" plus the uid, so flags for different chats
        // never collide; false when unset.
        putBoolean("qa_interrupt_" + uid, interrupted);
    }

    public static boolean isQaInterrupted(String uid) {
        return getBoolean("qa_interrupt_" + uid, false);
    }

    /**
     * A withdrawn message is pending until its delayed revoke has been shown once.
     */
    public static boolean hasPendingRevoke(String msgId) {
        // Defaults to true, so any message id that was never cleared counts as pending. The flag
        // flips only when clearPendingRevoke writes false under the same "revoke_pending_" + msgId
        // key.
        return getBoolean("revoke_pending_" + msgId, true);
    }

    public static void clearPendingRevoke(String msgId) {
        putBoolean("revoke_pending_" + msgId, false);
    }

    public static void setUnreadText(String text) {
        putString("unread_text", text);
    }

    public static String getUnreadText() {
        return getString("unread_text", null);
    }

    public static void setVideoUrl(String url) {
        putString("video_url", url);
    }

    // ---------------- 提现账号 ----------------

    public static void setWechatName(String name) {
        // Each withdrawal name and account is its own entry and reads null until it is saved.
        putString("wechat_name", name);
    }

    public static String getWechatName() {
        return getString("wechat_name", null);
    }

    public static void setWechatAccount(String account) {
        putString("wechat_account", account);
    }

    public static String getWechatAccount() {
        return getString("wechat_account", null);
    }

    public static void setAlipayName(String name) {
        putString("alipay_name", name);
    }

    public static String getAlipayName() {
        return getString("alipay_name", null);
    }

    public static void setAlipayAccount(String account) {
        putString("alipay_account", account);
    }

    public static String getAlipayAccount() {
        return getString("alipay_account", null);
    }

    // ---------------- 应用状态 ----------------

    public static void setAppExited(boolean exited) {
        putBoolean("app_exited", exited);
    }

    public static void setAppForeground(boolean foreground) {
        putBoolean("app_foreground", foreground);
    }

    public static void setImInitialized(boolean initialized) {
        putBoolean("im_initialized", initialized);
    }
}
