// Stand-in for the maker's library com.online.library: asks Android for runtime permissions through a headless fragment
// and reports which were granted; shared by PermissionManager, PermissionUtil and PermissionUtils.
package com.online.library.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester extends Fragment {

    public interface Listener {
        void onResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }

    private static final String TAG = "lib_permission_requester";
    private static final int REQUEST_CODE = 0x5A1;

    private String[] permissions;
    private Listener listener;

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for those of the permissions not yet granted; the listener hears the outcome of all of them. */
    public static void request(Activity activity, String[] permissions, Listener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            deliver(activity, permissions, listener);
            return;
        }
        PermissionRequester fragment = new PermissionRequester();
        fragment.permissions = permissions;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static void deliver(Activity activity, String[] permissions, Listener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (Build.VERSION.SDK_INT >= 23 && !activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (listener != null) {
            listener.onResult(granted, denied, deniedForever);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system without its request: nothing to ask.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (activity != null) {
            deliver(activity, permissions, listener);
        }
    }
}
