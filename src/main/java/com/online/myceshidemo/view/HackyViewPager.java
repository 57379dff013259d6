/*
 * Guards both touch entry points of ViewPager, interception and handling, with the same catch. An
 * IllegalArgumentException is printed and reported as false, so the pager neither takes the
 * gesture from its child nor consumes it. Any other exception still propagates.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 与可缩放图片一起使用时，多指缩放会抛出 IllegalArgumentException（pointerIndex out of
 * range）；这里吞掉该异常，把这次事件当作未处理。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
