/*
 * Packs a starting index and a list of image URL strings into an Android Parcel and rebuilds them
 * from it, always in int-then-list order.
 */
package com.online.myceshidemo.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BigPhotoParcelable implements Parcelable {
    public int index;
    public List<String> imgUrlList;

    public BigPhotoParcelable(int index, List<String> imgUrlList) {
        this.index = index;
        this.imgUrlList = imgUrlList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index is written first and the Parcel constructor reads it first, so the two orders
        // must stay aligned.
        dest.writeInt(this.index);
        dest.writeStringList(this.imgUrlList);
    }

    protected BigPhotoParcelable(Parcel in) {
        this.index = in.readInt();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.imgUrlList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<BigPhotoParcelable> CREATOR = new Parcelable.Creator<BigPhotoParcelable>() {
        @Override
        public BigPhotoParcelable createFromParcel(Parcel source) {
            return new BigPhotoParcelable(source);
        }

        @Override
        public BigPhotoParcelable[] newArray(int size) {
            return new BigPhotoParcelable[size];
        }
    };
}
