/*
 * Serves balance, recharge, song, coupon and welfare routes from the same in-memory Store.
 * Recharge orders are appended to st.orders with "paid" false, and the check routes return 402 for
 * the calling user's order until that flag turns true. Songs are filtered by category and keyword,
 * and they are bought from the balance through st.addDetail. Coupon codes and welfare reservations
 * are limited to one per user by "userId:kind:id" keys in st.owned, and each welfare reservation
 * lowers the item's remain_num.
 */
package com.zendavia.stubs.server;

import static com.zendavia.stubs.server.Store.listOf;
import static com.zendavia.stubs.server.Store.n;
import static com.zendavia.stubs.server.Store.now;
import static com.zendavia.stubs.server.Store.obj;
import static com.zendavia.stubs.server.Store.page;
import static com.zendavia.stubs.server.Store.s;

import com.google.gson.JsonObject;
import com.zendavia.stubs.server.ApiServer.Call;
import com.zendavia.stubs.server.ApiServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Balance, recharge orders (WeChat Pay / Alipay, unpaid until ApiServer.markPaid), songs, coupons and welfare. */
final class PayRoutes {
    private PayRoutes() {
    }

    static void register(ApiServer srv) {
        final Store st = srv.store;

        srv.on("v4/user/getBalance", c -> obj("balance", n(c.me(), "balance")));
        srv.on("v3/recharge/items", c -> obj("rechargeItemList", st.seed.get("rechargeItems"),
                "balance", n(c.me(), "balance")));
        srv.on("v4/accountDetail/byUser", c -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (int i = st.accountDetails.size() - 1; i >= 0; i--) {
                if (s(st.accountDetails.get(i), "user_id").equals(s(c.me(), "id"))) mine.add(st.accountDetails.get(i));
            }
            JsonObject out = listOf("accountDetailList", mine, c);
            out.add("accountDetailPage", page(mine, c));
            return out;
        });
        srv.on("v4/wxpay", c -> {
            JsonObject order = newOrder(st, c, "wxpay");
            // The prepay body has a fixed appid placeholder and the sign "unsigned", so a WeChat
            // Pay client that verifies the signature, as the real service requires, would reject
            // it.
            return obj("ordersId", s(order, "id"), "body", obj("appid", "YOUR_WECHAT_APP_ID", "mch_id", "stub-mch",
                    "prepay_id", "wx" + s(order, "id"), "nonce_str", UUID.randomUUID().toString().replace("-", ""),
                    "trade_type", c.p("tradeType"), "sign", "unsigned"));
        });
        srv.on("v4/alipay", c -> {
            JsonObject order = newOrder(st, c, "alipay");
            return obj("ordersId", s(order, "id"), "body", "app_id=stub&method=alipay.trade.app.pay&out_trade_no="
                    + s(order, "id") + "&total_amount=" + s(order, "amount"));
        });
        srv.on("v4/wxpay/check", c -> checkPaid(st, c, c.p("ordersId")));
        srv.on("v4/alipay/check", c -> checkPaid(st, c, c.p("orderNo")));
        srv.on("v4/coupon/use", c -> {
            JsonObject me = c.me();
            JsonObject coupon = null;
            for (JsonObject k : st.seedList("coupons")) if (s(k, "code").equals(c.p("code"))) coupon = k;
            if (coupon == null) throw new Fail(400, "该折扣券不存在");
            if (!st.owned.add(s(me, "id") + ":coupon:" + c.p("code"))) throw new Fail(403, "您已经使用此折扣卷充值");
            if (n(coupon, "coins") > 0) st.addDetail(me, n(coupon, "coins"), "兑换券 " + c.p("code"));
            me.addProperty("course_coupon_num", n(me, "course_coupon_num") + n(coupon, "courseCouponNum"));
            return obj("coupon", coupon, "balance", n(me, "balance"));
        });

        srv.on("v3/category", c -> obj("tagList", st.seed.get("songCategories")));
        srv.on("v3/song/byCategory", c -> songs(st, c, c.p("categoryId"), ""));
        srv.on("v3/song/searchInCategory", c -> songs(st, c, c.p("categoryId"), c.p("keyword")));
        srv.on("v3/song/search", c -> songs(st, c, "", c.p("keyword")));
        srv.on("v4/song/byBought", c -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject sg : st.seedList("songs")) if (st.owns(c.me(), "song", s(sg, "id"))) mine.add(st.songView(sg, c.user));
            return listOf("songList", mine, c);
        });
        srv.on("v4/song/buy", c -> {
            JsonObject me = c.me();
            JsonObject song = song(st, c.p("songId"));
            String id = s(song, "id");
            if (st.owns(me, "song", id)) throw new Fail(403, "您已经购买了该歌曲", obj("errorType", 1));
            if (n(me, "balance") < n(song, "price")) throw new Fail(403, "钢镚余额不足", obj("errorType", 2));
            if (n(song, "price") > 0) st.addDetail(me, -n(song, "price"), "购买歌曲《" + s(song, "name") + "》");
            st.owned.add(s(me, "id") + ":song:" + id);
            return obj("errorType", 0, "balance", n(me, "balance"), "song", st.songView(song, me));
        });
        srv.on("v4/song/preDownload", c -> {
            JsonObject song = song(st, c.p("songId"));
            boolean may = n(song, "price") == 0 || st.owns(c.me(), "song", s(song, "id"));
            if (!may) throw new Fail(403, "请先购买该歌曲", obj("type", 0, "errorType", 3));
            return obj("type", 1, "buyId", st.newId(), "downloadId", st.newId(), "song", st.songView(song, c.user));
        });

        srv.on("v5/welfare/items", c -> obj("welfarePage", page(st.seedList("welfare"), c)));
        srv.on("v4/user/addWelfare", c -> {
            JsonObject me = c.me();
            JsonObject item = st.seedItem("welfare", c.p("welfareId"));
            if (item == null) throw new Fail(404, "福利不存在");
            if (c.p("name").trim().isEmpty() || c.p("phone_num").trim().isEmpty() || c.p("delivery_address").trim().isEmpty()) {
                throw new Fail(400, "请填写完整的收货信息");
            }
            if (n(item, "remain_num") <= 0 || st.owned.contains(s(me, "id") + ":welfare:" + s(item, "id"))) {
                throw new Fail(403, "您已预定福利或福利剩余数量不足");
            }
            st.owned.add(s(me, "id") + ":welfare:" + s(item, "id"));
            item.addProperty("remain_num", n(item, "remain_num") - 1);
            return obj("welfareId", n(item, "id"), "remain_num", n(item, "remain_num"), "gmt_create", now());
        });
    }

    private static JsonObject song(Store st, String id) throws Fail {
        JsonObject song = st.seedItem("songs", id);
        if (song == null) throw new Fail(404, "歌曲不存在");
        return song;
    }

    private static JsonObject songs(Store st, Call c, String category, String keyword) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sg : st.seedList("songs")) {
            if (!category.isEmpty() && !s(sg, "category_id").equals(category)) continue;
            if (!keyword.isEmpty() && !s(sg, "name").contains(keyword) && !s(sg, "uploader_name").contains(keyword)) continue;
            out.add(st.songView(sg, c.user));
        }
        return listOf("songList", out, c);
    }

    /** A recharge order for one recharge item ("id"); it stays unpaid until ApiServer.markPaid. */
    private static JsonObject newOrder(Store st, Call c, String channel) throws Fail {
        JsonObject item = st.seedItem("rechargeItems", c.p("id"));
        if (item == null) throw new Fail(404, "充值项不存在");
        JsonObject order = obj("id", "ZV" + st.newId(), "user_id", n(c.me(), "id"), "item_id", n(item, "id"),
                "amount", item.get("price"), "channel", channel, "goods_type", c.p("goodsType"), "paid", false,
                "gmt_create", now());
        st.orders.add(order);
        return order;
    }

    private static JsonObject checkPaid(Store st, Call c, String orderId) throws Fail {
        for (JsonObject o : st.orders) {
            if (s(o, "id").equals(orderId) && s(o, "user_id").equals(s(c.me(), "id"))) {
                if (!o.get("paid").getAsBoolean()) throw new Fail(402, "订单未支付");
                return obj("ordersId", orderId, "balance", n(c.user, "balance"));
            }
        }
        throw new Fail(404, "订单不存在");
    }
}
