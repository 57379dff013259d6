/*
 * Declares a layout binding that exposes a TabLayout, a ViewPager and a ToolbarLayout as final
 * fields, each set once by the constructor. AutoReplyActivityBindingImpl finds these views and
 * passes them in, and the binding component, root and local field count go to ViewDataBinding.
 */
package com.online.myceshidemo.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.myceshidemo.view.ToolbarLayout;

public abstract class AutoReplyActivityBinding extends ViewDataBinding {
  public final TabLayout autoReplyActivityTablyout;
  
  public final ViewPager autoReplyActivityViewpager;
  
  public final ToolbarLayout toolbarLayout;
  
  protected AutoReplyActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TabLayout autoReplyActivityTablyout,
      ViewPager autoReplyActivityViewpager, ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoReplyActivityTablyout = autoReplyActivityTablyout;
    this.autoReplyActivityViewpager = autoReplyActivityViewpager;
    this.toolbarLayout = toolbarLayout;
  }
}
