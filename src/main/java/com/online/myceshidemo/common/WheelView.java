/*
 * Lays items out horizontally itemWidth apart and uses the view's scrollX as the wheel position:
 * item i is centered when scrollX equals i × itemWidth. A drag moves scrollX directly, and a fast
 * release hands it to an OverScroller fling. Every scroll step reports the nearest item through
 * notifyChanged. When motion ends, settle snaps to the nearest item with a short scroll and only
 * then reports onWheelItemSelected. centerIndex is the item under the line while moving, and
 * selectedIndex is the last settled one.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚轮(刻度尺样式)：条目横向排列，停在中间的条目为选中项。
 * 滑动中中间条目变化时回调 onWheelItemChanged，停下后回调 onWheelItemSelected。
 */
public class WheelView extends View {

    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the view.
     */
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * Distance in px between item centers, 64 dp, which is also the scroll step per item.
     */
    private float itemWidth;
    private float lastX;
    private int selectedIndex;
    /**
     * The item drawn highlighted; it changes while scrolling, while selectedIndex changes only
     * when motion settles or selectIndex is called.
     */
    private int centerIndex;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemWidth = dp(64);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#FF5C8A"));
        linePaint.setStrokeWidth(dp(2));
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A selection past the new end moves to the last item, or to 0 for an empty list; no
        // listener is called here.
        if (selectedIndex >= items.size()) {
            selectedIndex = Math.max(0, items.size() - 1);
        }
        centerIndex = selectedIndex;
        // Jumps to the selected item without animation.
        scrollTo(offsetOf(selectedIndex), 0);
        invalidate();
    }

    /**
     * 选中第 index 项并滚到中间
     */
    public void selectIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range indexes are clamped, e.g. 10 with 5 items selects 4.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        // A running fling is stopped so it cannot carry the wheel away from the new selection.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(offsetOf(selectedIndex), 0);
        // onWheelItemChanged fires only if the centered item differs; onWheelItemSelected always
        // fires.
        notifyChanged(selectedIndex);
        if (listener != null) {
            listener.onWheelItemSelected(this, selectedIndex);
        }
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int offsetOf(int index) {
        // e.g. index 3 with a 128 px itemWidth gives offset 384.
        return (int) (index * itemWidth);
    }

    private int indexAt(int scrollX) {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest item and clamps, e.g. scrollX 200 with 128 px items gives 1.5625,
        // which rounds to 2.
        int index = Math.round(scrollX / itemWidth);
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void notifyChanged(int index) {
        // Only a change of the centered item calls back, so dragging within one item's range
        // causes no callback.
        if (index != centerIndex) {
            centerIndex = index;
            if (listener != null) {
                listener.onWheelItemChanged(this, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 60 dp unless the parent fixes it; width follows the parent.
        int height = resolveSize((int) dp(60), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        // Canvas coordinates include the scroll, so the visible middle is scrollX plus half the
        // width.
        float centerX = getScrollX() + getWidth() / 2f;
        float baseY = getHeight() / 2f;
        // Only items near the visible range are drawn, with one extra on each side; e.g. width
        // 720, scrollX 384 and itemWidth 128 give first = max(0, (int)(24/128) - 1) = 0 and last =
        // (int)(1104/128) + 1 = 9, capped at the last index.
        int first = Math.max(0, (int) ((getScrollX() - getWidth() / 2f) / itemWidth) - 1);
        int last = Math.min(items.size() - 1, (int) ((getScrollX() + getWidth()) / itemWidth) + 1);
        for (int i = first; i <= last; i++) {
            // Item i sits at half the width plus i × itemWidth in content coordinates, so at
            // scrollX = offsetOf(i) it lies at the visible center.
            float x = getWidth() / 2f + i * itemWidth;
            boolean center = i == centerIndex;
            textPaint.setColor(center ? Color.parseColor("#FF5C8A") : Color.parseColor("#999999"));
            textPaint.setTextSize(center ? sp(18) : sp(14));
            // Each text is centered vertically by its own size, since the center item is drawn
            // larger.
            canvas.drawText(items.get(i), x, baseY - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
        float lineY = getHeight() - dp(2);
        // The indicator line is two thirds of an item wide and stays at the visible center near
        // the bottom.
        canvas.drawLine(centerX - itemWidth / 3f, lineY, centerX + itemWidth / 3f, lineY, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view does not take the touch.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a parent such as a scroll view from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, which grows scrollX and moves the
                // content left.
                float dx = lastX - event.getX();
                lastX = event.getX();
                // The drag is clamped between the first and last item offsets, so it never
                // overscrolls.
                int target = (int) Math.max(0, Math.min(getScrollX() + dx, offsetOf(items.size() - 1)));
                scrollTo(target, 0);
                notifyChanged(indexAt(target));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                // The tracker is recycled at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because scrollX runs against the finger; the fling
                    // is bounded to 0 through the last item's offset.
                    scroller.fling(getScrollX(), 0, -velocity, 0, 0, offsetOf(items.size() - 1), 0, 0);
                    invalidate();
                } else {
                    // A slow release snaps straight to the nearest item.
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Called during drawing while the scroller runs; each frame moves scrollX and updates the
        // centered item.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            notifyChanged(indexAt(scroller.getCurrX()));
            if (scroller.isFinished()) {
                // When the scroller finishes, settle either starts a snap scroll, which comes back
                // here, or reports the selection once aligned.
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * 停在最近的条目上，回调选中
     */
    private void settle() {
        int index = indexAt(getScrollX());
        // e.g. scrollX 200 with 128 px items gives index 2 and dx = 256 - 200 = 56, so a 150 ms
        // scroll covers it and settle runs again when it ends.
        int dx = offsetOf(index) - getScrollX();
        if (dx != 0) {
            scroller.startScroll(getScrollX(), 0, dx, 0, 150);
            invalidate();
            return;
        }
        // Reached only when aligned, so the selection is reported once per stop.
        notifyChanged(index);
        selectedIndex = index;
        if (listener != null) {
            listener.onWheelItemSelected(this, index);
        }
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheelView, int position);

        void onWheelItemChanged(WheelView wheelView, int position);
    }
}
