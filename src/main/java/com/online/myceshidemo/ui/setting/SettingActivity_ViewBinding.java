/*
 * Looks up every annotated view of the settings screen by id in the root view, checks its widget
 * type and writes it into the activity, failing as soon as one id is missing or has the wrong
 * type. unbind undoes this by nulling the same fifteen fields, and it drops the target reference
 * first, so a repeated unbind throws instead of running twice.
 */
package com.online.myceshidemo.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The toolbar is bound as its own ToolbarLayout type, so a plain layout under this id would
    // fail the check.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.setting_root, "field 'mLlRoot'", LinearLayout.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
    target.mRlClearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mRlCheckUpgrade = Utils.findRequiredViewAsType(source, R.id.setting_check_upgrade, "field 'mRlCheckUpgrade'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The logout button is bound even though the activity may hide it; a GONE view is still found
    // by id.
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'mBtnLogout'", Button.class);
    target.rl_about_us=Utils.findRequiredViewAsType(source,R.id.setting_about_us,"field 'rl_about_us'",RelativeLayout.class);
    target.rl_advice=Utils.findRequiredViewAsType(source,R.id.setting_rl_advice,"field 'rl_advice'",RelativeLayout.class);
    target.rl_change_password=Utils.findRequiredViewAsType(source,R.id.setting_rl_change_password,"field 'rl_change_password'",RelativeLayout.class);
    target.rl_policy=Utils.findRequiredViewAsType(source,R.id.setting_rl_policy,"field 'rl_policy'",RelativeLayout.class);
    target.rl_use=Utils.findRequiredViewAsType(source,R.id.setting_rl_use,"field 'rl_use'",RelativeLayout.class);
    target.setting_rl_binding_mobile = Utils.findRequiredViewAsType(source,R.id.setting_rl_binding_mobile,"field 'setting_rl_binding_mobile'",RelativeLayout.class);
    // The exit text is the entry point for the password dialog set up in initView.
    target.exit = Utils.findRequiredViewAsType(source,R.id.exit,"field 'exit'",TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity; any code that touches them after
    // unbind gets null.
    target.toolbarLayout = null;
    target.mLlRoot = null;
    target.mSwitch = null;
    target.mRlClearCache = null;
    target.mTvCacheSize = null;
    target.mRlCheckUpgrade = null;
    target.tvVersion = null;
    target.mBtnLogout = null;
    target.rl_about_us=null;
    target.rl_advice=null;
    target.rl_change_password=null;
    target.rl_policy=null;
    target.rl_use=null;
    target.setting_rl_binding_mobile = null;
    target.exit = null;
  }
}
