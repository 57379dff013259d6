/*
 * Sets up a text view at construction as a single line that marquee-scrolls without end; because
 * it always reports itself focused, it keeps scrolling while another view has focus.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行横向滚动(跑马灯)的文字，不需要获得焦点也一直滚动
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // The platform runs the marquee only for a focused or selected view; reporting focus here
        // keeps it running.
        return true;
    }
}
