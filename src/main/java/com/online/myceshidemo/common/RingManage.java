/*
 * Keeps one looping MediaPlayer on the default ringtone. ringPlayer is set only after playback has
 * started, so it is non-null exactly while ringing has been started and not yet closed.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.online.myceshidemo.base.BaseApplication;

/**
 * 来电铃声：openRing 循环播放系统来电铃声，closeRing 停止
 */
public class RingManage {

    private static RingManage instance;

    private MediaPlayer ringPlayer;

    private RingManage() {
    }

    public static synchronized RingManage getInstance() {
        if (instance == null) {
            instance = new RingManage();
        }
        return instance;
    }

    /**
     * 已在响铃时不重复开启
     */
    public void openRing() {
        // A non-null player means ringing is on; calling again does nothing.
        if (ringPlayer != null) {
            return;
        }
        Context context = BaseApplication.getAppContext();
        // The default ringtone chosen in the system settings.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build());
            player.setDataSource(context, uri);
            player.setLooping(true);
            // prepare blocks the calling thread until the ringtone is ready; the player is stored
            // only once it plays.
            player.prepare();
            player.start();
            ringPlayer = player;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is released and ringPlayer stays null, so a
            // later openRing tries again.
            player.release();
        }
    }

    public void closeRing() {
        MediaPlayer player = ringPlayer;
        // The field is cleared first, so a later openRing builds a new player even if stopping
        // throws.
        ringPlayer = null;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
        }
    }
}
