/*
 * Plays one video from a URL string in a VideoView. initPlayer registers a prepared callback that
 * applies the looping flag and starts playback, and setVideoSource starts loading. initPlayer has
 * to run before preparation finishes, or the clip loads without starting.
 */
package com.online.myceshidemo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 短视频播放器：initPlayer 之后 setVideoSource 即开始播放，可设置循环播放。
 */
public class CustomVideoPlayer extends VideoView {

    private boolean looping;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 循环播放；在 initPlayer 前后设置均可，在下一次准备完成时生效
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 准备完成即开始播放，并套用循环设置
     */
    public void initPlayer() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
                start();
            }
        });
    }

    /**
     * 设置视频地址并开始加载
     */
    public void setVideoSource(String url) {
        // Uri.parse does not validate the string, so a bad address shows up only later, in the
        // player.
        setVideoURI(Uri.parse(url));
        requestFocus();
    }
}
