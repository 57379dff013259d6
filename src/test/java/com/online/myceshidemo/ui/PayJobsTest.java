/*
 * Robolectric tests of the pay area—roses, VIP, diamonds, wallet and withdrawal, the phone-fee
 * offer, gifts and the pay dialogs—each reached from the home or me tab, a navigator call or
 * open(). started() returns the intent a step launched, so a test can check the parameters handed
 * to the pay screen before opening it. PaymentManager.payNextForTest makes the next payment report
 * success; a payment tried without it fails, as the roses test shows. Balances are read back from
 * the server with rosesOf, diamondsOf and vipDaysOf, while PayTestFixtures credits diamonds, flips
 * switches and meets offer terms directly on the server.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.open;
import static com.online.myceshidemo.TestSupport.newLoggedInUser;
import static com.online.myceshidemo.TestSupport.register;
import static com.online.myceshidemo.TestSupport.started;
import static com.online.myceshidemo.ui.MeJobsSupport.meTab;
import static com.online.myceshidemo.ui.PayJobsTestSupport.diamondsOf;
import static com.online.myceshidemo.ui.PayJobsTestSupport.giftFrom;
import static com.online.myceshidemo.ui.PayJobsTestSupport.home;
import static com.online.myceshidemo.ui.PayJobsTestSupport.open;
import static com.online.myceshidemo.ui.PayJobsTestSupport.openGiftSheet;
import static com.online.myceshidemo.ui.PayJobsTestSupport.rosesOf;
import static com.online.myceshidemo.ui.PayJobsTestSupport.vipDaysOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.juzhionline.payment.PaymentManager;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.pay.activity.InputPhoneActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.ui.pay.activity.MyRoseActivity;
import com.online.myceshidemo.ui.pay.activity.MyWalletActivity;
import com.online.myceshidemo.ui.pay.activity.PayActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneFeeDesActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneFeeFreeActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneGive100FeeActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.pay.activity.VipNewTwoActivity;
import com.online.myceshidemo.ui.personalcenter.IntParcelable;
import com.online.myceshidemo.ui.personalcenter.WithdrawActivity;
import com.online.myceshidemo.ui.personalcenter.WithdrawToAlipayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.PayTestFixtures;

/** One test per feature of the pay area, each started the way the app starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Started once for the class; every test's requests go to it.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    static String text(Activity a, int id) {
        // Reads a TextView's current text; it throws if the id is not a TextView on that screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main thread runs (ButterKnife's click debounce is lifted by a post). */
    static void tap(View v) {
        v.performClick();
        // Without idling the main looper, the next tap would fall inside the debounce and be
        // ignored.
        ShadowLooper.idleMainLooper();
    }

    static void toastIs(String text) {
        // Waits rather than asserts because toasts often follow asynchronous answers.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The me tab's rose row opens the three rose packages, buying one opens the pay screen; the unpaid payment grants nothing. */
    @Test
    public void rosesThenPay() {
        TestSupport.Account me = newLoggedInUser("玫瑰买家");
        // The me tab's rose row starts the rose screen; started() returns that intent to open it.
        tap(meTab(home(), "玫瑰买家").findViewById(R.id.item_rose));
        MyRoseActivity rose = open(MyRoseActivity.class, started(MyRoseActivity.class));
        // The second package label and the zero balance both come from the server, so they mark
        // loading as done.
        TestSupport.waitFor(() -> "50朵".equals(text(rose, R.id.tv_rose_num_2)) && "0".equals(text(rose, R.id.tv_rose_num)));
        assertEquals("\uffe510", text(rose, R.id.tv_rose_price_1));
        assertEquals("99朵", text(rose, R.id.tv_rose_num_3));

        // Selecting the second package before buying makes the pay screen carry 50 roses for 45.
        tap(rose.findViewById(R.id.rl_rose_2));
        tap(rose.findViewById(R.id.tv_rose_bug_btn));
        PayActivity pay = open(PayActivity.class, started(PayActivity.class));
        assertEquals("购买50朵玫瑰", text(pay, R.id.pay_activity_tv_purchase_product));
        assertEquals("45", text(pay, R.id.pay_activity_tv_purchase_money));

        // No payNextForTest here, so the Alipay row's payment fails with code -2.
        tap(pay.findViewById(R.id.pay_activity_rl_alipay));
        toastIs("支付失败：-2 支付宝支付不可用");
        // The failed payment grants nothing on the server.
        assertEquals(0, rosesOf(me));
    }

    /** The pay results; a WeChat success asks for confirmation, which closes the screen. */
    @Test
    public void payResults() {
        TestSupport.Account me = newLoggedInUser("会员买家");
        home();
        // Type 2 is the VIP type, the same one the VIP pages pass; serviceId v30 is the one-month
        // package.
        com.online.myceshidemo.network.ArouterNavigator.navigateToPay(new PayInfoParcelable("v30", "VIP一个月", 2, "30", 0, "畅聊无限制"));
        PayActivity pay = open(PayActivity.class, started(PayActivity.class));
        assertTrue(text(pay, R.id.pay_activity_tv_purchase_product).startsWith("购买VIP一个月"));

        // The next payment only, so it is set again before the WeChat one.
        PaymentManager.payNextForTest();
        tap(pay.findViewById(R.id.pay_activity_rl_alipay));
        toastIs("支付成功");

        PaymentManager.payNextForTest();
        tap(pay.findViewById(R.id.pay_activity_rl_wx_pay));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the WeChat success dialog is what closes the pay screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_success));
        assertTrue(pay.isFinishing());
        // The server still records 0 VIP days after the reported successes.
        assertEquals("0", vipDaysOf(me));
        // Every me tab still open (earlier tests' too) reloads this user on PaySuccessEvent; those answers land here,
        // not after the next test's login, where they would store this user over that one.
        MainJobsSupport.answered();
    }

    /** The me tab's diamond row: the grid from the pay ways (with its bonus), balance from the server, buy, and the pay rows' result dialogs. */
    @Test
    public void diamonds() {
        TestSupport.Account me = newLoggedInUser("钻石买家");
        tap(meTab(home(), "钻石买家").findViewById(R.id.item_diamond));
        // The controller is kept so the screen is destroyed at the end.
        ActivityController<MyDiamondActivity> controller = Robolectric.buildActivity(MyDiamondActivity.class, started(MyDiamondActivity.class)).setup();
        MyDiamondActivity screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.mydiamond_activity_recyclerview);
        // Three packages, all three views laid out, and a zero balance mark the screen as loaded.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3
                && "0".equals(text(screen, R.id.mydiamond_activity_tv_dionmads)));
        // The second package carries a bonus of 30 diamonds, shown as "+30".
        assertEquals("+30", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_diamond_free_num)).getText().toString());

        tap(screen.findViewById(R.id.btn_pay));
        PayInfoParcelable params = started(PayActivity.class).getParcelableExtra("payParams");
        // The default selection is d300, sent with type 1, the diamond type.
        assertEquals("d300", params.serviceId);
        assertEquals(1, params.type);

        // Without payNextForTest the Alipay row fails and the failure dialog shows.
        tap(screen.findViewById(R.id.rl_ali_pay));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_faild_btn_sure) != null);
        PaymentManager.payNextForTest();
        tap(screen.findViewById(R.id.rl_wx_pay));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_succed_tv_howmaney) != null);
        // The success dialog shows the 300 diamonds of the selected package.
        assertEquals("300", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_succed_tv_howmaney)).getText().toString());
        // The server balance stays 0 after the success the payment reported.
        assertEquals(0, diamondsOf(me));
        controller.pause().stop().destroy();
    }

    /** The balance from the gifts received, the income list, withdraw to an Alipay account. */
    @Test
    public void walletAndWithdraw() {
        TestSupport.Account giver = register("大方的人", 1);
        // The giver must hold diamonds on the server before giftFrom can send anything.
        PayTestFixtures.creditDiamonds(giver.guid, 2080);
        TestSupport.Account me = newLoggedInUser("钱包用户");
        // Sends gifts to this user so the wallet has a balance and an income entry.
        giftFrom(giver, me.guid, "3", 4);

        tap(meTab(home(), "钱包用户").findViewById(R.id.item_wallet));
        MyWalletActivity wallet = open(MyWalletActivity.class, started(MyWalletActivity.class));
        // An empty text means the balance has not arrived yet.
        TestSupport.waitFor(() -> text(wallet, R.id.mywallet_activity_tv_money).length() > 0);
        RecyclerView incomes = wallet.findViewById(R.id.fragment_incomedetail_xrecyerview);
        TestSupport.waitFor(() -> incomes.getAdapter() != null
                && ((com.online.library.adapter.base.BaseQuickAdapter) incomes.getAdapter()).getItem(0) != null);
        View withdraw = wallet.findViewById(R.id.mywallet_activity_btn_tixian);
        assertEquals(View.VISIBLE, withdraw.getVisibility());

        tap(withdraw);
        Intent toWithdraw = started(WithdrawActivity.class);
        // The withdraw screen is handed the balance as an IntParcelable, here 2080, the same as
        // the giver's credit.
        assertEquals(2080, ((IntParcelable) toWithdraw.getParcelableExtra(ActivityNavigator.EXTRA_PARAMS)).value);
        WithdrawActivity withdrawScreen = open(WithdrawActivity.class, toWithdraw);
        assertEquals("2080", text(withdrawScreen, R.id.withdraw_activity_tv_money));

        tap(withdrawScreen.findViewById(R.id.withdraw_activity_tv_alipay));
        Intent toAccount = started(WithdrawToAlipayActivity.class);
        // 2 selects the Alipay form on the account screen.
        assertEquals(2, toAccount.getIntExtra("isWeiXinOrAlipay", 0));
        WithdrawToAlipayActivity account = open(WithdrawToAlipayActivity.class, toAccount);
        ((EditText) account.findViewById(R.id.tixian_detail_activity_et_name)).setText("张三");
        ((EditText) account.findViewById(R.id.tixian_detail_activity_et_account)).setText("zhangsan@example.com");
        // Saving stores name and account in UserPrefs and closes the screen.
        tap(account.findViewById(R.id.tixian_detail_activity_btn_save));
        assertEquals("张三", UserPrefs.getAlipayName());
        assertEquals("zhangsan@example.com", UserPrefs.getAlipayAccount());
        assertTrue(account.isFinishing());
    }

    /** With phone fee on, the me tab's VIP row opens the phone-fee offer, which goes VIP; the progress from the server (counts over the totals), its detail dialog, the phone number submit, the description. */
    @Test
    public void phoneFee() {
        TestSupport.Account me = newLoggedInUser("话费用户");
        // setSwitch returns the previous value, which the finally block restores so later tests
        // see the switch as before.
        int phoneFee = PayTestFixtures.setSwitch("phoneFeeSwitch", 1);
        try {
            View vipRow = meTab(home(), "话费用户").findViewById(R.id.item_vip);
            // With the switch on, the VIP row shows the phone-fee text and leads to the offer
            // instead.
            TestSupport.waitFor(() -> MainJobsSupport.showsText(vipRow, "会员领取话费"));
            tap(vipRow);
            PhoneFeeFreeActivity free = open(PhoneFeeFreeActivity.class, started(PhoneFeeFreeActivity.class));
            tap(free.findViewById(R.id.tv_go_vip));
            assertNotNull(started(VipNewTwoActivity.class));
        } finally {
            PayTestFixtures.setSwitch("phoneFeeSwitch", phoneFee);
        }

        // Opened with no parameters; its progress comes from the server.
        PhoneGive100FeeActivity progress = open(PhoneGive100FeeActivity.class, (Parcelable) null).get();
        TestSupport.waitFor(() -> "/20".equals(text(progress, R.id.tv_login_all_num)));
        // One login so far, against a total of 20.
        assertEquals("1", text(progress, R.id.tv_login_num));
        // Before the terms are met the photo total shows the count and total together as 0/5.
        assertEquals("0/5", text(progress, R.id.tv_photo_all_num));
        tap(progress.findViewById(R.id.tv_activity_detail));
        // The detail opens as a fragment dialog tagged doubleBtnDialog.
        assertNotNull(progress.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog"));

        InputPhoneActivity input = open(InputPhoneActivity.class, (Parcelable) null).get();
        ((EditText) input.findViewById(R.id.et_input_phone)).setText("13812345678");
        tap(input.findViewById(R.id.tv_give_phone_fee_btn));
        // The terms are not met, so the claim is refused with this toast, yet the screen closes.
        toastIs("需累计登录20天并上传5次照片才能领取话费");
        assertTrue(input.isFinishing());
        // The number is kept locally even though the claim was refused.
        assertEquals("13812345678", UserPrefs.getSavedPhone());

        PhoneFeeDesActivity des = open(PhoneFeeDesActivity.class, (Parcelable) null).get();
        tap(des.findViewById(R.id.tv_des_1));
        // Tapping the first heading reveals its description.
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_des_1_des).getVisibility());

        PayTestFixtures.meetPhoneFeeTerms(me.guid);
        PhoneGive100FeeActivity met = open(PhoneGive100FeeActivity.class, (Parcelable) null).get();
        // After the terms are met, the photo count shows 5 on its own and the total only as /5.
        TestSupport.waitFor(() -> "5".equals(text(met, R.id.tv_photo_num)));
        assertEquals("/5", text(met, R.id.tv_photo_all_num));
        assertEquals("/20", text(met, R.id.tv_login_all_num));
    }

    /** Both VIP pages show the VIP packages and buy through the pay screen (type 2). */
    @Test
    public void vipPages() {
        newLoggedInUser("想开会员");
        VipNewTwoActivity two = open(VipNewTwoActivity.class, (Parcelable) null).get();
        // The first package name arrives from the server, marking the page as loaded.
        TestSupport.waitFor(() -> "VIP一个月".equals(text(two, R.id.tv_vip_name_1)));
        assertEquals("VIP三个月", text(two, R.id.tv_vip_name_2));
        // Only two VIP packages exist, so the third slot stays hidden.
        assertEquals(View.GONE, two.findViewById(R.id.rl_vip_3).getVisibility());
        tap(two.findViewById(R.id.rl_vip_2));
        PayInfoParcelable params = started(PayActivity.class).getParcelableExtra("payParams");
        assertEquals("v90", params.serviceId);
        // The three-month package, serviceId v90, goes to the pay screen with type 2.
        assertEquals(2, params.type);

        VipActivity vip = open(VipActivity.class, (Parcelable) null).get();
        ViewGroup packages = vip.findViewById(R.id.vip_activity_ll_packages);
        // The other VIP page builds one view per package, two here.
        TestSupport.waitFor(() -> packages.getChildCount() == 2);
        tap(packages.getChildAt(0));
        assertEquals("v30", ((PayInfoParcelable) started(PayActivity.class).getParcelableExtra("payParams")).serviceId);
    }

    /** The profile's gift sheet lists the gifts the app loaded at start and sends the picked one; diamonds go down on the server and in the app. */
    @Test
    public void giftSheet() {
        TestSupport.Account target = register("收礼的人", 1);
        TestSupport.Account me = newLoggedInUser("送礼的人");
        PayTestFixtures.creditDiamonds(me.guid, 100);
        // Starting home loads the gift list that the sheet reads later.
        home();

        Dialog sheet = openGiftSheet(target);
        RecyclerView gifts = sheet.findViewById(R.id.gift_content_list);
        // The first gift listed is the rose.
        assertTrue(MainJobsSupport.showsText(gifts.getChildAt(0), "玫瑰"));
        tap(gifts.getChildAt(0));
        tap(sheet.findViewById(R.id.gift_content_send));
        toastIs(RuntimeEnvironment.getApplication().getString(R.string.gift_send_success));
        // Sending one rose takes 100 diamonds to 90 on the server, so it costs 10.
        assertEquals(90, diamondsOf(me));
        // The local diamond count follows the server's to 90.
        TestSupport.waitFor(() -> GiftPrefs.getDiamonds() == 90);
    }

    /** A gift without diamonds opens the purchase dialog, which pays (unpaid: nothing granted); say hello; the report dialog blocks. */
    @Test
    public void purchaseAndOtherDialogs() {
        TestSupport.Account target = register("没收到礼的人", 1);
        TestSupport.Account me = newLoggedInUser("对话框用户");
        home();
        Dialog sheet = openGiftSheet(target);
        tap(((RecyclerView) sheet.findViewById(R.id.gift_content_list)).getChildAt(0));
        tap(sheet.findViewById(R.id.gift_content_send));
        // This user has no diamonds, so sending shows the top-up toast and then the purchase
        // dialog.
        toastIs("钻石不足，请先充值");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_recyclerview) != null);
        Dialog purchase = ShadowDialog.getLatestDialog();
        RecyclerView packages = purchase.findViewById(R.id.purchase_diamonds_recyclerview);
        assertEquals(3, packages.getAdapter().getItemCount());
        tap(purchase.findViewById(R.id.rl_wx_pay));
        // Without payNextForTest the WeChat payment fails, and the failure dialog replaces the
        // purchase one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_faild_btn_sure) != null);
        assertFalse(purchase.isShowing());
        assertEquals(0, diamondsOf(me));

        // Any activity can host these dialogs; the rose screen serves with a PayParcelable.
        Activity screen = open(MyRoseActivity.class, new PayParcelable("1", 0, 6)).get();
        SearchUser other = new Gson().fromJson("{\"uesrId\":20002}", SearchUser.class);
        // The hello goes to seed user 20002.
        CustomDialogAboutPay.sayHelloShow(screen, Collections.singletonList(other));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.say_hello_btn_sure));
        // Logs in as 20002 and says hello back; isMatcher 1 shows the earlier hello from this user
        // reached the server.
        TestSupport.waitFor(() -> TestSupport.data(loginSeed("20002"), "user/sayHello",
                "{\"uids\":\"" + me.guid + "\"}").get("isMatcher").getAsString().equals("1"));

        CustomDialogAboutPay.reportShow(screen, "20003");
        Dialog report = ShadowDialog.getLatestDialog();
        // The report dialog first asks the server for the block state; the block label shows once
        // it has loaded.
        TestSupport.waitFor(() -> "拉黑".equals(((TextView) report.findViewById(R.id.tv_block)).getText().toString()));
        tap(report.findViewById(R.id.dialog_rl_lahei));
        // Blocking 20003 from the dialog is recorded on the server for this user.
        TestSupport.waitFor(() -> TestSupport.data(me.token, "user/blockStatus", "{\"uid\":\"20003\"}")
                .get("isBlock").getAsInt() == 1);
    }

    /** A seed user's token, by its account and seed password. */
    static String loginSeed(String account) {
        // Seed users log in with "seed" followed by their account as the password.
        return TestSupport.data(null, "user/login",
                "{\"account\":\"" + account + "\",\"password\":\"seed" + account + "\"}").get("userToken").getAsString();
    }
}
