package com.online.myceshidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.Binding;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.login.LoginNewActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.register.CompleteInfoActivity;
import com.online.myceshidemo.ui.register.MyPersonalityLabelsActivity;
import com.online.myceshidemo.ui.register.ThirdPageActivity;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** StartJobsSupport 2-6: quick register, phone login, login again, complete info, personality labels. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static <A extends android.app.Activity> A open(Class<A> screen) {
        return StartJobsSupport.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static MyInfo myInfo() {
        return (MyInfo) StartJobsSupport.<MyInfo>call(UserApi::getMyInfo)[0];
    }

    // ---------------- one test a job ----------------

    @Test
    public void quickRegisterCreatesAccountAndNextStartIsLoggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NewRegistActivity screen = open(NewRegistActivity.class);
        TestSupport.waitFor(UserPrefs::isActivated);
        // the gender circles carry their words
        assertTrue(MainJobsSupport.showsText((View) screen.findViewById(R.id.iv_sex_man).getParent(), "男"));
        assertTrue(MainJobsSupport.showsText((View) screen.findViewById(R.id.iv_sex_woman).getParent(), "女"));

        StartJobsSupport.tap(screen.findViewById(R.id.iv_sex_woman));
        StartJobsSupport.tap(screen.findViewById(R.id.btn_new_regist_sure));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        UserBase me = myInfo().getUserDetail().getUserBase();
        assertEquals(1, me.getGender());
        assertEquals(24, me.getAge());
        StartJobsSupport.launchSplash();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
    }

    @Test
    public void phoneLoginOpensHomeAndNextStartLogsInAgain() {
        Register reg = StartJobsSupport.loggedIn();
        String mobile = StartJobsSupport.freshMobile();
        assertNull(StartJobsSupport.<Binding>call(cb -> UserApi.bindMobile(mobile, "pass1234", cb))[1]);
        UserPrefs.saveToken(null);
        UserPrefs.setLogin(false);

        ThirdPageActivity screen = open(ThirdPageActivity.class);
        StartJobsSupport.type(screen, R.id.second_page_et_phone, mobile);
        StartJobsSupport.type(screen, R.id.register_password, "pass1234");
        StartJobsSupport.tap(screen.findViewById(R.id.second_page_next));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
        UserPrefs.saveToken(null);
        StartJobsSupport.launchSplash();
        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
    }

    @Test
    public void loginAgainWithSavedAccountOpensHome() {
        Register reg = StartJobsSupport.newAccount();
        UserPrefs.saveAccount(reg.getUserBase().getAccount());
        UserPrefs.savePassword(reg.getUserBase().getPassword());

        LoginNewActivity screen = open(LoginNewActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_weixin).getVisibility());
        StartJobsSupport.tap(screen.findViewById(R.id.login_weixin));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(reg.getUserBase().getAccount(), myInfo().getUserDetail().getUserBase().getAccount());
    }

    @Test
    public void completeInfoRegistersWithAvatarAndOpensLabels() throws IOException {
        ArouterNavigator.navigateToPerfectUserInfo();
        Intent route = StartJobsSupport.nextStarted();
        assertEquals(CompleteInfoActivity.class.getName(), route.getComponent().getClassName());
        CompleteInfoActivity screen = StartJobsSupport.open(CompleteInfoActivity.class, route);
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        TestSupport.waitFor(() -> nickname.length() > 0);

        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        screen.setAvatar(avatarFile().getPath()); // what PhotoSelectActivity hands back
        nickname.setText("小雨");
        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));

        assertEquals(MyPersonalityLabelsActivity.class.getName(), StartJobsSupport.awaitStarted());
        String uid = UserPrefs.getUserId();
        StartJobsSupport.loggedIn();
        UserDetailforOther created = (UserDetailforOther) StartJobsSupport.<UserDetailforOther>call(cb -> UserApi.findUserById(uid, cb))[0];
        assertEquals("小雨", created.getUserDetail().getUserBase().getNickName());
        assertTrue(created.getUserDetail().getUserBase().getIcon().length() > 0);
    }

    @Test
    public void threeLabelsAreSavedAndHomeOpens() {
        StartJobsSupport.loggedIn();
        ArouterNavigator.navigateToSelectLabel();
        MyPersonalityLabelsActivity screen = StartJobsSupport.open(MyPersonalityLabelsActivity.class, StartJobsSupport.nextStarted());
        TextView first = screen.findViewById(R.id.oval_1);
        TestSupport.waitFor(() -> first.length() > 0);

        StartJobsSupport.tap(first);
        StartJobsSupport.tap(screen.findViewById(R.id.oval_2));
        StartJobsSupport.tap(screen.findViewById(R.id.oval_3));
        StartJobsSupport.tap(screen.findViewById(R.id.tv_finish));

        assertEquals(MainNewActivity.class.getName(), StartJobsSupport.awaitStarted());
        TestSupport.waitFor(() -> myInfo().getUserDetail().getUserTags().size() == 3);
        assertEquals(first.getText().toString(), myInfo().getUserDetail().getUserTags().get(0).getTagName());
        assertEquals(false, UserPrefs.needSelectLabel());
    }

    // ---------------- rules ----------------

    @Test
    public void phoneLoginChecksInputAndShowsRefusal() {
        ThirdPageActivity screen = open(ThirdPageActivity.class);
        View next = screen.findViewById(R.id.second_page_next);

        StartJobsSupport.type(screen, R.id.second_page_et_phone, "12345678901");
        StartJobsSupport.type(screen, R.id.register_password, "pass1234");
        StartJobsSupport.tap(next);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        StartJobsSupport.type(screen, R.id.second_page_et_phone, StartJobsSupport.freshMobile());
        StartJobsSupport.type(screen, R.id.register_password, "12345");
        StartJobsSupport.tap(next);
        assertEquals("请输入6-12位密码！", ShadowToast.getTextOfLatestToast());

        StartJobsSupport.type(screen, R.id.register_password, "pass1234567890");
        assertEquals("pass12345678", ((TextView) screen.findViewById(R.id.register_password)).getText().toString());
        StartJobsSupport.tap(next);
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void loginAgainRefusalShowsSnackbarAndBackAsksToExit() {
        Register reg = StartJobsSupport.newAccount();
        UserPrefs.saveAccount(reg.getUserBase().getAccount());
        UserPrefs.savePassword("x" + reg.getUserBase().getPassword());
        LoginNewActivity screen = open(LoginNewActivity.class);

        StartJobsSupport.tap(screen.findViewById(R.id.login_weixin));
        TestSupport.waitFor(() -> "账号或密码错误".equals(StartJobsSupport.snackbar(screen)));
        assertNull(StartJobsSupport.nextStarted());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出应用吗?", shadowOf(exit).getMessage().toString());
        StartJobsSupport.tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void completeInfoNeedsNickname() throws IOException {
        CompleteInfoActivity screen = open(CompleteInfoActivity.class);
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        TestSupport.waitFor(() -> nickname.length() > 0);
        screen.setAvatar(avatarFile().getPath());
        nickname.setText("");

        StartJobsSupport.tap(screen.findViewById(R.id.complete_info_btn_finish));

        assertEquals(" 请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertNull(StartJobsSupport.nextStarted());
    }

    @Test
    public void labelsRepeatInOrderAndNeedThreeToSix() {
        StartJobsSupport.loggedIn();
        MyPersonalityLabelsActivity screen = open(MyPersonalityLabelsActivity.class);
        TextView first = screen.findViewById(R.id.oval_1);
        TestSupport.waitFor(() -> first.length() > 0);
        // 8 labels on 29 ovals: oval n+8 shows the label of oval n
        assertEquals(first.getText(), ((TextView) screen.findViewById(R.id.oval_9)).getText());
        assertEquals(((TextView) screen.findViewById(R.id.oval_8)).getText(),
                ((TextView) screen.findViewById(R.id.oval_16)).getText());

        StartJobsSupport.tap(first);
        StartJobsSupport.tap(screen.findViewById(R.id.oval_2));
        StartJobsSupport.tap(screen.findViewById(R.id.tv_finish));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.seclect_three_labels),
                ShadowToast.getTextOfLatestToast());
        assertNull(StartJobsSupport.nextStarted());
    }

    private static File avatarFile() throws IOException {
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }
}
