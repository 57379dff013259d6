/*
 * Binds MyRoseActivity's views and routes clicks on five of them to its onClick. The constructor
 * looks up each id under source and stores the typed view on the target. For exit, the three rose
 * slots and the buy button, it also keeps the view in a field and sets a debouncing listener.
 * unbind nulls the target fields, then removes those listeners so the views no longer reach the
 * activity.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class MyRoseActivity_ViewBinding implements Unbinder {
    private MyRoseActivity target;

    /**
     * Kept only so that unbind can clear the listeners it set; toolbarLayout and the text fields
     * take no clicks and are not kept.
     */
    private View exitView;
    private View rlRose1View;
    private View rlRose2View;
    private View rlRose3View;
    private View bugBtnView;

    public MyRoseActivity_ViewBinding(final MyRoseActivity target, View source) {
        this.target = target;

        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // TextView; the description string names the field and the method for that error.
        view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
        target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
        exitView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely and otherwise
        // calls doClick, which passes the clicked view on to onClick so that its id picks the case
        // there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRoseNum = Utils.findRequiredViewAsType(source, R.id.tv_rose_num, "field 'tvRoseNum'", TextView.class);
        target.tvRoseNum1 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_1, "field 'tvRoseNum1'", TextView.class);
        target.tvRosePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_1, "field 'tvRosePrice1'", TextView.class);
        // Each slot is bound the same way as exit: find, cast, keep the view, then route its
        // clicks to onClick.
        view = Utils.findRequiredView(source, R.id.rl_rose_1, "field 'rlRose1' and method 'onClick'");
        target.rlRose1 = Utils.castView(view, R.id.rl_rose_1, "field 'rlRose1'", RelativeLayout.class);
        rlRose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRoseNum2 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_2, "field 'tvRoseNum2'", TextView.class);
        target.tvRosePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_2, "field 'tvRosePrice2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rose_2, "field 'rlRose2' and method 'onClick'");
        target.rlRose2 = Utils.castView(view, R.id.rl_rose_2, "field 'rlRose2'", RelativeLayout.class);
        rlRose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRoseNum3 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_3, "field 'tvRoseNum3'", TextView.class);
        target.tvRosePrice3 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_3, "field 'tvRosePrice3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rose_3, "field 'rlRose3' and method 'onClick'");
        target.rlRose3 = Utils.castView(view, R.id.rl_rose_3, "field 'rlRose3'", RelativeLayout.class);
        rlRose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The buy view is wired last in the same way; it is the only route by which a purchase
        // starts from this screen.
        view = Utils.findRequiredView(source, R.id.tv_rose_bug_btn, "field 'tvRoseBuyBtn' and method 'onClick'");
        target.tvRoseBuyBtn = Utils.castView(view, R.id.tv_rose_bug_btn, "field 'tvRoseBuyBtn'", TextView.class);
        bugBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyRoseActivity target = this.target;
        // A second unbind throws IllegalStateException, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.exit = null;
        target.tvRoseNum = null;
        target.tvRoseNum1 = null;
        target.tvRosePrice1 = null;
        target.rlRose1 = null;
        target.tvRoseNum2 = null;
        target.tvRosePrice2 = null;
        target.rlRose2 = null;
        target.tvRoseNum3 = null;
        target.tvRosePrice3 = null;
        target.rlRose3 = null;
        target.tvRoseBuyBtn = null;

        // Removing each listener drops the anonymous class that captured target, so the view no
        // longer keeps the activity reachable; the held view is then nulled as well.
        exitView.setOnClickListener(null);
        exitView = null;
        rlRose1View.setOnClickListener(null);
        rlRose1View = null;
        rlRose2View.setOnClickListener(null);
        rlRose2View = null;
        rlRose3View.setOnClickListener(null);
        rlRose3View = null;
        bugBtnView.setOnClickListener(null);
        bugBtnView = null;
    }
}
