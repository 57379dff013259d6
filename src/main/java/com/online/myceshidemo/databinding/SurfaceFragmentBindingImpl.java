/*
 * Binds a layout made of a LinearLayout root and one SurfaceView. mapBindings fills a two-slot
 * array: slot 0 holds the root and slot 1 holds the view with R.id.surface_view, which becomes
 * surfaceView. Nothing in the layout is bound to data, so executeBindings only takes and clears
 * the dirty flags.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.R;

public class SurfaceFragmentBindingImpl extends SurfaceFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SurfaceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 covers the root in slot 0 and the SurfaceView in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SurfaceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set; this narrows it to the one rebind-all bit,
                // which the next executeBindings clears.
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
