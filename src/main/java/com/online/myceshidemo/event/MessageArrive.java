/*
 * Wraps one message string, set at construction and returned unchanged by getMessage.
 */
package com.online.myceshidemo.event;

public class MessageArrive {

    private String message;

    public String getMessage() {
        return message;
    }

    public MessageArrive(String message) {
        this.message = message;
    }

}
