/*
 * Shows one private message attachment full screen. onParamsReceived stores the message. When its
 * base type is 3, initViews shows the picture with its decoded caption; otherwise it shows the
 * video area, formats the duration and registers the activity as the surface callback.
 * surfaceCreated creates or reuses the MediaPlayer, a tap on the play icon loads the URL
 * asynchronously, and onPrepared starts playback. onDestroy releases the player and cancels the
 * timer.
 */
package com.online.myceshidemo.ui.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.ResourceHelper;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.parcelable.PrivateMessageParcelable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for buffering, completion, prepared and surface events; surfaceCreated
 * sets only the buffering and prepared listeners on the player.
 */
public class VideoPlayerActivity extends BaseFragmentActivity implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {
    /**
     * Set by onParamsReceived. initViews checks it for null, and the play handler reads its URL.
     */
    private PrivateMessageParcelable messageParcelable;
    @BindView(R.id.chat_activity_iv_back)
    ImageView chatActivityIvBack;
    @BindView(R.id.chat_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.chat_activity_tv_nickname)
    TextView tv_title;
    @BindView(R.id.chat_activity_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.chat_activity_toobar_rl)
    RelativeLayout chatActivityToobarRl;

    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.surface)
    SurfaceView surfaceView;

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    private Timer timer = new Timer();
    /**
     * Stays null until the surface is first created, and is set back to null when released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Filled in onPrepared; both must be non-zero for playback to start.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Assigned only in the video branch of initViews, and surfaceCreated passes this field, not
     * its holder argument, to setDisplay.
     */
    private SurfaceHolder surfaceHolder;
    //定义一个定时器任务
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
        }
    };


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // The cast assumes the screen was started with a PrivateMessageParcelable; any other
        // Parcelable type throws ClassCastException here.
        messageParcelable = (PrivateMessageParcelable) parcelable;
    }

    @Override
    protected void initViews() {
        if (messageParcelable != null) {
            // Base type 3 takes the picture branch, and every other value is treated as video. The
            // caption goes through Util.decode only when it is non-empty, so empty or null content
            // shows a blank caption.
            if (messageParcelable.getBaseType() == 3) {//图片
                ll_photo.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                ImgUtils.load(context, messageParcelable.getUrl(), iv_picture);
                tv_content.setText(TextUtils.isEmpty(messageParcelable.getContent())
                        ? "" : Util.decode(messageParcelable.getContent()));
            } else {
                rl_video.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.GONE);
                // getAudioSeconds must not return null here, because the comparison with 0 unboxes
                // it. A value of zero hides the time label.
                Integer seconds = messageParcelable.getAudioSeconds();
                String durationText;
                if (seconds == 0) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    // Worked examples: 75 gives 75/60 = 1 and 75%60 = 15, so 1:15. 65 leaves a
                    // remainder of 5, padded to 1:05. 42 gives 00:42 and 7 gives 00:07. Minutes
                    // are not padded, so 600 shows as 10:00, while 59 seconds still uses the 00:
                    // form.
                    if (seconds >= 60) {
                        if (seconds%60>9){
                            durationText = seconds/60+":"+seconds%60;
                        }else {
                            durationText = seconds/60+":0"+seconds%60;
                        }

                    } else {
                        if (seconds > 9) {
                            durationText = "00:" + seconds;
                        } else {
                            durationText = "00:0" + seconds;
                        }

                    }
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(durationText);
                }

                // Registering this callback is what later creates the player, so in picture mode
                // no player exists and releasePlayer does nothing. The push-buffers type is
                // ignored on newer platform levels, which choose the buffer type themselves.
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                //每秒执行一次定时任务
                timer.schedule(timerTask, 0, 1000);

            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset returns the player to the idle state, so setDataSource is allowed again on
                // repeat taps. prepareAsync buffers without holding the main thread, and onPrepared
                // starts the video. Any failure is only logged.
                if (!TextUtils.isEmpty(messageParcelable.getUrl())) {
                    // The play overlay is hidden and the loading text is shown before loading
                    // starts; onPrepared hides the loading text again.
                    ll_play.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.VISIBLE);
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(messageParcelable.getUrl());
                        mediaPlayer.prepareAsync();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(ResourceHelper.getString(R.string.play_error));
                }
            }
        });
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    /**
     * Stops and releases the player after the base class teardown, and ends the timer's thread. The
     * null check makes repeat calls do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        timer.cancel();
    }

    /**
     * stop then release frees the player's resources, and nulling the field makes later calls
     * return at the check.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {

    }

    @Override
    public void onCompletion(MediaPlayer player) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("mediaPlayer", "surface changed");
    }

    /**
     * Creates the player when the surface is first created and attaches it to the activity's holder;
     * a surface created again (back from the background) gets the same player, so none is left
     * unreleased.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reads the size from the field, which holds the same player as mp. A stream without video
        // reports 0 by 0, so it is prepared but not started, and the loading text stays visible.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // 开始播放视频
        if (videoHeight != 0 && videoWidth != 0) {
            mp.start();
            tv_loading.setVisibility(View.GONE);
        }
        Log.e("mediaPlayer", "onPrepared");
    }
}
