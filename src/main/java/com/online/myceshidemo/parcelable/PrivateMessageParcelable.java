/*
 * Carries a private image or video message between screens as a Parcelable. writeToParcel flattens
 * the four fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 私密消息（图片/视频）查看参数：消息类型（3 图片，其他为视频）、文字内容、地址和时长（秒）
 */
public class PrivateMessageParcelable implements Parcelable {
    private short baseType;
    private String content;
    private String url;
    private int audioSeconds;

    public PrivateMessageParcelable(short baseType, String content, String url, int audioSeconds) {
        this.baseType = baseType;
        this.content = content;
        this.url = url;
        this.audioSeconds = audioSeconds;
    }

    /**
     * The read order must match writeToParcel exactly (int, string, string, int); any reordering
     * shifts every later field.
     */
    protected PrivateMessageParcelable(Parcel in) {
        // The type was written as an int, so it is narrowed back to short here.
        baseType = (short) in.readInt();
        content = in.readString();
        url = in.readString();
        audioSeconds = in.readInt();
    }

    public short getBaseType() {
        return baseType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the int boxed as an Integer, so the result is never null.
     */
    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    public static final Creator<PrivateMessageParcelable> CREATOR = new Creator<PrivateMessageParcelable>() {
        @Override
        public PrivateMessageParcelable createFromParcel(Parcel in) {
            return new PrivateMessageParcelable(in);
        }

        @Override
        public PrivateMessageParcelable[] newArray(int size) {
            return new PrivateMessageParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The short is widened to int for the parcel; the constructor casts it back.
        dest.writeInt(baseType);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(audioSeconds);
    }
}
