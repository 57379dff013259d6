/*
 * Connects LoginNewActivity's annotated fields to views in a source view tree, and routes clicks
 * on the two login buttons and the register entry to onViewClicked. The constructor looks up each
 * view by id, and Utils fails when a required view is absent or has the wrong type. It keeps
 * references to the clicked views so unbind can detach their listeners. unbind clears the target's
 * fields and listeners once; a second call throws.
 */
package com.online.myceshidemo.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View loginWeixinClick;
  private View loginPhoneClick;
  private View registerClick;

  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mLlRoot'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", LinearLayout.class);
    loginWeixinClick = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap on a login button does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
    loginPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_register has no field in the activity, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // target acts as the bound flag: it is nulled first, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.videoView = null;
    target.ivAvatar = null;
    target.loginWeixin = null;
    target.loginPhone = null;

    loginWeixinClick.setOnClickListener(null);
    loginWeixinClick = null;
    loginPhoneClick.setOnClickListener(null);
    loginPhoneClick = null;
    registerClick.setOnClickListener(null);
    registerClick = null;
  }
}
