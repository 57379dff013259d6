/*
 * Binds a layout with a RelativeLayout root. mapBindings walks the root and fills a four-slot
 * array, with slot 0 for the root and slots 1 to 3 for the views that sViewsWithIds maps there.
 * The private constructor hands these slots to the base class. The layout has no variables or
 * expressions, so the dirty flags only mark and clear one rebind-all bit, and executeBindings sets
 * nothing on the views.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.R;

public class AutoReplyActivityBindingImpl extends AutoReplyActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the private constructor casts by
        // slot: 1 becomes toolbarLayout, 2 the tab layout and 3 the view pager.
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.auto_reply_activity_tablyout, 2);
        sViewsWithIds.put(R.id.auto_reply_activity_viewpager, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public AutoReplyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AutoReplyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.online.myceshidemo.view.ToolbarLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has found the views; setRootTag then attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag, 0x1L: rebind all views
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
