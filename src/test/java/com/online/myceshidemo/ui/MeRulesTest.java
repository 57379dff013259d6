/*
 * Robolectric tests of the me tab, feedback, settings and auto-reply screens, run against a
 * backend started once for the class. Each test logs in a fresh user with newLoggedInUser, reaches
 * its screen the way the app does, and waits with TestSupport.waitFor for asynchronous answers
 * before asserting. TestSupport.data and myInfo set up and read the server side with the user's
 * token, so a test can check what the UI shows against what the server holds.
 * MainJobsSupport.answered is called wherever requests may still be pending, so late answers
 * cannot write over the next test's logged-in user.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.MainJobsSupport.startMain;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.MeJobsSupport.confirmLatestDialog;
import static com.online.myceshidemo.ui.MeJobsSupport.meTab;
import static com.online.myceshidemo.TestSupport.myInfo;
import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.ui.MeJobsSupport.openAutoReply;
import static com.online.myceshidemo.ui.MeJobsSupport.replies;
import static com.online.myceshidemo.ui.MeJobsSupport.rows;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.ui.auto.AutoReplyActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.photo.BigPhotoActivity;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.ui.setting.AdviceActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;
import com.online.myceshidemo.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules the me-tab features rest on: input checks, error paths, fixed faults, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test, and every test below sends its requests here, so it must be
        // up before the first login.
        TestSupport.startBackend();
    }

    /** Feedback needs both the text and the contact; neither empty reaches the server. */
    @Test
    public void feedbackInputChecks() {
        // The app's navigator records the launch intent; started() hands it back and open() builds
        // the screen from it, as it would really start.
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), AdviceActivity.class);
        AdviceActivity advice = open(AdviceActivity.class, started(AdviceActivity.class));
        advice.findViewById(R.id.advice_activity_btn_send).performClick();
        // Nothing filled in: the send is refused with the "content cannot be empty" toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.advice_activity_et_detial)).setText("只有内容");
        advice.findViewById(R.id.advice_activity_btn_send).performClick();
        // With only the detail text filled, the empty contact gives the same toast, so one message
        // covers both empty fields.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The screen is still open after both refused sends, which is how the test sees that
        // nothing went through.
        assertFalse(advice.isFinishing());
        // The back row is the only way this test closes the screen, and it must finish it.
        advice.findViewById(R.id.advice_activity_rl_back).performClick();
        assertTrue(advice.isFinishing());
    }

    /** My info caches the avatar under the name the tab and the login screen read; VIP and its badge follow the server's
     *  days (none without paying), also at the next start, with pay switched on. */
    @Test
    public void meTabCachesAvatarAndVip() throws IOException {
        // The display name is also what meTab waits for on the tab, so each test uses its own
        // name.
        newLoggedInUser("缓存头像用户");
        // Passing true makes this upload the one the server reports as the user's iconUrl, read at
        // the assertion below.
        upload(true);
        // Clearing the cached icon and forcing VIP on locally means the asserts below only pass if
        // the tab rewrote both from the server's answer.
        UserPrefs.setIconUrl(null);
        UserPrefs.setVip(true);
        // A bare Account holding just the current token is enough for myInfo to query the server
        // as this user.
        TestSupport.Account me = new TestSupport.Account();
        me.token = UserPrefs.getToken();
        meTab(startMain(), "缓存头像用户");
        String icon = myInfo(me).getAsJsonObject("userBase").get("iconUrl").getAsString();
        // The tab must store exactly the server's iconUrl under the avatar key that the login
        // screen also reads.
        TestSupport.waitFor(() -> icon.equals(UserPrefs.getAvatarUrl()));
        // This user never paid, so the server's VIP days are none and the forced local flag must
        // have been reset to false.
        assertFalse(UserPrefs.isVip());

        // The pay switch arrives from the server after the first start; waiting for it makes the
        // second start run with pay on.
        TestSupport.waitFor(UserPrefs::isPayEnabled);
        View next = meTab(startMain(), "缓存头像用户");
        // Lets the second start's requests finish before the badge is read, so the GONE seen is
        // the final state.
        MainJobsSupport.answered();
        assertEquals(View.GONE, next.findViewById(R.id.person_img_vip).getVisibility());
    }

    /** Agent mode is the server's user type 3, as the switch sends it: an ordinary user's row is only the switch's label;
     *  at the next start an agent finds the switch on and the entry, and switching off reaches the server. */
    @Test
    public void meTabAgentMode() {
        // A new user is an ordinary user, so the row under the switch only carries the agent-mode
        // label.
        TestSupport.Account me = newLoggedInUser("模式用户");
        View tab = meTab(startMain(), "模式用户");
        TextView entry = tab.findViewById(R.id.person_user_mine_artist_application);
        assertEquals("主播模式", entry.getText().toString());
        entry.performClick();
        // Tapping that label must not open the auto-reply screen; only agents get it.
        assertTrue(MainJobsSupport.noneStarted(AutoReplyActivity.class));

        // Sets the server's userType to 3 with the same body the switch sends, standing in for an
        // earlier switch-on.
        TestSupport.data(me.token, "user/changeUserType", "{\"userType\":\"3\"}");
        View next = meTab(startMain(), "模式用户");
        Switch agent = next.findViewById(R.id.person_user_switch);
        TextView agentEntry = next.findViewById(R.id.person_user_mine_artist_application);
        // At the next start the tab reads userType 3 from the server and shows the switch on and
        // the auto-reply entry.
        assertTrue(agent.isChecked());
        assertEquals("自动回复", agentEntry.getText().toString());
        agent.performClick();
        // Switching off is asynchronous; the label going back to agent mode marks the tab's answer
        // as handled.
        TestSupport.waitFor(() -> "主播模式".equals(agentEntry.getText().toString()));
        assertFalse(agent.isChecked());
        // The server now holds userType 1, so switching off is not only a local change.
        assertEquals(1, myInfo(me).getAsJsonObject("userBase").get("userType").getAsInt());
    }

    /** The album opens the large photo from the tab's own screen (its context), not as a new task. */
    @Test
    public void meTabAlbumOpensFromItsScreen() throws IOException {
        newLoggedInUser("相册用户");
        // False uploads an album photo rather than the icon, so the album holds exactly one
        // picture.
        upload(false);
        View tab = meTab(startMain(), "相册用户");
        RecyclerView album = tab.findViewById(R.id.person_album_recyclerview);
        TestSupport.waitFor(() -> album.getChildCount() == 1);
        album.getChildAt(0).performClick();
        // Masking with FLAG_ACTIVITY_NEW_TASK must give 0: the large photo was started from the
        // activity's context, not the application's.
        assertEquals(0, started(BigPhotoActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Not logged in, the server refuses: once its answers are in, the tab still shows no one and says why an avatar upload
     *  failed; logged in again, a later payment event reloads it. */
    @Test
    public void meTabServerRefusal() throws Exception {
        TestSupport.Account me = newLoggedInUser("被拒用户");
        // Replacing the real token makes every request of this start refused by the server.
        UserPrefs.saveToken("expired");
        MainNewActivity main = startMain();
        main.findViewById(R.id.main_tab_person).performClick();
        // The tab is opened by clicking its button, so page 3 is read only once the pager has
        // created it.
        TestSupport.waitFor(() -> MainJobsSupport.page(main, 3) != null);
        View tab = MainJobsSupport.page(main, 3);
        MainJobsSupport.answered();
        // After all refused answers are in, the tab still shows no user name.
        assertFalse(MainJobsSupport.showsText(tab, "被拒用户"));

        tab.findViewById(R.id.person_user_avatar).performClick();
        PhotoSelectActivity picker = TestSupport.open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        // Reuses the chat tests' helpers to pick an album image and complete the crop, which
        // triggers the avatar upload.
        DetailChatJobsTest.albumPicks(picker);
        DetailChatJobsTest.crop(shadowOf(picker));
        // The refused upload surfaces as the "login has expired, please log in again" toast.
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // Restoring the real token before the event is what lets the reload it triggers succeed.
        UserPrefs.saveToken(me.token);
        EventBus.getDefault().post(new PaySuccessEvent());
        TestSupport.waitFor(() -> MainJobsSupport.showsText(tab, "被拒用户"));
        // the event reloads every me tab still open; their answers land here, not over the next test's user
        MainJobsSupport.answered();
    }

    /** Logout cancelled keeps the session; confirmed, the next start finds nobody logged in. */
    @Test
    public void logoutMeansLoggedOutAtNextStart() {
        TestSupport.Account me = newLoggedInUser("重启用户");
        // Account and stored password are what would otherwise keep auto-login on when settings is
        // left, as the next test shows.
        UserPrefs.setAccount(me.account);
        UserPrefs.savePassword("secret");
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // The controller is kept so the screen can be paused, stopped and destroyed after logout,
        // running its leaving path.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup();
        SettingActivity settings = controller.get();

        settings.findViewById(R.id.setting_logout).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(UserPrefs.isLoggedIn());

        settings.findViewById(R.id.setting_logout).performClick();
        // Confirming logs out and sends the user to the registration screen.
        confirmLatestDialog();
        started(NewRegistActivity.class);
        // Destroying settings after logout must not turn auto-login back on as it does for a
        // logged-in user.
        controller.pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        // The auto_login flag in the pre_user preferences is what the next start reads; false
        // here, defaulting to false if missing.
        assertFalse(MediaFileUtil.getBoolean(app, "pre_user", "auto_login", false));

        // A fresh splash start plays the next app launch.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        started(NewRegistActivity.class);
        // The launch goes to registration and never to the main screen.
        assertTrue(MainJobsSupport.noneStarted(MainNewActivity.class));
        assertFalse(UserPrefs.isLoggedIn());
    }

    /** Leaving settings while logged in with stored account and password keeps auto-login on. */
    @Test
    public void leavingSettingsLoggedInKeepsAutoLogin() {
        TestSupport.Account me = newLoggedInUser("自动登录用户");
        UserPrefs.setAccount(me.account);
        UserPrefs.savePassword("secret");
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // Opening and closing settings with a session, stored account and password must leave the
        // auto_login flag true.
        Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().pause().stop().destroy();
        assertTrue(MediaFileUtil.getBoolean(RuntimeEnvironment.getApplication(), "pre_user", "auto_login", false));
    }

    /** The hidden exit text asks for the password; only the exact one leads to the logout confirmation. */
    @Test
    public void hiddenExitNeedsPassword() {
        newLoggedInUser("隐藏退出用户");
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        settings.findViewById(R.id.exit).performClick();
        // Runs posted main-thread work so the password dialog is actually shown before its views
        // are read.
        MainJobsSupport.advance(0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_two_btn_content)).setText("wrong");
        dialog.findViewById(R.id.dialog_two_btn_sure).performClick();
        MainJobsSupport.advance(0);
        // A wrong password must not lead to the logout confirmation, which is an AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);

        settings.findViewById(R.id.exit).performClick();
        MainJobsSupport.advance(0);
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) second.findViewById(R.id.dialog_two_btn_content)).setText("PASSWORD_PLACEHOLDER");
        second.findViewById(R.id.dialog_two_btn_sure).performClick();
        // The confirmed dialog logs out and leads to registration, like the settings logout.
        confirmLatestDialog();
        started(NewRegistActivity.class);
        assertFalse(UserPrefs.isLoggedIn());
    }

    /** The add button hides at 5 replies on the shown tab only; each tab's add opens the dialog for its own kind, which
     *  refuses a text with an emoji. */
    @Test
    public void autoReplyAddRules() {
        TestSupport.Account me = newLoggedInUser("添加规则用户");
        // A new user already has 2 first-kind replies on the server, so these 3 make 5 on the
        // first tab.
        addReplies(me, 3);
        AutoReplyActivity screen = openAutoReply(meTab(startMain(), "添加规则用户"));
        ViewPager pager = screen.findViewById(R.id.auto_reply_activity_viewpager);
        // With 5 replies on the shown first tab, the toolbar's add action is hidden.
        TestSupport.waitFor(() -> pager.getChildCount() == 2 && screen.findViewById(R.id.toolbar_action).getVisibility() == View.GONE);
        // The second tab holds fewer than 5, so switching to it brings the add action back.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_action).getVisibility());
        screen.findViewById(R.id.toolbar_action).performClick();
        View hello = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog opened from the second tab is for adding a greeting, its own kind.
        assertTrue(MainJobsSupport.showsText(hello, "添加自主招呼"));
        hello.findViewById(R.id.auto_reply_dialog_tv_text).performClick();
        ((EditText) hello.findViewById(R.id.auto_reply_dialog_et_text)).setText("你好\uD83D\uDE00");
        hello.findViewById(R.id.auto_reply_dialog_tv_submit).performClick();
        assertEquals("回复内容不能包含表情", ShadowToast.getTextOfLatestToast());
        // The refused text keeps the dialog open, so the user can correct it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first tab's own add button opens the dialog for adding a self-service reply instead.
        pager.getChildAt(0).findViewById(R.id.fragment_auto_reply_btn).performClick();
        assertTrue(MainJobsSupport.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加自助回复"));
    }

    /** A reply list the server reports empty (flag true) shows the empty notice; pulling reloads from the server. */
    @Test
    public void autoReplyEmptyAndRefresh() {
        TestSupport.Account me = newLoggedInUser("空列表用户");
        // Sets status -1 on every second-kind reply so that list comes back empty from the server.
        for (JsonElement reply : replies(me).getAsJsonArray("type2Reply")) {
            TestSupport.data(me.token, "autoReply/status", "{\"guid\":\"" + reply.getAsJsonObject().get("guid").getAsString() + "\",\"status\":\"-1\"}");
        }
        AutoReplyActivity screen = openAutoReply(meTab(startMain(), "空列表用户"));
        ViewPager pager = screen.findViewById(R.id.auto_reply_activity_viewpager);
        // The empty notice on the second tab shows once the server reports its list empty.
        TestSupport.waitFor(() -> pager.getChildCount() == 2
                && pager.getChildAt(1).findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.ranking_list_recyclerview);
        // The first tab still has the 2 replies a new user starts with, and its notice stays
        // hidden.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.fragment_auto_reply_ll).getVisibility());

        String first = replies(me).getAsJsonArray("type1Reply").get(0).getAsJsonObject().get("guid").getAsString();
        // The server drops one of the two first-kind replies; the screen does not know until it
        // reloads.
        TestSupport.data(me.token, "autoReply/status", "{\"guid\":\"" + first + "\",\"status\":\"-1\"}");
        MeJobsSupport.pull((SwipeRefreshLayout) pager.getChildAt(0).findViewById(R.id.ranking_list_swiperefresh));
        // The pull reloads from the server, so the list falls from 2 to 1.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** Refused by the server (logged out after the me tab showed agent mode): once the answers are in, both counts read 0,
     *  so adding stays offered though the server holds five replies, and the lists stay empty. */
    @Test
    public void autoReplyRefused() {
        TestSupport.Account me = newLoggedInUser("未登录回复用户");
        // Together with the 2 defaults the server now holds 5 first-kind replies.
        addReplies(me, 3);
        TextView entry = MeJobsSupport.switchToAgent(meTab(startMain(), "未登录回复用户"));
        // The token is spoiled only after the tab showed agent mode, so the entry opens the
        // auto-reply screen but its loads are refused.
        UserPrefs.saveToken("expired");
        entry.performClick();
        AutoReplyActivity screen = open(AutoReplyActivity.class, started(AutoReplyActivity.class));
        ViewPager pager = screen.findViewById(R.id.auto_reply_activity_viewpager);
        TestSupport.waitFor(() -> pager.getChildCount() == 2);
        MainJobsSupport.answered();
        // The refused load leaves the count at 0, so add stays visible even though the server
        // holds five.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_action).getVisibility());
        assertEquals(0, rows(pager.getChildAt(0).findViewById(R.id.ranking_list_recyclerview)));
        assertEquals(0, rows(pager.getChildAt(1).findViewById(R.id.ranking_list_recyclerview)));
    }

    /** A reply still under review cannot be put in use: the server says no, and on both tabs the reply in use keeps its mark. */
    @Test
    public void autoReplyUnderReviewNotPutInUse() {
        newLoggedInUser("审核中回复用户");
        AutoReplyActivity screen = openAutoReply(meTab(startMain(), "审核中回复用户"));
        ViewPager pager = screen.findViewById(R.id.auto_reply_activity_viewpager);
        TestSupport.waitFor(() -> pager.getChildCount() == 2);
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = pager.getChildAt(tab).findViewById(R.id.ranking_list_recyclerview);
            // Each tab's list must have loaded before its size is taken, or the new row would be
            // counted wrongly.
            TestSupport.waitFor(() -> rows(list) > 0);
            int added = rows(list);
            // The new text reply stays under review on the server.
            MeJobsSupport.addTextReply(screen, "还在审核" + tab);
            TestSupport.waitFor(() -> list.getChildCount() == added + 1);
            // The new row sits at index added, after the existing ones.
            list.getChildAt(added).findViewById(R.id.rl_content).performClick();
            // Waits for the server's refusal to be handled before checking the marks.
            MainJobsSupport.answered();
            ImageView inUse = list.getChildAt(0).findViewById(R.id.iv_state_selected);
            // The first row, which was in use before, still shows the selected drawable after the
            // refused switch.
            assertEquals(R.drawable.auto_replay_seclet, shadowOf(inUse.getDrawable()).getCreatedFromResId());
        }
    }

    /** Adds text replies of the first kind on the stand-in, as the user's earlier additions. */
    private static void addReplies(TestSupport.Account me, int count) {
        for (int i = 0; i < count; i++) {
            // Type 1 and contentType 1 make a first-kind text reply; content is numbered 回复0, 回复1
            // and so on.
            TestSupport.data(me.token, "autoReply/add", "{\"type\":\"1\",\"contentType\":\"1\",\"content\":\"回复" + i + "\"}");
        }
    }

    /** Uploads a photo as the logged-in user and waits for the server's answer. */
    private static void upload(boolean cover) throws IOException {
        // A one-element array because the callback can only change state it captured, not reassign
        // a local.
        final boolean[] done = new boolean[1];
        UserApi.uploadPhoto(image(), cover, new ApiCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto data, boolean flag) {
                // Any answer, whatever its flag, ends the wait.
                done[0] = true;
            }

            // An error never sets done, so a failed upload leaves the wait below unsatisfied.
            @Override
            public void onError(String msg, boolean flag) {
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    private static File image() throws IOException {
        // A new temp file per call, so repeated uploads never share a file.
        File file = File.createTempFile("me-photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a handful of fixed bytes, enough content for the upload to send.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }
}
