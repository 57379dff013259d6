/*
 * Checkout screen for buying a service with Alipay or WeChat Pay. payParams is injected from the
 * intent before the layout is set. onParamsReceived then fills in the price and the purchase
 * wording, and initViews chooses which payment rows appear from UserPrefs switches. Row clicks
 * start PaymentManager payments. A WeChat success opens a result dialog, and its success button
 * posts PaySuccessEvent and closes the screen. EventBus events from elsewhere can close the
 * screen, rerun the user-info check that chooses between the result dialog and a phone-binding
 * dialog, or reveal the WeChat row. On destroy, a valid phone number typed into the form is saved.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.callback.PaymentCallback;
import com.juzhionline.payment.constant.PayType;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.event.FinishPayEvent;
import com.online.myceshidemo.event.FinishWxActivity;
import com.online.myceshidemo.event.FirstPayFaildEvent;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.event.SingleLoginFinishEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.ui.binding.BindingMobileActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付宝和微信支付
 */
@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/common/pay")
public class PayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = PayActivity.class.getSimpleName();
    /**
     * Set from payParams in onParamsReceived and sent with both the Alipay and the WeChat payment
     * requests.
     */
    private String serviceId = "";
    @BindView(R.id.iv_more_pay)
    ImageView ivMorePay;
    @BindView(R.id.ll_more_pay)
    LinearLayout llMorePay;
    @BindView(R.id.ll_more_pay_2)
    LinearLayout llMorePay_2;
    @BindView(R.id.iv_more_pay_2)
    ImageView ivMorePay_2;
    @BindView(R.id.pay_activity_tv_purchase_money)
    TextView tvMoney;
    @BindView(R.id.pay_activity_tv_purchase_product)
    TextView tvService;
    @BindView(R.id.pay_activity_rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.pay_activity_rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.pay_activity_rl_wx_pay)
    RelativeLayout rlWeChatPay;
    @BindView(R.id.pay_activity_rl_wx_pay_2)
    RelativeLayout rlWeChatPay_2;
    @Autowired
    PayInfoParcelable payParams;
    @BindView(R.id.wv_pay_h5)
    WebView webView;
    @BindView(R.id.tv_weixin_present)
    TextView tvWeixinPresent;
    @BindView(R.id.tv_weixin_present_2)
    TextView tvWeixinPresent_2;
    @BindView(R.id.tv_alipay_present)
    TextView tvAliPresent;
    @BindView(R.id.ll_phone_des)
    LinearLayout ll_phone_des;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_input_phone)
    EditText mPhoneNum;
    /**
     * Read only in onResume, where true reruns the user-info check. initViews sets it to false.
     */
    private boolean pendingRefresh = false;

    // 由用户标识末位数字的奇偶决定
    private boolean showWeChatPay;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // onParamsReceived and initViews read payParams, so injection has to happen before either of
        // them runs.
        ArouterNavigator.inject(this);
        return R.layout.activity_pay;
    }

    @Override
    protected boolean useImmersionBar() {
        StatusBarUtil.StatusBarLightMode(this,StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onParamsReceived(Parcelable payParams) {
        String mobile = UserPrefs.getUserId();
        // Only the last character is parsed: an id ending in "7" gives 7 % 2 = 1, so WeChat is
        // shown, and one ending in "8" gives 0, so it is not.
        showWeChatPay = (Integer.valueOf(mobile.substring(mobile.length() - 1
        )) % 2) != 0;

        serviceId = this.payParams.serviceId;

        tvMoney.setText(this.payParams.price);
        // type picks the unit word after the service name: 2 is VIP, 1 is gift, 3 is key, 4 is
        // rose. Any other type leaves tvService as the layout set it.
        if (this.payParams.type == 2) {
            // The lifetime service always takes buy_vip_1. Other VIP services take buy_vip_1 only
            // when phone fee is enabled and this user is on the WeChat side of the parity split.
            if ("终身".equals(this.payParams.serviceName)) {
                tvService.setText(getString(R.string.buy) + this.payParams.serviceName + getString(R.string.buy_vip_1));
            } else {
                tvService.setText(getString(R.string.buy) + this.payParams.serviceName + getString((UserPrefs.isPhoneFeeEnabled() && showWeChatPay) ? R.string.buy_vip_1 : R.string.buy_vip));
            }
        } else if (this.payParams.type == 1) {
            tvService.setText(getString(R.string.buy) + this.payParams.serviceName + getString(R.string.dialog_unit_ask_gift));
        } else if (this.payParams.type == 3) {
            tvService.setText(getString(R.string.buy) + this.payParams.serviceName + getString(R.string.key));
        } else if (this.payParams.type == 4) {
            tvService.setText(getString(R.string.buy) + this.payParams.serviceName + getString(R.string.rose));
        }
    }

    @Override
    protected void initViews() {
        // The phone-number row appears only for a VIP purchase with phone fee enabled whose params
        // do not already mark the phone fee as given (isGivePhoneFee 1).
        if (UserPrefs.isPhoneFeeEnabled() && payParams.type == 2 && payParams.isGivePhoneFee != 1 ){
            llPhone.setVisibility(View.VISIBLE);
        }else {
            llPhone.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
       /*
         * hideWeChatPay 如果该值为true,则隐藏微信支付选项
         */
        boolean hideWeChatPay = UserPrefs.isWeChatPayHidden();
        // The branches are checked in priority order: Alipay hidden, then folded options, then pay
        // mode 1, then the default with Alipay visible. In each branch the WeChat rows keep
        // whatever the layout or an earlier line gave them, unless the branch sets them.
        if (UserPrefs.isAlipayHidden()) {
            llMorePay.setVisibility(View.GONE);
            rlAlipay.setVisibility(View.GONE);
        } else if (UserPrefs.isMorePayFolded()) {
            // In folded mode with pay mode 1, Alipay shows directly and the second WeChat row
            // waits behind the second "more" row until that row is tapped.
            if (UserPrefs.getPayMode() == 1) {
                rlWeChatPay.setVisibility(View.GONE);
                llMorePay.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.VISIBLE);
                llMorePay_2.setVisibility(View.VISIBLE);
                rlWeChatPay_2.setVisibility(View.GONE);
                // Turns the arrow 90 degrees about its centre in 10 ms. Because of setFillAfter it
                // stays turned after the animation ends.
                RotateAnimation ra = new RotateAnimation(0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(10);
                ra.setRepeatCount(1);
                ra.setFillAfter(true);
                ivMorePay_2.setAnimation(ra);
                ivMorePay_2.startAnimation(ra);
                llMorePay_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        llMorePay_2.setVisibility(View.GONE);
                        rlWeChatPay_2.setVisibility(View.VISIBLE);
                    }
                });
            } else {

                // In folded mode otherwise, Alipay stays hidden behind the first "more" row, and
                // tapping that row swaps the row for Alipay.
                llMorePay.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.GONE);
                RotateAnimation ra = new RotateAnimation(0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(10);
                ra.setRepeatCount(1);
                ra.setFillAfter(true);
                ivMorePay.setAnimation(ra);
                ivMorePay.startAnimation(ra);
                llMorePay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llMorePay.setVisibility(View.GONE);
                        rlAlipay.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (UserPrefs.getPayMode() == 1) {
            llMorePay.setVisibility(View.GONE);
            rlAlipay.setVisibility(View.VISIBLE);
            rlWeChatPay.setVisibility(View.GONE);
            rlWeChatPay_2.setVisibility(View.VISIBLE);
        } else {
            llMorePay.setVisibility(View.GONE);
            rlAlipay.setVisibility(View.VISIBLE);
        }
        // The promotional lines under Alipay and under both WeChat rows are shown only for VIP
        // purchases, and only when their text is non-empty.
        if (payParams.type == 2) {
            if (!TextUtils.isEmpty(payParams.serviceDescSix)) {
                tvAliPresent.setVisibility(View.VISIBLE);
                tvAliPresent.setText(payParams.serviceDescSix);
            }
            if (!TextUtils.isEmpty(payParams.serviceDescSeven)) {
                tvWeixinPresent.setVisibility(View.VISIBLE);
                tvWeixinPresent.setText(payParams.serviceDescSeven);

                tvWeixinPresent_2.setVisibility(View.VISIBLE);
                tvWeixinPresent_2.setText(payParams.serviceDescSeven);
            }
        }
        pendingRefresh = false;
        // This runs after every layout branch, so hiding WeChat overrides any earlier choice. It
        // also hides the first "more" row, including the case where that row was the only way to
        // reveal Alipay.
        if (hideWeChatPay) {
            rlWeChatPay.setVisibility(View.GONE);
            rlWeChatPay_2.setVisibility(View.GONE);
            llMorePay.setVisibility(View.GONE);
        }
        Logger.d("Switch hideWeChatPay " + hideWeChatPay + ", rlWeChatPay " + rlWeChatPay.getVisibility()
                + ", rlWeChatPay_2 " + rlWeChatPay_2.getVisibility());
    }

    @Override
    protected void initData() {
        // The dialog buttons are not registered here. Each dialog registers its own buttons
        // against this activity when it is built.
        rlAlipay.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlWeChatPay.setOnClickListener(this);
        rlWeChatPay_2.setOnClickListener(this);
        ll_phone_des.setOnClickListener(this);
    }


    /**
     * 点击事件相应
     */
    @Override
    public void onClick(View v) {
        //支付选择的类型
        switch (v.getId()) {
            // An Alipay result only shows a toast. Unlike WeChat, success neither opens the result
            // dialog nor closes the screen.
            case R.id.pay_activity_rl_alipay:
                PaymentManager.pay(PayActivity.this, PayType.ALIPAY, serviceId, new PaymentCallback() {
                    @Override
                    public void onPaymentSuccess() {
                        ToastUtil.show("支付成功");
                    }

                    @Override
                    public void onPaymentFailure(int errorCode, String message) {
                        ToastUtil.show("支付失败：" + errorCode + " " + message);
                    }

                    @Override
                    public void onPaymentCancel() {
                        ToastUtil.show("支付取消");
                    }
                });
                break;
            case R.id.pay_activity_rl_wx_pay:
                startWeChatPay();
                break;
            case R.id.pay_activity_rl_wx_pay_2:
                startWeChatPay();
                break;
            case R.id.pay_activity_rl_back:
                this.finish();
                break;
            // The failure button only closes the dialog, leaving the user on this screen to try
            // again.
            case R.id.tv_wechat_failure:
                payDialog.dismiss();
                break;
            // Confirming success tells subscribers before the screen closes. onDestroy then posts
            // the same event a second time.
            case R.id.tv_wechat_success:
                payDialog.dismiss();
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
                break;
            // This case opens the binding screen without dismissing the binding dialog. That
            // dialog is not cancelable, so it stays open behind the new screen.
            case R.id.tv_phone:
                ActivityNavigator.getInstance().startActivity(context, BindingMobileActivity.class);
                break;
            case R.id.ll_phone_des:
                ActivityNavigator.getInstance().startActivity(context, PhoneFeeDesActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            setupImmersionBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted on every destroy, whatever the payment outcome.
        EventBus.getDefault().post(new PaySuccessEvent());
        String mobile =mPhoneNum.getText().toString();
        // The typed number is saved only when it is non-empty and passes isValidPhone. Anything
        // else is dropped.
        if(!TextUtils.isEmpty(mobile)){
           if( isValidPhone(mobile)){
               UserPrefs.savePhoneFeeMobile(mobile);
           }
        }
    }

    /**
     * 验证支付
     */
    public void setupImmersionBar() {
        // Fetches the user's info and chooses a dialog. If vipDays is non-zero and there is no
        // saved mobile, the binding dialog opens. Every other outcome opens the WeChat result
        // dialog: zero days, a missing user, missing detail, empty days or an error. For example,
        // vipDays "30" with no mobile opens the binding dialog.
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(Object data, boolean isFromCache) {
                MyInfo vipDto = (MyInfo) data;
                handleUserInfo(vipDto, isFromCache);
            }

            public void handleUserInfo(MyInfo me, boolean isfromCache) {
                if (me != null) {
                    UserDetail userDetail = me.getUserDetail();
                    if (null != userDetail) {
                        if (null != userDetail.getUserBase()) {
                            // The mobile from the response is saved before the check below, so
                            // that check sees the number just returned rather than an older one.
                            UserPrefs.saveMobile(userDetail.getUserBase().getMobile());
                        }
                        String buyVip = userDetail.getVipDays();
                        if(!TextUtils.isEmpty(buyVip)){
                            if(Integer.parseInt(buyVip)==0){
                                showWeChatH5Dialog();
                            }else{
                                if (TextUtils.isEmpty(UserPrefs.getMobile())    || UserPrefs.getMobile().length()<1) {   //绑定手机号号
                                    showBindingPhoneDialog();
                                }else{
                                    showWeChatH5Dialog();
                                }
                            }
                        }else{
                            showWeChatH5Dialog();
                        }
                    } else {
                        showWeChatH5Dialog();
                    }
                } else {
                    showWeChatH5Dialog();
                }
            }

            @Override
            public void onError(String statusMessage, boolean isFromCache) {
                showWeChatH5Dialog();
            }
        });

    }

    public void dismissPayDialog() {
        // A finishing activity skips the dismiss, and a dialog that is absent or already hidden is
        // left alone.
        if (isFinishing()) {
            return;
        }

        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The listener returns false, so the dialog's own key handling still runs. It is
            // attached to the binding dialog, which is not cancelable and so would otherwise
            // ignore back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissPayDialog();
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // While a dialog is up, the first back press closes it instead of leaving the screen.
        if (payDialog != null && payDialog.isShowing()) {
            dismissPayDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 微信H5支付结果展示Dialog
     */
    private AlertDialog payDialog;

    /**
     * This dialog is cancelable and its buttons route through onClick. The width is changed after
     * show(), once the window exists: a 1080 px display gives 810 px.
     */
    private void showWeChatH5Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_h5_pay, null);
        TextView tvPaySuccess = view.findViewById(R.id.tv_wechat_success);
        TextView tvPayFailure = view.findViewById(R.id.tv_wechat_failure);
        tvPaySuccess.setOnClickListener(this);
        tvPayFailure.setOnClickListener(this);

        builder.setView(view);
        payDialog = builder.create();
        payDialog.setCancelable(true);
        payDialog.show();

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = payDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.75);
        payDialog.getWindow().setAttributes(p);
    }

    /**
     * Not cancelable, so only the back-key listener or the activity can close it. At 0.7, a 1080
     * px display gives 756 px.
     */
    private void showBindingPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.binding_phone_dialog, null);
        TextView tvBindPhone = view.findViewById(R.id.tv_phone);
        tvBindPhone.setOnClickListener(this);

        builder.setView(view);
        payDialog = builder.create();
        payDialog.setCancelable(false);
        payDialog.show();

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = payDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.7);
        payDialog.getWindow().setAttributes(p);
        payDialog.setOnKeyListener(dismissKeyListener);
    }

    /***
     * 微信支付
     */
    private void startWeChatPay() {
        // A successful WeChat payment does not close the screen. It opens the result dialog and
        // lets the user confirm.
        PaymentManager.pay(PayActivity.this, PayType.WXPAY, serviceId, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                showWeChatH5Dialog();
            }

            @Override
            public void onPaymentFailure(int errorCode, String message) {
                ToastUtil.show("支付失败：" + errorCode + " " + message);
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("支付取消");
            }
        });
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(FinishPayEvent event) {
        if (payDialog != null && payDialog.isShowing()) {
            dismissPayDialog();
        }
        finish();
    }

    @Subscribe
    public void onEvent(FinishWxActivity event) {
        setupImmersionBar();
    }

    @Subscribe
    public void onEvent(FirstPayFaildEvent event) {
        // 客户端首次支付失败，只显示微信支付
        llMorePay.setVisibility(View.GONE);
        // The first WeChat row appears only if the second is not already visible, so only one
        // WeChat row is on screen.
        if (rlWeChatPay_2.getVisibility() != View.VISIBLE) {
            rlWeChatPay.setVisibility(View.VISIBLE);
        }
        Logger.d("Switch FirstPayFaildEvent rlWeChatPay " + rlWeChatPay.getVisibility()
                + ", rlWeChatPay_2 " + rlWeChatPay_2.getVisibility());
    }

    /**
     * The length must be exactly 11, and then the number must be a 1, a digit from 3 to 9 and nine
     * more digits. "13812345678" passes, but "12812345678" fails on its second digit.
     */
    public static boolean isValidPhone(String cellphone) {
        if (cellphone.length() == 11) {
            Pattern p = Pattern.compile("^(1[3-9]\\d{9}$)");
            Matcher m = p.matcher(cellphone);
            return m.matches();
        } else {
            return false;
        }
    }

}
