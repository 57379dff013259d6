/*
 * Connects PersonFragment's view fields to the layout and to its click handler. The constructor
 * looks up each field by id with a type check, then attaches one debounced listener per id in
 * CLICK_IDS that forwards to target.onClick. unbind clears the fields and the listeners and may
 * run only once. The clickViews array keeps the clickable views so that unbind can detach their
 * listeners.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.common.RingView;
import com.online.myceshidemo.view.ItemView;

/**
 * Binds the me tab's views into PersonFragment and routes taps on the rows and the avatar to
 * target.onClick. Every lookup is required.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * To route a new view's taps to onClick, add its id here. Several of these ids, such as item_vip
   * and item_wallet, are also looked up as fields, so the same view is found twice.
   */
  private static final int[] CLICK_IDS = {R.id.item_edit_info, R.id.item_person_charm, R.id.item_vip, R.id.item_vip_2,
          R.id.item_diamond, R.id.item_rose, R.id.item_settings, R.id.person_user_avatar, R.id.item_refund_help,
          R.id.item_wallet};

  /**
   * Indexed like CLICK_IDS; filled in the constructor and emptied by unbind.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the quoted
    // field name appears in that error.
    target.itemViewVip = Utils.findRequiredViewAsType(source, R.id.item_vip, "field 'itemViewVip'", ItemView.class);
    target.itemViewVip_2 = Utils.findRequiredViewAsType(source, R.id.item_vip_2, "field 'itemViewVip_2'", ItemView.class);
    target.itemViewDiamond = Utils.findRequiredViewAsType(source, R.id.item_diamond, "field 'itemViewDiamond'", ItemView.class);
    target.itemViewRefundHelp = Utils.findRequiredViewAsType(source, R.id.item_refund_help, "field 'itemViewRefundHelp'", ItemView.class);
    target.itemViewCharm = Utils.findRequiredViewAsType(source, R.id.item_person_charm, "field 'itemViewCharm'", ItemView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.person_user_switch, "field 'mSwitch'", Switch.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.ivAvatarStatus = Utils.findRequiredViewAsType(source, R.id.person_user_avatar_status, "field 'ivAvatarStatus'", ImageView.class);
    target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.person_user_level, "field 'ivUserLevel'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.person_user_mine_artist_application, "field 'mTvAgent'", TextView.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
    target.itemRose = Utils.findRequiredViewAsType(source, R.id.item_rose, "field 'itemRose'", ItemView.class);
    target.itemWallet = Utils.findRequiredViewAsType(source, R.id.item_wallet, "field 'itemWallet'", ItemView.class);
    target.vipLogo = Utils.findRequiredViewAsType(source, R.id.person_img_vip, "field 'vipLogo'", ImageView.class);
    target.ringView = Utils.findRequiredViewAsType(source, R.id.ring_myinfo, "field 'ringView'", RingView.class);
    target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.person_album_recyclerview, "field 'mAlbumRecyclerView'", RecyclerView.class);

    // All of these forward to the one onClick, which tells them apart by id.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // Butterknife's debouncing listener drops a click that comes right after another, so a quick
      // double tap runs onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after this.target has been nulled.
    PersonFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemViewVip = null;
    target.itemViewVip_2 = null;
    target.itemViewDiamond = null;
    target.itemViewRefundHelp = null;
    target.itemViewCharm = null;
    target.mSwitch = null;
    target.mIvUserAvatar = null;
    target.ivAvatarStatus = null;
    target.ivUserLevel = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvAgent = null;
    target.mRlUser = null;
    target.itemRose = null;
    target.itemWallet = null;
    target.vipLogo = null;
    target.ringView = null;
    target.mAlbumRecyclerView = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Each listener captures the fragment, so removing the listeners keeps the views from
      // holding on to it.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
