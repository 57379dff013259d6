// Stand-in for the maker's library com.online.okhttp: holds the one OkHttpClient the application builds.
package com.online.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpHelper {

    private static final OkHttpHelper INSTANCE = new OkHttpHelper();
    private volatile OkHttpClient client;

    private OkHttpHelper() {
    }

    public static void init(OkHttpClient client) {
        INSTANCE.client = client;
    }

    public static OkHttpHelper getInstance() {
        return INSTANCE;
    }

    /** The client given to init; a default one when init has not run. */
    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
