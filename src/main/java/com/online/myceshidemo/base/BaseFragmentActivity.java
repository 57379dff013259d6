/*
 * Abstract activity base whose onCreate fixes the order of window setup and subclass callbacks.
 * The secure flag, the no-title feature and the portrait orientation are applied before
 * super.onCreate and setContentView. After that come ButterKnife binding, an optional
 * ViewSwapController, optional immersion-bar styling, typed navigation params, and initViews,
 * initData and initListeners. A NetStateReceiver listener turns connectivity changes into a
 * dismissible network-error snackbar plus the onNetworkConnected and onNetDisconnected hooks.
 * onDestroy undoes the EventBus and receiver registrations, and onResume and onPause report the
 * page to MobclickAgent.
 */
package com.online.myceshidemo.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.online.library.net.NetChangedListener;
import com.online.library.net.NetStateReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ScreenUtil;
import com.online.library.util.SnackbarUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.swap.ViewSwapController;
import com.online.myceshidemo.data.local.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 *  FragmentActivity基类
 */
public abstract class BaseFragmentActivity<P extends Parcelable> extends FragmentActivity {

    /**
     * Set to the activity itself in onCreate; it is the same object as this.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;
    private ViewSwapController stateManager;
    /**
     * Public and assigned only when useImmersionBar returns true, so it stays null otherwise.
     */
    public ImmersionBar immersionBar;

    /**
     * Holds the snackbar from the last showNetworkError call so a later reconnect can dismiss it.
     */
    private Snackbar networkSnackbar;
    private NetChangedListener netChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and features are applied before super.onCreate and setContentView, while
        // the window's decor has not been built yet.
        updateSecureFlag();
        requestNoTitle();//必须在setContentView()之前

        //强制竖屏，放在setContentView()之前
        setPortraitOrientation();

        addWindowFlags();
        super.onCreate(savedInstanceState);

        // A layout id of 0 is rejected with IllegalArgumentException, so every subclass must
        // supply a real layout.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());//must sub impl set a layoutId
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }

        // Must come after setContentView, because ButterKnife looks its views up in the content
        // just set.
        ButterKnife.bind(this);

        context = this;
        this.layoutInflater = LayoutInflater.from(this);
        // Called after binding, so getStateView may return a bound field; a null result leaves
        // stateManager null.
        if (getStateView() != null) {
            stateManager = new ViewSwapController(getStateView());
        }

        //init statusBar,navigationBar,底部虚拟按键等
        if (useImmersionBar()) {
            setupImmersionBar();
        }

        // Unchecked cast: the params ActivityNavigator holds for this activity must really be of
        // type P, or a ClassCastException follows once the subclass uses them.
        onParamsReceived((P) ActivityNavigator.getInstance().getParams(this));
        initViews();
        initData();
        // Registration happens after initData and before initListeners, so events posted while
        // views and data are being set up are not delivered to this activity.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initListeners();

        //注册网络监听广播
        NetStateReceiver.registerNetworkStateReceiver(this);
        // When the network comes back, the error snackbar is dismissed before the subclass hook
        // runs. When it drops, the snackbar is shown first and then onNetDisconnected is called.
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                if (networkSnackbar != null) {
                    networkSnackbar.dismiss();
                }

                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnected() {
                showNetworkError();
                onNetDisconnected();
            }
        };
        // Paired with removeNetChangedListener in onDestroy, which is why the listener is kept in
        // a field.
        NetStateReceiver.setNetChangedListener(netChangedListener);
    }

    protected abstract void onParamsReceived(P params);

    protected abstract void onNetworkConnected(NetUtil.NetType netType);

    protected abstract int getLayoutId();

    protected abstract boolean useImmersionBar();

    protected abstract boolean isEventBusEnabled();

    protected abstract View getStateView();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void onNetDisconnected();

    /**
     * Sets a transparent status bar with dark icons and turns on keyboard handling with
     * SOFT_INPUT_ADJUST_RESIZE, so the content resizes when the soft keyboard opens. The keyboard
     * listener is empty, and init applies the whole configuration.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency).statusBarDarkFont(true);

        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
            }
        });
        immersionBar.init();
    }

    /**
     *  安全模式 防止截屏录屏
     */
    protected void updateSecureFlag() {
        // Read from UserPrefs once per onCreate; FLAG_SECURE keeps the window out of screenshots
        // and screen recordings, and clearing it allows capture again.
        if (UserPrefs.isScreenCaptureAllowed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button is routed to onBackPressed and reported as handled; every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     *  友盟场景页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is matched by the onPause call below, so the page's visible
        // time is measured.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // Undoes both network registrations made at the end of onCreate.
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
    }

    // 以下方法为 Activity 配置化方法----------------------

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    private void setupImmersionBar() {
        initImmersionBar();
    }

    /**
     * show no title bar
     */
    protected void requestNoTitle() {
        //去除ActionBar或者在ActionBar的对应的theme中设置不显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * set flags: keeps the screen on; no screen of this app shows over the lock screen.
     */
    protected void addWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void setPortraitOrientation() {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // 以上方法为 Activity 配置化方法------------------------------


    // 以下为提供的工具方法

    protected void showNetworkError() {
        // Anchored on the window's decor view; every call replaces the stored snackbar reference,
        // and its action opens the system network settings.
        networkSnackbar = SnackbarUtil.show(getWindow().getDecorView(),
                getString(R.string.tip_network_error),
                getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.openNetworkSettings(BaseFragmentActivity.this);
                    }
                });
    }

}
