/*
 * Binds the four view fields of WithdrawalRecordFragment to views found in its inflated layout,
 * and nulls them on unbind.
 */
package com.online.myceshidemo.ui.pay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;

public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  private WithdrawalRecordFragment target;

  /**
   * Each field is looked up by id and type; a missing or wrongly typed view fails immediately,
   * with the field name in the message.
   */
  public WithdrawalRecordFragment_ViewBinding(WithdrawalRecordFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // Unbinding twice throws; after a single unbind mSwipeRefresh is null, which the fragment's
    // delayed stop task tests before using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.ll_root = null;
    target.tv_error = null;
  }
}
