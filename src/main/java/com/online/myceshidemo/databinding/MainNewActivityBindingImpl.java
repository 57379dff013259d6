/*
 * Binds a layout with four clickable tabs to a TabSelector variable. The constructor builds one
 * TabClickListener per tab from this binding, as its TabClickHandler, and an id from 1 to 4. On a
 * full rebind, executeBindings attaches these listeners to the tab views. _internalCallbackOnClick
 * maps an id to onTabSelected with an index one lower and reads mTabListener at call time. Because
 * of that, a later setTabListener needs no listener to be reattached.
 */
package com.online.myceshidemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.BR;
import com.online.myceshidemo.R;

public class MainNewActivityBindingImpl extends MainNewActivityBinding implements com.online.myceshidemo.generated.callback.TabClickListener.TabClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 are found by id; slots 1 to 4, the tab containers, have no entry here and
        // are found by their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.hvp_container, 5);
        sViewsWithIds.put(R.id.iv_tab_home, 6);
        sViewsWithIds.put(R.id.iv_tab_follow, 7);
        sViewsWithIds.put(R.id.iv_tab_message, 8);
        sViewsWithIds.put(R.id.tv_tab_unread_message, 9);
        sViewsWithIds.put(R.id.iv_tab_person, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mTabTwoClick;
    private final android.view.View.OnClickListener mTabOneClick;
    private final android.view.View.OnClickListener mTabFourClick;
    private final android.view.View.OnClickListener mTabThreeClick;

    public MainNewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainNewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 2 is followTab and
        // slot 1 is homeTab. Each tab's slot number equals the click id it gets below.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.online.myceshidemo.view.HackyViewPager) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.followTab.setTag(null);
        this.homeTab.setTag(null);
        this.messageTab.setTag(null);
        this.personTab.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mTabTwoClick = new com.online.myceshidemo.generated.callback.TabClickListener(this, 2);
        mTabOneClick = new com.online.myceshidemo.generated.callback.TabClickListener(this, 1);
        mTabFourClick = new com.online.myceshidemo.generated.callback.TabClickListener(this, 4);
        mTabThreeClick = new com.online.myceshidemo.generated.callback.TabClickListener(this, 3);
        // Runs after the listener fields are assigned, since the rebind it schedules attaches them
        // to the tabs.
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
    public void setTabListener(com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener) {
        this.mTabListener = tabListener;
        synchronized(this) {
            // Bit 0x1 alone fails the 0x2 test in executeBindings, so setTabListener only updates
            // the field that clicks read; the attached listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener = mTabListener;
        // Example: the first pass after construction has flags 0x2 and attaches all four
        // listeners, while a pass with flags 0x1 from setTabListener skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.followTab.setOnClickListener(mTabTwoClick);
            this.homeTab.setOnClickListener(mTabOneClick);
            this.messageTab.setOnClickListener(mTabThreeClick);
            this.personTab.setOnClickListener(mTabFourClick);
        }
    }

    // sourceId is the id given to TabClickListener; tabs are numbered from 0
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: id 3, given to messageTab, calls onTabSelected(2); any other unknown id falls
        // to default and does nothing.
        switch(sourceId) {
            case 1: {
                // Copying the field into a local makes the null check and the call use the same
                // value even if setTabListener runs in between.
                com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener = mTabListener;
                if (tabListener != null) {
                    tabListener.onTabSelected(0);
                }
                break;
            }
            case 2: {
                com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener = mTabListener;
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                }
                break;
            }
            case 3: {
                com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener = mTabListener;
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
                break;
            }
            case 4: {
                com.online.myceshidemo.ui.main.MainNewActivity.TabSelector tabListener = mTabListener;
                if (tabListener != null) {
                    tabListener.onTabSelected(3);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag, 0x1L: tabListener changed, 0x2L: rebind all views
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
