/*
 * Immutable holder for one message string, fixed by the constructor and read through getMessage.
 */
package com.online.myceshidemo.event;

/**
 * 聊天QA中断事件
 */
public class ChatQAInterruptEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public ChatQAInterruptEvent(String message) {
        this.message = message;
    }
}
