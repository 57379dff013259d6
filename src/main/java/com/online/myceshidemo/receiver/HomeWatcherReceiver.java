/*
 * Reacts to screen-off and unlock broadcasts by updating UserPrefs' foreground flag and, when an
 * IM service exists, its client status; other actions change nothing.
 */
package com.online.myceshidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.UserPrefs;

/**
 * 锁屏/亮屏监听：while the app is in front, turning the screen off puts it in the background and
 * unlocking brings it back, as the activity lifecycle does (foreground status 0, background 1).
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The flag is stored even when no IM service is running; only the status report is
            // skipped.
            UserPrefs.setAppForeground(false);
            if (BaseApplication.imService != null) {
                BaseApplication.imService.setClientStatus(1, true);
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            UserPrefs.setAppForeground(true);
            if (BaseApplication.imService != null) {
                BaseApplication.imService.setClientStatus(0, true);
            }
        }
    }
}
