/*
 * Builds and shows Material bottom-sheet dialogs: a pick list made from strings or items, a
 * two-option photo chooser, and a gift sheet. The list and photo variants all end in
 * showSelectContentDialog, which creates a new dialog on each call and keeps no reference to it.
 * The two gift variants share the static currentDialog. Before building a new sheet they dismiss
 * the old one if it is showing, and their cancel and dismiss handlers clear the field only while
 * it still points at the closing dialog. Each gift sheet gets a peek height equal to its measured
 * content height, sits top-centred, and has a transparent window and container background.
 */
package com.online.myceshidemo.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog启动器，负责创建并展示各种类型的对话框。
 *
 * <p><b>重点语义说明</b></p>
 * <ul>
 *   <li>该类的所有方法都是静态的，可以在任何地方直接调用。</li>
 *   <li>每个方法内部都会创建一个新的 Dialog 实例并显示，调用方需要通过回调参数接收用户操作结果。</li>
 *   <li>对于 {@code showGiftDialog} 等方法，如果已存在一个打开的礼物对话框，会先关闭旧的对话框再创建新的，
 *       这是为了避免对话框重叠。</li>
 * </ul>
 */
public class DialogLauncher {

    /** 当前正在展示的礼物选择对话框，用于支持重新弹出时的关闭重开逻辑 */
    private static BottomSheetDialog currentDialog = null;

    /**
     * 展示单选列表对话框（仅文本，默认颜色）。
     *
     * @param context      上下文
     * @param title        对话框标题（可为 null 表示无标题）
     * @param options      选项文本数组
     * @param selectListener 选项被选中时的回调
     */
    public static void showSelectDialog(Context context, String title,
                                         String[] options, DialogInterface.OnClickListener selectListener) {
        // Each string becomes an Item with the default colour, in array order; an empty array
        // still shows a dialog with no items.
        List<DialogSelectContentView.Item> items = new ArrayList<>();
        for (String option : options) {
            items.add(new DialogSelectContentView.Item(option));
        }
        // This path registers no dismiss listener.
        showSelectContentDialog(context, title, items, selectListener, null);
    }

    /**
     * 展示无标题的单选列表对话框（参见 {@link #showSelectDialog}）。
     */
    public static void showSimpleSelectDialog(Context context, String[] options,
                                              DialogInterface.OnClickListener selectListener) {
        // A null title is passed on to setTitle.
        showSelectDialog(context, null, options, selectListener);
    }

    /**
     * 展示自定义 Item 列表的对话框。
     *
     * @param context       上下文
     * @param title         标题（可为 null）
     * @param items         项目列表
     * @param selectListener 项目被选中的回调
     * @param dismissListener 对话框关闭时的回调
     */
    public static void showSelectContentDialog(Context context, String title,
                                                List<DialogSelectContentView.Item> items,
                                                DialogInterface.OnClickListener selectListener,
                                                DialogInterface.OnDismissListener dismissListener) {
        // A new dialog is created on every call and none is tracked, so calling twice shows two
        // stacked dialogs.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        DialogSelectContentView view = new DialogSelectContentView(context);
        view.setTitle(title);
        // The content view receives the dialog together with the listener, so item handling can
        // act on the dialog that hosts it.
        view.setItems(items, dialog, selectListener);
        dialog.setContentView(view);
        // dismissListener may be null here; the photo chooser passes the caller's value straight
        // through.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 展示照片选择对话框（“拍照”“从相册中选择”两个选项）。
     *
     * @param context       上下文
     * @param selectListener 选项被选中的回调
     * @param dismissListener 对话框关闭时的回调
     */
    public static void showPhotoChooser(Context context,
                                         DialogInterface.OnClickListener selectListener,
                                         DialogInterface.OnDismissListener dismissListener) {
        List<DialogSelectContentView.Item> items = new ArrayList<>();
        // Both options use colorPrimary, and they are added in the order shown.
        items.add(new DialogSelectContentView.Item("拍照", ResourceHelper.getColor(context,
                R.color.colorPrimary)));
        items.add(new DialogSelectContentView.Item("从相册中选择", ResourceHelper.getColor(context,
                R.color.colorPrimary)));
        showSelectContentDialog(context, null, items, selectListener, dismissListener);
    }

    /**
     * 展示赠送礼物的 Bottom Sheet 对话框。
     *
     * <p><b>注意：</b>该方法会先关闭已打开的礼物对话框，然后创建新的。</p>
     *
     * @param context    上下文
     * @param nickName   传给礼物内容视图的第一个文本
     * @param targetId   传给礼物内容视图的第二个文本
     * @param isFollowed 为 true 时调用 {@code markFollowed()}
     * @param callback   赠送礼物回调
     */
    public static void showGiftDialog(Context context, String nickName, String targetId,
                                       boolean isFollowed, GiveGiftCallback callback) {
        // A dialog that is still referenced but no longer showing is not dismissed; it is simply
        // replaced below. Dismissing a showing one triggers onDismissGiftDialog, which clears the
        // field because it still matches.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field points at the new dialog before any listener is attached, so the identity
        // checks in the handlers compare against this instance.
        currentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        DialogGiftContentView contentView = new DialogGiftContentView(context);
        contentView.setGiveGiftCallback(callback);
        contentView.setHostDialog(currentDialog);
        if (isFollowed) {
            contentView.markFollowed();
        }
        contentView.setTarget(nickName, targetId);
        currentDialog.setContentView(contentView);
        // After setContentView the content view sits inside the sheet container.
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent is not a
        // CoordinatorLayout child carrying the behavior.
        View parentView = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        // measure(0, 0) uses UNSPECIFIED for both dimensions, so the measured height is the
        // content's natural height. Using it as the peek height opens the sheet showing the whole
        // view.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        // This cast holds for the same reason from() succeeded above: the parent's layout params
        // are CoordinatorLayout params.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // 顶部水平居中
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);
        Window window = currentDialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, which removes the window's default
            // background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // design_bottom_sheet is the Material sheet container; clearing its colour leaves only the
        // content view's own background visible.
        View bottomSheet = currentDialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(0);
        }
        // Both handlers drop the reference, so a closed dialog is not dismissed again on the next
        // call. They run after the dismiss, so they drop it only while it is still this dialog and
        // not a newer one.
        currentDialog.setOnCancelListener(DialogLauncher::onCancelGiftDialog);
        currentDialog.setOnDismissListener(DialogLauncher::onDismissGiftDialog);
        try {
            // An exception from show is printed and not rethrown, so callers are not told that the
            // dialog failed to appear.
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On an Android Dialog, cancel also leads to dismiss, so this handler and onDismissGiftDialog
     * can both run. The second one finds the field already null or pointing at a newer dialog and
     * leaves it unchanged.
     */
    private static void onCancelGiftDialog(DialogInterface dialog) {
        if (currentDialog == dialog) currentDialog = null;
    }

    private static void onDismissGiftDialog(DialogInterface dialog) {
        if (currentDialog == dialog) currentDialog = null;
    }

    /**
     * 展示赠送礼物对话框，支持 dismiss 时的额外回调。
     *
     * <p>与 {@link #showGiftDialog} 的区别在于：当对话框被关闭时，如果传入了
     * {@code dismissListener}，会在对话框关闭时调用它。</p>
     *
     * @param context          上下文
     * @param nickName         传给礼物内容视图的第一个文本
     * @param targetId         传给礼物内容视图的第二个文本
     * @param isFollowed       为 true 时调用 {@code markFollowed()}
     * @param callback         赠送礼物回调
     * @param dismissListener  对话框关闭时的额外回调（可为 null）
     */
    public static void showGiftDialogWithDismiss(Context context, String nickName,
                                                  String targetId, boolean isFollowed,
                                                  GiveGiftCallback callback,
                                                  DialogInterface.OnDismissListener dismissListener) {
        // Same replace-before-create step as showGiftDialog; both variants share currentDialog, so
        // each one replaces a sheet opened by the other.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        DialogGiftContentView contentView = new DialogGiftContentView(context);
        contentView.setGiveGiftCallback(callback);
        contentView.setHostDialog(currentDialog);
        if (isFollowed) {
            contentView.markFollowed();
        }
        contentView.setTarget(nickName, targetId);
        currentDialog.setContentView(contentView);
        View parentView = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // 顶部水平居中
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);
        Window window = currentDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View bottomSheet = currentDialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(0);
        }
        currentDialog.setOnCancelListener(DialogLauncher::onCancelGiftDialogWithListener);
        // The lambda captures the caller's listener, which may be null, for this one dialog.
        currentDialog.setOnDismissListener(dialog -> notifyDismissAndClear(dismissListener, dialog));
        try {
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onCancelGiftDialogWithListener(DialogInterface dialog) {
        if (currentDialog == dialog) currentDialog = null;
    }

    private static void notifyDismissAndClear(DialogInterface.OnDismissListener listener,
                                               DialogInterface dialog) {
        // The caller's listener runs before the field is cleared. If it opens another gift dialog,
        // the field then holds that new one, and the identity check below leaves it alone.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        if (currentDialog == dialog) currentDialog = null;
    }
}
