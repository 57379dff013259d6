/*
 * Holds payment item details (service id and name, a price string, type, pay source, three
 * description strings and an int flag) and moves them through a Parcel. Three constructors fill
 * different subsets of these fields. Whatever a constructor leaves out keeps its default, null or
 * 0, and is still written and read back as that default.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用: 支付信息
 */
public class PayInfoParcelable implements Parcelable {
    public String serviceId;
    public String serviceName;
    public String price;
    public int type;
    public int paySource;
    public String serviceDescTwo;
    public String serviceDescSix;
    public String serviceDescSeven;
    public int isGivePhoneFee;

    /**
     * Sets only the second description, so serviceDescSix and serviceDescSeven stay null and
     * isGivePhoneFee stays 0. The parameters take type before price, unlike the field order.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescTwo) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescTwo = serviceDescTwo;
    }

    /**
     * Variant with the sixth and seventh descriptions, so serviceDescTwo stays null and
     * isGivePhoneFee stays 0.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescSix, String serviceDescSeven) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescSix = serviceDescSix;
        this.serviceDescSeven = serviceDescSeven;
    }

    /**
     * Same as the seven-argument constructor plus isGivePhoneFee, and serviceDescTwo still remains
     * null.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescSix, String serviceDescSeven, int isGivePhoneFee) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescSix = serviceDescSix;
        this.serviceDescSeven = serviceDescSeven;
        this.isGivePhoneFee = isGivePhoneFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes price before type, although the constructors take type first. The Parcel
        // constructor follows this write order: string, string, string, int, int, three strings,
        // int. For example, new PayInfoParcelable("a","b",1,"9",2,"d") round-trips as serviceId a,
        // serviceName b, price 9, type 1, paySource 2 and serviceDescTwo d.
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeString(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.paySource);
        dest.writeString(this.serviceDescTwo);
        dest.writeString(this.serviceDescSix);
        dest.writeString(this.serviceDescSeven);
        dest.writeInt(this.isGivePhoneFee);
    }


    protected PayInfoParcelable(Parcel in) {
        this.serviceId = in.readString();
        this.serviceName = in.readString();
        this.price = in.readString();
        this.type = in.readInt();
        this.paySource = in.readInt();
        this.serviceDescTwo = in.readString();
        this.serviceDescSix = in.readString();
        this.serviceDescSeven = in.readString();
        this.isGivePhoneFee = in.readInt();
    }


    public static final Creator<PayInfoParcelable> CREATOR = new Creator<PayInfoParcelable>() {
        @Override
        public PayInfoParcelable createFromParcel(Parcel source) {
            return new PayInfoParcelable(source);
        }

        @Override
        public PayInfoParcelable[] newArray(int size) {
            return new PayInfoParcelable[size];
        }
    };
}
