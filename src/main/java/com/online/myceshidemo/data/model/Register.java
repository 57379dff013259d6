package com.online.myceshidemo.data.model;

/**
 * Reply to a registration.
 */
public class Register extends BaseModel {
    private String userToken;
    private UserBase userBase;

    public String getUserToken() {
        return userToken;
    }

    public UserBase getUserBase() {
        return userBase;
    }
}
