/*
 * A ViewPager whose swiping can be switched off at runtime. When it is switched off, or when the
 * pager holds no pages, it neither handles nor intercepts touches, so those events are not
 * consumed here.
 */
package com.online.myceshidemo.ui.detail.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    // 是否允许滑动
    private boolean scrollable = true;

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // 没有页面时不处理触摸
            if (getCurrentItem() == 0 && getChildCount() == 0)
                return false;
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // This is the same empty check as in onTouchEvent, so an empty pager never takes
            // gestures from its parent.
            if (getCurrentItem() == 0 && getChildCount() == 0)
                return false;
            return super.onInterceptTouchEvent(ev);
        } else
            return false;
    }

    /**
     * The change takes effect on the next touch event; no layout or page change happens.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
