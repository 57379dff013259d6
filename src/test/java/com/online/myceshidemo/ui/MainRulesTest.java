/*
 * Checks the rules behind the main-screen flows against the shared server: what empty, unknown,
 * refused and short replies do, and that timers and the lifecycle stop what they should. Like
 * MainJobsTest, each test makes its accounts and data first, opens the screen, then polls. Several
 * cases change local state directly, through UserPrefs, SwitchPrefs or a rebuilt OkHttp client.
 * The list tests share fans and listScrolledToFooter, which build the likes-me list with a chosen
 * number of fans and bring its load-more footer into view, while tap and messageOf give raw
 * touches and a dialog's message text.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.ui.MainJobsSupport.advance;
import static com.online.myceshidemo.ui.MainJobsSupport.deviceHasRingtone;
import static com.online.myceshidemo.ui.MainJobsSupport.like;
import static com.online.myceshidemo.ui.MainJobsSupport.likes;
import static com.online.myceshidemo.TestSupport.loginAs;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.MainJobsSupport.noneStarted;
import static com.online.myceshidemo.ui.MainJobsSupport.page;
import static com.online.myceshidemo.TestSupport.register;
import static com.online.myceshidemo.ui.MainJobsSupport.sendIm;
import static com.online.myceshidemo.ui.MainJobsSupport.setCountry;
import static com.online.myceshidemo.ui.MainJobsSupport.showsText;
import static com.online.myceshidemo.ui.MainJobsSupport.startMain;
import static com.online.myceshidemo.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.MediaFileUtil;
import com.online.okhttp.OkHttpHelper;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.customload.SwipeFlingAdapterView;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.event.FinishEvent;
import com.online.myceshidemo.event.UnreadMsgChangedEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.MakeFreeVideoParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.follow.FindUserActivity;
import com.online.myceshidemo.ui.follow.FollowActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.match.MatchActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.video.MakeFreeVideoActivity;
import com.online.myceshidemo.ui.video.MakeFreeVideoInviteActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the main-screen jobs rest on: input checks, error paths and regressions. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    /**
     * Runs once before the first test; the server and its data outlive each test.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** The badge: the saved text gives way to the IM store's unread count; counts show, 0 hides it; FinishEvent closes the screen. */
    @Test
    public void badgeAndClosing() {
        TestSupport.Account me = newLoggedInUser("角标用户");
        // One real unread message on the server for me.
        sendIm(register("角标来信", 1), me.guid, "一条消息");
        // A saved badge text of 7 is set first, so the assertions show that the store's count of 1
        // replaces it on screen and in UserPrefs.
        UserPrefs.setUnreadText("7");
        MainNewActivity main = startMain();
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        TestSupport.waitFor(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("1", UserPrefs.getUnreadText());

        EventBus.getDefault().post(new UnreadMsgChangedEvent(5));
        TestSupport.waitFor(() -> "5".equals(badge.getText().toString()));
        // Zero hides the badge (GONE) and saves an empty text.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(0));
        TestSupport.waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals("", UserPrefs.getUnreadText());

        EventBus.getDefault().post(new FinishEvent());
        // Checked with no wait, so the screen finishes while the event is being posted.
        assertTrue(main.isFinishing());
    }

    /** Startup data: the users to greet open the say-hello dialog, and the VIP info is kept. */
    @Test
    public void startupData() {
        newLoggedInUser("启动用户");
        startMain();
        // The dialog's text is not checked, only that one is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Polls the pay_vip prefs until a vip_hash is saved; a new user stays non-VIP.
        TestSupport.waitFor(() -> MediaFileUtil.getString(RuntimeEnvironment.getApplication(), "pay_vip", "vip_hash", null) != null);
        assertFalse(UserPrefs.isVip());
    }

    /** Cards: a tap opens the detail page; the dislike button skips the card without a like; the hello button likes once. */
    @Test
    public void cardGestures() {
        TestSupport.Account me = newLoggedInUser("手势用户");
        TestSupport.Account first = register("第一张", 1);
        TestSupport.Account second = register("第二张", 1);
        String country = "手势国" + System.nanoTime();
        setCountry(first, country);
        setCountry(second, country);
        // Only the second user likes me, so only the hello on her card can make a match.
        like(second, me.guid);
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", country);

        MainNewActivity main = startMain();
        SwipeFlingAdapterView cards = page(main, 0).findViewById(R.id.list_frament_frame);
        TestSupport.waitFor(() -> cards.getSelectedView() != null);
        // A raw down and up rather than performClick, so the card view's own touch handling has to
        // read it as a tap.
        tap(cards.getSelectedView());
        Intent detail = started(UserDetailActivity.class);
        assertEquals(String.valueOf(first.guid), ((UserDetailParcelable) detail.getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).remoteUid);

        page(main, 0).findViewById(R.id.list_fragment_iv_big_dislike).performClick();
        TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), "第二张"));
        // The dislike of the first card must leave no like on the server.
        assertFalse(likes(me, first.guid));

        page(main, 0).findViewById(R.id.list_fragment_iv_big_sayhello).performClick();
        started(MatchActivity.class);
        // A second of clock lets delayed work run; then the like must be on the server, and
        // noneStarted must find no further match screen.
        advance(1000);
        TestSupport.waitFor(() -> likes(me, second.guid));
        assertTrue(noneStarted(MatchActivity.class));
    }

    /** The match screen opened without match data: its chat button does nothing. */
    @Test
    public void matchWithoutData() {
        newLoggedInUser("无配对数据用户");
        // Built with no intent, so no EXTRA_PARAMS reach the screen.
        MatchActivity screen = Robolectric.buildActivity(MatchActivity.class).setup().get();
        screen.findViewById(R.id.btn_match_chat).performClick();
        assertTrue(noneStarted(ChatActivity.class));
    }

    /** Cards: nobody to show gives the empty view (after the retries); a tap on it asks again. */
    @Test
    public void cardsEmptyView() {
        newLoggedInUser("空卡片用户");
        // A country nobody has, so every request for cards comes back empty.
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", "无人国" + System.nanoTime());
        MainNewActivity main = startMain();
        View home = page(main, 0);
        // The empty view may come only after several empty tries, so this polls for it.
        TestSupport.waitFor(() -> home.findViewById(R.id.common_empty) != null && home.findViewById(R.id.common_empty).isShown());
        home.findViewById(R.id.common_empty).performClick();
        // After the tap, a card item layout exists in the page again.
        assertNotNull(home.findViewById(R.id.list_fragment_item_ll));
    }

    /** Cards: 5 users fill page 1; the empty page 2 asked at 3 cards left ends the list, and those 3 cards stay. */
    @Test
    public void cardsEmptyLaterPage() {
        newLoggedInUser("末页卡片用户");
        String country = "末页国" + System.nanoTime();
        for (int i = 1; i <= 5; i++) {
            // Five users fill page 1 exactly; after two dislikes three cards are left, which asks
            // for page 2, and it comes back empty.
            setCountry(register("末页" + i, 1), country);
        }
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", country);
        MainNewActivity main = startMain();
        View home = page(main, 0);
        SwipeFlingAdapterView cards = home.findViewById(R.id.list_frament_frame);
        for (int i = 1; i <= 2; i++) {
            String name = "末页" + i;
            TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), name));
            home.findViewById(R.id.list_fragment_iv_big_dislike).performClick();
        }
        TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), "末页3"));
        // 1.5 s of real time lets page 2's reply land; the empty last page must neither show the
        // empty view nor drop the three cards.
        MainJobsSupport.settle(1500);
        assertNull(home.findViewById(R.id.common_empty));
        assertTrue(cards.isShown());
        assertEquals(3, cards.getChildCount());
    }

    /** The list asks page 2 after page 1 (page 2 is not skipped), so 21 fans all show. */
    @Test
    public void listPaging() {
        fans("翻页用户", "粉丝", 21);
        // 20 rows per page: fans 0 to 19 are on page 1 and fan 20 only on page 2.
        RecyclerView list = listScrolledToFooter();
        // 21 rows and the end footer.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Position 20 is the 21st fan, which only page 2 holds, so a skipped page 2 fails here.
        assertEquals("粉丝20", ((SearchUser) ((BaseQuickAdapter) list.getAdapter()).getItem(20)).getNickName());
    }

    /** The list's load-more that brings nobody ends it: 20 fans fill page 1, the empty page 2 turns the footer to "no more". */
    @Test
    public void listEmptyLoadMore() {
        // 20 fans fill page 1 exactly, so the footer still asks for page 2, which returns nobody.
        fans("满页用户", "满页粉丝", 20);
        RecyclerView list = listScrolledToFooter();
        TestSupport.waitFor(() -> showsText(list, "没有更多了"));
    }

    /** A failed load-more: the footer's retry asks for the same page 2, so fan 20 is not skipped. */
    @Test
    public void listFailedLoadMoreRetriesSamePage() {
        fans("重试翻页用户", "重试粉丝", 21);
        // A one-slot array lets the interceptor lambda flip the flag it captures.
        boolean[] failed = {false};
        OkHttpClient client = OkHttpHelper.getInstance().getOkHttpClient();
        // OkHttpHelper.init takes a client built from the current one plus the interceptor, so the
        // app's calls after this go through it.
        OkHttpHelper.init(client.newBuilder().addInterceptor(chain -> {
            // The request body is copied into a buffer to read which page is asked for.
            Buffer body = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            // Only the first page-2 search fails; the flag lets the retry and later calls go
            // through.
            if (!failed[0] && chain.request().url().encodedPath().endsWith("/user/search")
                    && body.readUtf8().contains("\"page\":2")) {
                failed[0] = true;
                throw new IOException("connection lost");
            }
            return chain.proceed(chain.request());
        }).build());
        RecyclerView list = listScrolledToFooter();
        TestSupport.waitFor(() -> showsText(list, "加载失败，点击重试"));
        // Position 20 is the footer after the 20 rows; its click is the retry.
        list.getLayoutManager().findViewByPosition(20).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // The retried page 2 brings fan 20, so the retry asked for page 2 again and not page 3.
        assertEquals("重试粉丝20", ((SearchUser) ((BaseQuickAdapter) list.getAdapter()).getItem(20)).getNickName());
    }

    /** A new logged-in user whom {@code count} new users, named {@code fan} 0, 1, ..., like. */
    private static void fans(String user, String fan, int count) {
        TestSupport.Account me = newLoggedInUser(user);
        // Names run from fan0 to fan(count-1); each like comes from a newly registered user.
        for (int i = 0; i < count; i++) {
            like(register(fan + i, 1), me.guid);
        }
    }

    /** The main screen's user list, its first page of 20 rows and the load-more footer shown, scrolled to the footer. */
    private static RecyclerView listScrolledToFooter() {
        MainNewActivity main = startMain();
        main.findViewById(R.id.main_tab_follow).performClick();
        RecyclerView list = page(main, 1).findViewById(R.id.list_recyclerview);
        // 21 items: the 20 rows of page 1 and the load-more footer.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // Bringing the footer into view is what starts the load-more for page 2.
        list.scrollToPosition(20);
        return list;
    }

    /** Video-call button on a row: in do-not-disturb ("3") only a toast. */
    @Test
    public void videoCallInDoNotDisturb() {
        TestSupport.Account me = newLoggedInUser("勿扰用户");
        like(register("来电的人", 1), me.guid);
        UserPrefs.setDataSharing("3");
        MainNewActivity main = startMain();
        main.findViewById(R.id.main_tab_follow).performClick();
        RecyclerView list = page(main, 1).findViewById(R.id.list_recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // The video button inside the first row, not the row itself, so only the call check runs.
        list.getChildAt(0).findViewById(R.id.item_homepage_iv_video).performClick();
        assertEquals("您当前处于勿扰模式，请从设置中修改状态", ShadowToast.getTextOfLatestToast());
    }

    /** Find user: empty input and unknown ids give their messages; with the VIP switch on, a non-VIP gets the dialog to the VIP page. */
    @Test
    public void findUserChecks() {
        newLoggedInUser("查找规则用户");
        // Built with no intent; a click on find with the field empty gives the input prompt.
        FindUserActivity finder = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        finder.findViewById(R.id.find_user_activity_btn_find).performClick();
        View root = finder.getWindow().getDecorView();
        // Texts are looked for across the whole window's decor view, wherever the screen puts
        // them.
        TestSupport.waitFor(() -> showsText(root, "请输入用户ID"));

        MainJobsSupport.settle(1100); // past the 1 s throttle
        ((EditText) finder.findViewById(R.id.find_user_activity_et_id)).setText("99999999");
        finder.findViewById(R.id.find_user_activity_btn_find).performClick();
        // The not-found reply can need main-thread time to show, so the clock is moved while
        // polling.
        MainJobsSupport.waitWithClock(() -> showsText(root, "该账号不存在"));

        MainNewActivity main = startMain();
        // The server's switches arrive with the VIP switch on; the new user is not VIP, so the
        // search bar gives the dialog.
        TestSupport.waitFor(() -> SwitchPrefs.getVippaySwitch() == 1);
        page(main, 0).findViewById(R.id.homepage_rl_search).performClick();
        // Polls until the latest dialog is an AlertDialog with the VIP text; its positive button
        // then leads to the VIP page.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "开通会员才能查找用户".equals(messageOf(ShadowDialog.getLatestDialog())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(VipActivity.class);
    }

    /** Follow list: nobody followed gives the follow_empty view; a refused request shows the server's text, and a tap retries. */
    @Test
    public void followEmptyAndError() {
        newLoggedInUser("空关注用户");
        FollowActivity empty = Robolectric.buildActivity(FollowActivity.class).setup().get();
        View root = empty.getWindow().getDecorView();
        TestSupport.waitFor(() -> showsText(root, "还没有关注任何人"));

        // A token the server refuses; the next follow list shows the server's refusal text.
        UserPrefs.saveToken("not-a-token");
        FollowActivity refused = Robolectric.buildActivity(FollowActivity.class).setup().get();
        View refusedRoot = refused.getWindow().getDecorView();
        TestSupport.waitFor(() -> showsText(refusedRoot, "登录已失效，请重新登录"));

        TestSupport.Account me = register("重试用户", 0);
        like(me, register("重试后出现", 1).guid);
        // The retry account follows one user and is logged in before the retry, so the retry's
        // request uses its token.
        loginAs(me);
        // The tap on the error view asks again, on the same refused screen.
        refused.findViewById(R.id.common_error).performClick();
        TestSupport.waitFor(() -> showsText(refusedRoot, "重试后出现"));
    }

    /** Messages tab: VIP with the customer switch shows the phone entry; it opens the service dialog, whose number dials; back on the tab with the switch off, it hides. */
    @Test
    public void customerService() {
        newLoggedInUser("客服用户");
        ArouterNavigator.navigateToHome();
        // The controller is kept so the lifecycle can be driven later.
        ActivityController<MainNewActivity> screen =
                Robolectric.buildActivity(MainNewActivity.class, started(MainNewActivity.class)).setup();
        MainNewActivity main = screen.get();
        // After the server's switches and my info have arrived: a VIP whose customer switch is on.
        TestSupport.waitFor(() -> SwitchPrefs.getVippaySwitch() == 1);
        // Half a second of real time lets my info land, so the values set next come after it
        // rather than before.
        MainJobsSupport.settle(500);
        UserPrefs.setVip(true);
        UserPrefs.setShowCustomer(1);
        UserPrefs.setVipCustomerPhoneNum("4001234567");
        // The messages tab is opened only after the prefs change, so it finds VIP and the customer
        // switch on.
        main.findViewById(R.id.main_tab_message).performClick();
        View phone = page(main, 2).findViewById(R.id.tv_phone);
        assertEquals(View.VISIBLE, phone.getVisibility());

        phone.performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog") != null);
        // The dialog fragment is found by its doubleBtnDialog tag.
        DialogFragment kefu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog");
        TestSupport.waitFor(() -> kefu.getDialog() != null && kefu.getDialog().isShowing());
        // The dialog's own tv_phone view, not the tab's, starts the dial.
        kefu.getDialog().findViewById(R.id.tv_phone).performClick();
        assertEquals("tel:4001234567", started(Intent.ACTION_DIAL).getData().toString());

        kefu.dismiss();
        UserPrefs.setShowCustomer(0);
        // A full stop and restart; the phone view kept from before is hidden once the screen comes
        // back with the switch at 0.
        screen.pause().stop().restart().start().resume();
        assertEquals(View.GONE, phone.getVisibility());
    }

    /** Messages tab: a mutual like shows in the new-matches row. */
    @Test
    public void newMatchesRow() {
        TestSupport.Account me = newLoggedInUser("新配对用户");
        TestSupport.Account her = register("新配对的她", 1);
        like(her, me.guid);
        // Likes both ways before the screen opens, so the first load already holds the match.
        like(me, her.guid);
        MainNewActivity main = startMain();
        View messages = page(main, 2);
        // Polls until the row's container shows, then for its one child.
        TestSupport.waitFor(() -> messages.findViewById(R.id.ll_new_matches).isShown());
        RecyclerView row = messages.findViewById(R.id.rv_new_matches);
        TestSupport.waitFor(() -> row.getChildCount() == 1 && showsText(row.getChildAt(0), "新配对的她"));
    }

    /** Free video: empty chat input is ignored; cancelling the invite keeps the video from opening. */
    @Test
    public void freeVideoRules() {
        newLoggedInUser("视频规则用户");
        // The invite data is built here rather than coming from the server; the same shape is used
        // by the next two tests.
        MakeFreeVideoParcelable invite = new MakeFreeVideoParcelable("她", "", "http://127.0.0.1/v.mp4", "60000002", "20002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeFreeVideoInviteActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, invite);
        deviceHasRingtone();
        MakeFreeVideoInviteActivity ring = Robolectric.buildActivity(MakeFreeVideoInviteActivity.class, intent).setup().get();
        ring.findViewById(R.id.make_free_video_cancel).performClick();
        assertTrue(ring.isFinishing());
        // 2.5 s of clock is past the 2 s hand-over, and still no video page starts.
        advance(2500);
        assertTrue(noneStarted(MakeFreeVideoActivity.class));

        Intent videoIntent = new Intent(RuntimeEnvironment.getApplication(), MakeFreeVideoActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, invite);
        MakeFreeVideoActivity video = Robolectric.buildActivity(MakeFreeVideoActivity.class, videoIntent).setup().get();
        ((EditText) video.findViewById(R.id.make_free_video_activity_et_input)).setText("   ");
        // Whitespace only: nothing joins the chat list, and the input keeps its text.
        video.findViewById(R.id.make_free_video_activity_btn_send).performClick();
        assertEquals(0, ((RecyclerView) video.findViewById(R.id.make_free_video_activity_chat_list)).getAdapter().getItemCount());
        assertEquals("   ", ((EditText) video.findViewById(R.id.make_free_video_activity_et_input)).getText().toString());
    }

    /** The invite hands over to the video page after 2 s and closes; an invite closed before then opens nothing. */
    @Test
    public void freeVideoInviteHandsOver() {
        newLoggedInUser("视频交接用户");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeFreeVideoInviteActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, new MakeFreeVideoParcelable("她", "", "http://127.0.0.1/v.mp4", "60000002", "20002"));
        deviceHasRingtone();
        MakeFreeVideoInviteActivity ring = Robolectric.buildActivity(MakeFreeVideoInviteActivity.class, intent).setup().get();
        // Exactly the 2 s of the hand-over.
        advance(2000);
        // noneStarted drains the queue here, so the later check sees only starts made after this
        // point.
        assertFalse(noneStarted(MakeFreeVideoActivity.class));
        assertTrue(ring.isFinishing());

        // A second invite goes through pause, stop and destroy before any clock moves, so its 2 s
        // hand-over never fires.
        Robolectric.buildActivity(MakeFreeVideoInviteActivity.class, intent).setup().pause().stop().destroy();
        advance(2500);
        assertTrue(noneStarted(MakeFreeVideoActivity.class));
    }

    /** The free video page: a chat line with braces shows as text; paused (it then closes) in its first 2 s, its call time never starts. */
    @Test
    public void freeVideoPageLineAndTime() {
        newLoggedInUser("视频页用户");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeFreeVideoActivity.class)
                .putExtra(ActivityNavigator.EXTRA_PARAMS, new MakeFreeVideoParcelable("她", "", "http://127.0.0.1/v.mp4", "60000002", "20002"));
        ActivityController<MakeFreeVideoActivity> page = Robolectric.buildActivity(MakeFreeVideoActivity.class, intent).setup();
        MakeFreeVideoActivity video = page.get();
        ((EditText) video.findViewById(R.id.make_free_video_activity_et_input)).setText("{嗨}");
        // Braces in the text show as they are, in the one chat line.
        video.findViewById(R.id.make_free_video_activity_btn_send).performClick();
        RecyclerView chat = video.findViewById(R.id.make_free_video_activity_chat_list);
        TestSupport.waitFor(() -> chat.getChildCount() == 1);
        assertTrue(showsText(chat.getChildAt(0), "{嗨}"));

        TextView time = video.findViewById(R.id.make_free_video_activity_tv_video_time);
        // The time text before the pause, to compare after 3.1 s of clock.
        String shown = time.getText().toString();
        page.pause();
        assertTrue(video.isFinishing());
        advance(3100);
        assertEquals(shown, time.getText().toString());
    }

    /** The home guide shows once: left step, right step, then gone; the next start does not show it. */
    @Test
    public void homeGuideOnce() {
        newLoggedInUser("引导用户");
        // Turns the guide flag on in pre_user prefs before the screen opens.
        MediaFileUtil.putBoolean(RuntimeEnvironment.getApplication(), "pre_user", "guide_enabled", true);
        View home = page(startMain(), 0);
        View guide = home.findViewById(R.id.homepage_rl_guide);
        assertTrue(guide.isShown());
        home.findViewById(R.id.homepage_ll_guide_left).performClick();
        assertTrue(home.findViewById(R.id.homepage_ll_guide_right).isShown());
        home.findViewById(R.id.homepage_ll_guide_right).performClick();
        assertFalse(guide.isShown());

        // A second main screen, after the guide was gone through, does not show it.
        assertFalse(page(startMain(), 0).findViewById(R.id.homepage_rl_guide).isShown());
    }

    private static void tap(View view) {
        // Down and up 50 ms apart at (10, 10) in the view's own coordinates, sharing one down
        // time, dispatched straight to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static String messageOf(Dialog dialog) {
        // Null when the dialog has no android.R.id.message view, for example with a custom layout.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
