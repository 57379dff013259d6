/*
 * Sets up server state for the main-screen tests through TestSupport's data and post calls made
 * with an account's token. It also provides waits that move Robolectric's main looper, real time
 * or both, so replies from OkHttp threads reach the views. answered reads the dispatcher of the
 * client held by OkHttpHelper's singleton, so it only covers calls made through that client.
 * noneStarted empties the application's started-activity queue as it reads it.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.TestSupport.post;
import static com.online.myceshidemo.TestSupport.data;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.okhttp.OkHttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/** Accounts and server state for the main-screen job tests, made through the backend stand-in's own endpoints. */
final class MainJobsSupport {

    private MainJobsSupport() {
    }

    static void like(TestSupport.Account from, long uid) {
        // The uid is sent as a quoted string with the liker's token, so the server records a like
        // from that account to uid.
        data(from.token, "user/like", "{\"uid\":\"" + uid + "\"}");
    }

    /** Gives the user a country of its own, so a search criteria on it finds only this user. */
    static void setCountry(TestSupport.Account a, String country) {
        // Only the country varies and the other fields are fixed, so tests pick a country with a
        // nanoTime suffix to keep other users out.
        JsonObject body = new JsonObject();
        body.addProperty("country", country);
        body.addProperty("province", "p");
        body.addProperty("city", "c");
        body.addProperty("latitude", "31.2");
        body.addProperty("longitude", "121.4");
        data(a.token, "user/location", body.toString());
    }

    static void sendIm(TestSupport.Account from, long toUid, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("fromUid", String.valueOf(from.guid));
        body.addProperty("toUid", String.valueOf(toUid));
        body.addProperty("type", 1);
        body.addProperty("content", content);
        // A reply code other than 0 throws here, so a refused send fails the test at once rather
        // than as a later timeout.
        JsonObject reply = post(from.token, "im/send", body.toString());
        if (reply.get("code").getAsInt() != 0) {
            throw new IllegalStateException("im/send refused: " + reply);
        }
    }

    /** Whether nothing of {@code target} was started (drains the queue). */
    static boolean noneStarted(Class<?> target) {
        Intent next;
        boolean none = true;
        // Drains the whole queue even after a match is found; intents with no component never
        // count.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                none = false;
            }
        }
        return none;
    }

    /** Lets {@code ms} of main-thread time pass (delayed posts run). */
    static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits until the server has answered every call the app has made and the answers have reached the app. */
    static void answered() {
        Dispatcher calls = OkHttpHelper.getInstance().getOkHttpClient().dispatcher();
        // Zero running plus zero queued means no call is in flight; advance(0) then runs the
        // callbacks already posted, without moving the clock.
        TestSupport.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        advance(0);
    }

    /** Waits for {@code cond} while the main-thread clock moves on too (animations, timeouts). */
    static void waitWithClock(BooleanSupplier cond) {
        TestSupport.waitFor(() -> {
            // The clock moves 100 ms per poll, so a condition due 300 ms later turns true on the
            // third poll.
            advance(100);
            return cond.getAsBoolean();
        });
    }

    /** Lets about {@code ms} of real time pass while main-thread callbacks run (replies still under way arrive). */
    static void settle(long ms) {
        // Each round runs the due tasks, then sleeps 20 ms; settle(300) makes 15 rounds, and
        // settle(50) rounds up to 3 rounds (at 0, 20 and 40).
        for (long waited = 0; waited < ms; waited += 20) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Opens the home screen the way the app does (ArouterNavigator.navigateToHome). */
    /** A device has a default ringtone; Robolectric's media player needs to know it to load one. */
    static void deviceHasRingtone() {
        // MediaInfo gives a 1000 ms duration and no preparation delay, keyed on the default
        // ringtone's data source.
        android.net.Uri ringtone = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), ringtone),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The activity is built from the intent that navigateToHome started, so extras the navigation
     * adds reach it; setup runs it through create, start and resume.
     */
    static MainNewActivity startMain() {
        ArouterNavigator.navigateToHome();
        Intent intent = started(MainNewActivity.class);
        return Robolectric.buildActivity(MainNewActivity.class, intent).setup().get();
    }

    /** The view of page {@code index} of the main screen's pager. */
    static View page(MainNewActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.hvp_container);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /** Whether the account's follow list (the users it liked) holds {@code uid}. */
    static boolean likes(TestSupport.Account a, long uid) {
        // Matches on the JSON text of page 1 of the reply (size 50); the trailing comma keeps uid
        // 12 from matching 123.
        return data(a.token, "follow/list", "{\"page\":\"1\",\"size\":\"50\"}").toString().contains("\"guid\":" + uid + ",");
    }

    /** Whether a shown TextView under {@code root} has exactly this text. */
    static boolean showsText(View root, String text) {
        // isShown checks ancestors too, so a hidden subtree is never searched; the text must match
        // exactly.
        if (root == null || !root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
