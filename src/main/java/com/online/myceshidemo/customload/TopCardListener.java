/*
 * Drives one card's drag and fling. A touch moves and tilts the card once the finger passes the
 * touch slop; on release it counts as a click, flies out, or springs back, and each move reports a
 * clamped progress through FlingCallback. The exiting flag makes a fling one-shot: once flyOut
 * starts, touches are swallowed, further flings are ignored, and onCardExited fires when the
 * animation ends.
 */
package com.online.myceshidemo.customload;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 顶部卡片的拖动处理：跟随手指移动和旋转，松手时越过卡片宽度的 1/4 就飞出，否则弹回；
 * 也可用 selectLeft / selectRight 以动画把卡片甩出。
 */
public class TopCardListener implements View.OnTouchListener {

    /**
     * Degrees of tilt at a drag of one full card width, and the tilt given to a flung card.
     */
    private static final float MAX_ROTATION = 15f;

    /**
     * 卡片事件回调（由 SwipeFlingAdapterView 实现）
     */
    interface FlingCallback {
        void onCardExited(Object dataObject, boolean toRight);

        void onCardClick(Object dataObject);

        void onCardScroll(float scrollProgressPercent);
    }

    private final View card;
    private final Object dataObject;
    private final FlingCallback callback;
    /**
     * Pixels a finger must move before a press becomes a drag; below this a release counts as a
     * click.
     */
    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean dragging;
    private boolean exiting;

    TopCardListener(View card, Object dataObject, FlingCallback callback) {
        this.card = card;
        this.dataObject = dataObject;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While flying out, events are consumed but ignored so the card can't be dragged during
        // the animation.
        if (exiting) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Stops the parent from taking over the gesture, for example a scrolling container
                // grabbing vertical moves.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Raw screen coordinates are used because the card itself moves, which would shift
                // view-relative ones. Either axis past the slop starts the drag, and it stays on
                // until reset or the next down.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    // Tilt grows with horizontal drag: on a 400 px card, dx 200 gives 7.5 degrees;
                    // the max with 1 avoids dividing by zero before layout.
                    card.setRotation(MAX_ROTATION * dx / Math.max(1, card.getWidth()));
                    callback.onCardScroll(scrollProgress(dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // No move past the slop means a tap, reported as a click with this card's data.
                if (!dragging) {
                    callback.onCardClick(dataObject);
                } else if (Math.abs(card.getTranslationX()) > card.getWidth() / 4f) {
                    // Flies toward the side it was dragged to, over 200 ms from wherever the card
                    // sits now.
                    flyOut(card.getTranslationX() > 0, 200L);
                } else {
                    resetCard();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always springs back and never counts as a click or fling.
                resetCard();
                return true;
            default:
                // Other actions, such as a second pointer going down, are not consumed.
                return false;
        }
    }

    /**
     * 以给定时长把卡片甩向左边
     */
    public void selectLeft(long duration) {
        flyOut(false, duration);
    }

    /**
     * 以给定时长把卡片甩向右边
     */
    public void selectRight(long duration) {
        flyOut(true, duration);
    }

    private float scrollProgress(float dx) {
        // Half the card width maps to full progress: on a 400 px card dx 100 gives 0.5, and
        // anything past 200 clamps to 1.
        float half = Math.max(1, card.getWidth() / 2f);
        return Math.max(-1f, Math.min(1f, dx / half));
    }

    private void resetCard() {
        dragging = false;
        // The spring-back animates on its own; dragging is cleared at once so a new touch starts
        // fresh, and progress 0 is reported right away.
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(200L);
        callback.onCardScroll(0);
    }

    private void flyOut(final boolean toRight, long duration) {
        // Stops a selectLeft or selectRight during a running fly-out from starting a second
        // animation and reporting the exit twice.
        if (exiting) {
            return;
        }
        exiting = true;
        // Travel is 1.5 times the wider of parent and card plus 1 px: parent 1080 and card 900
        // give 1621 px; the +1 keeps it non-zero when both widths are 0.
        float parentWidth = card.getParent() instanceof View ? ((View) card.getParent()).getWidth() : 0;
        float distance = Math.max(parentWidth, card.getWidth()) * 1.5f + 1;
        card.animate()
                .translationX(toRight ? distance : -distance)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Reported only when the animation finishes, so onCardExited comes after
                        // the card has moved off.
                        callback.onCardExited(dataObject, toRight);
                    }
                });
    }
}
