// Part of the stand-in for the app's backend (see MvServer): every endpoint the app's service
// interfaces call, answering from the data folder and from what earlier calls wrote (favourites,
// likes, comments, privacy, descriptions, feedback, push tokens, uploads, published videos), kept
// in memory while it runs. Requests carry no session, so the user is the one signed in last.
// Sign-in is a plain stand-in: a phone code is "sent" (kept here and printed), Google and Facebook
// tokens are taken as they come; a wrong code answers 100401 and a stale token 100502, the codes
// the app checks.
package mvserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import mvserver.Data.Page;
import mvserver.MvServer.Reply;
import mvserver.MvServer.Request;

public final class Backend {
    public static final int WRONG_CODE = 100401;
    public static final int BAD_TOKEN = 100502;
    static final int NOT_SIGNED_IN = 109;
    static final int NOT_FOUND = 2;

    private final Data data;
    private final JsonObject config;
    private final List<JsonObject> categories, templates, banners, masks, filters, watermarks;
    private final List<JsonObject> musicCategories, music, catalogs, quotes;
    private final List<JsonObject> users, videos, comments, pushes;

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Long> pushTokens = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    private final Random random = new Random();
    private Long me;

    Backend(Data data) {
        this.data = data;
        JsonObject lib = data.file("templates.json");
        categories = Data.list(lib, "categories");
        templates = Data.list(lib, "templates");
        banners = Data.list(lib, "banners");
        masks = Data.list(lib, "masks");
        filters = Data.list(lib, "filters");
        watermarks = Data.list(lib, "watermarks");
        JsonObject tunes = data.file("music.json");
        musicCategories = Data.list(tunes, "categories");
        music = Data.list(tunes, "music");
        JsonObject words = data.file("quotes.json");
        catalogs = Data.list(words, "catalogs");
        quotes = Data.list(words, "quotes");
        JsonObject people = data.file("people.json");
        users = Data.list(people, "users");
        videos = Data.list(people, "videos");
        comments = Data.list(people, "comments");
        config = data.file("config.json");
        pushes = Data.list(config, "pushes");
    }

    /** The code last "sent" to this phone number (what the SMS would carry), or null. */
    public synchronized String sentCode(String countryCode, String phone) {
        return codes.get(countryCode + " " + phone);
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
        if (p.startsWith("uploads/")) {
            byte[] bytes = uploads.get(p.substring("uploads/".length()));
            return bytes == null ? null : new Reply(200, "application/octet-stream", bytes);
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
            case "mv/template/user/favorite/list": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                List<JsonObject> mine = new ArrayList<>();
                for (long id : favorites.getOrDefault(me, Set.of())) {
                    mine.add(0, Data.find(templates, "id", id));
                }
                return page(mine, r.num("pcursor", 0), r.num("count", 20), Data::pub);
            }
            case "mv/template/user/add/favorite":
            case "mv/template/user/delete/favorite": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                long id = r.num("templateId", -1);
                if (Data.find(templates, "id", id) == null) return Reply.json(error(NOT_FOUND, "no such template"));
                Set<Long> mine = favorites.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if (p.contains("/add/")) mine.add(id); else mine.remove(id);
                return Reply.json(ok());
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

            // sign-in
            case "mv/login/phone/sendCode": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(r.str("countryCode") + " " + r.str("phone"), code);
                System.out.println("code for " + r.str("countryCode") + " " + r.str("phone") + ": " + code);
                return Reply.json(ok());
            }
            case "mv/login/phone/verify": {
                String number = r.str("countryCode") + " " + r.str("phone");
                if (r.str("code") == null || !r.str("code").equals(codes.get(number))) {
                    return Reply.json(error(WRONG_CODE, "wrong verification code"));
                }
                codes.remove(number);
                return Reply.json(ok("data", signIn("_phone", number)));
            }
            case "mv/login/google":
            case "mv/login/facebook": {
                String token = r.str("accessToken");
                if (token == null || token.isEmpty()) return Reply.json(error(BAD_TOKEN, "no access token"));
                return Reply.json(ok("data", signIn(p.endsWith("google") ? "_google" : "_facebook", token)));
            }
            case "mv/login/thirdToken":
            case "mv/login/securityTicket":
            case "mv/login/ticket": {
                Long user = tokens.get(r.str("token"));
                if (user == null || user != r.num("userId", -1)) return Reply.json(error(BAD_TOKEN, "session expired"));
                JsonObject passport = new JsonObject();
                passport.addProperty("userId", user);
                passport.addProperty("passportToken", r.str("token"));
                passport.addProperty("security", UUID.randomUUID().toString());
                if (p.endsWith("thirdToken")) return Reply.json(ok("data", passport));
                JsonObject ticket = new JsonObject();
                ticket.addProperty("algorithm", 0);
                ticket.add("passport", passport);
                ticket.addProperty("ticket", UUID.randomUUID().toString());
                return Reply.json(ok("data", ticket));
            }

            // users
            case "mv/user/myInfo":
            case "mv/user/myProfile":
                return Reply.json(me == null ? error(NOT_SIGNED_IN, "not signed in") : ok("data", user(me)));
            case "mv/user/info":
            case "mv/user/profile": {
                long id = r.num("userId", -1);
                return Reply.json(Data.find(users, "id", id) == null ? error(NOT_FOUND, "no such user") : ok("data", user(id)));
            }
            case "mv/user/following/list":
            case "mv/user/follower/list": {
                long id = r.num("userId", -1);
                List<JsonObject> list = p.contains("following")
                        ? Data.filter(users, u -> Data.listed(Data.find(users, "id", id), "_following", Data.num(u, "id")))
                        : Data.filter(users, u -> Data.listed(u, "_following", id));
                return page(list, r.num("cursor", 0), r.num("size", 20), u -> user(Data.num(u, "id")));
            }

            // videos
            case "mv/feed/get": {
                List<JsonObject> feed = Data.filter(visible(), v -> Data.str(v, "feedId").equals(r.str("feedId")));
                return Reply.json(feed.isEmpty() ? error(NOT_FOUND, "no such feed") : ok("data", videoList(feed)));
            }
            case "mv/hot/featured/v3": {
                List<JsonObject> hot = Data.filter(visible(), v -> Data.flag(v, "_featured"));
                hot.sort(Comparator.comparing((JsonObject v) -> !Data.str(v, "feedId").equals(r.str("feedId"))));
                long end = r.num("endCursor", 0);
                return page(end > 0 ? hot.subList(0, (int) Math.min(end, hot.size())) : hot,
                        r.num("startCursor", 0), r.num("size", 10), this::video);
            }
            case "mv/feed/following/list": {
                JsonObject self = me == null ? null : Data.find(users, "id", me);
                return page(Data.filter(visible(), v -> self != null && Data.listed(self, "_following", Data.num(v, "_userId"))),
                        r.num("startCursor", 0), r.num("size", 10), this::video);
            }
            case "mv/comment/list": {
                List<JsonObject> list = Data.filter(comments, c -> Data.num(c, "videoId") == r.num("videoId", -1));
                Page<JsonObject> page = new Page<>(list, r.num("offset", 0), r.num("size", 20));
                JsonObject info = new JsonObject();
                info.addProperty("cursor", page.next);
                info.addProperty("offset", page.next < 0 ? list.size() : page.next);
                return Reply.json(ok("comments", Data.pubAll(page.items), "pageInfo", info));
            }
            case "mv/comment/add": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                String content = r.str("content");
                if (content == null || content.trim().isEmpty()) return Reply.json(error(NOT_FOUND, "empty comment"));
                if (Data.find(videos, "videoId", r.num("videoId", -1)) == null) return Reply.json(error(NOT_FOUND, "no such video"));
                JsonObject self = Data.find(users, "id", me);
                JsonObject c = new JsonObject();
                c.addProperty("commentId", ids.incrementAndGet());
                c.addProperty("videoId", r.num("videoId", -1));
                c.addProperty("userId", me);
                c.addProperty("userName", Data.str(self, "name"));
                c.addProperty("avatar", Data.str(self, "avatar"));
                c.addProperty("comment", content);
                c.addProperty("createTime", System.currentTimeMillis());
                comments.add(0, c);
                return Reply.json(ok("commentId", Data.num(c, "commentId")));
            }
            case "mv/oplike/like":
            case "mv/oplike/unLike": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                long id = r.num("videoId", -1);
                if (Data.find(videos, "videoId", id) == null) return Reply.json(error(NOT_FOUND, "no such video"));
                Set<Long> who = likes.computeIfAbsent(id, k -> new LinkedHashSet<>());
                if (p.endsWith("unLike")) who.remove(me); else who.add(me);
                return Reply.json(ok());
            }
            case "mv/ugc/share":
                shares.merge(r.num("videoId", -1), 1, Integer::sum);
                return Reply.json(ok());
            case "mv/video/upload": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                if (r.files.isEmpty()) return Reply.json(error(NOT_FOUND, "no video file"));
                long id = ids.incrementAndGet();
                MvServer.Upload file = r.files.values().iterator().next();
                uploads.put(id + "-" + file.fileName, file.bytes);
                JsonObject v = new JsonObject();
                v.addProperty("feedId", String.valueOf(id));
                v.addProperty("videoId", id);
                v.addProperty("videoUrl", data.base + "uploads/" + id + "-" + file.fileName);
                v.addProperty("coverUrl", data.base + "media/cover.png");
                v.addProperty("description", "");
                v.addProperty("createTime", System.currentTimeMillis());
                v.addProperty("templateId", r.num("templateId", 0));
                v.addProperty("status", 0);
                v.addProperty("_userId", me);
                v.addProperty("_public", false);
                v.addProperty("_metadata", r.str("metadata"));
                videos.add(0, v);
                return Reply.json(ok("data", id));
            }
            case "mv/serverMv/upload": {
                long id = ids.incrementAndGet();
                JsonObject task = new JsonObject();
                task.addProperty("taskId", id);
                task.addProperty("status", 0);
                task.addProperty("coverUrl", data.base + "media/cover.png");
                JsonObject v = new JsonObject();
                v.addProperty("templateId", r.num("templateId", 0));
                v.addProperty("taskId", id);
                task.add("video", v);
                for (Map.Entry<String, MvServer.Upload> e : r.files.entrySet()) {
                    uploads.put(id + "-" + e.getValue().fileName, e.getValue().bytes);
                }
                return Reply.json(ok("data", task));
            }
            case "mv/video/publish":
            case "mv/video/privacy":
            case "mv/video/description":
            case "mv/video/feature":
            case "mv/video/delete": {
                JsonObject v = Data.find(videos, "videoId", r.num("videoId", -1));
                if (v == null) return Reply.json(error(NOT_FOUND, "no such video"));
                if (me == null || Data.num(v, "_userId") != me) return Reply.json(error(NOT_SIGNED_IN, "not your video"));
                if (p.endsWith("publish")) {
                    v.addProperty("_public", r.flag("publish"));
                    v.addProperty("status", 1);
                    if (r.flag("publish")) queuePush("Your video is published", "mv://feed/" + Data.str(v, "feedId"));
                } else if (p.endsWith("privacy")) {
                    v.addProperty("_public", r.flag("public"));
                } else if (p.endsWith("description")) {
                    v.addProperty("description", r.str("description"));
                } else if (p.endsWith("feature")) {
                    v.addProperty("_featured", true);
                    v.addProperty("_makingKey", r.str("makingKey"));
                } else {
                    videos.remove(v);
                }
                return Reply.json(ok());
            }
            case "mv/zao/license": {
                JsonElement licence = config.get("zaoLicense");
                return Reply.json(licence == null ? error(NOT_FOUND, "no licence for this device") : ok("license", licence, "expireTime",
                        System.currentTimeMillis() + 86_400_000L));
            }

            // push (IRpcService, class paths rest/push/...)
            case "push/pull/list": {
                // the messages for the asking user (the push client's X-Push-User-Id), and those for all
                long user = parseLong(r.headers.get("x-push-user-id"));
                List<JsonObject> mine = Data.filter(pushes, m -> Data.num(m, "userId") == 0 || Data.num(m, "userId") == user);
                pushes.removeAll(mine);
                JsonObject list = new JsonObject();
                list.add("messages", Data.pubAll(mine));
                return Reply.json(ok("data", list));
            }
            case "push/token/upload":
                if (r.str("token") == null || r.str("token").isEmpty()) return Reply.json(error(NOT_FOUND, "no token"));
                pushTokens.put(r.str("token"), parseLong(r.headers.get("x-push-user-id")));
                return Reply.json(ok());
            case "push/token/unbind": {
                long user = r.num("userId", -1);
                pushTokens.values().removeIf(u -> u == user);
                return Reply.json(ok());
            }

            // ad config, hybrid check-update, HTTP DNS, the uploader SDK
            case "o/ad/config/adConfig": return Reply.json(config.get("adConfig"));
            case "zt/appsupport/hybrid/biz/checkupdate": {
                JsonObject answer = config.getAsJsonObject("hybridBiz").deepCopy();
                answer.add("biz_info_list", newer(answer.getAsJsonArray("biz_info_list"), r.str("bizList"), "biz_id", "bizId"));
                return Reply.json(answer);
            }
            case "zt/appsupport/hybrid/pkg/checkupdate":
                return Reply.json(ok("package_info_list", newer(config.getAsJsonArray("hybridPackages"), r.str("packageList"), "hy_id", "hyId")));
            case "d": return Reply.text("text/html; charset=utf-8", "127.0.0.1");
            case "api/upload": {
                if (r.files.isEmpty()) return Reply.json(error(NOT_FOUND, "no file"));
                MvServer.Upload file = r.files.values().iterator().next();
                uploads.put(r.str("token") + "-" + file.fileName, file.bytes);
                return Reply.json(ok());
            }
            default: return null;
        }
    }

    // answers

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(Object... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : MvServer.GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("error_msg", message);
        return o;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A PageResponse: the page's items and the next cursor, on the envelope and in data. */
    private static Reply page(List<JsonObject> all, long cursor, long count, java.util.function.Function<JsonObject, JsonElement> shape) {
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

    private JsonObject signIn(String key, String account) {
        JsonObject user = null;
        for (JsonObject u : users) {
            if (Data.str(u, key).equals(account)) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", ids.incrementAndGet());
            user.addProperty("name", "user" + (users.size() + 1));
            user.addProperty("avatar", data.base + "media/avatar.png");
            user.addProperty(key, account);
            users.add(user);
        }
        me = Data.num(user, "id");
        String token = UUID.randomUUID().toString();
        tokens.put(token, me);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("userId", me);
        result.addProperty("name", Data.str(user, "name"));
        result.addProperty("cellNumber", key.equals("_phone") ? account : "");
        result.addProperty("avatar", Data.str(user, "avatar"));
        result.add("user", result.deepCopy());
        return result;
    }

    private JsonObject user(long id) {
        JsonObject u = Data.pub(Data.find(users, "id", id)).getAsJsonObject();
        u.addProperty("fansCount", Data.filter(users, f -> Data.listed(f, "_following", id)).size());
        long liked = 0;
        for (JsonObject v : videos) {
            if (Data.num(v, "_userId") == id) liked += likes.getOrDefault(Data.num(v, "videoId"), Set.of()).size();
        }
        u.addProperty("likedCount", liked);
        JsonObject self = me == null ? null : Data.find(users, "id", me);
        u.addProperty("followed", self != null && Data.listed(self, "_following", id));
        u.addProperty("blocked", false);
        return u;
    }

    /** Public videos, and the signed-in user's own. */
    private List<JsonObject> visible() {
        return Data.filter(videos, v -> Data.flag(v, "_public") || (me != null && Data.num(v, "_userId") == me));
    }

    private JsonObject video(JsonObject v) {
        JsonObject out = Data.pub(v).getAsJsonObject();
        long id = Data.num(v, "videoId");
        out.add("user", user(Data.num(v, "_userId")));
        JsonObject social = new JsonObject();
        Set<Long> who = likes.getOrDefault(id, Set.of());
        social.addProperty("liked", me != null && who.contains(me));
        social.addProperty("likedCount", who.size());
        social.addProperty("commentCount", Data.filter(comments, c -> Data.num(c, "videoId") == id).size());
        social.addProperty("sharedWhatsppCount", shares.getOrDefault(id, 0));
        out.add("social", social);
        long template = Data.num(v, "templateId");
        int collected = 0;
        for (Set<Long> f : favorites.values()) {
            if (f.contains(template)) collected++;
        }
        out.addProperty("templateCollectedCount", collected);
        out.addProperty("templateCollected", me != null && favorites.getOrDefault(me, Set.of()).contains(template));
        return out;
    }

    private JsonArray videoList(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list) out.add(video(v));
        return out;
    }

    /** A note of what a user told the server (rating, feature request), kept for later reading. */
    private JsonObject note(String kind, Request r) {
        JsonObject f = new JsonObject();
        f.addProperty("id", ids.incrementAndGet());
        f.addProperty("kind", kind);
        f.addProperty("userId", me == null ? 0 : me);
        f.add("fields", MvServer.GSON.toJsonTree(r.params));
        feedback.add(f);
        return f;
    }

    private void queuePush(String title, String uri) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("title", title);
        m.addProperty("body", title);
        m.addProperty("uri", uri);
        m.addProperty("userId", me);
        m.addProperty("createTime", System.currentTimeMillis());
        pushes.add(m);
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
