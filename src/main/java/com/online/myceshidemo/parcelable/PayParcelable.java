/*
 * Sends a source tag string plus two ints, type and pay source, through a Parcel, writing and
 * reading them as string, int, int.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用: 支付参数
 */

public class PayParcelable implements Parcelable {

    public String fromTag;
    public int type;
    public int paySource;

    public PayParcelable(String fromTag, int type, int paySource) {
        this.fromTag = fromTag;
        this.type = type;
        this.paySource = paySource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints are told apart only by position, so swapping their order here or in the
        // Parcel constructor would exchange type and paySource without any error.
        dest.writeString(this.fromTag);
        dest.writeInt(this.type);
        dest.writeInt(this.paySource);
    }


    protected PayParcelable(Parcel in) {
        this.fromTag = in.readString();
        this.type = in.readInt();
        this.paySource = in.readInt();

    }

    /**
     * CREATOR lets Android rebuild the object through the protected constructor.
     */
    public static final Creator<PayParcelable> CREATOR = new Creator<PayParcelable>() {
        @Override
        public PayParcelable createFromParcel(Parcel source) {
            return new PayParcelable(source);
        }

        @Override
        public PayParcelable[] newArray(int size) {
            return new PayParcelable[size];
        }
    };
}
