// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): one outgoing message, in the
// argument order the app's callers use.
package com.juzhionline.im.model;

public class SendMessageParam {
    public final String toUid;
    public final String toAccount;
    public final String toNickName;
    public final String toAvatar;
    /** Sender details the caller attaches; passed to the relay unchanged. */
    public final String extendInfo;
    public final String content;
    /** Message type: 1 text, 2 voice, 3 image, 4 video. */
    public final int type;
    /** Passed to the relay unchanged. */
    public final int sendType;

    public SendMessageParam(String toUid, String toAccount, String toNickName, String toAvatar,
                            String extendInfo, String content, int type, int sendType) {
        this.toUid = toUid;
        this.toAccount = toAccount;
        this.toNickName = toNickName;
        this.toAvatar = toAvatar;
        this.extendInfo = extendInfo;
        this.content = content;
        this.type = type;
        this.sendType = sendType;
    }
}
