/*
 * Butter Knife binding for the list fragment. It looks up the swipe-refresh layout, the recycler
 * view and the wave view by id and assigns them to the fragment's fields; unbind nulls them again
 * and is allowed to run once.
 */
package com.online.myceshidemo.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.view.WaveView;

public class ListFragment_ViewBinding implements Unbinder {
    private ListFragment target;

    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swiperefresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    }

    @Override
    public void unbind() {
        ListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw "Bindings already cleared."
        // instead of running twice.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.waveView = null;
    }
}
