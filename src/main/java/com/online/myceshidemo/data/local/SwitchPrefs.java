/*
 * Copies six payment and wallet switch ints from a Switch object into the "switch" store through
 * private savers. Three getters read the allpay, alipay and vippay switches back, each returning
 * -1 when the switch was never saved. The weixin, bean and wallet switches are stored but have no
 * getter here.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.Switch;

/**
 * 开关:SP工具类
 *
 */

public class SwitchPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * A null Switch writes nothing. Otherwise all six keys are overwritten together, so no old
     * switch value survives a save.
     */
    public static void saveSwitches(Switch sSwitch) {
        if (sSwitch != null) {
            saveAllpaySwitch(sSwitch.getAllpaySwitch());
            saveAlipaySwitch(sSwitch.getAlipaySwitch());
            saveWeixinpaySwitch(sSwitch.getWeixinpaySwitch());
            saveBeanpaySwitch(sSwitch.getBeanpaySwitch());
            saveVippaySwitch(sSwitch.getVippaySwitch());
            saveWalletSwitch(sSwitch.getWalletSwitch());
        }

    }

    private static void saveAllpaySwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "allpaySwitch", switchValue);
    }

    private static void saveAlipaySwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "alipaySwitch", switchValue);//支付宝开关
    }

    private static void saveWeixinpaySwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "weixinpaySwitch", switchValue);//微信开关
    }

    private static void saveBeanpaySwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "beanpaySwitch", switchValue);
    }

    private static void saveVippaySwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "vippaySwitch", switchValue);//vip开关
    }


    private static void saveWalletSwitch(int switchValue) {
        MediaFileUtil.putInt(context, "switch", "walletSwitch", switchValue);//钱包开关
    }

    /**
     * Returns -1 until saveSwitches has stored a value.
     */
    public static int getAllpaySwitch() {
        return MediaFileUtil.getInt(context, "switch", "allpaySwitch", -1);
    }

    public static int getAlipaySwitch() {
        return MediaFileUtil.getInt(context, "switch", "alipaySwitch", -1);
    }

    /**
     * Returns -1 when no vip switch has been saved.
     */
    public static int getVippaySwitch() {
        return MediaFileUtil.getInt(context, "switch", "vippaySwitch", -1);
    }

}
