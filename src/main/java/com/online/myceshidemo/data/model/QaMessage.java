/*
 * Holds one question text, read only through its getter; it is null if absent.
 */
package com.online.myceshidemo.data.model;

/**
 * A voice question of a chat message.
 */
public class QaMessage {
    private String questionContent;

    public String getQuestionContent() {
        return questionContent;
    }
}
