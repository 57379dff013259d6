/*
 * Shows an incoming free-video invite: the inviter's nickname, a tip and avatar from the invite
 * data, and the default ringtone. Two seconds later it opens MakeFreeVideoActivity with the same
 * invite data and finishes. All steps go through one handler: message 2 starts the ringtone, 1
 * opens the video page and 3 stops the ringtone. Cancel drops the pending 1 and finishes, and
 * onDestroy sends 3, so the ring stops however the page ends.
 */
package com.online.myceshidemo.ui.video;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.parcelable.MakeFreeVideoParcelable;

/**
 * 对方免费视频邀请
 */
public class MakeFreeVideoInviteActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_invite;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    private MakeFreeVideoParcelable inviteData;

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // The parcelable must be a MakeFreeVideoParcelable; any other type throws
        // ClassCastException.
        inviteData = (MakeFreeVideoParcelable) parcelable;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {
        // With no invite data nothing is shown, no ring plays and the video page never opens; the
        // page stays until cancel.
        if (inviteData != null) {
            tv_nickname.setText(inviteData.nickname);
            tv_tip.setText(getString(R.string.inviting_make_free, inviteData.nickname));
            ImgUtils.load(this, inviteData.icon, iv_avatar);
            // The ringtone starts on the handler's next turn, not inside this call.
            handler.sendEmptyMessage(2);
            // Auto-opens the video page after 2000 ms unless cancel or onDestroy removes the
            // message first.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @BindView(R.id.make_free_video_invite_avatar)
    ImageView iv_avatar;

    @BindView(R.id.make_free_video_invite_nickname)
    TextView tv_nickname;

    @BindView(R.id.make_free_video_invite_tip)
    TextView tv_tip;

    @BindView(R.id.make_free_video_cancel)
    TextView tv_cancle;

    @Override
    protected void initListeners() {
        // Four views get the listener, but onClick acts only on cancel; taps on the avatar,
        // nickname and tip do nothing.
        iv_avatar.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_free_video_invite_avatar:

                break;
            case R.id.make_free_video_cancel:
                // The pending open is removed before finish, because it could otherwise still fire
                // before onDestroy runs.
                handler.removeMessages(1);
                finish();
                break;
        }
    }

    /**
     * Back is ignored, so the page ends only through cancel or the auto-open.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Set by message 2; message 3 stops it and clears it only if it is still playing.
     */
    Ringtone ringtone;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page gone within the first 2 seconds opens no video page.
        handler.removeMessages(1);
        // The stop runs as a message, after onDestroy returns.
        handler.sendEmptyMessage(3);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                        ringtone = null;
                    }
                    break;
                case 1:
                    // The video page takes over: this page finishes, and its onDestroy stops the
                    // ringtone.
                    ActivityNavigator.getInstance().startActivity(MakeFreeVideoInviteActivity.this, MakeFreeVideoActivity.class, inviteData);
                    finish();

                    break;
                case 2:
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(MakeFreeVideoInviteActivity.this, notification);
                    ringtone.play();
                    break;
            }
        }
    };
}
