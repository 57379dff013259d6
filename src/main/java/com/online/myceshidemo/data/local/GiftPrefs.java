/*
 * Caches gift and payment data. saveGiftList stores the raw gift dictionary JSON and parses it
 * with Gson. It then writes the first three entries of the ask-video, ask-photo and secret-message
 * arrays as comma-joined strings, fills nineteen numbered icon slots from the gift list, and hands
 * each gift to PicPrefs keyed by its gift id. The other methods store purchase SKUs, the diamond
 * and rose counts, the pay-way JSON and three VIP JSON strings, each under its own file and key.
 * getDiamonds/setDiamonds and getDionmadsNum/saveDionmadsNum use one key, so either pair reads
 * what the other wrote.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.DictPayGift;
import com.online.myceshidemo.data.model.GiftsDictiorary;
import com.online.myceshidemo.data.model.PicInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 礼物:SP工具类
 *
 */

public class GiftPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();


    /**
     * Each numbered icon saver writes one URL under "name_gifts_icon" with key gift_iconN.
     * saveGiftList is what calls them, in list order.
     */
    public static void saveGiftIcon1(String icon1) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon1", icon1);
    }

    public static void saveGiftIcon2(String icon2) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon2", icon2);
    }

    public static void saveGiftIcon3(String icon3) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon3", icon3);
    }

    public static void saveGiftIcon4(String icon4) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon4", icon4);
    }

    public static void saveGiftIcon5(String icon5) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon5", icon5);
    }

    public static void saveGiftIcon6(String icon6) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon6", icon6);
    }

    public static void saveGiftIcon7(String icon7) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon7", icon7);
    }

    public static void saveGiftIcon8(String icon8) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon8", icon8);
    }

    public static void saveGiftIcon9(String icon9) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon9", icon9);
    }

    public static void saveGiftIcon10(String icon10) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon10", icon10);
    }

    public static void saveGiftIcon11(String icon11) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon11", icon11);
    }

    public static void saveGiftIcon12(String icon12) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon12", icon12);
    }

    public static void saveGiftIcon13(String icon13) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon13", icon13);
    }

    public static void saveGiftIcon14(String icon14) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon14", icon14);
    }

    public static void saveGiftIcon15(String icon15) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon15", icon15);
    }

    public static void saveGiftIcon16(String icon16) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon16", icon16);
    }

    public static void saveGiftIcon17(String icon17) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon17", icon17);
    }

    public static void saveGiftIcon18(String icon18) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon18", icon18);
    }

    public static void saveGiftIcon19(String icon19) {
        MediaFileUtil.putString(context,"name_gifts_icon","gift_icon19", icon19);
    }



    /**
     * The raw string is written before any parsing, so it stays stored even if Gson throws on
     * malformed text.
     */
    public static void saveGiftList(String giftInfo) {
        MediaFileUtil.putString(context,"name_gift", "send_gifts", giftInfo);
        // String.valueOf lets a null argument be logged as the text "null".
        Log.e("giftinfo",String.valueOf(giftInfo));
        // Parsing and every derived write are skipped for null or empty text; the raw value above
        // has already been stored either way.
        if (!TextUtils.isEmpty(giftInfo)){
            GiftsDictiorary giftInfoBean = new Gson().fromJson(giftInfo,GiftsDictiorary.class);
            if (giftInfoBean != null){
                // The three writes run once per element of the askGiftVideo array. With an empty
                // array, none of the three keys is written.
                for ( int i = 0;i < giftInfoBean.getAskGiftVideo().length;i++){
                    // Each value is the first three array entries (fewer when the array is shorter)
                    // joined with commas. For example, entries 5, 10 and 20 are stored as "5,10,20".
                    MediaFileUtil.putString(context,"askGiftVideo", "askGiftVideo", TextUtils.join(",",
                            Arrays.copyOf(giftInfoBean.getAskGiftVideo(), Math.min(3, giftInfoBean.getAskGiftVideo().length))));
                    MediaFileUtil.putString(context,"askGiftPhoto", "askGiftPhoto", TextUtils.join(",",
                            Arrays.copyOf(giftInfoBean.getAskGiftPhoto(), Math.min(3, giftInfoBean.getAskGiftPhoto().length))));
                    MediaFileUtil.putString(context,"secretMessage", "secretMessage", TextUtils.join(",",
                            Arrays.copyOf(giftInfoBean.getSecretMessage(), Math.min(3, giftInfoBean.getSecretMessage().length))));
                }


                // The list order decides which icon slot each gift lands in and the order of the
                // PicPrefs writes below.
                List<DictPayGift> giftList = giftInfoBean.getGiftList();
                // A null or empty list skips the icon slots and the per-gift PicPrefs writes. The
                // comma-joined strings above are already stored.
                if (giftList != null && giftList.size() > 0){
                    // Icon slots 1 to 19 take the gift URLs from list positions 0 to 18 in order;
                    // slots past the end of a shorter list are left as they are.
                    saveGiftIcon1(giftList.get(0).getGiftUrl());
                    if (giftList.size() > 1) saveGiftIcon2(giftList.get(1).getGiftUrl());
                    if (giftList.size() > 2) saveGiftIcon3(giftList.get(2).getGiftUrl());
                    if (giftList.size() > 3) saveGiftIcon4(giftList.get(3).getGiftUrl());
                    if (giftList.size() > 4) saveGiftIcon5(giftList.get(4).getGiftUrl());
                    if (giftList.size() > 5) saveGiftIcon6(giftList.get(5).getGiftUrl());
                    if (giftList.size() > 6) saveGiftIcon7(giftList.get(6).getGiftUrl());
                    if (giftList.size() > 7) saveGiftIcon8(giftList.get(7).getGiftUrl());
                    if (giftList.size() > 8) saveGiftIcon9(giftList.get(8).getGiftUrl());
                    if (giftList.size() > 9) saveGiftIcon10(giftList.get(9).getGiftUrl());
                    if (giftList.size() > 10) saveGiftIcon11(giftList.get(10).getGiftUrl());
                    if (giftList.size() > 11) saveGiftIcon12(giftList.get(11).getGiftUrl());
                    if (giftList.size() > 12) saveGiftIcon13(giftList.get(12).getGiftUrl());
                    if (giftList.size() > 13) saveGiftIcon14(giftList.get(13).getGiftUrl());
                    if (giftList.size() > 14) saveGiftIcon15(giftList.get(14).getGiftUrl());
                    if (giftList.size() > 15) saveGiftIcon16(giftList.get(15).getGiftUrl());
                    if (giftList.size() > 16) saveGiftIcon17(giftList.get(16).getGiftUrl());
                    if (giftList.size() > 17) saveGiftIcon18(giftList.get(17).getGiftUrl());
                    if (giftList.size() > 18) saveGiftIcon19(giftList.get(18).getGiftUrl());
                    // A null entry is skipped. Two gifts with the same id write the same PicPrefs
                    // keys, so the later one in the list wins.
                    for (int i = 0;i < giftList.size();i ++){
                        PicInfo picInfo = null;
                        DictPayGift dictGift = giftList.get(i);
                        if (dictGift != null){
                            // Built from the gift's id, name, price as text, the literal "num" and
                            // its URL. The getters below read those fields back for PicPrefs.
                            picInfo = new PicInfo(dictGift.getGiftId(),dictGift.getGiftName(), String.valueOf(dictGift.getPrice()),"num",dictGift.getGiftUrl());
                            // Records the id itself so the per-field stores that follow have a
                            // matching entry under the same key.
                            PicPrefs.savePicId(picInfo.getPicId());
                            PicPrefs.savePicName(picInfo.getPicId(), picInfo.getPicName());
                            PicPrefs.savePicIcon(picInfo.getPicId(), picInfo.getPicIcon());
                            PicPrefs.savePicNum(picInfo.getPicId(), picInfo.getPicNum());
                            PicPrefs.savePicPrice(picInfo.getPicId(), picInfo.getPicPrice());
                        }
                    }
                }
            }
        }
    }



    /**
     * Stores the SKU under "pay_vip". No getter for it is in this class.
     */
    public static void saveVipPurchase(String sku){
        MediaFileUtil.putString(context, "pay_vip", "pay_vip_purchase", sku);
    }


    public static void saveDiamondPurchase(String sku){
        MediaFileUtil.putString(context, "pay_diamond", "pay_diamond_purchase", sku);
    }

    public static String getDiamondPurchase() {
        // Returns null when no diamond SKU was saved.
        return MediaFileUtil.getString(context, "pay_diamond", "pay_diamond_purchase", null);
    }

    /**
     * One key holds the diamond count. BeanPrefs.saveBeanCount and setDiamonds also write here.
     */
    public static void saveDionmadsNum(int num) {
        MediaFileUtil.putInt(context, "name_dionmads", "dionmads_num", num);
    }

    public static int getDionmadsNum() {
        // Returns 0 until some saver has run.
        return MediaFileUtil.getInt(context, "name_dionmads", "dionmads_num", 0);
    }

    /**
     * Alias of getDionmadsNum over the same key.
     */
    public static int getDiamonds() {
        return getDionmadsNum();
    }

    /**
     * Alias of saveDionmadsNum, so it also overwrites the value BeanPrefs mirrored.
     */
    public static void setDiamonds(int num) {
        saveDionmadsNum(num);
    }

    /**
     * The diamond pay ways (PayWay JSON) from UserApi.getPayWay, for the purchase dialog.
     */
    public static void savePayWayJson(String json) {
        MediaFileUtil.putString(context, "pay_way", "pay_way_json", json);
    }

    public static String getPayWayJson() {
        // Returns null when no pay-way JSON was saved.
        return MediaFileUtil.getString(context, "pay_way", "pay_way_json", null);
    }

    /**
     * setVipInfo, setBigVipHash and setVipHash share the "pay_vip" file with saveVipPurchase, each
     * under its own key, so none overwrites another.
     */
    public static void setVipInfo(String json) {
        MediaFileUtil.putString(context, "pay_vip", "vip_info", json);
    }

    public static void setBigVipHash(String json) {
        MediaFileUtil.putString(context, "pay_vip", "big_vip_hash", json);
    }

    public static void setVipHash(String json) {
        MediaFileUtil.putString(context, "pay_vip", "vip_hash", json);
    }

    /**
     * The rose count is kept in its own file, separate from the diamond count.
     */
    public static void saveRoseNum(int num) {
        MediaFileUtil.putInt(context, "name_rose", "rose_num", num);
    }
}
