// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): receives the local broadcast
// ImClient.ACTION_MSG_BOX_UPDATE ("im.room.intent.MsgBoxUpdate") sent whenever the conversation
// list changes.
package com.juzhionline.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseGlobalMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessageUpdate();
    }

    public abstract void onMessageUpdate();
}
