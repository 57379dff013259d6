// Stand-in for LoggingInterceptor (com.ihsanbal.logging, not served): an OkHttp interceptor that
// adds the builder's headers to every request and, when logging is on, logs each request and
// response (at Level.BASIC: method, URL, status, time) with android.util.Log at the given priority
// and tags.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        boolean logging = builder.loggable && builder.level != null;
        if (logging) {
            Log.println(builder.priority, builder.requestTag, request.method() + " " + request.url());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (logging) {
            long ms = (System.nanoTime() - start) / 1000000;
            Log.println(builder.priority, builder.responseTag,
                    response.code() + " " + request.method() + " " + request.url() + " (" + ms + "ms)");
        }
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        /** Logging on or off. */
        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** android.util.Log priority, e.g. 4 = INFO. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        /** Tag of the request lines. */
        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Tag of the response lines. */
        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** A header added to every request. */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Builds the interceptor. */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
