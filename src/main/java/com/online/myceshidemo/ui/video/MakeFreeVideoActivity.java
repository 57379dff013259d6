/*
 * Plays the remote party's video full screen while a local camera preview floats above it, with a
 * call timer, a mute toggle, a camera switch and a chat list that only this page adds to.
 * onParamsReceived stores the invite data before initViews runs. initViews starts playback and the
 * timer, then initView registers the surface callback, so the camera opens only when
 * surfaceCreated fires. The camera methods share camera, surfaceHolder, cameraId, currentFacing
 * and displayRotation. The page ends on the exit button, when the video completes, or in onPause;
 * each path releases the camera and finishes.
 */
package com.online.myceshidemo.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.RingManage;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.customload.FullScreenVideoView;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.VideoMsg;
import com.online.myceshidemo.parcelable.MakeFreeVideoParcelable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 免费视频聊天页面
 */
public class MakeFreeVideoActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {


    @BindView(R.id.make_free_video_activity_iv_switch)
    ImageView iv_switch;

    @BindView(R.id.make_free_video_activity_iv_exit)
    ImageView iv_exit;
    @BindView(R.id.make_free_video_activity_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.make_free_video_activity_iv_close_voice)
    ImageView iv_close_voice;
    @BindView(R.id.make_free_video_activity_rl_root)
    RelativeLayout mroot;

    @BindView(R.id.make_free_video_activity_videoview)
    FullScreenVideoView videoView;
    /**
     * Index handed to Camera.open when the surface is created. It starts at 1 and is overwritten
     * by openCameraFacing on each switch, so a recreated surface reopens the last camera chosen.
     * openCamera also picks its orientation path by this field.
     */
    int cameraId = 1;

    @BindView(R.id.make_free_video_activity_surfaceview)
    SurfaceView video_local;
    Camera camera;
    /**
     * Starts as back-facing even though index 1 is opened first, so the first switch tap takes the
     * back-facing branch of switchCamera.
     */
    int currentFacing = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Written by updateDisplayRotation and passed to setDisplayOrientation for the index-1 path
     * and for front-facing switches.
     */
    int displayRotation;
    /**
     * 相机的方向
     */
    int cameraOrientation;
    /**
     * Set in surfaceCreated and surfaceChanged. openCamera and openCameraFacing bind the preview
     * to it, so neither should run before the surface exists.
     */
    SurfaceHolder surfaceHolder;
    PowerManager powerManager = null;
    /**
     * Created in initView, acquired in onResume and released in onPause, so it is held only while
     * the page is in the foreground.
     */
    PowerManager.WakeLock wakeLock = null;
    @BindView(R.id.make_free_video_activity_btn_send)
    Button btn_send;
    @BindView(R.id.make_free_video_activity_et_input)
    EditText et_content;
    @BindView(R.id.make_free_video_activity_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.make_free_video_activity_chat_list)
    RecyclerView recyclerview;
    private MsgListAdapter msgAdapter;
    /**
     * Mirrors the mute button; true matches the unmuted playback at start.
     */
    private boolean voiceOn = true;
    private MediaPlayer mediaPlayer;
    /**
     * Null when no parcelable arrived; then nothing plays and no timer starts, but the camera
     * preview and chat list are still set up.
     */
    private MakeFreeVideoParcelable inviteData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_video;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // The parcelable must be a MakeFreeVideoParcelable; any other type throws
        // ClassCastException here.
        inviteData = (MakeFreeVideoParcelable) parcelable;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateView() {
        return mroot;
    }

    @Override
    protected void initViews() {
        if (inviteData != null) {
            AudioManager audioManager = (AudioManager) MakeFreeVideoActivity.this.getSystemService(AUDIO_SERVICE);
            // Raises the music stream to its maximum before playback; flag 0 shows no volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            Uri uri = Uri.parse(inviteData.videoUrl);
            videoView.setOnCompletionListener(new VideoCompletionListener());
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            // The remote video stays below, while initView puts the local surface on top, so the
            // preview draws over the video.
            videoView.setZOrderOnTop(false);
            videoView.start();
            mediaPlayer = MediaPlayer.create(this, uri);
            // The first timer tick is posted 2 seconds after playback starts. From then on each
            // tick posts the next one 1 second later. Posted on timerHandler, so onPause drops
            // this starter too.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerHandler.sendEmptyMessage(1);
                }
            }, 2 * 1000);
        }
        // Runs whether or not invite data arrived.
        RingManage.getInstance().closeRing();


        // Must run after videoView is set up. Registering the surface callback here is what later
        // triggers surfaceCreated and the camera open.
        initView();
    }

    @Override
    protected void initListeners() {
        iv_switch.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_close_voice.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // The background also listens, so tapping outside the input bar closes it.
        mroot.setOnClickListener(this);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    private InputMethodManager inputMethodManager;

    private void initView() {

        SurfaceHolder holder = video_local.getHolder();
        holder.addCallback(MakeFreeVideoActivity.this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A transparent format with setZOrderOnTop(true) lets the preview surface float over the
        // full-screen video.
        holder.setFormat(PixelFormat.TRANSPARENT);
        video_local.setZOrderOnTop(true);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen at full brightness while held. It is only acquired in
        // onResume, not here.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        msgAdapter = new MsgListAdapter(this, R.layout.item_video_msg_list);
        recyclerview.setAdapter(msgAdapter);
    }

    /**
     * Debounces the exit button: a tap within 1000 ms of the last accepted one is ignored.
     * Example: a tap at 5000 ms is accepted; one at 5600 ms gives 600, which is not above 1000, so
     * it is dropped.
     */
    private long lastExitClickTime = 0;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_free_video_activity_iv_switch:
                switchCamera();


                break;
            case R.id.make_free_video_activity_iv_exit:
                if (System.currentTimeMillis() - lastExitClickTime > 1000) {
                    lastExitClickTime = System.currentTimeMillis();
                    releaseCamera();
                    isActive = false;
                    finish();
                    // Fills the format argument with an empty string; the completion listener
                    // fills it with other_person instead.
                    Toast.makeText(this, getString(R.string.leave_room_make_free, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.make_free_video_activity_iv_msg:
                // Message mode shows the input bar and hides the message and mute buttons; a tap
                // on the root layout reverses all three.
                rl_bottom.setVisibility(View.VISIBLE);
                iv_msg.setVisibility(View.GONE);
                iv_close_voice.setVisibility(View.GONE);
                break;
            case R.id.make_free_video_activity_iv_close_voice:

                if (voiceOn) {
                    voiceOn = false;
                    // The volume goes to the VideoView's internal player through reflection. The
                    // icon and voiceOn change even if that call fails.
                    setVideoViewVolume(0, videoView);
                    iv_close_voice.setImageResource(R.drawable.vioce_close);
                } else {
                    voiceOn = true;
                    setVideoViewVolume(10, videoView);
                    iv_close_voice.setImageResource(R.drawable.vioce_open);
                }

                break;
            case R.id.make_free_video_activity_rl_root:
                rl_bottom.setVisibility(View.GONE);
                iv_msg.setVisibility(View.VISIBLE);
                iv_close_voice.setVisibility(View.VISIBLE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.make_free_video_activity_btn_send:
                // The text is trimmed, so input of only spaces is dropped. A message is added only
                // to the local list, as type 0 with the saved nickname, and the list then scrolls
                // to its last row.
                String content = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    et_content.setText("");
                    List<VideoMsg> videoMsgs = new ArrayList<>();
                    videoMsgs.add(new VideoMsg(UserPrefs.getNickname(), content, 0));
                    msgAdapter.appendToList(videoMsgs);
                    recyclerview.scrollToPosition(msgAdapter.getItemCount() - 1);
                }
                break;
        }
    }

    /**
     * Releases any open camera, opens cameraIndex and sets continuous focus only for index 0.
     * Orientation comes from updateDisplayRotation when cameraId is 1; otherwise it is a fixed 270
     * on API 24+ and 90 below. It then binds the preview to surfaceHolder, starts it and unlocks.
     * Any exception prints and releases, so camera ends null unless the release itself failed.
     */
    private void openCamera(final int cameraIndex) {
        if (null != camera) {
            releaseCamera();
        }
        try {
            camera = Camera.open(cameraIndex);
            if (camera == null) return;
            // The camera is locked while it is configured and unlocked after the preview starts.
            // releaseCamera locks it again before release.
            camera.lock();
            Camera.Parameters parameters = camera.getParameters();
            if (cameraIndex == 0) {//后置摄像头
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.cancelAutoFocus();
            }
            camera.setParameters(parameters);
            if (cameraId == 1) {
                updateDisplayRotation();
                camera.setDisplayOrientation(displayRotation);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    camera.setDisplayOrientation(270);
                } else {
                    camera.setDisplayOrientation(90);
                }
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.unlock();
        } catch (Exception e) {
            // 摄像头打开失败
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * 释放资源
     */
    private void releaseCamera() {
        // Does nothing when camera is null, so calling it twice is harmless. If any step throws,
        // the exception is printed and camera keeps its old reference.
        try {
            if (camera != null) {
                // Clears the preview callback before stopping, so no frame callback arrives after
                // release.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Opens the camera only once a surface exists to preview on.
        openCamera(cameraId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only records the holder; a size change does not restart the preview.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview target is going away, so the camera is released with it.
        releaseCamera();
    }

    /**
     * Scans cameras in index order for the first one whose facing matches the wanted branch.
     * currentFacing then holds the facing the next tap will open. Example: starting at BACK, tap
     * one opens the first back-facing camera at 90° and stores FRONT; tap two opens the first
     * front-facing camera with the computed rotation and stores BACK. With no matching camera
     * nothing changes. Any exception, including a failing Camera.open below, ends the scan.
     */
    public void switchCamera() {
        final CameraInfo info = new CameraInfo();
        final int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            try {
                Camera.getCameraInfo(i, info);
                if (currentFacing == CameraInfo.CAMERA_FACING_FRONT) {
                    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        updateDisplayRotation();
                        openCameraFacing(i, CameraInfo.CAMERA_FACING_BACK, displayRotation);
                        return;
                    }
                } else if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                    openCameraFacing(i, CameraInfo.CAMERA_FACING_FRONT, 90);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Locks and releases the current camera, then opens index and sets its orientation and preview
     * display; an IOException there is only printed. It stores facing, starts the preview and
     * records index in cameraId, so a recreated surface reopens this camera, then unlocks.
     */
    private void openCameraFacing(int index, int facing, int displayOrientation) {
        if (camera != null) {
            camera.lock();
        }
        releaseCamera();
        camera = Camera.open(index);
        try {
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        currentFacing = facing;
        camera.startPreview();
        cameraId = index;
        camera.unlock();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 初始化相机的显示方向
     */
    private void updateDisplayRotation() {
        // Reads the info of camera index 1 whichever camera is open, and stores that camera's
        // orientation as well.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(1, info);
        int degrees = computeScreenRotation(this);

        int displayRotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置
            displayRotation = (info.orientation + degrees) % 360;
            displayRotation = (360 - displayRotation) % 360; // compensate the mirror
        } else {
            // 后置
            displayRotation = (info.orientation - degrees + 360) % 360;
        }
        cameraOrientation = info.orientation;
        this.displayRotation = displayRotation;
    }

    /**
     * 获取当前屏幕的旋转角度
     */
    private int computeScreenRotation(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int orientation = defaultDisplay.getRotation();
        switch (orientation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Back does nothing; the page is left through the exit button, video completion or onPause.
     */
    @Override
    public void onBackPressed() {
    }

    private boolean isActive = true;

    /**
     * Each message adds one second, shows the total and posts the next message 1000 ms later. The
     * chain runs until removeCallbacksAndMessages(null) clears it. It is built without a Looper,
     * so it uses the looper of the thread creating the activity.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds++;
            tv_time.setText(Util.convertSecondsToString(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    @BindView(R.id.make_free_video_activity_tv_video_time)
    TextView tv_time;
    /**
     * Starts at 0, so the first tick shows 1.
     */
    private int elapsedSeconds;

    /**
     * Leaving the foreground ends the call: the wake lock from onResume is released, the camera
     * freed, the timer chain cleared and the page finished. The second releaseCamera does nothing
     * once the first has cleared camera.
     */
    @Override
    protected void onPause() {
        super.onPause();

        wakeLock.release();
        releaseCamera();
        timerHandler.removeCallbacksAndMessages(null);


        releaseCamera();

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired without a timeout; only onPause releases it.
        wakeLock.acquire();

    }

    /**
     * The player MediaPlayer.create prepared for the remote video is released with the page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reads the private mMediaPlayer field declared by android.widget.VideoView from the given
     * view and sets both channels to volume. Any failure, such as a missing field, a null player
     * or a view of another type, is printed and leaves the volume unchanged.
     */
    private void setVideoViewVolume(float volume, Object videoview) {
        try {
            Class<?> videoviewclass = Class.forName("android.widget.VideoView");
            Field mMediaPlayerField = videoviewclass.getDeclaredField("mMediaPlayer");
            mMediaPlayerField.setAccessible(true);
            MediaPlayer musicPlayer = (MediaPlayer) mMediaPlayerField.get(videoview);
            musicPlayer.setVolume(volume, volume);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the remote video ends it shows that the other person left, stops the timer, releases
     * the camera and finishes.
     */
    private class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, getString(R.string.other_person)), Toast.LENGTH_SHORT).show();
            timerHandler.removeCallbacksAndMessages(null);
            releaseCamera();
            finish();
        }
    }
}
