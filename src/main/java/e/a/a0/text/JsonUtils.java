/*
 * Thin static wrappers that pass JSON conversion straight to JsonParser.
 */
package e.a.a0.text;

import app.core.base.common.util.json.JsonParser;

import java.lang.reflect.Type;

public class JsonUtils {

    public static String toJson(Object obj) {
        return JsonParser.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return JsonParser.toJson(obj, type);
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        // Primitives.wrap turns a primitive class into its box, so fromJson("3", int.class) casts
        // through Integer.class instead of failing on the primitive class.
        Object obj = JsonParser.fromJson(str, (Type) cls);
        return com.google.gson.internal.Primitives.wrap(cls).cast(obj);
    }

    public static <T> T fromJson(String str, Type type) {
        return JsonParser.fromJson(str, type);
    }
}
