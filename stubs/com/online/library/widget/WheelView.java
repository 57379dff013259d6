// Stand-in for the maker's library com.online.library: a vertical wheel of strings; the middle row is the selected one
// and a scroll always settles on a row.
package com.online.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    /** Rows shown at once; the middle one is selected. */
    private static final int VISIBLE_ROWS = 5;
    private static final int SIDE_ROWS = VISIBLE_ROWS / 2;

    private final LinearLayout rows;
    private final int rowHeight;
    private final List<String> data = new ArrayList<>();
    private int selectedIndex;
    /** Row to scroll to at the next layout (-1: none). */
    private int pendingIndex = -1;

    private final Runnable settle = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                // Still moving.
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            smoothScrollTo(0, indexForScroll(y) * rowHeight);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Blank space above the first and below the last row lets either reach the middle.
        rows.setPadding(0, rowHeight * SIDE_ROWS, 0, rowHeight * SIDE_ROWS);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        rows.removeAllViews();
        for (String item : data) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setDefaultIndex(Math.min(selectedIndex, Math.max(0, data.size() - 1)));
    }

    public void setDefaultIndex(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        select(index);
        pendingIndex = index;
        requestLayout();
    }

    /** The text of the middle row, or null when the wheel is empty. */
    public String getSelectedText() {
        return data.isEmpty() ? null : data.get(selectedIndex);
    }

    private int indexForScroll(int scrollY) {
        int index = Math.round(scrollY / (float) rowHeight);
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            row.setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingIndex >= 0) {
            int index = pendingIndex;
            pendingIndex = -1;
            scrollTo(0, index * rowHeight);
            select(index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!data.isEmpty()) {
            select(indexForScroll(t));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settle);
            post(settle);
        }
        return handled;
    }
}
