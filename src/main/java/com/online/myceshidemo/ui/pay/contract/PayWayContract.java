package com.online.myceshidemo.ui.pay.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.data.model.PayWay;

public interface PayWayContract {

    /**
     * PayWayPresenter calls hideLoading after every pay-way reply, whether it succeeds or
     * fails.
     */
    interface PayWayView extends ContextCallback {

        void showRose(String text);

        void showPayWay(PayWay way);

        void showNetworkError();

        void showLoading();

        void hideLoading();

    }
}
