/*
 * View callbacks that RecommendPresenter drives: it hands over a new adapter with the load-more
 * layout, toggles the loading indicator, and reports page state, plus empty results and errors
 * once its retries run out.
 */
package com.online.myceshidemo.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.ui.homepage.SearchUserAdapter;

public interface HomepageContract {

    interface HomepageView extends ContextCallback {
        void showPageState(int page);

        FragmentManager getHostFragmentManager();

        void setRecommendAdapter(SearchUserAdapter adapter, int loadMoreLayoutResId);

        void startLoading();

        void loadComplete();

        void stopLoading();

        void showEmptyState(boolean showLoadFail, String loadFailTip);

        void showError(boolean loadFail, String errorTip);
    }
}
