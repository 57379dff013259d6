/*
 * Drives the change-password, bind-phone, web-page and incoming-call-popup jobs under Robolectric
 * against the shared backend. Screens are reached the way a user reaches them: fromSettings taps a
 * Settings row, checks which activity was started and opens that exact intent. Calls come from a
 * second account whose user type is changed to "3"; it posts call/createChannel, and the push
 * services started by the home screen are run so that the call reaches the app. Popup timing is
 * driven by idling the main looper in whole seconds, and call outcomes are read back from
 * StartJobsSupport's call reports, newest first.
 */
package com.online.myceshidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.Login;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.ui.binding.BindingMobileActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.register.ChangePasswordActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** StartJobsSupport 7-10: change password, bind phone (both from Settings), web page, incoming-call popup. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Opens a new SettingActivity on every call. The call tests also use it to put a fresh screen
     * in front, either before or after the call is posted.
     */
    private static SettingActivity settings() {
        return TestSupport.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** Settings' row opens the screen; the test opens what was started. */
    private static <A extends android.app.Activity> A fromSettings(int row, Class<A> screen) {
        // The row must start exactly this screen, checked by class name. The test then opens the
        // intent the app built, so the extras are the app's own.
        StartJobsSupport.tap(settings().findViewById(row));
        Intent started = StartJobsSupport.nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return TestSupport.open(screen, started);
    }

    /**
     * call() returns the callback's result array; index 0 is non-null only when login came back
     * with data.
     */
    private static boolean canLogin(String account, String password) {
        return StartJobsSupport.<Login>call(cb -> UserApi.login(account, password, cb))[0] != null;
    }

    /** Another user, a host (the me tab's agent mode), who may call users. */
    private static TestSupport.Account host() {
        // Changing the user type to "3" on the server is what gives this account the host role the
        // call tests need.
        TestSupport.Account host = TestSupport.register("来电主播", 1);
        TestSupport.data(host.token, "user/changeUserType", "{\"userType\":\"3\"}");
        return host;
    }

    /** This device logged in and at home, whose start connects push (the client id reaches the app). */
    private static void loggedInAtHome() {
        // Order matters here. The login state comes first, then home, whose start launches the
        // services, and then those services are run with "clientId". Push is therefore connected
        // before any call is posted.
        StartJobsSupport.loggedIn();
        MainJobsSupport.startMain();
        StartJobsSupport.runStartedServices("clientId");
    }

    /** The caller calls this device's user through the server's call channel; push brings the call. */
    private static void incomingCall(TestSupport.Account caller) {
        // The remote id is read from UserPrefs, so the call targets whoever is logged in on this
        // device. The reply must carry code 1, and the whole reply serves as the failure message.
        JsonObject reply = TestSupport.post(caller.token, "call/createChannel",
                "{\"type\":\"9\",\"remoteUserId\":\"" + UserPrefs.getUserId() + "\",\"platform\":\"\"}");
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
        // Running the started services with "payload" delivers the pushed call to the app.
        StartJobsSupport.runStartedServices("payload");
    }

    /**
     * Advances the main looper by the given number of seconds and returns the newest popup. The
     * result may be null when none has been shown, or an older popup when no new one appeared.
     */
    private static PopupWindow popupAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Scans from the end so the latest report for this caller wins. It returns null while the
     * caller has no report yet, which keeps waitFor polling.
     */
    private static String lastCallStatus(long callerId) {
        List<JsonObject> reports = StartJobsSupport.callReports();
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (String.valueOf(callerId).equals(reports.get(i).get("uid").getAsString())) {
                return reports.get(i).get("status").getAsString();
            }
        }
        return null;
    }

    // ---------------- one test a job ----------------

    @Test
    public void changePasswordShowsAccountAndChangesIt() {
        // Logs in by phone so the account starts with PHONE_PASSWORD, the old password checked at
        // the end.
        Register me = StartJobsSupport.phoneLogin();
        StartJobsSupport.awaitStarted();   // home
        ChangePasswordActivity screen = fromSettings(R.id.setting_rl_change_password, ChangePasswordActivity.class);
        TextView account = screen.findViewById(R.id.change_password_activity_tv_id);
        // The account text is filled in asynchronously, so the test waits for any text before
        // comparing it.
        TestSupport.waitFor(() -> account.length() > 0);
        assertEquals(me.getUserBase().getAccount(), account.getText().toString());

        StartJobsSupport.type(screen, R.id.change_password_activity_et_new_password, "newpass1");
        StartJobsSupport.type(screen, R.id.change_password_activity_et_sure_password, "newpass1");
        screen.findViewById(R.id.change_password_activity_btn_sure).performClick();

        // A successful change finishes the screen. The splash launch then checks that the next
        // start still reaches home using the kept, new password.
        TestSupport.waitFor(screen::isFinishing);
        StartJobsSupport.launchSplash();   // the next start logs in with the kept password
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        // The new password must log in and the old one must fail; both are checked against the
        // server.
        assertTrue(canLogin(me.getUserBase().getAccount(), "newpass1"));
        assertFalse(canLogin(me.getUserBase().getAccount(), StartJobsSupport.PHONE_PASSWORD));
    }

    @Test
    public void bindPhoneLetsTheAccountLogInWithIt() {
        StartJobsSupport.loggedIn();
        BindingMobileActivity screen = fromSettings(R.id.setting_rl_binding_mobile, BindingMobileActivity.class);
        String mobile = StartJobsSupport.freshMobile();

        // Uses the number from freshMobile together with an 8-character password, the same length
        // that passes the local checks in bindPhoneChecksNumberAndPassword.
        StartJobsSupport.type(screen, R.id.et_setting_binding_mobile, mobile);
        StartJobsSupport.type(screen, R.id.et_setting_binding_password, "bind1234");
        StartJobsSupport.tap(screen.findViewById(R.id.btn_setting_binding_mobile_sure));

        TestSupport.waitFor(screen::isFinishing);
        // The expected toast text comes from resources, so the test follows the app's own string.
        assertEquals(screen.getString(R.string.binding_success), ShadowToast.getTextOfLatestToast());
        assertTrue(canLogin(mobile, "bind1234"));
    }

    @Test
    public void agreementOpensWebPageAndBackWalksHistory() {
        NewRegistActivity register = TestSupport.open(NewRegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRegistActivity.class));
        // The agreement link must start BaseWebViewActivity, and that started intent is what gets
        // opened.
        StartJobsSupport.tap(register.findViewById(R.id.tv_user_agreement));
        Intent started = StartJobsSupport.nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());

        BaseWebViewActivity page = TestSupport.open(BaseWebViewActivity.class, started);
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("http://agreement-host.example/xy/user_terms.jsp?App=示例应用", shadowOf(web).getLastLoadedUrl());

        // Invokes the client's override the way a link tap would; the page must load the new URL
        // in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://agreement-host.example/xy/more.jsp");
        assertEquals("http://agreement-host.example/xy/more.jsp", shadowOf(web).getLastLoadedUrl());
        // Back with history calls goBack once and keeps the page open; back without history
        // finishes the page.
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageOpensWithoutShareParams() {
        BaseWebViewActivity page = TestSupport.open(BaseWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class));
        WebView web = findWebView(page.getWindow().getDecorView());
        // An intent with no extras must get through onPageFinished without finishing the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://agreement-host.example/xy/more.jsp");
        assertFalse(page.isFinishing());
    }

    @Test
    public void incomingCallPopupAcceptReportsAnswer() {
        TestSupport.Account caller = host();
        loggedInAtHome();
        settings();
        incomingCall(caller);

        // Nothing shows after the first second; the popup must appear during the second second
        // after the call arrives.
        assertNull(popupAfter(1));
        PopupWindow popup = popupAfter(1);
        assertTrue(popup.isShowing());
        assertEquals(caller.nickName, ((TextView) popup.getContentView()
                .findViewById(R.id.base_activity_popu_tv_nickname)).getText().toString());
        // Accepting dismisses the popup, and the caller's latest report must then read "1".
        popup.getContentView().findViewById(R.id.base_activity_popu_tv_accept).performClick();
        assertFalse(popup.isShowing());

        TestSupport.waitFor(() -> "1".equals(lastCallStatus(caller.guid)));

        // The next call on the same screen runs out on its own time, not the first call's, and
        // reports it.
        incomingCall(caller);
        // The second call reuses the same popup object. It shows at 2 seconds and still shows at 2
        // + 47 = 49, but is gone at 49 + 2 = 51, so its time is counted from this call.
        popupAfter(2);
        assertTrue(popup.isShowing());
        popupAfter(47);
        assertTrue(popup.isShowing());
        popupAfter(2);
        assertFalse(popup.isShowing());
        // Running out on its own time reports "3" for the caller.
        TestSupport.waitFor(() -> "3".equals(lastCallStatus(caller.guid)));
    }

    // ---------------- rules ----------------

    @Test
    public void changePasswordNeedsBothFieldsAlike() {
        // Starts from an already logged-in state; this test needs no home screen.
        StartJobsSupport.loggedIn();
        ChangePasswordActivity screen = fromSettings(R.id.setting_rl_change_password, ChangePasswordActivity.class);
        View sure = screen.findViewById(R.id.change_password_activity_btn_sure);
        // shown is a live list that records every snackbar the screen shows, in order.
        List<String> shown = StartJobsSupport.snackbarsShown(screen);

        // The empty new password is checked first, then the empty confirmation; both answers are
        // read right after each click.
        sure.performClick();
        assertEquals("新密码不能为空", StartJobsSupport.snackbar(screen));
        StartJobsSupport.type(screen, R.id.change_password_activity_et_new_password, "newpass1");
        sure.performClick();
        assertEquals("确认密码不能为空", StartJobsSupport.snackbar(screen));
        StartJobsSupport.type(screen, R.id.change_password_activity_et_sure_password, "newpass2");
        sure.performClick();
        TestSupport.waitFor(() -> shown.size() == 3);   // the server's answer is shown
        // The whole list is compared, which proves the order and that no other snackbar appeared.
        assertEquals(Arrays.asList("新密码不能为空", "确认密码不能为空", "两次输入的密码不一致"), shown);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void bindPhoneChecksNumberAndPassword() {
        StartJobsSupport.loggedIn();
        BindingMobileActivity screen = fromSettings(R.id.setting_rl_binding_mobile, BindingMobileActivity.class);
        View sure = screen.findViewById(R.id.btn_setting_binding_mobile_sure);

        // Three steps: a 7-digit number fails first; then an 11-digit number with a 5-character
        // password fails the password check; then the same number with an 8-character password
        // gets past both, and the latest toast is the number rejection.
        StartJobsSupport.type(screen, R.id.et_setting_binding_mobile, "1380013");
        StartJobsSupport.tap(sure);
        assertEquals(screen.getString(R.string.binding_mobile), ShadowToast.getTextOfLatestToast());
        StartJobsSupport.type(screen, R.id.et_setting_binding_mobile, "12345678901");
        StartJobsSupport.type(screen, R.id.et_setting_binding_password, "12345");
        StartJobsSupport.tap(sure);
        assertEquals(screen.getString(R.string.binding_edtext_password), ShadowToast.getTextOfLatestToast());
        StartJobsSupport.type(screen, R.id.et_setting_binding_password, "bind1234");
        StartJobsSupport.tap(sure);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void incomingCallPopupRefuseTimeoutAndSwitch() {
        TestSupport.Account caller = host();
        loggedInAtHome();
        long callerId = caller.guid;

        incomingCall(caller);
        // Unlike the accept test, the screen is brought to the front after the call has been
        // posted.
        settings();
        PopupWindow popup = popupAfter(2);
        // Refusing dismisses the popup and reports "2".
        popup.getContentView().findViewById(R.id.base_activity_popu_tv_refuse).performClick();
        assertFalse(popup.isShowing());
        TestSupport.waitFor(() -> "2".equals(lastCallStatus(callerId)));

        incomingCall(caller);
        settings();
        popup = popupAfter(2);
        assertTrue(popup.isShowing());
        // At 2 + 48 = 50 seconds after the call the popup is gone and "3" is reported.
        popupAfter(48);
        assertFalse(popup.isShowing());
        TestSupport.waitFor(() -> "3".equals(lastCallStatus(callerId)));

        // With popups turned off, a call shows nothing. last may be null or an older, dismissed
        // popup, and both cases pass.
        UserPrefs.setPopupEnabled(false);
        incomingCall(caller);
        settings();
        PopupWindow last = popupAfter(2);
        assertFalse(last != null && last.isShowing());
    }

    /**
     * Depth-first search that returns the first WebView found under view, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
