/*
 * Gift settings made of three String arrays plus the DictPayGift list. The getters return the
 * stored array or list itself, so a write through them changes this object.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * Gift settings of the init data.
 */
public class GiftsDictiorary {
    private String[] askGiftVideo;
    private String[] askGiftPhoto;
    private String[] secretMessage;
    /**
     * Null when the reply has no list, so iterate only after a check.
     */
    private List<DictPayGift> giftList;

    public String[] getAskGiftVideo() {
        return askGiftVideo;
    }

    public String[] getAskGiftPhoto() {
        return askGiftPhoto;
    }

    public String[] getSecretMessage() {
        return secretMessage;
    }

    public List<DictPayGift> getGiftList() {
        return giftList;
    }
}
