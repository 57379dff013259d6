/*
 * Wraps one suggested nick name String, which is null if the reply lacks it.
 */
package com.online.myceshidemo.data.model;

/**
 * A suggested nick name.
 */
public class NickName extends BaseModel {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
