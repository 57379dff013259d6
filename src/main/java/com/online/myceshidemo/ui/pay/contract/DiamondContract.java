package com.online.myceshidemo.ui.pay.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.ui.pay.adapter.PayDictAdapter;

public interface DiamondContract {

    /**
     * DiamondPresenter calls hideLoading after every pay-way reply, whether it succeeds or
     * fails.
     */
    interface DiamondView extends ContextCallback {

        void showCounts(String text);

        void setAdapter(PayDictAdapter adapter);

        void showNetworkError();

        void showLoading();

        void hideLoading();

    }
}
