/*
 * Inflates view_toolbar_layout, sets up the title and the right-hand button from XML attributes,
 * and routes two clicks through one listener field. The right button calls onButtonClick on
 * whatever listener is set. The back button checks whether that listener is a
 * ToolbarButtonListener; if so, it gives the listener the host Activity and calls its onBackClick,
 * and otherwise it finishes the Activity directly. toolbarViews and holder expose the extra text
 * views and the action button to callers.
 */
package com.online.myceshidemo.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.myceshidemo.R;

/**
 * 页面顶部标题栏：返回键、标题、右侧按钮（actionButton），以及右侧的玫瑰数/副文字。
 * 返回键默认关闭所在页面，监听器的 onBackClick 可以接管它。
 * 布局属性：tl_title 标题，tl_actionText / tl_actionIcon 右侧按钮的文字 / 图标（都没有时按钮隐藏）。
 */
public class ToolbarLayout extends RelativeLayout {

    public final ToolbarViews toolbarViews;
    public final Holder holder;

    private final TextView backButton;
    private final TextView titleView;
    private OnButtonClickListener buttonClickListener;

    public ToolbarLayout(Context context) {
        this(context, null);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_toolbar_layout, this, true);
        backButton = findViewById(R.id.toolbar_back);
        titleView = findViewById(R.id.toolbar_title);
        // Both helpers search this layout with findViewById, so they must be created after the
        // inflate above.
        toolbarViews = new ToolbarViews(this);
        holder = new Holder(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);
        titleView.setText(a.getString(R.styleable.ToolbarLayout_tl_title));
        String actionText = a.getString(R.styleable.ToolbarLayout_tl_actionText);
        Drawable actionIcon = a.getDrawable(R.styleable.ToolbarLayout_tl_actionIcon);
        // Recycling here is fine because the text and drawable were already copied into locals.
        a.recycle();
        holder.actionButton.setText(actionText);
        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(actionIcon, null, null, null);
        // The button is hidden only when there is neither text nor icon. An icon alone keeps it
        // visible, drawn on its left.
        holder.actionButton.setVisibility(TextUtils.isEmpty(actionText) && actionIcon == null ? GONE : VISIBLE);

        backButton.setOnClickListener(v -> onBackButtonClick());
        // With no listener set, tapping the right button does nothing.
        holder.actionButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param size 字号，单位 sp
     */
    public void setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 右侧按钮点击时回调 onButtonClick；传入 ToolbarButtonListener 时它的 onBackClick 也接管返回键。
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    private void onBackButtonClick() {
        // The Activity is looked up again on every back tap and written into the listener, so
        // onBackClick sees the current host. A listener that never gets a back tap keeps a null
        // activity, and its default onBackClick then does nothing.
        if (buttonClickListener instanceof ToolbarButtonListener) {
            ToolbarButtonListener listener = (ToolbarButtonListener) buttonClickListener;
            listener.activity = findActivity();
            listener.onBackClick();
        } else {
            Activity activity = findActivity();
            // Null when no Activity wraps the context, for example a view built with an
            // application context. In that case the back tap has no effect.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers one base context at a time until an Activity appears. A
        // context that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 右侧按钮的点击
     */
    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * 按需覆写：onButtonClick / onRightButtonClick 都是右侧按钮的点击（前者默认转给后者），
     * onBackClick 是返回键，默认关闭页面。
     */
    public abstract static class ToolbarButtonListener implements OnButtonClickListener {

        private Activity activity;

        @Override
        public void onButtonClick() {
            onRightButtonClick();
        }

        public void onRightButtonClick() {
        }

        public void onBackClick() {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 右侧的玫瑰数与副文字（默认隐藏）
     */
    public static class ToolbarViews {
        public final TextView roseText;
        public final TextView secondaryText;

        ToolbarViews(View root) {
            roseText = root.findViewById(R.id.toolbar_rose_text);
            secondaryText = root.findViewById(R.id.toolbar_secondary_text);
        }
    }

    /**
     * 右侧按钮
     */
    public static class Holder {
        public final TextView actionButton;

        Holder(View root) {
            actionButton = root.findViewById(R.id.toolbar_action);
        }
    }
}
