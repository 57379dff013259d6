// Stand-in for the maker's library com.online.library: a one-layout RecyclerView adapter with an empty view and a
// load-more footer that asks for the next page when it comes into view.
package com.online.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int TYPE_LOAD_MORE = 0x00000222;
    private static final int TYPE_EMPTY = 0x00000555;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final int mLayoutResId;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = STATUS_DEFAULT;
    /** loadMoreEnd(true) hides the footer instead of showing "no more". */
    private boolean loadMoreEndGone;
    private int emptyLayoutResId;

    public BaseQuickAdapter(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
        if (mContext == null && recyclerView != null) {
            mContext = recyclerView.getContext();
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            loadMoreStatus = STATUS_DEFAULT;
            notifyDataSetChanged();
        }
    }

    /** The page arrived; the footer asks again when it is next shown. */
    public void loadMoreComplete() {
        loadMoreStatus = STATUS_DEFAULT;
        notifyFooter();
    }

    /** No more pages: the footer shows so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        boolean wasShown = hasFooter();
        loadMoreStatus = STATUS_END;
        loadMoreEndGone = gone;
        if (wasShown && !hasFooter()) {
            notifyItemRemoved(mData.size());
        } else {
            notifyFooter();
        }
    }

    /** The page failed: tapping the footer asks again. */
    public void loadMoreFail() {
        loadMoreStatus = STATUS_FAIL;
        notifyFooter();
    }

    public void setEmptyView(int layoutResId) {
        this.emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyLayoutResId != 0 && mData.isEmpty();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && !mData.isEmpty()
                && !(loadMoreStatus == STATUS_END && loadMoreEndGone);
    }

    private void notifyFooter() {
        if (hasFooter()) {
            notifyItemChanged(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position == mData.size() ? TYPE_LOAD_MORE : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_EMPTY) {
            view = LayoutInflater.from(mContext).inflate(emptyLayoutResId, parent, false);
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            final K holder = (K) new BaseViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
            return holder;
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_EMPTY) {
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            bindFooter((TextView) holder.itemView);
            return;
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    private void bindFooter(final TextView footer) {
        footer.setOnClickListener(null);
        switch (loadMoreStatus) {
            case STATUS_END:
                footer.setText("没有更多了");
                break;
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setText("正在加载...");
                        requestMore();
                    }
                });
                break;
            case STATUS_LOADING:
                footer.setText("正在加载...");
                break;
            default:
                footer.setText("正在加载...");
                requestMore();
                break;
        }
    }

    private void requestMore() {
        if (loadMoreListener == null || loadMoreStatus == STATUS_LOADING) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        // Not from inside the RecyclerView's layout pass.
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }
}
