/*
 * Holds invitation details (an invited flag, a long user id, account, nickname, avatar URL,
 * channel id, two invite type values, video URL and message text) and moves them through a Parcel.
 * Three constructors cover progressively more fields. channelId is set only through setChannelId,
 * so it stays null unless that call happens before the object is written.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用:  邀请参数类型，包含主播信息
 */
public class VideoInviteParcelable implements Parcelable {
    //是否被邀请
    public boolean isInvited;
    //主播的guid
    public long uId;
    // 主播的account
    public String account;
    //主播的nickName
    public String nickname;
    //主播的头像
    public String avatarUrl;
    //音视频的请求的频道channel Id
    public String channelId;
    //邀请的类型
    public int type;
    //邀请方式(视频或语音)
    public int inviteType;
    //视频流地址
    public String videoUrl;
    //邀约消息内容
    public String msgContent;

    /**
     * Leaves videoUrl, msgContent and channelId null, and they are still written and restored as
     * null.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
    }

    /**
     * Adds videoUrl, while msgContent and channelId remain null.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl;
    }

    /**
     * Fills every field except channelId, which still requires setChannelId.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl, String msgContent) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl;
        this.msgContent = msgContent;
    }

    /**
     * channelId is written only if this runs before writeToParcel; otherwise null is written in
     * its place.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a byte, a long, four strings, two ints and two strings, in that order; the Parcel
     * constructor must follow this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte through writeByte, 1 for true and 0 for false.
        dest.writeByte(this.isInvited ? (byte) 1 : (byte) 0);
        dest.writeLong(this.uId);
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.channelId);
        dest.writeInt(this.type);
        dest.writeInt(this.inviteType);
        dest.writeString(this.videoUrl);
        dest.writeString(this.msgContent);
    }


    protected VideoInviteParcelable(Parcel in) {
        // Any nonzero byte reads as true, so a written 1 restores isInvited as true and a written
        // 0 restores it as false.
        this.isInvited = in.readByte() != 0;
        this.uId = in.readLong();
        this.account = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        // channelId sits between avatarUrl and type on both sides, and it is restored as null when
        // it was never set.
        this.channelId = in.readString();
        this.type = in.readInt();
        this.inviteType = in.readInt();
        this.videoUrl = in.readString();
        this.msgContent = in.readString();
    }

    /**
     * Android recreates instances through CREATOR, which hands the Parcel to the protected
     * constructor above.
     */
    public static final Creator<VideoInviteParcelable> CREATOR = new Creator<VideoInviteParcelable>() {
        @Override
        public VideoInviteParcelable createFromParcel(Parcel source) {
            return new VideoInviteParcelable(source);
        }

        @Override
        public VideoInviteParcelable[] newArray(int size) {
            return new VideoInviteParcelable[size];
        }
    };
}
