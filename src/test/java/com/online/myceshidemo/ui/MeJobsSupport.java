/*
 * Drives the me tab and the screens it leads to under Robolectric by clicking the app's own views,
 * then building the next activity from the intent that TestSupport.started picked up, so every
 * returned screen is one the app itself asked for. Each step that depends on loading or a server
 * answer ends with a TestSupport.waitFor on a visible result, so callers get views whose state has
 * already settled. The remaining helpers only read state: adapter row counts, the server's reply
 * lists and intent flags. pull fires a SwipeRefreshLayout's listener directly through reflection.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.ui.MainJobsSupport.page;
import static com.online.myceshidemo.TestSupport.started;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.ui.auto.AutoReplyActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Starting the me-tab screens the way the app does, and reading the stand-in's state, for the me-tab feature tests. */
final class MeJobsSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private MeJobsSupport() {
    }

    /** The home screen with the me tab tapped; returns the tab's view once it shows the user's name. */
    static View meTab(MainNewActivity main, String nickName) {
        main.findViewById(R.id.main_tab_person).performClick();
        // The wait needs both that page 3 of the home screen exists and that it shows the
        // nickname, so the returned view already carries the loaded user info.
        TestSupport.waitFor(() -> page(main, 3) != null && MainJobsSupport.showsText(page(main, 3), nickName));
        return page(main, 3);
    }

    /** Taps the settings row of the me tab and opens the screen from the intent the app built. */
    static SettingActivity openSettings(View meTab) {
        meTab.findViewById(R.id.item_settings).performClick();
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked right away.
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    /** Taps the me tab's agent switch on; returns the tab's auto-reply entry once agent mode shows it. */
    static TextView switchToAgent(View meTab) {
        meTab.findViewById(R.id.person_user_switch).performClick();
        // The same view later serves as the auto-reply entry; waiting for its text to change means
        // the switch has taken effect before the caller clicks it.
        TextView entry = meTab.findViewById(R.id.person_user_mine_artist_application);
        TestSupport.waitFor(() -> "自动回复".equals(entry.getText().toString()));
        return entry;
    }

    /** Turns agent mode on in the me tab and opens the auto replies from its entry. */
    static AutoReplyActivity openAutoReply(View meTab) {
        switchToAgent(meTab).performClick();
        return open(AutoReplyActivity.class, started(AutoReplyActivity.class));
    }

    /** Adds a text reply for the shown tab through the screen's add button and dialog; waits for the dialog to close. */
    static void addTextReply(AutoReplyActivity screen, String text) {
        // Order matters: the toolbar action opens the dialog, the text option is chosen before
        // text is typed into its field, then submit is pressed.
        screen.findViewById(R.id.toolbar_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.auto_reply_dialog_tv_text).performClick();
        ((EditText) dialog.findViewById(R.id.auto_reply_dialog_et_text)).setText(text);
        dialog.findViewById(R.id.auto_reply_dialog_tv_submit).performClick();
        // Waiting for this dialog to close keeps a later call's getLatestDialog from returning it
        // again.
        TestSupport.waitFor(() -> !dialog.isShowing());
    }

    /** The number of rows the list's adapter holds (0 before it has one). */
    static int rows(RecyclerView list) {
        // A null adapter counts as 0, so waits on row counts can start before the list is bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the positive button of the latest shown dialog. */
    static void confirmLatestDialog() {
        // The wait needs an AlertDialog that is still showing, since the cast and the
        // positive-button lookup below only work on one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainJobsSupport.advance(0);
    }

    /** The user's auto replies as the stand-in has them ({type1Reply, type2Reply}). */
    static JsonObject replies(TestSupport.Account a) {
        return TestSupport.data(a.token, "autoReply/list", "{}");
    }

    /** Pulls a SwipeRefreshLayout down, as a user's drag ends: its listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // mListener is private in SwipeRefreshLayout, so reflection is the only way to reach
            // the listener.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Setting refreshing on its own does not call the listener, so it is set first to
            // match the drag's state and the listener is then invoked by hand.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflection failure, for example a renamed field, so callers need
            // not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the intent was started as the root of a new task. */
    static boolean asRoot(Intent intent) {
        // Both flags must be set; an intent carrying only FLAG_ACTIVITY_NEW_TASK yields false.
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }
}
