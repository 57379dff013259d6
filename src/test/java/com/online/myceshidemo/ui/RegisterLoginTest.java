/*
 * Drives the start-up jobs on Robolectric against a backend started once per class: quick
 * register, phone login, logging in again after the account was used elsewhere, completing the
 * profile and picking personality labels. After those come the input rules of the same screens.
 * Screens are opened either with a plain intent or from the intent the app itself started.
 * StartJobsSupport.nextStarted or TestSupport.started read that intent, and awaitStarted gives the
 * class name of the next screen. After each job, the server's view of the user from myInfo is
 * checked against what the UI did. Several tests relaunch the splash to show that the next start
 * goes straight to home.
 */
package com.online.myceshidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.login.LoginNewActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.register.CompleteInfoActivity;
import com.online.myceshidemo.ui.register.MyPersonalityLabelsActivity;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.okhttp.OkHttpHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** StartJobsSupport 2-6: quick register, phone login, login again, complete info, personality labels. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Opens a screen with an intent that carries no extras.
     */
    private static <A extends android.app.Activity> A open(Class<A> screen) {
        return TestSupport.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static MyInfo myInfo() {
        // Fetches the logged-in user's info from the server through StartJobsSupport.call and
        // casts the first result.
        return (MyInfo) StartJobsSupport.<MyInfo>call(UserApi::getMyInfo)[0];
    }

    // ---------------- one test a job ----------------

    @Test
    public void quickRegisterCreatesAccountAndNextStartIsLoggedIn() {
        // Grants these permissions before the register screen opens, so its permission checks
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NewRegistActivity screen = open(NewRegistActivity.class);
        // Waits until the device is activated before the register controls are used.
        TestSupport.waitFor(UserPrefs::isActivated);
        // the gender circles carry their words
        assertTrue(MainJobsSupport.showsText((View) screen.findViewById(R.id.iv_sex_man).getParent(), "男"));
        assertTrue(MainJobsSupport.showsText((View) screen.findViewById(R.id.iv_sex_woman).getParent(), "女"));

        // Choosing the woman circle is saved on the server as gender 1, and quick register gives
        // the account age 24, as the asserts below check.
        StartJobsSupport.tap(screen.findViewById(R.id.iv_sex_woman));
        StartJobsSupport.tap(screen.findViewById(R.id.btn_new_regist_sure));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        UserBase me = myInfo().getUserDetail().getUserBase();
        assertEquals(1, me.getGender());
        assertEquals(24, me.getAge());
        // A second splash start goes to home, so the saved login is used without any input.
        StartJobsSupport.launchSplash();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
    }

    @Test
    public void phoneLoginOpensHomeAndNextStartLogsInAgain() {
        Register reg = StartJobsSupport.phoneLogin();

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
        // Drops the saved token, so the splash must log in again to reach home with the same
        // account.
        UserPrefs.saveToken(null);
        StartJobsSupport.launchSplash();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
    }

    @Test
    public void loginOnAnotherDeviceOpensLoginAgainWhoseLoginOpensHome() {
        Register reg = StartJobsSupport.phoneLogin();
        Intent home = TestSupport.started(MainNewActivity.class);
        // A fresh login of the same mobile and password, with no token, acts as the other device.
        TestSupport.data(null, "user/login", "{\"account\":\"" + UserPrefs.getMobile()
                + "\",\"password\":\"" + StartJobsSupport.PHONE_PASSWORD + "\"}");   // the other device

        // Reopening home sends requests with the old token; their refusal starts the login screen,
        // which is opened next from its intent.
        TestSupport.open(MainNewActivity.class, home);   // this device's next requests
        LoginNewActivity screen = TestSupport.open(LoginNewActivity.class, TestSupport.started(LoginNewActivity.class));
        assertTrue(ShadowToast.showedToast("您的账号在另一设备上登录"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_phone).getVisibility());
        // Tapping phone login logs in again with the saved account and opens home.
        StartJobsSupport.tap(screen.findViewById(R.id.login_phone));

        TestSupport.started(MainNewActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // No second login screen was started on the way.
        assertTrue(MainJobsSupport.noneStarted(LoginNewActivity.class));
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
    }

    @Test
    public void completeInfoRegistersWithAvatarAndOpensLabels() throws IOException {
        // loggedIn leaves an earlier account on the device, so the checks below prove that finish
        // created and saved a new one.
        StartJobsSupport.loggedIn();   // the device still holds an earlier account
        ArouterNavigator.navigateToPerfectUserInfo();
        Intent route = StartJobsSupport.nextStarted();
        assertEquals(CompleteInfoActivity.class.getName(), route.getComponent().getClassName());
        CompleteInfoActivity screen = TestSupport.open(CompleteInfoActivity.class, route);
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        // The nickname box is prefilled; waiting for it means the screen's start data is in.
        TestSupport.waitFor(() -> nickname.length() > 0);

        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));
        // Without an avatar, finish only toasts.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        screen.setAvatar(avatarFile().getPath()); // what PhotoSelectActivity hands back
        nickname.setText("小雨");
        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));

        assertEquals(MyPersonalityLabelsActivity.class.getName(), StartJobsSupport.awaitStarted());
        UserBase created = myInfo().getUserDetail().getUserBase();   // what the labels screen will send to
        // The saved user id is the new account's guid.
        assertEquals(UserPrefs.getUserId(), String.valueOf(created.getGuid()));
        assertEquals("小雨", created.getNickName());
        assertTrue(created.getIcon().length() > 0);
    }

    @Test
    public void threeLabelsAreSavedAndHomeOpens() {
        StartJobsSupport.loggedIn();
        ArouterNavigator.navigateToSelectLabel();
        MyPersonalityLabelsActivity screen = TestSupport.open(MyPersonalityLabelsActivity.class, StartJobsSupport.nextStarted());
        TextView first = screen.findViewById(R.id.oval_1);
        // Waits until the labels are loaded into the ovals.
        TestSupport.waitFor(() -> first.length() > 0);

        StartJobsSupport.tap(first);
        StartJobsSupport.tap(screen.findViewById(R.id.oval_2));
        StartJobsSupport.tap(screen.findViewById(R.id.oval_3));
        StartJobsSupport.tap(screen.findViewById(R.id.tv_finish));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        // The tags are saved while home opens, so their count is polled.
        TestSupport.waitFor(() -> myInfo().getUserDetail().getUserTags().size() == 3);
        // The first tapped label is the first tag stored.
        assertEquals(first.getText().toString(), myInfo().getUserDetail().getUserTags().get(0).getTagName());
        assertEquals(false, UserPrefs.needSelectLabel());
    }

    @Test
    public void loginRepliesWithoutDetailStillOpenHome() {
        // Makes the backend answer logins without user detail; phone login, a splash start and
        // logging in again must all still reach home.
        StartJobsSupport.loginRepliesWithoutDetail();
        StartJobsSupport.phoneLogin();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertTrue(UserPrefs.isLoggedIn());

        UserPrefs.saveToken(null);
        StartJobsSupport.launchSplash();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());

        LoginNewActivity screen = open(LoginNewActivity.class);
        StartJobsSupport.tap(screen.findViewById(R.id.login_weixin));
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertTrue(screen.isFinishing());
    }

    // ---------------- rules ----------------

    @Test
    public void phoneLoginChecksInputAndShowsRefusal() {
        ThirdPageActivity screen = open(ThirdPageActivity.class);
        View next = screen.findViewById(R.id.second_page_next);

        StartJobsSupport.type(screen, R.id.second_page_et_phone, "12345678901");
        StartJobsSupport.type(screen, R.id.register_password, "pass1234");
        // An 11-digit number with a 12 prefix is refused before any request.
        StartJobsSupport.tap(next);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        StartJobsSupport.type(screen, R.id.second_page_et_phone, StartJobsSupport.freshMobile());
        // Five characters is under the six-character minimum.
        StartJobsSupport.type(screen, R.id.register_password, "12345");
        StartJobsSupport.tap(next);
        assertEquals("请输入6-12位密码！", ShadowToast.getTextOfLatestToast());

        StartJobsSupport.type(screen, R.id.register_password, "pass1234567890");
        // The field keeps at most 12 characters, so the 14-character input loses its last two.
        assertEquals("pass12345678", ((TextView) screen.findViewById(R.id.register_password)).getText().toString());
        StartJobsSupport.tap(next);
        // With valid input, the server refuses the fresh mobile, and its toast is awaited.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Shutting down the client's executor makes the next request fail like a lost connection,
        // which gives the network-error toast.
        OkHttpHelper.getInstance().getOkHttpClient().dispatcher().executorService().shutdown();   // connection lost
        StartJobsSupport.tap(next);
        TestSupport.waitFor(() -> screen.getString(R.string.tip_network_error).equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started by any of these attempts.
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void loginAgainRefusalShowsSnackbarAndBackAsksToExit() {
        Register reg = StartJobsSupport.newAccount();
        UserPrefs.saveAccount(reg.getUserBase().getAccount());
        // Prefixing an x makes the saved password wrong, so the login-again tap is refused.
        UserPrefs.savePassword("x" + reg.getUserBase().getPassword());
        LoginNewActivity screen = open(LoginNewActivity.class);
        // Collects every snackbar the screen shows, so the test can check there was exactly one.
        List<String> shown = StartJobsSupport.snackbarsShown(screen);

        StartJobsSupport.tap(screen.findViewById(R.id.login_weixin));
        TestSupport.waitFor(() -> !shown.isEmpty());   // the login's answer is shown
        assertEquals(Collections.singletonList("账号或密码错误"), shown);
        assertNull(StartJobsSupport.nextStarted());

        // Back on the login screen asks whether to exit, and the positive button finishes the
        // screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出应用吗?", shadowOf(exit).getMessage().toString());
        StartJobsSupport.tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void completeInfoNeedsNickname() throws IOException {
        CompleteInfoActivity screen = open(CompleteInfoActivity.class);
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        TestSupport.waitFor(() -> nickname.length() > 0);
        // The avatar is set so that only the empty nickname can cause the refusal.
        screen.setAvatar(avatarFile().getPath());
        nickname.setText("");

        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));

        // The expected text starts with a space and must match exactly.
        assertEquals(" 请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void labelsRepeatInOrderAndNeedThreeToSix() {
        StartJobsSupport.loggedIn();
        MyPersonalityLabelsActivity screen = open(MyPersonalityLabelsActivity.class);
        TextView first = screen.findViewById(R.id.oval_1);
        TestSupport.waitFor(() -> first.length() > 0);
        // 8 labels on 29 ovals: oval n+8 shows the label of oval n
        assertEquals(first.getText(), ((TextView) screen.findViewById(R.id.oval_9)).getText());
        assertEquals(((TextView) screen.findViewById(R.id.oval_8)).getText(),
                ((TextView) screen.findViewById(R.id.oval_16)).getText());
        // the twin deselects the label and the grayed oval gets its own background back, also after a second round
        Drawable plain = first.getBackground();
        for (int round = 0; round < 2; round++) {
            StartJobsSupport.tap(first);
            StartJobsSupport.tap(screen.findViewById(R.id.oval_9));
            // The background must be the same Drawable instance, not just one that looks alike.
            assertSame(plain, first.getBackground());
        }

        // Only two labels are picked, under the three needed, so finish toasts and starts nothing.
        StartJobsSupport.tap(first);
        StartJobsSupport.tap(screen.findViewById(R.id.oval_2));
        StartJobsSupport.tap(screen.findViewById(R.id.tv_finish));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.seclect_three_labels),
                ShadowToast.getTextOfLatestToast());
        assertNull(StartJobsSupport.nextStarted());
    }

    private static File avatarFile() throws IOException {
        // Each call writes a new temp file of seven fixed bytes, and the stream is closed before
        // the file is returned for setAvatar.
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }
}
