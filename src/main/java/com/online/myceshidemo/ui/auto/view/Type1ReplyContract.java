/*
 * Callbacks Type1ReplyPresenter makes into its view: spinner stop, adapter attach, container show
 * or hide, error display and a delete notice.
 */
package com.online.myceshidemo.ui.auto.view;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.base2.ContextCallback;

/**
 * 描述：自助回复的契约类
 */
public interface Type1ReplyContract {

    interface Type1ReplyView extends ContextCallback {

        /**
         * delay is in seconds; AutoReplyFragment multiplies it by 1000.
         */
        void stopRefreshDelayed(int delay);

        void setAdapter(RecyclerView.Adapter adapter);

        void showEmpty(boolean show);

        void showError(boolean show, String msgText);

        void onItemDeleted(int pos);

        void showContent(boolean show,String message);
    }

}
