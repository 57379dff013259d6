/*
 * Checks that ArouterNavigator's helpers start the right screens with their parameters, as
 * resolved by ARouter. Each navigation is followed at once by nextStarted, which takes the next
 * started intent from Robolectric's queue and checks its target class, so every helper is paired
 * with the intent it produced. Object parameters travel as JSON strings in extras and are read
 * back with ARouter's SerializationService; the pay info travels as a Parcelable.
 */
package com.online.myceshidemo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.detail.ShortPlayActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.pay.activity.PayActivity;
import com.online.myceshidemo.ui.register.CompleteInfoActivity;
import com.online.myceshidemo.ui.register.MyPersonalityLabelsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** ArouterNavigator: routes through ARouter (set up by BaseApplication) to the screens' @Route paths. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @BeforeClass
    public static void backend() {
        // Started once before any test in this class.
        TestSupport.startBackend();
    }

    private static Intent nextStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the intent removes it from the queue, so the next call sees the one after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails here when the navigation started no screen at all.
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void navigateToChatOpensChatWithParamsInjected() throws Exception {
        ArouterNavigator.navigateToChat(new NavigationParams.ChatParams(20001L, "20001", "小雨", "http://img.example/a.png"));
        Intent intent = nextStarted(ChatActivity.class);

        // Only create runs, so the parameters must already be injected by the end of onCreate.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).create().get();
        // chatParams is private, so it is read through reflection.
        Field field = ChatActivity.class.getDeclaredField("chatParams");
        field.setAccessible(true);
        NavigationParams.ChatParams injected = (NavigationParams.ChatParams) field.get(chat);
        assertNotNull(injected);
        assertEquals(20001L, injected.userId);
        assertEquals("20001", injected.account);
        assertEquals("小雨", injected.nickName);
        assertEquals("http://img.example/a.png", injected.avatar);
    }

    @Test
    public void eachNavigationReachesItsScreenWithItsExtra() {
        // ARouter's registered SerializationService must exist; below it decodes the object extras
        // that travel as JSON text.
        SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
        assertNotNull(json);

        ArouterNavigator.navigateToWebView(new BaseWebViewActivity.ShareParams("http://h5.example/a", "协议"));
        BaseWebViewActivity.ShareParams share = json.parseObject(
                nextStarted(BaseWebViewActivity.class).getStringExtra("shareParams"), BaseWebViewActivity.ShareParams.class);
        assertEquals("http://h5.example/a", share.getUrl());
        assertEquals("协议", share.getTitle());

        // The one-argument ShareParams goes through the generic navigate and reaches the same web
        // screen.
        ArouterNavigator.navigate(new BaseWebViewActivity.ShareParams("http://h5.example/b"));
        share = json.parseObject(nextStarted(BaseWebViewActivity.class).getStringExtra("shareParams"),
                BaseWebViewActivity.ShareParams.class);
        assertEquals("http://h5.example/b", share.getUrl());

        ArouterNavigator.navigateToShortPlayer(new NavigationParams.ShortVideoParams("http://v.example/1.mp4", "http://v.example/1.jpg"));
        // Video parameters arrive as JSON text under videoParams.
        NavigationParams.ShortVideoParams video = json.parseObject(
                nextStarted(ShortPlayActivity.class).getStringExtra("videoParams"), NavigationParams.ShortVideoParams.class);
        assertEquals("http://v.example/1.mp4", video.videoUrl);
        assertEquals("http://v.example/1.jpg", video.thumbUrl);

        ArouterNavigator.navigateToPay(new PayInfoParcelable("s1", "VIP", 1, "30", 2, "desc"));
        // Pay info is read back as a Parcelable under payParams, not parsed from JSON.
        PayInfoParcelable pay = nextStarted(PayActivity.class).getParcelableExtra("payParams");
        assertEquals("s1", pay.serviceId);
        assertEquals("30", pay.price);

        // These three screens are only checked for being started; no extras are asserted.
        ArouterNavigator.navigateToHome();
        nextStarted(MainNewActivity.class);
        ArouterNavigator.navigateToPerfectUserInfo();
        nextStarted(CompleteInfoActivity.class);
        ArouterNavigator.navigateToSelectLabel();
        nextStarted(MyPersonalityLabelsActivity.class);
    }
}
