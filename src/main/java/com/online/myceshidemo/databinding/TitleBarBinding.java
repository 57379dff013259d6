/*
 * Declares a layout binding holding a Toolbar, a RelativeLayout, two ImageViews and three
 * TextViews as final fields. The constructor sets each one from the views TitleBarBindingImpl
 * finds and hands the rest to ViewDataBinding. There are no variables or setters, so callers
 * change these views directly through the fields.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
  public final Toolbar androidToolbar;
  
  public final RelativeLayout customTitle;
  
  public final ImageView leftImage;
  
  public final TextView leftText;
  
  public final ImageView rightImage;
  
  public final TextView rightText;
  
  public final TextView title;
  
  protected TitleBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar androidToolbar, RelativeLayout customTitle,
      ImageView leftImage, TextView leftText, ImageView rightImage,
      TextView rightText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidToolbar = androidToolbar;
    this.customTitle = customTitle;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.title = title;
  }
}
