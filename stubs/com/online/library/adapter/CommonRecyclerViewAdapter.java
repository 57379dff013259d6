// Stand-in for the maker's library com.online.library: a MultiTypeRecyclerViewAdapter with one row layout, bound by
// the subclass's convert.
package com.online.library.adapter;

import android.content.Context;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerViewAdapter(Context context, final int layoutId, List<T> list) {
        super(context, list);
        addItemViewProvider(new ItemViewProvider() {
            @Override
            public int getItemViewLayoutResId() {
                return layoutId;
            }

            @Override
            public boolean isViewType(Object item, int position) {
                return true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void convert(Object item, int position, RecyclerViewHolder holder) {
                CommonRecyclerViewAdapter.this.convert((T) item, position, holder);
            }
        });
    }

    public abstract void convert(T item, int position, RecyclerViewHolder holder);
}
