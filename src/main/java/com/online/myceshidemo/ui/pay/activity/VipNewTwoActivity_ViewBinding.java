/*
 * Connects an activity's fields to views in its layout and routes clicks on four of them to the
 * activity's onViewClicked. The constructor looks up each id under the given root view, casts it
 * to the field's type and stores it on the target. The back button and the three tier rows also
 * get a debouncing click listener and are kept in this object's own fields. unbind reverses all of
 * this and can run only once, because it clears the target reference it checks.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.common.MarqueeView;

public class VipNewTwoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null and uses that null to reject
     * a second call.
     */
    private VipNewTwoActivity target;

    /**
     * The four clickable views are held here, apart from the target's fields, so unbind can still
     * remove their listeners after it has nulled the target's fields.
     */
    private View viewBack;
    private View viewVip3;
    private View viewVip2;
    private View viewVip1;

    /**
     * source must be a root that contains every id used below. findRequiredView throws
     * IllegalStateException naming the quoted field when an id is absent, so a layout change that
     * drops or renames one fails here at bind time.
     */
    public VipNewTwoActivity_ViewBinding(final VipNewTwoActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text appears only in that error message. It names both the field and the
        // click method because this view feeds both.
        view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout and throws with the field
        // description if the layout uses a different class.
        target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
        viewBack = view;
        // A debouncing listener ignores repeated clicks that arrive before the first one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Back and all three tier rows reach the same method, so the activity must tell
                // them apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
        // listener.
        target.tvVipMeal = Utils.findRequiredViewAsType(source, R.id.tv_vip_meal, "field 'tvVipMeal'", TextView.class);
        // The divider lines are stored as plain View, so no cast is done.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'tvVipName3'", TextView.class);
        target.tvVipWordRight3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_3, "field 'tvVipWordRight3'", TextView.class);
        target.tvVipWordBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_3, "field 'tvVipWordBottom3'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
        target.tvCutdown3 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_3, "field 'tvCutdown3'", TextView.class);
        target.tvEveryDayPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_3, "field 'tvEveryDayPrice3'", TextView.class);
        // The tier rows are bound in the order 3, 2, 1, and each group ends with its clickable
        // row.
        view = Utils.findRequiredView(source, R.id.rl_vip_3, "field 'rlVip3' and method 'onViewClicked'");
        target.rlVip3 = Utils.castView(view, R.id.rl_vip_3, "field 'rlVip3'", RelativeLayout.class);
        viewVip3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.tvVipName2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_2, "field 'tvVipName2'", TextView.class);
        target.tvVipWordRight2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_2, "field 'tvVipWordRight2'", TextView.class);
        target.tvVipWordBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_2, "field 'tvVipWordBottom2'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
        target.tvCutdown2 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_2, "field 'tvCutdown2'", TextView.class);
        target.tvEveryDayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_2, "field 'tvEveryDayPrice2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip_2, "field 'rlVip2' and method 'onViewClicked'");
        target.rlVip2 = Utils.castView(view, R.id.rl_vip_2, "field 'rlVip2'", RelativeLayout.class);
        viewVip2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.tvVipName1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_1, "field 'tvVipName1'", TextView.class);
        target.tvVipWordRight1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_1, "field 'tvVipWordRight1'", TextView.class);
        target.tvVipWordBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_1, "field 'tvVipWordBottom1'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        target.tvCutdown1 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_1, "field 'tvCutdown1'", TextView.class);
        target.tvEveryDayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_1, "field 'tvEveryDayPrice1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip_1, "field 'rlVip1' and method 'onViewClicked'");
        target.rlVip1 = Utils.castView(view, R.id.rl_vip_1, "field 'rlVip1'", RelativeLayout.class);
        viewVip1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvChargeList = Utils.findRequiredViewAsType(source, R.id.tv_charge_list, "field 'tvChargeList'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        // The field name and the resource id differ here; the binding goes by the id.
        target.tv_gundong2 = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong2'", MarqueeView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VipNewTwoActivity target = this.target;
        // A second call to unbind throws here instead of failing later on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views. Activity code that touches these fields after
        // unbind gets null.
        target.mydiamondActivityRlBack = null;
        target.tvVipMeal = null;
        target.line1 = null;
        target.tvVipName3 = null;
        target.tvVipWordRight3 = null;
        target.tvVipWordBottom3 = null;
        target.tvPrice3 = null;
        target.tvCutdown3 = null;
        target.tvEveryDayPrice3 = null;
        target.rlVip3 = null;
        target.line2 = null;
        target.tvVipName2 = null;
        target.tvVipWordRight2 = null;
        target.tvVipWordBottom2 = null;
        target.tvPrice2 = null;
        target.tvCutdown2 = null;
        target.tvEveryDayPrice2 = null;
        target.rlVip2 = null;
        target.line3 = null;
        target.tvVipName1 = null;
        target.tvVipWordRight1 = null;
        target.tvVipWordBottom1 = null;
        target.tvPrice1 = null;
        target.tvCutdown1 = null;
        target.tvEveryDayPrice1 = null;
        target.rlVip1 = null;
        target.tvChargeList = null;
        target.line4 = null;
        target.tv_gundong2 = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewVip3.setOnClickListener(null);
        viewVip3 = null;
        viewVip2.setOnClickListener(null);
        viewVip2 = null;
        viewVip1.setOnClickListener(null);
        viewVip1 = null;
    }
}
