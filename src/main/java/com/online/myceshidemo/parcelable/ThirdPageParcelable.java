/*
 * Passes one phone string, held in tvPhone, through a Parcel as a single writeString and
 * readString pair.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用: 注册获取验证码界面
 */

public class ThirdPageParcelable implements Parcelable {

    public String tvPhone;

    public ThirdPageParcelable(String tvPhone) {
        this.tvPhone = tvPhone;
    }

    /**
     * Must read exactly what writeToParcel writes, which is one string, and a null phone
     * round-trips as null.
     */
    protected ThirdPageParcelable(Parcel in) {
        tvPhone = in.readString();
    }

    /**
     * The static CREATOR is how Android recreates this class from a Parcel.
     */
    public static final Creator<ThirdPageParcelable> CREATOR = new Creator<ThirdPageParcelable>() {
        @Override
        public ThirdPageParcelable createFromParcel(Parcel in) {
            return new ThirdPageParcelable(in);
        }

        @Override
        public ThirdPageParcelable[] newArray(int size) {
            return new ThirdPageParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tvPhone);
    }
}
