/*
 * Holds a single account string assigned once by the constructor.
 */
package com.online.myceshidemo.event;

/**
 * @作用: 关注主播传参是否关注
 */

public class IsFollow {

    private String account;

    public IsFollow(String account) {
        this.account = account;
    }
}
