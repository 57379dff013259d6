/*
 * Keeps per-gift fields in separate files, one per field ("pic_name", "pic_price", "pic_num",
 * "pic_icon"), each keyed by the gift id. GiftPrefs.saveGiftList fills them, and getPicInfo
 * rebuilds a PicInfo for one id by reading all four. Each getter returns null for an id that was
 * never saved.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.PicInfo;

/**
 * 图片:SP工具类
 *
 */

public class PicPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();

    public static void savePicId(String id) {
        // The id is both key and value in "pic_id". No getter for it is in this class.
        MediaFileUtil.putString(context, "pic_id", id, id);
    }


    public static void savePicName(String id, String name) {
        MediaFileUtil.putString(context, "pic_name", id, name);
    }

    public static String getPicName(String id) {
        return MediaFileUtil.getString(context, "pic_name", id, null);
    }

    public static void savePicPrice(String id, String price) {
        MediaFileUtil.putString(context, "pic_price", id, price);
    }

    public static String getPicPrice(String id) {
        return MediaFileUtil.getString(context, "pic_price", id, null);
    }

    public static void savePicNum(String id, String num) {
        MediaFileUtil.putString(context, "pic_num", id, num);
    }

    public static String getPicNum(String id) {
        return MediaFileUtil.getString(context, "pic_num", id, null);
    }

    public static void savePicIcon(String id, String icon) {
        MediaFileUtil.putString(context, "pic_icon", id, icon);
    }

    public static String getPicIcon(String id) {
        return MediaFileUtil.getString(context, "pic_icon", id, null);
    }


    /**
     * @param id
     * @return PicInfo
     * describe: 提供单张图片的信息
     */
    public static PicInfo getPicInfo(String id) {
        // Each field is read on its own. An unknown id still yields a PicInfo that carries that id
        // with null name, icon, num and price.
        PicInfo picInfo = new PicInfo();
        picInfo.setPicId(id);
        picInfo.setPicName(getPicName(id));
        picInfo.setPicIcon(getPicIcon(id));
        picInfo.setPicNum(getPicNum(id));
        picInfo.setPicPrice(getPicPrice(id));
        return picInfo;
    }



}
