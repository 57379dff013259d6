/*
 * Declares a layout binding for four tab containers, their four icons, a HackyViewPager and an
 * unread badge. Each is a final field set once by the constructor from views the Impl subclass
 * finds. The layout's one variable, a MainNewActivity.TabSelector, is kept in mTabListener and set
 * through the abstract setTabListener; the Impl reads it when handling tab clicks.
 */
package com.online.myceshidemo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.view.HackyViewPager;

public abstract class MainNewActivityBinding extends ViewDataBinding {
  public final FrameLayout followTab;
  
  public final FrameLayout homeTab;
  
  public final RelativeLayout messageTab;
  
  public final FrameLayout personTab;
  
  public final HackyViewPager viewPager;
  
  public final ImageView followIcon;
  
  public final ImageView homeIcon;
  
  public final ImageView messageIcon;
  
  public final ImageView personIcon;
  
  public final TextView unreadBadge;
  
  /**
   * May be null, in which case click handling in the Impl skips the call.
   */
  protected MainNewActivity.TabSelector mTabListener;
  
  protected MainNewActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout followTab, FrameLayout homeTab,
      RelativeLayout messageTab, FrameLayout personTab, HackyViewPager viewPager,
      ImageView followIcon, ImageView homeIcon, ImageView messageIcon,
      ImageView personIcon, TextView unreadBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followTab = followTab;
    this.homeTab = homeTab;
    this.messageTab = messageTab;
    this.personTab = personTab;
    this.viewPager = viewPager;
    this.followIcon = followIcon;
    this.homeIcon = homeIcon;
    this.messageIcon = messageIcon;
    this.personIcon = personIcon;
    this.unreadBadge = unreadBadge;
  }
  
  public abstract void setTabListener(MainNewActivity.TabSelector tabListener);
}
