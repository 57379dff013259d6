package com.online.myceshidemo.ui;

import static com.online.myceshidemo.ui.MainJobsSupport.page;
import static com.online.myceshidemo.ui.MainJobsSupport.started;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.ui.auto.AutoReplyActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Starting the me-tab screens the way the app does, and reading the stand-in's state, for the me-tab job tests. */
final class MeJobsSupport {

    private MeJobsSupport() {
    }

    /** The home screen with the me tab tapped; returns the tab's view once it shows the user's name. */
    static View meTab(MainNewActivity main, String nickName) {
        main.findViewById(R.id.main_tab_person).performClick();
        TestSupport.waitFor(() -> page(main, 3) != null && MainJobsSupport.showsText(page(main, 3), nickName));
        return page(main, 3);
    }

    /** Taps the settings row of the me tab and opens the screen from the intent the app built. */
    static SettingActivity openSettings(View meTab) {
        meTab.findViewById(R.id.item_settings).performClick();
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    /** Opens a screen from the next started intent of that class. */
    static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Nothing in the app starts the auto-reply screen; it is opened as ActivityNavigator opens screens. */
    static AutoReplyActivity openAutoReply() {
        ActivityNavigator.getInstance().startActivity(RuntimeEnvironment.getApplication(), AutoReplyActivity.class);
        return open(AutoReplyActivity.class);
    }

    /** Taps the positive button of the latest shown dialog. */
    static void confirmLatestDialog() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainJobsSupport.advance(0);
    }

    /** The user's own detail as the stand-in has it. */
    static JsonObject myInfo(MainJobsSupport.Account a) {
        return MainJobsSupport.data(a.token, "user/myInfo", "{}").getAsJsonObject("userDetail");
    }

    /** The user's auto replies as the stand-in has them ({type1Reply, type2Reply}). */
    static JsonObject replies(MainJobsSupport.Account a) {
        return MainJobsSupport.data(a.token, "autoReply/list", "{}");
    }

    /** Pulls a SwipeRefreshLayout down, as a user's drag ends: its listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the intent was started as the root of a new task. */
    static boolean asRoot(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }
}
