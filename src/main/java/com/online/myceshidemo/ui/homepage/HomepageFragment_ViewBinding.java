/*
 * Connects each of HomepageFragment's bound view fields to the view with the matching ID under a
 * root view, and clears them again on unbind. Any new @BindView field in the fragment needs a line
 * in both the constructor and unbind.
 */
package com.online.myceshidemo.ui.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    private HomepageFragment target;

    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException when the ID is absent or the view
        // has another type, and the quoted field name goes into that message.
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.homepage_framelayout_container, "field 'fl_container'", FrameLayout.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.homepage_rl_search, "field 'rl_search'", RelativeLayout.class);
        target.tv_remen = Utils.findRequiredViewAsType(source, R.id.homepage_tv_remen, "field 'tv_remen'", TextView.class);
        target.tv_tuijian = Utils.findRequiredViewAsType(source, R.id.homepage_tv_tuijian, "field 'tv_tuijian'", TextView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.homepage_tv_search, "field 'tv_search'", TextView.class);
        target.rl_guide = Utils.findRequiredViewAsType(source, R.id.homepage_rl_guide, "field 'rl_guide'", RelativeLayout.class);
        target.ll_guide_right = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_right, "field 'll_guide_right'", LinearLayout.class);
        target.ll_guide_left = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_left, "field 'll_guide_left'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomepageFragment target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields lets the views be released while the fragment instance lives on.
        target.fl_container = null;
        target.rl_search = null;
        target.tv_remen = null;
        target.tv_tuijian = null;
        target.tv_search = null;
        target.rl_guide = null;
        target.ll_guide_right = null;
        target.ll_guide_left = null;
    }
}
