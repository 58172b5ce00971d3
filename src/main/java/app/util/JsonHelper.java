/*
 * Wraps one shared Gson instance in a singleton; fromJson takes a reflective Type, so generic
 * types such as lists of strings parse too.
 */
package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for reading and writing JSON.
 */
public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
