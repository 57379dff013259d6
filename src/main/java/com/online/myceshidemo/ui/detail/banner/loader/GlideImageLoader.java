/*
 * Loads a banner image from any source Glide accepts into an ImageView, and shows the app's
 * default image while the request runs.
 */
package com.online.myceshidemo.ui.detail.banner.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.online.myceshidemo.common.Util;

/**
 * <li>类描述： 普通图片加载
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        ((RequestBuilder) Glide.with(context.getApplicationContext()).load(path).placeholder(Util.getDefaultImage())).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                setDrawable((Drawable) resource, transition);
            }

            // The transition is ignored, and the drawable is set on the view directly.
            public void setDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
