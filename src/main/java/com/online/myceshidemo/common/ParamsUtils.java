/*
 * Parses the sign JSON afresh on every call into a LinkedHashMap, which keeps the JSON's key
 * order, and answers lookups from that map in either direction.
 */
package com.online.myceshidemo.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 星座: the sign map is a JSON object of key to name (Util.getSignString); the server keeps the
 * key, the screens show the name.
 */
public class ParamsUtils {

    private static Map<String, String> toMap(String json) {
        return new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
        }.getType());
    }

    /**
     * The names of the map, in its order.
     */
    public static List<String> getMapListString(String json) {
        // The list is a new one, so changing it leaves the parsed map alone.
        return new ArrayList<>(toMap(json).values());
    }

    /**
     * The sign name for a key, or null when the key is unknown (e.g. "0", not set).
     */
    public static String getSignValue(String key) {
        return toMap(Util.getSignString()).get(key);
    }

    /**
     * The key for a sign name, or null when the name is unknown.
     */
    public static String getSignkey(String value) {
        // A linear search that returns the first key whose name matches; when two keys share a
        // name, the earlier key in the JSON wins.
        for (Map.Entry<String, String> entry : toMap(Util.getSignString()).entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
