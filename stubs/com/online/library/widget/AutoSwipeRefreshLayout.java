// Stand-in for the maker's library com.online.library: a SwipeRefreshLayout whose refreshing indicator can be turned
// on from code before the layout has been measured, and whose autoRefresh() starts a refresh as a pull does.
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the refreshing indicator and tells the refresh listener, as a user's pull does. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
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
