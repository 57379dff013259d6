/*
 * Builds the chat message list adapter by registering six item view providers: received and sent
 * versions of text, voice and video. Every provider gets the same list from getAdapterDataList(),
 * and only the received ones also get the avatar string.
 */
package com.online.myceshidemo.ui.chat;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;

public class ChatMessageAdapter extends MultiTypeRecyclerViewAdapter {

    /**
     * The fragment manager goes only to the received text provider.
     */
    public ChatMessageAdapter(Context context, String avatar, FragmentManager fragmentManager) {
        super(context);
        //接收消息:收文字
        addItemViewProvider(new LeftChatItemProvider(context, avatar, fragmentManager, getAdapterDataList()));
        //发送消息:发文字
        addItemViewProvider(new RightTextMessageProvider(context, getAdapterDataList()));
        //接收语音:收语音
        addItemViewProvider(new LeftVoiceMessageProvider(context, avatar, getAdapterDataList()));
        //发送语音:发语音
        addItemViewProvider(new RightVoiceMessageProvider(context, getAdapterDataList()));
        //接视频消息provider
        addItemViewProvider(new LeftVideoMessageProvider(context, avatar, getAdapterDataList()));
        //发视频消息provider
        addItemViewProvider(new RightVideoMessageProvider(context, getAdapterDataList()));


    }
}
