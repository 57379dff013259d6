// Stand-in for the maker's library com.online.library: puts a fragment's Parcelable argument into a Bundle.
package com.online.library.util;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtils {

    public static Bundle fromParcelable(Parcelable params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ActivityNavigator.EXTRA_PARAMS, params);
        return bundle;
    }

    public static <P extends Parcelable> P getParams(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(BundleUtils.class.getClassLoader());
        return bundle.getParcelable(ActivityNavigator.EXTRA_PARAMS);
    }
}
