/*
 * Wraps another user's UserDetail, the same type used for the user's own profile.
 */
package com.online.myceshidemo.data.model;

/**
 * Another user's profile.
 */
public class UserDetailforOther extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
