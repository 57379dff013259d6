/*
 * Wraps the UserPhoto returned after an upload; it is null when the reply lacks it.
 */
package com.online.myceshidemo.data.model;

/**
 * Reply to a photo upload.
 */
public class UpLoadMyPhoto extends BaseModel {
    private UserPhoto userPhoto;

    public UserPhoto getUserPhoto() {
        return userPhoto;
    }
}
