/*
 * Holds the nickname of a VIP user; only a getter exists.
 */
package com.online.myceshidemo.data.model;

/**
 * A VIP user shown in the phone fee list.
 */
public class UserVip {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
