/*
 * Connects an EditinfoNewActivity to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the activity's field. For eighteen of those views it also installs
 * a DebouncingOnClickListener, and every one of those listeners forwards the click to the
 * activity's single onViewClicked(View) method. The binding keeps its own reference to each
 * clickable view so that unbind() can detach those listeners later. The layout must already be
 * inside source when the constructor runs, and unbind() may run only once: it clears the
 * activity's 21 view fields, removes the 18 listeners, then drops its own references.
 */
package com.online.myceshidemo.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class EditinfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets it to null before doing anything else,
   * which is how a second unbind() call is detected.
   */
  private EditinfoNewActivity target;

  /**
   * Each viewEditInfo field holds the same object as the matching activity field. It is kept here
   * because unbind() nulls the activity fields before it removes the click listeners, and needs
   * another way to reach the views.
   */
  private View viewEditInfoPhoto1;

  private View viewEditInfoPhotoDetele1;

  private View viewEditInfoPhoto2;

  private View viewEditInfoPhotoDetele2;

  private View viewEditInfoPhoto3;

  private View viewEditInfoPhotoDetele3;

  private View viewEditInfoPhoto4;

  private View viewEditInfoPhotoDetele4;

  private View viewEditInfoPhoto5;

  private View viewEditInfoPhotoDetele5;

  private View viewEditInfoPhoto6;

  private View viewEditInfoPhotoDetele6;

  private View viewEditInfoTvNickname;

  private View viewEditInfoRlNickname;

  private View viewEditInfoTvAge;

  private View viewEditInfoRlAge;

  private View viewEditInfoTvConstellation;

  private View viewEditInfoRlConstellation;

  /**
   * source is the root searched for every id. findRequiredView, castView and
   * findRequiredViewAsType throw if an id is absent or the view is not of the stated class, using
   * the quoted field and method names in the message. A layout change that removes or retypes one
   * of these views therefore fails here, at bind time, rather than later as a null or a wrong cast
   * inside the activity.
   */
  public EditinfoNewActivity_ViewBinding(final EditinfoNewActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. Each one is found as a plain View first, then cast for the
    // activity field, so the same reference can be both remembered by this binding and given a
    // listener.
    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    // Photo slot 1. The same find, cast, remember and listen sequence repeats for slots 2 to 6 and
    // for each editInfoPhotoDetele view.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_1, "field 'editInfoPhoto1' and method 'onViewClicked'");
    target.editInfoPhoto1 = Utils.castView(view, R.id.edit_info_photo_1, "field 'editInfoPhoto1'", ImageView.class);
    viewEditInfoPhoto1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onViewClicked once. Because all 18 listeners call the same method,
    // onViewClicked has to use v (for example v.getId()) to tell which view was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1' and method 'onViewClicked'");
    target.editInfoPhotoDetele1 = Utils.castView(view, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1'", ImageView.class);
    viewEditInfoPhotoDetele1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_2, "field 'editInfoPhoto2' and method 'onViewClicked'");
    target.editInfoPhoto2 = Utils.castView(view, R.id.edit_info_photo_2, "field 'editInfoPhoto2'", ImageView.class);
    viewEditInfoPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2' and method 'onViewClicked'");
    target.editInfoPhotoDetele2 = Utils.castView(view, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2'", ImageView.class);
    viewEditInfoPhotoDetele2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_3, "field 'editInfoPhoto3' and method 'onViewClicked'");
    target.editInfoPhoto3 = Utils.castView(view, R.id.edit_info_photo_3, "field 'editInfoPhoto3'", ImageView.class);
    viewEditInfoPhoto3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3' and method 'onViewClicked'");
    target.editInfoPhotoDetele3 = Utils.castView(view, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3'", ImageView.class);
    viewEditInfoPhotoDetele3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_4, "field 'editInfoPhoto4' and method 'onViewClicked'");
    target.editInfoPhoto4 = Utils.castView(view, R.id.edit_info_photo_4, "field 'editInfoPhoto4'", ImageView.class);
    viewEditInfoPhoto4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4' and method 'onViewClicked'");
    target.editInfoPhotoDetele4 = Utils.castView(view, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4'", ImageView.class);
    viewEditInfoPhotoDetele4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_5, "field 'editInfoPhoto5' and method 'onViewClicked'");
    target.editInfoPhoto5 = Utils.castView(view, R.id.edit_info_photo_5, "field 'editInfoPhoto5'", ImageView.class);
    viewEditInfoPhoto5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5' and method 'onViewClicked'");
    target.editInfoPhotoDetele5 = Utils.castView(view, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5'", ImageView.class);
    viewEditInfoPhotoDetele5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_6, "field 'editInfoPhoto6' and method 'onViewClicked'");
    target.editInfoPhoto6 = Utils.castView(view, R.id.edit_info_photo_6, "field 'editInfoPhoto6'", ImageView.class);
    viewEditInfoPhoto6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6' and method 'onViewClicked'");
    target.editInfoPhotoDetele6 = Utils.castView(view, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6'", ImageView.class);
    viewEditInfoPhotoDetele6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both the nickname text and the row around it are clickable and route to the same handler, so
    // onViewClicked must treat either id as the same action. The age and constellation pairs below
    // follow the same pattern.
    view = Utils.findRequiredView(source, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname' and method 'onViewClicked'");
    target.editInfoTvNickname = Utils.castView(view, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname'", TextView.class);
    viewEditInfoTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname' and method 'onViewClicked'");
    target.editInfoRlNickname = Utils.castView(view, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname'", RelativeLayout.class);
    viewEditInfoRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_tv_age, "field 'editInfoTvAge' and method 'onViewClicked'");
    target.editInfoTvAge = Utils.castView(view, R.id.edit_info_tv_age, "field 'editInfoTvAge'", TextView.class);
    viewEditInfoTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_age, "field 'editInfoRlAge' and method 'onViewClicked'");
    target.editInfoRlAge = Utils.castView(view, R.id.edit_info_rl_age, "field 'editInfoRlAge'", RelativeLayout.class);
    viewEditInfoRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The gender text is bound without a listener, so this binding gives it no tap handling. It is
    // also not in the list of views whose listeners unbind() removes.
    target.editInfoTvGender = Utils.findRequiredViewAsType(source, R.id.edit_info_gender, "field 'editInfoTvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation' and method 'onViewClicked'");
    target.editInfoTvConstellation = Utils.castView(view, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation'", TextView.class);
    viewEditInfoTvConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation' and method 'onViewClicked'");
    target.editInfoRlConstellation = Utils.castView(view, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation'", RelativeLayout.class);
    viewEditInfoRlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root LinearLayout is bound only for the activity's own use and gets no listener.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  /**
   * Detaches the activity. target is nulled first, so a second call throws IllegalStateException.
   * The activity's fields are cleared next, and listeners are then removed through this binding's
   * own references, which still point at the views.
   */
  @Override
  public void unbind() {
    EditinfoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.editInfoPhoto1 = null;
    target.editInfoPhotoDetele1 = null;
    target.editInfoPhoto2 = null;
    target.editInfoPhotoDetele2 = null;
    target.editInfoPhoto3 = null;
    target.editInfoPhotoDetele3 = null;
    target.editInfoPhoto4 = null;
    target.editInfoPhotoDetele4 = null;
    target.editInfoPhoto5 = null;
    target.editInfoPhotoDetele5 = null;
    target.editInfoPhoto6 = null;
    target.editInfoPhotoDetele6 = null;
    target.editInfoTvNickname = null;
    target.editInfoRlNickname = null;
    target.editInfoTvAge = null;
    target.editInfoRlAge = null;
    target.editInfoTvGender = null;
    target.editInfoTvConstellation = null;
    target.editInfoRlConstellation = null;
    target.mLlRoot = null;

    // Removing the listeners matters because each anonymous listener captures the activity through
    // the final target parameter. Any view that outlived the activity would otherwise keep the
    // activity reachable.
    viewEditInfoPhoto1.setOnClickListener(null);
    viewEditInfoPhoto1 = null;
    viewEditInfoPhotoDetele1.setOnClickListener(null);
    viewEditInfoPhotoDetele1 = null;
    viewEditInfoPhoto2.setOnClickListener(null);
    viewEditInfoPhoto2 = null;
    viewEditInfoPhotoDetele2.setOnClickListener(null);
    viewEditInfoPhotoDetele2 = null;
    viewEditInfoPhoto3.setOnClickListener(null);
    viewEditInfoPhoto3 = null;
    viewEditInfoPhotoDetele3.setOnClickListener(null);
    viewEditInfoPhotoDetele3 = null;
    viewEditInfoPhoto4.setOnClickListener(null);
    viewEditInfoPhoto4 = null;
    viewEditInfoPhotoDetele4.setOnClickListener(null);
    viewEditInfoPhotoDetele4 = null;
    viewEditInfoPhoto5.setOnClickListener(null);
    viewEditInfoPhoto5 = null;
    viewEditInfoPhotoDetele5.setOnClickListener(null);
    viewEditInfoPhotoDetele5 = null;
    viewEditInfoPhoto6.setOnClickListener(null);
    viewEditInfoPhoto6 = null;
    viewEditInfoPhotoDetele6.setOnClickListener(null);
    viewEditInfoPhotoDetele6 = null;
    viewEditInfoTvNickname.setOnClickListener(null);
    viewEditInfoTvNickname = null;
    viewEditInfoRlNickname.setOnClickListener(null);
    viewEditInfoRlNickname = null;
    viewEditInfoTvAge.setOnClickListener(null);
    viewEditInfoTvAge = null;
    viewEditInfoRlAge.setOnClickListener(null);
    viewEditInfoRlAge = null;
    viewEditInfoTvConstellation.setOnClickListener(null);
    viewEditInfoTvConstellation = null;
    viewEditInfoRlConstellation.setOnClickListener(null);
    viewEditInfoRlConstellation = null;
  }
}
