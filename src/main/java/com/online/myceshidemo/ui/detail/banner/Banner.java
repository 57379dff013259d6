/*
 * A self-contained carousel. Callers chain the setters and then call start, which builds a fresh
 * adapter over the current images list and schedules autoplay on the main thread. Each page is
 * created by the image loader. An item that is a VideoOrImage supplies its bitmap url and may show
 * a play icon; any other item is passed to the loader unchanged. A tap on a page reports its
 * position to the listener. Autoplay is a runnable that reposts itself and is cancelled when the
 * view is detached.
 */
package com.online.myceshidemo.ui.detail.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.online.myceshidemo.R;
import com.online.myceshidemo.data.model.VideoOrImage;
import com.online.myceshidemo.ui.detail.banner.listener.OnPositionChangeListener;
import com.online.myceshidemo.ui.detail.banner.loader.ImageLoaderInterface;
import com.online.myceshidemo.ui.detail.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由 ImageLoader 创建并加载图片（视频项显示缩略图和播放图标），点击某页时把位置交给
 * setOnBannerListener 的监听；setAutoPlay(true) 时每 3 秒翻一页。
 */
public class Banner extends FrameLayout {
    /**
     * In milliseconds; used both for the first turn after start and for every turn after it.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private final BannerViewPager viewPager;
    /**
     * setImages copies the caller's items into this list, so later changes to the caller's list do
     * not reach the pager.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnPositionChangeListener listener;
    /**
     * On by default. It is read only in start, so calling setAutoPlay(false) after start does not
     * stop a runnable that is already posted.
     */
    private boolean autoPlay = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task returns without reposting, so autoplay stays off
            // until start is called again.
            if (images.size() > 1) {
                // Wraps to the first page: with 3 images, page 2 moves to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built in code and fills the whole frame; the XML attributes are not passed
        // to it.
        viewPager = new BannerViewPager(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setOnBannerListener(OnPositionChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Only replaces the items; the pages are rebuilt on the next start.
     */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Builds the pages from the images given so far and starts autoplay when it is on. */
    public Banner start() {
        viewPager.setAdapter(new BannerAdapter());
        // Removing the runnable first keeps repeated start calls from stacking several runnables,
        // which would make the pages turn faster.
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the runnable so the main-thread handler no longer posts page turns for a view that
        // has left the window.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Object item = images.get(position);
            // imageLoader must be set before start, because every page is created through it.
            View page = imageLoader.createView(getContext());
            // The loader's view is either the ImageView itself or a layout containing
            // banner_item_image.
            ImageView imageView = page instanceof ImageView ? (ImageView) page
                    : (ImageView) page.findViewById(R.id.banner_item_image);
            // The play icon is optional; a layout without banner_item_play simply shows no icon.
            View play = page.findViewById(R.id.banner_item_play);
            boolean isVideo = item instanceof VideoOrImage && ((VideoOrImage) item).isVideo();
            if (play != null) {
                play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            Object path = item instanceof VideoOrImage ? ((VideoOrImage) item).getBitmapUrl() : item;
            imageLoader.displayImage(getContext(), path, imageView);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the adapter position captured when the page was built.
                        listener.onPositionChanged(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page that instantiateItem returned, which matches the identity check in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }
}
