/*
 * Links FollowActivity's recycler view, refresh layout, state container and toolbar to views under
 * source, matching each by id and class, and releases them in unbind.
 */
package com.online.myceshidemo.ui.follow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FollowActivity_ViewBinding implements Unbinder {
    private FollowActivity target;

    public FollowActivity_ViewBinding(FollowActivity target, View source) {
        this.target = target;

        // Lookups fail at bind time when an id is missing or has another type, so the
        // fragment_follow layout must contain all four views, toolbar included, for this activity.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_follow_ll, "field 'll_follow'", LinearLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source,R.id.toolbar_layout,"field 'toolbarLayout'",ToolbarLayout.class);
    }

    @Override
    public void unbind() {
        FollowActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ll_follow = null;
        target.toolbarLayout=null;
    }
}
