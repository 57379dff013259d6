// Stand-in for the maker's library com.online.library: hears the device going on or off line.
package com.online.library.net;

public interface NetChangedListener {

    void onNetConnected(NetUtil.NetType type);

    void onNetDisConnected();
}
