/*
 * Forwards a view's click to a TabClickHandler together with the fixed source id it was created
 * with, so one handler can tell apart clicks from several views.
 */
package com.online.myceshidemo.generated.callback;

import android.view.View;

/**
 * Click listener of a data-bound view: hands the click to the binding with the id it was made
 * with.
 */
public final class TabClickListener implements View.OnClickListener {

    final TabClickHandler mListener;
    /**
     * Chosen by the creator and passed back unchanged on every click.
     */
    final int mSourceId;

    public TabClickListener(TabClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface TabClickHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
