/*
 * Binds MyDiamondActivity's view fields. The constructor looks up each id under source, checks its
 * type and stores the view on the target, and unbind clears the same fields so the activity no
 * longer holds the views.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class MyDiamondActivity_ViewBinding implements Unbinder {
    private MyDiamondActivity target;

    /**
     * Utils.findRequiredViewAsType throws when an id is absent or its view has another type,
     * naming the field from the description string. No click listeners are set here; the activity
     * attaches them itself in initView.
     */
    public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tvDiamonds'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPay'", Button.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'aliPay'", RelativeLayout.class);
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'wxPay'", RelativeLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.llPoints = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'llPoints'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyDiamondActivity target = this.target;
        // A second unbind throws IllegalStateException, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.mRecyclerView = null;
        target.tvDiamonds = null;
        target.mTitle = null;
        target.mPay = null;
        target.aliPay = null;
        target.wxPay = null;
        target.vp = null;
        target.llPoints = null;
    }
}
