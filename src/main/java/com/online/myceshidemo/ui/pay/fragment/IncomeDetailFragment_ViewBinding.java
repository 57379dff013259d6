/*
 * Fills the four bound view fields of IncomeDetailFragment from its inflated layout and clears
 * them again on unbind.
 */
package com.online.myceshidemo.ui.pay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  private IncomeDetailFragment target;

  /**
   * Each lookup fails at once if the layout lacks the id or holds a view of another type, and the
   * message names the field.
   */
  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailFragment target = this.target;
    // A second unbind throws; clearing target and then the fields leaves the fragment holding no
    // views, which its delayed spinner task checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.rl_root = null;
    target.tv_error = null;
  }
}
