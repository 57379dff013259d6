/*
 * A chat line that is set once through the constructor and is read-only afterwards, since no
 * setters exist; the type value decides how the line is treated.
 */
package com.online.myceshidemo.data.model;

/**
 * A line of the video room chat: type 0 text, 1 gift.
 */
public class VideoMsg {
    private String nickname;
    private String message;
    private int type;

    public VideoMsg(String nickname, String message, int type) {
        this.nickname = nickname;
        this.message = message;
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
