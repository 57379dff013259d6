/*
 * Bundles a QaMessage, a QaMsg, a user account string and a guid string so they travel together as
 * one value. All four are set only in the constructor and exposed through getters, with no setters
 * to change them later. toString renders every field for logging and wraps the two strings in
 * single quotes.
 */
package com.online.myceshidemo.event;

import com.online.myceshidemo.data.model.QaMessage;
import com.online.myceshidemo.data.model.QaMsg;

/**
 * @作用: 分享回复消息
 */
public class QAEvent {

    private QaMessage qaMessage;
    private String userAccount;
    private String guid;
    private QaMsg qaMsg;

    public QAEvent(QaMessage qaMessage, String userAccount, String guid, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.userAccount = userAccount;
        this.guid = guid;
        this.qaMsg = qaMsg;
    }

    public QaMessage getQaMessage() {
        return qaMessage;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getGuid() {
        return guid;
    }

    public QaMsg getQaMsg() {
        return qaMsg;
    }

    @Override
    public String toString() {
        return "QAEvent{" +
                "qaMessage=" + qaMessage +
                ", userAccount='" + userAccount + '\'' +
                ", guid='" + guid + '\'' +
                ", qaMsg=" + qaMsg +
                '}';
    }
}
