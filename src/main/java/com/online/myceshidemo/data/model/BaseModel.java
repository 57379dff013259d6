/*
 * Holds only the two fields shown; no constructor or setter assigns them, so both read null until
 * filled in from outside.
 */
package com.online.myceshidemo.data.model;

/**
 * Server reply envelope: isSucceed is "1" on success; msg carries the server's text.
 */
public class BaseModel {
    private String isSucceed;
    private String msg;

    public String getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
