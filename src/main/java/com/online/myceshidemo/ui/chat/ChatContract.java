package com.online.myceshidemo.ui.chat;

import android.os.Message;

import com.online.myceshidemo.base2.ContextCallback;

public interface ChatContract {
    /**
     * Methods the chat screen's view must provide, in addition to those inherited from
     * ContextCallback.
     */
    interface ChatView extends ContextCallback{


        void showMoreMenu();

        void hideMoreMenu();

        ChatMessageAdapter getAdapter();

        void setRefreshing(boolean refreshing);

        void showToast(String msg);

        void scrollToBottom();

        String getInputText();

        void initPopupWindow();

        void setRecordTime(int recordTime);

        void updateProgress(int duration, int position);

        void onPlayProgress(long position, int duration);

        void setItemCount(int itemCount);

        void showVoiceRecord();

        void refresh();

        void onReceiveResult(boolean isPlaying, String url);

        void showImage(String imageUrl);

        void handleMessage2(Message msg);



    }

}
