// Stand-in for the maker's billing SDK (com.juzhionline.payment, not served): the outcome of one
// payment, delivered on the main thread.
package com.juzhionline.payment.callback;

public interface PaymentCallback {
    void onPaymentSuccess();

    void onPaymentFailure(int errorCode, String message);

    void onPaymentCancel();
}
