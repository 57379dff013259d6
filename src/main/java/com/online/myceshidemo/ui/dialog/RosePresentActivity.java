/*
 * Full-screen notice with a description and a sure button. Pressing sure closes the screen and
 * posts RefreshRoseNumEvent so subscribers can reload the rose count. Window flags set in initData
 * let it appear over the lock screen, wake the screen and keep it on. Views are bound with
 * ButterKnife after super.onCreate, and the base hooks for network, params and state view are left
 * empty.
 */
package com.online.myceshidemo.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.event.RefreshRoseNumEvent;

import org.greenrobot.eventbus.EventBus;

public class RosePresentActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        // SHOW_WHEN_LOCKED and DISMISS_KEYGUARD put the window over the lock screen.
        // TURN_SCREEN_ON wakes the device, and KEEP_SCREEN_ON holds it awake while the window is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
    }

    @Override
    protected void initListener() {}

    @Override
    protected void onNetworkDisconnected() {}

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the light status bar mode as a side effect, and returning false reports the
        // immersion bar as off for this screen.
        StatusBarUtil.StatusBarLightMode(this,StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up tv_des and tv_sure in the current content view, so this call has to
        // run after the layout is in place.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rose_present;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // EventBus registration is off because this activity only posts events.
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // The event is still posted after finish(), since finish() only schedules the close.
        finish();
        EventBus.getDefault().post(new RefreshRoseNumEvent());
    }

}
