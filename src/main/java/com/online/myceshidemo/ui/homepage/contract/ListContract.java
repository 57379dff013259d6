package com.online.myceshidemo.ui.homepage.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.base2.ContextCallback;

public interface ListContract {

    /**
     * ListPresenter hands its adapter here and calls stopRefreshingAfter(1) after each load.
     */
    interface ListView extends ContextCallback {

        void setAdapter(RecyclerView.Adapter adapter);

        void stopRefreshingAfter(int seconds);
    }
}
