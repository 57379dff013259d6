/*
 * Declares the methods a chat screen offers to the code that drives it. They cover ending the
 * refresh, the more-menu, the message adapter, the input box, the recording popup, the typing
 * indicator, the rose count, the paywall bar, the rose and VIP dialogs, and posting messages to
 * its handler either now or after a delay.
 */
package com.online.myceshidemo.ui.chat;

import android.os.Message;

import com.online.myceshidemo.base2.ContextCallback;

public interface ChatContract {
    interface ChatView extends ContextCallback{


        void stopRefreshing();

        void hideMoreMenu();

        ChatMessageAdapter getAdapter();

        void updateBottomBar(boolean intercept);

        void showToast(String msg);

        void clearInput();

        String getInputText();

        void dismissRecordPopup();

        void showRoseCount(int roseCount);

        void showTypingIndicator(int cmdType, int showMs);

        void sendDelayedMessage(long delayMs, int what);

        void showRecordPopup(int state);

        void showPaywallBar();

        void showBuyRoseDialog();

        void onReceiveResult(boolean isPlaying, String url);

        void showVipDialog(String msg);

        void sendHandlerMessage(Message msg);



    }

}
