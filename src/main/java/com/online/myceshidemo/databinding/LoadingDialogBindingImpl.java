/*
 * Binds a layout whose only expression puts the title variable into messageText. setTitle stores
 * mTitle, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * flags under the lock. It calls TextViewBindingAdapter.setText whenever bit 0x1 or the rebind-all
 * bit 0x2 is set.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.BR;
import com.online.myceshidemo.R;

public class LoadingDialogBindingImpl extends LoadingDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // messageText sits in slot 1 but has no id entry here; mapBindings finds it by its binding
        // tag, and the constructor clears that tag afterwards.
        sViewsWithIds.put(R.id.progress_ios, 2);
        sViewsWithIds.put(R.id.progressbar_android, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public LoadingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.online.myceshidemo.view.ITextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setTitle(String title) {
        // The field is written before the flag and the rebind request, so the next executeBindings
        // reads the new title.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        // Mask 0x3 covers both bits. After the constructor's invalidateAll the flags are 0x2, so
        // the text is set from mTitle, which is null until setTitle runs. After setTitle alone the
        // flags are 0x1, and the text is set again.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, title);
        }
    }
    // dirty flag, 0x1L: title changed, 0x2L: rebind all views
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
