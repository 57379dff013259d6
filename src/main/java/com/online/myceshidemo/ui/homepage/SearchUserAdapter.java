/*
 * Fills each swipe card with a SearchUser's avatar, nickname, age, height and a location line.
 * BaseCardAdapter calls convert for every card, passing a holder for the layout id given to the
 * constructor. removeItem deletes an entry from the list returned by getData in place and then
 * redraws the stack.
 */
package com.online.myceshidemo.ui.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.online.library.util.ListUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.customload.ViewHolder;
import com.online.myceshidemo.customload.BaseCardAdapter;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.SearchUser;

import java.util.List;

public class SearchUserAdapter extends BaseCardAdapter<SearchUser> {
    private long lastClickTime = 0;
    private FragmentManager fragmentManager;
    private Context context;

    public SearchUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void removeItem(int position) {
        List<SearchUser> list = getData();
        // An empty list is left alone; otherwise the position must lie within the list, or
        // List.remove throws IndexOutOfBoundsException.
        if (!ListUtils.isEmpty(list)) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(int position, ViewHolder holder, SearchUser item) {
        // A null item leaves the card's views untouched.
        if (item != null) {
            ImageView iv = (ImageView) holder.getView(R.id.list_fragment_item_iv);
            loadAvatar(item, 0, iv);
            ((TextView) holder.getView(R.id.list_fragment_item_tv_nickname)).setText(item.getNickName());
            TextView age = (TextView) holder.getView(R.id.list_fragment_item_tv_age);
            TextView distance = (TextView) holder.getView(R.id.list_fragment_item_tv_online);
            TextView height = (TextView) holder.getView(R.id.list_fragment_item_tv_height);
            // A height of 0 counts as unknown, so the height text is not set.
            if (item.getHeight() != 0) height.setText(item.getHeight() + "");
            age.setText(item.getAge());
            // When distance display is off and a city is present, the city is shown; otherwise a
            // non-zero distance is shown, for example 5 becomes "<5km". So with distance display
            // off and no city, a distance of 5 still shows "<5km", and a distance of 0 leaves the
            // text unset.
            if (!UserPrefs.isShowDistance() && !TextUtils.isEmpty(item.getCity())) {
                distance.setText("" + item.getCity());
            } else if (item.getDistance() != 0) {
                distance.setText("<" + item.getDistance() + "km");
            }
        }
    }

    private void loadAvatar(final SearchUser item, int position, ImageView iv) {
        // Only the middle-size icon URL is used, loaded through ImgUtils into the card's image
        // view.
        ImgUtils.load(context, item.getIconUrlMiddle(), iv);
    }
}
