/*
 * Robolectric tests that drive the report, profile, chat, photo-picker and video-player screens
 * against a backend started once for the class, then check toasts, whether screens finish, which
 * intents were started and what the backend recorded. Most tests first log in a fresh user with
 * newLoggedInUser, open a screen through ActivityNavigator, and pick up the started intent with
 * started and open, or go straight to a chat with openChat. Incoming messages are pushed with
 * sendIm, and the backend's records are read back through DetailChatTestFixtures. Process-wide
 * state that outlives a test, namely FileProvider's static cache and the default EventBus, is
 * reset in finally blocks so later tests start clean.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.ui.DetailChatJobsSupport.HOST;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.HOST2;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.findText;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.sendIm;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.text;
import static com.online.myceshidemo.ui.DetailChatJobsTest.app;
import static com.online.myceshidemo.ui.DetailChatJobsTest.crop;
import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.ui.DetailChatJobsTest.openChat;
import static com.online.myceshidemo.ui.DetailChatJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;

import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.event.ChatQAInterruptEvent;
import com.online.myceshidemo.event.DislikeEvent;
import com.online.myceshidemo.parcelable.ChatParcelable;
import com.online.myceshidemo.parcelable.PrivateMessageParcelable;
import com.online.myceshidemo.parcelable.ReportParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.chat.VideoPlayerActivity;
import com.online.myceshidemo.ui.detail.EditinfoNewActivity;
import com.online.myceshidemo.ui.detail.ReportActivity;
import com.online.myceshidemo.ui.detail.ShortPlayActivity;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.DetailChatTestFixtures;

/** The rules the profile / chat jobs rest on: input checks, error paths and regressions. */
@RunWith(RobolectricTestRunner.class)
public class DetailChatRulesTest {

    /**
     * Runs once before any test in this class, so every test talks to the same backend and tells
     * its data apart by its own newly created user.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    // ---------- input checks ----------

    @Test
    public void reportNeedsAReason() {
        // Gives the report a user to be filed by, so the only thing missing when submit is pressed
        // is the reason.
        newLoggedInUser("举报无原因");
        ActivityNavigator.getInstance().startActivity(app(), ReportActivity.class, new ReportParcelable("20003"));
        ReportActivity r = open(ReportActivity.class, started(ReportActivity.class));
        r.findViewById(R.id.report_activity_btn_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the backend must hold no report against 20003, which proves the
        // submit stopped before any request went out.
        assertTrue(DetailChatTestFixtures.reportsAgainst(20003).isEmpty());
    }

    @Test
    public void shortPlayerWithoutParamsCloses() {
        // The intent carries no extras at all, so the screen must reject it while it is being
        // created, toast, and finish itself.
        ShortPlayActivity p = open(ShortPlayActivity.class, new Intent(app(), ShortPlayActivity.class));
        assertEquals("参数错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void playerWithoutAddressSaysSo() {
        // The parcelable carries an empty address and a length of 75, and the play button is
        // expected to refuse the empty address.
        ActivityNavigator.getInstance().startActivity(app(), VideoPlayerActivity.class,
                new PrivateMessageParcelable((short) 4, "", "", 75));
        VideoPlayerActivity v = open(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        // 75 seconds shown as minutes and seconds: 75 / 60 = 1 minute with 15 seconds left over,
        // giving "1:15".
        assertEquals("1:15", text(v, R.id.tv_time));
        v.findViewById(R.id.iv_play).performClick();
        // Compared with the string resource rather than a literal, so the test follows whatever
        // text play_error holds.
        assertEquals(v.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooShortVoiceIsNotSent() {
        newLoggedInUser("语音太短用户");
        ChatActivity c = openChat(HOST, "小雨");
        View voice = c.findViewById(R.id.chat_voice);
        // Down and up share event time 0, so the press lasts no time at all and must fall under
        // any minimum recording length.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVoiceToServiceAccount() {
        newLoggedInUser("客服语音用户");
        // Opens the chat with account 10000; pressing the text/voice switch must be refused, and
        // the voice button must stay GONE rather than merely not respond.
        ChatActivity c = openChat(10000, "在线客服");
        c.findViewById(R.id.chat_switch).performClick();
        assertEquals("客服暂不支持语音消息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.chat_voice).getVisibility());
    }

    // ---------- error paths ----------

    @Test
    public void profileCallWithoutVipOpensVipPage() {
        newLoggedInUser("无会员通话");
        ActivityNavigator.getInstance().startActivity(app(), UserDetailActivity.class, new UserDetailParcelable(String.valueOf(HOST)));
        UserDetailActivity a = open(UserDetailActivity.class, started(UserDetailActivity.class));
        // The caller has no membership, so the call button is expected to start VipActivity;
        // started fails the test if that activity was never launched.
        a.findViewById(R.id.user_detail_tv_send_phone).performClick();
        started(VipActivity.class);
    }

    @Test
    public void chatPaywallAfterFreeMessages() {
        newLoggedInUser("免费条数用户");
        ChatActivity c = openChat(HOST2, "安然");
        EditText input = c.findViewById(R.id.chat_text_input);
        // The greeting already takes one row, so sending message i should bring the list to i + 1
        // rows (2, 3, 4) unless the paywall appears first.
        for (int i = 1; i <= 3; i++) {   // the greeting was the first free message
            input.setText("第" + i + "条");
            c.findViewById(R.id.chat_send).performClick();
            // Copied into a local because the lambda below needs an effectively final value, and i
            // changes on every pass.
            int shown = i + 1;
            // Either outcome ends the wait: a new row means the message went through, while the
            // receive button showing means the free allowance ran out before this row.
            TestSupport.waitFor(() -> c.findViewById(R.id.chat_activity_btn_receive).getVisibility() == View.VISIBLE
                    || rows(c).getAdapter().getItemCount() == shown);
        }
        // After the loop the paywall button must appear, and the input bar must be gone, so
        // nothing more can be typed.
        TestSupport.waitFor(() -> c.findViewById(R.id.chat_activity_btn_receive).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.chat_bottom).getVisibility());
        c.findViewById(R.id.chat_activity_btn_receive).performClick();
        started(VipActivity.class);
    }

    @Test
    public void editInfoSaveRefusedSaysSo() {
        newLoggedInUser("保存失败用户");
        ActivityNavigator.getInstance().startActivity(app(), EditinfoNewActivity.class);
        EditinfoNewActivity e = open(EditinfoNewActivity.class, started(EditinfoNewActivity.class));
        // The token is replaced after the screen has loaded, so loading works but the save sent on
        // back press is refused by the backend.
        UserPrefs.saveToken("expired");
        e.onBackPressed();
        // Leaving is expected to go ahead even though the save failed; the toast is checked only
        // once the screen is finishing.
        TestSupport.waitFor(e::isFinishing);
        assertEquals("网络错误，保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the picker as the app does and chooses the album in its chooser. */
    static ShadowActivity pickFromAlbum(PhotoSelectActivity[] screen) {
        // PhotoSelectActivity.start needs a real Activity to start from, so a throwaway one is
        // built; the result callback is ignored by the tests that use this.
        PhotoSelectActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), path -> { });
        // The one-element array is an out parameter, which hands the caller the picker itself
        // alongside the returned shadow.
        screen[0] = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        // The chooser is the latest dialog; choosing the album option sends the picker off for an
        // activity result that the caller then answers.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").performClick();
        return shadowOf(screen[0]);
    }

    @Test
    public void emptyAlbumPickCloses() {
        PhotoSelectActivity[] p = new PhotoSelectActivity[1];
        ShadowActivity sp = pickFromAlbum(p);
        // Answers the album request with RESULT_CANCELED and no data, just as a user backing out
        // of the gallery would.
        sp.receiveResult(sp.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(p[0].isFinishing());
    }

    @Test
    public void cropErrorShowsItsMessage() {
        PhotoSelectActivity[] p = new PhotoSelectActivity[1];
        ShadowActivity sp = pickFromAlbum(p);
        // Returns a picked file so that the picker goes on to crop it.
        sp.receiveResult(sp.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("file:///sdcard/a.jpg")));
        Intent answer = crop(sp);
        // Whatever error UCrop puts in the crop answer must reach the user word for word as the
        // toast.
        assertEquals(com.yalantis.ucrop.UCrop.getError(answer).getMessage(), ShadowToast.getTextOfLatestToast());
        // A failed crop leaves the picker open, unlike a cancelled pick, which closes it.
        assertTrue(!p[0].isFinishing());
    }

    // ---------- regressions ----------

    /** ChatParcelable (guid, account, nickname, imageUrl, flag) reaches the chat with the nickname as title. */
    @Test
    public void chatParcelableKeepsNicknameAndAvatarApart() {
        // A title check needs nothing from the chat's backend user, but a logged-in user is still
        // needed for the chat to open at all.
        newLoggedInUser("参数顺序用户");
        // Nickname and image URL are both strings sitting next to each other, so swapping them
        // would still compile; only the title shows which one landed where.
        ActivityNavigator.getInstance().startActivity(app(), ChatActivity.class,
                new ChatParcelable(HOST, "acc", "小雨", "http://127.0.0.1/a.jpg", 0));
        ChatActivity c = open(ChatActivity.class, started(ChatActivity.class));
        assertEquals("小雨", text(c, R.id.toolbar_title));
    }

    /** Without params the chat says so and closes; resume and destroy then run without a presenter. */
    @Test
    public void chatWithoutParamsClosesCleanly() {
        // Built directly instead of through open so the test keeps the controller and can drive
        // the later lifecycle steps itself.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app(), ChatActivity.class)).setup();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // The test passes only if pause, stop and destroy run without throwing on a chat that
        // never got set up.
        controller.pause().stop().destroy();
    }

    /** The QA interrupt flag is kept under the chat's user id, where the bottom bar reads it. */
    @Test
    public void qaInterruptIsKeptForThisChat() {
        // A fresh user keeps flags stored under earlier users' ids from colouring this check.
        newLoggedInUser("留言拦截用户");
        ChatActivity c = openChat(HOST, "小雨");
        // The event carries "qa-" followed by the id, yet the flag is expected under the bare id,
        // so the prefix has to be stripped before storing.
        EventBus.getDefault().post(new ChatQAInterruptEvent("qa-" + HOST));
        assertTrue(UserPrefs.isQaInterrupted(String.valueOf(HOST)));
        // The write-report button on the bottom bar is what reads that flag, so it shows only when
        // the key matches.
        assertEquals(View.VISIBLE, c.findViewById(R.id.chat_activity_btn_wite_report).getVisibility());
    }

    /** The chat menu's "拉黑" item is R.string.block, so choosing it blocks the user. */
    @Test
    public void chatMenuBlocksUser() {
        TestSupport.Account me = newLoggedInUser("拉黑用户");
        ChatActivity c = openChat(HOST2, "安然");
        // The menu opens asynchronously, so the wait below needs both a dialog and the expected
        // item before clicking.
        c.findViewById(R.id.toolbar_action).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑") != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        findText(menu.getWindow().getDecorView(), "拉黑").performClick();
        // The toast comes right away, but the backend record is written later, hence the separate
        // wait for blocks.
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> DetailChatTestFixtures.blocks(me.guid, HOST2));
    }

    /** Refusing a fresh call invite reports status "2" once, and no "3". */
    @Test
    public void refusingFreshInviteReportsTwoOnce() {
        TestSupport.Account me = newLoggedInUser("拒接用户");
        ChatActivity c = openChat(HOST, "小雨");
        // Delivers an invite from HOST with extendType 2, which the chat shows as a row with a
        // refuse button and a countdown.
        sendIm(HOST, me.guid, 1, "视频邀请", "{\"extendType\":2}");
        TestSupport.waitFor(() -> rows(c).findViewById(R.id.item_chat_send_video_tv_refuse_left) != null
                && rows(c).findViewById(R.id.item_chat_send_video_tv_refuse_left).getVisibility() == View.VISIBLE);
        rows(c).findViewById(R.id.item_chat_send_video_tv_refuse_left).performClick();
        // Lets the click's posted work run so the refusal request goes out before the backend is
        // polled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> !DetailChatTestFixtures.callStatuses(me.guid, String.valueOf(HOST)).isEmpty());
        // A further second of idling gives any countdown left running time to report a status of
        // its own, which would show up as a "3" in the list.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Exactly one "2" proves the refusal was reported once and that its countdown stopped
        // without sending anything more.
        assertEquals(java.util.Collections.singletonList("2"),
                DetailChatTestFixtures.callStatuses(me.guid, String.valueOf(HOST)));
    }

    /** Text that only happens to hold both braces shows as text, sent or received. */
    @Test
    public void textWithBracesStaysText() {
        TestSupport.Account me = newLoggedInUser("花括号用户");
        ChatActivity c = openChat(HOST, "小雨");
        EditText input = c.findViewById(R.id.chat_text_input);
        input.setText("好的{笑}");
        c.findViewById(R.id.chat_send).performClick();
        // The received message carries null extras, so only the braces in the text itself could
        // make it look like something other than text.
        sendIm(HOST, me.guid, 1, "你好{呀}", null);
        // Both lines must be found with their braces intact, which means neither was turned into
        // something else on the way in or out.
        TestSupport.waitFor(() -> findText(rows(c), "好的{笑}") != null && findText(rows(c), "你好{呀}") != null);
    }

    /** Refusing the earlier of two invites stops only its own countdown; the later one counts on and can be refused too. */
    @Test
    public void refusingOneInviteLeavesTheOther() {
        TestSupport.Account me = newLoggedInUser("两个邀请用户");
        ChatActivity c = openChat(HOST, "小雨");
        // Waiting for the greeting first means the two invites below arrive into a list that is
        // already in a known state.
        TestSupport.waitFor(() -> rows(c).getAdapter().getItemCount() == 1);   // the greeting
        sendIm(HOST, me.guid, 1, "视频邀请", "{\"extendType\":2}");
        sendIm(HOST, me.guid, 1, "语音邀请", "{\"extendType\":4}");
        // The two invites are told apart by their labels, since their order on screen is not
        // relied on.
        TestSupport.waitFor(() -> refuseShown(c, R.string.video_video)
                && refuseShown(c, R.string.user_detail_voice));
        inviteView(c, R.string.video_video, R.id.item_chat_send_video_tv_refuse_left).performClick();
        ShadowLooper.idleMainLooper();
        // Right after the first refusal, the second invite's refuse button must still be showing:
        // its countdown was not stopped along with the first.
        assertTrue(refuseShown(c, R.string.user_detail_voice));
        inviteView(c, R.string.user_detail_voice, R.id.item_chat_send_video_tv_refuse_left).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(refuseShown(c, R.string.user_detail_voice));
        // One "2" per refused invite; a count of 2 with both equal to "2" rules out a status from
        // a countdown that was stopped.
        TestSupport.waitFor(() -> DetailChatTestFixtures.callStatuses(me.guid, String.valueOf(HOST)).size() == 2);
        assertEquals(java.util.Arrays.asList("2", "2"), DetailChatTestFixtures.callStatuses(me.guid, String.valueOf(HOST)));
    }

    /** An invite refused after the list was drawn again stays refused: no countdown of an earlier drawing shows its buttons again. */
    @Test
    public void refusedInviteStaysRefusedAfterRedraws() {
        TestSupport.Account me = newLoggedInUser("重绘拒接用户");
        ChatActivity c = openChat(HOST, "小雨");
        TestSupport.waitFor(() -> rows(c).getAdapter().getItemCount() == 1);   // the greeting
        sendIm(HOST, me.guid, 1, "视频邀请", "{\"extendType\":2}");
        TestSupport.waitFor(() -> refuseShown(c, R.string.video_video));
        EditText input = c.findViewById(R.id.chat_text_input);
        // Each send redraws the list, so the invite row may now be bound again while countdowns
        // from earlier bindings may still be running.
        for (String line : new String[]{"在吗", "稍等"}) {   // each sent line draws the list again
            input.setText(line);
            c.findViewById(R.id.chat_send).performClick();
            TestSupport.waitFor(() -> findText(rows(c), line) != null);
        }
        inviteView(c, R.string.video_video, R.id.item_chat_send_video_tv_refuse_left).performClick();
        // Two seconds give any countdown left from an earlier drawing time to fire and bring the
        // refuse button back.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(refuseShown(c, R.string.video_video));
        // After the refusal the countdown view must hold the invalable text rather than a running
        // count.
        assertEquals(c.getString(R.string.invalable),
                ((TextView) inviteView(c, R.string.video_video, R.id.item_chat_send_video_tv_countdown_left)).getText().toString());
    }

    /** The view {@code id} of the invite row that shows the label {@code labelRes}, or null. */
    private static View inviteView(ChatActivity c, int labelRes, int id) {
        // Only children currently laid out are searched, so an invite scrolled off screen reads as
        // null and not as refused.
        RecyclerView list = rows(c);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.item_chat_send_video_tv_left);
            // The label must be shown and must match exactly; the first matching row wins, and the
            // wanted view is then looked up inside that same row.
            if (label != null && label.isShown() && c.getString(labelRes).equals(label.getText().toString())) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        // Null whenever no drawn row carries the label, and callers have to treat that as "not
        // there".
        return null;
    }

    /**
     * True only when the row is on screen and its refuse button is actually shown, so a missing
     * row counts as not shown.
     */
    private static boolean refuseShown(ChatActivity c, int labelRes) {
        View refuse = inviteView(c, labelRes, R.id.item_chat_send_video_tv_refuse_left);
        return refuse != null && refuse.isShown();
    }

    /** A link without a scheme ("example.com") opens as an http address. */
    @Test
    public void bareDomainLinkOpensAsHttp() {
        TestSupport.Account me = newLoggedInUser("无协议链接用户");
        ChatActivity c = openChat(HOST2, "安然");
        // The isUrl extra marks the message as a link, while its text has no scheme before the
        // domain.
        sendIm(HOST2, me.guid, 1, "看看 example.com", "{\"isUrl\":1}");
        TestSupport.waitFor(() -> findText(rows(c), "看看 example.com") != null);
        // Clears the started-activity queue so the next started activity read below is the one
        // opened by the click.
        DetailChatJobsSupport.clearStarted();
        findText(rows(c), "看看 example.com").performClick();
        // Read from the application shadow, because the link is expected to leave through an
        // ACTION_VIEW intent.
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com", view.getDataString());
    }

    /** The video player: play returns while the video buffers; the surface coming back keeps its one player; closing ends its timer. */
    @Test
    public void videoPlayerBuffersAndCloses() {
        String url = "http://127.0.0.1/slow.mp4";
        // Registers the URL with a 5000 ms duration and a 3000 ms preparation delay, so the player
        // stays in preparing until 3000 ms of looper time pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 3000));
        // Counts timer threads before the player opens, so the end of the test can check that
        // closing leaves no extra one behind.
        long timers = timerThreads();
        ActivityNavigator.getInstance().startActivity(app(), VideoPlayerActivity.class,
                new PrivateMessageParcelable((short) 4, "", url, 5));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                started(VideoPlayerActivity.class)).setup();
        VideoPlayerActivity v = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) v.findViewById(R.id.surface)).getFakeSurfaceHolder();
        // Robolectric does not create the surface on its own, so every registered callback is
        // handed surfaceCreated here.
        surface.getCallbacks().forEach(callback -> callback.surfaceCreated(surface));   // as the system does
        // Kept so the test can later check that a second surfaceCreated does not swap in a new
        // player.
        MediaPlayer player = v.mediaPlayer;

        long before = SystemClock.uptimeMillis();
        v.findViewById(R.id.iv_play).performClick();
        // The click must come back in under the 3000 ms preparation delay, which means it did not
        // wait for buffering on the main thread.
        assertTrue(SystemClock.uptimeMillis() - before < 3000);   // not held for the buffering
        // Advancing the looper by the full 3000 ms lets the delayed preparation complete, after
        // which the shadow player reports PREPARED.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());

        // to the background and back: the surface goes and comes again
        surface.getCallbacks().forEach(callback -> callback.surfaceDestroyed(surface));
        surface.getCallbacks().forEach(callback -> callback.surfaceCreated(surface));
        // The surface coming back must reuse the same MediaPlayer object instead of building a new
        // one.
        assertSame(player, v.mediaPlayer);

        controller.pause().stop().destroy();
        // Destroying the screen must end its timer, bringing the count back to what it was before
        // the player opened.
        TestSupport.waitFor(() -> timerThreads() == timers);
    }

    private static long timerThreads() {
        // java.util.Timer names its thread "Timer-" followed by a number, so counting those names
        // counts live Timer threads in the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The profile's follow icon follows (the user shows in the follow list, nothing is blocked); a second tap unfollows. */
    @Test
    public void profileFollowThenUnfollow() {
        TestSupport.Account me = newLoggedInUser("关注用户");
        ActivityNavigator.getInstance().startActivity(app(), UserDetailActivity.class, new UserDetailParcelable(String.valueOf(HOST2)));
        UserDetailActivity a = open(UserDetailActivity.class, started(UserDetailActivity.class));
        // Waits until the profile has loaded before tapping, so the follow icon is wired to a
        // loaded user.
        TestSupport.waitFor(() -> "安然".equals(text(a, R.id.user_detail_tv_nickname)));
        a.findViewById(R.id.user_info_iv_follow).performClick();
        TestSupport.waitFor(() -> followed(me).contains(String.valueOf(HOST2)));
        // Following must leave no block record, so the follow icon does not share a request with
        // blocking.
        assertTrue(!DetailChatTestFixtures.blocks(me.guid, HOST2));

        a.findViewById(R.id.user_info_iv_follow).performClick();
        // The second tap has to undo the first, so the same icon toggles the follow.
        TestSupport.waitFor(() -> !followed(me).contains(String.valueOf(HOST2)));
    }

    private static String followed(TestSupport.Account me) {
        // Returns the first page of ten follows as JSON text; callers search it for the HOST2 id
        // string.
        return TestSupport.data(me.token, "follow/list", "{\"page\":\"1\",\"size\":\"10\"}").toString();
    }

    /**
     * FileProvider keeps the roots it read first in a static map, and each test has its own files folder: forget them
     * before and after a camera test, as a new process would.
     */
    static void forgetFileRoots() throws ReflectiveOperationException {
        // Reads the private static field by name, so a FileProvider without sCache fails here with
        // a ReflectiveOperationException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Chooses the camera in the picker's chooser; returns the camera's intent. */
    static Intent takeWithCamera(PhotoSelectActivity picker) {
        // Picks the camera option in the chooser and takes the next intent the picker started for
        // a result, which must be an image capture.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    /** A camera closed without a picture closes the picker; nothing is cropped. */
    @Test
    public void cancelledCameraCloses() throws ReflectiveOperationException {
        // Cleared before the test so the FileProvider roots are read again from this test's files
        // folder.
        forgetFileRoots();
        try {
            // Grants CAMERA to the shadow application before the picker opens, so the camera
            // option goes straight to the capture intent.
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
            PhotoSelectActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), path -> { });
            PhotoSelectActivity p = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
            // Answers the capture intent with RESULT_CANCELED and no data, as a camera closed
            // without a picture would.
            shadowOf(p).receiveResult(takeWithCamera(p), Activity.RESULT_CANCELED, null);
            assertTrue(p.isFinishing());
            ShadowActivity.IntentForResult next;
            // Drains every remaining started-for-result intent; the loop ends when the shadow
            // returns null, and none of them may target UCropActivity.
            while ((next = shadowOf(p).getNextStartedActivityForResult()) != null) {
                assertNotEquals(UCropActivity.class.getName(), next.intent.getComponent().getClassName());
            }
        } finally {
            // In finally, so the roots cached by this test are dropped even when an assertion
            // above fails.
            forgetFileRoots();
        }
    }

    /** The picker recreated (a rotation) while the camera is in front still crops and uploads the picture taken. */
    @Test
    public void cameraPictureSurvivesRecreation() throws Exception {
        forgetFileRoots();
        try {
            TestSupport.Account me = newLoggedInUser("旋转拍照用户");
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
            // Opens the second photo slot of edit info, which is what starts the picker whose
            // upload is checked at the end.
            DetailChatJobsTest.editInfo("旋转拍照用户").findViewById(R.id.edit_info_photo_2).performClick();
            ActivityController<PhotoSelectActivity> picker = Robolectric.buildActivity(PhotoSelectActivity.class,
                    started(PhotoSelectActivity.class)).setup();
            Intent camera = takeWithCamera(picker.get());
            // Writes a JPEG at the URI the camera was told to use, so a picture really exists
            // before the picker is recreated.
            DetailChatJobsTest.writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            // Destroys the picker and builds a new instance while the camera is notionally in
            // front; the result below then goes to that new instance.
            picker.recreate();
            // The new instance gets the original camera intent, so the output location has to
            // survive recreation inside the activity itself.
            shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, null);
            crop(shadowOf(picker.get()));

            assertTrue(picker.get().isFinishing());
            // One photo in the user's info proves the picture taken before recreation was cropped
            // and uploaded.
            TestSupport.waitFor(() -> TestSupport.myInfo(me).getAsJsonArray("userPhotos").size() == 1);
        } finally {
            forgetFileRoots();
        }
    }

    /** Dislike from a list (fromType 1) closes the profile and posts DislikeEvent after 300 ms. */
    @Test
    public void dislikeFromListPostsEvent() {
        newLoggedInUser("不喜欢用户");
        // A fresh counter registered only for this test counts the DislikeEvent posts.
        DislikeCounter subscriber = new DislikeCounter();
        EventBus.getDefault().register(subscriber);
        try {
            // The second argument, 1, opens the profile as reached from a list.
            ActivityNavigator.getInstance().startActivity(app(), UserDetailActivity.class, new UserDetailParcelable(String.valueOf(HOST), 1));
            UserDetailActivity a = open(UserDetailActivity.class, started(UserDetailActivity.class));
            a.findViewById(R.id.user_detail_iv_dislike).performClick();
            // The profile finishes right after the tap, before the event goes out.
            assertTrue(a.isFinishing());
            // Advances the main looper by 300 ms so a post delayed that long runs before the count
            // is checked.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Exactly one event, so the dislike was posted once rather than repeated.
            assertEquals(1, subscriber.count);
        } finally {
            // Unregistered in finally so the counter does not stay on the default bus and count
            // events from later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Public and static so EventBus can find its public subscriber method without an instance of
     * the enclosing test.
     */
    public static class DislikeCounter {
        /**
         * Raised by onEvent and read by the test once the looper has been advanced.
         */
        int count;

        /**
         * EventBus calls this for every DislikeEvent posted while the counter is registered.
         */
        @Subscribe
        public void onEvent(DislikeEvent event) {
            count++;
        }
    }
}
