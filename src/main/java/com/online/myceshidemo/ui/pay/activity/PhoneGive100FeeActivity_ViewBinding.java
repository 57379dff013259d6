/*
 * Binds PhoneGive100FeeActivity's back bar, four progress text views and detail link to the
 * layout, and sends taps on the back bar and the detail link to the activity's onClick. Each
 * clickable view is stored in its own field, so unbind can remove its listener after the
 * activity's fields are nulled. unbind may be called only once; a second call throws.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class PhoneGive100FeeActivity_ViewBinding implements Unbinder {
  private PhoneGive100FeeActivity target;

  /**
   * Holds the back bar view for listener removal in unbind, apart from target.rlBack, which unbind
   * nulls first.
   */
  private View backView;

  private View activityDetailView;

  public PhoneGive100FeeActivity_ViewBinding(final PhoneGive100FeeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without rl_back makes Utils throw, and the message names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    // Debounced: taps that come right after a click are ignored, so a quick double tap on back
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four progress views get no listeners; showGiveMobile only resizes and relabels them.
    target.tvLoginNum = Utils.findRequiredViewAsType(source, R.id.tv_login_num, "field 'tvLoginNum'", TextView.class);
    target.tvLoginAllNum = Utils.findRequiredViewAsType(source, R.id.tv_login_all_num, "field 'tvLoginAllNum'", TextView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.tvPhotoAllNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_all_num, "field 'tvPhotoAllNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_detail, "field 'tvActivityDetail' and method 'onClick'");
    target.tvActivityDetail = Utils.castView(view, R.id.tv_activity_detail, "field 'tvActivityDetail'", TextView.class);
    activityDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneGive100FeeActivity target = this.target;
    // A second call finds target null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvLoginNum = null;
    target.tvLoginAllNum = null;
    target.tvPhotoNum = null;
    target.tvPhotoAllNum = null;
    target.tvActivityDetail = null;

    // Detaching each listener releases the anonymous class and the target it captured.
    backView.setOnClickListener(null);
    backView = null;
    activityDetailView.setOnClickListener(null);
    activityDetailView = null;
  }
}
