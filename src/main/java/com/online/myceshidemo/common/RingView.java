/*
 * Draws a grey full ring, a colored arc covering progress percent of it from the top going
 * clockwise, and the percentage text in the middle. setProgress clamps the value and redraws.
 * onDraw fits the ring into the largest centered square of the view.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度(资料完成度)：灰色底环上画出 progress% 的彩色弧，中间显示百分比
 */
public class RingView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings use the same 4 dp stroke, so the arc lies exactly on the grey ring.
        float stroke = dp(4);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5C8A"));
        textPaint.setColor(Color.parseColor("#FF5C8A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0~100，超出范围的按边界算
     */
    public void setProgress(int progress) {
        // Clamped to 0..100, e.g. 120 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke stays inside the view: in a 100×80
        // view with a 4 px stroke, size is 80, left is 10+2=12, top is 0+2=2, and the oval runs
        // from 12,2 to 88,78.
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 starts at 12 o'clock; the sweep is 3.6 degrees per percent, e.g. 25 gives 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        // Shifts the baseline so the text's ascent and descent are centered on the view's middle.
        float baseY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseY, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
