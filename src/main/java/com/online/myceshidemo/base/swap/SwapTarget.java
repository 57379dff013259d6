package com.online.myceshidemo.base.swap;

import android.view.View;

/**
 * Replaces one view in its parent with another, and can undo that.
 */
public interface SwapTarget {

    // Puts targetView in the place of the original view.
    void swap(View targetView);

    // Puts the original view back in its place.
    void restore();
}
