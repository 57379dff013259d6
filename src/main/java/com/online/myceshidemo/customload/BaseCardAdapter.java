/*
 * Adapts a list of items to card views for an AdapterView such as the swipe card stack. Each card
 * is inflated from one layout and carries a ViewHolder as its tag, and subclasses fill it in
 * convert. Replacing or extending the list calls notifyDataSetChanged, so registered observers lay
 * out again.
 */
package com.online.myceshidemo.customload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆叠的适配器：每张卡片由 layoutId 布局生成，子类在 convert 中填充数据。
 */
public abstract class BaseCardAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private List<T> data = new ArrayList<>();

    public BaseCardAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    protected abstract void convert(int position, ViewHolder holder, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * 替换全部数据
     */
    public void setNewData(List<T> newData) {
        // A null list becomes an empty one so getCount never sees null; a non-null list is kept as
        // given, not copied, so the caller's later changes to it show up here.
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    /**
     * 追加数据到末尾
     */
    public void addData(List<T> moreData) {
        // Null is ignored with no notify; an empty list still notifies.
        if (moreData != null) {
            data.addAll(moreData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its ViewHolder, so cached child lookups are reused;
            // this needs every convertView to have come from this adapter.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(position, holder, getItem(position));
        return convertView;
    }
}
