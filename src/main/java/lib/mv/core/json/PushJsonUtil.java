package lib.mv.core.json;

import push.core.util.GsonHolder;

/** JSON of the push data, with the push code's Gson. */
public final class PushJsonUtil {
    private PushJsonUtil() {
    }

    public static String toJson(Object value) {
        return GsonHolder.INSTANCE.getGSON().toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonHolder.INSTANCE.getGSON().fromJson(json, type);
    }
}
