/*
 * One read-only income entry holding a time, a bean amount, a type, a gift id and a quantity.
 */
package com.online.myceshidemo.data.model;

/**
 * One income entry: type 1 message, 2 video, 3 gift, ...
 */
public class IncomeRecord {
    /**
     * A long, so it can hold values beyond the int range.
     */
    private long addTime;
    private int beanAmount;
    private int type;
    private String giftId;
    /**
     * quantity and beanAmount are ints and read 0 when absent.
     */
    private int quantity;

    public long getAddTime() {
        return addTime;
    }

    public int getBeanAmount() {
        return beanAmount;
    }

    public int getType() {
        return type;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getQuantity() {
        return quantity;
    }
}
