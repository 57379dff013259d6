// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): the outcome of a send. The
// relay either stores the message (onSuccess) or refuses it with its code and text (onFailure);
// a transport failure arrives as onFailure(-1, reason). Called on the main thread.
package com.juzhionline.im.net;

import com.juzhionline.im.model.MessageInterceptBean;

public interface MessageInterceptCallback {
    void onSuccess(MessageInterceptBean bean);

    void onFailure(int code, String msg);
}
