// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): one row of the message box,
// built by MessageStore from the stored messages.
package com.juzhionline.im.db;

public class Conversation {
    /** The other user of the conversation. */
    public final String uid;
    public final String account;
    public final String nickName;
    public final String avatar;
    /** The newest message with this user. */
    public final Message lastMessage;
    /** Received messages with this user not yet read. */
    public final int unreadCount;

    Conversation(String uid, String account, String nickName, String avatar, Message lastMessage, int unreadCount) {
        this.uid = uid;
        this.account = account;
        this.nickName = nickName;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }
}
