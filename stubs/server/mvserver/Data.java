// Part of the stand-in for the app's backend (see MvServer): the data folder, read at start. Each
// JSON file holds lists of records in the shapes the app's models read; keys starting with "_"
// are the server's own (categories, owners, search words...) and never leave it. "{base}" in a
// value becomes the server's address, so media URLs reach the placeholder files in data/media.
package mvserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Data {
    final File dir;
    final String base;

    Data(File dir, String base) {
        this.dir = dir;
        this.base = base;
    }

    /** The file's tree, with {base} filled in. */
    JsonObject file(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name + " in " + dir.getAbsolutePath(), e);
        }
    }

    /** The records of one list of a file, kept as they are (the server changes them in place). */
    static List<JsonObject> list(JsonObject file, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = file.has(key) ? file.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A copy without the server's own keys. */
    static JsonElement pub(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (String key : e.getAsJsonObject().keySet()) {
                if (!key.startsWith("_")) {
                    out.add(key, pub(e.getAsJsonObject().get(key)));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(pub(item));
            }
            return out;
        }
        return e;
    }

    static JsonArray pubAll(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(pub(o));
        }
        return out;
    }

    static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Whether the list under key (numbers) holds value. */
    static boolean listed(JsonObject o, String key, long value) {
        if (!o.has(key)) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static JsonObject find(List<JsonObject> items, String key, long id) {
        for (JsonObject o : items) {
            if (num(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    /**
     * One page of a list by cursor (the index of its first item) and count: the items and the
     * next cursor, -1 when no items are left.
     */
    static final class Page<T> {
        final List<T> items;
        final long next;

        Page(List<T> all, long cursor, long count) {
            int from = (int) Math.max(0, Math.min(cursor, all.size()));
            int to = (int) Math.min(all.size(), from + Math.max(1, count));
            items = new ArrayList<>(all.subList(from, to));
            next = to < all.size() ? to : -1;
        }
    }
}
