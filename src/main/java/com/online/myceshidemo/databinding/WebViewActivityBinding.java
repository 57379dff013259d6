/*
 * Declares a layout binding with six final fields: a LinearLayout, networkError typed only as
 * View, a ProgressBar, the RelativeLayout root, a ToolbarLayout and a WebView. The constructor
 * sets each of them once. Its parameter webview is stored in the field webView, which is the name
 * callers use.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.view.ToolbarLayout;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  public final LinearLayout loading;
  
  public final View networkError;
  
  public final ProgressBar progressWheel;
  
  public final RelativeLayout rootLayout;
  
  public final ToolbarLayout toolbarLayout;
  
  public final WebView webView;
  
  protected WebViewActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout loading, View networkError,
      ProgressBar progressWheel, RelativeLayout rootLayout, ToolbarLayout toolbarLayout,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.networkError = networkError;
    this.progressWheel = progressWheel;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.webView = webview;
  }
}
