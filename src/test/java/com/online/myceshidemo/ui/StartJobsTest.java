/*
 * Screen tests of SplashActivity started the way the launcher or a register flow would start it,
 * run against the backend that TestSupport starts once for the class. Each test sets the device
 * state it needs (stored account, network, login flag, extras), opens the splash and checks what
 * it shows or starts. No screen started is checked with nextStarted returning null, and later
 * nextStarted calls read the starts caused by each tap in turn.
 */
package com.online.myceshidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.event.RegisterEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (SplashActivity from the launcher intent), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void backend() {
        // Started once for all tests of the class; accounts made by one test stay on the server
        // for the others.
        TestSupport.startBackend();
    }

    private static SplashActivity launch() {
        return StartJobsSupport.launchSplash();
    }

    @Test
    public void refusedLoginShowsRegisterPanel() {
        Register reg = StartJobsSupport.newAccount();
        // A real account with a wrong stored password makes the automatic login fail on the server
        // rather than on the device.
        UserPrefs.saveAccount(reg.getUserBase().getAccount());
        UserPrefs.savePassword("wrong-" + reg.getUserBase().getPassword());

        SplashActivity splash = launch();

        View panel = splash.findViewById(R.id.rl_register);
        // The panel appears only after the refused login reply, hence the wait instead of an
        // immediate check.
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the splash shows the toast and
        // starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);

        launch();

        assertEquals("网络不给力，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void registerPanelButtonsOpenRegisterAndPhoneLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // The EXTRA_PARAMS extra and the login flag set below make the splash show its register
        // panel at once, as the first assertion checks.
        Intent intent = new Intent(app, SplashActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, new ListParcelable(1));
        UserPrefs.setLogin(true);

        SplashActivity splash = TestSupport.open(SplashActivity.class, intent);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_register).getVisibility());
        assertNull(StartJobsSupport.nextStarted());
        // Each tap idles the main looper, so the start it causes is already queued when
        // nextStarted reads it.
        StartJobsSupport.tap(splash.findViewById(R.id.splash_weixin));
        assertEquals(NewRegistActivity.class.getName(), StartJobsSupport.nextStarted().getComponent().getClassName());
        StartJobsSupport.tap(splash.findViewById(R.id.splash_phone));
        assertEquals(ThirdPageActivity.class.getName(), StartJobsSupport.nextStarted().getComponent().getClassName());
        // The login flag was set true before opening, yet the test expects isLoggedIn to be false
        // after the two taps.
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void failedAvatarDownloadAfterRegisterEndsTheLoading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, new ListParcelable(1));
        TestSupport.open(SplashActivity.class, intent);
        // The icon points at a port on the local host that the test expects the avatar download to
        // fail on.
        UserPrefs.saveIcon("http://127.0.0.1:1/avatar.jpg");

        EventBus.getDefault().post(new RegisterEvent());

        // Posting the event shows the loading dialog straight away; the failure toast only comes
        // after the download fails, hence the wait before checking that the dialog is closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
