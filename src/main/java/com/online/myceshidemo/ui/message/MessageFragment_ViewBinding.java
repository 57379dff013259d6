/*
 * Binds every @BindView field of MessageFragment to its view in the inflated layout and sets them
 * back to null on unbind; ButterKnife.bind in the fragment's onCreateView creates it. Each lookup
 * asks for a required view of a fixed class. A layout that lacks one of these ids, or has a view
 * of another class there, makes construction throw, and the fragment's view creation fails.
 */
package com.online.myceshidemo.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * source is the root of the inflated layout. target is stored so that unbind later clears the
     * same fragment.
     */
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        // mRecyclerView is bound from fragment_follow_xrecyerview as a plain RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.ll_delete_read = Utils.findRequiredViewAsType(source, R.id.ll_delete_read, "field 'll_delete_read'", LinearLayout.class);
        target.rvNewMatches = Utils.findRequiredViewAsType(source, R.id.rv_new_matches, "field 'rvNewMatches'", RecyclerView.class);
        // llNewMatches is bound from ll_new_matches.
        target.llNewMatches = Utils.findRequiredViewAsType(source, R.id.ll_new_matches, "field 'llNewMatches'", LinearLayout.class);
        target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
        target.rlViewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // tvPhone is bound from tv_phone as a TextView. A different view type in the layout makes
        // this lookup throw.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Clearing target first makes a second unbind throw. Afterwards every view field of the
        // fragment is null, tvPhone included, which is why updatePhoneVisibility checks tvPhone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_all = null;
        target.tv_edit = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tv_delete = null;
        target.tv_read = null;
        target.tv_message = null;
        target.ll_delete_read = null;
        target.rvNewMatches = null;
        target.llNewMatches = null;
        target.llPointContainer = null;
        target.rlViewpager = null;
        target.vp = null;
        target.tvPhone = null;
    }
}
