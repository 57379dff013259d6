// Stand-in for the maker's library com.online.library: listens to connectivity broadcasts and tells the registered
// listeners when the connection comes or goes.
package com.online.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.online.library.util.ReceiverUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NetStateReceiver extends BroadcastReceiver {

    /** Each listener with the last state it was told; several screens' receivers tell one change only once. */
    private static final Map<NetChangedListener, NetUtil.NetType> listeners = new LinkedHashMap<>();
    private static final Map<Context, NetStateReceiver> receivers = new WeakHashMap<>();

    @SuppressWarnings("deprecation")
    public static synchronized void registerNetworkStateReceiver(Context context) {
        if (receivers.containsKey(context)) {
            return;
        }
        NetStateReceiver receiver = new NetStateReceiver();
        receivers.put(context, receiver);
        ReceiverUtils.register(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregisterNetworkStateReceiver(Context context) {
        NetStateReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            ReceiverUtils.unregister(context, receiver);
        }
    }

    public static synchronized void setNetChangedListener(NetChangedListener listener) {
        if (listener != null && !listeners.containsKey(listener)) {
            listeners.put(listener, null);
        }
    }

    public static synchronized void removeNetChangedListener(NetChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtil.NetType type = NetUtil.getNetType(context);
        List<NetChangedListener> targets = new ArrayList<>();
        synchronized (NetStateReceiver.class) {
            for (Map.Entry<NetChangedListener, NetUtil.NetType> entry : listeners.entrySet()) {
                if (entry.getValue() != type) {
                    entry.setValue(type);
                    targets.add(entry.getKey());
                }
            }
        }
        for (NetChangedListener listener : targets) {
            if (type == NetUtil.NetType.NONE) {
                listener.onNetDisConnected();
            } else {
                listener.onNetConnected(type);
            }
        }
    }
}
