/*
 * Wraps the user's own UserDetail profile; it is null if the reply lacks it.
 */
package com.online.myceshidemo.data.model;

/**
 * The own profile.
 */
public class MyInfo extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
