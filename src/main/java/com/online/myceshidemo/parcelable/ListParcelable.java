/*
 * Passes a single int type through a Parcel, writing and reading it as one int.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ListParcelable implements Parcelable {

    public int type;

    public ListParcelable(int type) {
        this.type = type;

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }


    /**
     * Reads the one int that writeToParcel wrote, so any added field must be appended to both
     * methods in the same order.
     */
    protected ListParcelable(Parcel in) {
        this.type = in.readInt();

    }

    public static final Creator<ListParcelable> CREATOR = new Creator<ListParcelable>() {
        @Override
        public ListParcelable createFromParcel(Parcel source) {
            return new ListParcelable(source);
        }

        @Override
        public ListParcelable[] newArray(int size) {
            return new ListParcelable[size];
        }
    };

}
