/*
 * Declares a layout binding with two progress views and a message TextView as final fields, plus a
 * title variable held in mTitle. setTitle is abstract, so the Impl subclass stores the value,
 * marks it dirty and schedules a rebind.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.view.ITextView;

public abstract class LoadingDialogBinding extends ViewDataBinding {
  public final ITextView progressIos;
  
  public final ProgressBar progressbarAndroid;
  
  public final TextView messageText;
  
  protected String mTitle;
  
  protected LoadingDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ITextView progressIos, ProgressBar progressbarAndroid,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIos = progressIos;
    this.progressbarAndroid = progressbarAndroid;
    this.messageText = messageText;
  }
  
  public abstract void setTitle(String title);
}
