// Stand-in for the maker's call library com.basetools (not served): builds the intent that opens
// the call screen of the "callPlugin" plugin, with the call's details as extras.
package com.basetools;

import android.content.ComponentName;
import android.content.Intent;

public class CallHelper {

    public static final String PLUGIN_NAME = "callPlugin";
    public static final String CALL_ACTIVITY = "com.basetools.call.CallActivity";

    /**
     * @param channelId  the call channel (0 when none was created yet)
     * @param type       call type (8 voice, 9 video, as the app's channel requests use)
     * @param remoteUid  the other user
     * @param direction  0 = this user calls, 1 = this user answers
     * @param extra      anything the caller attaches (a String is passed on), may be null
     */
    public static Intent createCallIntentForPlugin(long channelId, int type, long remoteUid, String nickName,
                                                   String avatarUrl, int direction, Object extra) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PLUGIN_NAME, CALL_ACTIVITY));
        intent.putExtra("channelId", channelId);
        intent.putExtra("type", type);
        intent.putExtra("remoteUid", remoteUid);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("direction", direction);
        if (extra != null) {
            intent.putExtra("extra", String.valueOf(extra));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
