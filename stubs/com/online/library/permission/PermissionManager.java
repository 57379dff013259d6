// Stand-in for the maker's library com.online.library: checks permissions and asks for a list of them, first showing
// the user what each is for.
package com.online.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.library.util.ActivityStackUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private final Context context;
    private final List<PermissonItem> items = new ArrayList<>();

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return PermissionRequester.isGranted(context, permission);
    }

    public PermissionManager addPermission(PermissonItem item) {
        items.add(item);
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final Activity activity = context instanceof Activity ? (Activity) context : ActivityStackUtil.getCurrentActivity();
        List<PermissonItem> missing = new ArrayList<>();
        for (PermissonItem item : items) {
            if (!checkPermission(context, item.permission)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty() || activity == null) {
            report(callback);
            return;
        }
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding / 2, padding, 0);
        for (PermissonItem item : missing) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding / 4, 0, padding / 4);
            if (item.permissionIconRes != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(item.permissionIconRes);
                row.addView(icon, new LinearLayout.LayoutParams(padding * 2, padding * 2));
            }
            TextView name = new TextView(activity);
            name.setText(item.permissionName);
            name.setPadding(padding / 2, 0, 0, 0);
            row.addView(name);
            list.addView(row);
        }
        final boolean[] asked = {false};
        new AlertDialog.Builder(activity)
                .setTitle("开启权限")
                .setMessage("为了正常使用，需要开启以下权限：")
                .setView(list)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        asked[0] = true;
                        String[] permissions = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            permissions[i] = items.get(i).permission;
                        }
                        PermissionRequester.request(activity, permissions, new PermissionRequester.Listener() {
                            @Override
                            public void onResult(List<String> granted, List<String> denied, List<String> deniedForever) {
                                report(callback);
                            }
                        });
                    }
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!asked[0]) {
                            callback.onClosed();
                        }
                    }
                })
                .show();
    }

    private void report(PermissionCallback callback) {
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (checkPermission(context, permission)) {
                callback.onGuaranteed(permission, i);
            } else {
                callback.onDenied(permission, i);
            }
        }
        callback.onFinished();
    }
}
