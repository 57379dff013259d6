package com.online.myceshidemo.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.online.myceshidemo.data.local.InitDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the login and call screens rest on: which phone numbers pass, and when an incoming call
 * still shows its popup.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void chinaMobileNumbers() {
        assertTrue(Regular.isChinaMobile("13812345678"));
        assertTrue(Regular.isChinaMobile("19912345678"));
        assertFalse(Regular.isChinaMobile("12912345678"));
        assertFalse(Regular.isChinaMobile("1381234567"));
        assertFalse(Regular.isChinaMobile("138123456789"));
        assertFalse(Regular.isChinaMobile("1381234567a"));
        assertFalse(Regular.isChinaMobile(""));
    }

    @Test
    public void callPopupOnlyWhileTheCallIsRecent() {
        assertFalse("no call saved", TimeUtils.timeIsPast());
        InitDataPrefs.saveYejiaoTime(System.currentTimeMillis());
        assertTrue(TimeUtils.timeIsPast());
        // What refusing or the timeout writes.
        InitDataPrefs.saveYejiaoTime(System.currentTimeMillis() - 60000);
        assertFalse(TimeUtils.timeIsPast());
    }
}
