package com.braviza.finance.util;

import com.google.gson.Gson;

/**
 * Gson conversions shared by the stored replies and the network handlers.
 */
public class JsonUtils {

    /**
     * One Gson serves every caller; a Gson instance is thread-safe, so any thread may use it.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
