/*
 * Binds the VIP button, the reward frame, the list and the back bar of PhoneFeeFreeActivity, and
 * forwards taps on the VIP button and the back bar to the activity's onClick. The two clickable
 * views are also held here, so unbind can clear their listeners after nulling the activity's
 * fields. unbind throws if it is called a second time.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class PhoneFeeFreeActivity_ViewBinding implements Unbinder {
  private PhoneFeeFreeActivity target;

  /**
   * Held so unbind can still remove the listener after target.tvGoVip is nulled.
   */
  private View goVipView;

  private View backView;

  public PhoneFeeFreeActivity_ViewBinding(final PhoneFeeFreeActivity target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, so the same view fills the field and gets the listener; the
    // message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.tv_go_vip, "field 'tvGoVip' and method 'onClick'");
    target.tvGoVip = Utils.castView(view, R.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
    goVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flGiveFee = Utils.findRequiredViewAsType(source, R.id.fl_give_fee, "field 'flGiveFee'", FrameLayout.class);
    // After unbind this field is null, and the activity's auto-scroll handler checks for that
    // before it scrolls.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneFeeFreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call hit the throw above.
    this.target = null;

    target.tvGoVip = null;
    target.flGiveFee = null;
    target.recyclerView = null;
    target.rlBack = null;

    // Detaching the listeners drops the captured target from the views.
    goVipView.setOnClickListener(null);
    goVipView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
