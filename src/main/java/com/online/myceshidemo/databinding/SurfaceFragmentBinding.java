/*
 * Declares a layout binding exposing one SurfaceView, set once by the constructor, with the
 * binding component, root and local field count passed to ViewDataBinding.
 */
package com.online.myceshidemo.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SurfaceFragmentBinding extends ViewDataBinding {
  public final SurfaceView surfaceView;
  
  protected SurfaceFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }
}
