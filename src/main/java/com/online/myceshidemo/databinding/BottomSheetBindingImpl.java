/*
 * Binds a layout with a LinearLayout root and three views that have ids: tvTitle, recyclerview and
 * tvCancel. mapBindings fills a four-slot array, and the constructor casts the slots into the base
 * fields. No data is bound, so executeBindings only takes and clears the flags.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.R;

public class BottomSheetBindingImpl extends BottomSheetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, so slot 2
        // (recyclerview) comes first and slot 1 (tvTitle) comes last.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // The flags are read and zeroed under the lock, so a rebind requested during this pass
        // sets a fresh bit rather than being lost. For example, the flags go from 0x1 to 0 here,
        // and hasPendingBindings then returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag, 0x1L: rebind all views
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
