/*
 * Links a voice question to a message id and an account, with an int status; all three are fixed
 * at construction.
 */
package com.online.myceshidemo.data.model;

/**
 * Which chat message a voice question belongs to.
 */
public class QaMsg {
    private String msgId;
    private String account;
    private int status;

    public QaMsg(String msgId, String account, int status) {
        this.msgId = msgId;
        this.account = account;
        this.status = status;
    }
}
