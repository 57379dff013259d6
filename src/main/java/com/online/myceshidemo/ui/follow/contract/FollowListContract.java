/*
 * Declares the calls the follow-list presenter makes on its screen: supplying a fragment manager,
 * taking the adapter with a load-more footer, and showing empty, error, end-of-list and refresh
 * states.
 */
package com.online.myceshidemo.ui.follow.contract;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.base2.ContextCallback;

public interface FollowListContract {

    interface FollowListView extends ContextCallback {

        FragmentManager getAdapterFragmentManager();

        void onListLoaded();

        void showEmptyView(boolean isEmpty, String msg);

        /**
         * Called only for load errors that are not network errors.
         */
        void showErrorView(boolean needLoading, String msg);

        void setAdapterWithFooter(RecyclerView.Adapter adapter, int footerLayoutID);

        void showNoMoreData();

        /**
         * The presenter passes 1 after every load.
         */
        void hideRefreshAfter(int second);
    }
}
