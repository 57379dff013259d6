/*
 * Declares what the search presenter needs from its screen: the typed ID, and a place to show a
 * found user or an error.
 */
package com.online.myceshidemo.ui.follow.contract;

import com.online.myceshidemo.base2.ContextCallback;

public interface FollowSearchContract {

    interface SearchView extends ContextCallback {
        String getSearchId();

        void showUserDetail(String guid);

        void showError(String msg);

    }
}
