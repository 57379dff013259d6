/*
 * Progress toward the free phone fee: two int counters and a UserVip list, each with a getter;
 * absent counters read 0 and an absent list reads null.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * Progress towards the free phone fee.
 */
public class GiveMobileModel extends BaseModel {
    private int iconUpTimes;
    private int loginDays;
    private List<UserVip> vipList;

    public int getIconUpTimes() {
        return iconUpTimes;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public List<UserVip> getVipList() {
        return vipList;
    }
}
