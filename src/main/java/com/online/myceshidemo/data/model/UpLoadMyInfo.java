/*
 * Wraps the UserBase returned after a profile update; it is null if absent.
 */
package com.online.myceshidemo.data.model;

/**
 * Reply to a profile update.
 */
public class UpLoadMyInfo extends BaseModel {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
