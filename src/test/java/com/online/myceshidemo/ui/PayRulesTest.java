/*
 * Checks the pay-area rules end to end on Robolectric, against a backend started once per class.
 * It covers input checks on the wallet, phone and withdraw screens, refusal paths for gifts and
 * payments, how pay rows and the default package follow server data and switches, list paging, and
 * that closed screens stop their timers. Each test logs in a fresh user, shapes server state
 * through PayTestFixtures or giftFrom, and drives screens with the shared tap, text and toastIs
 * helpers. It then checks both the UI and the server's record. Tests that change a server switch
 * or pay way save the old value and restore it in a finally block, so later tests see the usual
 * setup.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.ui.MainJobsSupport.noneStarted;
import static com.online.myceshidemo.TestSupport.register;
import static com.online.myceshidemo.ui.MainJobsSupport.startMain;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.MeJobsSupport.meTab;
import static com.online.myceshidemo.ui.PayJobsTest.tap;
import static com.online.myceshidemo.ui.PayJobsTest.text;
import static com.online.myceshidemo.ui.PayJobsTest.toastIs;
import static com.online.myceshidemo.ui.PayJobsTestSupport.diamondsOf;
import static com.online.myceshidemo.ui.PayJobsTestSupport.giftFrom;
import static com.online.myceshidemo.ui.PayJobsTestSupport.home;
import static com.online.myceshidemo.ui.PayJobsTestSupport.open;
import static com.online.myceshidemo.ui.PayJobsTestSupport.vipDaysOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.event.FinishPayEvent;
import com.online.myceshidemo.event.FinishWxActivity;
import com.online.myceshidemo.event.SingleLoginFinishEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;
import com.online.myceshidemo.ui.dialog.DialogClickListener;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.dialog.EditDialogClickListener;
import com.online.myceshidemo.ui.dialog.GiftDialogActivity;
import com.online.myceshidemo.ui.dialog.PurchaseDialogActivity;
import com.online.myceshidemo.ui.dialog.RosePresentActivity;
import com.online.myceshidemo.ui.pay.activity.InputPhoneActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.ui.pay.activity.MyWalletActivity;
import com.online.myceshidemo.ui.pay.activity.PayActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneGive100FeeActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneFeeFreeActivity;
import com.online.myceshidemo.ui.personalcenter.IntParcelable;
import com.online.myceshidemo.ui.personalcenter.WithdrawActivity;
import com.online.myceshidemo.ui.personalcenter.WithdrawToAlipayActivity;
import com.online.myceshidemo.view.ToolbarLayout;
import com.online.myceshidemo.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.PayTestFixtures;

/** The rules the pay-area features rest on: input checks, error paths, fixed faults, and that unpaid payments grant nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * The backend starts once for the whole class; each test registers its own accounts, so
     * balances are not shared between tests.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Starts the pay screen through the app's router and then opens the intent it recorded, so the
     * screen gets its arguments as the app passes them.
     */
    private static PayActivity openPay(PayInfoParcelable params) {
        ArouterNavigator.navigateToPay(params);
        return open(PayActivity.class, started(PayActivity.class));
    }

    /** Under 2000 only the minimum toast shows; the balance is a float on the wire ("520.0") and still parses. */
    @Test
    public void withdrawNeedsTwoThousand() {
        TestSupport.Account giver = register("小气的人", 1);
        // The giver needs diamonds before the gift can be sent; the gift leaves the receiver a
        // balance below the 2000 minimum.
        PayTestFixtures.creditDiamonds(giver.guid, 520);
        TestSupport.Account me = newLoggedInUser("余额不足");
        giftFrom(giver, me.guid, "3", 1);

        MyWalletActivity wallet = open(MyWalletActivity.class, (Parcelable) null).get();
        // Waits until the balance text is filled, which shows the float value was parsed, before
        // tapping withdraw.
        TestSupport.waitFor(() -> text(wallet, R.id.mywallet_activity_tv_money).length() > 0);
        tap(wallet.findViewById(R.id.mywallet_activity_btn_tixian));
        toastIs(wallet.getString(R.string.minimum_withdraw));
        // The refusal only toasts; no withdraw screen opens.
        assertTrue(noneStarted(WithdrawActivity.class));

        ((ToolbarLayout) wallet.findViewById(R.id.toolbar_layout)).holder.actionButton.performClick();
        // The toolbar action button, clicked just above, opens a chat screen.
        assertNotNull(started(ChatActivity.class));
    }

    @Test
    public void phoneNumberChecked() {
        newLoggedInUser("手机号错误");
        InputPhoneActivity input = open(InputPhoneActivity.class, (Parcelable) null).get();
        // The three inputs are empty, eleven digits with a 128 prefix, and only ten digits; each
        // must be refused with the same toast.
        for (String bad : new String[]{"", "12812345678", "1381234567"}) {
            ((EditText) input.findViewById(R.id.et_input_phone)).setText(bad);
            tap(input.findViewById(R.id.tv_give_phone_fee_btn));
            toastIs("请输入正确手机号！");
        }
        // The screen stays open after every refusal.
        assertFalse(input.isFinishing());
    }

    /** A gift without a target or room is refused at once; one the server refuses (no diamonds) opens the purchase dialog, with the pay ways loaded at start. */
    @Test
    public void giftRefusals() {
        TestSupport.Account target = register("收不到礼", 1);
        TestSupport.Account me = newLoggedInUser("没钻石");
        // home() loads the diamond pay ways that the purchase dialog shows later.
        home();
        // A room of 0 makes the dialog refuse at once and finish, although the target is given.
        GiftDialogActivity.launch(RuntimeEnvironment.getApplication(), "收不到礼", "", target.guid, 0L);
        GiftDialogActivity noRoom = open(GiftDialogActivity.class, started(GiftDialogActivity.class));
        toastIs(noRoom.getString(R.string.params_error));
        assertTrue(noRoom.isFinishing());

        // The same target with room 1 passes the local check and shows the gift sheet.
        GiftDialogActivity.launch(RuntimeEnvironment.getApplication(), "收不到礼", "", target.guid, 1L);
        open(GiftDialogActivity.class, started(GiftDialogActivity.class));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView gifts = sheet.findViewById(R.id.gift_content_list);
        TestSupport.waitFor(() -> gifts.getChildCount() > 0);
        // The first gift is picked and sent; the user has no diamonds, so the server refuses it.
        tap(gifts.getChildAt(0));
        tap(sheet.findViewById(R.id.gift_content_send));
        toastIs("钻石不足，请先充值");
        // The refusal starts the purchase dialog screen, which is opened here from its recorded
        // intent.
        open(PurchaseDialogActivity.class, started(PurchaseDialogActivity.class));
        androidx.recyclerview.widget.RecyclerView packages = ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_recyclerview);
        // The three packages come from the pay ways that home() waited for.
        assertEquals(3, packages.getAdapter().getItemCount());
        // The failed send left the server balance at 0.
        assertEquals(0, diamondsOf(me));
    }

    /** An unpaid VIP payment shows the failure and leaves VIP off, in the app and on the server; no VIP days, so no bind-phone ask. */
    @Test
    public void unpaidGrantsNothing() {
        TestSupport.Account me = newLoggedInUser("未付款");
        home();
        PayActivity pay = openPay(new PayInfoParcelable("v30", "VIP一个月", 2, "30", 0, ""));
        // The WeChat pay row fails with code -2, as the toast text shows, and the screen stays
        // open.
        tap(pay.findViewById(R.id.pay_activity_rl_wx_pay));
        toastIs("支付失败：-2 微信支付不可用");
        assertFalse(pay.isFinishing());
        // Both the stored VIP flag and the server's VIP days stay unchanged.
        assertFalse(UserPrefs.isVip());
        assertEquals("0", vipDaysOf(me));
        // Posting FinishWxActivity by hand brings up the success dialog; because the user has no
        // VIP days, it has no phone box.
        EventBus.getDefault().post(new FinishWxActivity());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_success) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone) == null);
    }

    @Test
    public void payRowsFollowSwitchesAndEventsClose() {
        newLoggedInUser("开关用户");
        // Both switches hide their rows. They are turned back on in finally even when an assert
        // fails, since the second open below expects the Alipay row to be visible.
        UserPrefs.setAlipayHidden(true);
        UserPrefs.setWeixinPayHidden(true);
        try {
            PayActivity pay = openPay(new PayInfoParcelable("d60", "60", 1, "6", 6, ""));
            assertEquals(View.GONE, pay.findViewById(R.id.pay_activity_rl_alipay).getVisibility());
            assertEquals(View.GONE, pay.findViewById(R.id.pay_activity_rl_wx_pay).getVisibility());
            assertEquals(View.GONE, pay.findViewById(R.id.pay_activity_rl_wx_pay_2).getVisibility());
            assertEquals("购买60钻石", text(pay, R.id.pay_activity_tv_purchase_product));
            // FinishPayEvent on the default bus closes the open pay screen at once.
            EventBus.getDefault().post(new FinishPayEvent());
            assertTrue(pay.isFinishing());
        } finally {
            UserPrefs.setAlipayHidden(false);
            UserPrefs.setWeixinPayHidden(false);
        }
        PayActivity again = openPay(new PayInfoParcelable("d60", "60", 1, "6", 6, ""));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pay_activity_rl_alipay).getVisibility());
        // SingleLoginFinishEvent closes the pay screen as well.
        EventBus.getDefault().post(new SingleLoginFinishEvent());
        assertTrue(again.isFinishing());
    }

    /** With phone fee on, the VIP row opens the screen of the user's phone-fee state: a VIP short of the terms the progress, one who met them the phone number. */
    @Test
    public void vipRowFollowsPhoneFeeState() {
        // setSwitch returns the old value, which the finally block restores.
        int phoneFee = PayTestFixtures.setSwitch("phoneFeeSwitch", 1);
        try {
            TestSupport.Account vip = newLoggedInUser("话费进行中");
            PayTestFixtures.creditVipDays(vip.guid, 30);
            // This user has 30 VIP days but has not met the terms, so the row opens the progress
            // screen.
            tapVipRow("话费进行中");
            assertNotNull(started(PhoneGive100FeeActivity.class));

            TestSupport.Account done = newLoggedInUser("话费已达标");
            PayTestFixtures.creditVipDays(done.guid, 30);
            // This user has also met the terms, so the same row opens the phone input screen.
            PayTestFixtures.meetPhoneFeeTerms(done.guid);
            tapVipRow("话费已达标");
            assertNotNull(started(InputPhoneActivity.class));
        } finally {
            PayTestFixtures.setSwitch("phoneFeeSwitch", phoneFee);
        }
    }

    private static void tapVipRow(String nickName) {
        // Opens a new home screen and its Me tab for the named user, then waits for the VIP row to
        // show the phone-fee text before tapping it, so the row already knows where it leads.
        View vipRow = meTab(startMain(), nickName).findViewById(R.id.item_vip);
        TestSupport.waitFor(() -> MainJobsSupport.showsText(vipRow, "会员领取话费"));
        tap(vipRow);
    }

    /** The default package is the second valid one, the one the grid highlights (not the second of the raw list). */
    @Test
    public void defaultDiamondPackageIsTheHighlightedOne() {
        newLoggedInUser("默认套餐");
        // There are three pay ways, and the first is invalid. The grid shows two (a and b), and
        // its highlighted second entry is b, while the second raw entry would have been a.
        String old = PayTestFixtures.setPayWay("1", "["
                + "{\"serviceId\":\"off\",\"serviceName\":\"停用\",\"price\":1,\"isvalid\":\"0\"},"
                + "{\"serviceId\":\"a\",\"serviceName\":\"A\",\"price\":6,\"isvalid\":\"1\"},"
                + "{\"serviceId\":\"b\",\"serviceName\":\"B\",\"price\":30,\"isvalid\":\"1\"}]");
        try {
            ActivityController<MyDiamondActivity> controller = open(MyDiamondActivity.class, new PayParcelable("1", 0, 6));
            androidx.recyclerview.widget.RecyclerView grid = controller.get().findViewById(R.id.mydiamond_activity_recyclerview);
            // A count of 2 confirms that the invalid entry was dropped.
            TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
            tap(controller.get().findViewById(R.id.btn_pay));
            // The pay button starts PayActivity with its choice under payParams.
            PayInfoParcelable params = started(PayActivity.class).getParcelableExtra("payParams");
            assertEquals("b", params.serviceId);
            // Tears the screen down before the finally block restores the pay ways.
            controller.pause().stop().destroy();
        } finally {
            PayTestFixtures.setPayWay("1", old);
        }
    }

    /** After a last page of exactly 20 records the next page is empty: the income and withdraw lists then say there is no more. */
    @Test
    public void recordListsEndAfterAFullLastPage() {
        TestSupport.Account giver = register("送二十次", 1);
        // The giver is credited 20 diamonds and then sends twenty gifts, giving the receiver
        // twenty income records.
        PayTestFixtures.creditDiamonds(giver.guid, 20);
        TestSupport.Account me = newLoggedInUser("二十条记录");
        for (int i = 0; i < 20; i++) {
            giftFrom(giver, me.guid, "4", 1);
        }
        // Adds twenty withdraw records as well, so both lists end on a full page.
        PayTestFixtures.addWithdrawRecords(me.guid, 20);
        MyWalletActivity wallet = open(MyWalletActivity.class, (Parcelable) null).get();
        for (int id : new int[]{R.id.fragment_incomedetail_xrecyerview, R.id.fragment_withdrawalrecored_xrecyerview}) {
            RecyclerView list = wallet.findViewById(id);
            // The 21 items are the twenty records plus one more row; the check passes only once
            // the first page is in.
            TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
            // Scrolling to index 20 reaches the list's end, which makes it ask for the next page.
            // That page is empty, so the no-more text must appear.
            list.scrollToPosition(20);
            TestSupport.waitFor(() -> MainJobsSupport.showsText(list, "没有更多了"));
        }
    }

    /** A saved Alipay account fills both boxes; changing one of them can be saved. */
    @Test
    public void savedWithdrawAccountCanBeChanged() {
        newLoggedInUser("改提现账号");
        // The saved name and account prefill the Alipay screen.
        UserPrefs.setAlipayName("李四");
        UserPrefs.setAlipayAccount("lisi@example.com");
        WithdrawActivity withdraw = open(WithdrawActivity.class, new IntParcelable(2080)).get();
        tap(withdraw.findViewById(R.id.withdraw_activity_tv_alipay));
        WithdrawToAlipayActivity account = TestSupport.open(WithdrawToAlipayActivity.class, started(WithdrawToAlipayActivity.class));
        assertEquals("李四", text(account, R.id.tixian_detail_activity_et_name));
        ((EditText) account.findViewById(R.id.tixian_detail_activity_et_account)).setText("lisi@example.org");
        View save = account.findViewById(R.id.tixian_detail_activity_btn_save);
        // Save is enabled after only the account is changed, with the name left as loaded.
        assertTrue(save.isEnabled());
        tap(save);
        // The changed account was stored.
        assertEquals("lisi@example.org", UserPrefs.getAlipayAccount());
    }

    /** The phone-fee offer scrolls its winners every 2 s while open; closed with back, it schedules no further scroll. */
    @Test
    public void phoneFeeOfferStopsScrollingWhenClosed() throws ReflectiveOperationException {
        TestSupport.Account winner = register("领过话费", 0);
        // The winner gets VIP days, meets the terms and claims phone fee, so the offer has at
        // least one winner row to scroll.
        PayTestFixtures.creditVipDays(winner.guid, 30);
        PayTestFixtures.meetPhoneFeeTerms(winner.guid);
        TestSupport.data(winner.token, "phoneFee/give", "{\"phone\":\"13812345678\"}");
        newLoggedInUser("看话费活动");
        ActivityController<PhoneFeeFreeActivity> controller = open(PhoneFeeFreeActivity.class, (Parcelable) null);
        PhoneFeeFreeActivity offer = controller.get();
        RecyclerView winners = offer.findViewById(R.id.rv_phone);
        TestSupport.waitFor(() -> winners.getAdapter() != null && winners.getAdapter().getItemCount() > 0);
        // The handler is private, so reflection reads it; message 1 is the pending scroll.
        java.lang.reflect.Field field = PhoneFeeFreeActivity.class.getDeclaredField("autoScrollHandler");
        field.setAccessible(true);
        android.os.Handler scroller = (android.os.Handler) field.get(offer);
        assertTrue(scroller.hasMessages(1));

        // Back finishes the screen, and the controller then runs its teardown.
        tap(offer.findViewById(R.id.rl_back));
        assertTrue(offer.isFinishing());
        controller.pause().stop().destroy();
        // Advancing 2 s, one scroll period, would have delivered a next scroll; no such message
        // may be queued.
        MainJobsSupport.advance(2000);
        assertFalse(scroller.hasMessages(1));
    }

    /** Scrolling the diamond grid reuses its rows: a package with a description shows it, also in a row that held one without. */
    @Test
    public void reusedDiamondRowShowsItsDescription() {
        newLoggedInUser("翻看套餐");
        // Builds thirty valid packages: the first fifteen have no serviceDesc and the last fifteen
        // have one.
        StringBuilder items = new StringBuilder("[");
        for (int i = 0; i < 30; i++) {
            items.append(i == 0 ? "{" : ",{").append("\"serviceId\":\"s").append(i)
                    .append("\",\"serviceName\":\"S\",\"price\":6,\"beanNumber\":60,\"isvalid\":\"1\"")
                    .append(i < 15 ? "}" : ",\"serviceDesc\":\"60钻石\"}");
        }
        String old = PayTestFixtures.setPayWay("1", items + "]");
        try {
            ActivityController<MyDiamondActivity> controller = open(MyDiamondActivity.class, new PayParcelable("1", 0, 6));
            RecyclerView grid = controller.get().findViewById(R.id.mydiamond_activity_recyclerview);
            TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 30 && grid.getChildCount() > 0);
            // Scrolls 50 px at a time and lets the looper run until the grid can go no lower, so
            // rows used for early items get bound to later ones.
            while (grid.canScrollVertically(1)) {
                grid.scrollBy(0, 50);
                MainJobsSupport.advance(0);
            }
            // Every row still on screen that holds item 15 or later must show its description
            // view.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                if (grid.getChildAdapterPosition(row) >= 15) {
                    assertEquals(View.VISIBLE, row.findViewById(R.id.tv_diamond_free).getVisibility());
                }
            }
            controller.pause().stop().destroy();
        } finally {
            PayTestFixtures.setPayWay("1", old);
        }
    }

    /** The small dialogs hand the user's answer to their listener; the rose notice and the WeChat entry close. */
    @Test
    public void smallDialogsAndScreens() {
        // A bare FragmentActivity hosts the dialogs, so no app data is needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array is used because the anonymous listeners can only write through a final
        // local.
        final String[] answer = new String[1];
        DialogLauncher.showTwoBtnDialog(host.getSupportFragmentManager(), "标题", "内容", "好", "不", true, new DialogClickListener() {
            @Override
            public void onSure(View v) {
                answer[0] = "sure";
            }

            @Override
            public void onCancel(View v) {
                answer[0] = "cancel";
            }
        });
        // Runs the queued fragment transaction so the dialog exists before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_btn_sure));
        assertEquals("sure", answer[0]);

        // The edit variant passes the typed text to onSure.
        DialogLauncher.showEditTwoBtnDialog(host.getSupportFragmentManager(), "", "理由", "", "", true, new EditDialogClickListener() {
            @Override
            public void onCancel(View v) {
            }

            @Override
            public void onSure(View v, String message) {
                answer[0] = message;
            }
        });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_two_btn_content)).setText("不想聊了");
        tap(edit.findViewById(R.id.dialog_two_btn_sure));
        assertEquals("不想聊了", answer[0]);

        RosePresentActivity rose = open(RosePresentActivity.class, (Parcelable) null).get();
        // The rose notice closes when its sure button is tapped.
        tap(rose.findViewById(R.id.tv_sure));
        assertTrue(rose.isFinishing());
        // The WeChat pay entry screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
