package com.zendavia.stubs.server;

import static com.zendavia.stubs.server.Store.arr;
import static com.zendavia.stubs.server.Store.first;
import static com.zendavia.stubs.server.Store.listOf;
import static com.zendavia.stubs.server.Store.n;
import static com.zendavia.stubs.server.Store.now;
import static com.zendavia.stubs.server.Store.obj;
import static com.zendavia.stubs.server.Store.page;
import static com.zendavia.stubs.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendavia.stubs.server.ApiServer.Call;
import com.zendavia.stubs.server.ApiServer.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Works (publish, delete, detail, plays), likes, comments, uploads, home pages, discover and search. */
final class WorkRoutes {
    private WorkRoutes() {
    }

    static void register(final ApiServer srv) {
        final Store st = srv.store;

        srv.on("v3/upload", c -> {
            if (c.files.isEmpty()) throw new Fail(400, "没有上传文件");
            Map.Entry<String, byte[]> f = c.files.entrySet().iterator().next();
            String url = srv.saveUpload(f.getKey(), f.getValue());
            return obj("fileUrl", url, "fileName", f.getKey(), "fileSize", f.getValue().length);
        });
        srv.on("v4/upload/signature", c -> obj("signature", "upload-" + s(c.me(), "id") + "-"
                + UUID.randomUUID().toString().replace("-", "")));

        srv.on("v4/works/save", c -> {
            JsonObject me = c.me();
            if (c.p("fileUrl").isEmpty()) throw new Fail(400, "作品文件不能为空");
            int type = c.i("workType", 0);
            JsonObject song = st.seedItem("songs", c.p("songId"));
            String name = c.p("name").isEmpty() && song != null ? s(song, "name") : c.p("name");
            JsonObject w = obj("id", st.newId(), "user_id", n(me, "id"), "work_type", type, "name", name,
                    "song_id", c.i("songId", 0), "activity_id", c.i("activityId", 0), "file_url", c.p("fileUrl"),
                    "cover_url", c.p("coverUrl").isEmpty() ? s(me, "avatar_url") : c.p("coverUrl"),
                    "description", c.p("description"), "play_num", 0, "create_time", now(), "gmt_create", now(),
                    "tag_ids", c.p("tagIdList").replaceAll("[\\[\\]\\s]", ""),
                    "share_url", "http://app.example:8080/html/v4/workShare.html");
            st.works.add(w);
            return st.workView(w);
        });
        srv.on("v4/works/delete", c -> {
            JsonObject w = work(st, c.p("workId"));
            if (!s(w, "user_id").equals(s(c.me(), "id"))) throw new Fail(403, "只能删除自己的作品");
            st.works.remove(w);
            return obj("workId", n(w, "id"));
        });
        srv.on("v3/works/addPlayNum", c -> {
            JsonObject w = work(st, c.p("workId"));
            w.addProperty("play_num", n(w, "play_num") + Math.max(1, c.i("playNum", 1)));
            return obj("play_num", n(w, "play_num"));
        });
        srv.on("v4/works/like", c -> {
            JsonObject w = work(st, c.p("workId"));
            JsonObject me = c.me();
            if (!st.liked(s(me, "id"), s(w, "id"))) {
                JsonObject owner = st.users.get(s(w, "user_id"));
                st.likes.add(obj("id", st.newId(), "like_id", n(me, "id"), "user_id", n(me, "id"),
                        "user_nickname", s(me, "nickname"), "user_avatar_url", s(me, "avatar_url"),
                        "user_vocalist_id", n(me, "vocalist_id"), "owner_id", n(w, "user_id"),
                        "owner_nickname", owner == null ? "" : s(owner, "nickname"),
                        "owner_avatar_url", owner == null ? "" : s(owner, "avatar_url"), "work_id", n(w, "id"),
                        "work_type", n(w, "work_type"), "work_name", s(w, "name"), "work_cover_url", s(w, "cover_url"),
                        "create_time", now(), "gmt_create", now(), "ts", System.currentTimeMillis()));
            }
            return likeState(st, me, w);
        });
        srv.on("v4/works/unLike", c -> {
            JsonObject w = work(st, c.p("workId"));
            JsonObject me = c.me();
            for (int i = st.likes.size() - 1; i >= 0; i--) {
                JsonObject l = st.likes.get(i);
                if (s(l, "user_id").equals(s(me, "id")) && s(l, "work_id").equals(s(w, "id"))) st.likes.remove(i);
            }
            return likeState(st, me, w);
        });
        srv.on("v4/works/comment", c -> addComment(st, c, work(st, c.p("workId")), null));
        srv.on("v4/comment/reply", c -> {
            JsonObject parent = null;
            for (JsonObject cm : st.comments) if (s(cm, "id").equals(c.p("commentId"))) parent = cm;
            if (parent != null && parent.has("course_id")) return CourseRoutes.comment(st, c, CourseRoutes.course(st, s(parent, "course_id")), parent);
            if (parent == null || !parent.has("work_id")) throw new Fail(404, "评论不存在");
            return addComment(st, c, work(st, s(parent, "work_id")), parent);
        });
        srv.on("v4/comment/byWork", c -> obj("commentPage", page(commentsOf(st, c.p("workId")), c)));
        srv.on("v4/work/detail", c -> {
            JsonObject w = work(st, c.p("workId"));
            JsonObject me = c.me();
            List<JsonObject> likers = new ArrayList<JsonObject>();
            for (int i = st.likes.size() - 1; i >= 0; i--) if (s(st.likes.get(i), "work_id").equals(s(w, "id"))) likers.add(st.likes.get(i));
            List<JsonObject> tags = new ArrayList<JsonObject>();
            for (String id : s(w, "tag_ids").split(",")) {
                JsonObject tag = st.seedItem("tags", id);
                if (tag != null) tags.add(tag);
            }
            JsonObject activity = st.seedItem("activities", s(w, "activity_id"));
            return obj("work", st.workView(w), "activity", activity,
                    "commentPage", Store.page(first(commentsOf(st, s(w, "id")), c.i("commentNum", 10)), sized(c.i("commentNum", 10))),
                    "likePage", Store.page(first(likers, c.i("likeNum", 10)), sized(c.i("likeNum", 10))),
                    "rankTagList", arr(tags), "relation_type", st.relation(s(me, "id"), s(w, "user_id")),
                    "hasLike", st.liked(s(me, "id"), s(w, "id")));
        });

        srv.on("v3/works/byUser", c -> {
            String who = c.p("userId").isEmpty() ? s(c.me(), "id") : c.p("userId");
            JsonObject u = st.users.get(who);
            if (u == null) throw new Fail(404, "用户不存在");
            List<JsonObject> ws = st.workViews(st.worksOf(who));
            JsonObject out = st.userView(u, c.user);
            JsonObject p = page(ws, c);
            out.add("workList", p.get("list"));
            out.add("hasNext", p.get("hasNext"));
            out.add("workPage", p.get("list"));
            return out;
        });
        srv.on("v4/works/byUserLike", c -> {
            List<JsonObject> ws = new ArrayList<JsonObject>();
            for (int i = st.likes.size() - 1; i >= 0; i--) {
                JsonObject l = st.likes.get(i);
                JsonObject w = st.work(s(l, "work_id"));
                if (w != null && s(l, "user_id").equals(s(c.me(), "id"))) ws.add(st.workView(w));
            }
            return listOf("likeWorkList", ws, c);
        });
        srv.on("v4/works/byFollow", c -> {
            List<String> followed = st.followsOf(s(c.me(), "id"));
            List<JsonObject> ws = new ArrayList<JsonObject>();
            for (int i = st.works.size() - 1; i >= 0; i--) if (followed.contains(s(st.works.get(i), "user_id"))) ws.add(st.works.get(i));
            return listOf("workList", st.workViews(ws), c);
        });

        srv.on("v5/homepage/latestBasicInfo", c -> {
            List<JsonObject> songs = st.seedList("songs");
            Collections.reverse(songs);
            List<JsonObject> courses = st.courses();
            Collections.reverse(courses);
            return obj("lessonPage", listPage(first(st.courseViews(courses, c.user), c.i("lessonNum", 3))),
                    "songPage", listPage(first(st.songViews(songs, c.user), c.i("songNum", 3))),
                    "workPage", page(newest(st), c));
        });
        srv.on("v5/homepage/recommendBasicInfo", c -> {
            List<JsonObject> popular = popular(st);
            List<JsonObject> audio = new ArrayList<JsonObject>(), video = new ArrayList<JsonObject>();
            for (JsonObject w : popular) (n(w, "work_type") == 0 ? audio : video).add(w);
            return obj("bannerPage", listPage(st.seedList("banners")),
                    "lessonPage", listPage(first(st.courseViews(st.courses(), c.user), c.i("lessonNum", 3))),
                    "songPage", listPage(first(st.songViews(st.seedList("songs"), c.user), c.i("songNum", 3))),
                    "audioPage", listPage(first(audio, c.i("audioNum", 4))),
                    "videoPage", listPage(first(video, c.i("videoNum", 4))),
                    "workPage", page(popular, c));
        });
        srv.on("v3/activities", c -> listOf("activityList", st.seedList("activities"), c));
        srv.on("v3/works/allActivity", c -> {
            Call paging = sized(c.i("activityPageSize", 10));
            paging.params.put("pageNum", c.p("activityPageNum"));
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : st.seedList("activities")) {
                JsonObject v = a.deepCopy();
                List<JsonObject> ws = new ArrayList<JsonObject>();
                for (JsonObject w : popular(st)) if (s(w, "activity_id").equals(s(a, "id"))) ws.add(w);
                v.add("workList", arr(ws));
                list.add(v);
            }
            return listOf("activityWorkList", list, paging);
        });
        srv.on("v3/works/allTag", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.seedList("tags")) {
                JsonObject v = t.deepCopy();
                List<JsonObject> ws = new ArrayList<JsonObject>();
                for (JsonObject w : popular(st)) if (("," + s(w, "tag_ids") + ",").contains("," + s(t, "id") + ",")) ws.add(w);
                v.add("workList", arr(ws));
                out.add(v);
            }
            return obj("tagWorkList", out);
        });
        srv.on("v3/works/rankTagsAndActivities", c -> {
            String kind = c.i("workType", 0) == 0 ? "audio" : "video";
            List<JsonObject> tags = new ArrayList<JsonObject>();
            for (JsonObject t : st.seedList("tags")) if (!t.has(kind) || t.get(kind).getAsBoolean()) tags.add(t);
            return obj("rankTagList", arr(tags), "activityList", arr(first(st.seedList("activities"), c.i("activityNum", 3))));
        });
        srv.on("v5/search", c -> {
            String kw = c.p("keyword");
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject u : st.users.values()) {
                if (!kw.isEmpty() && (s(u, "nickname").contains(kw) || kw.equals(s(u, "vocalist_id")))) users.add(st.userView(u, c.user));
            }
            List<JsonObject> songs = new ArrayList<JsonObject>();
            for (JsonObject sg : st.seedList("songs")) if (!kw.isEmpty() && s(sg, "name").contains(kw)) songs.add(st.songView(sg, c.user));
            List<JsonObject> courses = CourseRoutes.select(st, x -> CourseRoutes.matches(x, kw));
            return obj("userPage", listPage(first(users, c.i("userNum", 3))),
                    "songPage", listPage(first(songs, c.i("songNum", 3))),
                    "coursePage", listPage(first(st.courseViews(courses, c.user), c.i("courseNum", 3))));
        });
    }

    private static JsonObject work(Store st, String id) throws Fail {
        JsonObject w = st.work(id);
        if (w == null) throw new Fail(404, "作品不存在");
        return w;
    }

    private static JsonObject likeState(Store st, JsonObject me, JsonObject w) {
        return obj("like_num", st.countOn(st.likes, "work_id", s(w, "id")), "hasLike", st.liked(s(me, "id"), s(w, "id")));
    }

    private static JsonObject addComment(Store st, Call c, JsonObject w, JsonObject parent) throws Fail {
        JsonObject me = c.me();
        if (c.p("comment").trim().isEmpty()) throw new Fail(400, "评论不能为空");
        JsonObject cm = obj("id", st.newId(), "work_id", n(w, "id"), "work_type", n(w, "work_type"),
                "work_name", s(w, "name"), "owner_id", n(w, "user_id"), "user_id", n(me, "id"),
                "user_nickname", s(me, "nickname"), "user_avatar_url", s(me, "avatar_url"),
                "comment", c.p("comment"), "content", c.p("comment"), "create_time", now(), "gmt_create", now(),
                "ts", System.currentTimeMillis());
        if (parent != null) {
            cm.addProperty("parent_id", n(parent, "id"));
            cm.addProperty("reply_user_id", n(parent, "user_id"));
            cm.addProperty("reply_user_nickname", s(parent, "user_nickname"));
            cm.addProperty("owner_id", n(parent, "user_id"));
        }
        st.comments.add(cm);
        return cm;
    }

    private static List<JsonObject> commentsOf(Store st, String workId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = st.comments.size() - 1; i >= 0; i--) if (s(st.comments.get(i), "work_id").equals(workId)) out.add(st.comments.get(i));
        return out;
    }

    private static List<JsonObject> newest(Store st) {
        List<JsonObject> out = new ArrayList<JsonObject>(st.works);
        Collections.reverse(out);
        return st.workViews(out);
    }

    /** Works by likes plus plays, most first. */
    private static List<JsonObject> popular(Store st) {
        List<JsonObject> out = st.workViews(st.works);
        Collections.sort(out, (a, b) -> (n(b, "like_num") * 10 + n(b, "play_num")) - (n(a, "like_num") * 10 + n(a, "play_num")));
        return out;
    }

    private static JsonObject listPage(List<JsonObject> list) {
        return Store.page(list, sized(Math.max(1, list.size())));
    }

    private static Call sized(int size) {
        Call c = new Call();
        c.params.put("pageNum", "1");
        c.params.put("pageSize", String.valueOf(Math.max(1, size)));
        return c;
    }
}
