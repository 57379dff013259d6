/*
 * Binds a layout with a RelativeLayout root and nine views that have ids. mapBindings fills a
 * ten-slot array, with slot 0 for the root and slots 1 to 9 set by the ids in sViewsWithIds. The
 * private constructor casts each slot into its field. With no variables, the dirty flags only
 * track whether the first rebind has run.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.R;

public class SettingItemBindingImpl extends SettingItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide the casts below. For example, R.id.tv_title goes to slot 9,
        // which becomes tvTitle, the seventh base argument, so changing a slot means changing its
        // cast too.
        sViewsWithIds.put(R.id.ll_icon, 1);
        sViewsWithIds.put(R.id.tv_icon, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.vip_into_icon, 4);
        sViewsWithIds.put(R.id.ll_right, 5);
        sViewsWithIds.put(R.id.tv_unread_message, 6);
        sViewsWithIds.put(R.id.tv_right_arrow, 7);
        sViewsWithIds.put(R.id.tv_ext, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public SettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count: the root plus nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.online.myceshidemo.view.ITextView) bindings[2]
            , (com.online.myceshidemo.view.ITextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit so that the first executeBindings replaces the all-ones starting
        // value with 0 and hasPendingBindings turns false.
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
