/*
 * One shared Gson instance for JSON conversion; Gson is thread-safe, so every caller can reuse it.
 */
package com.online.myceshidemo.common;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
