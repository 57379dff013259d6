/*
 * Connects PhoneFeeDesActivity's three view fields to its layout and routes taps on the back bar
 * and the first heading to the activity's onClick. It keeps its own references to the two
 * clickable views, so unbind can detach their listeners after nulling the activity's fields.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class PhoneFeeDesActivity_ViewBinding implements Unbinder {
  private PhoneFeeDesActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View backView;

  private View des1View;

  public PhoneFeeDesActivity_ViewBinding(final PhoneFeeDesActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, findRequiredView and castView are used in turn, so one view fills the
    // field and also gets the listener. The message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.phone_fee_activity_rl_back, "field 'phoneFeeActivityRlBack' and method 'onClick'");
    target.phoneFeeActivityRlBack = Utils.castView(view, R.id.phone_fee_activity_rl_back, "field 'phoneFeeActivityRlBack'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables after a click, so a quick
    // double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_des_1, "field 'tvDes1' and method 'onClick'");
    target.tvDes1 = Utils.castView(view, R.id.tv_des_1, "field 'tvDes1'", TextView.class);
    des1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDes1Des = Utils.findRequiredViewAsType(source, R.id.tv_des_1_des, "field 'tvDes1Des'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneFeeDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneFeeActivityRlBack = null;
    target.tvDes1 = null;
    target.tvDes1Des = null;

    // Removing the listeners drops the anonymous classes, and with them the captured target.
    backView.setOnClickListener(null);
    backView = null;
    des1View.setOnClickListener(null);
    des1View = null;
  }
}
