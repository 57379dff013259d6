/*
 * Carries a long guid, an account, a nickname and a small icon URL through a Parcel, writing and
 * reading them in the same order.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用: 约见匹配界面
 */
public class MatchParcelable implements Parcelable {
    public long guid;
    public String account;
    public String nickName;
    public String iconUrlMininum;

    public MatchParcelable(long guid, String account, String nickName, String iconUrlMininum) {
        this.guid = guid;
        this.account = account;
        this.nickName = nickName;
        this.iconUrlMininum = iconUrlMininum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a long, then three strings. The Parcel constructor mirrors it, so the
        // long must be read first with readLong, or every later field is misread.
        dest.writeLong(this.guid);
        dest.writeString(this.account);
        dest.writeString(this.nickName);
        dest.writeString(this.iconUrlMininum);
    }


    protected MatchParcelable(Parcel in) {
        this.guid = in.readLong();
        this.account = in.readString();
        this.nickName = in.readString();
        this.iconUrlMininum = in.readString();

    }

    /**
     * Android requires CREATOR to recreate instances, and newArray just allocates an empty array
     * of the given size.
     */
    public static final Creator<MatchParcelable> CREATOR = new Creator<MatchParcelable>() {
        @Override
        public MatchParcelable createFromParcel(Parcel source) {
            return new MatchParcelable(source);
        }

        @Override
        public MatchParcelable[] newArray(int size) {
            return new MatchParcelable[size];
        }
    };
}
