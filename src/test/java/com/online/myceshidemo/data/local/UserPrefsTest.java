package com.online.myceshidemo.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.online.library.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state the screens write under one set of names and the next start reads under
 * another (SplashActivity, LoginNewActivity), and what logging out leaves of it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    /** What ThirdPageActivity stores after a phone login. */
    private static void phoneLogin() {
        UserPrefs.saveAccount("13812345678");
        UserPrefs.savePassword("secret1");
        UserPrefs.saveToken("token-1");
        UserPrefs.saveLoginState("1");
        UserPrefs.saveIcon("http://localhost/a.png");
        UserPrefs.setLoggedIn(true);
    }

    @Test
    public void phoneLoginIsFoundByTheNextStart() {
        phoneLogin();
        // SplashActivity
        assertEquals("13812345678", UserPrefs.getMobile());
        assertEquals("secret1", UserPrefs.getPassword());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("token-1", UserPrefs.getLoginToken());
        // LoginNewActivity
        assertEquals("13812345678", UserPrefs.getAccount());
        assertEquals("1", UserPrefs.getLoginFlag());
        assertEquals("http://localhost/a.png", UserPrefs.getAvatarUrl());
    }

    @Test
    public void registerIsFoundByTheNextStart() {
        // NewRegistActivity: token, avatar, then registered; no account or password is kept.
        UserPrefs.saveToken("token-2");
        UserPrefs.saveIcon("http://localhost/b.png");
        UserPrefs.setPkgId("171");
        UserPrefs.setRegistered(true);

        assertTrue(TextUtils.isEmpty(UserPrefs.getMobile()));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("token-2", UserPrefs.getLoginToken());
        assertEquals("http://localhost/b.png", UserPrefs.getIconUrl());
        // A token saved later under another name replaces it.
        UserPrefs.setUserToken("token-3");
        assertEquals("token-3", UserPrefs.getToken());
    }

    @Test
    public void logoutIsNotFoundByTheNextStart() {
        phoneLogin();
        UserPrefs.setUserId("42");
        // SettingPresenter.logout
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
        UserPrefs.setLogin(false);
        UserPrefs.setUserId(null);
        UserPrefs.setToken(null);
        UserPrefs.setAutoLogin(false);

        assertFalse(UserPrefs.isLoggedIn());
        assertFalse("1".equals(UserPrefs.getLoginFlag()));
        assertNull(UserPrefs.getLoginToken());
        assertNull(UserPrefs.getUserId());
        // SplashActivity logs in again only with both of these.
        assertTrue(TextUtils.isEmpty(UserPrefs.getMobile()) || TextUtils.isEmpty(UserPrefs.getPassword()));
    }

    @Test
    public void vipDaysMakeAPaidUser() {
        UserPrefs.setVipDays(-1);
        assertTrue(UserPrefs.isVip());
        assertTrue(UserPrefs.isPaidUser());
        UserPrefs.setVipDays(0);
        assertFalse(UserPrefs.isPaidUser());
    }
}
