/*
 * Read-only pushed message that names its sender and receiver: ids as long, names, icons and one
 * account as Strings, plus the content text.
 */
package com.online.myceshidemo.data.model;

/**
 * A message pushed by the server (call invite, match greeting).
 */
public class NettyMessage {
    private long sendUserId;
    private String sendUserName;
    private String sendUserIcon;
    /**
     * The receiver has both a long id and a String account, while the sender has only the id.
     */
    private long recvUserId;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    /**
     * A raw String that this class does not parse.
     */
    private String content;

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public String getContent() {
        return content;
    }
}
