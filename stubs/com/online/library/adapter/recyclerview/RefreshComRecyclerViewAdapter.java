// Stand-in for the maker's library com.online.library: a one-layout RecyclerView adapter for lists that are
// refreshed as a whole.
package com.online.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RefreshRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final int layoutResId;

    public RefreshComRecyclerViewAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public abstract void convert(int position, RefreshRecyclerViewHolder holder, T item);

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /** Replaces the rows with the list's. */
    public void replaceAll(List<T> list) {
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(rows);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RefreshRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new RefreshRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RefreshRecyclerViewHolder holder, int position) {
        convert(position, holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
