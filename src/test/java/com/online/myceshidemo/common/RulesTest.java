package com.online.myceshidemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.WindowManager;

import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.PicPrefs;
import com.online.myceshidemo.data.local.PlatformPrefs;
import com.online.myceshidemo.data.model.PlatformInfo;
import com.online.myceshidemo.parcelable.VideoInviteParcelable;
import com.online.myceshidemo.ui.setting.AboutUsActivity;
import com.online.myceshidemo.view.dialog.DialogLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Rules the login and call screens rest on: which phone numbers pass, and when an incoming call
 * still shows its popup; and what the shared core keeps, filters, parcels and shows.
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
        assertFalse("no call saved", TimeUtils.isCallPending());
        InitDataPrefs.saveYejiaoTime(System.currentTimeMillis());
        assertTrue(TimeUtils.isCallPending());
        // What refusing or the timeout writes.
        InitDataPrefs.saveYejiaoTime(System.currentTimeMillis() - 60000);
        assertFalse(TimeUtils.isCallPending());
    }

    @Test
    public void emojiFilterStarsControlCharacters() {
        assertEquals("*abc", EmojiFilter.filterEmoji("\u0001abc"));
        assertEquals("a*b", EmojiFilter.filterEmoji("a\u0001b"));
    }

    @Test
    public void initDataMapsBeforeAnyInitData() {
        assertNull(InitDataPrefs.getEducationMap());
        assertNull(InitDataPrefs.getRelationshipMap());
        assertNull(InitDataPrefs.getIncomeMap());
        assertNull(InitDataPrefs.getOccupationMap());
        assertNull(InitDataPrefs.findKeyByValue("单身", 1));
        assertNull(InitDataPrefs.findValueByKey("1", 1));
        InitDataPrefs.saveInitDataIfNotEmpty("{\"relationshipMap\":{\"1\":\"单身\"}}");
        assertEquals("1", InitDataPrefs.findKeyByValue("单身", 1));
    }

    @Test
    public void platformInfoKeepsItsReleaseTime() {
        PlatformInfo info = new PlatformInfo();
        info.setRelease("2021-06-01");
        PlatformPrefs.savePlatformInfo(info);
        assertEquals("2021-06-01", PlatformPrefs.getPlatformInfo().getRelease());
        assertTrue(PlatformPrefs.getPlatformInfoJson().contains("\"release\":\"2021-06-01\""));
    }

    @Test
    public void videoInviteParcelsItsMessage() {
        VideoInviteParcelable invite = new VideoInviteParcelable(true, 7L, "a7", "小雨", "", 1, 9, "", "一起视频吧");
        Parcel parcel = Parcel.obtain();
        invite.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoInviteParcelable received = VideoInviteParcelable.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("一起视频吧", received.msgContent);
    }

    /** A gift dictionary shorter than the icon slots and the three ask entries is still kept. */
    @Test
    public void shortGiftListIsSaved() {
        GiftPrefs.saveGiftList("{\"askGiftVideo\":[\"1\",\"2\"],\"askGiftPhoto\":[\"1\"],\"secretMessage\":[\"1\",\"2\",\"3\"],"
                + "\"giftList\":[{\"giftId\":\"7\",\"giftName\":\"玫瑰\",\"price\":10,\"giftUrl\":\"http://gift.example/7.png\"}]}");
        assertEquals("玫瑰", PicPrefs.getPicName("7"));
        assertEquals("10", PicPrefs.getPicPrice("7"));
    }

    @Test
    public void ordinaryScreenDoesNotShowOverTheLockScreen() {
        AboutUsActivity about = TestSupport.open(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        int flags = about.getWindow().getAttributes().flags;
        assertEquals(0, flags & (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
    }

    /** A gift dialog opened over another stays the one the next opening closes. */
    @Test
    public void replacedGiftDialogStaysClosable() {
        AboutUsActivity host = TestSupport.open(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        DialogLauncher.showGiftDialog(host, "小雨", "", false, null);
        DialogLauncher.showGiftDialog(host, "小雨", "", false, null);
        Dialog second = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();   // the first dialog's dismissal is delivered
        DialogLauncher.showGiftDialog(host, "小雨", "", false, null);
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
    }
}
