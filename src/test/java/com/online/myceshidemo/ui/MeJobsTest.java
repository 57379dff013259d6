/*
 * Runs each me-tab, settings, feedback, about and auto-reply feature end to end under Robolectric
 * against a backend started once for the class. Nearly every test first creates its own logged-in
 * user, then reaches the screen either through the me tab or directly through ActivityNavigator.
 * It clicks as a user would and then checks both sides: what the UI shows (text, visibility,
 * toasts, started intents) and what the server or the local prefs hold. Navigation and waiting
 * come from MeJobsSupport, MainJobsSupport and TestSupport.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.ui.MainJobsSupport.advance;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.MainJobsSupport.startMain;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.MeJobsSupport.addTextReply;
import static com.online.myceshidemo.ui.MeJobsSupport.confirmLatestDialog;
import static com.online.myceshidemo.ui.MeJobsSupport.meTab;
import static com.online.myceshidemo.TestSupport.myInfo;
import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.ui.MeJobsSupport.openAutoReply;
import static com.online.myceshidemo.ui.MeJobsSupport.openSettings;
import static com.online.myceshidemo.ui.MeJobsSupport.replies;
import static com.online.myceshidemo.ui.MeJobsSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.parcelable.BigPhotoParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.auto.AutoReplyActivity;
import com.online.myceshidemo.ui.binding.BindingMobileActivity;
import com.online.myceshidemo.ui.detail.EditinfoNewActivity;
import com.online.myceshidemo.ui.follow.FollowActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.ui.pay.activity.MyRoseActivity;
import com.online.myceshidemo.ui.pay.activity.MyWalletActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.photo.BigPhotoActivity;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.ui.register.ChangePasswordActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.ui.setting.AboutUsActivity;
import com.online.myceshidemo.ui.setting.AdviceActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** One test per feature of the me tab, settings, feedback, about and auto replies, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once before all tests; because the backend is shared, each test makes a fresh user
        // so their data stay apart.
        TestSupport.startBackend();
    }

    /** The me tab loads my info, switches and init data; its rows open their screens; the wallet row shows the balance. */
    @Test
    public void meTabJob() {
        TestSupport.Account me = newLoggedInUser("我的页用户");
        View tab = meTab(startMain(), "我的页用户");
        // The account number must appear after the "ID：" prefix exactly.
        assertEquals("ID：" + me.account, ((TextView) tab.findViewById(R.id.person_user_id)).getText().toString());
        // The pay-switch and diamond-row checks follow this wait, so they run only after init data
        // containing manUserTagMap is stored.
        TestSupport.waitFor(() -> InitDataPrefs.getInitDataJson().contains("manUserTagMap"));
        assertEquals(1, SwitchPrefs.getAllpaySwitch());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.item_diamond).getVisibility());

        // Each click is followed by started for the expected class, which picks up the intent that
        // the click produced.
        tab.findViewById(R.id.item_edit_info).performClick();
        started(EditinfoNewActivity.class);
        tab.findViewById(R.id.item_person_charm).performClick();
        started(FollowActivity.class);
        tab.findViewById(R.id.item_vip).performClick();
        started(VipActivity.class);
        tab.findViewById(R.id.item_diamond).performClick();
        // The diamond row's PayParcelable, read from EXTRA_PARAMS, must carry paySource 6.
        assertEquals(6, ((PayParcelable) started(MyDiamondActivity.class).getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).paySource);
        tab.findViewById(R.id.item_rose).performClick();
        started(MyRoseActivity.class);
        tab.findViewById(R.id.item_settings).performClick();
        started(SettingActivity.class);

        View wallet = tab.findViewById(R.id.item_wallet);
        // The wallet row is only checked once it becomes visible.
        TestSupport.waitFor(() -> wallet.getVisibility() == View.VISIBLE);
        float balance = myInfo(me).getAsJsonObject("hostInfo").get("incomeBalance").getAsFloat();
        // The float is concatenated Java-style, so a balance of 12.5 gives "…余额：12.5）" and a
        // balance of 0 gives "…余额：0.0）".
        assertEquals("我的钱包（余额：" + balance + "）", ((TextView) wallet.findViewById(R.id.item_view_title)).getText().toString());
        wallet.performClick();
        started(MyWalletActivity.class);
    }

    /** The avatar goes through the photo picker to the server, which the tab says; after a payment the album reloads and a photo opens large. */
    @Test
    public void meTabAvatarAndAlbum() throws Exception {
        TestSupport.Account me = newLoggedInUser("头像用户");
        View tab = meTab(startMain(), "头像用户");

        // The avatar path goes through the picker, DetailChatJobsTest's pick and crop helpers,
        // then the server.
        tab.findViewById(R.id.person_user_avatar).performClick();
        PhotoSelectActivity picker = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        DetailChatJobsTest.albumPicks(picker);
        DetailChatJobsTest.crop(shadowOf(picker));
        // The checks run in order: the server's iconUrl becomes non-empty, the same URL reaches
        // UserPrefs, then the review toast shows.
        TestSupport.waitFor(() -> !myInfo(me).getAsJsonObject("userBase").get("iconUrl").getAsString().isEmpty());
        String icon = myInfo(me).getAsJsonObject("userBase").get("iconUrl").getAsString();
        TestSupport.waitFor(() -> icon.equals(UserPrefs.getAvatarUrl()));
        TestSupport.waitFor(() -> "头像已上传，正在审核中".equals(ShadowToast.getTextOfLatestToast()));

        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        final boolean[] uploaded = new boolean[1];
        UserApi.uploadPhoto(image("album"), false, new ApiCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto data, boolean flag) {
                uploaded[0] = true;
            }

            // Errors are ignored, which leaves the flag unset.
            @Override
            public void onError(String msg, boolean flag) {
            }
        });
        TestSupport.waitFor(() -> uploaded[0]);
        // The album is only read after the upload finishes and the payment event is posted.
        EventBus.getDefault().post(new PaySuccessEvent());
        RecyclerView album = tab.findViewById(R.id.person_album_recyclerview);
        // One uploaded photo gives exactly one album child.
        TestSupport.waitFor(() -> album.getChildCount() == 1);
        album.getChildAt(0).performClick();
        // Clicking the first photo must start BigPhotoActivity at index 0, with the server's first
        // userPhotos fileUrl as the first image URL.
        BigPhotoParcelable big = started(BigPhotoActivity.class).getParcelableExtra(ActivityNavigator.EXTRA_PARAMS);
        assertEquals(0, big.index);
        assertEquals(myInfo(me).getAsJsonArray("userPhotos").get(0).getAsJsonObject().get("fileUrl").getAsString(), big.imgUrlList.get(0));
        // the event reloads every me tab still open; their answers land here, not over the next test's user
        MainJobsSupport.answered();
    }

    /** The agent switch changes the user type on the server; in agent mode the tab's entry opens the auto replies. */
    @Test
    public void meTabAgentSwitch() {
        TestSupport.Account me = newLoggedInUser("主播开关用户");
        // The me tab's agent switch is clicked on the way to opening the auto replies.
        openAutoReply(meTab(startMain(), "主播开关用户"));
        // After the switch, the local account type must be "3" and the server's userType must be
        // 3.
        assertEquals("3", UserPrefs.getAccountType());
        assertEquals(3, myInfo(me).getAsJsonObject("userBase").get("userType").getAsInt());
    }

    /** The data-sharing switch is stored on the server and then locally. */
    @Test
    public void settingsDataSharing() {
        TestSupport.Account me = newLoggedInUser("共享用户");
        SettingActivity settings = openSettings(meTab(startMain(), "共享用户"));
        ((Switch) settings.findViewById(R.id.setting_switch)).setChecked(true);
        TestSupport.waitFor(() -> "3".equals(UserPrefs.getDataSharing()));
        ((Switch) settings.findViewById(R.id.setting_switch)).setChecked(false);
        TestSupport.waitFor(() -> "1".equals(UserPrefs.getDataSharing()));
    }

    /** The cache size shows what is cached; clearing asks first, then empties the cache. */
    @Test
    public void settingsClearCache() throws IOException {
        newLoggedInUser("缓存用户");
        // Writing 2048 bytes into the app cache dir makes the cache size shown by the screen
        // non-zero.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // Settings is opened directly here because the me tab is not under test.
        ActivityNavigator.getInstance().startActivity(org.robolectric.RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        TextView size = settings.findViewById(R.id.setting_cache_size);
        assertFalse("0.0B".equals(size.getText().toString()));
        // Clearing needs the confirm dialog; after it, the label reads "0.0B" and the file is
        // gone.
        settings.findViewById(R.id.setting_clear_cache).performClick();
        confirmLatestDialog();
        TestSupport.waitFor(() -> "0.0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    /** Logout asks first, opens the register screen as root, wipes the session here and on the server. */
    @Test
    public void settingsLogout() {
        TestSupport.Account me = newLoggedInUser("退出用户");
        SettingActivity settings = openSettings(meTab(startMain(), "退出用户"));
        // Logout also needs confirmation.
        settings.findViewById(R.id.setting_logout).performClick();
        confirmLatestDialog();
        // The register screen must be started with both CLEAR_TASK and NEW_TASK set.
        assertTrue(MeJobsSupport.asRoot(started(NewRegistActivity.class)));
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(UserPrefs.getToken());
        // The server side is checked with the old token: myInfo must answer with code 1002.
        TestSupport.waitFor(() -> TestSupport.post(me.token, "user/myInfo", "{}").get("code").getAsInt() == 1002);
    }

    /** The rows open About, Advice, ChangePassword, BindingMobile and the agreements; upgrade check reports. */
    @Test
    public void settingsLinks() {
        newLoggedInUser("设置链接用户");
        ActivityNavigator.getInstance().startActivity(org.robolectric.RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        // Each row click is followed by started for the screen it should open.
        settings.findViewById(R.id.setting_about_us).performClick();
        started(AboutUsActivity.class);
        settings.findViewById(R.id.setting_rl_advice).performClick();
        started(AdviceActivity.class);
        settings.findViewById(R.id.setting_rl_change_password).performClick();
        started(ChangePasswordActivity.class);
        settings.findViewById(R.id.setting_rl_binding_mobile).performClick();
        started(BindingMobileActivity.class);
        // The policy and terms rows both open BaseWebViewActivity; they are told apart by the page
        // name inside shareParams.
        settings.findViewById(R.id.setting_rl_policy).performClick();
        assertTrue(started(BaseWebViewActivity.class).getStringExtra("shareParams").contains("privacy.jsp"));
        settings.findViewById(R.id.setting_rl_use).performClick();
        assertTrue(started(BaseWebViewActivity.class).getStringExtra("shareParams").contains("user_terms.jsp"));

        // The toast is read only after MainJobsSupport.advance(3000).
        settings.findViewById(R.id.setting_check_upgrade).performClick();
        advance(3000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Feedback is sent to the server, thanked for, and the screen closes. */
    @Test
    public void feedback() {
        newLoggedInUser("反馈用户");
        ActivityNavigator.getInstance().startActivity(org.robolectric.RuntimeEnvironment.getApplication(), AdviceActivity.class);
        AdviceActivity advice = open(AdviceActivity.class, started(AdviceActivity.class));
        ((EditText) advice.findViewById(R.id.advice_activity_et_detial)).setText("希望增加夜间模式");
        ((EditText) advice.findViewById(R.id.advice_activity_et_msg)).setText("13800000000");
        advice.findViewById(R.id.advice_activity_btn_send).performClick();
        // Waiting for the screen to finish shows the send went through before the toast is
        // checked.
        TestSupport.waitFor(advice::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** About shows the version. */
    @Test
    public void about() {
        // Creates no user; About is opened without a login.
        ActivityNavigator.getInstance().startActivity(org.robolectric.RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        AboutUsActivity about = open(AboutUsActivity.class, started(AboutUsActivity.class));
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_activity_tv_version)).getText().toString());
    }

    /** From the me tab, two text replies added on tab 1 and a greeting on tab 2 show in their lists; at five the add
     *  button hides; a tap puts a reply in use, delete removes it and offers adding again. */
    @Test
    public void autoReplies() {
        TestSupport.Account me = newLoggedInUser("自动回复用户");
        AutoReplyActivity screen = openAutoReply(meTab(startMain(), "自动回复用户"));
        TabLayout tabs = screen.findViewById(R.id.auto_reply_activity_tablyout);
        assertEquals("自助回复", tabs.getTabAt(0).getText().toString());
        assertEquals("招手回复", tabs.getTabAt(1).getText().toString());
        ViewPager pager = screen.findViewById(R.id.auto_reply_activity_viewpager);
        // Both pager pages must be attached before their lists can be found by index.
        TestSupport.waitFor(() -> pager.getChildCount() == 2);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.ranking_list_recyclerview);
        RecyclerView hellos = pager.getChildAt(1).findViewById(R.id.ranking_list_recyclerview);
        // A new user starts with 2 rows on the first tab and 1 on the second; all later counts
        // build on these.
        TestSupport.waitFor(() -> rows(list) == 2 && rows(hellos) == 1);

        // Two replies on the first tab, then one on the second after switching, give counts of 4
        // and 2.
        addTextReply(screen, "周末一起看电影吗");
        addTextReply(screen, "晚上再聊");
        pager.setCurrentItem(1);
        addTextReply(screen, "你好，交个朋友");
        TestSupport.waitFor(() -> rows(list) == 4 && rows(hellos) == 2);
        assertTrue(MainJobsSupport.showsText(list, "周末一起看电影吗") && MainJobsSupport.showsText(list, "晚上再聊"));
        assertTrue(MainJobsSupport.showsText(hellos, "你好，交个朋友"));
        pager.setCurrentItem(0);
        // The fifth reply on the first tab must hide the add button.
        addTextReply(screen, "第五条回复");
        // The wait also needs at least two laid-out children, because getChildAt(1) and
        // getChildAt(0) are used below.
        TestSupport.waitFor(() -> rows(list) == 5 && list.getChildCount() >= 2
                && screen.findViewById(R.id.toolbar_action).getVisibility() == View.GONE);

        // Tapping the second row's content must set the server's type1Reply[1] useStatus to "1",
        // while [0] stays "0".
        list.getChildAt(1).findViewById(R.id.rl_content).performClick();
        TestSupport.waitFor(() -> "1".equals(replies(me).getAsJsonArray("type1Reply").get(1).getAsJsonObject().get("useStatus").getAsString()));
        assertEquals("0", replies(me).getAsJsonArray("type1Reply").get(0).getAsJsonObject().get("useStatus").getAsString());

        // Deleting the first row must leave 4 replies both on the server and in the list, and show
        // the add button again.
        list.getChildAt(0).findViewById(R.id.item_del_text).performClick();
        TestSupport.waitFor(() -> replies(me).getAsJsonArray("type1Reply").size() == 4 && rows(list) == 4
                && screen.findViewById(R.id.toolbar_action).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A small file standing for a picked image. */
    private static File image(String name) throws IOException {
        // Writes seven bytes into a temp file with a .jpg suffix for the upload call; the file is
        // not deleted afterwards.
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }
}
