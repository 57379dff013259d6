/*
 * Inflates view_item_view into a horizontal, vertically centred row and fills the icon and title
 * from the iv_itemIcon and iv_itemTitle XML attributes once, at construction. After that, only the
 * title text and the visibility of the VIP marker can change, through setItemTitle and setVIPIcon.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.myceshidemo.R;

/**
 * 个人中心的一行入口：左侧图标、标题、VIP 标识和右箭头。
 * 布局属性：iv_itemTitle 标题，iv_itemIcon 图标。
 */
public class ItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final ImageView vipIconView;

    public ItemView(Context context) {
        // Passes a null AttributeSet, so both attributes read as absent and the row starts with no
        // title text and no icon.
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_item_view, this, true);
        iconView = findViewById(R.id.item_view_icon);
        titleView = findViewById(R.id.item_view_title);
        vipIconView = findViewById(R.id.item_view_vip_icon);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        titleView.setText(a.getString(R.styleable.ItemView_iv_itemTitle));
        iconView.setImageDrawable(a.getDrawable(R.styleable.ItemView_iv_itemIcon));
        // recycle comes after both reads, and the TypedArray must not be used after this point.
        a.recycle();
    }

    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 是否在标题后显示 VIP 标识
     */
    public void setVIPIcon(boolean show) {
        vipIconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
