/*
 * Wraps a Dialog styled with DialogLoadingStyle around the data-bound loading_dialog layout and
 * offers chained setters that return this. The constructor builds everything at once, so setters
 * may run before or after show. show is the only step that displays the dialog. Outside taps never
 * close it, and closing by the back key is left to setCancelable.
 */
package com.online.myceshidemo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.online.myceshidemo.R;
import com.online.myceshidemo.databinding.LoadingDialogBinding;

/**
 * 加载中对话框。可链式设置后显示：
 * {@code DialogLoading.create(ctx).setMessage("...").setCancelable(false).show()}；
 * create / with / newBuilder 与构造函数相同，showLoading / display / showDialog / build 与 show 相同。
 */
public class DialogLoading {

    private final Context context;
    private final Dialog dialog;
    private final LoadingDialogBinding binding;

    public DialogLoading(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogLoadingStyle);
        // Inflated with no parent and attached to nothing, then given to the dialog as its whole
        // content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.loading_dialog, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
    }

    public static DialogLoading create(Context context) {
        return new DialogLoading(context);
    }

    public static DialogLoading with(Context context) {
        return create(context);
    }

    public static DialogLoading newBuilder(Context context) {
        return create(context);
    }

    /**
     * 提示文字，空则只显示转圈
     */
    public DialogLoading setMessage(String message) {
        binding.setTitle(message);
        // TextUtils.isEmpty treats both null and "" as empty and hides the text view. The
        // binding's title is still set either way.
        binding.messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 能否用返回键关闭（点击外部始终不关闭）
     */
    public DialogLoading setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogLoading setCancelableByUser(boolean cancelable) {
        return setCancelable(cancelable);
    }

    /**
     * 显示对话框；所在页面已在关闭时不显示
     */
    public DialogLoading show() {
        // Shows when the context is not an Activity, or is an Activity that is not finishing. A
        // finishing Activity is skipped silently, and this is still returned.
        if (!(context instanceof android.app.Activity) || !((android.app.Activity) context).isFinishing()) {
            dialog.show();
        }
        return this;
    }

    public DialogLoading showLoading() {
        return show();
    }

    public DialogLoading display() {
        return show();
    }

    public DialogLoading showDialog() {
        return show();
    }

    public DialogLoading build() {
        return show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
