/*
 * Registers the account, profile, follow, message and version endpoints on ApiServer; routes added
 * with onOpen answer without a session, and those added with on need one. Verify codes are random
 * six-digit strings kept per phone in the store and printed to standard output rather than sent;
 * register, resetPass and wechatBindPhone check a code and then drop it. Register, login and
 * thirdPartyLogin open a session through c.newSession, which ApiServer returns as the JSESSIONID
 * cookie. A password matches when it is sent as stored or as the double MD5 hex of the stored one.
 */
package com.zendavia.stubs.server;

import static com.zendavia.stubs.server.Store.arr;
import static com.zendavia.stubs.server.Store.first;
import static com.zendavia.stubs.server.Store.listOf;
import static com.zendavia.stubs.server.Store.n;
import static com.zendavia.stubs.server.Store.now;
import static com.zendavia.stubs.server.Store.obj;
import static com.zendavia.stubs.server.Store.s;

import com.google.gson.JsonObject;
import com.zendavia.stubs.server.ApiServer.Call;
import com.zendavia.stubs.server.ApiServer.Fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** Login, register, verify codes, profiles, follows, messages and the version check of the stub backend. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ApiServer srv) {
        final Store st = srv.store;
        final Random random = new Random();

        srv.onOpen("v3/login/sendCode", c -> {
            String phone = c.p("phoneNum");
            if (phone.isEmpty()) throw new Fail(400, "手机号不能为空");
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            st.codes.put(phone, code);
            System.out.println("[stub SMS] +" + (c.p("intlCode").isEmpty() ? "86" : c.p("intlCode")) + " " + phone
                    + ": 您的验证码是 " + code);
            return null;
        });
        srv.onOpen("v4/login/register", c -> {
            String phone = c.p("phoneNum");
            checkCode(st, phone, c.p("verifyCode"));
            if (st.userByPhone(phone) != null) throw new Fail(403, "该手机号已注册");
            if (c.p("unencryptedPass").length() < 6) throw new Fail(400, "密码至少6位");
            JsonObject u = st.newUser(phone, c.p("unencryptedPass"));
            if (!c.p("inviterId").isEmpty()) u.addProperty("inviter_name", c.p("inviterId"));
            st.codes.remove(phone);
            c.newSession = st.openSession(u);
            return st.userView(u, u);
        });
        srv.onOpen("v3/login/resetPass", c -> {
            JsonObject u = st.userByPhone(c.p("phoneNum"));
            checkCode(st, c.p("phoneNum"), c.p("verifyCode"));
            if (u == null) throw new Fail(404, "该手机号未注册");
            if (c.p("unencryptedPass").length() < 6) throw new Fail(400, "密码至少6位");
            u.addProperty("unencrypted_pass", c.p("unencryptedPass"));
            st.codes.remove(c.p("phoneNum"));
            return null;
        });
        srv.onOpen("v4/login/login", c -> {
            JsonObject u = st.userByPhone(c.p("phoneNum"));
            if (u == null || !passwordMatches(s(u, "unencrypted_pass"), c.p("password"))) {
                throw new Fail(403, "账号或密码错误");
            }
            c.newSession = st.openSession(u);
            JsonObject v = st.userView(u, u);
            v.addProperty("sessionId", c.newSession);
            return v;
        });
        srv.onOpen("v4/login/thirdPartyLogin", c -> {
            String union = c.p("unionId").isEmpty() ? c.p("openId") : c.p("unionId");
            if (union.isEmpty()) throw new Fail(400, "缺少第三方账号");
            JsonObject u = null;
            for (JsonObject x : st.users.values()) if (union.equals(s(x, "wechat_union_id"))) u = x;
            if (u == null) {
                u = st.newUser(null, null);
                u.addProperty("wechat_union_id", union);
                u.addProperty("wechat_open_id", c.p("openId"));
                u.addProperty("avatar_url", c.p("avatarUrl"));
            }
            c.newSession = st.openSession(u);
            JsonObject v = st.userView(u, u);
            v.addProperty("sessionId", c.newSession);
            return v;
        });
        srv.onOpen("v4/login/isRegPhone", c -> {
            checkCode(st, c.p("phoneNum"), c.p("verifyCode"));
            return obj("isRegistered", st.userByPhone(c.p("phoneNum")) != null);
        });
        srv.on("v4/login/wechatBindPhone", c -> {
            JsonObject me = c.me();
            String phone = c.p("phoneNum");
            checkCode(st, phone, c.p("verifyCode"));
            JsonObject holder = st.userByPhone(phone);
            if (holder != null && holder != me) {
                // The phone's account takes over the WeChat identity; the session moves to it. The
                // verified code proves the phone; a password, when sent, must match too.
                if (!c.p("unencryptedPass").isEmpty() && !passwordMatches(s(holder, "unencrypted_pass"), c.p("unencryptedPass"))) {
                    throw new Fail(403, "密码错误");
                }
                holder.addProperty("wechat_union_id", s(me, "wechat_union_id"));
                me.remove("wechat_union_id");
                st.sessions.put(c.session, s(holder, "id"));
                me = holder;
            } else {
                me.addProperty("phone_num", phone);
                me.addProperty("unencrypted_pass", c.p("unencryptedPass"));
            }
            st.codes.remove(phone);
            return st.userView(me, me);
        });
        srv.on("v4/login/logout", c -> {
            st.sessions.remove(c.session);
            return null;
        });
        srv.onOpen("v3/version/check", c -> {
            JsonObject latest = st.seed.getAsJsonObject("version");
            int mine;
            try {
                mine = Integer.parseInt(c.p("version").trim());
            } catch (NumberFormatException e) {
                // A version name ("1.0.0") is compared with the latest one's; anything else counts as current.
                mine = c.p("version").matches("\\d+(\\.\\d+)*")
                        && versionBefore(c.p("version"), s(latest, "version")) ? -1 : Integer.MAX_VALUE;
            }
            return obj("isLatest", mine >= n(latest, "code"), "version", latest);
        });

        srv.on("v4/user/update", c -> {
            JsonObject me = c.me();
            for (String k : c.params.keySet()) {
                String field = k.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
                if (!EDITABLE.contains(field)) continue;
                if (field.equals("gender") || field.startsWith("birth_")) me.addProperty(field, c.i(k, 0));
                else me.addProperty(field, c.p(k));
            }
            me.addProperty("gmt_modified", now());
            return st.userView(me, me);
        });
        srv.on("v4/user/show", c -> profile(st, c, c.me()));
        srv.on("v4/user/showOther", c -> {
            JsonObject other = st.users.get(c.p("otherId"));
            if (other == null) throw new Fail(404, "用户不存在");
            return profile(st, c, other);
        });
        srv.on("v4/user/search", c -> {
            String kw = c.p("keyword");
            List<JsonObject> found = new ArrayList<JsonObject>();
            boolean byVocalist = false;
            for (JsonObject u : st.users.values()) {
                if (kw.equals(s(u, "vocalist_id"))) {
                    found.add(0, st.userView(u, c.user));
                    byVocalist = true;
                } else if (!kw.isEmpty() && s(u, "nickname").contains(kw)) {
                    found.add(st.userView(u, c.user));
                }
            }
            JsonObject out = listOf("userList", found, c);
            out.addProperty("byVocalistId", byVocalist);
            return out;
        });
        srv.on("v4/user/follow", c -> {
            String me = s(c.me(), "id"), other = c.p("otherId");
            if (!st.users.containsKey(other) || other.equals(me)) throw new Fail(403, "不能关注该用户");
            st.follows.add(me + ">" + other);
            return relationAnswer(st, me, other);
        });
        srv.on("v4/user/unfollow", c -> {
            String me = s(c.me(), "id");
            String other = c.p("otherId").isEmpty() ? c.p("userBId") : c.p("otherId");
            st.follows.remove(me + ">" + other);
            return relationAnswer(st, me, other);
        });
        srv.on("v4/user/follows", c -> {
            String who = c.p("otherId").isEmpty() ? s(c.me(), "id") : c.p("otherId");
            List<String> ids = "1".equals(c.p("followType")) ? st.fansOf(who) : st.followsOf(who);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String id : ids) if (st.users.containsKey(id)) list.add(st.userView(st.users.get(id), c.user));
            return listOf("followList", list, c);
        });

        srv.on("v3/message", c -> listOf("messageList", mine(st.messages, "user_id", s(c.me(), "id")), c));
        srv.on("v4/user/alert", c -> {
            String me = s(c.me(), "id");
            long likeTs = ts(c.p("likeTimestamp")), commentTs = ts(c.p("commentTimestamp")), msgTs = ts(c.p("messageTimestamp"));
            int likes = 0, comments = 0, msgs = 0;
            for (JsonObject l : st.likes) if (s(l, "owner_id").equals(me) && l.get("ts").getAsLong() > likeTs) likes++;
            for (JsonObject m : st.comments) if (s(m, "owner_id").equals(me) && m.get("ts").getAsLong() > commentTs) comments++;
            for (JsonObject m : st.messages) if (s(m, "user_id").equals(me) && m.get("ts").getAsLong() > msgTs) msgs++;
            return obj("newLikeNum", likes, "newCommentNum", comments, "newMessageNum", msgs);
        });
        srv.on("v4/like", c -> listOf("likeList", mine(st.likes, "owner_id", s(c.me(), "id")), c));
        srv.on("v4/comment/byUser", c -> listOf("commentList", mine(st.comments, "owner_id", s(c.me(), "id")), c));
        srv.on("v4/rongCloud/getToken", c -> {
            JsonObject me = c.me();
            return obj("token", obj("code", 200, "token", "rc-" + s(me, "id") + "-" + c.session, "errorMessage", ""),
                    "userId", s(me, "id"));
        });
    }

    private static final List<String> EDITABLE = java.util.Arrays.asList("nickname", "avatar_url", "gender",
            "birth_year", "birth_month", "birth_day", "area_name", "identity_type", "genre", "signature",
            "school", "truename", "background_url", "province", "city", "email");

    private static JsonObject profile(Store st, Call c, JsonObject u) {
        JsonObject v = st.userView(u, c.user);
        List<JsonObject> ws = st.workViews(st.worksOf(s(u, "id")));
        int n = c.i("workNum", 10);
        v.add("workList", arr(first(ws, n)));
        v.addProperty("hasNext", ws.size() > n);
        return v;
    }

    private static JsonObject relationAnswer(Store st, String me, String other) {
        String r = st.relation(me, other);
        return obj("relationType", r, "relation_type", r, "fans_num", st.fansOf(other).size(),
                "follow_num", st.followsOf(other).size());
    }

    private static List<JsonObject> mine(List<JsonObject> all, String key, String id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = all.size() - 1; i >= 0; i--) if (s(all.get(i), key).equals(id)) out.add(all.get(i));
        return out;
    }

    private static long ts(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean versionBefore(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static void checkCode(Store st, String phone, String code) throws Fail {
        String sent = st.codes.get(phone);
        if (sent == null || !sent.equals(code)) throw new Fail(403, "验证码错误");
    }

    /** The app sends EncryptUtils.encrypt twice (taken as MD5 hex); the plain password is also accepted. */
    static boolean passwordMatches(String stored, String sent) {
        if (stored.isEmpty() || sent.isEmpty()) return false;
        return stored.equals(sent) || md5(md5(stored)).equalsIgnoreCase(sent);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
