/*
 * Owns at most one MediaPlayer at a time, together with the listener for its playback. play always
 * calls stop first, so the previous listener gets onPaused before the new one is stored. Every
 * ending goes through finish, which clears both fields before releasing the player and calling
 * back once. The player callbacks compare their player with the current one, so events from a
 * replaced player are dropped. playWithAnimation wraps a listener so that the wave animation stops
 * on either ending.
 */
package com.online.myceshidemo.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.online.myceshidemo.R;

/**
 * 语音播放：同一时间只播放一条，新的播放会先停掉正在播放的那条(它的监听收到 onPaused)
 */
public class RecordUtil {

    private static RecordUtil instance;

    private MediaPlayer mediaPlayer;
    private OnPlayerListener playerListener;

    private RecordUtil() {
    }

    public static synchronized RecordUtil getInstance() {
        if (instance == null) {
            instance = new RecordUtil();
        }
        return instance;
    }

    /**
     * 播放 url(网络地址或本地文件路径)，播完回调 onCompleted，被停止或出错回调 onPaused
     */
    public void play(String url, OnPlayerListener listener) {
        // Ends any current playback first; its listener receives onPaused.
        stop();
        playerListener = listener;
        // An empty or null url still ends through finish, so the new listener gets onPaused at
        // once.
        if (TextUtils.isEmpty(url)) {
            finish(false);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // Stored before preparation so that the callbacks below can tell this player from a later
        // one.
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(mp -> {
            // A player replaced by a newer play call is ignored; finish has already released it.
            if (mp == mediaPlayer) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                finish(true);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                finish(false);
            }
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            return true;
        });
        try {
            player.setDataSource(url);
            // Preparation runs asynchronously; playback starts in the prepared callback.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            finish(false);
        }
    }

    /**
     * 同 play，播放期间 imageView 显示左侧声波帧动画，结束后动画停止
     */
    public void playWithAnimation(String url, final ImageView imageView, Context context, final OnPlayerListener listener) {
        final AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(ContextCompat.getDrawable(context, R.drawable.sound_wave_left1), 200);
        animation.addFrame(ContextCompat.getDrawable(context, R.drawable.sound_wave_left2), 200);
        animation.addFrame(ContextCompat.getDrawable(context, R.drawable.sound_wave_left3), 200);
        animation.setOneShot(false);
        // The animation starts at once, before the audio is prepared.
        imageView.setImageDrawable(animation);
        animation.start();
        play(url, new OnPlayerListener() {
            @Override
            public void onCompleted() {
                animation.stop();
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onPaused() {
                animation.stop();
                if (listener != null) {
                    listener.onPaused();
                }
            }
        });
    }

    public boolean isPlaying() {
        try {
            // isPlaying can throw IllegalStateException in some player states; that counts as not
            // playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 停止当前播放并释放播放器
     */
    public void stop() {
        // Runs finish when either field is set, so a pending listener always gets onPaused.
        if (mediaPlayer != null || playerListener != null) {
            finish(false);
        }
    }

    public void release() {
        stop();
    }

    private void finish(boolean completed) {
        MediaPlayer player = mediaPlayer;
        OnPlayerListener listener = playerListener;
        // Both fields are cleared before the callback runs, so a listener that calls play or stop
        // from its callback starts from a clean state.
        mediaPlayer = null;
        playerListener = null;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The player is released in every case, also when stop threw.
            player.release();
        }
        if (listener != null) {
            if (completed) {
                listener.onCompleted();
            } else {
                listener.onPaused();
            }
        }
    }

    public interface OnPlayerListener {
        void onCompleted();

        void onPaused();
    }
}
