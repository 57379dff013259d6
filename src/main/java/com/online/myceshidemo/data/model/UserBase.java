/*
 * Read-only base profile of one user: a long guid, account and login strings, display fields, four
 * icon fields and the int userType, all with getters only.
 */
package com.online.myceshidemo.data.model;

/**
 * A user's base profile. gender 0 = male; userType 1 = host.
 */
public class UserBase {
    private long guid;
    private String account;
    private String password;
    private String mobile;
    private String nickName;
    /**
     * gender and userType are ints, so an absent value reads 0, which the rule above counts as
     * male and as not a host.
     */
    private int gender;
    private int age;
    private int height;
    /**
     * An int here but a String in UploadInfoParams, so one must be converted to the other by hand.
     */
    private int sign;
    private String city;
    /**
     * A double, as in SearchUser, with no rounding here.
     */
    private double distance;
    private String icon;
    /**
     * Each of icon, iconUrl, iconUrlMiddle and iconUrlMininum has its own getter, and none falls
     * back to another when null.
     */
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String ownWords;
    private int userType;

    public long getGuid() {
        return guid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getSign() {
        return sign;
    }

    public String getCity() {
        return city;
    }

    public double getDistance() {
        return distance;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public int getUserType() {
        return userType;
    }
}
