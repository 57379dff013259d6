/*
 * Declares a layout binding with a RecyclerView and two TextViews as final fields, set once by the
 * constructor from the views BottomSheetBindingImpl finds; the remaining arguments go to
 * ViewDataBinding.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomSheetBinding extends ViewDataBinding {
  public final RecyclerView recyclerview;
  
  public final TextView tvCancel;
  
  public final TextView tvTitle;
  
  protected BottomSheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview, TextView tvCancel,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }
}
