/*
 * Declares the view side that ConversationPresenter drives: list adapters, paging state and the
 * visibility of the new-matches row.
 */
package com.online.myceshidemo.ui.message.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.ui.message.presenter.ConversationPresenter;

public interface MessageContract {

    /**
     * Driven by ConversationPresenter: the conversation list, the new-matches row and the paging
     * state of the list.
     */
    interface MessageView extends ContextCallback {

        /**
         * @param state one of ConversationPresenter.LOAD_MORE / LOAD_END
         */
        void setLoadState(int state);

        /**
         * Called after every rebuild of the conversation list, right after setLoadState.
         */
        void finishLoading();

        void setAdapter(RecyclerView.Adapter adapter);

        /**
         * Called only when at least one match was found; the presenter never hides the row again.
         */
        void showMatchLayout();

        void setMatchAdapter(ConversationPresenter.MatchUserAdapter adapter);
    }
}
