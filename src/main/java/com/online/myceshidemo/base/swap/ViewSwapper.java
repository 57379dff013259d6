/*
 * Replaces a view in its parent with another view and later puts the original back. At
 * construction it remembers the original's parent, its child index and its layout params. swap
 * removes whatever sits at that index and inserts the target there with those params. restore is
 * swap called with the original view.
 */
package com.online.myceshidemo.base.swap;

import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper implements SwapTarget {
    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private ViewGroup parent;
    /**
     * Keeps its old value, 0 on a new instance, when the view is not among the parent's children,
     * as with the content-view fallback.
     */
    private int index;

    public ViewSwapper(View view) {
        this.view = view;
        layoutParams = view.getLayoutParams();
        saveOriginalPosition();
    }

    @Override
    public void restore() {
        swap(view);
    }

    @Override
    public void swap(View targetView) {
        if (parent == null) {
            saveOriginalPosition();
        }

        // Example: with children [A, V, B] and index 1, swap(T) gives [A, T, B] and restore gives
        // [A, V, B]; swapping in the view already at the index changes nothing.
        if (parent.getChildAt(index) != targetView) {
            ViewGroup oldParent = (ViewGroup) targetView.getParent();
            // A view can have only one parent, so the target is detached from its current parent
            // before addView.
            if (oldParent != null) {
                oldParent.removeView(targetView);
            }
            parent.removeViewAt(index);
            parent.addView(targetView, index, layoutParams);
        }
    }

    private void saveOriginalPosition() {
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            // With no parent, the content view (android.R.id.content) found from the view's root
            // becomes the container.
            parent = view.getRootView().findViewById(android.R.id.content);
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (view == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
    }
}
