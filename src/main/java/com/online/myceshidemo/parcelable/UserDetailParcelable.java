/*
 * Moves a remote user id string and an int origin type through a Parcel, in string-then-int order.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailParcelable implements Parcelable {

    public String remoteUid;
    public int fromType;

    /**
     * Leaves fromType at 0, which is still written and read back, so receivers see 0 when this
     * constructor was used.
     */
    public UserDetailParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public UserDetailParcelable(String remoteUid, int fromType) {
        this.remoteUid = remoteUid;
        this.fromType = fromType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUid);
        dest.writeInt(this.fromType);
    }


    /**
     * Reads the string and then the int, matching writeToParcel, so the two methods must change
     * together.
     */
    protected UserDetailParcelable(Parcel in) {
        this.remoteUid = in.readString();
        this.fromType = in.readInt();
    }

    /**
     * CREATOR delegates unpacking to the protected constructor.
     */
    public static final Creator<UserDetailParcelable> CREATOR = new Creator<UserDetailParcelable>() {
        @Override
        public UserDetailParcelable createFromParcel(Parcel source) {
            return new UserDetailParcelable(source);
        }

        @Override
        public UserDetailParcelable[] newArray(int size) {
            return new UserDetailParcelable[size];
        }
    };

}
