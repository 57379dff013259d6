/*
 * Connects a MyWalletActivity to its layout. The constructor looks up six views under the given
 * root by id and stores each one in the matching field of the activity. If a view is missing or
 * has the wrong type, the lookup fails with a message naming that field. unbind sets every one of
 * those fields back to null.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        // Each lookup names its target field in its description, so a failure points straight at
        // the field whose view id is absent.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_vp, "field 'mViewPager'", ViewPager.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_ll_root, "field 'mRoot'", LinearLayout.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tab, "field 'mTab'", TabLayout.class);
        target.btn_tixian = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_btn_tixian, "field 'btn_tixian'", Button.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tv_money, "field 'tv_money'", TextView.class);
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // Clearing target here makes a second unbind throw IllegalStateException, so a binding can
        // be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.mViewPager = null;
        target.mRoot = null;
        target.mTab = null;
        target.btn_tixian = null;
        target.tv_money = null;
    }
}
