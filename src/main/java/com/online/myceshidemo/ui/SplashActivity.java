/*
 * Entry screen that decides where a launch goes: it either shows the register panel, or checks
 * permissions, stores a platform profile and tries an automatic login that forwards to the label
 * page or the home screen. initViews drives the start: it may finish a duplicate launcher
 * instance, starts a background OAID fetch, then branches on the type of the received
 * ListParcelable. Login first tries the stored mobile and password, and otherwise falls back to
 * the register page or the register panel. A RegisterEvent starts a second path on a background
 * thread: download the image at the stored URL, rename it, save its path, then log in with the
 * stored login token.
 */
package com.online.myceshidemo.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionManager;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextUtils;
import com.online.library.util.NetworkUtils;
import com.online.library.util.ScreenUtil;
import com.online.library.util.Logger;
import com.online.library.util.ThreadUtils;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.AppConstants;
import com.online.myceshidemo.R;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.MiitHelper;
import com.online.myceshidemo.common.ResourceHelper;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.AnchorPrefs;
import com.online.myceshidemo.data.local.BeanPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.HostInfo;
import com.online.myceshidemo.data.model.Login;
import com.online.myceshidemo.data.model.PlatformInfo;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.event.RegisterEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.view.DialogLoading;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseFragmentActivity {

    @BindView(R.id.video_view)
    VideoView videoView;
    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.splash_weixin)
    LinearLayout splashWeixin;
    @BindView(R.id.splash_phone)
    LinearLayout splashPhone;
    @BindView(R.id.register)
    LinearLayout register;
    /**
     * Set only on the all-granted branch of checkPermissions; reportPlatformInfo reads it to
     * choose between the IMSI and the Android ID, so on the denied branch it stays false.
     */
    private boolean phonePermissionGranted;

    /**
     * Replaced by each showLoadingDialog call; dismissLoadingDialog clears it only when the dialog
     * was showing.
     */
    private DialogLoading loadingDialog;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.iv_fjmj_bg)
    ImageView iv_fjmj_bg;
    @BindView(R.id.rl_register)
    RelativeLayout rl_register;
    /**
     * Null when the screen was started without params; initViews checks its type, and autoLogin
     * uses its presence to choose between NewRegistActivity and the register panel.
     */
    private ListParcelable parcelableExtra;

    @Override
    protected boolean useImmersionBar() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // The cast assumes the params are a ListParcelable; any other Parcelable type throws
        // ClassCastException here.
        parcelableExtra = (ListParcelable) parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initViews() {
        // When another activity already roots this task and the intent is the launcher's
        // MAIN/LAUNCHER one, the app is already running, so this extra splash finishes before its
        // views are bound and nothing else in initViews runs.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        ButterKnife.bind(this);

        // Started before the branch below, so the OAID fetch runs whether or not the register
        // panel is shown.
        fetchOaid();
        // With type 1 the register panel fades in over the splash image, and no permission check,
        // platform report or auto-login takes place.
        if (parcelableExtra != null && parcelableExtra.type == 1) {
            animateRegisterIn();
            rl_register.setVisibility(View.VISIBLE);
            iv_fjmj_bg.setVisibility(View.VISIBLE);
            showSplashImage();
        } else {
            initScreenSize();
            // Without a network only a toast is shown and nothing else starts from this method.
            if (NetworkUtils.isNetworkAvailable()) {
                checkPermissions(SplashActivity.this);
            } else {
                ToastUtil.showTip("网络不给力，请稍后重试！");
            }
        }

    }


    /**
     * Fetches the OAID only when none is cached in UserPrefs and hands the work to the shared
     * executor; an exception while submitting the task is printed and ignored.
     */
    private void fetchOaid() {
        final String oaid = UserPrefs.getOaid();
        com.online.library.util.Logger.log("targetSdkVersion onLayoutChange oaid " + oaid);
        if (TextUtils.isEmpty(oaid)) {
            try {
                ThreadUtils.getExecutor().execute(() -> fetchDeviceIds());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void fetchDeviceIds() {
        // saveOaid keeps only a non-empty id, so an empty result leaves the cache empty and the
        // next launch tries the fetch again.
        MiitHelper miitHelper = MiitHelper.getInstance(oaid -> saveOaid(oaid));
        miitHelper.getDeviceIds(BaseApplication.getAppContext());
    }

    private static void saveOaid(String oaid) {
        com.online.library.util.Logger.log("targetSdkVersion MiitHelper getInstance id " + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            UserPrefs.saveOaid(oaid);
        }
    }

    /**
     * Called only on the non-register branch of initViews, before the network check, so the sizes
     * are stored even when there is no network.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        float density = dm.density;
        w = (int) (w * density);
        h = (int) (h * density);
        InitDataPrefs.saveScreenWidth(w);
        InitDataPrefs.saveScreenHeight(h);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Picks the next screen from stored state: with a mobile and a password it logs in over the
     * network; otherwise the logged-in flag and parcelableExtra choose between home,
     * NewRegistActivity and the register panel.
     */
    private void autoLogin() {
        String mobile = UserPrefs.getMobile();
        String psw = UserPrefs.getPassword();
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(psw)) {
            UserApi.login(mobile, psw, new ApiCallback<Login>() {
                @Override
                public void onResult(Login login, boolean isFromCache) {
                    // A null login would throw here. The user token is stored before the detail is
                    // checked, so it is kept even when the detail is null.
                    UserDetail userDetail = login.getUserDetail();
                    UserPrefs.saveUserToken(login.getUserToken());
                    // Each missing part of the detail is skipped, which leaves any value stored
                    // earlier for that part in place.
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserBase(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPrefs.saveUserBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPrefs.saveHostInfo(hostInfo);
                        }
                        // needSelectLabel is read only after the detail parts are saved; in both
                        // branches the activity finishes after this check.
                        if (UserPrefs.needSelectLabel()) {
                            ArouterNavigator.navigateToSelectLabel();
                        } else {
                            ArouterNavigator.navigateToHome();
                            finish();
                        }
                    } else {
                        ArouterNavigator.navigateToHome();
                    }
                    finish();

                }

                @Override
                public void onError(String error, boolean isFromCache) {
                    // On failure the register panel fades in so the user can sign in by hand, and
                    // the splash stays open.
                    animateRegisterIn();
                    rl_register.setVisibility(View.VISIBLE);
                    iv_fjmj_bg.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without stored credentials, a logged-in flag goes straight to home.
            if (UserPrefs.isLoggedIn()) {
                ArouterNavigator.navigateToHome();
            } else {
                // Only a launch without params opens NewRegistActivity; a launch with params shows
                // the register panel in place.
                if (parcelableExtra == null) {
                    ActivityNavigator.getInstance().startActivity(this, NewRegistActivity.class);
                } else {
                    animateRegisterIn();
                    rl_register.setVisibility(View.VISIBLE);
                    iv_fjmj_bg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void reportPlatformInfo() {
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setW(String.valueOf(ScreenUtil.getScreenWidth(this)));
        platformInfo.setH(String.valueOf(ScreenUtil.getScreenHeight(this)));
        platformInfo.setVersion(ScreenUtil.getVersionName(this));
        platformInfo.setPhonetype(android.os.Build.MODEL);
        platformInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);
        platformInfo.setPlatform("2");
        platformInfo.setProduct(AppConfig.channel);

        platformInfo.setPid(getAndroidId());
        platformInfo.setPackageName(AppConfig.packageName);

        platformInfo.setEasemob(1);
        // 有读取电话状态权限时优先使用imsi，取不到则用android id
        if (phonePermissionGranted) {
            String imsi = ScreenUtil.getImsi(this);
            platformInfo.setImsi(TextUtils.isEmpty(imsi) ? getAndroidId() : imsi);
        } else {
            platformInfo.setImsi(getAndroidId());
        }

        // Reads whatever OAID is cached at this moment; the background fetch started in initViews
        // may not have stored one yet on a first launch.
        platformInfo.setOaid(UserPrefs.getOaid());
        platformInfo.setCountry(Util.getLocalCountry());

        platformInfo.setLanguage(Util.getLocalLanguage());
        platformInfo.setNetType(getNetType());
        platformInfo.setMobileIP(getMobileIp());
        platformInfo.setVersionCode(String.valueOf(ScreenUtil.getVersionCode(this)));

        // Only the exact country value "China" sets the fid and saves the login type; for any
        // other locale the fid stays unset and the stored login type is left unchanged.
        String country = Util.getLocalCountry();
        platformInfo.setPackageName(AppConfig.packageName);
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            // 渠道号，取不到时使用默认值
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            platformInfo.setFid(TextUtils.isEmpty(fid) ? AppConstants.DEFAULT_CHANNEL : fid);
            UserPrefs.saveLoginType("171");
        }

        PlatformPrefs.savePlatformInfo(platformInfo);
    }

    /**
     * Settings.Secure.ANDROID_ID needs no runtime permission, so it is available on both
     * permission branches.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取当前的网络类型编码：没有网络-0，WIFI网络-2，移动网络按接入点区分
     */
    private String getNetType() {
        // Starts at "0" and returns it unchanged when there is no active network or when the
        // network is neither WIFI nor mobile.
        String type = "0";
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return type;
        }

        // Wifi网络
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "2";
        }
        // 移动网络
        else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For mobile networks the APN name selects the code by exact, case-sensitive match,
            // e.g. "cmnet" gives "4". A null name becomes empty and, like any unlisted APN, keeps
            // "0".
            String mobileNetType = activeNetInfo.getExtraInfo();
            if (mobileNetType == null) {
                mobileNetType = "";
            }

            if (mobileNetType.equals("cmwap")) {
                type = "3";
            } else if (mobileNetType.equals("cmnet")) {
                type = "4";
            } else if (mobileNetType.equals("ctnet")) {
                type = "5";
            } else if (mobileNetType.equals("ctwap")) {
                type = "6";
            } else if (mobileNetType.equals("3gwap")) {
                type = "7";
            } else if (mobileNetType.equals("3gnet")) {
                type = "8";
            } else if (mobileNetType.equals("uniwap")) {
                type = "9";
            } else if (mobileNetType.equals("uninet")) {
                type = "10";
            }
        }

        return type;
    }

    /**
     * Returns the first non-loopback IPv4 address in the order that interfaces and their addresses
     * are enumerated, and skips IPv6. It returns "" when no address qualifies or any exception
     * occurs, including a null enumeration from getNetworkInterfaces.
     */
    private String getMobileIp() {
        try {
            // 获取系统中所有的网络设备的list，里面每一个对象表示一个具体的网络设备
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) { //遍历所有的网络设备
                NetworkInterface networkInterface = interfaces.nextElement();
                //网络设备中可能有多个地址，所以需要遍历
                Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        //判断是否是ip4的地址，然后返回
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 得到拒绝的权限信息
     */
    public static List<String> getDeniedPermissions(Activity context, String... permissions) {
        // Returns a new list, never null, that holds the ungranted permissions in argument order;
        // an empty list means all were granted. No permission is requested here.
        List<String> result = new ArrayList<>();
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                result.add(per);
            }
        }
        return result;
    }

    /**
     * Both branches store the platform info and then run autoLogin. On the denied branch
     * phonePermissionGranted stays false, so the IMSI field gets the Android ID.
     */
    public void checkPermissions(Activity activity) {
        List<String> deniedPermissions = getDeniedPermissions(activity,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);


        if (deniedPermissions == null || deniedPermissions.size() <= 0) {
            /*存在权限了*/
            phonePermissionGranted = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            reportPlatformInfo();
            String mobile = UserPrefs.getMobile();
            String psw = UserPrefs.getPassword();
            // Without stored credentials the splash drawable is set; with them the view is only
            // made visible and keeps the image the layout gives it while autoLogin runs.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(psw)) {
                showSplashImage();
            } else {
                ivSplash.setVisibility(View.VISIBLE);
            }
            autoLogin();
        } else {
            /*权限没有打开则显示*/
            showSplashImage();
            // Platform info is saved to prefs before autoLogin starts any login request.
            reportPlatformInfo();
            autoLogin();
        }
    }

    /**
     * Called through the debouncing listeners in SplashActivity_ViewBinding. The phone entry
     * resets the stored login state before ThirdPageActivity starts.
     */
    @OnClick({R.id.splash_weixin, R.id.splash_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.splash_weixin:
                ActivityNavigator.getInstance().startActivity(this, NewRegistActivity.class);
                break;
            case R.id.splash_phone:
                UserPrefs.resetLoginState();
                ActivityNavigator.getInstance().startActivity(this, ThirdPageActivity.class);
                break;
        }
    }

    /**
     * The user cannot cancel this dialog; it stays until dismissLoadingDialog runs after the token
     * login, on a download error or in onDestroy.
     */
    private void showLoadingDialog() {
        loadingDialog = new DialogLoading(this);
        loadingDialog.setMessage("正在登录...");
        loadingDialog.setCancelableByUser(false);
        loadingDialog.showDialog();

    }

    /**
     * Does nothing when no dialog exists or it is already hidden; the field is cleared only after
     * an actual dismiss.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected View getStateView() {
        return null;
    }

    private void showSplashImage() {
        ivSplash.setVisibility(View.VISIBLE);
        ivSplash.setImageResource(R.drawable.bg_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
    }

    @Subscribe
    public void onEvent(RegisterEvent event) {
        showSplashImage();
        showLoadingDialog();
        UserPrefs.saveAvatarStatus("0");
        downloadSplashAsync();
    }

    private void downloadSplashAsync() {
        ThreadUtils.getExecutor().execute(() -> downloadSplashImage());
    }

    /**
     * Runs on a background thread. A failed download, either caught exception, ends like a failed
     * rename: the loading dialog is dismissed and the login error is shown.
     */
    private void downloadSplashImage() {
        String pic = UserPrefs.getImageUrl();
        try {
            // downloadOnly(...).get() blocks this thread until Glide finishes, then returns the
            // downloaded file at its original size.
            File splashImage = Glide.with(ContextUtils.getContext()).load(pic).
                    downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (splashImage != null) {
                cacheSplashImage(splashImage);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            runOnUiThread(() -> showLoginError());
        } catch (InterruptedException e) {
            e.printStackTrace();
            runOnUiThread(() -> showLoginError());
        }
    }

    /**
     * Runs on the executor thread, which is why UI work goes through runOnUiThread. The new name
     * appends "photo.jpg" straight onto the full path with no separator, so /cache/abc becomes
     * /cache/abcphoto.jpg in the same directory.
     */
    private void cacheSplashImage(File file) {
        // A missing file or a directory only logs and returns, and the token login does not start.
        if (!file.exists() || file.isDirectory()) {
            Logger.debug(TAG, "File does not exist: " + file);
            return;
        }
        String rename = file.getPath() + "photo.jpg";
        File splashFile = new File(rename);
        boolean renameTo = file.renameTo(splashFile);
        // renameTo reports failure by returning false rather than throwing; only a successful
        // rename stores the new absolute path and moves on to loginWithToken.
        if (renameTo) {
        	UserPrefs.saveAvatarStatus("0");
            UserPrefs.saveImagePath(splashFile.getAbsolutePath());
            loginWithToken();
        } else {
            runOnUiThread(() -> showLoginError());
        }
    }

    private void showLoginError() {
        dismissLoadingDialog();
        ToastUtil.show(ResourceHelper.getString(R.string.login_error));
    }

    /**
     * Uses the stored login token, which is separate from the user token that autoLogin saves. An
     * empty token dismisses the dialog and shows the login error toast; a failed request opens the
     * page for completing user info and finishes.
     */
    private void loginWithToken() {
        String loginToken = UserPrefs.getLoginToken();
        if (!TextUtils.isEmpty(loginToken)) {
            UserApi.loginWithToken(loginToken, new ApiCallback<Login>() {
                @Override
                public void onResult(Login login, boolean isFromCache) {
                    dismissLoadingDialog();
                    // The detail parts are saved the same way as in autoLogin: each missing part
                    // is skipped.
                    UserDetail userDetail = login.getUserDetail();
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserBase(userBase);
                        }

                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPrefs.saveUserBean(userBean);
                        }

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPrefs.saveHostInfo(hostInfo);
                        }

                        // When a label must be chosen, the label page opens but this activity is
                        // not finished, unlike the home branches.
                        if (UserPrefs.needSelectLabel()) {
                            ArouterNavigator.navigateToSelectLabel();
                        } else {
                            ArouterNavigator.navigateToHome();
                            finish();
                        }

                    } else {
                        ArouterNavigator.navigateToHome();
                        finish();
                    }
                }

                @Override
                public void onError(String error, boolean isFromCache) {
                    dismissLoadingDialog();
                    ArouterNavigator.navigateToPerfectUserInfo();
                    finish();
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtil.show(ResourceHelper.getString(R.string.login_error));
        }
    }


    /**
     * 透明度
     */
    private void animateRegisterIn() {
        // Fades rl_register from fully transparent to opaque over 4000 ms. Callers make the layout
        // visible right after starting the animation, so the fade is what reveals it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_register, "alpha", 0f, 1f);
        animator.setDuration(4000);
        animator.start();
    }
}
