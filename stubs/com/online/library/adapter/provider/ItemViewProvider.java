// Stand-in for the maker's library com.online.library: one row type of a MultiTypeRecyclerViewAdapter.
package com.online.library.adapter.provider;

import com.online.library.adapter.RecyclerViewHolder;

public interface ItemViewProvider {

    int getItemViewLayoutResId();

    /** Whether this provider shows the item at the position. */
    boolean isViewType(Object item, int position);

    void convert(Object item, int position, RecyclerViewHolder holder);
}
