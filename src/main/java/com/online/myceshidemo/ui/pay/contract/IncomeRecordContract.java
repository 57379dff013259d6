package com.online.myceshidemo.ui.pay.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.base2.ContextCallback;

public interface IncomeRecordContract {

    /**
     * Used by both the income and the withdraw record presenters, which always stop the refresh
     * after 1 second.
     */
    interface IncomeRecordView extends ContextCallback {

        void setAdapter(RecyclerView.Adapter adapter);

        void stopRefreshDelayed(int seconds);

        void showError(boolean type, String error);

    }
}
