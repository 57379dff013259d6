/*
 * Covers the profile, report, short video, edit-info, photo picking, big photo and chat screens
 * under Robolectric against the backend started once for the class. Most tests create their own
 * logged-in user, reach the screen through the app's navigators, and open the started intent with
 * TestSupport.open, so the extras are the ones the app built. The album and camera are played by
 * answering the picker's started-for-result intents with a JPEG written here. The crop screen is
 * actually run and its result is handed back to the picker. Chat state is checked both on screen,
 * by laying out the list, and on the relay through relayFor.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.HOST;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.HOST2;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.clearStarted;
import static com.online.myceshidemo.TestSupport.data;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.findText;
import static com.online.myceshidemo.TestSupport.myInfo;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.relayFor;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.sendIm;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.DetailChatJobsSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.library.util.ActivityNavigator;
import com.online.library.widget.WheelView;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.parcelable.BigPhotoParcelable;
import com.online.myceshidemo.parcelable.ReportParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.chat.VideoPlayerActivity;
import com.online.myceshidemo.ui.detail.EditinfoNewActivity;
import com.online.myceshidemo.ui.detail.ReportActivity;
import com.online.myceshidemo.ui.detail.ReportSuccessActivity;
import com.online.myceshidemo.ui.detail.ShortPlayActivity;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.photo.BigPhotoActivity;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.DetailChatTestFixtures;
import uk.co.senab.photoview.PhotoView;

/** One test per job of the profile, report, media, edit-info and chat screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailChatJobsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lays the list out so its rows are bound. */
    static RecyclerView rows(Activity activity) {
        // A RecyclerView binds no rows until it is measured and laid out. A fixed 1080x4000 exact
        // size gives rows room, and calling this again rebinds the list after new messages arrive.
        RecyclerView list = activity.findViewById(R.id.chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Opens the home screen as the app does after login (it starts the IM client), then the chat with a seed user. */
    static ChatActivity openChat(long uid, String nickName) {
        // Home must start first because it starts the IM client the chat uses. The uid is passed
        // both as a number and as a string, followed by the nickname and an empty last field.
        MainJobsSupport.startMain();
        ArouterNavigator.navigateToChat(new NavigationParams.ChatParams(uid, String.valueOf(uid), nickName, ""));
        return open(ChatActivity.class, started(ChatActivity.class));
    }

    /** Writes a 300x300 JPEG picture to {@code target}, as a camera or album app does. */
    static void writeJpeg(Uri target) throws IOException {
        // Writes a blank 300x300 bitmap at quality 90. try-with-resources closes the stream, so
        // the file is complete before any result is delivered.
        try (OutputStream out = app().getContentResolver().openOutputStream(target)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens edit info as a user does: the home screen's me tab, then its edit-info row. */
    static EditinfoNewActivity editInfo(String nickName) {
        // Taps the me tab's edit-info row once the tab shows nickName, then opens the
        // EditinfoNewActivity that was started.
        MeJobsSupport.meTab(MainJobsSupport.startMain(), nickName).findViewById(R.id.item_edit_info).performClick();
        return open(EditinfoNewActivity.class, started(EditinfoNewActivity.class));
    }

    /** Chooses the album in the picker's chooser and answers it with a picture, as the system's album does. */
    static void albumPicks(PhotoSelectActivity picker) throws IOException {
        // Finds the chooser entry by its label in the latest dialog; a missing label gives null
        // and a NullPointerException.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").performClick();
        // The picker must have started a GET_CONTENT intent for result; the answer carries a temp
        // JPEG file as its data.
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri picture = Uri.fromFile(File.createTempFile("album", ".jpg"));
        writeJpeg(picture);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Runs the crop screen (the crop stand-in) that the picker started and hands its answer back to the picker. */
    static Intent crop(ShadowActivity picker) {
        // Opens UCropActivity with the intent the picker started, so it runs with the picker's
        // options. It then feeds the crop's result code and intent back to the picker as its
        // activity result. The returned intent lets callers read the output Uri.
        Intent crop = picker.getNextStartedActivityForResult().intent;
        ShadowActivity screen = shadowOf(open(UCropActivity.class, crop));
        picker.receiveResult(crop, screen.getResultCode(), screen.getResultIntent());
        return screen.getResultIntent();
    }

    /** The profile loads the user from getUserDetail (age, online state, sex); say hello marks it helloed on the server. */
    @Test
    public void profileShowsUserAndSaysHello() {
        TestSupport.Account me = newLoggedInUser("详情用户");
        ActivityNavigator.getInstance().startActivity(app(), UserDetailActivity.class, new UserDetailParcelable(String.valueOf(HOST)));
        UserDetailActivity a = open(UserDetailActivity.class, started(UserDetailActivity.class));
        // The nickname appearing marks the profile load as finished.
        TestSupport.waitFor(() -> "小雨".equals(text(a, R.id.user_detail_tv_nickname)));
        // The expected age is read from the same user/detail call, so the test does not depend on
        // the seed user's stored age.
        String age = data(me.token, "user/detail", "{\"uid\":\"" + HOST + "\"}")
                .getAsJsonObject("userDetail").getAsJsonObject("userBase").get("age").getAsString();
        assertEquals(age + "岁", text(a, R.id.user_detail_tv_age));
        assertEquals("空闲", text(a, R.id.tv_login_type));
        assertEquals("女", text(a, R.id.user_detail_base_tv_sex));

        // The say-hello row must change its label and also set isSayHello to 1 on the server, so
        // the check is more than a visual change.
        a.findViewById(R.id.user_detail_ll_say_hello).performClick();
        TestSupport.waitFor(() -> "已打招呼".equals(text(a, R.id.user_detail_tv_say_hello)));
        assertEquals(1, data(me.token, "user/detail", "{\"uid\":\"" + HOST + "\"}")
                .getAsJsonObject("userDetail").get("isSayHello").getAsInt());
    }

    /** Report from the profile/chat menu: a reason and submit file the report, then the success page closes. */
    @Test
    public void reportUser() {
        newLoggedInUser("举报用户");
        ActivityNavigator.getInstance().startActivity(app(), ReportActivity.class, new ReportParcelable(String.valueOf(HOST2)));
        ReportActivity r = open(ReportActivity.class, started(ReportActivity.class));
        // Picking the reason row selects it before submit; the fixture then lists that reason
        // against HOST2.
        r.findViewById(R.id.report_activity_ll_weifabaoli).performClick();
        r.findViewById(R.id.report_activity_btn_submit).performClick();

        ReportSuccessActivity s = open(ReportSuccessActivity.class, started(ReportSuccessActivity.class));
        assertTrue(DetailChatTestFixtures.reportsAgainst(HOST2).contains("违法暴力"));
        // The back row on the success page finishes it.
        s.findViewById(R.id.report_success_activity_rl_back).performClick();
        assertTrue(s.isFinishing());
    }

    /** The short player gets its params through ARouter and plays that address. */
    @Test
    public void shortVideoPlays() {
        ArouterNavigator.navigateToShortPlayer(new NavigationParams.ShortVideoParams("http://127.0.0.1/v.mp4", "http://127.0.0.1/t.jpg"));
        ShortPlayActivity p = open(ShortPlayActivity.class, started(ShortPlayActivity.class));
        assertFalse(p.isFinishing());
        // Only the video address is checked on the VideoView; the thumbnail address is passed
        // along but not checked.
        assertEquals("http://127.0.0.1/v.mp4", shadowOf((VideoView) p.findViewById(R.id.video_player)).getVideoURIString());
    }

    /** Edit my info from the me tab: the wheels open at the current age and constellation; back saves and closes. */
    @Test
    public void editInfoSavesOnBack() {
        TestSupport.Account me = newLoggedInUser("编辑用户");
        // Setting sign to "3" on the server before opening means the 双子座 shown comes from the
        // loaded profile; the fresh user's age is 25.
        data(me.token, "user/update", "{\"sign\":\"3\"}");
        EditinfoNewActivity e = editInfo("编辑用户");
        TestSupport.waitFor(() -> "双子座".equals(text(e, R.id.edit_info_tv_constellation)));
        assertEquals("25", text(e, R.id.edit_info_tv_age));

        e.findViewById(R.id.edit_info_rl_constellation).performClick();
        Dialog signs = ShadowDialog.getLatestDialog();
        // Both wheels open at the current value; confirming the constellation unchanged must close
        // its dialog.
        assertEquals("双子座", ((WheelView) signs.findViewById(R.id.dialog_age_wheelview)).getSelectedText());
        signs.findViewById(R.id.dialog_age_sure).performClick();
        TestSupport.waitFor(() -> !signs.isShowing());

        e.findViewById(R.id.edit_info_rl_age).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView ages = picker.findViewById(R.id.dialog_age_wheelview);
        assertEquals("25", ages.getSelectedText());
        // The wheel scrolls to the current row only after layout. Scrolling back to 0 then selects
        // the first row, which is 18.
        TestSupport.waitFor(() -> ages.getScrollY() > 0);   // laid out at the current row
        ages.scrollTo(0, 0);
        picker.findViewById(R.id.dialog_age_sure).performClick();
        assertEquals("18", text(e, R.id.edit_info_tv_age));

        // The age is saved on back: the server shows 18 only after the screen has finished.
        e.onBackPressed();
        TestSupport.waitFor(e::isFinishing);
        assertEquals("18", myInfo(me).getAsJsonObject("userBase").get("age").getAsString());
    }

    /** The first photo slot picks from the album, crops and uploads the picture as the cover; its delete mark clears it. */
    @Test
    public void pickPhotoUploadsIt() throws IOException {
        TestSupport.Account me = newLoggedInUser("传照片用户");
        EditinfoNewActivity e = editInfo("传照片用户");
        // The first slot starts the picker; after album and crop, its upload sets the cover
        // iconUrl.
        e.findViewById(R.id.edit_info_photo_1).performClick();

        PhotoSelectActivity p = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        albumPicks(p);
        crop(shadowOf(p));

        // The picker finishes as soon as the crop answer arrives, while the upload continues
        // behind the saving dialog.
        assertTrue(p.isFinishing());
        // the upload's answer closes the saving dialog
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(myInfo(me).getAsJsonObject("userBase").get("iconUrl").getAsString().isEmpty());
        // Delete hides its own mark at once, before the server answers.
        e.findViewById(R.id.edit_info_photo_detele_1).performClick();
        assertEquals(View.GONE, e.findViewById(R.id.edit_info_photo_detele_1).getVisibility());
        // and the delete's answer closes it again
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A photo slot takes a picture with the camera (拍照), crops and uploads it. */
    @Test
    public void takePhotoUploadsIt() throws IOException {
        TestSupport.Account me = newLoggedInUser("拍照用户");
        // Camera permission is granted up front, so choosing 拍照 starts the camera intent straight
        // away.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        EditinfoNewActivity e = editInfo("拍照用户");
        e.findViewById(R.id.edit_info_photo_2).performClick();

        PhotoSelectActivity p = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity sp = shadowOf(p);
        Intent camera = sp.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the EXTRA_OUTPUT Uri the picker supplied, so the result itself
        // carries no data.
        writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        sp.receiveResult(camera, Activity.RESULT_OK, null);
        crop(sp);

        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The second slot adds to userPhotos instead of the cover; a fresh user then has exactly
        // one photo.
        assertEquals(1, myInfo(me).getAsJsonArray("userPhotos").size());
    }

    /** Big photos page through the non-empty URLs from the given index; a tap closes. */
    @Test
    public void bigPhotosPageAndClose() {
        // Three URLs with the middle one empty, starting at index 1: the empty URL is dropped,
        // which leaves 2 pages with item 1 current.
        ActivityNavigator.getInstance().startActivity(app(), BigPhotoActivity.class,
                new BigPhotoParcelable(1, Arrays.asList("http://127.0.0.1/a.jpg", "", "http://127.0.0.1/b.jpg")));
        BigPhotoActivity b = open(BigPhotoActivity.class, started(BigPhotoActivity.class));
        ViewPager pager = b.findViewById(R.id.big_photo_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The first child is a PhotoView page; firing its tap listener must finish the activity.
        PhotoView page = (PhotoView) pager.getChildAt(0);
        page.getOnViewTapListener().onViewTap(page, 1, 1);
        assertTrue(b.isFinishing());
    }

    /** The chat sends a greeting on entry, then typed text through the IM relay. */
    @Test
    public void chatSendsText() {
        newLoggedInUser("聊天用户");
        ChatActivity c = openChat(HOST, "小雨");
        RecyclerView list = rows(c);
        // One row is present before typing: the greeting the chat sends on entry.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        EditText input = c.findViewById(R.id.chat_text_input);
        input.setText("你好呀");
        c.findViewById(R.id.chat_send).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // After sending, the input is cleared, the relay holds the text for HOST, and the text
        // appears as a bound row.
        assertEquals("", input.getText().toString());
        assertTrue(relayFor(HOST).contains("你好呀"));
        assertTrue(findText(rows(c), "你好呀") != null);
    }

    /** A received text row turns a phone number into a link that opens the dialer. */
    @Test
    public void receivedPhoneNumberDials() {
        TestSupport.Account me = newLoggedInUser("收消息用户");
        ChatActivity c = openChat(HOST2, "安然");
        // Type 1 text from HOST2 arrives through the relay and is bound as a received row.
        sendIm(HOST2, me.guid, 1, "打给我13800138000", null);
        TestSupport.waitFor(() -> findText(rows(c), "打给我13800138000") != null);
        TextView row = findText(rows(c), "打给我13800138000");
        // Exactly one ClickableSpan must cover the number. The started queue is emptied first, so
        // the next started intent is the dial.
        ClickableSpan[] links = ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        clearStarted();
        links[0].onClick(row);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    /** A received picture opens in the media player as an image, a received video as a video. */
    @Test
    public void receivedMediaOpensPlayer() {
        TestSupport.Account me = newLoggedInUser("看图用户");
        ChatActivity c = openChat(HOST, "小雨");
        // HOST sends type 3 with a url and then type 4 with a url and a thumbnail, which become
        // rows 1 and 2 after the greeting at row 0.
        sendIm(HOST, me.guid, 3, "", "{\"url\":\"http://127.0.0.1/p.jpg\"}");
        sendIm(HOST, me.guid, 4, "", "{\"url\":\"http://127.0.0.1/v.mp4\",\"thumbnail\":\"http://127.0.0.1/t.jpg\"}");
        TestSupport.waitFor(() -> rows(c).getAdapter().getItemCount() == 3);   // the greeting, then both

        // Child index equals adapter position here because the 4000-pixel layout holds all three
        // rows from the top.
        rows(c).getChildAt(1).findViewById(R.id.item_chat_video_content_left).performClick();
        VideoPlayerActivity picture = open(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        assertEquals(View.VISIBLE, picture.findViewById(R.id.ll_photo).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.rl_video).getVisibility());

        rows(c).getChildAt(2).findViewById(R.id.item_chat_video_content_left).performClick();
        VideoPlayerActivity video = open(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.ll_photo).getVisibility());
    }

    /** A picture sent from the chat is uploaded and reaches the other side as the server's address of it. */
    @Test
    public void sentPictureGoesByUrl() throws IOException {
        newLoggedInUser("发图用户");
        ChatActivity c = openChat(HOST, "小雨");
        c.findViewById(R.id.chat_iv_photo).performClick();
        PhotoSelectActivity p = open(PhotoSelectActivity.class, started(PhotoSelectActivity.class));
        ShadowActivity sp = shadowOf(p);
        Intent album = sp.getNextStartedActivityForResult().intent;
        Uri source = Uri.fromFile(new File(app().getCacheDir(), "chat.jpg"));
        writeJpeg(source);
        sp.receiveResult(album, Activity.RESULT_OK, new Intent().setData(source));
        // The crop's output Uri names the file whose bytes must match what the server serves at
        // the sent url.
        Uri output = crop(sp).getParcelableExtra("com.yalantis.ucrop.OutputUri");

        // Waits for a type 3 message on the relay, then keeps the last one found in the data
        // array.
        TestSupport.waitFor(() -> relayFor(HOST).contains("\"type\":3"));
        JsonObject sent = null;
        for (JsonElement m : JsonParser.parseString(relayFor(HOST)).getAsJsonObject().getAsJsonArray("data")) {
            if (m.getAsJsonObject().get("type").getAsInt() == 3) {
                sent = m.getAsJsonObject();
            }
        }
        // The content is empty; the picture travels only as a url, which must start with the
        // app.server system property.
        assertEquals("", sent.get("content").getAsString());
        String url = sent.get("url").getAsString();
        assertTrue(url, url.startsWith(System.getProperty("app.server")));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()), in.readAllBytes());
        }
    }

    /** The other side's typing command shows in the chat's title for a moment, and is no chat row. */
    @Test
    public void otherSideTypingShowsInTitle() {
        TestSupport.Account me = newLoggedInUser("输入提示用户");
        ChatActivity c = openChat(HOST, "小雨");
        TestSupport.waitFor(() -> rows(c).getAdapter().getItemCount() == 1);   // the greeting
        // Type 0 with cmd 1 is a command, not a row. The title switches to the typing text, and
        // after advancing by 3000 it shows the nickname again while the list still holds only the
        // greeting.
        sendIm(HOST, me.guid, 0, "", "{\"cmd\":1}");
        TestSupport.waitFor(() -> "对方正在输入...".equals(text(c, R.id.toolbar_title)));
        MainJobsSupport.advance(3000);
        assertEquals("小雨", text(c, R.id.toolbar_title));
        assertEquals(1, rows(c).getAdapter().getItemCount());
    }
}
