/*
 * Stores and reads values as JSON strings in one private SharedPreferences file, which is opened
 * on first use and cached in a static field. The put methods serialize with JsonUtils and write
 * through putString. getValue is the common reader behind getObject and getMap: it reads the
 * stored string and parses it back to the requested type. Read failures are logged, and the reader
 * returns null, or an empty map for getMap.
 */
package app.hybrid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import e.a.a0.text.JsonUtils;
import e.a.a0.text.YodaLog;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HybridPrefs {

    public static SharedPreferences prefs;

    /**
     * The method lock and the inner block lock the same class monitor. Only the first caller's
     * context opens the file; contexts passed on later calls are ignored.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (HybridPrefs.class) {
            if (prefs == null) {
                prefs = context.getSharedPreferences("yoda_hybrid_sp", Context.MODE_PRIVATE);
            }
            sharedPreferences = prefs;
        }
        return sharedPreferences;
    }

    public static <T> T getValue(Context context, String key, Type type) {
        String string = getPrefs(context).getString(key, "");
        try {
            return (T) JsonUtils.fromJson(string, type);
        } catch (Exception e) {
            YodaLog.logError("yoda_hybrid_sp", e);
            return null;
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        // apply updates the in-memory preferences at once, so a following getValue sees the new
        // string while the disk write finishes in the background.
        edit.apply();
    }

    public static <T extends Serializable> void putObject(Context context, String key, T t) {
        // A null object writes nothing, so any value already stored under the key stays as it was.
        if (t != null) {
            try {
                String json = JsonUtils.toJson(t);
                YodaLog.logWarn(JsonUtils.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + json);
                putString(context, key, json);
            } catch (Exception e) {
                YodaLog.logError("yoda_hybrid_sp", e);
            }
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key, Class<T> cls) {
        try {
            return (T) getValue(context, key, (Type) cls);
        } catch (Exception e) {
            YodaLog.logError("yoda_hybrid_sp", e);
            return null;
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key, Class<K> keyClass, Class<V> valueClass) {
        try {
            // The parameterized Map type keeps K and V at runtime, so the parser can build typed
            // keys and values rather than raw ones.
            Type type = TypeToken.getParameterized(Map.class, keyClass, valueClass).getType();
            Map<K, V> map = getValue(context, key, type);
            // Callers never get null here: a missing or unparsable entry gives a new empty
            // HashMap.
            return null == map ? new HashMap<>() : map;
        } catch (Exception e) {
            YodaLog.logError("yoda_hybrid_sp", e);
            return new HashMap<>();
        }
    }

    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map, Class<K> keyClass, Class<V> valueClass) {
        Type type = TypeToken.getParameterized(Map.class, keyClass, valueClass).getType();
        // A null map writes nothing. Unlike putObject, exceptions thrown by toJson here reach the
        // caller.
        if (map != null) {
            String json = JsonUtils.toJson(map, type);
            YodaLog.logWarn(JsonUtils.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + json);
            putString(context, key, json);
        }
    }
}
