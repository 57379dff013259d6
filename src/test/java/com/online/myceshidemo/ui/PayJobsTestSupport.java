package com.online.myceshidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.config.Config;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.data.api.ApiConfig;
import com.online.myceshidemo.data.local.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the pay-area tests (accounts and server calls come from MainJobsSupport). */
final class PayJobsTestSupport {

    private PayJobsTestSupport() {
    }

    /** A screen started as ActivityNavigator starts it, with its Parcelable argument. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Parcelable params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (params != null) {
            intent.putExtra(ActivityNavigator.EXTRA_PARAMS, params);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The screen of an intent the app started. */
    static <T extends Activity> T open(Class<T> screen, Intent started) {
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** What MainNewActivity does at start: the payment SDK set up for the logged-in user. */
    static void initPayment(Activity activity) {
        PaymentManager.init(activity, new Config.Builder(ApiConfig.baseUrl, UserPrefs.getUserId(), "{}").build());
    }

    /** The account's own profile on the stand-in (user/myInfo's userDetail). */
    static JsonObject myDetail(MainJobsSupport.Account a) {
        return MainJobsSupport.data(a.token, "user/myInfo", "{}").getAsJsonObject("userDetail");
    }

    static int diamondsOf(MainJobsSupport.Account a) {
        return myDetail(a).getAsJsonObject("userBean").get("counts").getAsInt();
    }

    static int rosesOf(MainJobsSupport.Account a) {
        return myDetail(a).getAsJsonObject("userBean").get("rose").getAsInt();
    }

    static String vipDaysOf(MainJobsSupport.Account a) {
        return myDetail(a).get("vipDays").getAsString();
    }

    /** The gift list as the app keeps it (GiftPrefs' stored gift JSON, what the gift sheet shows). */
    static void storedGifts(String giftId, String giftName) {
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "name_gift", "send_gifts",
                "{\"giftList\":[{\"giftId\":\"" + giftId + "\",\"giftName\":\"" + giftName + "\"}]}");
    }

    /** The other user sends {@code count} gifts of {@code giftId} to {@code to} through the stand-in. */
    static void giftFrom(MainJobsSupport.Account from, long to, String giftId, int count) {
        MainJobsSupport.data(from.token, "gift/send",
                "{\"uid\":\"" + to + "\",\"giftId\":\"" + giftId + "\",\"count\":\"" + count + "\",\"roomId\":\"0\"}");
    }
}
