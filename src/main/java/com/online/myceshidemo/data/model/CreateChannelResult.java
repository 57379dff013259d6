/*
 * Holds a reply code, a message and a data String, each with a getter; unlike most replies here,
 * it does not extend BaseModel.
 */
package com.online.myceshidemo.data.model;

/**
 * Reply of the call channel creation: code, msg and the channel id in data.
 */
public class CreateChannelResult {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
