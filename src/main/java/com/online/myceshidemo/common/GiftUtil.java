/*
 * Warms Glide's cache with every gift image in the stored gift JSON. preloadGiftImg reads that
 * JSON through MediaFileUtil, parses it with Gson and passes each URL that is not empty to
 * ImgUtils.preload.
 */
package com.online.myceshidemo.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.DictPayGift;
import com.online.myceshidemo.data.model.GiftsDictiorary;

import java.util.List;

/**
 * 礼物图片预加载：把 GiftPrefs.saveGiftList 存下的礼物列表里的图片先拉进 Glide 缓存
 */
public class GiftUtil {

    private static GiftUtil instance;

    private GiftUtil() {
    }

    /**
     * Created lazily; the method is synchronized so concurrent first calls share one instance.
     */
    public static synchronized GiftUtil getInstance() {
        if (instance == null) {
            instance = new GiftUtil();
        }
        return instance;
    }

    public void preloadGiftImg() {
        // GiftPrefs.saveGiftList 存的原始礼物 JSON
        String giftJson = MediaFileUtil.getString(BaseApplication.getAppContext(), "name_gift", "send_gifts", null);
        // Nothing stored, malformed JSON or a missing list each end the method quietly, and
        // nothing is preloaded.
        if (TextUtils.isEmpty(giftJson)) {
            return;
        }
        GiftsDictiorary dictionary;
        try {
            dictionary = new Gson().fromJson(giftJson, GiftsDictiorary.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (dictionary == null || dictionary.getGiftList() == null) {
            return;
        }
        List<DictPayGift> giftList = dictionary.getGiftList();
        for (DictPayGift gift : giftList) {
            // Null entries and blank URLs are skipped.
            if (gift != null && !TextUtils.isEmpty(gift.getGiftUrl())) {
                ImgUtils.preload(gift.getGiftUrl());
            }
        }
    }
}
