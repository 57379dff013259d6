/*
 * Adds no behaviour to AppCompatTextView. It only provides the three standard constructors so that
 * layouts can inflate it under this class name.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用文字显示图标的 TextView（加载框、设置项的图标与右箭头）。
 */
public class ITextView extends AppCompatTextView {

    public ITextView(Context context) {
        super(context);
    }

    public ITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
