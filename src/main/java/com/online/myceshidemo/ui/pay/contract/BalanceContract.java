/*
 * View side of the balance screen: it shows the balance text and may turn on the immersion bar.
 */
package com.online.myceshidemo.ui.pay.contract;

import com.online.myceshidemo.base2.ContextCallback;

public interface BalanceContract {

    interface BalanceView extends ContextCallback {

        void showBalance(String text);

        void initImmersionBarIfEnabled();

    }
}
