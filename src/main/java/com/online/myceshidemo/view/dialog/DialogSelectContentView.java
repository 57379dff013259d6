/*
 * Fills a bottom-sheet select dialog. setTitle shows or hides the header. setItems inflates one
 * row per Item and binds each row, and the cancel row, to the DialogInterface passed in. The
 * constructor only inflates the layout, so rows and the cancel button do nothing until setItems is
 * called.
 */
package com.online.myceshidemo.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.myceshidemo.R;

import java.util.List;

/**
 * 底部选择框的内容：可选标题、一列选项和“取消”。点选项时先关闭对话框，再以选项下标回调。
 */
public class DialogSelectContentView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout itemContainer;
    private final TextView cancelView;

    public DialogSelectContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.dialog_select_content, this, true);
        titleView = findViewById(R.id.select_content_title);
        itemContainer = findViewById(R.id.select_content_items);
        cancelView = findViewById(R.id.select_content_cancel);
    }

    /**
     * 标题，null 或空时不显示
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setItems(List<Item> items, final DialogInterface dialog,
                         final DialogInterface.OnClickListener listener) {
        // Clears earlier rows, so calling setItems again replaces the list instead of appending to
        // it; items must not be null.
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            TextView itemView = (TextView) inflater.inflate(R.layout.dialog_select_content_item, itemContainer, false);
            itemView.setText(item.text);
            // Zero means keep the item layout's own text colour, so a fully transparent colour
            // value cannot be asked for.
            if (item.color != 0) {
                itemView.setTextColor(item.color);
            }
            // Copied into a final local so each row's listener reports its own index; e.g. tapping
            // the third row reports which = 2.
            final int which = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is always dismissed before the listener runs; with a null
                    // listener the tap only closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            itemContainer.addView(itemView);
        }
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so any cancel listener on the dialog fires and no
                // item index is reported.
                dialog.cancel();
            }
        });
    }

    /**
     * 一个选项：文字和颜色（0 为默认颜色）
     */
    public static class Item {
        final String text;
        final int color;

        public Item(String text) {
            this(text, 0);
        }

        public Item(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
