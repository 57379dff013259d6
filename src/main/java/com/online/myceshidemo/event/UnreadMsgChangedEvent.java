/*
 * Carries an unread count in a public, non-final int field.
 */
package com.online.myceshidemo.event;

/**
 * @作用: 未读消息事件
 */
public class UnreadMsgChangedEvent {

    public int unreadCount;

    public UnreadMsgChangedEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}
