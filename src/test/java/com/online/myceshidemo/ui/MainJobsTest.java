/*
 * Drives each main-screen flow end to end. Accounts and server data are made first, the screen is
 * opened from the intent the app itself started, and the test then taps views and polls with
 * TestSupport.waitFor until server replies show. All tests in the class share one server, so names
 * carry their own text and search countries end in System.nanoTime to keep one test's users out of
 * another's lists. Starts made by the app are read back through started, which returns the intent
 * so the next screen can be built from it.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.ui.MainJobsSupport.advance;
import static com.online.myceshidemo.ui.MainJobsSupport.settle;
import static com.online.myceshidemo.ui.MainJobsSupport.deviceHasRingtone;
import static com.online.myceshidemo.ui.MainJobsSupport.like;
import static com.online.myceshidemo.ui.MainJobsSupport.likes;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.MainJobsSupport.page;
import static com.online.myceshidemo.TestSupport.register;
import static com.online.myceshidemo.ui.MainJobsSupport.sendIm;
import static com.online.myceshidemo.ui.MainJobsSupport.setCountry;
import static com.online.myceshidemo.ui.MainJobsSupport.showsText;
import static com.online.myceshidemo.ui.MainJobsSupport.startMain;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.MainJobsSupport.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.online.library.util.ActivityNavigator;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.customload.SwipeFlingAdapterView;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.Switch;
import com.google.gson.Gson;
import com.online.myceshidemo.event.UnreadMsgChangedEvent;
import com.online.myceshidemo.parcelable.MatchParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.follow.FindUserActivity;
import com.online.myceshidemo.ui.follow.FollowActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.match.MatchActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;
import com.online.myceshidemo.ui.video.MakeFreeVideoActivity;
import com.online.myceshidemo.ui.video.MakeFreeVideoInviteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** One test per job of the main screens, each started the way the app starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Runs once before the first test, so accounts made by earlier tests stay on the server for
     * later ones.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** Tab taps go through the binding to the right page; the badge follows the unread count; back twice leaves. */
    @Test
    public void mainTabs() {
        newLoggedInUser("主页用户");
        MainNewActivity main = startMain();
        View pager = main.findViewById(R.id.hvp_container);
        assertTrue(main.findViewById(R.id.iv_tab_home).isSelected());

        // Follow is pager page 1 and messages is page 2; the home tab, page 0, starts selected.
        main.findViewById(R.id.main_tab_follow).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_tab_follow).isSelected());
        main.findViewById(R.id.main_tab_message).performClick();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_tab_message).isSelected());

        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        // the messages page posts the store's count (0) through the same background hop: let it land first
        settle(300);
        // 120 is over 99, so the badge reads 99+, and the same text is saved in UserPrefs.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(120));
        // Polls until the event's count has reached the view and made it visible.
        TestSupport.waitFor(() -> "99+".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("99+", UserPrefs.getUnreadText());

        // The first back press only toasts; the second, with no clock moved between them, starts
        // the home intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出缘分", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(started(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
    }

    /** The cards come from the server's recommend list; the hello button likes the top user, who gets the greeting. */
    @Test
    public void homeCards() {
        TestSupport.Account me = newLoggedInUser("卡片用户");
        TestSupport.Account her = register("卡片上的她", 1);
        // A country only she has, so the recommend list holds her card and no other.
        String country = "卡片国" + System.nanoTime();
        setCountry(her, country);
        // Saved where the home cards read their search country, before the screen opens.
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", country);

        MainNewActivity main = startMain();
        SwipeFlingAdapterView cards = page(main, 0).findViewById(R.id.list_frament_frame);
        // Waits for the first card to be bound before reading its views.
        TestSupport.waitFor(() -> cards.getSelectedView() != null);
        assertEquals("卡片上的她", ((TextView) cards.getSelectedView().findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString());
        // she has no photo: her card shows the placeholder, not blank white
        assertNotNull(((ImageView) cards.getSelectedView().findViewById(R.id.list_fragment_item_iv)).getDrawable());

        page(main, 0).findViewById(R.id.list_fragment_iv_big_sayhello).performClick();
        // Polls my follow list until she is in it.
        TestSupport.waitFor(() -> likes(me, her.guid));
        // Her IM poll from the start (after=0) must hold a message whose fromUid is mine, as a
        // quoted string.
        TestSupport.waitFor(() -> TestSupport.get("im/poll?uid=" + her.guid + "&after=0").toString().contains("\"fromUid\":\"" + me.guid + "\""));
    }

    /** With 9 users and 5 cards, swiping down to 3 left loads the other 4 behind them; that short page was the last, so 3 left again keeps them. */
    @Test
    public void homeCardsLoadMore() {
        newLoggedInUser("翻卡用户");
        String country = "翻卡国" + System.nanoTime();
        for (int i = 1; i <= 9; i++) {
            // Users 1 to 9 share one country; with 5 cards a page, page 1 holds users 1 to 5 and
            // page 2 holds users 6 to 9.
            setCountry(register("翻卡" + i, 1), country);
        }
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", country);

        MainNewActivity main = startMain();
        SwipeFlingAdapterView cards = page(main, 0).findViewById(R.id.list_frament_frame);
        // Each pass waits for card i on top before the dislike, so the order is checked as well.
        // Trace: after 1 and 2 go, 3 cards remain and page 2 (6 to 9) loads; after 3, 4 and 5 go,
        // 6 to 9 are left.
        for (int i = 1; i <= 5; i++) {
            String name = "翻卡" + i;
            TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), name));
            page(main, 0).findViewById(R.id.list_fragment_iv_big_dislike).performClick();
        }
        // 6 on top, 9 at the bottom of the four stacked cards
        TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), "翻卡6"));
        assertEquals(4, cards.getChildCount());
        // Child 0 is the bottom of the stack, so it holds the last card.
        assertTrue(showsText(cards.getChildAt(0), "翻卡9"));

        page(main, 0).findViewById(R.id.list_fragment_iv_big_dislike).performClick();
        TestSupport.waitFor(() -> cards.getSelectedView() != null && showsText(cards.getSelectedView(), "翻卡7"));
        // With 7, 8 and 9 left the count is 3 again, but page 2 was short, so no page 3 is asked
        // for; a second of real time lets any stray reply land before the count is checked.
        MainJobsSupport.settle(1000);
        assertTrue(showsText(cards.getSelectedView(), "翻卡7"));
        assertEquals(3, cards.getChildCount());
    }

    /** The "likes me" tab lists who liked me; a row opens that user's detail page. */
    @Test
    public void userGrid() {
        TestSupport.Account me = newLoggedInUser("列表用户");
        TestSupport.Account fan = register("喜欢我的人", 1);
        // The fan likes me, so the fan is the one row of my likes-me list.
        like(fan, me.guid);

        MainNewActivity main = startMain();
        main.findViewById(R.id.main_tab_follow).performClick();
        RecyclerView list = page(main, 1).findViewById(R.id.list_recyclerview);
        // Both the adapter count and the laid-out children must be 1, since a row can be counted
        // before it is drawn.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(showsText(list.getChildAt(0), "喜欢我的人"));

        list.getChildAt(0).performClick();
        Intent detail = started(UserDetailActivity.class);
        // remoteUid is a string, so the guid is compared in its string form.
        assertEquals(String.valueOf(fan.guid), ((UserDetailParcelable) detail.getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).remoteUid);
    }

    /** On the "likes me" grid a user's first pull reloads the list, and its spinner stops. */
    @Test
    public void userGridPull() {
        TestSupport.Account me = newLoggedInUser("下拉用户");
        like(register("先来的粉丝", 1), me.guid);
        MainNewActivity main = startMain();
        main.findViewById(R.id.main_tab_follow).performClick();
        SwipeRefreshLayout refresh = page(main, 1).findViewById(R.id.list_swiperefresh);
        RecyclerView list = page(main, 1).findViewById(R.id.list_recyclerview);
        // waitWithClock moves the clock too, since the spinner's stop waits on main-thread time.
        waitWithClock(() -> list.getChildCount() == 1 && !refresh.isRefreshing());

        // The second fan is made after the first load, so only a reload can show them and make two
        // rows.
        like(register("后来的粉丝", 1), me.guid);
        MeJobsSupport.pull(refresh);
        waitWithClock(() -> list.getChildCount() == 2 && !refresh.isRefreshing());
        assertTrue(showsText(list, "后来的粉丝"));
    }

    /** The search bar opens the finder; an account number found on the server opens its detail page. */
    @Test
    public void findUser() {
        newLoggedInUser("查找用户");
        TestSupport.Account other = register("被查找的人", 1);
        MainNewActivity main = startMain();
        // The server's switches arrive (VIP switch on); here the server turns the VIP switch off.
        TestSupport.waitFor(() -> SwitchPrefs.getVippaySwitch() == 1);
        // With vippaySwitch at 0, the search bar opens the finder directly; findUserChecks shows
        // the dialog it gets with the switch at 1.
        SwitchPrefs.saveSwitches(new Gson().fromJson("{\"vippaySwitch\":0}", Switch.class));
        page(main, 0).findViewById(R.id.homepage_rl_search).performClick();
        Intent intent = started(FindUserActivity.class);

        // Built from the intent the click started, as the app would open it.
        FindUserActivity finder = Robolectric.buildActivity(FindUserActivity.class, intent).setup().get();
        ((EditText) finder.findViewById(R.id.find_user_activity_et_id)).setText(other.account);
        finder.findViewById(R.id.find_user_activity_btn_find).performClick();
        // The finder's lookup of the account number ends in the detail page of that user.
        Intent detail = started(UserDetailActivity.class);
        assertEquals(String.valueOf(other.guid), ((UserDetailParcelable) detail.getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).remoteUid);
    }

    /** A like back on the cards opens the match screen, which names the match and opens the chat. */
    @Test
    public void match() {
        TestSupport.Account me = newLoggedInUser("配对用户");
        TestSupport.Account her = register("先喜欢我的她", 1);
        String country = "配对国" + System.nanoTime();
        setCountry(her, country);
        // She likes me first, so my hello makes a mutual like, and the match screen starts in
        // place of a plain like.
        like(her, me.guid);
        MediaFileUtil.putString(RuntimeEnvironment.getApplication(), "pre_search", "search_country", country);

        MainNewActivity main = startMain();
        SwipeFlingAdapterView cards = page(main, 0).findViewById(R.id.list_frament_frame);
        TestSupport.waitFor(() -> cards.getSelectedView() != null);
        page(main, 0).findViewById(R.id.list_fragment_iv_big_sayhello).performClick();
        Intent intent = started(MatchActivity.class);
        // MatchParcelable.guid is compared as a long, unlike the string remoteUid elsewhere.
        assertEquals(her.guid, ((MatchParcelable) intent.getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).guid);

        MatchActivity matchScreen = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        // The match text is built around her nickname.
        assertEquals("你和先喜欢我的她互相喜欢了", ((TextView) matchScreen.findViewById(R.id.tv_match_with)).getText().toString());
        matchScreen.findViewById(R.id.btn_match_chat).performClick();
        // started checks that the chat screen was the one opened.
        started(ChatActivity.class);
    }

    /** The follow list shows the users I liked; a row opens the chat with that user. */
    @Test
    public void followList() {
        TestSupport.Account me = newLoggedInUser("关注用户");
        TestSupport.Account liked = register("我关注的人", 1);
        like(me, liked.guid);

        // Opened directly with an explicit intent, not through the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class);
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        RecyclerView list = follow.findViewById(R.id.fragment_follow_xrecyerview);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertTrue(showsText(list.getChildAt(0), "我关注的人"));

        list.getChildAt(0).performClick();
        Intent chat = started(ChatActivity.class);
        // Only the string form of the chatParams extra is checked, for holding the liked user's
        // guid.
        assertTrue(String.valueOf(chat.getExtras().get("chatParams")).contains(String.valueOf(liked.guid)));
    }

    /** A message sent to me through the IM relay shows in the messages tab and on the badge. */
    @Test
    public void messagesTab() {
        TestSupport.Account me = newLoggedInUser("消息用户");
        TestSupport.Account sender = register("发消息的人", 1);
        MainNewActivity main = startMain();
        // The messages tab is shown before the send, so the message arrives while page 2 is on
        // screen.
        main.findViewById(R.id.main_tab_message).performClick();
        // sendIm throws on a refused send, so a later failing wait points at the app, not the
        // relay.
        sendIm(sender, me.guid, "你好呀");

        RecyclerView list = page(main, 2).findViewById(R.id.fragment_follow_xrecyerview);
        TestSupport.waitFor(() -> list.getChildCount() == 1 && showsText(list.getChildAt(0), "你好呀"));
        assertTrue(showsText(list.getChildAt(0), "发消息的人"));
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        // One unread message gives a badge of 1, and isShown also checks its parents.
        TestSupport.waitFor(() -> "1".equals(badge.getText().toString()) && badge.isShown());

        list.getChildAt(0).performClick();
        started(ChatActivity.class);
    }

    /** A quick register ends in the server's free video invite; it rings, opens the video after 2 s; the video plays its URL, counts time, chat lines read "名字：", and leaving toasts. */
    @Test
    public void freeVideo() {
        // Granted before the sign-up, so the flow and the video screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NewRegistActivity signUp = TestSupport.open(NewRegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRegistActivity.class));
        StartJobsSupport.tap(signUp.findViewById(R.id.btn_new_regist_sure));
        // The sign-up ends by starting the invite screen; the invited host is read back from its
        // saved prefs.
        Intent intent = started(MakeFreeVideoInviteActivity.class);
        // seed host 20004 晴天 has a show video
        assertEquals("20004", MediaFileUtil.getString(RuntimeEnvironment.getApplication(), "video_invite_parcelable", "uId", null));
        // Registered before the invite screen is built, so its player can load the ringtone.
        deviceHasRingtone();
        MakeFreeVideoInviteActivity ring = Robolectric.buildActivity(MakeFreeVideoInviteActivity.class, intent).setup().get();
        assertEquals("晴天", ((TextView) ring.findViewById(R.id.make_free_video_invite_nickname)).getText().toString());

        // Two seconds of clock are what the invite waits before it starts the video page.
        advance(2000);
        Intent videoIntent = started(MakeFreeVideoActivity.class);
        MakeFreeVideoActivity video = Robolectric.buildActivity(MakeFreeVideoActivity.class, videoIntent).setup().get();
        assertEquals("http://video.example/show/20004.mp4",
                shadowOf((android.widget.VideoView) video.findViewById(R.id.make_free_video_activity_videoview)).getVideoURIString());
        advance(3100);
        assertEquals("00:02", ((TextView) video.findViewById(R.id.make_free_video_activity_tv_video_time)).getText().toString());

        ((EditText) video.findViewById(R.id.make_free_video_activity_et_input)).setText("嗨");
        video.findViewById(R.id.make_free_video_activity_btn_send).performClick();
        RecyclerView chat = video.findViewById(R.id.make_free_video_activity_chat_list);
        TestSupport.waitFor(() -> chat.getChildCount() == 1);
        // The line starts with my saved nickname and a full-width colon.
        assertTrue(showsText(chat.getChildAt(0), UserPrefs.getNickname() + "："));

        video.findViewById(R.id.make_free_video_activity_iv_exit).performClick();
        // The exit finishes the page at once and toasts its leaving text.
        assertTrue(video.isFinishing());
        assertEquals("离开了房间", ShadowToast.getTextOfLatestToast());
    }
}
