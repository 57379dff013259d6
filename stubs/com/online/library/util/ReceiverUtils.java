// Stand-in for the maker's library com.online.library: registers broadcast receivers per context so that a screen can
// drop all of its receivers at once.
package com.online.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ReceiverUtils {

    private static final Map<Context, List<BroadcastReceiver>> registered = new WeakHashMap<>();

    public static synchronized void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        List<BroadcastReceiver> receivers = registered.get(context);
        if (receivers == null) {
            receivers = new ArrayList<>();
            registered.put(context, receivers);
        }
        context.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    public static synchronized void unregister(Context context, BroadcastReceiver receiver) {
        List<BroadcastReceiver> receivers = registered.get(context);
        if (receivers != null && receivers.remove(receiver)) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already gone with its context
            }
        }
    }

    public static synchronized void unregisterAll(Context context) {
        List<BroadcastReceiver> receivers = registered.remove(context);
        if (receivers == null) {
            return;
        }
        for (BroadcastReceiver receiver : receivers) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already gone with its context
            }
        }
    }
}
