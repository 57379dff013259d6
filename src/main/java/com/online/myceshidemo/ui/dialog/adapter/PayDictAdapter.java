/*
 * Binds one PayDict recharge option per row of a selectable list: the row shows the diamond count
 * split into a base amount and a bonus amount, the price with a yuan suffix, an optional
 * description, and a highlighted or greyed look depending on whether its position equals
 * selectedPosition. convert casts each item to PayDict and hands it to bindItem.
 * setSelectedPosition only stores the index, so the caller must trigger a rebind before the change
 * shows.
 */
package com.online.myceshidemo.ui.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.model.PayDict;

import java.util.List;

public class PayDictAdapter extends CommonRecyclerViewAdapter {

    /**
     * 当前选择的位置
     */
    private int selectedPosition = 1;

    /**
     * Selection starts at index 1, the second row, rather than 0; a list with a single item
     * therefore shows nothing selected until setSelectedPosition is called.
     */
    public PayDictAdapter(Context context, int layoutResId, List list) {
        super(context, layoutResId, list);
        selectedPosition = 1;
    }

    @Override
    public void convert(Object itemObject, int position, RecyclerViewHolder viewHolder) {
        // Every item in the list is assumed to be a PayDict; any other type fails here with a
        // ClassCastException.
        bindItem((PayDict) itemObject, position, viewHolder);
    }

    /**
     * 列表显示
     */
    public void bindItem(PayDict model, int position, RecyclerViewHolder viewHolder) {
        if (model == null) {
            return;
        }

        TextView tvDiamondNum = viewHolder.getView(R.id.tv_diamond_num);
        TextView tvDiamondFree = viewHolder.getView(R.id.tv_diamond_free);
        ImageView ivDiamondIcon = viewHolder.getView(R.id.iv_diamond_icon);
        ImageView ivSelect = viewHolder.getView(R.id.iv_select);
        ImageView ivSelectBg = viewHolder.getView(R.id.iv_select_bg);

        String serviceDesc = model.getServiceDescTwo();
        int diamondNum = model.getBeanNumber();
        // The bonus count comes from serviceDescTwo parsed as an integer; empty, unparsable or
        // negative text all leave it at 0.
        int freeNum = 0;
        if(!TextUtils.isEmpty(serviceDesc)) {
            try {
                // For example "20" gives 20 and "-5" is clamped to 0, while "abc" throws, is
                // logged, and keeps freeNum at 0.
                freeNum = Integer.valueOf(serviceDesc);
                if(freeNum < 0) {
                    freeNum = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The large number is the total minus the bonus: a beanNumber of 120 with a bonus of 20
        // shows 100, and the bonus appears separately as "+20".
        tvDiamondNum.setText(String.valueOf(diamondNum - freeNum));

        TextView tvDiamondFreeNum = viewHolder.getView(R.id.tv_diamond_free_num);
        if(freeNum > 0){
            tvDiamondFreeNum.setText(TextUtils.concat("+", String.valueOf(freeNum)).toString());
            tvDiamondFreeNum.setVisibility(View.VISIBLE);
        } else {
            tvDiamondFreeNum.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_diamond_price, model.getPrice() + "元");

        RelativeLayout rlItem = viewHolder.getView(R.id.ll_item);
        // The two branches differ only in how the description label is handled; the selected and
        // unselected styling is the same in both.
        if(!TextUtils.isEmpty(model.getServiceDesc())) {
            tvDiamondFree.setText(model.getServiceDesc());
            if (position == selectedPosition) {
                ivSelectBg.setBackgroundResource(R.drawable.diamond_select);
                ivDiamondIcon.setImageResource(R.drawable.diamond_icon_small);
                ivSelect.setVisibility(View.VISIBLE);

            } else {
                ivSelectBg.setBackgroundResource(R.drawable.diamond_unselect);
                ivDiamondIcon.setImageResource(R.drawable.diamond_gray_icon);
                ivSelect.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE hides the label but keeps its space in the layout, unlike GONE used for
            // the bonus label above.
            tvDiamondFree.setVisibility(View.INVISIBLE);

            if (position == selectedPosition) {
                ivSelectBg.setBackgroundResource(R.drawable.diamond_select);
                ivDiamondIcon.setImageResource(R.drawable.diamond_icon_small);
                ivSelect.setVisibility(View.VISIBLE);

            } else {
                ivSelectBg.setBackgroundResource(R.drawable.diamond_unselect);
                ivDiamondIcon.setImageResource(R.drawable.diamond_gray_icon);
                ivSelect.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Only records the index; rows pick it up the next time bindItem runs for them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
