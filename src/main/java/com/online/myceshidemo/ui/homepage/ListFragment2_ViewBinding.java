/*
 * Butter Knife binding for the card-stack fragment. The constructor looks up the card frame, the
 * item container and the two big buttons by id, and assigns them to the fragment's package-private
 * fields. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.online.myceshidemo.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.myceshidemo.R;
import com.online.myceshidemo.customload.SwipeFlingAdapterView;

public class ListFragment2_ViewBinding implements Unbinder {
    private ListFragment2 target;

    public ListFragment2_ViewBinding(ListFragment2 target, View source) {
        this.target = target;

        target.frame = Utils.findRequiredViewAsType(source, R.id.list_frament_frame, "field 'frame'", SwipeFlingAdapterView.class);
        target.ll_frame_item = Utils.findRequiredViewAsType(source, R.id.list_fragment_item_ll, "field 'll_frame_item'", LinearLayout.class);
        target.iv_big_say_hello = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_sayhello, "field 'iv_big_say_hello'", ImageView.class);
        target.iv_big_dislike = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_dislike, "field 'iv_big_dislike'", ImageView.class);
    }

    @Override
    public void unbind() {
        ListFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException instead of silently clearing again.
        this.target = null;

        // Clearing all four references lets the views be released after the fragment's view goes
        // away.
        target.frame = null;
        target.ll_frame_item = null;
        target.iv_big_say_hello = null;
        target.iv_big_dislike = null;
    }
}
