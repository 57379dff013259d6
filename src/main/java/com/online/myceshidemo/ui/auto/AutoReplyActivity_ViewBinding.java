/*
 * Binds the three views of AutoReplyActivity for Butter Knife. The constructor finds each view by
 * id in the source view and assigns it to the activity's field; a missing view or a view of the
 * wrong type fails there. unbind clears those fields and the target reference.
 */
package com.online.myceshidemo.ui.auto;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class AutoReplyActivity_ViewBinding implements Unbinder {
    private AutoReplyActivity target;

    public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
        this.target = target;

        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'",
                ToolbarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'",
                TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_viewpager, "field 'mViewPager'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
        AutoReplyActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
