/*
 * Carries one int through a Parcel so it can travel in an Intent or Bundle. writeToParcel writes
 * the value, and the Parcel constructor reads it back in the same order. CREATOR lets the
 * framework rebuild single instances and arrays.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Parcelable传值
 */


public class IntParcelable implements Parcelable {

    public int value;

    public IntParcelable(int value) {
        this.value = value;
    }

    public IntParcelable(Parcel in) {
        value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<IntParcelable> CREATOR = new Creator<IntParcelable>() {
        @Override
        public IntParcelable createFromParcel(Parcel in) {
            return new IntParcelable(in);
        }

        @Override
        public IntParcelable[] newArray(int size) {
            return new IntParcelable[size];
        }
    };
}
