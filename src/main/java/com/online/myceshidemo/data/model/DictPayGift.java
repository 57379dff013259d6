/*
 * One read-only gift entry with id, name, price and image address; GiftsDictiorary gathers these
 * in its giftList.
 */
package com.online.myceshidemo.data.model;

/**
 * A gift of the gift dictionary.
 */
public class DictPayGift {
    private String giftId;
    private String giftName;
    /**
     * Kept as int, unlike the String prices of PayDict and PicInfo.
     */
    private int price;
    private String giftUrl;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}
