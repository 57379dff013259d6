// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): what the relay answered for
// an accepted message.
package com.juzhionline.im.model;

import com.juzhionline.im.db.Message;

public class MessageInterceptBean {
    /** The message as the relay stored it (with its msgId and createTime). */
    public final Message message;

    public MessageInterceptBean(Message message) {
        this.message = message;
    }
}
