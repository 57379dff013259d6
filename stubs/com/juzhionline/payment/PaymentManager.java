// Stand-in for the maker's billing SDK (com.juzhionline.payment, not served). There is no Alipay or
// WeChat Pay on this machine, so every payment answers unpaid: onPaymentFailure, or
// onPaymentFailure(NOT_INITIALIZED) before init. It grants nothing. Only a test's own call to
// payNextForTest() makes the next payment answer onPaymentSuccess.
package com.juzhionline.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.juzhionline.payment.callback.PaymentCallback;
import com.juzhionline.payment.config.Config;
import com.juzhionline.payment.constant.PayType;

public class PaymentManager {

    public static final int NOT_INITIALIZED = -1;
    public static final int CHANNEL_UNAVAILABLE = -2;

    private static Config config;
    private static boolean payNext;

    public static void init(Context context, Config config) {
        PaymentManager.config = config;
    }

    public static void pay(Activity activity, final PayType payType, final String serviceId, final PaymentCallback callback) {
        final Config current = config;
        final boolean paid;
        synchronized (PaymentManager.class) {
            paid = payNext && current != null;
            if (paid) {
                payNext = false;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null) {
                callback.onPaymentFailure(NOT_INITIALIZED, "支付未初始化");
            } else if (paid) {
                callback.onPaymentSuccess();
            } else {
                callback.onPaymentFailure(CHANNEL_UNAVAILABLE,
                        (payType == PayType.ALIPAY ? "支付宝" : "微信") + "支付不可用");
            }
        });
    }

    /** For tests only: the next payment (after init) answers onPaymentSuccess. */
    public static synchronized void payNextForTest() {
        payNext = true;
    }
}
