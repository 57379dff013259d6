/*
 * Wraps a single remote user id string so it can pass through a Parcel.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @作用: 举报
 */
public class ReportParcelable implements Parcelable {

    public String remoteUid;

    public ReportParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    /**
     * Reads the one string written by writeToParcel, and readString yields null when null was
     * written.
     */
    protected ReportParcelable(Parcel in) {
        remoteUid = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unpack instances, and it defers to the Parcel
     * constructor.
     */
    public static final Creator<ReportParcelable> CREATOR = new Creator<ReportParcelable>() {
        @Override
        public ReportParcelable createFromParcel(Parcel in) {
            return new ReportParcelable(in);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
    }
}
