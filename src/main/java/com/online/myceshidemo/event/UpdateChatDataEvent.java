package com.online.myceshidemo.event;

/**
 * Created with the default constructor, since none is declared here.
 */
public class UpdateChatDataEvent {

    private String chatData;

    public String getChatData() {
        return chatData;
    }
}
