/*
 * Registration reply holding the user token, the UserBase profile and an optional free video
 * invite, each read-only.
 */
package com.online.myceshidemo.data.model;

import com.online.myceshidemo.parcelable.MakeFreeVideoParcelable;

/**
 * Reply to a registration.
 */
public class Register extends BaseModel {
    private String userToken;
    /**
     * Unlike Login, which returns a full UserDetail, this reply carries only the UserBase.
     */
    private UserBase userBase;
    /** The free video invite to show after registering; absent when the server has none. */
    private MakeFreeVideoParcelable videoInvite;

    public String getUserToken() {
        return userToken;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public MakeFreeVideoParcelable getVideoInvite() {
        return videoInvite;
    }
}
