package com.online.myceshidemo.event;

/**
 * Carries a chat message (relay JSON) for the open chat screen.
 */
public class UpdateChatDataEvent {

    private String chatData;

    public UpdateChatDataEvent(String chatData) {
        this.chatData = chatData;
    }

    public String getChatData() {
        return chatData;
    }
}
