/*
 * Helpers shared by the Robolectric tests. They start BackendServer, talk to it directly over HTTP
 * with OkHttp to create accounts and read data, store a user as logged in, and wait for
 * main-looper work to finish. The usual order is startBackend in @BeforeClass, then register or
 * newLoggedInUser, then opening screens with open and checking what they launch with started. post
 * and get both build their URL from the app.server system property, which must hold the server's
 * base address.
 */
package com.online.myceshidemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.UserBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared test helpers: the backend stand-in and accounts made through its own endpoints, waiting for main-thread
 * callbacks, and the screens the app starts.
 */
public class TestSupport {

    /**
     * One client serves all requests, so connections are reused between calls.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final class Account {
        public long guid;
        public String token;
        public String account;
        public String nickName;
        /**
         * The userBase object from the registration reply, parsed as the app's own model.
         */
        public UserBase base;
    }

    /** Starts the backend stand-in once and points ApiConfig at it (call before the app starts, e.g. @BeforeClass). */
    public static String startBackend() {
        return BackendServer.start();
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs everything already posted to the main thread, so callbacks
            // delivered there can change cond before it is checked.
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                // The short sleep lets background threads, such as network calls, make progress
                // between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the caller can still see it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** POSTs to the stand-in and returns its whole reply {code, data | msg}. */
    public static JsonObject post(String token, String path, String json) {
        Request.Builder request = new Request.Builder()
                .url(System.getProperty("app.server") + path)
                .post(RequestBody.create(JSON, json));
        // A null token sends no token header, as registration does.
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The whole body is parsed as one JSON object; a body that is not JSON makes the
            // parser throw.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject data(String token, String path, String json) {
        JsonObject reply = post(token, path, json);
        // Code 0 means success; any other code throws with the full reply in the message, so the
        // server's reason shows in the failure.
        if (reply.get("code").getAsInt() != 0) {
            throw new IllegalStateException(path + " refused: " + reply);
        }
        return reply.getAsJsonObject("data");
    }

    public static JsonObject get(String path) {
        Request request = new Request.Builder().url(System.getProperty("app.server") + path).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Account register(String nickName, int gender) {
        JsonObject body = new JsonObject();
        body.addProperty("nickName", nickName);
        // Gender and age are sent as strings, and the age is always 25.
        body.addProperty("gender", String.valueOf(gender));
        body.addProperty("age", "25");
        JsonObject data = data(null, "user/register", body.toString());
        Account a = new Account();
        a.token = data.get("userToken").getAsString();
        a.base = new Gson().fromJson(data.get("userBase"), UserBase.class);
        // guid, account and nickName are copied from the parsed userBase rather than from the
        // request.
        a.guid = a.base.getGuid();
        a.account = a.base.getAccount();
        a.nickName = a.base.getNickName();
        return a;
    }

    /** What the login screens keep of a logged-in user. */
    public static void loginAs(Account a) {
        // Token, profile and login flag are stored together, so code that checks the login flag
        // also finds the other two set.
        UserPrefs.saveToken(a.token);
        UserPrefs.saveUserBase(a.base);
        UserPrefs.setLogin(true);
    }

    /**
     * A new logged-in user of gender 0 (the stand-in shows users of the other gender). An IM client left from an
     * earlier test (static) is stopped, as in a fresh process: the home screen starts this user's.
     */
    public static Account newLoggedInUser(String nickName) {
        Account a = register(nickName, 0);
        loginAs(a);
        // imService is static, so without this an earlier test's client would carry over within
        // the same process.
        if (BaseApplication.imService != null) {
            BaseApplication.imService.release();
            BaseApplication.imService = null;
        }
        return a;
    }

    /** The account's own detail as the stand-in has it (user/myInfo's userDetail). */
    public static JsonObject myInfo(Account a) {
        return data(a.token, "user/myInfo", "{}").getAsJsonObject("userDetail");
    }

    /** Waits for the app to start an activity of {@code target} (or with that action) and returns its intent. */
    public static Intent started(String target) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the queue of started intents; the ones that do not match are taken and
            // dropped, so they cannot be read afterwards.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (target.equals(next.getAction())
                        || (next.getComponent() != null && target.equals(next.getComponent().getClassName()))) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Never null on return, because waitFor returns only once the condition has held, which
        // sets found[0].
        return found[0];
    }

    public static Intent started(Class<?> target) {
        return started(target.getName());
    }

    /** Opens the screen the intent names, as Android would. */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup runs create, start and resume, so the screen is fully shown when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
