/*
 * Shows the diamond packages on sale and keeps one of them selected. selectedStates holds one flag
 * per entry of dicts, in the same order. The constructor selects the second entry, and selectItem
 * moves the selection, redraws the list and posts a RefreshDiamondEvent carrying the chosen
 * PayDict on the default EventBus. bindDict draws each row from its PayDict: paid and bonus
 * diamonds, price, description, and a selected or unselected look taken from selectedStates.
 */
package com.online.myceshidemo.ui.pay.adapter;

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
import com.online.myceshidemo.event.RefreshDiamondEvent;
import com.online.myceshidemo.ui.pay.presenter.DiamondPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收费项 钻石列表
 */
public class PayDictAdapter extends CommonRecyclerViewAdapter {
    private List<PayDict> dicts;
    /**
     * Built only in the constructor, from the list's size at that time; bindDict reads it by
     * adapter position, so it must stay as long as dicts.
     */
    private ArrayList<Boolean> selectedStates = new ArrayList<>();
    private DiamondPresenter selectionCallback;// 选择回调
    private int paySource;

    public void setSelectionCallback(DiamondPresenter callback, int paySource) {
        this.selectionCallback = callback;
        this.paySource = paySource;
    }

    public PayDictAdapter(Context context, int layoutResId, List dicts) {
        super(context, layoutResId, dicts);
        this.dicts = dicts;
        // Index 1, the second package, starts selected; a list with fewer than two entries starts
        // with nothing selected.
        for (int i = 0; i < dicts.size(); i++) {
            if (i == 1) {
                selectedStates.add(true);
            } else {
                selectedStates.add(false);
            }
        }
    }

    /**
     * 选中某一项
     */
    public void selectItem(int position) {
        // A position at or past the end is ignored: no state changes and no event is posted.
        if (selectedStates != null && selectedStates.size() > position) {
            for (int i = 0; i < selectedStates.size(); i++) {
                selectedStates.set(i, false);
            }
            selectedStates.set(position, true);
            notifyDataSetChanged();
            // The event carries the PayDict at the same position, which relies on selectedStates
            // and dicts sharing one order.
            EventBus.getDefault().post(new RefreshDiamondEvent(dicts.get(position)));
        }
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Every item must be a PayDict, or this cast throws.
        bindDict((PayDict) item, position, holder);
    }

    public void bindDict(PayDict dict, int position, RecyclerViewHolder holder) {
        if (dict != null) {
            // Only the exact string "1" counts as enabled. Any other value, including null, hides
            // the row; it stays in the list, so positions keep matching selectedStates.
            if (!"1".equals(dict.getIsvalid())) {//不启用
                holder.getConvertView().setVisibility(View.GONE);
            } else {
                holder.getConvertView().setVisibility(View.VISIBLE);
                TextView diamondNum = (TextView) holder.getView(R.id.tv_diamond_num);
                TextView diamondFree = (TextView) holder.getView(R.id.tv_diamond_free);
                ImageView diamondIcon = (ImageView) holder.getView(R.id.iv_diamond_icon);
                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);//小勾
                ImageView selectBg = (ImageView) holder.getView(R.id.iv_select_bg);

                String serviceDescTwo = dict.getServiceDescTwo();
                int beanNum = dict.getBeanNumber();
                // Bonus diamonds come from serviceDescTwo parsed as an integer; text that does not
                // parse leaves 0, and negative values are clamped to 0.
                int present = 0;
                if (!TextUtils.isEmpty(serviceDescTwo)) {
                    try {
                        present = Integer.valueOf(serviceDescTwo);
                        if (present < 0) {
                            present = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //赠送的钻石
                }
                //真实的钻石
                int realBean = beanNum - present;
                diamondNum.setText(String.valueOf(realBean));
                TextView tvDiamondFreeNum = (TextView) holder.getView(R.id.tv_diamond_free_num);//赠送的钻石
                if (present > 0) {
                    String free = TextUtils.concat("+", String.valueOf(present)).toString();
                    tvDiamondFreeNum.setText(free);
                    tvDiamondFreeNum.setVisibility(View.VISIBLE);
                } else {
                    tvDiamondFreeNum.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_diamond_price, dict.getPrice() + "元");
                RelativeLayout llItem = (RelativeLayout) holder.getView(R.id.ll_item);

                if (!TextUtils.isEmpty(dict.getServiceDesc())) {//赠送描述
                    diamondFree.setText(dict.getServiceDesc());
                    diamondFree.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the description's space, so rows with and
                    // without a description keep the same layout.
                    diamondFree.setVisibility(View.INVISIBLE);
                }

                // The look changes only when the row is redrawn; selectItem forces this with
                // notifyDataSetChanged.
                if (selectedStates.get(position)) {//商品框是否选中
                    selectBg.setBackgroundResource(R.drawable.diamond_select);
                    diamondIcon.setImageResource(R.drawable.diamond_icon_small);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    selectBg.setBackgroundResource(R.drawable.diamond_unselect);
                    diamondIcon.setImageResource(R.drawable.diamond_gray_icon);
                    ivSelect.setVisibility(View.GONE);
                }
            }
        }
    }
}
