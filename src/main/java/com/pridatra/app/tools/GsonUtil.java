/*
 * Routes every JSON conversion through one static Gson with default settings.
 */
package com.pridatra.app.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for all JSON conversions.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Takes a Type, such as a TypeToken's, so generic targets keep their element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
