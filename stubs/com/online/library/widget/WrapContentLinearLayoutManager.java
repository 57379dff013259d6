// Stand-in for the maker's library com.online.library: a LinearLayoutManager for RecyclerViews sized wrap_content.
package com.online.library.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
