/*
 * Abstract activity base that builds every screen inside the activity_base_title shell, which
 * holds a title bar and a content container. onCreate applies the window settings before
 * super.onCreate, then binds the title views, inflates the subclass layout into contentContainer
 * and sets up immersion styling. It goes on to deliver the typed navigation params, run initViews
 * and initData, create the state controller, register with EventBus and run initListeners. A
 * NetStateReceiver listener shows or dismisses a network-error snackbar and calls the subclass's
 * connectivity hooks, and onDestroy removes both registrations.
 */
package com.online.myceshidemo.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 描述：title bar 样式 Activity 基类
 */
public abstract class BaseTopBarActivity<P extends Parcelable> extends FragmentActivity {

    /**
     * Set to the activity itself in onCreate, after the content has been inflated.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;
    private ViewSwapController stateManager;
    private View stateView;
    /**
     * Filled by bindTitleViews and holds only the subclass content, so the title bar sits outside
     * it.
     */
    protected FrameLayout contentContainer;
    /**
     * Public and assigned only through initStatusBar when useImmersionBar returns true.
     */
    public ImmersionBar immersionBar;


    /**
     * Holds the latest error snackbar so a reconnect can dismiss it.
     */
    private Snackbar networkSnackbar;
    private NetChangedListener netChangedListener;

    private TextView titleView;
    private ImageView leftIcon;
    private TextView rightTextView;
    private ImageView rightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and features are set before super.onCreate and setContentView, while the
        // decor has not been built yet.
        updateSecureFlag();
        requestNoTitle();//必须在setContentView()之前

        //强制竖屏，放在setContentView()之前
        setPortraitOrientation();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_title);

        // Runs before the subclass content exists, so getTitleText is called before
        // onParamsReceived and initViews and cannot rely on values they set.
        bindTitleViews();

        // A layout id of 0 throws IllegalArgumentException after the shell is already shown, so
        // subclasses must always return a layout.
        if (getLayoutId() != 0) {
            // ButterKnife binds only the inflated content view, and the container is cleared first
            // so it holds exactly this one child.
            View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
            ButterKnife.bind(this, view);
            if (contentContainer.getChildCount() > 0) {
                contentContainer.removeAllViews();
            }
            contentContainer.addView(view);
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }

        context = this;
        layoutInflater = LayoutInflater.from(this);

        // 初始化沉浸式
        if (useImmersionBar()) {
            initStatusBar();
        }

        // Unchecked cast: the params that ActivityNavigator holds for this activity must be of
        // type P.
        onParamsReceived((P) ActivityNavigator.getInstance().getParams(this));
        initViews();
        initData();

        //状态View（ State）Manager
        if (stateView == null) {
            stateManager = new ViewSwapController(contentContainer);
        } else {
            stateManager = new ViewSwapController(stateView);
        }

        // Registered after initData, so events posted during setup are not delivered to this
        // activity.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initListeners();

        //注册网络监听广播
        NetStateReceiver.registerNetworkStateReceiver(this);
        // On reconnect the error snackbar is dismissed and onNetworkConnected runs. On disconnect
        // the snackbar is shown before onNetDisconnected runs.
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
        NetStateReceiver.setNetChangedListener(netChangedListener);
    }

    protected abstract void onParamsReceived(P params);

    protected abstract void onNetworkConnected(NetUtil.NetType netType);

    protected abstract int getLayoutId();

    protected abstract boolean useImmersionBar();

    protected abstract String getTitleText();

    protected abstract boolean isEventBusEnabled();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void onNetDisconnected();

    /**
     *  安全模式 防止截屏录屏
     */
    protected void updateSecureFlag() {
        // Read from UserPrefs once per onCreate; FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        if (UserPrefs.isScreenCaptureAllowed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     *  友盟场景页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so each visit to this page is timed.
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

    /**
     *  以下方法为 Activity 配置化方法
     */

    /**
     * statusBar
     */
    private void initStatusBar() {
        initImmersionBar();
    }

    /**
     * init immersionBar
     */
    protected void initImmersionBar() {
        // Sets a transparent status bar with dark icons and resizes the content for the soft
        // keyboard; the keyboard listener does nothing, and init applies the settings.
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
     * Looks up the shell's title views by id, because ButterKnife is bound only to the content
     * view. The left icon closes the activity directly rather than going through onBackPressed.
     */
    private void bindTitleViews() {
        titleView = findViewById(R.id.activity_base_tv_title);
        leftIcon = findViewById(R.id.activity_base_iv_left);
        rightTextView = findViewById(R.id.activity_base_tv_right);
        rightIcon = findViewById(R.id.activity_base_iv_right);
        contentContainer = findViewById(R.id.activity_base_content);

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null or empty title leaves the shell layout's default text.
        if (!TextUtils.isEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        }
    }

    /**
     * request no title
     */
    protected void requestNoTitle() {
        //去除ActionBar或者在ActionBar的对应的theme中设置不显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setPortraitOrientation() {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     *  以下为提供的工具方法
     */

    protected void showNetworkError() {
        // Each call replaces the stored snackbar reference; its action button opens the system
        // network settings.
        networkSnackbar = SnackbarUtil.show(getWindow().getDecorView(),
                getString(R.string.tip_network_error),
                getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.openNetworkSettings(BaseTopBarActivity.this);
                    }
                });
    }

}
