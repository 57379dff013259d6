/*
 * Read-only set of server feature flags and texts: twenty-six int switches and nine other fields,
 * each with a getter and no setter. The int flags follow the -1 and 1 rule above, but a flag
 * missing from the reply stays 0, which is neither value. A caller testing == 1 therefore treats a
 * missing flag as off, and one testing != -1 treats it as on. The String fields and vipCustomer
 * stay null when absent, so callers check them before use.
 */
package com.online.myceshidemo.data.model;

/**
 * Feature switches of the server: -1 = off/hidden, 1 = on.
 */
public class Switch extends BaseModel {
    private int pay347;
    private int allpaySwitch;
    private int alipaySwitch;
    /**
     * weixinpaySwitch and weixinpay are separate fields with separate getters, and setting one
     * does not update the other.
     */
    private int weixinpaySwitch;
    private int beanpaySwitch;
    private int vippaySwitch;
    private int walletSwitch;
    private int roseSwitch;
    private int refundHelpSwitch;
    private int giftSwitch;
    private int pabTest;
    private int weixinpay;
    private int sendVideoSwitch;
    private int sendVoiceSwitch;
    private int closeMsgInterceptSwitch;
    private int isQuit;
    /**
     * alipaySort and screenshots are stored as ints like the switches, and this class gives them
     * no meaning beyond the number.
     */
    private int alipaySort;
    private int screenshots;
    private int isShowCustomer;
    private int phoneFeeSwitch;
    private int newVipSwitch;
    private int guideSwitch;
    private int chatLimitSwitch;
    private int chatPermissionSwitch;
    private int autoReplySwitch;
    private int morePaySwitch;
    /**
     * The class does not tie refundHelpUrl to refundHelpSwitch, so the URL may be present while
     * the switch is -1.
     */
    private String refundHelpUrl;
    /**
     * A whole nested UserBase rather than an id; it is null when absent.
     */
    private UserBase vipCustomer;
    private String vipCustomerPhoneNum;
    private String alipayTalk;
    private String weixinTalk;
    private String phoneDesc;
    /**
     * h5Link, talkLink and talkLinkDesc are raw Strings, and nothing here checks that a link is
     * well formed.
     */
    private String h5Link;
    private String talkLink;
    private String talkLinkDesc;

    public int getPay347() {
        return pay347;
    }

    public int getAllpaySwitch() {
        return allpaySwitch;
    }

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public int getBeanpaySwitch() {
        return beanpaySwitch;
    }

    public int getVippaySwitch() {
        return vippaySwitch;
    }

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public int getRoseSwitch() {
        return roseSwitch;
    }

    public int getRefundHelpSwitch() {
        return refundHelpSwitch;
    }

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public int getPabTest() {
        return pabTest;
    }

    public int getWeixinpay() {
        return weixinpay;
    }

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    public int getSendVoiceSwitch() {
        return sendVoiceSwitch;
    }

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public int getAlipaySort() {
        return alipaySort;
    }

    public int getScreenshots() {
        return screenshots;
    }

    public int getIsShowCustomer() {
        return isShowCustomer;
    }

    public int getPhoneFeeSwitch() {
        return phoneFeeSwitch;
    }

    public int getNewVipSwitch() {
        return newVipSwitch;
    }

    public int getGuideSwitch() {
        return guideSwitch;
    }

    public int getChatLimitSwitch() {
        return chatLimitSwitch;
    }

    public int getChatPermissionSwitch() {
        return chatPermissionSwitch;
    }

    public int getAutoReplySwitch() {
        return autoReplySwitch;
    }

    public int getMorePaySwitch() {
        return morePaySwitch;
    }

    public String getRefundHelpUrl() {
        return refundHelpUrl;
    }

    public UserBase getVipCustomer() {
        return vipCustomer;
    }

    public String getVipCustomerPhoneNum() {
        return vipCustomerPhoneNum;
    }

    public String getAlipayTalk() {
        return alipayTalk;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public String getPhoneDesc() {
        return phoneDesc;
    }

    public String getH5Link() {
        return h5Link;
    }

    public String getTalkLink() {
        return talkLink;
    }

    public String getTalkLinkDesc() {
        return talkLinkDesc;
    }
}
