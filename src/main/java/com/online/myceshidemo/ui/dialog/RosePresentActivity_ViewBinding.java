/*
 * Binds RosePresentActivity's two TextViews by id and sends tv_sure clicks to its onClick. unbind
 * clears those fields and the click listener, and it may be called only once per binding.
 */
package com.online.myceshidemo.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class RosePresentActivity_ViewBinding implements Unbinder {
  private RosePresentActivity target;

  private View viewTvSure;

  public RosePresentActivity_ViewBinding(final RosePresentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing instead of leaving the
    // field null.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RosePresentActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvSure = null;

    // Removing the listener stops the view from holding a reference to the activity.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
