/*
 * Serializes the chat-entry arguments (a long guid, account, nickname, image URL and source flag)
 * to a Parcel and restores them in the identical order.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用:  聊天界面参数类型，有guid 或 其他标识主键的进入聊天参数都用它
 */
public class ChatParcelable implements Parcelable {

    //主播guid
    public long guid;
    //主播account
    public String account;
    //昵称
    public String nickname;
    //头像
    public String imageUrl;
    //进入聊天的来源标识
    public int flag;

    public ChatParcelable(long guid, String account, String nickname, String imageUrl, int flag) {
        this.guid = guid;
        this.account = account;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is long, three strings, int. The Parcel constructor reads in exactly
        // this order, so any change to one side must be mirrored on the other, or every later
        // field is read from the wrong position.
        dest.writeLong(this.guid);
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.flag);
    }


    protected ChatParcelable(Parcel in) {
        this.guid = in.readLong();
        this.account = in.readString();
        this.nickname = in.readString();
        this.imageUrl = in.readString();
        this.flag = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ChatParcelable> CREATOR = new Creator<ChatParcelable>() {
        @Override
        public ChatParcelable createFromParcel(Parcel source) {
            return new ChatParcelable(source);
        }

        @Override
        public ChatParcelable[] newArray(int size) {
            return new ChatParcelable[size];
        }
    };

}
