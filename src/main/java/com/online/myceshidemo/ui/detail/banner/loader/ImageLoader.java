/*
 * Base banner loader that builds each page view by inflating item_banner with no parent, leaving
 * image loading to subclasses.
 */
package com.online.myceshidemo.ui.detail.banner.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.online.myceshidemo.R;

public abstract class ImageLoader implements ImageLoaderInterface<View> {

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
