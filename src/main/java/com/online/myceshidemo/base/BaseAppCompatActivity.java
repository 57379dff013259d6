/*
 * Abstract base activity that prepares the window, layout, view binding, optional immersion bar,
 * event bus and network listener in onCreate. It then calls the subclass hooks in a fixed order:
 * onParamsReceived, initData, initView and initListener. Loading, empty and error views
 * temporarily replace the target view through ViewSwapController, and a Snackbar appears when
 * connectivity drops. It also hosts an incoming-call popup: showCallPopup fills caller data from
 * stored JSON, shows the popup after 2 s and arms a 50 s timeout on timeoutHandler. Accept, refuse
 * and timeout each report a status through sendCallStatus, and the shared autoMessageEnabled flag
 * decides whether the timeout reports anything.
 */
package com.online.myceshidemo.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.online.library.net.NetChangedListener;
import com.online.library.net.NetStateReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.library.util.ScreenUtil;
import com.online.library.util.SnackbarUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.swap.ViewSwapController;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RingManage;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.NettyMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基础类
 *
 */

public abstract class BaseAppCompatActivity<P extends Parcelable> extends AppCompatActivity {

    /**
     * Stays null when getStateTargetView returns null during onCreate; showLoading, showEmpty and
     * showError then do nothing.
     */
    private ViewSwapController stateViewManager;
    protected Context activityContext;
    protected LayoutInflater layoutInflater;

    /**
     * The same instance is passed to setNetChangedListener in onCreate and to
     * removeNetChangedListener in onDestroy, so it must not be replaced in between.
     */
    private NetChangedListener netChangedListener;
    /**
     * Only the most recent Snackbar from showNetworkError is kept; the connect callback dismisses
     * that one, and any earlier Snackbar is no longer referenced.
     */
    private Snackbar networkSnackbar;

    //沉浸式标题栏
    public ImmersionBar immersionBar;

    /**
     * 来电弹窗、弹窗布局、
     */
    private PopupWindow incomingCallPopup;
    /**
     * These views are looked up once in initPopupWindow; fillCallerInfo rewrites their text, image
     * and click listeners for each new call.
     */
    private TextView acceptTextView;
    private TextView refuseTextView;
    private ImageView avatarImageView;
    private TextView nicknameTextView;
    private TextView videoOrVoiceTextView;

    /**
     * Filled in onCreate as display pixels multiplied by density; for example 1080x1920 at density
     * 2.5 gives 2700x4800. showCallPopup uses only screenHeightPx to choose the popup's vertical
     * offset.
     */
    private int screenWidthPx;
    private int screenHeightPx;
    /**
     * Starts true, is cleared by accept, refuse and dismissCallPopup, and is reset to true by each
     * showCallPopup; only the timeout message reads it.
     */
    private boolean autoMessageEnabled = true;
    /**
     * Created on the thread that builds the activity. It handles only what == 2, which
     * showCallPopup posts 50000 ms after a show request (replacing an earlier call's). It closes
     * the popup and the ring, then reports status "3" to the saved caller unless the call was
     * answered (autoMessageEnabled cleared).
     */
    private Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {//超时

                if (incomingCallPopup != null) {
                    incomingCallPopup.dismiss();
                    // Stores the current time minus 60000 ms, the same value that accept and
                    // refuse store when they close the popup.
                    InitDataPrefs.saveYejiaoTime(System.currentTimeMillis() - 60000);
                }
                RingManage.getInstance().closeRing();
                // Accept, refuse and dismissCallPopup set this to false; showCallPopup sets it back
                // to true for the next call.
                if (autoMessageEnabled) {//开启自动发送消息
                    // The caller is parsed from the stored JSON when the timeout fires rather than
                    // captured at show time, so the report goes to whichever message is saved at
                    // that moment.
                    String yejiaoJson = InitDataPrefs.getYejiaoJson();
                    if (!TextUtils.isEmpty(yejiaoJson)) {
                        Logger.d("handleMessage: 页眉自动消息的情况---------------------------------------------" + TimeUtils.isCallPending());
                        Gson gson = new Gson();
                        NettyMessage nettyMessage = gson.fromJson(yejiaoJson, NettyMessage.class);
                        if (nettyMessage != null) {
                            // Status "3" is the timeout report, in contrast to "1" for accept and
                            // "2" for refuse in fillCallerInfo.
                            sendCallStatus(String.valueOf(nettyMessage.getSendUserId()), "3");
                        }
                    }
                }

            }
        }
    };

    /**
     * 接收启动参数
     */
    protected abstract void onParamsReceived(P params);

    protected abstract void onNetworkChanged(NetUtil.NetType type);

    protected abstract void onNetworkDisconnected();

    /**
     * onCreate throws IllegalArgumentException when this returns 0; it is called twice there, so
     * it must return the same id both times.
     */
    protected abstract int getLayoutId();

    /**
     * Read once in onCreate after setContentView, so it may return a view from the layout;
     * showCallPopup also passes it as the anchor to showAtLocation.
     */
    protected abstract View getStateTargetView();

    /**
     * Runs after onParamsReceived and before initView, so the received parameters are already
     * available to it.
     */
    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * 是否启用沉浸式状态栏
     */
    protected abstract boolean isImmersionBarEnabled();

    /**
     * 是否使用 eventBus
     */
    protected abstract boolean isEventBusEnabled();

 /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        // A transparent status bar with dark icons; keyboardEnable together with
        // SOFT_INPUT_ADJUST_RESIZE lets the library resize the content when the soft keyboard
        // opens.
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.transparency)
                .statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The callback is empty, so keyboard changes have no effect beyond the resize.
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
                //键盘回调
            }
        });
        // init applies the configuration above, so any further bar setting must come before this
        // call.
        immersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags, the no-title feature and orientation are set before super.onCreate and
        // setContentView, because requestWindowFeature must be called before content is added.
        applySecureFlag();
        requestNoTitle();
        lockPortrait();
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {//设置主布局文件
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }
        //使用ButterKnife插件的注入方式
        ButterKnife.bind(this);

        // layoutInflater has to exist before initPopupWindow and the show* methods, which all
        // inflate through it.
        activityContext = this;
        layoutInflater = LayoutInflater.from(this);
        // ViewSwapController is created only when the subclass supplies a target view.
        if (getStateTargetView() != null) {//状态视图切换的目标view
            stateViewManager = new ViewSwapController(getStateTargetView());
        }
        //判断是否 需要启用沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBarIfEnabled();

        }

        //获取传递的值
        onParamsReceived((P) ActivityNavigator.getInstance().getParams(this));

        //初始化数据和view
        initData();
        // initView runs after initData, and initListener runs last, after EventBus registration,
        // so listeners can rely on both.
        initView();
        //开启事件总线
        if (isEventBusEnabled()) {
            // onDestroy unregisters only if isEventBusEnabled returns the same value then, so the
            // return value must stay constant for the activity's lifetime.
            EventBus.getDefault().register(this);
        }
        //初始化事件函数
        initListener();

        // Every activity registers the receiver here and unregisters it in onDestroy.
        NetStateReceiver.registerNetworkStateReceiver(this);
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                // The check is needed because the reference is null until the network has dropped
                // at least once.
                if (networkSnackbar != null) {
                    networkSnackbar.dismiss();
                }
                onNetworkChanged(type);
            }

            @Override
            public void onNetDisConnected() {
                // The Snackbar is shown before the subclass's onNetworkDisconnected hook runs.
                showNetworkError();
                onNetworkDisconnected();
            }

        };
        NetStateReceiver.setNetChangedListener(netChangedListener);
        // The popup is built once per activity, after layoutInflater is set, and is only filled
        // and shown later by showCallPopup.
        initPopupWindow();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        // The product is truncated to int; screenWidthPx is computed but not read anywhere in this
        // class.
        screenWidthPx = (int) (widthPixels * density);
        screenHeightPx = (int) (heightPixels * density);

    }

    /**
     * 初始化沉浸式
     */
    private void initImmersionBarIfEnabled() {
        initImmersionBar();
    }

    /**
     * 是否允许截屏
     */
    protected void applySecureFlag() {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings; it is set
        // whenever the preference disallows screenshots and cleared otherwise.
        if (UserPrefs.isScreenshotAllowed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    protected void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * Protected, so a subclass can override it to allow rotation; it runs before super.onCreate.
     */
    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button acts like the back key; every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistration runs after super.onDestroy; the popup and any pending timeout message are
        // not cleared here.
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);//退出时，移除监听器

    }


    /**
     * A new view is inflated on every call; with loading false the target view is restored and
     * loadingMsg is ignored, and an empty message keeps the layout's default text.
     */
    protected void showLoading(boolean loading, String loadingMsg) {
        View loadingView = layoutInflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(loadingMsg)) {
            ((TextView) loadingView.findViewById(R.id.common_loading_msg)).setText(loadingMsg);
        }
        showStateView(loading, loadingView);
    }

    /**
     * The click listener goes on the R.id.common_empty view, typically so the user can retry; a
     * null listener leaves that view without one.
     */
    protected void showEmpty(boolean empty, String emptyMsg, View.OnClickListener listener) {
        View emptyView = layoutInflater.inflate(R.layout.common_empty, null);
        if (!TextUtils.isEmpty(emptyMsg)) {
            ((TextView) emptyView.findViewById(R.id.common_empty_msg)).setText(emptyMsg);
        }
        if (listener != null) {
            emptyView.findViewById(R.id.common_empty).setOnClickListener(listener);
        }
        showStateView(empty, emptyView);
    }

    /**
     * 来电弹窗 数据
     */
    protected void fillCallerInfo() {
        // When the stored JSON is empty or parses to null, the popup keeps the previous call's
        // name, avatar and listeners, or none at all if there was no earlier call.
        String yejiaoJson = InitDataPrefs.getYejiaoJson();
        if (!TextUtils.isEmpty(yejiaoJson)) {
            Gson gson = new Gson();
            final NettyMessage message = gson.fromJson(yejiaoJson, NettyMessage.class);
            if (message != null) {
                nicknameTextView.setText(message.getSendUserName());
                ImgUtils.loadCircle(activityContext, message.getSendUserIcon(), avatarImageView);
                refuseTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving the time and clearing autoMessageEnabled happen only when the
                        // popup exists, whereas the refuse report and closing the ring always
                        // happen.
                        if (incomingCallPopup != null) {
                            incomingCallPopup.dismiss();
                            autoMessageEnabled = false;
                            InitDataPrefs.saveYejiaoTime(System.currentTimeMillis() - 60000);
                        }
                        //--------逻辑操作， 发送拒绝状态---------------
                        sendCallStatus(String.valueOf(message.getSendUserId()), "2");
                        RingManage.getInstance().closeRing();
                    }
                });

                // Accept closes the popup and the ring, ends the call's time as refuse does, reports
                // status "1" and stops the automatic timeout report.
                acceptTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dismissCallPopup already clears autoMessageEnabled, so the assignment
                        // after the report repeats that state.
                        dismissCallPopup();
                        InitDataPrefs.saveYejiaoTime(System.currentTimeMillis() - 60000);
                        //给来电人发送接听的消息
                        CallPluginHelper.sendVideoCallInvite(message.getSendUserId() + "", message.getSendUserName(), message.getSendUserIcon());
                        InitDataPrefs.saveYejiaoInviteString(1);
                        //发送消息结果 给对方------------------------
                        sendCallStatus(String.valueOf(message.getSendUserId()), "1");
                        autoMessageEnabled = false;
                    }
                });


            }


        }
    }

    /**
     * 创建PopupWindow
     * <p>
     * 初始化来电弹窗
     */
    private void initPopupWindow() {
        // The popup's child views are cached in fields so fillCallerInfo can update them without
        // inflating again.
        View popupView = layoutInflater.inflate(R.layout.common_popu_window, null);
        acceptTextView = popupView.findViewById(R.id.base_activity_popu_tv_accept);
        refuseTextView = popupView.findViewById(R.id.base_activity_popu_tv_refuse);
        avatarImageView = popupView.findViewById(R.id.base_activity_popu_iv_avatar);
        nicknameTextView = popupView.findViewById(R.id.base_activity_popu_tv_nickname);
        videoOrVoiceTextView = popupView.findViewById(R.id.base_activity_popu_tv_video_or_voice);


        //参数2,3：指明popupWindow的宽度和高度------------------------
        incomingCallPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置弹窗以外可点击------------------------
        popupView.setFocusable(false);
        // The constructor passes focusable true, but setFocusable(false) overrides it, so touches
        // and keys outside the popup still reach the activity.
        popupView.setFocusableInTouchMode(false);
        incomingCallPopup.setFocusable(false);
    }

    /**
     * 展示来电弹窗
     */
    protected void showCallPopup(boolean show) {
        // Calling with false does nothing; closing the popup is done through dismissCallPopup.
        if (show) {
            // Caller data is bound right away, but the popup appears 2000 ms later on a Handler
            // tied to the calling thread's looper.
            fillCallerInfo();

            if (incomingCallPopup != null) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Both conditions are checked when the delayed task runs; if either fails,
                        // neither popup nor ring appears, but the 50 s timeout is still armed and
                        // will report.
                        if (!isFinishing() && UserPrefs.canShowCallPopup()) {
                            // 显示PopupWindow
                            if (screenHeightPx == 2416) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 380);
                            }
                            if (screenHeightPx == 2560) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 450);
                            }
                            if (screenHeightPx == 4709) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 580);
                            }
                            if (screenHeightPx == 5040) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 680);
                            }
                            if (screenHeightPx == 5760) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 650);
                            }
                            // Strict comparisons in this chain exclude the exact boundary values,
                            // which the equality checks above already handle, so the popup is
                            // never shown twice.
                            if (screenHeightPx < 2416) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 360);
                            } else if (screenHeightPx > 2416 && screenHeightPx < 2560) {

                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 430);
                            } else if (screenHeightPx > 2560 && screenHeightPx < 4709) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 520);
                            } else if (screenHeightPx > 4709 && screenHeightPx < 5040) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 620);
                            } else if (screenHeightPx > 5040 && screenHeightPx < 5760) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 630);
                            } else if (screenHeightPx > 5760) {
                                incomingCallPopup.showAtLocation(
                                        getStateTargetView(),

                                        Gravity.CENTER,
                                        0, 680);
                            }
                            //弹窗后，开启铃声-----------------------------
                            RingManage.getInstance().openRing();
                        }
                    }
                }, 2000);
                //50秒后超时
                autoMessageEnabled = true;
                // Removing any queued message first restarts the 50000 ms countdown for each new
                // call, so only the latest call's timeout fires.
                timeoutHandler.removeMessages(2);
                timeoutHandler.sendEmptyMessageDelayed(2, 50000);
            }
        }

    }


    /**
     * Any pending timeout message stays queued. When it fires it only closes the popup and ring
     * again, because autoMessageEnabled is now false; a new showCallPopup replaces it.
     */
    protected void dismissCallPopup() {
        if (incomingCallPopup != null) {
            incomingCallPopup.dismiss();
        }
        RingManage.getInstance().closeRing();
        autoMessageEnabled = false;
    }

    /**
     * Works like showEmpty with the error layout, R.id.common_error_msg and R.id.common_error.
     */
    protected void showError(boolean error, String errorMsg, View.OnClickListener listener) {
        View errorView = layoutInflater.inflate(R.layout.common_error, null);
        if (!TextUtils.isEmpty(errorMsg)) {
            ((TextView) errorView.findViewById(R.id.common_error_msg)).setText(errorMsg);
        }
        if (listener != null) {
            errorView.findViewById(R.id.common_error).setOnClickListener(listener);
        }
        showStateView(error, errorView);
    }

    /**
     * swap puts toView in the target view's place and restore brings the target back; calls before
     * a target exists are ignored.
     */
    private void showStateView(boolean show, View toView) {
        if (stateViewManager != null) {
            if (show) {
                stateViewManager.swap(toView);
            } else {
                stateViewManager.restore();
            }
        }
    }

    protected void showNetworkError() {
        // Each disconnect creates a new Snackbar whose action opens the settings screen, and the
        // field is overwritten with it.
        networkSnackbar = SnackbarUtil.show(getWindow().getDecorView(),
                getString(R.string.tip_network_error), getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenUtil.openSettings(BaseAppCompatActivity.this);
                    }
                });
    }

    /**
     * Static, with the current user from UserPrefs as sender and the fixed type "8"; both the
     * result and the error callbacks are empty, so failures are not retried or reported.
     */
    private static void sendCallStatus(String userId, String status) {
        UserApi.reportCallStatus(UserPrefs.getUserId(), userId, "8", status, new ApiCallback() {
            @Override
            public void onResult(Object model, boolean empty) {
                handleResult((BaseModel) model, empty);
            }

            public void handleResult(BaseModel model, boolean empty) {


            }

            @Override
            public void onError(String msg, boolean isNetworkError) {

            }
        });
    }


}
