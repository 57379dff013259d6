/*
 * Boots the app under Robolectric the way a launcher would and checks where it lands. The launcher
 * intent must resolve to the splash screen, and the splash must then start the registration
 * screen. BackendServer is started once before any test, so network calls the app makes during
 * start-up have a server to reach. Each screen's visible text is printed by walking its view tree
 * with visibleTexts.
 */
package com.online.myceshidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.ui.SplashActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's start as Android does it: the manifest's Application, then the launcher activity.
 * Also the README's start command: it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void launcherOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Only the first resolved activity is checked, as the one the launcher intent picks.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                launcher.setClassName(app, found.get(0).activityInfo.name)).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_splash));
        String shown = visibleTexts(splash.getWindow().getDecorView());
        System.out.println("[start] " + splash.getClass().getSimpleName() + " shows: " + (shown.isEmpty() ? "its images, no text" : shown));

        // peek leaves the intent queued so it can be taken on the next line; the splash finishing
        // without starting anything also ends the wait.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewRegistActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is built from the class name the intent carries, with that intent, as
        // Android would open it.
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("[start] in front after the splash: " + front.getClass().getSimpleName() + " shows: " + visibleTexts(front.getWindow().getDecorView()));
    }

    static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not visible returns nothing for itself and its whole subtree, since the
        // children of a hidden group are not on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Depth-first, parent before children; e.g. a visible TextView reading OK inside a visible
        // layout gives "[OK] ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
