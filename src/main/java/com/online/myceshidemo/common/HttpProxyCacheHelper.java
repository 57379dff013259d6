/*
 * Gives the app one video cache proxy server. Inner.INSTANCE.getProxy() creates it on the first
 * call with the application context and returns that same server after that; it is synchronized
 * against concurrent first calls.
 */
package com.online.myceshidemo.common;

import com.danikula.videocache.HttpProxyCacheServer;
import com.online.myceshidemo.base.BaseApplication;

/**
 * 视频缓存：one cache server for the app.
 */
public class HttpProxyCacheHelper {

    public enum Inner {
        INSTANCE;

        private HttpProxyCacheServer proxy;

        public synchronized HttpProxyCacheServer getProxy() {
            if (proxy == null) {
                proxy = new HttpProxyCacheServer(BaseApplication.getAppContext());
            }
            return proxy;
        }
    }
}
