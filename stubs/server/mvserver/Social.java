// Part of the stand-in for the app's backend (see MvServer, Backend): sign-in, users and follows,
// videos (feeds, a user's videos, uploads, publishing, privacy, descriptions, features), comments,
// likes, shares, favourite templates, the server-MV upload, push tokens and the pull of queued pushes, and the
// uploader SDK's upload; what these calls write is kept in memory while the server runs. Requests
// carry no session, so the user is the one signed in last. Sign-in is a plain stand-in: a phone
// code is "sent" (kept here and printed), Google and Facebook tokens are taken as they come; a
// wrong code answers 100401 and a stale token 100502, the codes the app checks.
package mvserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import static mvserver.Backend.BAD_TOKEN;
import static mvserver.Backend.NOT_FOUND;
import static mvserver.Backend.NOT_SIGNED_IN;
import static mvserver.Backend.WRONG_CODE;
import static mvserver.Backend.error;
import static mvserver.Backend.ok;
import static mvserver.Backend.page;

public final class Social {
    private final Data data;
    private final List<JsonObject> templates, music, users, videos, comments, pushes;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Long> pushTokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    private final Random random = new Random();
    Long me;

    Social(Data data, List<JsonObject> templates, List<JsonObject> music, List<JsonObject> pushes) {
        this.data = data;
        this.templates = templates;
        this.music = music;
        this.pushes = pushes;
        JsonObject people = data.file("people.json");
        users = Data.list(people, "users");
        videos = Data.list(people, "videos");
        comments = Data.list(people, "comments");
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    String sentCode(String countryCode, String phone) {
        return codes.get(countryCode + " " + phone);
    }

    Reply answer(Request r) {
        String p = r.path;
        if (p.startsWith("uploads/")) {
            byte[] bytes = uploads.get(p.substring("uploads/".length()));
            return bytes == null ? null : new Reply(200, "application/octet-stream", bytes);
        }
        switch (p) {
            // favourite templates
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

            // sign-in
            case "mv/login/phone/sendCode": {
                String code = String.format("%04d", random.nextInt(10_000));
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
                JsonObject whose = Data.find(users, "id", id);
                if (whose == null) return Reply.json(error(NOT_FOUND, "no such user"));
                List<JsonObject> list = p.contains("following")
                        ? Data.filter(users, u -> Data.listed(whose, "_following", Data.num(u, "id")))
                        : Data.filter(users, u -> Data.listed(u, "_following", id));
                return page(list, r.num("cursor", 0), r.num("size", 20), u -> user(Data.num(u, "id")));
            }
            case "mv/user/follow": {
                if (me == null) return Reply.json(error(NOT_SIGNED_IN, "not signed in"));
                long id = r.num("userId", -1);
                if (Data.find(users, "id", id) == null) return Reply.json(error(NOT_FOUND, "no such user"));
                JsonObject self = Data.find(users, "id", me);
                if (!self.has("_following")) self.add("_following", new JsonArray());
                if (!Data.listed(self, "_following", id)) self.getAsJsonArray("_following").add(id);
                return Reply.json(ok());
            }

            // videos
            case "mv/user/video/list": {
                long id = r.num("userId", -1);
                if (Data.find(users, "id", id) == null) return Reply.json(error(NOT_FOUND, "no such user"));
                return page(Data.filter(visible(), v -> Data.num(v, "_userId") == id), r.num("startCursor", 0), r.num("size", 20), this::video);
            }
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
                MvServer.Upload file = r.files.get("videoFile");
                if (file == null) return Reply.json(error(NOT_FOUND, "no video file"));
                long id = ids.incrementAndGet();
                uploads.put(id + "-" + file.fileName, file.bytes);
                newVideo(id, data.base + "uploads/" + id + "-" + file.fileName, r).addProperty("_metadata", r.str("metadata"));
                return Reply.json(ok("data", id));
            }
            case "mv/serverMv/upload": {
                // the task's video is made at once (the stand-in's one video), kept as the
                // uploader's, and its businessId-1 push queued for the next pull
                long id = ids.incrementAndGet();
                long videoId = ids.incrementAndGet();
                JsonObject task = new JsonObject();
                task.addProperty("taskId", id);
                task.addProperty("status", 0);
                task.addProperty("coverUrl", data.base + "media/cover.png");
                JsonObject v = newVideo(videoId, data.base + "media/video.mp4", r);
                v.addProperty("taskId", id);
                task.add("video", Data.pub(v));
                for (Map.Entry<String, MvServer.Upload> e : r.files.entrySet()) {
                    uploads.put(id + "-" + e.getValue().fileName, e.getValue().bytes);
                }
                JsonObject push = queuePush("Your video is ready", "mvmaster://app.example/home?taskId=" + id + "&videoId=" + videoId);
                push.addProperty("businessId", 1);
                push.addProperty("smallImage", data.base + "media/cover.png");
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

            // the uploader SDK's upload (KSUploader, ksuploader.url)
            case "api/upload": {
                if (r.files.isEmpty()) return Reply.json(error(NOT_FOUND, "no file"));
                MvServer.Upload file = r.files.values().iterator().next();
                uploads.put(r.str("token") + "-" + file.fileName, file.bytes);
                return Reply.json(ok());
            }
            default: return null;
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
        social.addProperty("playCount", Data.num(v, "_plays"));
        out.add("social", social);
        JsonObject tune = Data.find(music, "id", Data.num(v, "_musicId"));
        if (tune != null) out.add("music", Data.pub(tune));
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

    /** A new private video of the signed-in user at {@code url}, first in the video list. */
    private JsonObject newVideo(long id, String url, Request r) {
        JsonObject v = new JsonObject();
        v.addProperty("feedId", String.valueOf(id));
        v.addProperty("videoId", id);
        v.addProperty("videoUrl", url);
        v.addProperty("coverUrl", data.base + "media/cover.png");
        v.addProperty("description", "");
        v.addProperty("createTime", System.currentTimeMillis());
        v.addProperty("templateId", r.num("templateId", 0));
        v.addProperty("status", 0);
        v.addProperty("_userId", me);
        v.addProperty("_public", false);
        videos.add(0, v);
        return v;
    }

    private JsonObject queuePush(String title, String uri) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("title", title);
        m.addProperty("body", title);
        m.addProperty("uri", uri);
        m.addProperty("userId", me);
        m.addProperty("createTime", System.currentTimeMillis());
        pushes.add(m);
        return m;
    }
}
