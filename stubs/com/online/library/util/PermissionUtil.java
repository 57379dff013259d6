// Stand-in for the maker's library com.online.library: asks for the runtime permissions the app's manifest declares.
package com.online.library.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.online.library.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Reports whether every permission the manifest declares is granted. With request true, the missing ones are
     * first asked of the user; with false they are only checked.
     */
    public static void request(Activity activity, final PermissionCallback callback, boolean request) {
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    declared.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String[] permissions = declared.toArray(new String[0]);
        if (!request) {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= PermissionRequester.isGranted(activity, permission);
            }
            if (callback != null) {
                callback.onResult(granted);
            }
            return;
        }
        PermissionRequester.request(activity, permissions, new PermissionRequester.Listener() {
            @Override
            public void onResult(List<String> granted, List<String> denied, List<String> deniedForever) {
                if (callback != null) {
                    callback.onResult(denied.isEmpty());
                }
            }
        });
    }
}
