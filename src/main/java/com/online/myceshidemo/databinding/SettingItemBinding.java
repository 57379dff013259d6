/*
 * Declares a layout binding with nine views as final fields: two ImageViews, a FrameLayout, a
 * LinearLayout, three TextViews and two ITextViews. The layout declares no variables, so the class
 * exposes only these references. The constructor sets each one once from what
 * SettingItemBindingImpl finds and passes the rest to ViewDataBinding.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.view.ITextView;

public abstract class SettingItemBinding extends ViewDataBinding {
  public final ImageView ivIcon;
  
  public final FrameLayout llIcon;
  
  public final LinearLayout llRight;
  
  public final TextView tvExt;
  
  public final ITextView tvIcon;
  
  public final ITextView tvRightArrow;
  
  public final TextView tvTitle;
  
  public final TextView tvUnreadMessage;
  
  public final ImageView vipIntoIcon;
  
  protected SettingItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, FrameLayout llIcon,
      LinearLayout llRight, TextView tvExt, ITextView tvIcon, ITextView tvRightArrow,
      TextView tvTitle, TextView tvUnreadMessage, ImageView vipIntoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llIcon = llIcon;
    this.llRight = llRight;
    this.tvExt = tvExt;
    this.tvIcon = tvIcon;
    this.tvRightArrow = tvRightArrow;
    this.tvTitle = tvTitle;
    this.tvUnreadMessage = tvUnreadMessage;
    this.vipIntoIcon = vipIntoIcon;
  }
}
