/*
 * Binds ReportSuccessActivity's single back row by id and clears it in unbind(), which throws
 * IllegalStateException if called a second time.
 */
package com.online.myceshidemo.ui.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
    this.target = target;

    // Throws if report_success_activity_rl_back is missing from source or is not a RelativeLayout.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.report_success_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
