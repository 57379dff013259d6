/*
 * Animates two filled sine waves by redrawing every 30 ms while the view is attached. A posted
 * Runnable advances phase by 0.08 and reposts itself, and onDraw fills the same path twice with
 * different offsets and alphas. Attaching starts the loop and detaching stops it.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不断向右平移的波浪装饰：两条半透明正弦波填充到底部。
 */
public class WaveView extends View {

    private static final long FRAME_DELAY = 30L;
    private static final float PHASE_STEP = 0.08f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            phase += PHASE_STEP;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF5A7A);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the callback first keeps a repeat attach from starting a second loop that would
        // advance phase twice per frame.
        removeCallbacks(animator);
        postDelayed(animator, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, phase, 0x66);
        // The second wave's offset is phase * 1.5 + 1, so it starts 1 radian ahead, moves 1.5
        // times as fast, and is drawn with the higher alpha of 0x99.
        drawWave(canvas, phase * 1.5f + 1f, 0x99);
    }

    private void drawWave(Canvas canvas, float offset, int alpha) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float amplitude = height / 4f;
        float baseline = height / 2f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // One full sine period spans the width. With a height of 200, the curve runs between
            // 50 and 150 px. As offset grows, each crest moves toward smaller x by about 0.08 / 2π
            // of the width per frame.
            double angle = 2 * Math.PI * x / width + offset;
            path.lineTo(x, (float) (baseline + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }
}
