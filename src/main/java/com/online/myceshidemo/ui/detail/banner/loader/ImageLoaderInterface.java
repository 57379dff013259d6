/*
 * Contract for banner loaders: build a page view first, then load a path of any type into an
 * ImageView; implementations must also be Serializable.
 */
package com.online.myceshidemo.ui.detail.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {


    /**
     * 创建视图
     */
    T createView(Context context);

    /**
     * 加载图片
     */
    void displayImage(Context context, Object path, ImageView imageView);
}
