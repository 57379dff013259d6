/*
 * Binds a UserBase to each row of the follow list: the age line, the nickname and a circular
 * avatar, and a tap on the avatar opens that user's detail screen. convert is the adapter hook; it
 * casts each item and hands it to bindItem, which looks up views in the holder by ID. A tap on the
 * whole row is handled by whoever sets the item click listener.
 */
package com.online.myceshidemo.ui.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.UserDetailActivity;

public class FollowAdapter extends CommonRecyclerViewAdapter {

    private FragmentManager fragmentManager;

    @Override
    public void convert(Object itemData, int position, RecyclerViewHolder holder) {
        // Any item that is not a UserBase fails this cast with a ClassCastException.
        bindItem((UserBase) itemData, position, holder);
    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    public FollowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void bindItem(final UserBase user, final int position, RecyclerViewHolder holder) {
        ImageView avatar = holder.getView(R.id.follow_item_iv_avatar);
        // A null user leaves the row's views as they were.
        if (user != null) {
            int height = 168;
            Double distance = 2.0;
            // A height of 0 falls back to 168, and a distance of 0 drops the distance part; for
            // age 25, height 0 and distance 3.5 the text reads "25 168 <3.5KM".
            if (user.getHeight() != 0) {
                height = user.getHeight();
            }
            if (user.getDistance() != 0) {
                distance = user.getDistance();
                holder.setText(R.id.follow_item_tv_age, user.getAge() + " " + height +
                        " <"+distance+"KM");
            } else {
                holder.setText(R.id.follow_item_tv_age, user.getAge() + " " + height);
            }
            holder.setText(R.id.follow_item_tv_nickname, user.getNickName());
            ImgUtils.loadCircle(mContext, user.getIconUrlMiddle(), avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guid travels as a string inside UserDetailParcelable; this avatar tap is
                    // separate from the row click.
                    ActivityNavigator.getInstance().start(mContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.getGuid())));
                }
            });
        }
    }
}
