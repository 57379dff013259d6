// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): one chat message as the
// relay stores it (field names are the relay's JSON names) plus what the local store adds: flag
// (1 = sent by this account, 0 = received) and read.
package com.juzhionline.im.db;

import java.util.Map;

public class Message {
    String msgId;
    String fromUid;
    String fromAccount;
    String fromNickName;
    String fromAvatar;
    String toUid;
    String toAccount;
    String toNickName;
    String toAvatar;
    /** 1 text, 2 voice, 3 image, 4 video, 10 notice. */
    int type;
    int extendType;
    String content;
    long createTime;
    int audioDuration;
    String url;
    String thumbnail;
    int isUrl;
    int withdraw;
    int hostCallTag;
    Map<String, String> ext;
    String qaContent;
    int qaClickStatus;
    String giftId;
    String extendInfo;
    int sendType;
    /** A command instead of a chat row (1 typing, 2 speaking), else 0. */
    int cmd;

    int flag;
    boolean read;

    public String getMsgId() {
        return msgId;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public String getQaContent() {
        return qaContent;
    }

    public int getQaClickStatus() {
        return qaClickStatus;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getCmd() {
        return cmd;
    }

    /** The other side of the conversation this message belongs to. */
    String peerUid() {
        return flag == 1 ? toUid : fromUid;
    }
}
