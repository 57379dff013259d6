/*
 * Binds ShortPlayActivity's video_player view to videoPlayer by id and clears it in unbind(),
 * which throws IllegalStateException on a second call.
 */
package com.online.myceshidemo.ui.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.view.CustomVideoPlayer;

public class ShortPlayActivity_ViewBinding implements Unbinder {
  private ShortPlayActivity target;

  public ShortPlayActivity_ViewBinding(ShortPlayActivity target, View source) {
    this.target = target;

    // Throws if video_player is missing from source or is not a CustomVideoPlayer. Once binding
    // succeeds, initData can use videoPlayer without a null check.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", CustomVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ShortPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
