/*
 * A chat-list row built in one step by its nine-argument constructor; with no setters or getters
 * here, its fields are fixed once it is made.
 */
package com.online.myceshidemo.data.model;

/**
 * A chat partner as the IM list shows it.
 */
public class HuanXinUser {
    private String guid;
    private String nickName;
    private String iconUrl;
    private String account;
    private String type;
    private String content;
    private int unreadCount;
    private String time;
    private int extendType;

    /**
     * Stores each argument as given, with no checks; null strings and any unreadCount, even a
     * negative one, are kept.
     */
    public HuanXinUser(String guid, String nickName, String iconUrl, String account, String type, String content, int unreadCount, String time, int extendType) {
        this.guid = guid;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
        this.account = account;
        this.type = type;
        this.content = content;
        this.unreadCount = unreadCount;
        this.time = time;
        this.extendType = extendType;
    }
}
