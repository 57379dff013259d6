// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): receives the local broadcast
// ImClient.ACTION_RECEIVE_NEW_MESSAGE ("im.room.intent.ReceiveNewMessage") sent for each user who
// has sent new messages.
package com.juzhionline.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.juzhionline.im.ImClient;

public abstract class BaseChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String fromUid = intent.getStringExtra(ImClient.EXTRA_FROM_UID);
        onNewMessage(fromUid == null ? "" : fromUid);
    }

    public abstract void onNewMessage(String fromUid);
}
