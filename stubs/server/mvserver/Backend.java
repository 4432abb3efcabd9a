// Part of the stand-in for the app's backend (see MvServer): every endpoint the app's service
// interfaces call. This file answers the catalogue (templates, categories, banners, masks,
// filters, watermarks, music, quotes, material bank, face-magic models), the start configs, logs
// and feedback, the ZAO licence, the ad config, the hybrid check-update and the HTTP DNS from the
// data folder; Social answers the rest (sign-in, users, videos, comments, likes, favourites,
// uploads, push).
package mvserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mvserver.Data.Page;
import mvserver.MvServer.Reply;
import mvserver.MvServer.Request;

public final class Backend {
    public static final int WRONG_CODE = 100401;
    public static final int BAD_TOKEN = 100502;
    static final int NOT_SIGNED_IN = 109;
    static final int NOT_FOUND = 2;

    private final Data data;
    /** The start configs, ad config, hybrid versions and pushes, as the data folder gave them (a run may change them). */
    public final JsonObject config;
    private final List<JsonObject> categories, templates, banners, masks, filters, watermarks;
    private final List<JsonObject> materialCategories, materials, magicModels;
    private final List<JsonObject> musicCategories, music, catalogs, quotes;
    public final Social social;
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();

    Backend(Data data) {
        this.data = data;
        JsonObject lib = data.file("templates.json");
        categories = Data.list(lib, "categories");
        templates = Data.list(lib, "templates");
        banners = Data.list(lib, "banners");
        masks = Data.list(lib, "masks");
        filters = Data.list(lib, "filters");
        watermarks = Data.list(lib, "watermarks");
        materialCategories = Data.list(lib, "materialCategories");
        materials = Data.list(lib, "materials");
        magicModels = Data.list(lib, "magicModels");
        JsonObject tunes = data.file("music.json");
        musicCategories = Data.list(tunes, "categories");
        music = Data.list(tunes, "music");
        JsonObject words = data.file("quotes.json");
        catalogs = Data.list(words, "catalogs");
        quotes = Data.list(words, "quotes");
        config = data.file("config.json");
        social = new Social(data, templates, music, Data.list(config, "pushes"));
    }

    /** The code last "sent" to this phone number (what the SMS would carry), or null. */
    public String sentCode(String countryCode, String phone) {
        synchronized (this) {
            return social.sentCode(countryCode, phone);
        }
    }

    synchronized Reply answer(Request r) {
        String p = r.path;
        if (p.startsWith("media/")) {
            java.io.File f = new java.io.File(data.dir, p);
            try {
                return f.isFile() ? new Reply(200, "application/octet-stream", java.nio.file.Files.readAllBytes(f.toPath())) : null;
            } catch (java.io.IOException e) {
                return null;
            }
        }
        if (p.startsWith("mv/templates/library/v5/")) {
            long category = Long.parseLong(p.substring(p.lastIndexOf('/') + 1));
            return page(Data.filter(library(r), t -> Data.listed(t, "_categories", category)),
                    r.num("startCursor", 0), r.num("size", 20), Data::pub);
        }
        switch (p) {
            // config and logs
            case "mv/conf/hotStart": return Reply.json(ok("data", config.get("hotStart")));
            case "mv/conf/coldStart": return Reply.json(ok("data", config.get("coldStart")));
            case "mv/conf/clearRedDot":
                config.getAsJsonObject("coldStart").remove("featureConfig");
                return Reply.json(ok("data", "cleared"));
            case "mv/domain/configs": return Reply.json(ok("data", config.get("domains")));
            case "mv/log/upload":
                logs.add(r.str("logKey") + ": " + r.str("log"));
                return Reply.json(ok());
            case "applog/log": {
                logs.add(new String(r.body, StandardCharsets.UTF_8));
                JsonObject o = new JsonObject();
                o.addProperty("err_code", 0);
                o.addProperty("err_msg", "");
                return Reply.json(o);
            }
            case "mv/store/comment/feedback": {
                JsonObject f = note("rate", r);
                return Reply.json(ok("data", String.valueOf(Data.num(f, "id"))));
            }
            case "mv/feature/request":
                note("feature", r);
                return Reply.json(ok());

            // templates
            case "mv/template/query":
            case "mv/template/get": {
                JsonObject t = Data.find(templates, "id", r.num("templateId", -1));
                return Reply.json(t == null ? error(NOT_FOUND, "no such template") : ok("data", one(Data.pub(t))));
            }
            case "mv/library/categories": return Reply.json(ok("data", categoryList(r.str("language"), false)));
            case "mv/forYou/categories": return Reply.json(ok("data", categoryList(null, r.flag("excludePayCategory"))));
            case "mv/get/all/templates": return Reply.json(ok("data", Data.pubAll(library(r))));
            case "mv/get/templates/new":
                return Reply.json(ok("data", Data.pubAll(Data.filter(library(r), t -> Data.flag(t, "_new")))));
            case "mv/templates/candidate/v5":
                return page(Data.filter(library(r), t -> Data.flag(t, "_candidate")), 0, 50, Data::pub);
            case "mv/templates/search": {
                String word = r.str("keyword") == null ? "" : r.str("keyword").toLowerCase();
                return page(Data.filter(library(r), t -> (Data.str(t, "name") + " " + Data.str(t, "_keywords")).toLowerCase().contains(word)),
                        r.num("startCursor", 0), 20, Data::pub);
            }
            case "mv/templates/libraryForYou/v5": {
                List<JsonObject> shown = Data.filter(categories, c -> !Data.flag(c, "_pay"));
                return page(shown, r.num("startCursor", 0), 2, c -> {
                    JsonObject tag = new JsonObject();
                    tag.add("category", Data.pub(c));
                    long id = Data.num(c, "categoryId");
                    tag.add("templates", Data.pubAll(Data.filter(templates, t -> Data.listed(t, "_categories", id))));
                    return tag;
                });
            }
            case "mv/operation/banners":
                return Reply.json(ok("data", Data.pubAll(Data.filter(banners, b -> Data.str(b, "_location").equals(r.str("location"))))));
            case "mv/mask/list": return Reply.json(ok("data", Data.pubAll(masks)));
            case "mv/mask/get": {
                JsonObject m = Data.find(masks, "id", r.num("maskId", -1));
                return Reply.json(m == null ? error(NOT_FOUND, "no such mask") : ok("data", one(Data.pub(m))));
            }
            case "mv/filters": {
                List<JsonObject> sorted = new ArrayList<>(filters);
                sorted.sort(Comparator.comparingLong(f -> Data.num(f, "sequence")));
                return Reply.json(ok("data", Data.pubAll(sorted)));
            }
            case "mv/watermark/list": return Reply.json(ok("data", Data.pubAll(watermarks)));
            // the material bank's pictures, and the model files of a face-magic template
            case "mv/material/categories": return Reply.json(ok("categories", Data.pubAll(materialCategories)));
            case "mv/material/list":
                return Reply.json(ok("materials", Data.pubAll(Data.filter(materials, m -> Data.num(m, "categoryId") == r.num("categoryId", -1)))));
            case "mv/magicFace/models": {
                long id = r.num("templateId", -1);
                JsonObject t = Data.find(templates, "id", id);
                if (t == null || !t.has("magicFace")) return Reply.json(error(NOT_FOUND, "no such face-magic template"));
                return Reply.json(ok("data", Data.pubAll(Data.filter(magicModels, m -> Data.listed(m, "_templates", id)))));
            }
            // music and quotes
            case "mv/music/categories": return Reply.json(ok("data", Data.pubAll(musicCategories)));
            case "mv/music/query": {
                JsonObject m = Data.find(music, "id", r.num("musicId", -1));
                return Reply.json(m == null ? error(NOT_FOUND, "no such music") : ok("data", Data.pub(m)));
            }
            case "mv/music/list": return page(music, r.num("pcursor", 0), r.num("count", 20), Data::pub);
            case "mv/music/category/list":
                return page(Data.filter(music, m -> Data.num(m, "categoryId") == r.num("categoryId", -1)),
                        r.num("pcursor", 0), r.num("count", 20), Data::pub);
            case "mv/music/search": {
                String word = r.str("keyword") == null ? "" : r.str("keyword").toLowerCase();
                return page(Data.filter(music, m -> (Data.str(m, "name") + " " + Data.str(m, "artist")).toLowerCase().contains(word)),
                        r.num("pcursor", 0), r.num("count", 20), Data::pub);
            }
            case "mv/quote/catalogs": return Reply.json(ok("data", Data.pubAll(catalogs)));
            case "mv/quote/list": {
                Page<JsonObject> page = new Page<>(Data.filter(quotes, q -> Data.num(q, "tabId") == r.num("catalogId", -1)),
                        r.num("startCursor", 0), r.num("size", 20));
                JsonObject info = new JsonObject();
                info.addProperty("cursor", page.next);
                return Reply.json(ok("quotes", Data.pubAll(page.items), "pageInfo", info));
            }

            // the ZAO licence: granted only when the data folder holds one
            case "mv/zao/license": {
                JsonElement licence = config.get("zaoLicense");
                return Reply.json(licence == null ? error(NOT_FOUND, "no licence for this device") : ok("license", licence, "expireTime",
                        System.currentTimeMillis() + 86_400_000L));
            }

            // ad config, hybrid check-update (every biz, which the app keeps as its whole biz config;
            // the packages newer than the client's), HTTP DNS
            case "o/ad/config/adConfig": return Reply.json(config.get("adConfig"));
            case "zt/appsupport/hybrid/biz/checkupdate": return Reply.json(config.getAsJsonObject("hybridBiz"));
            case "zt/appsupport/hybrid/pkg/checkupdate":
                return Reply.json(ok("package_info_list", newer(config.getAsJsonArray("hybridPackages"), r.str("packageList"), "hy_id", "hyId")));
            case "d": return Reply.text("text/html; charset=utf-8", "127.0.0.1");
            default: return social.answer(r);
        }
    }

    // answers

    static JsonObject ok(Object... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : MvServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("error_msg", message);
        return o;
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A PageResponse: the page's items and the next cursor, on the envelope and in data. */
    static Reply page(List<JsonObject> all, long cursor, long count, java.util.function.Function<JsonObject, JsonElement> shape) {
        Page<JsonObject> page = new Page<>(all, cursor, count);
        JsonArray items = new JsonArray();
        for (JsonObject o : page.items) {
            items.add(shape.apply(o));
        }
        JsonObject body = new JsonObject();
        body.addProperty("cursor", page.next);
        body.add("items", items);
        return Reply.json(ok("cursor", page.next, "data", body));
    }

    // records

    /** The templates the request's SDK version can make, without the paid ones when it asks. */
    private List<JsonObject> library(Request r) {
        long sdk = r.num("sdk_version", Long.MAX_VALUE);
        boolean noPay = r.flag("filterPayTemplate");
        return Data.filter(templates, t -> Data.num(t, "minSdkVersion") <= sdk && !(noPay && Data.flag(t, "_pay")));
    }

    private JsonArray categoryList(String language, boolean noPay) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) {
            if (noPay && Data.flag(c, "_pay")) continue;
            JsonObject shown = Data.pub(c).getAsJsonObject();
            JsonObject names = c.getAsJsonObject("_names");
            if (language != null && names != null && names.has(language)) {
                shown.add("categoryName", names.get(language));
            }
            out.add(shown);
        }
        return out;
    }

    /** A note of what a user told the server (rating, feature request), kept for later reading. */
    private JsonObject note(String kind, Request r) {
        JsonObject f = new JsonObject();
        f.addProperty("id", social.nextId());
        f.addProperty("kind", kind);
        f.addProperty("userId", social.me == null ? 0 : social.me);
        f.add("fields", MvServer.GSON.toJsonTree(r.params));
        feedback.add(f);
        return f;
    }
    /** The records the client has no version of, or an older one than the server's. */
    private static JsonArray newer(JsonArray all, String known, String idKey, String knownKey) {
        Map<String, Long> versions = new HashMap<>();
        if (known != null && !known.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(known).getAsJsonArray()) {
                versions.put(Data.str(e.getAsJsonObject(), knownKey), Data.num(e.getAsJsonObject(), "version"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (Data.num(o, "version") > versions.getOrDefault(Data.str(o, idKey), -1L)) out.add(o);
        }
        return out;
    }
}

