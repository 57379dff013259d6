/*
 * Forwards swap and restore to a SwapTarget, wrapping a plain View in a ViewSwapper so another
 * SwapTarget can be passed in instead.
 */
package com.online.myceshidemo.base.swap;

import android.view.View;

public class ViewSwapController {
    private SwapTarget swapper;

    public ViewSwapController(View view) {
        this(new ViewSwapper(view));
    }

    public ViewSwapController(SwapTarget swapper) {
        this.swapper = swapper;
    }

    public void swap(View targetView) {
        swapper.swap(targetView);
    }

    public void restore() {
        swapper.restore();
    }
}
