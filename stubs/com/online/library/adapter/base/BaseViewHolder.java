// Stand-in for the maker's library com.online.library: the row holder of BaseQuickAdapter, caching views by id.
package com.online.library.adapter.base;

import android.view.View;

import com.online.library.adapter.RecyclerViewHolder;

public class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
