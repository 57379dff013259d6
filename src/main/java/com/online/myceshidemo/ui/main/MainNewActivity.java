/*
 * Hosts the four main tabs in a view pager and starts the services the logged-in session needs:
 * location tracking and upload, push registration, the IM SDK with its message receiver, and a
 * delayed payment setup. bindData builds the pager and tab icons and registers with EventBus.
 * initData starts push, IM and user loading, plus the location upload, which reschedules itself
 * every five seconds until a complete location is sent without an error callback. EventBus events
 * update the unread badge, close the screen on FinishEvent and refresh the secure flag on
 * screenshots. currentTab, selectedTabView and messageFragment are shared by tab clicks and
 * onResume. onDestroy undoes the EventBus and broadcast registrations.
 */
package com.online.myceshidemo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.juzhionline.im.listener.BaseGlobalMessageReceiver;
import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.config.Config;
import com.online.library.util.Logger;
import com.online.library.util.PermissionUtil;
import com.online.library.util.ThreadUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.base.BaseActivity;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.TabPagerAdapter;
import com.online.myceshidemo.databinding.MainNewActivityBinding;
import com.online.myceshidemo.common.CallPluginHelper;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.common.GiftUtil;
import com.online.myceshidemo.common.GsonUtils;
import com.online.myceshidemo.common.LocationUtil;
import com.online.myceshidemo.common.ResourceHelper;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.LocationInfo;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.event.FinishEvent;
import com.online.myceshidemo.event.ScreenShotsEvent;
import com.online.myceshidemo.event.UnreadMsgChangedEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.receiver.GeTuiIntentService;
import com.online.myceshidemo.receiver.GeTuiPushService;
import com.online.myceshidemo.ui.homepage.HomepageFragment;
import com.online.myceshidemo.ui.homepage.ListFragment;
import com.online.myceshidemo.ui.main.contract.SearchContract;
import com.online.myceshidemo.ui.main.presenter.MainPresenter;
import com.online.myceshidemo.ui.message.MessageFragment;
import com.online.myceshidemo.ui.personalcenter.PersonFragment;
import com.online.myceshidemo.view.DialogLoading;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The ARouter route path by which other screens can open this activity.
 */
@Route(path = "/home/main")

public class MainNewActivity extends BaseActivity implements SearchContract.SearchView {
    private static final String TAG = MainNewActivity.class.getSimpleName();

    private TabPagerAdapter pagerAdapter;
    private List<ImageView> tabViews;
    /**
     * Time of the last back press that showed the exit toast; the initial 0 guarantees the first
     * press shows it.
     */
    private long lastBackPressTime = 0L;
    private MainNewActivityBinding binding;
    /**
     * The one tab icon currently marked selected; onTabSelected clears it before selecting the new
     * one.
     */
    private ImageView selectedTabView;

    /**当前选中的 tab**/
    private int currentTab;
    private BaseGlobalMessageReceiver messageReceiver;
    /**
     * Kept apart from the adapter's list so onResume, tab selection and the message receiver can
     * call it directly; assigned in createFragments.
     */
    private MessageFragment messageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    /**定位，数据填充
     *
     * @param viewDataBinding
     */
    @Override
    protected void bindData(ViewDataBinding viewDataBinding) {
        // Starts location monitoring on the application context, which uploadLocation later reads.
        LocationUtil.getInstance(BaseApplication.getAppContext()).startMonitor();
        this.binding = (MainNewActivityBinding) viewDataBinding;
        ArouterNavigator.inject(this);
        EventBus.getDefault().register(this);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), createFragments(), createTitles());
        // With four pages, a limit of 4 keeps all three other pages alive across tab switches.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(pagerAdapter);

        initTabs();

        // Restores the badge text saved by updateUnreadBadge so the count shows before any new
        // event arrives.
        if (!TextUtils.isEmpty(UserPrefs.getUnreadText())) {
            binding.unreadBadge.setText(UserPrefs.getUnreadText());
            binding.unreadBadge.setVisibility(View.VISIBLE);
        }

        // The one-element array lets the delayed Runnable clear the dialog reference, since a
        // captured local must be effectively final.
        final DialogLoading[] loadingHolder = new DialogLoading[]{DialogLoading.create(this).showLoading()};

        // After 2000 ms the call plugin and gift images are updated, the loading dialog is closed
        // if still showing, and the payment module is initialized; the Handler uses the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallPluginHelper.updateCallPlugin();
                GiftUtil.getInstance().preloadGiftImg();
                if (loadingHolder[0] != null && loadingHolder[0].isShowing()) {
                    loadingHolder[0].dismiss();
                    loadingHolder[0] = null;
                }
                initPayment();// 初始化支付模块
            }
        }, 2000);

        // A non-empty recall extra is reported as the event name recall + "_click", so "abc"
        // becomes "abc_click"; both the result and errors are ignored.
        String recall = getIntent().getStringExtra("recall");
        if (!TextUtils.isEmpty(recall)) {
            //上报召回点击
            UserApi.reportEvent(recall + "_click", new ApiCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel model, boolean cache) {
                    handleResult(model, cache);
                }

                @Override
                public void onError(String error, boolean cache) {

                }

                public void handleResult(BaseModel data, boolean cache) {

                }
            });
        }
    }

    /**
     * 初始化支付模块
     */
    private void initPayment() {
        // The payment config combines the pay base URL, the current user id and the platform info
        // serialized to JSON, with debug taken from AppConfig.
        Config config = new Config.Builder(
                AppConfig.payBaseUrl,
                UserPrefs.getUserId(),
                GsonUtils.toJson(PlatformPrefs.getPlatformInfo())
        )
                .setDebug(AppConfig.debugMode)
                .build();

        PaymentManager.init(this, config);
    }

    @Override
    protected void initData() {
        initPush();

        BaseApplication.initImSdk(false);
        registerMessageReceiver();
        // MainPresenter receives this activity as its SearchView; its results come back through
        // showSearchResults.
        MainPresenter presenter = new MainPresenter(this);
        presenter.loadUserData();
        uploadLocation();
    }

    /** 底部 tab 标题 */
    private List<String> createTitles() {
        return Arrays.asList(ResourceHelper.getStringArray(R.array.titles));
    }

    /**
     * 创建 4 个主页面 Fragment
     *
     * @return list of 4 fragments
     */
    private List<Fragment> createFragments() {

        Fragment listFragment = null;
        // Mode 6 is used when the default list mode is set or the alternate mode is not; only
        // default off with alternate on selects 7, so default=false, alternate=true gives 7.
        if (UserPrefs.isDefaultListMode() || !UserPrefs.isAlternateListMode()) {
            listFragment = ListFragment.newInstance(new ListParcelable(6));
        } else {
            listFragment = ListFragment.newInstance(new ListParcelable(7));
        }


        List<Fragment> fragments = new ArrayList<>();

        // Page order fixes the tab indices: 0 home, 1 list, 2 messages, 3 person. onResume and
        // onTabSelected rely on index 2 being messageFragment, and initTabs adds its icons in the
        // same order.
        messageFragment = MessageFragment.newInstance();
        fragments.add(HomepageFragment.newInstance());
        fragments.add(listFragment);
        fragments.add(messageFragment);
        fragments.add(PersonFragment.newInstance());

        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message page only when it is the visible tab, matching what onTabSelected
        // does on a switch.
        if (currentTab == 2) {
            messageFragment.updatePhoneVisibility();
        }

        // 设置 home icon
        if (binding != null) {
            if (UserPrefs.isVip()) {
                binding.homeIcon.setImageResource(R.drawable.selector_tab_recommend_vip);
            } else {
                binding.homeIcon.setImageResource(R.drawable.selector_tab_recommend);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initTabs() {
        // Icons are added in pager order so tabViews.get(index) and setCurrentItem(index) point at
        // the same tab.
        tabViews = new ArrayList<>(4);
        tabViews.add(binding.homeIcon);
        tabViews.add(binding.followIcon);
        tabViews.add(binding.messageIcon);
        tabViews.add(binding.personIcon);

        binding.homeIcon.setSelected(true);
        selectedTabView = binding.homeIcon;

        // Passes a new TabSelector to the binding as its tab listener, which supplies the index to
        // onTabSelected.
        binding.setTabListener(new TabSelector());
    }

    public class TabSelector {
        public void onTabSelected(int index) {
            currentTab = index;
            selectedTabView.setSelected(false);
            selectedTabView = tabViews.get(index);
            selectedTabView.setSelected(true);
            // Passing false turns off the smooth scroll, so the page switch is immediate.
            binding.viewPager.setCurrentItem(index, false);
            if (index == 2) {
                messageFragment.updatePhoneVisibility();
            }
        }
    }

    private void uploadLocation() {
        // A missing location object, a zero latitude or longitude, or an empty city, province or
        // country defers the upload by five seconds instead of sending partial data.
        LocationUtil.MLocation baseLocation = LocationUtil.getInstance(BaseApplication.getAppContext()).getBaseLocation();
        BDLocation location = LocationUtil.getInstance(BaseApplication.getAppContext()).getLocation();

        if (baseLocation == null || location == null || baseLocation.latitude == 0 || baseLocation.longitude == 0) {
            scheduleLocationUpload();
            return;
        }
        if (TextUtils.isEmpty(location.getCity()) || TextUtils.isEmpty(location.getProvince()) || TextUtils.isEmpty(location.getCountry())) {
            scheduleLocationUpload();
            return;
        }


        // Only province, city, country, coordinates and language are filled; the other address
        // fields are sent as empty strings, and coordinates become strings by concatenation, e.g.
        // 31.2 becomes "31.2".
        LocationInfo info = new LocationInfo();
        info.setAddrStr("");
        info.setProvince(location.getProvince());
        info.setCity(location.getCity());
        info.setCityCode("");
        info.setDistrict("");
        info.setStreet("");
        info.setStreetNumber("");
        info.setLatitude(baseLocation.latitude + "");
        info.setLongitude(baseLocation.longitude + "");
        info.setLanguage(Util.getLocalLanguage());
        info.setCountry(location.getCountry());


        UserApi.uploadLocation(info, new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean cache) {
                handleResult(model, cache);
            }

            @Override
            public void onError(String info, boolean cache) {
                // Any error retries through scheduleLocationUpload, so uploads repeat every 5 s
                // while calls keep failing; any result, even one where isSucceed is not "1", ends
                // the cycle.
                scheduleLocationUpload();
            }

            public void handleResult(BaseModel data, boolean cache) {
                String isSucceed = data.getIsSucceed();
                if (!TextUtils.isEmpty(isSucceed) && isSucceed.equals("1")) {
                    Logger.d(TAG, "上传位置信息成功");
                }
            }
        });
    }

    /**
     * Posts a new uploadLocation call after 5000 ms on a Handler bound to the calling thread's
     * looper.
     */
    private void scheduleLocationUpload() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadLocation();
            }
        }, 5000);
    }

    @Override
    public void onVipActivated() {

    }

    private void registerMessageReceiver() {
        //定义广播接收者
        messageReceiver = new BaseGlobalMessageReceiver() {
            @Override
            public void onMessageUpdate() {
                if (messageFragment != null) {
                    messageFragment.reloadMessages();
                }
            }
        };
        //注册广播接收者
        LocalBroadcastManager.getInstance(MainNewActivity.this).registerReceiver(
                messageReceiver,
                new IntentFilter("im.room.intent.MsgBoxUpdate")
        );
    }

    private void initPush() {
        // The permission result is ignored; push is initialized whether or not the permission is
        // granted.
        PermissionUtil.request(MainNewActivity.this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {

            }
        }, true);

        // Registers the GeTui push service and intent service on the application context.
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    // 打招呼弹窗
    @Override
    public void showSearchResults(List<SearchUser> list) {
        CustomDialogAboutPay.sayHelloShow(this, list);
    }

    /**
     * 更新底部未读消息数
     *
     * @param event
     */
    @Subscribe
    public void onEvent(final UnreadMsgChangedEvent event) {
        if (event != null) {
            // The badge update goes to the executor and is then posted back to the UI thread,
            // where the binding views are touched.
            ThreadUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateUnreadBadge(event));
                }

                private void updateUnreadBadge(UnreadMsgChangedEvent event) {
                    String unreadText = "";
                    // Counts of 99 or more show "99+", zero shows nothing, and others show their
                    // number: 5 gives "5", 120 gives "99+".
                    if (event.unreadCount >= 99) {
                        unreadText = "99+";
                    } else if (event.unreadCount == 0) {
                    } else {
                        unreadText = "" + event.unreadCount;
                    }

                    // The text is saved so bindData can restore the badge on the next launch;
                    // empty text hides the badge.
                    UserPrefs.setUnreadText(unreadText);
                    binding.unreadBadge.setText(unreadText);
                    binding.unreadBadge.setVisibility(TextUtils.isEmpty(unreadText) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // Lets LoginNewActivity close this screen before it opens the home route again.
        finish();
    }

    @Subscribe
    public void onEvent(ScreenShotsEvent event) {
        // Delegates to the inherited updateSecureFlag whenever a ScreenShotsEvent is posted.
        updateSecureFlag();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms send the user to the launcher instead of closing this
        // activity: presses at 0 and 1500 ms go home, while presses at 0 and 2500 ms show the
        // toast twice. Returning true consumes the key so super's back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Starting the HOME intent moves the task to the background and leaves this
                // activity alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The unregister matches the register in bindData so the bus drops its reference to this
        // activity; the receiver null check covers a destroy before initData registered it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }
    }
}
