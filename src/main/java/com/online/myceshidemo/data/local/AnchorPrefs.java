/*
 * Keeps a host's figures from a HostInfo in the "pre_anchor" store so that other screens can read
 * them later. saveHostInfo passes one object to a separate saver for each field. Price, total
 * income, income balance and monthly income are stored as decimal strings. Audio price and the
 * three send totals are stored as ints. A reader must use the type that matches the key, and only
 * the audio price and the price have getters here.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.HostInfo;

/**
 * 主播:SP工具类
 *
 */
public class AnchorPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * A null HostInfo writes nothing. The (int) casts narrow price and total income before they
     * are stored, while the other fields keep the types their getters return.
     */
    public static void saveHostInfo(HostInfo hostInfo) {
        if (hostInfo != null) {
            saveAnchorPrice((int) hostInfo.getPrice());
            saveAnchorIncome((int) hostInfo.getTotalIncome());
            saveIncomeBalance(hostInfo.getIncomeBalance());
            saveMonthlyIncome(hostInfo.getMonthlyIncome());
            saveAnchorAudioPrice(hostInfo.getAudioPrice());//语音价格
            saveTotalSendText(hostInfo.getTotalSendText());
            saveTotalSendPhoto(hostInfo.getTotalSendPhoto());
            saveTotalSendVideo(hostInfo.getTotalSendVideo());
        }
    }

    private static void saveTotalSendVideo(int totalSendVideo) {
        MediaFileUtil.putInt(context, "pre_anchor", "total_send_video", totalSendVideo);
    }

    private static void saveTotalSendPhoto(int totalSendPhoto) {
        MediaFileUtil.putInt(context, "pre_anchor", "total_send_photo", totalSendPhoto);
    }

    private static void saveTotalSendText(int totalSendText) {
        MediaFileUtil.putInt(context, "pre_anchor", "total_send_text", totalSendText);
    }

    public static void saveAnchorAudioPrice(int audioPrice) {
        MediaFileUtil.putInt(context, "pre_anchor", "anchor_audio_price", audioPrice);
    }

    public static int getAnchorAudioPrice() {
        return MediaFileUtil.getInt(context, "pre_anchor", "anchor_audio_price", 0);
    }

    public static void saveAnchorPrice(int price) {
        // Saved as text under "anchor_price", so getAnchorPrice returns a String, and "0" when
        // nothing was saved.
        MediaFileUtil.putString(context, "pre_anchor", "anchor_price", String.valueOf(price));
    }

    public static String getAnchorPrice() {
        return MediaFileUtil.getString(context, "pre_anchor", "anchor_price", "0");
    }

    public static void saveAnchorIncome(int income) {
        MediaFileUtil.putString(context, "pre_anchor", "anchor_income", String.valueOf(income));
    }
    public static void saveIncomeBalance(float incomeBalance){
        // String.valueOf of a float, so 12.5f is stored as "12.5". The key is spelled as it is
        // here, and any reader must use the same spelling.
        MediaFileUtil.putString(context, "pre_anchor", "anchor_IncomeBalance", String.valueOf(incomeBalance));
    }
    public static void saveMonthlyIncome(long monthlyIncome) {
        // A long becomes its decimal text, for example 3000L becomes "3000", under a key distinct
        // from the income balance.
        MediaFileUtil.putString(context, "pre_anchor", "anchor_month_banlance", String.valueOf(monthlyIncome));
    }


}
