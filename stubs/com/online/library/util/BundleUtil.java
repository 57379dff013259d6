// Stand-in for the maker's library com.online.library: another name of BundleUtils.
package com.online.library.util;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtil {

    public static <P extends Parcelable> P getParams(Bundle bundle) {
        return BundleUtils.getParams(bundle);
    }
}
