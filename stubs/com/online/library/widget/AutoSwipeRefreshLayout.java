// Stand-in for the maker's library com.online.library: a SwipeRefreshLayout whose refreshing indicator can be turned
// on from code before the layout has been measured.
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        if (refreshing && getMeasuredHeight() == 0) {
            // Not laid out yet: turn the indicator on once it is.
            post(new Runnable() {
                @Override
                public void run() {
                    AutoSwipeRefreshLayout.super.setRefreshing(refreshing);
                }
            });
        } else {
            super.setRefreshing(refreshing);
        }
    }
}
