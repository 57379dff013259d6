// Stand-in for the maker's library com.online.library: asks the current activity's user for permissions or groups.
package com.online.library.util;

import android.Manifest;
import android.app.Activity;

import com.online.library.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {

    public interface Callback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    private final List<String> permissions = new ArrayList<>();
    private Callback callback;

    private PermissionUtils(String[] names) {
        for (String name : names) {
            // A permission group stands for the permissions in it.
            if ("android.permission-group.CAMERA".equals(name)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if ("android.permission-group.STORAGE".equals(name)) {
                Collections.addAll(permissions, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if ("android.permission-group.MICROPHONE".equals(name)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            } else {
                permissions.add(name);
            }
        }
    }

    public static PermissionUtils permission(String[] names) {
        return new PermissionUtils(names);
    }

    public PermissionUtils callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Activity activity = ActivityStackUtil.getCurrentActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onDenied(new ArrayList<String>(), new ArrayList<>(permissions));
            }
            return;
        }
        PermissionRequester.request(activity, permissions.toArray(new String[0]), new PermissionRequester.Listener() {
            @Override
            public void onResult(List<String> granted, List<String> denied, List<String> deniedForever) {
                if (callback == null) {
                    return;
                }
                if (denied.isEmpty()) {
                    callback.onGranted(granted);
                } else {
                    callback.onDenied(deniedForever, denied);
                }
            }
        });
    }
}
