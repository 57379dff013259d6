/*
 * Holds a sender account and an int command type; neither is ever set here.
 */
package com.online.myceshidemo.data.model;

/**
 * A custom IM command.
 */
public class CustomCmd {
    private String sendUserAccount;
    private int type;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public int getType() {
        return type;
    }
}
