package com.zendavia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory state of the backend stand-in (part of ApiServer): seed data from seed.json plus
 * users, sessions, follows, works, likes, comments, purchases, orders and verify codes. Callers
 * hold the store's lock.
 */
final class Store {
    final JsonObject seed;
    final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, String> codes = new HashMap<String, String>();
    /** "a>b": user a follows user b. */
    final Set<String> follows = new HashSet<String>();
    final List<JsonObject> works = new ArrayList<JsonObject>();
    /** like records: id, user_id, work_id, work_type, create_time (millis in "ts"). */
    final List<JsonObject> likes = new ArrayList<JsonObject>();
    /** comments on works (target "work") and courses (target "course"); replies carry parent_id. */
    final List<JsonObject> comments = new ArrayList<JsonObject>();
    final List<JsonObject> orders = new ArrayList<JsonObject>();
    final List<JsonObject> accountDetails = new ArrayList<JsonObject>();
    final List<JsonObject> messages = new ArrayList<JsonObject>();
    /** "userId:kind:id" for bought courses, curricula and songs, used coupons, shares, welfare. */
    final Set<String> owned = new HashSet<String>();
    int nextId = 1000;

    Store() {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(s(u, "id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("works")) works.add(e.getAsJsonObject().deepCopy());
    }

    private static JsonObject loadSeed() {
        String rel = "com/zendavia/stubs/server/seed.json";
        File f = new File(System.getProperty("stubs.seed", "stubs/" + rel));
        try {
            if (f.isFile()) {
                return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = Store.class.getClassLoader().getResourceAsStream(rel);
            if (in == null) throw new IllegalStateException("seed.json not found at " + f.getAbsolutePath());
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v != null) o.addProperty(k, v.toString());
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject seedItem(String key, String id) {
        for (JsonObject o : seedList(key)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    int newId() {
        return ++nextId;
    }

    /** A page in the app's paged form: list, pageNumber, pageSize, totalRow, totalPage, first/lastPage. */
    static JsonObject page(List<JsonObject> all, ApiServer.Call c) {
        int size = Math.max(1, c.i("pageSize", 10));
        int num = Math.max(1, c.i("pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        int total = (all.size() + size - 1) / size;
        return obj("list", arr(all.subList(from, to)), "pageNumber", num, "pageSize", size,
                "totalRow", all.size(), "totalPage", total, "firstPage", num == 1,
                "lastPage", to >= all.size(), "hasNext", to < all.size());
    }

    /** The app's list form: {key: [...page...], hasNext}. */
    static JsonObject listOf(String key, List<JsonObject> all, ApiServer.Call c) {
        JsonObject p = page(all, c);
        return obj(key, p.get("list"), "hasNext", p.get("hasNext"));
    }

    static List<JsonObject> first(List<JsonObject> all, int n) {
        return new ArrayList<JsonObject>(all.subList(0, Math.min(all.size(), Math.max(0, n))));
    }

    // ---- users and sessions ----

    JsonObject sessionUser(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    String openSession(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, s(u, "id"));
        u.addProperty("login_count", n(u, "login_count") + 1);
        u.addProperty("login_date", now());
        return sid;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(s(u, "phone_num"))) return u;
        return null;
    }

    JsonObject newUser(String phone, String pass) {
        int id = newId();
        JsonObject u = obj("id", id, "vocalist_id", 100000 + id, "uuid", UUID.randomUUID().toString(),
                "nickname", "", "avatar_url", "", "role_id", "1", "role_name", "user",
                "gender", 0, "balance", 0, "register_date", now(), "gmt_create", now());
        if (phone != null) u.addProperty("phone_num", phone);
        if (pass != null) u.addProperty("unencrypted_pass", pass);
        users.put(String.valueOf(id), u);
        messages.add(obj("id", newId(), "user_id", id, "title", "欢迎", "content", "欢迎加入", "gmt_create", now(),
                "ts", System.currentTimeMillis()));
        return u;
    }

    /** The user as the app's beans read it (no password or third-party ids; phone and money only for me == u), with counts. */
    JsonObject userView(JsonObject u, JsonObject me) {
        JsonObject v = u.deepCopy();
        v.remove("unencrypted_pass");
        v.remove("wechat_union_id");
        v.remove("wechat_open_id");
        String id = s(u, "id");
        v.addProperty("user_id", n(u, "id"));
        v.addProperty("hasBindPhone", !s(u, "phone_num").isEmpty());
        v.addProperty("fans_num", fansOf(id).size());
        v.addProperty("follow_num", followsOf(id).size());
        v.addProperty("work_num", worksOf(id).size());
        if (me != null) v.addProperty("relation_type", relation(s(me, "id"), id));
        if (me != u) {
            for (String k : new String[]{"phone_num", "balance", "course_coupon_num", "share_coupon_num"}) v.remove(k);
        }
        return v;
    }

    /** "5" self (as RadioVideoPlayActivity reads it), "1" none, "2" I follow, "3" follows me, "4" both (as MineOtherMsgActivity reads it). */
    String relation(String me, String other) {
        if (me.equals(other)) return "5";
        boolean out = follows.contains(me + ">" + other), in = follows.contains(other + ">" + me);
        return out && in ? "4" : out ? "2" : in ? "3" : "1";
    }

    List<String> followsOf(String id) {
        List<String> out = new ArrayList<String>();
        for (String f : follows) if (f.startsWith(id + ">")) out.add(f.substring(id.length() + 1));
        return out;
    }

    List<String> fansOf(String id) {
        List<String> out = new ArrayList<String>();
        for (String f : follows) if (f.endsWith(">" + id)) out.add(f.substring(0, f.indexOf('>')));
        return out;
    }

    // ---- works ----

    JsonObject work(String id) {
        for (JsonObject w : works) if (s(w, "id").equals(id)) return w;
        return null;
    }

    List<JsonObject> worksOf(String userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = works.size() - 1; i >= 0; i--) if (s(works.get(i), "user_id").equals(userId)) out.add(works.get(i));
        return out;
    }

    boolean liked(String userId, String workId) {
        for (JsonObject l : likes) if (s(l, "user_id").equals(userId) && s(l, "work_id").equals(workId)) return true;
        return false;
    }

    int countOn(List<JsonObject> list, String key, String id) {
        int k = 0;
        for (JsonObject o : list) if (s(o, key).equals(id)) k++;
        return k;
    }

    /** A work with its author, song and live counts, under every name the app's beans use. */
    JsonObject workView(JsonObject w) {
        JsonObject v = w.deepCopy();
        String id = s(w, "id");
        JsonObject u = users.get(s(w, "user_id"));
        v.addProperty("work_id", n(w, "id"));
        v.addProperty("type", n(w, "work_type"));
        v.addProperty("work_name", s(w, "name"));
        v.addProperty("work_url", s(w, "file_url"));
        v.addProperty("work_cover_url", s(w, "cover_url"));
        v.addProperty("like_num", countOn(likes, "work_id", id));
        v.addProperty("comment_num", countOn(comments, "work_id", id));
        if (u != null) {
            v.addProperty("user_nickname", s(u, "nickname"));
            v.addProperty("user_avatar_url", s(u, "avatar_url"));
            v.addProperty("user_vocalist_id", n(u, "vocalist_id"));
        }
        JsonObject song = seedItem("songs", s(w, "song_id"));
        if (song != null) {
            v.addProperty("song_name", s(song, "name"));
            v.addProperty("song_lyric_url", s(song, "lyric_url"));
            v.addProperty("song_score_url", s(song, "score_url"));
        }
        return v;
    }

    List<JsonObject> workViews(List<JsonObject> ws) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : ws) out.add(workView(w));
        return out;
    }

    // ---- courses, curricula and songs ----

    boolean owns(JsonObject me, String kind, String id) {
        return me != null && owned.contains(s(me, "id") + ":" + kind + ":" + id);
    }

    /** Seed courses plus teacher-made ones, newest teacher courses last. */
    List<JsonObject> courses() {
        List<JsonObject> out = seedList("courses");
        for (JsonObject c : extraCourses) out.add(c);
        return out;
    }

    final List<JsonObject> extraCourses = new ArrayList<JsonObject>();

    JsonObject course(String id) {
        for (JsonObject c : courses()) if (s(c, "id").equals(id)) return c;
        return null;
    }

    /** A course with its teacher, buyer and comment counts and whether the caller bought it. */
    JsonObject courseView(JsonObject c, JsonObject me) {
        JsonObject v = c.deepCopy();
        String id = s(c, "id");
        JsonObject t = users.get(s(c, "user_id"));
        if (t != null) {
            v.addProperty("user_tname", s(t, "tname"));
            v.addProperty("user_tavatar_url", s(t, "tavatar_url"));
            v.addProperty("user_tbrief", s(t, "tbrief"));
            JsonArray av = new JsonArray();
            av.add(s(t, "tavatar_url"));
            v.add("tavatar_url", av);
        }
        int buyers = 0;
        for (String o : owned) if (o.endsWith(":course:" + id)) buyers++;
        v.addProperty("buy_num", n(c, "buy_add_num") + buyers);
        v.addProperty("comment_num", countOn(comments, "course_id", id));
        v.addProperty("course_id", id);
        v.addProperty("lessonType", 0);
        v.addProperty("hasBuy", owns(me, "course", id));
        if (!v.has("lessonBuyType")) v.addProperty("lessonBuyType", 1);
        return v;
    }

    List<JsonObject> courseViews(List<JsonObject> cs, JsonObject me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : cs) out.add(courseView(c, me));
        return out;
    }

    List<JsonObject> coursesOfCurriculum(String currId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : courses()) if (s(c, "curr_id").equals(currId)) out.add(c);
        return out;
    }

    JsonObject curriculumView(JsonObject cur, JsonObject me) {
        JsonObject v = cur.deepCopy();
        String id = s(cur, "id");
        List<JsonObject> cs = coursesOfCurriculum(id);
        int buyers = 0;
        for (String o : owned) if (o.endsWith(":curriculum:" + id)) buyers++;
        v.addProperty("course_num", cs.size());
        v.addProperty("buy_num", n(cur, "buy_add_num") + buyers);
        v.addProperty("lessonType", 1);
        v.addProperty("hasBuy", owns(me, "curriculum", id));
        if (!cs.isEmpty()) {
            v.addProperty("course_id", s(cs.get(0), "id"));
            v.addProperty("next_course_id", n(cs.get(0), "id"));
        }
        JsonArray av = new JsonArray();
        for (JsonObject c : cs) {
            JsonObject t = users.get(s(c, "user_id"));
            if (t != null && av.size() < 3) av.add(s(t, "tavatar_url"));
        }
        v.add("tavatar_url", av);
        return v;
    }

    List<JsonObject> curriculumViews(List<JsonObject> cs, JsonObject me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : cs) out.add(curriculumView(c, me));
        return out;
    }

    JsonObject songView(JsonObject song, JsonObject me) {
        JsonObject v = song.deepCopy();
        v.addProperty("hasBuy", n(song, "price") == 0 || owns(me, "song", s(song, "id")));
        return v;
    }

    List<JsonObject> songViews(List<JsonObject> ss, JsonObject me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : ss) out.add(songView(s, me));
        return out;
    }

    // ---- money ----

    void addDetail(JsonObject u, int amount, String what) {
        u.addProperty("balance", n(u, "balance") + amount);
        accountDetails.add(obj("id", newId(), "user_id", n(u, "id"), "amount", amount, "balance", n(u, "balance"),
                "description", what, "gmt_create", now()));
    }

    boolean markPaid(String orderId) {
        for (JsonObject o : orders) {
            if (s(o, "id").equals(orderId) && !o.get("paid").getAsBoolean()) {
                o.addProperty("paid", true);
                JsonObject item = seedItem("rechargeItems", s(o, "item_id"));
                JsonObject u = users.get(s(o, "user_id"));
                if (u != null && item != null) {
                    addDetail(u, n(item, "original_amount") + n(item, "gift_amount"), "充值");
                }
                return true;
            }
        }
        return false;
    }
}
