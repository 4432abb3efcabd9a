package app.core.base.common.util.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The web layer's JSON: one shared Gson for writing and reading. */
public final class JsonParser {
    public static final Gson gson = new Gson();

    private JsonParser() {
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

    public static <T> T fromJson(String str, Type type) {
        return gson.fromJson(str, type);
    }
}
