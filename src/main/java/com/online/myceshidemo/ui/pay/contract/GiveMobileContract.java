/*
 * View callback through which GiveMobilePresenter hands the loaded GiveMobileModel, possibly null,
 * to the screen.
 */
package com.online.myceshidemo.ui.pay.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.data.model.GiveMobileModel;

public interface GiveMobileContract {

    interface GiveMobileView extends ContextCallback {

        void showGiveMobile(GiveMobileModel model);

    }
}
