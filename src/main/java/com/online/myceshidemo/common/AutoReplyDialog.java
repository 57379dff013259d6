/*
 * Builds a bottom dialog in which a host records a voice clip or types text, then submits it as an
 * auto reply through UserApi. setContext, and optionally setCheckItem, must be called before
 * recordAndMsgShow, which wires the views. Pressing the record button runs startRecord, releasing
 * it runs stopRecord, and meanwhile the one-second tick updates the counter. The recorder, the
 * last accepted clip and the voice/text mode are fields shared by these callbacks, and submitReply
 * reads them.
 */
package com.online.myceshidemo.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.event.ReplyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 主播添加自动回复：录一段语音或写一段文字后提交。
 * checkItem 1 = 自助回复(第一个页签，默认)，2 = 自主招呼(第二个页签)。
 */
public class AutoReplyDialog {

    /**
     * 录音最长 60 秒，最短 1 秒
     */
    private static final int MAX_RECORD_SECONDS = 60;

    /**
     * Required; recordAndMsgShow does nothing while it is null.
     */
    private Context context;
    /**
     * Sent as the reply type and picks the title: 2 uses the greeting title, any other value uses
     * the reply title.
     */
    private int checkItem = 1;

    private Dialog dialog;
    /**
     * Non-null only while a take is running; startRecord and stopRecord use it to guard against a
     * double start and a double stop.
     */
    private MediaRecorder recorder;
    /**
     * File of the take in progress; it is deleted if that take is rejected as too short.
     */
    private File recordingFile;
    private long recordStartTime;
    /**
     * Path and length of the last accepted take. A rejected take leaves them unchanged, so the
     * previous clip stays playable and can still be submitted.
     */
    private String audioPath;
    private int audioSecond;
    /**
     * Chooses what submit sends: the recorded clip when true, the typed text when false.
     */
    private boolean voiceMode = true;
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private TextView tv_second;
    private TextView tv_play;
    private Button btn_record;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCheckItem(int checkItem) {
        this.checkItem = checkItem;
    }

    public void recordAndMsgShow() {
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auto_reply, null);
        dialog.setContentView(contentView);

        TextView tv_title = contentView.findViewById(R.id.auto_reply_dialog_tv_title);
        final TextView tv_voice = contentView.findViewById(R.id.auto_reply_dialog_tv_voice);
        final TextView tv_text = contentView.findViewById(R.id.auto_reply_dialog_tv_text);
        final LinearLayout ll_voice = contentView.findViewById(R.id.auto_reply_dialog_ll_voice);
        final EditText et_text = contentView.findViewById(R.id.auto_reply_dialog_et_text);
        tv_second = contentView.findViewById(R.id.auto_reply_dialog_tv_second);
        tv_play = contentView.findViewById(R.id.auto_reply_dialog_tv_play);
        btn_record = contentView.findViewById(R.id.auto_reply_dialog_btn_record);
        TextView tv_cancel = contentView.findViewById(R.id.auto_reply_dialog_tv_cancel);
        TextView tv_submit = contentView.findViewById(R.id.auto_reply_dialog_tv_submit);

        tv_title.setText(context.getString(checkItem == 2 ? R.string.auto_reply_title_hello : R.string.auto_reply_title_reply));

        tv_voice.setOnClickListener(v -> {
            voiceMode = true;
            showMode(tv_voice, tv_text, ll_voice, et_text);
        });
        tv_text.setOnClickListener(v -> {
            voiceMode = false;
            // Leaving voice mode ends a running take and releases any playback, but keeps the
            // accepted clip.
            stopRecord();
            RecordUtil.getInstance().release();
            showMode(tv_voice, tv_text, ll_voice, et_text);
        });
        showMode(tv_voice, tv_text, ll_voice, et_text);

        // Returns true to consume ACTION_DOWN; otherwise the button would not get the matching
        // ACTION_UP or ACTION_CANCEL that stops the take.
        btn_record.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopRecord();
                    break;
            }
            return true;
        });
        // Acts as a toggle: it stops playback if a clip is playing, otherwise plays the accepted
        // clip, and does nothing before one exists.
        tv_play.setOnClickListener(v -> {
            if (RecordUtil.getInstance().isPlaying()) {
                RecordUtil.getInstance().stop();
            } else if (!TextUtils.isEmpty(audioPath)) {
                RecordUtil.getInstance().play(audioPath, null);
            }
        });

        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_submit.setOnClickListener(v -> {
            // A voice submit needs an accepted clip; a text submit needs trimmed, non-blank text
            // with no emoji. If a check fails, a toast is shown and the dialog stays open.
            if (voiceMode) {
                if (TextUtils.isEmpty(audioPath)) {
                    ToastUtil.show(context.getString(R.string.auto_reply_no_voice));
                    return;
                }
                submitReply("2", audioPath, String.valueOf(audioSecond));
            } else {
                String text = et_text.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(context.getString(R.string.auto_reply_empty));
                    return;
                }
                if (EmojiFilter.containsEmoji(text)) {
                    ToastUtil.show(context.getString(R.string.auto_reply_emoji));
                    return;
                }
                submitReply("1", text, "0");
            }
        });

        // Runs on cancel and on a successful submit alike, so the microphone and player are not
        // left running once the dialog closes.
        dialog.setOnDismissListener(d -> {
            stopRecord();
            RecordUtil.getInstance().release();
        });

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The width is the screen width less the pixel value of 16dp; the 8dp bottom margin lifts
        // the dialog off the bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - CustomDialogAboutPay.dp2px(context, 16f);
        layoutParams.bottomMargin = CustomDialogAboutPay.dp2px(context, 8f);
        contentView.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void showMode(TextView tv_voice, TextView tv_text, View ll_voice, View et_text) {
        int selected = ContextCompat.getColor(context, android.R.color.black);
        int normal = 0xFF999999;
        tv_voice.setTextColor(voiceMode ? selected : normal);
        tv_text.setTextColor(voiceMode ? normal : selected);
        ll_voice.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        et_text.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts a take only when none is running and RECORD_AUDIO is granted. Without the permission,
     * an Activity context requests it with request code 0 and the method returns, so the user must
     * press again after granting; any other context only gets a failure toast.
     */
    private void startRecord() {
        if (recorder != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            } else {
                ToastUtil.show(context.getString(R.string.auto_reply_record_failed));
            }
            return;
        }
        // 正在试听的先停掉
        RecordUtil.getInstance().release();
        // Each take gets a new timestamped file in the app cache directory, so a rejected take
        // does not overwrite the accepted clip.
        recordingFile = new File(context.getCacheDir(), "auto_reply_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            // Caps the take at 60 000 ms; the recorder then reports MAX_DURATION_REACHED, and the
            // listener ends the take through stopRecord as if the button had been released.
            mediaRecorder.setMaxDuration(MAX_RECORD_SECONDS * 1000);
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord();
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            ToastUtil.show(context.getString(R.string.auto_reply_record_failed));
            return;
        }
        // Assigned only after start succeeds; this marks the take as running for the guards and
        // for tick.
        recorder = mediaRecorder;
        recordStartTime = System.currentTimeMillis();
        btn_record.setText(context.getString(R.string.auto_reply_release_end));
        tv_second.setText("0''");
        tickHandler.postDelayed(tick, 1000);
    }

    /**
     * Shows whole elapsed seconds: 2 500 ms shows 2''. It stops rescheduling itself once recorder
     * becomes null.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                tv_second.setText((System.currentTimeMillis() - recordStartTime) / 1000 + "''");
                tickHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Ends the take and decides whether to keep it. The field is cleared first, so a repeat call
     * from the max-duration listener, the text tab or the dismiss listener returns early.
     */
    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        tickHandler.removeCallbacks(tick);
        btn_record.setText(context.getString(R.string.auto_reply_hold_record));
        // Whole seconds, capped at 60. For example, 800 ms gives 0 and is rejected as too short,
        // and 61 500 ms gives 61, which is stored as 60.
        int seconds = (int) Math.min(MAX_RECORD_SECONDS, (System.currentTimeMillis() - recordStartTime) / 1000);
        boolean ok = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 按下马上松开时 stop 会抛异常，当作太短
            ok = false;
        }
        mediaRecorder.release();
        // A rejected take deletes its own file and restores the counter to the previous clip's
        // length, or to 0'' when there is none.
        if (!ok || seconds < 1) {
            recordingFile.delete();
            ToastUtil.show(context.getString(R.string.auto_reply_too_short));
            tv_second.setText(TextUtils.isEmpty(audioPath) ? "0''" : audioSecond + "''");
            return;
        }
        // Accepting makes this take the clip that play and submit use, and shows the play button.
        audioPath = recordingFile.getAbsolutePath();
        audioSecond = seconds;
        tv_second.setText(seconds + "''");
        tv_play.setVisibility(View.VISIBLE);
    }

    /**
     * 提交审核：type 为 checkItem，contentType "1" 文字 / "2" 语音(content 为录音文件)，audioSecond 为语音秒数。
     */
    private void submitReply(String contentType, String content, String audioSecond) {
        // A voice reply sends the file at content with null text; a text reply sends content as
        // the text with a null file. checkItem goes as the type.
        boolean voice = "2".equals(contentType);
        UserApi.addAutoReply(String.valueOf(checkItem), contentType, voice ? null : content,
                voice ? new File(content) : null, audioSecond, new ApiCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean empty) {
                        ToastUtil.show(data.getMsg());
                        EventBus.getDefault().post(new ReplyEvent());
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String msg, boolean isNetworkError) {
                        // A network error or an empty message shows the generic unavailable text;
                        // the dialog stays open, so the user can submit again.
                        ToastUtil.show(isNetworkError || TextUtils.isEmpty(msg) ? context.getString(R.string.auto_reply_submit_unavailable) : msg);
                    }
                });
    }
}
