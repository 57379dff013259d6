// Stand-in for the maker's billing SDK (com.juzhionline.payment, not served): where the orders
// would be placed and for whom.
package com.juzhionline.payment.config;

public class Config {
    public final String baseUrl;
    public final String userId;
    public final String platformInfoJson;
    public final boolean debug;

    private Config(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.userId = builder.userId;
        this.platformInfoJson = builder.platformInfoJson;
        this.debug = builder.debug;
    }

    public static class Builder {
        private final String baseUrl;
        private final String userId;
        private final String platformInfoJson;
        private boolean debug;

        public Builder(String baseUrl, String userId, String platformInfoJson) {
            this.baseUrl = baseUrl;
            this.userId = userId;
            this.platformInfoJson = platformInfoJson;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
