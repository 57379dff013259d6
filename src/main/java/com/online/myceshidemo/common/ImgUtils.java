/*
 * Wraps Glide. load and loadCircle tie each request to the given context and show the default
 * image until the URL loads. preload uses the application context, so it is not tied to any
 * screen.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.myceshidemo.base.BaseApplication;

/**
 * 图片加载(Glide)
 */
public class ImgUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(Util.getDefaultImage()).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).placeholder(Util.getDefaultImage()).into(imageView);
    }

    /**
     * Fetches the image into Glide's cache ahead of its first display.
     */
    public static void preload(String url) {
        // Nothing is bound to a view; the fetched image waits in the cache for a later load of the
        // same URL.
        Glide.with(BaseApplication.getAppContext()).load(url).preload();
    }

    /**
     * Must run off the main thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Must run on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
