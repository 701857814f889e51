/*
 * Serves the course side of the app's API from an in-memory Store: register binds each route name
 * to a lambda on the ApiServer, mostly through srv.on and once through srv.onOpen. Course lists
 * come from select, which keeps courses whose "available" flag is missing or true and which pass a
 * Filter. They are then shaped for the calling user by courseViews or curriculumViews and cut into
 * pages by page. Purchases and shares are recorded as "userId:kind:id" strings in st.owned, and
 * coin spending goes through st.addDetail. Teacher routes change course objects in place or append
 * new ones to st.extraCourses. Refusals are thrown as Fail with a status code, a message and
 * sometimes an errorType payload.
 */
package com.zendavia.stubs.server;

import static com.zendavia.stubs.server.Store.arr;
import static com.zendavia.stubs.server.Store.first;
import static com.zendavia.stubs.server.Store.n;
import static com.zendavia.stubs.server.Store.now;
import static com.zendavia.stubs.server.Store.obj;
import static com.zendavia.stubs.server.Store.page;
import static com.zendavia.stubs.server.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendavia.stubs.server.ApiServer.Call;
import com.zendavia.stubs.server.ApiServer.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Courses, curricula, live lessons, purchases with steel coins, coupons, teacher courses and exams. */
final class CourseRoutes {
    static final int LIVE = 101, VOD = 102, UPCOMING = 111, LIVE_NOW = 112;

    private CourseRoutes() {
    }

    interface Filter {
        boolean keep(JsonObject course);
    }

    static List<JsonObject> select(Store st, Filter f) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : st.courses()) {
            if ((!c.has("available") || c.get("available").getAsBoolean()) && f.keep(c)) out.add(c);
        }
        return out;
    }

    static boolean matches(JsonObject c, String kw) {
        return !kw.isEmpty() && (s(c, "name").contains(kw) || s(c, "brief").contains(kw) || s(c, "kp_name").contains(kw));
    }

    static void register(ApiServer srv) {
        final Store st = srv.store;

        srv.on("v4/courseCat/top", c -> obj("courseCatList", st.seed.get("courseCategories")));
        srv.on("v4/curriculum/recommend", c -> obj("curriculumPage",
                page(st.curriculumViews(st.seedList("curricula"), c.user), c)));
        srv.on("v4/curriculum/lvbPre", c -> {
            List<JsonObject> curr = new ArrayList<JsonObject>();
            for (JsonObject cur : st.seedList("curricula")) if (n(cur, "type") == 201) curr.add(cur);
            return obj("curriculumPage", page(st.curriculumViews(curr, c.user), c),
                    "coursePage", page(st.courseViews(select(st, x -> n(x, "type") == LIVE && n(x, "state") == UPCOMING), c.user), c));
        });
        srv.on("v4/courseCurrMix/lvb", c -> {
            List<JsonObject> live = select(st, x -> n(x, "type") == LIVE && n(x, "state") == LIVE_NOW);
            live.addAll(select(st, x -> n(x, "type") == LIVE && n(x, "state") == UPCOMING));
            return obj("lvbLesson", page(st.courseViews(live, c.user), c));
        });
        srv.on("v4/course/lvbPreByCat", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == LIVE
                && n(x, "state") == UPCOMING && (c.p("catId").isEmpty() || s(x, "cat_id").equals(c.p("catId")))), c.user), c)));
        srv.on("v4/course/lvbByUserBuy", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == LIVE
                && st.owns(c.user, "course", s(x, "id"))), c.user), c)));
        srv.on("v4/course/vodByUserBuy", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == VOD
                && st.owns(c.user, "course", s(x, "id"))), c.user), c)));
        srv.on("v4/curriculum/byUserBuy", c -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject cur : st.seedList("curricula")) if (st.owns(c.user, "curriculum", s(cur, "id"))) mine.add(cur);
            return obj("curriculumPage", page(st.curriculumViews(mine, c.user), c));
        });
        srv.on("v4/courseCurrMix/excellent", c -> obj("excellentCourse", page(popularVod(st, c), c)));
        srv.on("v4/courseCurrMix/homepage", c -> {
            int lessons = c.i("lessonNum", c.i("lessionNum", 3));
            c.params.put("pageSize", c.p("lessonNum")); // the excellent page's size: the app loads more from page 2 in pages this size
            List<JsonObject> pre = st.courseViews(select(st, x -> n(x, "type") == LIVE && n(x, "state") != 113), c.user);
            return obj("preLesson", arr(first(pre, lessons)), "excellentCourse", page(popularVod(st, c), c),
                    "curriculumPage", page(st.curriculumViews(st.seedList("curricula"), c.user), c));
        });
        srv.on("v4/course/vod", c -> {
            List<JsonObject> vod = st.courseViews(select(st, x -> n(x, "type") == VOD), c.user);
            final String field = (c.p("orderField").isEmpty() ? "gmt_create" : c.p("orderField")).replaceAll("([A-Z])", "_$1").toLowerCase();
            Comparator<JsonObject> by = (a, b) -> {
                JsonElement x = a.get(field), y = b.get(field);
                if (x == null || y == null) return 0;
                if (x.getAsJsonPrimitive().isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
                return x.getAsString().compareTo(y.getAsString());
            };
            Collections.sort(vod, "asc".equalsIgnoreCase(c.p("sortType")) ? by : by.reversed());
            return obj("courseCatList", st.seed.get("courseCategories"), "coursePage", page(vod, c));
        });
        srv.on("v4/course/vodSearch", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == VOD
                && matches(x, c.p("keyword"))), c.user), c)));
        srv.on("v4/course/vodSearchInCat", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == VOD
                && matches(x, c.p("keyword")) && s(x, "cat_id").equals(c.p("catId"))), c.user), c)));
        srv.on("v4/course/vodByCat", c -> obj("courseCatList", st.seed.get("courseCategories"),
                "coursePage", page(st.courseViews(select(st, x -> n(x, "type") == VOD && s(x, "cat_id").equals(c.p("catId"))), c.user), c)));
        srv.on("v4/course/vodByKnowledgePoint", c -> obj("coursePage", page(st.courseViews(select(st, x -> n(x, "type") == VOD
                && s(x, "kp_id").equals(c.p("kpId"))), c.user), c)));

        srv.on("v4/course/detail", c -> st.courseView(course(st, c.p("courseId")), c.user));
        srv.on("v4/curriculum/detail", c -> curriculumDetail(st, c));
        srv.on("v4/curriculum/boughtDetail", c -> {
            JsonObject d = curriculumDetail(st, c);
            if (!d.get("hasBuy").getAsBoolean()) throw new Fail(403, "尚未购买该课程", obj("errorType", 3));
            return d;
        });
        srv.on("v4/course/urlInfo", c -> {
            JsonObject course = course(st, c.p("courseId"));
            if (n(course, "price") > 0 && !st.owns(c.me(), "course", s(course, "id"))) {
                throw new Fail(403, "尚未购买该课程", obj("errorType", 3));
            }
            JsonObject v = playView(st, course, c);
            v.addProperty("token", "rc-" + s(c.user, "id") + "-" + c.session);
            return v;
        });
        srv.on("v4/course/vodComments", c -> playView(st, course(st, c.p("courseId")), c));
        srv.on("v4/course/comment", c -> comment(st, c, course(st, c.p("courseId")), null));

        srv.on("v4/course/buyBySteelCoin", c -> {
            JsonObject course = course(st, c.p("courseId"));
            return buy(st, c.me(), "course", course, true);
        });
        srv.on("v4/curriculum/buyBySteelCoin", c -> {
            JsonObject cur = st.seedItem("curricula", c.p("currId"));
            if (cur == null) throw new Fail(404, "课程不存在");
            JsonObject out = buy(st, c.me(), "curriculum", cur, false);
            for (JsonObject x : st.coursesOfCurriculum(s(cur, "id"))) st.owned.add(s(c.user, "id") + ":course:" + s(x, "id"));
            return out;
        });
        srv.on("v4/user/getCourseCouponNum", c -> obj("courseCouponNum", n(c.me(), "course_coupon_num")));
        srv.on("v4/user/getShareCouponNum", c -> obj("shareCouponNum", n(c.me(), "share_coupon_num")));
        srv.on("v5/courseCoupon/shareCompleted", c -> {
            JsonObject me = c.me();
            String kind = "1".equals(c.p("lessonType")) ? "curriculum" : "course";
            String key = s(me, "id") + ":share-" + kind + ":" + c.p("lessonId");
            int grant = 0;
            if (st.owns(me, kind, c.p("lessonId")) && st.owned.add(key)) {
                grant = n(st.seed, "shareCouponGrant");
                me.addProperty("course_coupon_num", n(me, "course_coupon_num") + grant);
                me.addProperty("share_coupon_num", n(me, "share_coupon_num") + grant);
            }
            return couponState(me, grant, 0);
        });
        srv.onOpen("v5/courseCoupon", c -> {
            if (!st.seed.get("courseCardEnabled").getAsBoolean()) throw new Fail(1000, "听课卡活动未开启");
            return arr(st.courseViews(select(st, x -> n(x, "lessonBuyType") == 1), c.user));
        });

        srv.on("v4/teacher/update", c -> {
            JsonObject me = teacher(c);
            me.addProperty("tname", c.p("tname"));
            me.addProperty("tavatar_url", c.p("tavatarUrl"));
            me.addProperty("tbrief", c.p("tbrief"));
            return st.userView(me, me);
        });
        srv.on("v4/teacher/genCourse", c -> {
            JsonObject me = teacher(c);
            if (c.p("name").trim().isEmpty() || c.p("start").isEmpty()) throw new Fail(400, "请填写课程名称和开始时间");
            int id = st.newId();
            JsonObject course = obj("id", id, "user_id", n(me, "id"), "type", LIVE, "type_name", "直播课",
                    "state", UPCOMING, "state_desc", "预告", "available", !"0".equals(c.p("available")), "chatroom_id", "room-" + id,
                    "price", number(c.p("price")), "rprice", number(c.p("rprice")), "gmt_create", now(), "buy_add_num", 0,
                    "lessonBuyType", 1);
            edit(course, c);
            st.extraCourses.add(course);
            return st.courseView(course, me);
        });
        srv.on("v4/teacher/updateCourse", c -> {
            JsonObject me = teacher(c);
            JsonObject course = course(st, c.p("courseId"));
            if (!s(course, "user_id").equals(s(me, "id"))) throw new Fail(403, "只能修改自己的课程");
            edit(course, c);
            return st.courseView(course, me);
        });
        srv.on("v4/teacher/timeTable", c -> {
            final String me = s(teacher(c), "id");
            List<JsonObject> mine = select(st, x -> s(x, "user_id").equals(me) && n(x, "type") == LIVE);
            return obj("timeTable", page(st.courseViews(mine, c.user), c));
        });
        srv.on("v4/course/resolveLvbUrl", c -> {
            JsonObject course = course(st, c.p("courseId"));
            if (!s(course, "user_id").equals(s(c.me(), "id"))) throw new Fail(403, "只有授课老师可以推流");
            course.addProperty("state", LIVE_NOW);
            course.addProperty("state_desc", "直播中");
            JsonObject v = playView(st, course, c);
            v.addProperty("lvb_push_url", "rtmp://app-server.example/live/" + s(course, "id") + "?push=" + c.session);
            v.addProperty("token", "rc-" + s(c.user, "id") + "-" + c.session);
            return v;
        });

        srv.on("v5/examCat", c -> obj("examCatList", st.seed.get("examCategories")));
        srv.on("v5/exam/byCat", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject e : st.seedList("exams")) if (s(e, "cat_id").equals(c.p("catId"))) list.add(e);
            return obj("examPage", page(list, c));
        });
    }

    private static List<JsonObject> popularVod(Store st, Call c) {
        List<JsonObject> vod = st.courseViews(select(st, x -> n(x, "type") == VOD), c.user);
        Collections.sort(vod, (a, b) -> n(b, "buy_num") - n(a, "buy_num"));
        return vod;
    }

    /** A comment on a course, or a reply to one of its comments (v4/comment/reply). */
    static JsonObject comment(Store st, Call c, JsonObject course, JsonObject parent) throws Fail {
        if (c.p("comment").trim().isEmpty()) throw new Fail(400, "评论不能为空");
        JsonObject me = c.me();
        JsonObject cm = obj("id", st.newId(), "course_id", n(course, "id"), "user_id", n(me, "id"),
                "user_nickname", s(me, "nickname"), "user_avatar_url", s(me, "avatar_url"),
                "comment", c.p("comment"), "content", c.p("comment"), "create_time", now(), "gmt_create", now(),
                "ts", System.currentTimeMillis());
        if (parent != null) {
            cm.addProperty("parent_id", n(parent, "id"));
            cm.addProperty("reply_user_id", n(parent, "user_id"));
            cm.addProperty("reply_user_nickname", s(parent, "user_nickname"));
        }
        st.comments.add(cm);
        return cm;
    }

    static JsonObject course(Store st, String id) throws Fail {
        JsonObject c = st.course(id);
        if (c == null) throw new Fail(404, "课程不存在");
        return c;
    }

    private static JsonObject teacher(Call c) throws Fail {
        JsonObject me = c.me();
        String role = s(me, "role_name");
        if (!role.equals("teacher") && !role.equals("admin")) throw new Fail(403, "仅老师可以操作");
        return me;
    }

    private static Object number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void edit(JsonObject course, Call c) {
        String[][] fields = {{"name", "name"}, {"coverUrl", "cover_url"}, {"start", "start"}, {"end", "end"},
                {"brief", "brief"}, {"kpBrief", "kp_brief"}, {"catId", "cat_id"}, {"kpId", "kp_id"}, {"deviceType", "device_type"}};
        for (String[] f : fields) {
            if (!c.params.containsKey(f[0])) continue;
            if (f[1].endsWith("_id") || f[1].equals("device_type")) course.addProperty(f[1], c.i(f[0], 0));
            else course.addProperty(f[1], c.p(f[0]));
        }
        course.addProperty("rstart", s(course, "start"));
        course.addProperty("rend", s(course, "end"));
        course.addProperty("gmt_modified", now());
    }

    /** A course with what its player screens read: urls, chat room and the comment page. */
    private static JsonObject playView(Store st, JsonObject course, Call c) {
        JsonObject v = st.courseView(course, c.user);
        String id = s(course, "id");
        v.addProperty("lvb_flv_play_url", "http://app-server.example:8080/live/" + id + ".flv");
        v.addProperty("lvb_hls_play_url", "http://app-server.example:8080/live/" + id + ".m3u8");
        v.addProperty("lvb_rtmp_play_url", "rtmp://app-server.example/live/" + id);
        List<JsonObject> cms = new ArrayList<JsonObject>();
        for (int i = st.comments.size() - 1; i >= 0; i--) if (s(st.comments.get(i), "course_id").equals(id)) cms.add(st.comments.get(i));
        v.add("commentPage", page(cms, c));
        return v;
    }

    private static JsonObject curriculumDetail(Store st, Call c) throws Fail {
        JsonObject cur = st.seedItem("curricula", c.p("currId"));
        if (cur == null) throw new Fail(404, "课程不存在");
        List<JsonObject> courses = st.courseViews(st.coursesOfCurriculum(s(cur, "id")), c.user);
        List<JsonObject> teachers = new ArrayList<JsonObject>();
        List<String> seen = new ArrayList<String>();
        for (JsonObject x : courses) {
            if (seen.contains(s(x, "user_id"))) continue;
            seen.add(s(x, "user_id"));
            teachers.add(obj("user_id", n(x, "user_id"), "user_tname", s(x, "user_tname"),
                    "user_tavatar_url", s(x, "user_tavatar_url"), "user_tbrief", s(x, "user_tbrief")));
        }
        JsonObject view = st.curriculumView(cur, c.user);
        return obj("hasBuy", view.get("hasBuy"), "curriculum", view, "courseList", arr(courses),
                "lessonBuyType", n(cur, "lessonBuyType"), "userList", arr(teachers));
    }

    private static JsonObject couponState(JsonObject me, int increment, int errorType) {
        return obj("courseCouponNum", n(me, "course_coupon_num"), "shareCouponNum", n(me, "share_coupon_num"),
                "couponIncrement", increment, "errorType", errorType);
    }

    /**
     * Buys a course (a course coupon is used first when the user holds one) or a curriculum with
     * steel coins. Refusals are code 403 with errorType 1 (already bought) or 2 (balance too low).
     */
    private static JsonObject buy(Store st, JsonObject me, String kind, JsonObject item, boolean couponAllowed) throws Fail {
        String id = s(item, "id");
        if (st.owns(me, kind, id)) throw new Fail(403, "您已经购买了该课程", couponState(me, 0, 1));
        int price = n(item, "price");
        if (couponAllowed && n(me, "course_coupon_num") > 0) {
            me.addProperty("course_coupon_num", n(me, "course_coupon_num") - 1);
        } else if (n(me, "balance") < price) {
            throw new Fail(403, "钢镚余额不足", couponState(me, 0, 2));
        } else if (price > 0) {
            st.addDetail(me, -price, "购买课程《" + s(item, "name") + "》");
        }
        st.owned.add(s(me, "id") + ":" + kind + ":" + id);
        JsonObject out = couponState(me, 0, 0);
        out.addProperty("lessonBuyType", item.has("lessonBuyType") ? n(item, "lessonBuyType") : 1);
        out.addProperty("balance", n(me, "balance"));
        return out;
    }
}
