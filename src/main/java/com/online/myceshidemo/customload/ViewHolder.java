/*
 * Caches child views of one item view by id so repeated lookups in convert skip findViewById.
 */
package com.online.myceshidemo.customload;

import android.util.SparseArray;
import android.view.View;

/**
 * 卡片条目的 View 持有者：按 id 查找子 View 并缓存。
 */
public class ViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that findViewById can't find is stored as null and so is searched again on the
            // next call.
            views.put(viewId, view);
        }
        return view;
    }
}
