/*
 * Full-screen player for a short video, reached through the route /common/short_player.
 * onParamsReceived runs ARouter injection to fill videoParams from the Intent. initData then
 * checks it: it either shows an error toast and finishes, or starts a looping CustomVideoPlayer on
 * videoParams.videoUrl. This relies on onParamsReceived running before initData; otherwise
 * videoParams is still null and the screen closes at once.
 */
package com.online.myceshidemo.ui.detail;

import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.Logger;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.view.CustomVideoPlayer;

@Route(path = "/common/short_player")
public class ShortPlayActivity extends BaseFragmentActivity {

    //播放器
    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;

    //视频播放参数
    @Autowired(name = "videoParams")
    NavigationParams.ShortVideoParams videoParams;


    /**
     * The Parcelable argument is ignored. The values come from the Intent extras through ARouter's
     * autowiring instead.
     */
    @Override
    protected void onParamsReceived(Parcelable params) {
        ArouterNavigator.inject(this);
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_play;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // A null here covers both a missing extra and a missing SerializationService, because in
        // either case the injector leaves the field unset. The early return keeps the player from
        // being started after finish().
        if (videoParams == null) {
            ToastUtil.show("参数错误！");
            finish();
            return;
        }
        Logger.d("视频参数：" + videoParams.toString());
        videoPlayer.setLooping(true);
        videoPlayer.initPlayer();
        // Only videoUrl is used for playback. The rest of the params object is only logged above.
        videoPlayer.setVideoSource(videoParams.videoUrl);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
