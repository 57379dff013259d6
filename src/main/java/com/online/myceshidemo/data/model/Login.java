/*
 * Login reply holding the user token and the UserDetail profile; both read null when absent.
 */
package com.online.myceshidemo.data.model;

/**
 * Reply to a login.
 */
public class Login extends BaseModel {
    private String userToken;
    private UserDetail userDetail;

    public String getUserToken() {
        return userToken;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
