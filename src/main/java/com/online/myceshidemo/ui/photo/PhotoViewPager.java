/*
 * Adds nothing to HackyViewPager beyond its two constructors, so the photo screens get their own
 * pager class that inherits the swallowed touch exceptions.
 */
package com.online.myceshidemo.ui.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.online.myceshidemo.view.HackyViewPager;

/**
 * 大图浏览的 ViewPager：缩放中的 PhotoView 与翻页手势冲突时抛出的异常由 HackyViewPager 吞掉
 */
public class PhotoViewPager extends HackyViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
