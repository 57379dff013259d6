/*
 * Moves five strings (nickname, icon, video URL, account, guid) through a Parcel. Here guid is a
 * String, written with writeString rather than as a long.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用:注册免费看视频约见页面
 */

public class MakeFreeVideoParcelable implements Parcelable {

    public String nickname;
    public String icon;
    public String videoUrl;
    public String account;
    public String guid;

    public MakeFreeVideoParcelable(String nickname, String icon, String videoUrl, String account, String guid) {
        this.nickname = nickname;
        this.icon = icon;
        this.videoUrl = videoUrl;
        this.account = account;
        this.guid = guid;
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them. A reordered read would
     * silently swap values, for example putting the nickname into icon.
     */
    protected MakeFreeVideoParcelable(Parcel in) {
        nickname = in.readString();
        icon = in.readString();
        videoUrl = in.readString();
        account = in.readString();
        guid = in.readString();
    }

    public static final Creator<MakeFreeVideoParcelable> CREATOR = new Creator<MakeFreeVideoParcelable>() {
        @Override
        public MakeFreeVideoParcelable createFromParcel(Parcel in) {
            return new MakeFreeVideoParcelable(in);
        }

        @Override
        public MakeFreeVideoParcelable[] newArray(int size) {
            return new MakeFreeVideoParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so unset fields
        // round-trip as null.
        dest.writeString(nickname);
        dest.writeString(icon);
        dest.writeString(videoUrl);
        dest.writeString(account);
        dest.writeString(guid);
    }
}
