package com.online.myceshidemo.ui.main.contract;

import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.base2.ContextCallback;

import java.util.List;

public interface SearchContract {

    /**
     * Callbacks for the search presenter; getViewContext comes from ContextCallback.
     */
    interface SearchView extends ContextCallback {
        void showSearchResults(List<SearchUser> users);

        void onVipActivated();
    }
}
