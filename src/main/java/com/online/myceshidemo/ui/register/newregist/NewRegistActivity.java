/*
 * Drives sign-up: the user picks a gender with two image toggles and an age on an 18–60 wheel, and
 * the confirm button sends both to UserApi.register. On a successful result the token and profile
 * are saved to UserPrefs, the home screen opens, an optional free video invite screen starts, and
 * the activity finishes. Before that, initViews runs the permission check. When that check
 * completes, screen, device, network and locale data are gathered into a PlatformInfo, cached in
 * PlatformPrefs, and followed by a one-time activation call. A NewRegisterFinishEvent posted on
 * the event bus also closes the screen.
 */
package com.online.myceshidemo.ui.register.newregist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionCallback;
import com.online.library.permission.PermissionManager;
import com.online.library.permission.PermissonItem;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ScreenUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.AppConstants;
import com.online.myceshidemo.R;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.LocationUtil;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.common.WheelView;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.local.VideoInvitePrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.PlatformInfo;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.event.NewRegisterFinishEvent;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.parcelable.MakeFreeVideoParcelable;
import com.online.myceshidemo.ui.SplashActivity;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.myceshidemo.ui.video.MakeFreeVideoInviteActivity;
import com.online.myceshidemo.view.DialogLoading;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class  NewRegistActivity extends BaseFragmentActivity {
    /**
     * Sent to register as the gender value: 0 when the man icon is chosen, 1 for the woman icon.
     */
    private int gender = 0;
    /**
     * Age in years; starts at 24 to match the wheel's initial index 6 (18 + 6), and is then
     * updated from the wheel position.
     */
    private int age = 24;
    /**
     * Display label kept in step with gender by the two sex clicks.
     */
    private String genderLabel = "男";
    @BindView(R.id.rsv_ruler)
    WheelView mWheelView;
    @BindView(R.id.iv_sex_man)
    ImageView iv_sex_man;
    @BindView(R.id.iv_sex_woman)
    ImageView iv_sex_woman;
    @BindView(R.id.btn_new_regist_sure)
    Button btn_new_regist_sure;


    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Man is the default selection, matching gender = 0; the permission check started below
        // eventually leads to platform info collection.
        iv_sex_man.setSelected(true);
        iv_sex_woman.setSelected(false);
        checkPermissions(this);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initListeners() {
        setupAgeWheel();
    }

    /**
     * Fills the wheel with 43 labels, ages 18 through 60 each with a year suffix, so a wheel
     * position maps to an age by adding 18.
     */
    private void setupAgeWheel() {
        List<String> list = new ArrayList<>();
        for (int i = 18; i <= 60; i++) {
            list.add(String.valueOf(i) + "岁");
        }
        mWheelView.setItems(list);
        // Index 6 is the label for 24, the same as the age field's initial value; changing one
        // without the other would make the shown and sent ages differ.
        mWheelView.selectIndex(6);
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(WheelView wheelView, int position) {
                // Only a settled selection updates age; for example position 0 gives 18 and
                // position 42 gives 60.
                age = position + 18;
            }

            @Override
            public void onWheelItemChanged(WheelView wheelView, int position) {

            }
        });
    }

    /**
     * Single click handler for every bound view, dispatched on view id; the binding class wires
     * each listed id to this method.
     */
    @OnClick({R.id.iv_sex_man, R.id.iv_sex_woman, R.id.btn_new_regist_sure, R.id.iv_new_regist_back,
            R.id.tv_new_regist_login, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    public void newClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sex_man:
                gender = 0;
                genderLabel = "男";
                // The toast appears only when switching from the other sex, not when tapping the
                // already selected icon; the selection state is then forced either way.
                if (!iv_sex_man.isSelected()) {
                    ToastUtil.show("我是男生");
                }
                iv_sex_man.setSelected(true);
                iv_sex_woman.setSelected(false);
                break;
            case R.id.iv_sex_woman:
                gender = 1;
                genderLabel = "女";
                if (!iv_sex_woman.isSelected()) {
                    ToastUtil.show("我是女生");
                }
                iv_sex_man.setSelected(false);
                iv_sex_woman.setSelected(true);
                break;
            case R.id.btn_new_regist_sure:
                // The loading dialog stays up until one of the callback paths calls hideLoading.
                showLoading();
                UserApi.register("", gender, String.valueOf(age),
                        new ApiCallback<Register>() {
                            @Override
                            public void onError(String message, boolean needLogin) {
                                ToastUtil.show(R.string.new_register_faile);
                                hideLoading();
                            }

                            @Override
                            public void onResult(Register object, boolean needLogin) {
                                handleRegister(object, needLogin);
                            }

                            /**
                             * 处理，注册登录信息
                             */
                            public void handleRegister(Register register, boolean needLogin) {
                                // Success needs a non-null result whose isSucceed is the string
                                // "1"; any other value, or a null result, shows the failure toast
                                // and leaves the user on this screen.
                                if (register != null) {
                                    if ("1".equals(register.getIsSucceed())) {
                                        // 保存用户登录信息(例:用户令牌userToken，用户基本资料userBase)
                                        UserPrefs.saveToken(register.getUserToken());
                                        // Icon and profile are saved only when the result carries
                                        // a user base; the token is saved regardless.
                                        if (register.getUserBase() != null) {
                                            UserPrefs.saveIcon(register.getUserBase().getIcon());
                                            // 保存userBase
                                            UserPrefs.saveUserBase(register.getUserBase());
                                        }
                                        // 进入主页
                                        ArouterNavigator.navigateToHome();
                                        // 注册免费看视频约见页面
                                        MakeFreeVideoParcelable invite = register.getVideoInvite();
                                        if (invite != null) {
                                            // The invite guid must be a numeric string for
                                            // Long.parseLong; the invite screen itself receives
                                            // the parcelable as its parameter.
                                            new VideoInvitePrefs("", true, Long.parseLong(invite.guid), invite.account, invite.nickname,
                                                    invite.icon, 0, CallPluginHelper.TYPE_VIDEO, invite.videoUrl);
                                            ActivityNavigator.getInstance().startActivity(NewRegistActivity.this, MakeFreeVideoInviteActivity.class, invite);
                                        }
                                        // 设置已注册为True
                                        UserPrefs.setRegistered(true);
                                        // Finishing comes after the registered flag is set, so the
                                        // stored state is complete before this screen goes away.
                                        finish();
                                    } else {
                                        ToastUtil.show(R.string.new_register_faile);
                                    }

                                } else {
                                    ToastUtil.show(R.string.new_register_faile);
                                }
                                // Reached on every result path, success or failure, so the dialog
                                // is dismissed once a result arrives; onError dismisses it on its
                                // own.
                                hideLoading();
                            }
                        });
                break;
            case R.id.tv_new_regist_login:
                // Opens the login page on top without finishing this screen.
                startActivity(new Intent(this,ThirdPageActivity.class));
                break;

            case R.id.iv_new_regist_back:
                // Returns to SplashActivity through the navigator, passing a ListParcelable built
                // with 99.
                ActivityNavigator.getInstance().launch(this, SplashActivity.class, new ListParcelable(99));
                break;
            case R.id.tv_user_agreement://用户协议
                String userTermsUrl = "http://agreement-host.example/xy/user_terms.jsp?App=示例应用";
                // Both agreement links open the shared web view with their URL and a localized
                // title.
                BaseWebViewActivity.ShareParams userTerms = new BaseWebViewActivity.ShareParams(userTermsUrl, getString(R.string.user_agreement));
                ArouterNavigator.navigateToWebView(userTerms);
                break;
            case R.id.tv_privacy_agreement://隐私协议
                String privacyUrl = "http://agreement-host.example/xy/privacy.jsp?App=示例应用";
                BaseWebViewActivity.ShareParams privacy = new BaseWebViewActivity.ShareParams(privacyUrl, getString(R.string.privacy_agreement));
                ArouterNavigator.navigateToWebView(privacy);
                break;
        }
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Must stay true for onEvent to receive NewRegisterFinishEvent.
        return true;
    }

    @Override
    protected void onParamsReceived(Parcelable state) {

    }

    /**
     * Current loading dialog; null when this screen is not showing one.
     */
    private DialogLoading loadingDialog;

    private void showLoading() {
        // Meant to be paired with hideLoading; the field holds only the most recently created
        // dialog.
        loadingDialog = DialogLoading.create(this).display();
    }

    private void hideLoading() {
        // Dismisses and clears the reference only when a dialog is showing; otherwise the field is
        // left as it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Whether READ_PHONE_STATE is granted; collectPlatformInfo reads it to choose between the IMSI
     * and the Android ID, so it must be set before collection runs.
     */
    private boolean hasPhonePermission;

    public void checkPermissions(Activity activity) {
        // Asks SplashActivity which of five permissions are still denied; fine location is not
        // part of this check but is requested below.
        List<String> noPermissions = SplashActivity.getDeniedPermissions(activity, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Nothing denied, or a null list: record the phone permission and collect platform info
        // right away, skipping the request flow.
        if (noPermissions == null || noPermissions.size() <= 0) {
            hasPhonePermission = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            collectPlatformInfo();
            return;
        }
        // Otherwise the permission manager requests six permissions, each shown with its own label
        // and icon.
        PermissionManager.getInstance(this)
                .addPermission(new PermissonItem(Manifest.permission.READ_PHONE_STATE, getString
                        (R.string.permission_phone), R.drawable.phone_permission))
                .addPermission(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString
                        (R.string.permission_write_file), R.drawable.write_permission))
                .addPermission(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString
                        (R.string.permission_read_file), R.drawable.read_permission))
                .addPermission(new PermissonItem(Manifest.permission.CAMERA, getString(R.string
                        .permission_camera), R.drawable.camera_permission))
                .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, getString
                        (R.string.permission_record), R.drawable.voice_permission))
                .addPermission(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, getString
                        (R.string.permission_location), R.drawable.location_permission))
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClosed() {
                        // Closing the permission prompt ends registration by finishing this
                        // activity.
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        // Collection runs once the request flow ends, whatever was granted or
                        // denied.
                        collectPlatformInfo();
                    }

                    @Override
                    public void onGuaranteed(String permission, int position) {
                        // Only the phone permission affects later logic; grants of the other
                        // permissions are ignored here.
                        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                            hasPhonePermission = true;
                        }
                    }

                    @Override
                    public void onDenied(String permission, int position) {

                    }
                });
    }

    /**
     * Starts location monitoring, then fills a PlatformInfo with screen size, app version, model,
     * OS release, platform code "2", channel, Android ID, package name, identifiers, locale,
     * network type, IP and version code. It then caches the info and requests activation.
     */
    @SuppressLint("MissingPermission")
    private void collectPlatformInfo() {
        LocationUtil locationUtil = LocationUtil.getInstance(BaseApplication.getAppContext());
        locationUtil.startMonitor();
        PlatformInfo info = new PlatformInfo();
        // 收集设备与网络信息
        info.setW(String.valueOf(ScreenUtil.getScreenWidth(this)));
        info.setH(String.valueOf(ScreenUtil.getScreenHeight(this)));
        info.setVersion(ScreenUtil.getVersionName(this));
        // 手机型号
        info.setPhonetype(Build.MODEL);
        // 提交系统操作系统版本号
        info.setSystemVersion(Build.VERSION.RELEASE);
        // 平台类型
        info.setPlatform("2");
        // 统计商店渠道
        info.setProduct(AppConfig.channel);
        // 设备唯一id
        info.setPid(getAndroidId());
        // 品牌包名
        info.setPackageName(AppConfig.packageName);
        if (hasPhonePermission) {
            String imsi = ScreenUtil.getImsi(this);
            // With permission, an empty IMSI falls back to the Android ID; without permission the
            // Android ID is always used.
            info.setImsi(TextUtils.isEmpty(imsi) ? getAndroidId() : imsi);
        } else {
            info.setImsi(getAndroidId());
        }
        // OAID
        info.setOaid(UserPrefs.getOaid());
        // 国家
        info.setCountry(Util.getLocalCountry());
        // 语言
        info.setLanguage(Util.getLocalLanguage());
        // 网络类型
        info.setNetType(getNetworkType());
        // 当前IP
        info.setMobileIP(getLocalIpAddress());
        // int类型的versionCode
        info.setVersionCode(String.valueOf(ScreenUtil.getVersionCode(this)));
        // 获取当前用户登录手机所在的国家
        String country = Util.getLocalCountry();
        info.setPackageName(AppConfig.packageName);
        // Only an exact "China" country sets the fid and stores a package id; for any other
        // country neither is written here.
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            // 读取渠道，为空时使用默认值
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            info.setFid(TextUtils.isEmpty(fid) ? AppConstants.DEFAULT_CHANNEL : fid);
            UserPrefs.setPkgId("171");
        }
        // 缓存平台信息
        PlatformPrefs.savePlatformInfo(info);
        // Activation is requested only after the platform info has been cached.
        activateOnce();
    }

    /**
     * 获取用户唯一ID
     */
    private String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID; the value is used both as pid and as the IMSI
        // fallback.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取网络类型
     */
    private String getNetworkType() {
        // Codes are returned as strings: "0" for no active network, an unrecognized mobile APN or
        // any other network type; "2" for Wi-Fi; and "3" to "10" for the mobile APN names listed
        // below.
        String netWorktype = "0";
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo == null) {
            netWorktype = "0";
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // WIFI
            netWorktype = "2";
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkinfo.getExtraInfo();
            // A null extra info becomes empty so equals can run; it then matches no name and
            // leaves "0". For example "cmnet" yields "4".
            if (extraInfo == null) {
                extraInfo = "";
            }
            if (extraInfo.equals("cmwap")) {// 移动wap
                netWorktype = "3";
            } else if (extraInfo.equals("cmnet")) {// 移动net
                netWorktype = "4";
            } else if (extraInfo.equals("ctnet")) {// 电信net
                netWorktype = "5";
            } else if (extraInfo.equals("ctwap")) {// 电信wap
                netWorktype = "6";
            } else if (extraInfo.equals("3gwap")) {// 3gwap
                netWorktype = "7";
            } else if (extraInfo.equals("3gnet")) {// 3gnet
                netWorktype = "8";
            } else if (extraInfo.equals("uniwap")) {// 联通wap
                netWorktype = "9";
            } else if (extraInfo.equals("uninet")) {// 联通net
                netWorktype = "10";
            }
        }
        return netWorktype;
    }

    /**
     * 获取当前内网Ip
     *
     * @return String
     */
    private String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 and
            // loopback entries are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 如果不是回环地址并且是IPV4的地址
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while enumerating is logged and falls through to the empty-string
            // result, which is also returned when no address qualifies.
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Lets another screen close this one by posting a NewRegisterFinishEvent.
     */
    @Subscribe
    public void onEvent(NewRegisterFinishEvent event) {
        finish();
    }

    /**
     * 未激活时请求一次，成功返回后记录为已激活
     */
    private void activateOnce() {
        // The activated flag is set only when a result arrives; an error leaves it unset, so a
        // later call of this method sends the request again.
        if (!UserPrefs.isActivated()) {
            UserApi.activate(new ApiCallback<BaseModel>() {
                @Override
                public void onError(String message, boolean needLogin) {
                }

                @Override
                public void onResult(BaseModel object, boolean needLogin) {
                    handleBaseModel(object, needLogin);
                }

                public void handleBaseModel(BaseModel baseModel, boolean needLogin) {
                    // Any result, whatever its content, marks the app as activated.
                    UserPrefs.setActivated();
                }
            });
        }
    }
}
