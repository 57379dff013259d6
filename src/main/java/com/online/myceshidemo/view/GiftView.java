/*
 * Builds one gift cell from view_gift_view. setData fills in the name and picture from a Gift and
 * mirrors its selected flag, which the selector background draws. The cell's width is the screen
 * width divided by columns, set for one column in the constructor and again on each setColumns.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.model.Gift;

/**
 * 礼物列表中的一格：礼物图片和名称，选中时显示选中背景；宽度为屏幕宽度除以列数。
 */
public class GiftView extends LinearLayout {

    private final ImageView imageView;
    private final TextView nameView;
    private int columns = 1;

    public GiftView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_view, this, true);
        imageView = findViewById(R.id.gift_view_image);
        nameView = findViewById(R.id.gift_view_name);
        setBackgroundResource(R.drawable.selector_gift_view);
        setLayoutParams(new ViewGroup.LayoutParams(itemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setColumns(int columns) {
        // Values below 1 become 1, so itemWidth never divides by zero or gives a negative width.
        // On a 1080 px screen with 4 columns, each cell is 270 px.
        this.columns = Math.max(1, columns);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = itemWidth();
        setLayoutParams(params);
    }

    public void setData(Gift gift) {
        nameView.setText(gift.getGiftName());
        ImgUtils.load(getContext(), gift.getGiftUrl(), imageView);
        setSelected(gift.isSelected());
    }

    private int itemWidth() {
        return getResources().getDisplayMetrics().widthPixels / columns;
    }
}
