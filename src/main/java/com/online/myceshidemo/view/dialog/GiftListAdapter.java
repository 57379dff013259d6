/*
 * Adapts a list of Gift objects into RecyclerView rows, each a GiftView configured with the column
 * count given at construction. A null list counts as zero rows, and a null entry is bound as a
 * hidden row. Clicking a row moves the single selection onto that gift, redraws every row, and
 * reports the gift to the registered listener.
 */
package com.online.myceshidemo.view.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.data.model.Gift;
import com.online.myceshidemo.view.GiftView;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {

    private List<Gift> gifts;

    public void setOnGiftSelectedListener(OnGiftSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Checked at bind time, so rows bound before this is set get no click handler until they are
     * bound again.
     */
    private OnGiftSelectedListener selectListener;

    /**
     * Passed to every GiftView the adapter creates.
     */
    private int columns;
    /**
     * Compared by reference, not equality.
     */
    private Gift selectedGift;

    public GiftListAdapter(int columns) {
        this.columns = columns;
    }

    public void setGifts(List<Gift> gifts) {
        // Only the list reference is replaced; every row is then rebound.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        GiftView view = new GiftView(parent.getContext());
        view.setColumns(columns);
        return new GiftViewHolder(view);
    }

    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        // Null entries still count toward getItemCount but are bound as GONE.
        if (gift != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.giftView.setData(gift);
            if (selectListener != null) {
                holder.giftView.setOnClickListener(v -> onGiftClicked(gift, v));
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private void onGiftClicked(Gift gift, View v) {
        // Example: with A selected, clicking B marks B selected, unmarks A, stores B and redraws
        // all rows. Clicking B again skips that block but still notifies the listener.
        if (this.selectedGift != gift) {
            gift.setSelected(true);
            if (selectedGift != null) {
                selectedGift.setSelected(false);
            }
            selectedGift = gift;
            notifyDataSetChanged();
        }
        selectListener.onGiftSelected(gift);
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates GiftViewHolder instances.
        bindGiftViewHolder((GiftViewHolder) holder, position);
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(Gift gift);
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {

        private GiftView giftView;

        GiftViewHolder(View itemView) {
            super(itemView);
            // The holder is only built from the GiftView created in createGiftViewHolder.
            this.giftView = (GiftView) itemView;
        }
    }
}
