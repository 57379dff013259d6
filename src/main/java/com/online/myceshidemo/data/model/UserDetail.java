/*
 * Full profile tree that nests UserBase, UserBean, UserMend and HostInfo, three lists of photos,
 * tags and videos, and relation flags, all read-only. Login, MyInfo and UserDetailforOther each
 * carry one.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * A user's full profile.
 */
public class UserDetail {
    private UserBase userBase;
    private UserBean userBean;
    private UserMend userMend;
    /**
     * Null for any user whose reply omits it, and getHostInfo passes that null on.
     */
    private HostInfo hostInfo;
    private List<UserPhoto> userPhotos;
    private List<UserTag> userTags;
    private List<TUserVideoShow> userVideoShows;
    /**
     * Separate from the distance in UserBase; the two are not kept in step.
     */
    private double distance;
    /**
     * isFollow and vipDays are Strings while isSayHello, vipShow and vipType are ints, so absent
     * Strings read null and absent ints read 0.
     */
    private String isFollow;
    private int isSayHello;
    private String vipDays;
    private int vipShow;
    private int vipType;

    public UserBase getUserBase() {
        return userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public List<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public List<TUserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }

    public double getDistance() {
        return distance;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public String getVipDays() {
        return vipDays;
    }

    public int getVipShow() {
        return vipShow;
    }

    public int getVipType() {
        return vipType;
    }
}
