/*
 * Binds a layout whose root RelativeLayout is itself a public field. mapBindings fills a six-slot
 * array, with slot 0 for the root and slots 1 to 5 set from sViewsWithIds. The constructor casts
 * these slots into the base fields. The layout binds no data, so the dirty flags only track the
 * first rebind.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.R;

public class WebViewActivityBindingImpl extends WebViewActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.network_error, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.progress_wheel, 5);
    }

    public WebViewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebViewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] becomes rootLayout, so this class keeps no separate root field; slot 1 is
        // cast only to View, which any view type satisfies.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.online.myceshidemo.view.ToolbarLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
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
