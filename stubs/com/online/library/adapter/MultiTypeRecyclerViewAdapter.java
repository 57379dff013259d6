// Stand-in for the maker's library com.online.library: a RecyclerView adapter whose rows are drawn by the first
// registered ItemViewProvider that accepts the item.
package com.online.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerViewHolder holder);
    }

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final List<ItemViewProvider> providers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiTypeRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public MultiTypeRecyclerViewAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    public void addItemViewProvider(ItemViewProvider provider) {
        providers.add(provider);
    }

    /** The adapter's own list (changes to it show after a notify call). */
    public List<T> getAdapterDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the rows. */
    public void bind(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public T getItemByPosition(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider for the item at " + position);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(providers.get(viewType).getItemViewLayoutResId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).convert(mDataList.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
