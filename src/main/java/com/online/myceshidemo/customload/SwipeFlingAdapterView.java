/*
 * Shows the adapter's first items as a stack of cards and gives touch handling of the top card to
 * a TopCardListener. Any adapter change, including setAdapter, rebuilds every card from scratch
 * through the data set observer. When the top card flies off, the callback clears the top-card
 * references, asks the FlingListener to drop item 0, reports like or dislike, then reports the
 * count left; the stack is only rebuilt if that removal notifies the adapter's observers.
 */
package com.online.myceshidemo.customload;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 左右滑动的卡片堆：适配器的前几项叠放显示，第 0 项在最上面且可拖动。
 * 右滑为喜欢（onCardLike），左滑为不喜欢（onCardDislike），卡片飞出后先由 removeTopItem 移除第 0 项，
 * 再以剩余条数调用 onCardExited。
 */
public class SwipeFlingAdapterView extends FrameLayout {

    /** 同时叠放的卡片数 */
    private static final int MAX_VISIBLE = 4;

    private Adapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private View topCard;
    private TopCardListener topCardListener;

    /**
     * Registered only on the current adapter; both changed and invalidated rebuild the whole
     * stack, dropping any drag in progress.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    private final TopCardListener.FlingCallback cardCallback = new TopCardListener.FlingCallback() {
        @Override
        public void onCardExited(Object dataObject, boolean toRight) {
            // Cleared first so getSelectedView and getTopCardListener return null while the fling
            // listener updates the data.
            topCard = null;
            topCardListener = null;
            if (flingListener != null) {
                // The item is removed before onCardLike or onCardDislike, so during those calls
                // the adapter no longer holds it; if removal notifies at once, layoutCards runs
                // here and a new top card already exists.
                flingListener.removeTopItem();
                if (toRight) {
                    flingListener.onCardLike(dataObject);
                } else {
                    flingListener.onCardDislike(dataObject);
                }
                // The count is read after removal: 5 items before the fling give 4 here, provided
                // removeTopItem shrank the adapter.
                flingListener.onCardExited(adapter == null ? 0 : adapter.getCount());
            }
        }

        @Override
        public void onCardClick(Object dataObject) {
            if (itemClickListener != null) {
                // The position is always 0 because only the top card gets a touch listener.
                itemClickListener.onItemClicked(0, dataObject);
            }
        }

        @Override
        public void onCardScroll(float scrollProgressPercent) {
            if (flingListener != null) {
                flingListener.onCardSwiping(scrollProgressPercent);
            }
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        layoutCards();
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 最上面的卡片视图，没有卡片时为 null
     */
    public View getSelectedView() {
        return topCard;
    }

    /**
     * 最上面卡片的数据，没有卡片时为 null
     */
    public Object getSelectedItem() {
        // Reads the adapter, not the card, so it reflects data changes even before the stack is
        // rebuilt.
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(0);
    }

    /**
     * 最上面卡片的拖动处理，可用来以动画甩出卡片；没有卡片时为 null
     */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    /**
     * 依数据重建卡片：下层卡片先加入，第 0 项最后加入以位于最上层。
     */
    private void layoutCards() {
        // Every rebuild creates fresh views with a null convertView, so no card view is recycled
        // and any drag or fly-out on the old top card is thrown away with it.
        removeAllViews();
        topCard = null;
        topCardListener = null;
        if (adapter == null) {
            return;
        }
        // For example 10 items give 4 cards (positions 3 down to 0), 2 items give 2, and 0 items
        // leave the view empty with topCard null.
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        // Adding in reverse puts position 0 last, and FrameLayout draws later children on top.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            if (i == 0) {
                topCard = card;
                // The listener captures item 0's data at build time; that is the object
                // onCardExited later reports.
                topCardListener = new TopCardListener(card, adapter.getItem(0), cardCallback);
                card.setOnTouchListener(topCardListener);
            }
        }
    }

    /**
     * 卡片事件
     */
    public interface FlingListener {
        /** 卡片右滑飞出（喜欢） */
        void onCardLike(Object dataObject);

        /** 卡片飞出后剩余的卡片数 */
        void onCardExited(int remaining);

        /** 拖动进度，-1（左）到 1（右） */
        void onCardSwiping(float scrollProgressPercent);

        /** 卡片左滑飞出 */
        void onCardDislike(Object dataObject);

        /** 移除最上面的一项数据 */
        void removeTopItem();
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
