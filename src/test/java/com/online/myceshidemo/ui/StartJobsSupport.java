/*
 * Test helpers that drive the app's real API calls, stored prefs and screens under Robolectric for
 * the start, register and account screen tests. Asynchronous UserApi calls become blocking ones
 * through call, which polls with TestSupport.waitFor; newAccount, loggedIn and phoneLogin build on
 * one another, each leaving more state on the device. Started activities and services are taken
 * out of the application shadow's queues, so each intent is seen by only one helper call. Login
 * replies can be rewritten for the rest of the process by reinstalling OkHttpHelper's client.
 * Snackbars are read either from the window or through a listener on the content view, which must
 * be set before the snackbar appears.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.open;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.Binding;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.okhttp.OkHttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Small helpers for the screen tests of the start, register and account jobs. */
final class StartJobsSupport {

    /** The password phoneLogin binds with the mobile. */
    static final String PHONE_PASSWORD = "pass1234";

    /**
     * The counter starts at the clock's nanoseconds modulo 1000 times 10000, so runs started at
     * different times begin in different blocks of 10000 numbers; e.g. 123 gives 1230000, and the
     * first freshMobile is then "139" + "01230001".
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    private StartJobsSupport() {
    }

    /** One UserApi call, waited for: {data, error message}. */
    static <T> Object[] call(Consumer<ApiCallback<T>> request) {
        // Slot 0 holds the data, slot 1 the error text and slot 2 the done flag; the flag is kept
        // apart because a successful call may still hand null data.
        final Object[] out = new Object[3];
        request.accept(new ApiCallback<T>() {
            @Override
            public void onResult(T data, boolean flag) {
                out[0] = data;
                out[2] = Boolean.TRUE;
            }

            @Override
            public void onError(String msg, boolean flag) {
                // A null message is turned into "" so that a non-null slot 1 always means the call
                // failed, which phoneLogin's assertNull relies on.
                out[1] = msg == null ? "" : msg;
                out[2] = Boolean.TRUE;
            }
        });
        // Blocks until either callback has run; the boolean flag of both callbacks is ignored.
        TestSupport.waitFor(() -> out[2] != null);
        return out;
    }

    /** A new account on the backend (quick register, gender 0), not yet stored on the device. */
    static Register newAccount() {
        Object[] r = StartJobsSupport.<Register>call(cb -> UserApi.register("", 0, "24", cb));
        // A refused register fails the test here, with the server's message in the assertion text.
        assertNotNull("register refused: " + r[1], r[0]);
        return (Register) r[0];
    }

    /** A new account stored on the device the way a finished quick register leaves it. */
    static Register loggedIn() {
        Register reg = newAccount();
        // Token, user base and registered flag are stored, but the login flag is not touched.
        UserPrefs.saveToken(reg.getUserToken());
        UserPrefs.saveUserBase(reg.getUserBase());
        UserPrefs.setRegistered(true);
        return reg;
    }

    /**
     * A new account with a bound mobile (PHONE_PASSWORD), logged out here and then logged in on the
     * phone-login screen as its user would; the screen then opens home.
     */
    static Register phoneLogin() {
        Register reg = loggedIn();
        String mobile = freshMobile();
        // Only the absence of an error is checked; the returned Binding is not looked at.
        assertNull(StartJobsSupport.<Binding>call(cb -> UserApi.bindMobile(mobile, PHONE_PASSWORD, cb))[1]);
        // Token and login flag are cleared after binding, because the bind call needs the token,
        // so that the phone-login screen starts from a logged-out device.
        UserPrefs.saveToken(null);
        UserPrefs.setLogin(false);
        ThirdPageActivity screen = open(ThirdPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdPageActivity.class));
        type(screen, com.online.myceshidemo.R.id.second_page_et_phone, mobile);
        type(screen, com.online.myceshidemo.R.id.register_password, PHONE_PASSWORD);
        // Returns right after the tap; waiting for the login reply and for the screen it starts is
        // left to the caller.
        tap(screen.findViewById(com.online.myceshidemo.R.id.second_page_next));
        return reg;
    }

    /** From now on the server's login replies carry the token and message but no user detail. */
    static void loginRepliesWithoutDetail() {
        OkHttpClient client = OkHttpHelper.getInstance().getOkHttpClient();
        // The interceptor goes onto a builder of the current client, so each call adds one more
        // interceptor to whatever was installed before, and nothing here removes it.
        OkHttpHelper.init(client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Only paths ending in /user/login are rewritten; every other reply passes through
            // untouched.
            if (!chain.request().url().encodedPath().endsWith("/user/login")) {
                return response;
            }
            // string() reads and uses up the body, so a new body with the same content type must
            // be built from the edited JSON.
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A reply whose data is missing or not an object is passed on re-serialized but
            // otherwise unchanged.
            if (reply.get("data") != null && reply.get("data").isJsonObject()) {
                reply.getAsJsonObject("data").remove("userDetail");
            }
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), reply.toString())).build();
        }).build());
    }

    /** A mobile number no other test has bound. */
    static String freshMobile() {
        return "139" + String.format("%08d", MOBILES.incrementAndGet());
    }

    /** The next screen started (by an activity or by the router), or null. */
    static Intent nextStarted() {
        // Each call takes one intent out of the shadow's queue, so two calls in a row return two
        // different starts, or null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started screen and returns its class name. */
    static String awaitStarted() {
        final Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent it found, since a captured local
        // must stay effectively final.
        TestSupport.waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The app's start: the launcher intent opens SplashActivity. */
    static SplashActivity launchSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return open(SplashActivity.class, launcher);
    }

    /**
     * Runs the services the app started, as Android would start them, until one was handed
     * {@code extra} (the push SDK hands "clientId" and "payload" to the app's intent service).
     */
    static void runStartedServices(String extra) {
        // Each pass drains every queued service intent and runs onCreate and onStartCommand (flags
        // 0, start id 1) for it; waitFor repeats passes until a pass has handled an intent
        // carrying the extra. The services are never destroyed.
        TestSupport.waitFor(() -> {
            boolean handed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(serviceClass(next), next).create().startCommand(0, 1);
                handed |= next.hasExtra(extra);
            }
            return handed;
        });
    }

    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            // A class that cannot be found, or that is not a Service, fails the test.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and lets the main thread run (ButterKnife taps are debounced until then). */
    static void tap(View view) {
        view.performClick();
        // Runs the tasks already queued on the main looper, such as work the click handler posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly with no key events, so only text watchers see the change.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The backend stand-in's stored call reports (what the server keeps of reportCallStatus). */
    @SuppressWarnings("unchecked")
    static java.util.List<com.google.gson.JsonObject> callReports() {
        try {
            // The field is static, hence get(null). The list is copied while its monitor is held,
            // so later appends by the server do not show up in the returned list.
            java.lang.reflect.Field f = backend.BackendServer.class.getDeclaredField("callReports");
            f.setAccessible(true);
            synchronized (f.get(null)) {
                return new java.util.ArrayList<>((java.util.List<com.google.gson.JsonObject>) f.get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From now on, the texts of the snackbars the screen shows, in the order they appear; a text
     * stays listed after its snackbar is gone (its time is up, or a snackbar of another screen,
     * through the one SnackbarManager of the process, took its place).
     */
    static List<String> snackbarsShown(Activity activity) {
        final List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Only views added directly to the content frame are seen; a snackbar that
                        // Snackbar places into a CoordinatorLayout further down the tree is
                        // missed. Setting this listener replaces any earlier one on the content
                        // view.
                        TextView text = child.findViewById(R.id.snackbar_text);
                        if (text != null) {
                            shown.add(text.getText().toString());
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return shown;
    }

    /** Text of the snackbar shown in the activity's window, or null. */
    static String snackbar(Activity activity) {
        // Idling first lets a snackbar whose showing is still queued on the main looper reach the
        // window.
        ShadowLooper.idleMainLooper();
        // The search covers the whole decor view and returns the first snackbar text found.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
