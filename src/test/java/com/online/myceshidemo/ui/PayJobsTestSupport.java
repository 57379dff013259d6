/*
 * Builds the shared steps of the pay-area tests on Robolectric: opening a screen with a Parcelable
 * argument, bringing up the home screen once its start data is in, and opening the gift sheet from
 * another user's profile. The read helpers take a user's diamonds, roses and VIP days from the
 * server's my-info JSON. giftFrom posts a gift as another account, so tests can set up balances
 * and check them after acting in the UI. home and openGiftSheet poll with TestSupport.waitFor, so
 * each returns only once the screens it waits on are filled.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.myInfo;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.PicPrefs;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the pay-area tests (accounts and server calls come from MainJobsSupport). */
final class PayJobsTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private PayJobsTestSupport() {
    }

    /** A screen started as ActivityNavigator starts it, with its Parcelable argument. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Parcelable params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null params leaves the intent without the extra, like a screen started with no
        // argument.
        if (params != null) {
            intent.putExtra(ActivityNavigator.EXTRA_PARAMS, params);
        }
        // setup() runs create, start and resume, so the returned controller holds a visible screen
        // that has already read the extra.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The home screen as the app opens it for the logged-in user, once its start data has arrived (the gift
     * list, the diamond pay ways, the users of its say-hello dialog) and its delayed start (the payment set
     * up) has run.
     */
    static MainNewActivity home() {
        MainNewActivity main = MainJobsSupport.startMain();
        // Each condition marks one piece of start data: the stored picture name for "1", the
        // stored diamond pay ways, and the say-hello dialog with its confirm button. The second
        // getLatestDialog call is guarded by the first, so a missing dialog makes the check false
        // instead of throwing.
        TestSupport.waitFor(() -> PicPrefs.getPicName("1") != null && GiftPrefs.getPayWayJson() != null
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.say_hello_btn_sure) != null);
        // Moves the clock 2 s so the delayed start work runs before the test goes on.
        MainJobsSupport.advance(2000);
        return main;
    }

    /** The user's profile, opened as the app opens it, with its gift button tapped: the gift sheet once it lists gifts. */
    static Dialog openGiftSheet(TestSupport.Account target) {
        // Starts the profile through the navigator so its intent is built as in the app; the next
        // line then opens exactly that recorded intent.
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), UserDetailActivity.class,
                new UserDetailParcelable(String.valueOf(target.guid)));
        UserDetailActivity profile = TestSupport.open(UserDetailActivity.class, TestSupport.started(UserDetailActivity.class));
        // Waiting for the target's nickname ensures the profile's data has loaded before the gift
        // button is tapped.
        TestSupport.waitFor(() -> target.nickName.equals(PayJobsTest.text(profile, R.id.user_detail_tv_nickname)));
        PayJobsTest.tap(profile.findViewById(R.id.user_detail_iv_send_gifts));
        // Right after the tap, the sheet is the newest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView gifts = sheet.findViewById(R.id.gift_content_list);
        // Returns only once the gift list has rows, so callers can tap a gift at once.
        TestSupport.waitFor(() -> gifts.getChildCount() > 0);
        return sheet;
    }

    static int diamondsOf(TestSupport.Account a) {
        return myInfo(a).getAsJsonObject("userBean").get("counts").getAsInt();
    }

    static int rosesOf(TestSupport.Account a) {
        return myInfo(a).getAsJsonObject("userBean").get("rose").getAsInt();
    }

    static String vipDaysOf(TestSupport.Account a) {
        // VIP days come back as a string, so callers compare them with text such as "0".
        return myInfo(a).get("vipDays").getAsString();
    }

    /** The other user sends {@code count} gifts of {@code giftId} to {@code to} through the stand-in. */
    static void giftFrom(TestSupport.Account from, long to, String giftId, int count) {
        // Every value, the numbers included, is sent as a JSON string, and roomId is always "0".
        TestSupport.data(from.token, "gift/send",
                "{\"uid\":\"" + to + "\",\"giftId\":\"" + giftId + "\",\"count\":\"" + count + "\",\"roomId\":\"0\"}");
    }
}
