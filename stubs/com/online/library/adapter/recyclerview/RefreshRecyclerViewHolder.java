// Stand-in for the maker's library com.online.library: the row holder of RefreshComRecyclerViewAdapter.
package com.online.library.adapter.recyclerview;

import android.view.View;

import com.online.library.adapter.RecyclerViewHolder;

public class RefreshRecyclerViewHolder extends RecyclerViewHolder {

    public RefreshRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
