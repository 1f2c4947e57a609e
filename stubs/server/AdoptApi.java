// Stand-in server, area "adoption": categories and plots, adoption orders (payment answers the SDK
// payload and stays unpaid), my plots, gifts of plots (red packets), production diary and videos, grain deliveries.
// /api/app/*.php envelope {"code","data","msg"}; the caller's user_id names the user.
package server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdoptApi {
    private AdoptApi() { }

    /**
     * Routes are keyed by path plus act query, so UC + "renyang" is
     * "/api/app/usercenter.php?act=renyang".
     */
    private static final String APP = "/api/app/", UC = APP + "usercenter.php?act=";

    /**
     * Body of a route that needs a user, run with a user id that user() has already found in the
     * users table.
     */
    interface Call { Resp run(String uid) throws Exception; }

    @SuppressWarnings("unchecked")
    static void register(Router router, Store store) {
        // categories, plots, introductions, farms
        router.on(APP + "nongye.php?act=ag_category", r -> ok(store.rows("adopt_categories")));
        // A missing cat_id gives a null value, which plots() treats as every plot.
        router.on(APP + "nongye.php?act=daotian_list", r -> ok(plots(store, "daotian_cat_id", r.param("cat_id"))));
        router.on(APP + "nongye.php?act=ag_list", r -> {
            // A cid of "0", or no cid at all, lists plots of every category.
            List<Map<String, Object>> all = plots(store, "daotian_cat_id", "0".equals(r.param("cid", "0")) ? null : r.param("cid"));
            // Pages count from 1 and are clamped at the low end: page 3 with size 10 gives from
            // 20, and page 0 or a negative page gives from 0.
            int size = (int) num(r.param("size", "10")), from = Math.max(0, (int) num(r.param("page", "1")) - 1) * size;
            // Both bounds are clamped to the list size, so with 25 plots page 3 gives rows 20 to
            // 24 and page 4 gives an empty list instead of throwing.
            return ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        });
        router.on(APP + "nongye.php?act=ryjs_list", r -> ok(store.where("adopt_articles", "kind", "ryjs")));
        router.on(APP + "nongye.php?act=service_list", r -> ok(store.where("adopt_articles", "kind", "service")));
        // Answers in the Reply.api envelope, not the app one, and with only the titles of the
        // notice articles.
        router.on("/api.php?act=AppOther&type=agnew", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : store.where("adopt_articles", "kind", "notice")) l.add(a.get("title"));
            return Reply.api(true, l, "");
        });
        router.on("/api_app.php?act=agriculture_supplier_list", r -> ok(store.rows("adopt_suppliers")));
        // Bare JSON with code and type_list, not the usual envelope; each cat_id and name pair
        // appears once, as contains compares the maps by content.
        router.on("/api_app.php?act=agriculture_type", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : plots(store, "supplier_id", r.param("sid", ""))) {
                Map<String, Object> t = Json.obj("cat_id", p.get("daotian_cat_id"), "cat_name", catName(store, s(p, "daotian_cat_id")));
                if (!l.contains(t)) l.add(t);
            }
            return Resp.json(Json.obj("code", 200, "type_list", l));
        });
        router.on("/api_app.php?act=agriculture_detail", r -> {
            List<Map<String, Object>> l = plots(store, "supplier_id", r.param("sid", ""));
            // With a cat_id param only that category's plots of the supplier stay; without one all
            // of them do.
            l.removeIf(p -> r.param("cat_id") != null && !r.param("cat_id").equals(p.get("daotian_cat_id")));
            return ok(l);
        });
        // Checks run in order: promo code, then no card (a zero-value answer), then card password,
        // use and expiry, then minimum spend.
        router.on(APP + "coupon.php?act=check_coupon", r -> {
            String card = r.param("card_id"), code = r.param("fenxiao_code", "");
            // An empty fenxiao_code skips the promo check; a non-empty one must match some user's
            // promo_code.
            if (!code.isEmpty() && store.row("users", "promo_code", code) == null) return Reply.app(4041, null, "推广码不存在");
            if (card == null) return Reply.app(200, Json.obj("id", "", "face_value", "0", "fenxiao_code", code, "more_price", "0"), "");
            Map<String, Object> c = store.row("legacy_user_coupons", "card_id", card);
            if (c == null || !s(c, "card_pass").equals(r.param("card_pass", ""))) return Reply.app(4042, null, "优惠券账号或密码错误");
            // stop_time is compared as text with today()'s yyyy-MM-dd, so a coupon whose stop_time
            // is today still passes; only an earlier one fails.
            if (num(s(c, "use_status")) != 0 || s(c, "stop_time").compareTo(today()) < 0) return Reply.app(4043, null, "该优惠券已使用或已过期");
            // more_price is the least price the coupon applies to: more_price 100 with price 80
            // gives 4044.
            if (num(s(c, "more_price")) > num(r.param("price", "0"))) return Reply.app(4044, null, "未达到优惠券使用金额");
            return Reply.app(200, Json.obj("id", c.get("card_id"), "face_value", c.get("face_value"), "fenxiao_code", code, "more_price", c.get("more_price"),
                    "type", c.get("cat_id")), "");
        });
        // adoption orders
        router.on(APP + "todo.php", r -> user(store, r, uid -> {
            // The plot is looked up before the lock, but what is left of it is checked inside,
            // against orders written by other requests.
            Map<String, Object> p = store.row("adopt_daotian", "daotian_id", r.param("daotian_id", ""));
            // num() turns a missing or non-numeric value into 0, so an order without mianji fails
            // the area check with 4042.
            double mianji = num(r.param("mianji", "0")), price = num(r.param("price", "0")), xfb = num(r.param("xfb", "0"));
            String pay = r.param("payment_id", "1");
            synchronized (store) {
                if (p == null) return Reply.app(4041, null, "该地块不存在");
                // A plot with daotian_mianji 10 of which 7 is held leaves 3, so mianji 4 is
                // refused and mianji 3 accepted.
                if (mianji <= 0 || mianji > left(store, p)) return Reply.app(4042, null, "剩余面积不足");
                // The deduction is logged as a negative whole number: xfb 12.7 becomes -12.7 and
                // the long cast makes it "-12".
                if (xfb > 0) store.insert("legacy_xfb_log", "id", Json.obj("user_id", uid, "user_xfb", String.valueOf((long) -xfb), "change_desc", "认养抵扣", "change_time", now()));
                if (r.param("coupon_id") != null) store.update("legacy_user_coupons", "card_id", r.param("coupon_id"), Json.obj("use_status", 1));
                // order_sn is "RY", the 14-digit stamp and store.hex(2); an order of price 0 or
                // less is written as paid, with pay_time set at once.
                Map<String, Object> o = store.insert("adopt_orders", "rid", Json.obj("user_id", uid, "daotian_id", p.get("daotian_id"), "mianji", fmt(mianji),
                        "price", fmt(price), "payment_id", pay, "order_sn", "RY" + stamp() + store.hex(2), "add_time", String.valueOf(secs()), "status", "1",
                        "paid", price <= 0 ? "1" : "0", "pay_time", price <= 0 ? String.valueOf(secs()) : "", "renyang_type", "1", "from_name", "",
                        "fenxiao_code", r.param("fenxiao_code", ""), "coupon", r.param("coupon", "0"), "xfb", fmt(xfb)));
                // A free order needs no payment step and answers with code 1 instead of 200.
                if (price <= 0) return Reply.app(1, null, "认养成功");
                // log_id carries the new rid, which sign.php reads as its id param to build the
                // payment payload.
                return Reply.app(200, Json.obj("log_id", o.get("rid"), "payment_id", pay), "");
            }
        }));
        // payFor() answers empty text for an unknown rid, so no null check is needed here.
        router.on(APP + "sign.php", r -> payFor(store, store.row("adopt_orders", "rid", r.param("id", "")), r.param("payment_id", "1")));
        router.on(APP + "daotian_renyang.php?act=renyang_pay", r -> {
            Map<String, Object> o = store.row("adopt_orders", "rid", r.param("rid", ""));
            // The user_id param must match the order's owner; the stored payment_id chooses the
            // payload, not a request param.
            return o == null || !s(o, "user_id").equals(r.param("user_id")) ? Resp.text("") : payFor(store, o, s(o, "payment_id"));
        });
        router.on(APP + "daotian_renyang.php?act=renyang_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : orders(store, uid)) {
                Map<String, Object> p = plot(store, o);
                // Only bought orders (renyang_type "1") that are not cancelled are listed; orders
                // made from accepted gifts have renyang_type "2".
                if ("1".equals(o.get("renyang_type")) && !"0".equals(o.get("status")))
                    l.add(Json.obj("rid", o.get("rid"), "daotian_name", p.get("daotian_name"), "daotian_img", p.get("daotian_img"), "mianji", o.get("mianji"),
                            "unit", p.get("daotian_unit"), "price", o.get("price"), "renyang_time", date(o), "pay_status", paid(store, o) ? "1" : "0",
                            "pay_type", o.get("payment_id"), "now_time", (int) (num(s(o, "add_time")) + 1800 - secs())));
            }
            // now_time counts down a 30-minute window from add_time: an order added 600 s ago
            // gives 1200, and it goes negative once the window has passed.
            return ok(l);
        }));
        router.on(APP + "daotian_renyang.php?act=renyang_quxiao", r -> user(store, r, uid -> {
            Map<String, Object> o = store.row("adopt_orders", "rid", r.param("rid", ""));
            // An order of another user or a cancelled one gets the same answer as a missing one.
            if (o == null || !uid.equals(o.get("user_id")) || "0".equals(o.get("status"))) return Reply.app(4041, null, "订单不存在");
            if (paid(store, o)) return Reply.app(4042, null, "已付款的认养不能取消");
            // Status "0" frees the order's mianji, as left() skips cancelled orders.
            store.update("adopt_orders", "rid", s(o, "rid"), Json.obj("status", "0"));
            return Reply.app(200, null, "取消成功");
        }));
        router.on(UC + "renyang", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            // The default status "0" lists every order; "1" or "2" keeps only orders whose state()
            // code matches.
            String want = r.param("status", "0");
            for (Map<String, Object> o : orders(store, uid)) {
                Map<String, Object> p = plot(store, o);
                String st = state(store, o);
                if (want.equals("0") || want.equals(st))
                    l.add(Json.obj("id", o.get("rid"), "daotian_name", p.get("daotian_name"), "img", p.get("daotian_img"), "renyang_price", o.get("price"),
                            "renyang_time", date(o), "renyang_mianji", o.get("mianji") + s(p, "daotian_unit"), "status", st, "qishu", "1",
                            "pay_status", paid(store, o) ? "1" : "0", "pay_time", s(o, "pay_time").isEmpty() ? "0" : o.get("pay_time"), "ry_time", date(o),
                            "daotian", Json.obj("name", p.get("daotian_name"), "img", p.get("daotian_img")),
                            "dikuai", Json.obj("name", p.get("daotian_name"), "price", o.get("price"), "mianji", o.get("mianji"))));
            }
            // renyang_mianji joins the order's mianji and the plot's unit into one string.
            return ok(l);
        }));
        // my plots, diary, videos
        router.on(UC + "my_daotian", r -> user(store, r, uid -> ok(mine(store, uid))));
        // Gives the same list as my_daotian.
        router.on(UC + "express_renyang_list", r -> user(store, r, uid -> ok(mine(store, uid))));
        // Notes and videos are those of plots where the user holds a paid, non-cancelled order
        // with mianji above 0, as mine() picks.
        router.on(UC + "notes", r -> user(store, r, uid -> ok(ofMyPlots(store, uid, "adopt_notes"))));
        router.on(UC + "videos", r -> user(store, r, uid -> ok(ofMyPlots(store, uid, "adopt_videos"))));
        // gifts of plots (red packets)
        router.on(APP + "renyang_give.php?act=send_mobile_code", r -> user(store, r, uid -> {
            String phone = s(store.row("users", "user_id", uid), "mobile_phone");
            // s() gives "" when the user has no mobile_phone, which this answers with 4042.
            if (phone.isEmpty()) return Reply.app(4042, null, "您还没有绑定手机号");
            // The code store.sendSms returns goes back in the response body.
            return Reply.app(200, Json.obj("mobile_code", store.sendSms(phone)), "验证码已发送");
        }));
        router.on(UC + "user_bangding_send_code", r -> user(store, r, uid -> {
            String phone = r.param("mobile", "");
            // The phone must be 1 followed by ten digits, eleven in all.
            if (!phone.matches("1\\d{10}")) return Reply.app(4041, null, "请输入正确的手机号");
            if (store.row("users", "mobile_phone", phone) != null) return Reply.app(4043, null, "该手机号已被绑定");
            return Reply.app(200, Json.obj("mobile_phone", phone, "mobile_code", store.sendSms(phone)), "验证码已发送");
        }));
        router.on(UC + "user_do_bangding", r -> user(store, r, uid -> {
            String phone = r.param("mobile", "");
            if (store.smsCode(phone) == null) return Reply.app(4041, null, "请先获取验证码");
            store.update("users", "user_id", uid, Json.obj("mobile_phone", phone));
            return Reply.app(200, null, "绑定成功");
        }));
        // The receiver is found by mobile; a null mianji param gives the whole order to them.
        router.on(APP + "renyang_give.php?act=renyang_give_do", r -> user(store, r, uid ->
                give(store, uid, r.param("rid", ""), r.param("mianji"), store.row("users", "mobile_phone", r.param("mobile", "")), r.param("beizhu", ""))));
        // A from_id param replaces user_id in the request before user() checks it; the receiver is
        // found by user_name and the whole order is given.
        router.on(UC + "zhuanzeng", r -> user(store, r.param("from_id") == null ? r : with(r, "user_id", r.param("from_id")), uid ->
                give(store, uid, r.param("rid", ""), null, store.row("users", "user_name", r.param("to_name", "")), r.param("beizhu", ""))));
        router.on(APP + "renyang_bonus.php?act=renyang_bonus_list", r -> user(store, r, uid -> ok(gifts(store, uid))));
        router.on(UC + "give_list", r -> user(store, r, uid -> ok(gifts(store, uid))));
        // Accepting and refusing share open(), which differs only in what becomes of the gift's
        // mianji.
        router.on(APP + "renyang_bonus.php?act=renyang_bonus_jieshou", r -> open(store, r, true));
        router.on(APP + "renyang_bonus.php?act=renyang_bonus_jujue", r -> open(store, r, false));
        // grain deliveries
        router.on(UC + "daotian_do_shenqing", r -> user(store, r, uid -> apply(store, r, uid, true)));
        router.on(APP + "peisongshenqing.php?act=shenqingpeisong", r -> user(store, r, uid -> apply(store, r, uid, false)));
        router.on(UC + "express_log", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : store.where("adopt_express", "user_id", uid)) {
                // A rid param keeps only that order's applications; without one all of the user's
                // are listed.
                if (r.param("rid") != null && !r.param("rid").equals(e.get("rid"))) continue;
                Map<String, Object> m = express(store, e);
                // Each packing count becomes an int field, with "bz_" before the packing key; a
                // key the application lacks gives 0.
                for (String b : new String[]{"01", "02", "jp_01", "jp_02"}) m.put("bz_" + b, (int) num(s((Map<String, Object>) e.get("packing"), b)));
                m.put("status", (int) num(s(e, "status")));
                l.add(m);
            }
            return ok(l);
        }));
        router.on(UC + "express_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : store.where("adopt_express", "user_id", uid)) {
                Map<String, Object> m = express(store, e);
                // This screen reads daotian_name as an object with a name field, not as a string.
                m.put("daotian_name", Json.obj("name", m.get("daotian_name")));
                l.add(m);
            }
            return ok(l);
        }));
        // One handler serves both peisong_sq_list and shenqing.
        Router.Handler applications = r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : store.where("adopt_express", "user_id", uid)) l.add(express(store, e));
            return ok(l);
        });
        router.on(UC + "peisong_sq_list", applications);
        router.on(UC + "shenqing", applications);
        router.on(UC + "shenqing_info", r -> user(store, r, uid -> {
            Map<String, Object> e = store.row("adopt_express", "express_id", r.param("id", ""));
            if (e == null || !uid.equals(e.get("user_id"))) return Reply.app(4041, null, "申请不存在");
            Map<String, Object> m = express(store, e);
            // The detail screen reads three nested sections: the application, the plot and amount,
            // and the review state.
            return ok(Json.obj("shenqing", Json.obj("user_name", s(store.row("users", "user_id", uid), "user_name"), "add_time", m.get("add_time")),
                    "renyang", Json.obj("name", m.get("daotian_name"), "shenqing_num", e.get("zhongliang")),
                    "shenhe", Json.obj("admin_name", m.get("admin_user"), "status", e.get("ps_status"), "status_content", m.get("status_content"), "beizhu", e.get("description"))));
        }));
        router.on(UC + "express_status", r -> user(store, r, uid -> {
            List<Object> notSent = new ArrayList<>(), sent = new ArrayList<>();
            // Only applications with status "1" are split, by whether an express_sn has been set;
            // other statuses are left out.
            for (Map<String, Object> e : store.where("adopt_express", "user_id", uid))
                if ("1".equals(e.get("status")) && (r.param("rid") == null || r.param("rid").equals(e.get("rid"))))
                    (s(e, "express_sn").isEmpty() ? notSent : sent).add(express(store, e));
            return ok(Json.obj("express_notsend", notSent, "express_waitget", sent));
        }));
        router.on(UC + "express_change_status", r -> user(store, r, uid -> {
            Map<String, Object> e = store.row("adopt_express", "express_id", r.param("express_id", ""));
            // An application can only be set to status "2" once it has an express_sn, and only by
            // its own user.
            if (e == null || !uid.equals(e.get("user_id")) || s(e, "express_sn").isEmpty()) return Reply.app(4041, null, "配送单未发货");
            store.update("adopt_express", "express_id", s(e, "express_id"), Json.obj("status", "2"));
            return Reply.app(200, null, "success");
        }));
        router.on(UC + "kuaidi100", r -> {
            Map<String, Object> e = store.row("adopt_express", "express_sn", r.param("express_sn", ""));
            if (e == null) return Reply.app(4041, null, "暂无物流信息");
            // The URL is built from the application's express_name and express_sn.
            return Reply.app(200, Json.obj("url", "http://203.0.113.10/app_mobile/express.php?express_name=" + e.get("express_name") + "&express_sn=" + e.get("express_sn")), "");
        });
    }

    // ---- helpers
    private static String s(Map<String, Object> m, String k) { return m == null || m.get(k) == null ? "" : m.get(k).toString(); }

    /**
     * Spaces are trimmed; null (a NullPointerException) or text that isn't a number gives 0.
     */
    private static double num(String v) { try { return Double.parseDouble(v.trim()); } catch (RuntimeException e) { return 0; } }

    /**
     * Rounds to two places and drops trailing zeros: 2.50 gives "2.5", 3.0 gives "3", and
     * toPlainString keeps 10.0 as "10", not "1E+1".
     */
    private static String fmt(double v) { return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString(); }

    /**
     * Epoch seconds, the form add_time and pay_time of orders are kept in.
     */
    private static long secs() { return System.currentTimeMillis() / 1000; }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /**
     * The first ten characters of now(), the yyyy-MM-dd part.
     */
    private static String today() { return now().substring(0, 10); }

    /**
     * Fourteen digits, used inside order_sn values.
     */
    private static String stamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")); }

    /**
     * Renders add_time seconds in the system time zone; a missing add_time is 0 and so gives the
     * start of the epoch.
     */
    private static String date(Map<String, Object> o) {
        return java.time.Instant.ofEpochSecond((long) num(s(o, "add_time"))).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Resp ok(Object data) { return Reply.app(200, data, ""); }

    /**
     * A missing user_id or one not in users answers 4040 without running the body.
     */
    private static Resp user(Store store, Req r, Call c) throws Exception {
        String uid = r.param("user_id");
        return uid == null || store.row("users", "user_id", uid) == null ? Reply.app(4040, null, "请先登录") : c.run(uid);
    }

    /**
     * Puts the value into the request's own params and returns the same request, so later reads of
     * that key see it.
     */
    private static Req with(Req r, String k, String v) { r.params.put(k, List.of(v)); return r; }

    private static String catName(Store store, String id) {
        // Only third-level entries, under two levels of "find" lists, are matched by cat_id; no
        // match gives "".
        for (Map<String, Object> top : store.rows("adopt_categories"))
            for (Object mid : (List<?>) top.get("find"))
                for (Object leaf : (List<?>) ((Map<?, ?>) mid).get("find"))
                    if (id.equals(((Map<?, ?>) leaf).get("cat_id"))) return String.valueOf(((Map<?, ?>) leaf).get("cat_name"));
        return "";
    }

    /** Plots (of a key's value, all when null) with what is left of them to adopt. */
    static List<Map<String, Object>> plots(Store store, String key, String value) {
        // A null value also makes the key null, which the method's doc comment has as every plot.
        List<Map<String, Object>> l = store.where("adopt_daotian", value == null ? null : key, value);
        for (Map<String, Object> p : l) {
            // The same formatted remainder is put under both daotian_shengyu and daotian_stock.
            String left = fmt(left(store, p));
            p.put("daotian_shengyu", left);
            p.put("daotian_stock", left);
        }
        return l;
    }

    /** The plot's area less what adoption orders (not cancelled) and unopened gifts hold. */
    private static double left(Store store, Map<String, Object> p) {
        // With daotian_mianji 10, orders of 3 (status "1") and 2 (status "0") and an unopened gift
        // of 1, used is 4 and 6 is left.
        double used = 0;
        for (Map<String, Object> o : store.where("adopt_orders", "daotian_id", s(p, "daotian_id"))) if (!"0".equals(o.get("status"))) used += num(s(o, "mianji"));
        // Gift status "1" is unopened; an accepted gift ("2") is counted through the order it
        // creates, and a refused one ("3") through the giver's order it goes back to.
        for (Map<String, Object> g : store.where("adopt_gifts", "daotian_id", s(p, "daotian_id"))) if ("1".equals(s(g, "status"))) used += num(s(g, "mianji"));
        return num(s(p, "daotian_mianji")) - used;
    }

    /**
     * A null order gives an empty rid, for which the store row is looked up like any other.
     */
    private static Map<String, Object> plot(Store store, Map<String, Object> o) { return store.row("adopt_daotian", "daotian_id", s(o, "daotian_id")); }

    /**
     * Every order of the user, cancelled ones included; callers filter by status.
     */
    private static List<Map<String, Object>> orders(Store store, String uid) { return store.where("adopt_orders", "user_id", uid); }

    /** Gifts and free orders are paid; others once a test marked their order_sn paid. */
    private static boolean paid(Store store, Map<String, Object> o) { return "1".equals(o.get("paid")) || store.isPaid(s(o, "order_sn")); }

    /** AdoptDetailActivity's codes: 0 cancelled, 1 waiting for payment, 2 adopted. */
    private static String state(Store store, Map<String, Object> o) { return "0".equals(o.get("status")) ? "0" : paid(store, o) ? "2" : "1"; }

    /** The SDK payload of an unpaid order: an Alipay order string (1), WeChat unified-order XML (2) or a UnionPay TN (5). */
    private static Resp payFor(Store store, Map<String, Object> o, String pay) {
        // Missing, cancelled and already paid orders all answer empty text.
        if (o == null || "0".equals(o.get("status")) || paid(store, o)) return Resp.text("");
        // Locale.ROOT keeps a decimal point whatever the server locale: price 12.5 gives "12.50".
        String sn = s(o, "order_sn"), amount = String.format(java.util.Locale.ROOT, "%.2f", num(s(o, "price")));
        return Resp.text(LegacyMallApi.payload(pay, sn, amount, "认养" + s(plot(store, o), "daotian_name")));
    }

    /** The user's adopted plots (paid, not cancelled, with area left) and the grain each has left to deliver. */
    private static List<Object> mine(Store store, String uid) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> o : orders(store, uid)) {
            Map<String, Object> p = plot(store, o);
            // An order whose whole mianji has been given away drops out, as do unpaid and
            // cancelled ones.
            if (!paid(store, o) || "0".equals(o.get("status")) || num(s(o, "mianji")) <= 0) continue;
            l.add(Json.obj("rid", o.get("rid"), "daotian_id", p.get("daotian_id"), "daotian_name", p.get("daotian_name"), "daotian_img", p.get("daotian_img"),
                    "price", o.get("price"), "renyang_type", o.get("renyang_type"), "from_name", o.get("from_name"), "mianji", o.get("mianji"),
                    "unit", p.get("daotian_unit"), "chanliang", p.get("daotian_yields"), "liangshi", fmt(grain(store, o)), "renyang_time", date(o),
                    "admin_user_name", p.get("admin_user_name"), "admin_user_phone", p.get("admin_user_phone"), "shipping", p.get("daotian_shipping"),
                    "shipping_default", p.get("shipping_default"), "give_min_number", p.get("give_min_number"), "end_day", p.get("end_day"), "packing", p.get("packing")));
        }
        return l;
    }

    /** Area times yield, less the grain of the order's delivery applications. */
    private static double grain(Store store, Map<String, Object> o) {
        // mianji 2 with daotian_yields 150 gives 300; applications of 120 and 50 leave 130.
        double g = num(s(o, "mianji")) * num(s(plot(store, o), "daotian_yields"));
        // Every application of the order is subtracted, whatever its status or review state.
        for (Map<String, Object> e : store.where("adopt_express", "rid", s(o, "rid"))) g -= num(s(e, "zhongliang"));
        return g;
    }

    private static List<Map<String, Object>> ofMyPlots(Store store, String uid, String table) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        // The plot ids come from mine(), so only paid, non-cancelled orders with mianji above 0
        // count.
        for (Object o : mine(store, uid)) ids.add(((Map<?, ?>) o).get("daotian_id"));
        for (Map<String, Object> n : store.rows(table))
            if (ids.contains(n.get("daotian_id"))) { n.put("daotian_name", s(store.row("adopt_daotian", "daotian_id", s(n, "daotian_id")), "daotian_name")); l.add(n); }
        return l;
    }

    /** Gives area of one of the user's paid plots to another user (all of it when mianji is null): an unopened red packet. */
    private static Resp give(Store store, String uid, String rid, String mianji, Map<String, Object> to, String words) {
        synchronized (store) {
            Map<String, Object> o = store.row("adopt_orders", "rid", rid), p = plot(store, o);
            // The order must be the giver's own, paid and not cancelled.
            if (o == null || !uid.equals(o.get("user_id")) || !paid(store, o) || "0".equals(o.get("status"))) return Reply.app(4041, null, "认养记录不存在");
            // The receiver must exist and must not be the giver.
            if (to == null || uid.equals(to.get("user_id"))) return Reply.app(4043, null, "受赠人不存在");
            double m = mianji == null ? num(s(o, "mianji")) : num(mianji), have = num(s(o, "mianji"));
            // && binds tighter than ||, so a gift below give_min_number is refused only when it is
            // not the whole order: with 5 held and a minimum of 2, 1 fails and 5 passes; with 1.5
            // held, 1.5 passes.
            if (m <= 0 || m > have || m < num(s(p, "give_min_number")) && m < have) return Reply.app(4044, null, "转赠面积不正确");
            // The giver's order loses the mianji at once; the unopened gift row then holds it in
            // left().
            store.update("adopt_orders", "rid", rid, Json.obj("mianji", fmt(have - m)));
            store.insert("adopt_gifts", "id", Json.obj("rid", rid, "daotian_id", o.get("daotian_id"), "mianji", fmt(m), "from_uid", uid,
                    "from_name", s(store.row("users", "user_id", uid), "user_name"), "to_uid", to.get("user_id"), "to_name", to.get("user_name"),
                    "beizhu", words, "give_time", now(), "status", "1"));
            return Reply.app(200, null, "转赠成功");
        }
    }

    private static List<Object> gifts(Store store, String uid) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("adopt_gifts")) {
            // Gifts the user sent and gifts the user received are both listed.
            if (!uid.equals(g.get("from_uid")) && !uid.equals(g.get("to_uid"))) continue;
            Map<String, Object> p = store.row("adopt_daotian", "daotian_id", s(g, "daotian_id"));
            g.put("daotian_name", p.get("daotian_name"));
            g.put("daotian_price", p.get("daotian_price"));
            // status goes out as a number: 1 unopened, 2 accepted, 3 refused.
            g.put("status", (int) num(s(g, "status")));
            l.add(g);
        }
        return l;
    }

    /** Accepting a red packet moves its area into the receiver's plots; refusing gives it back to the giver. */
    private static Resp open(Store store, Req r, boolean accept) throws Exception {
        return user(store, r, uid -> {
            synchronized (store) {
                Map<String, Object> g = store.row("adopt_gifts", "id", r.param("bonus_id", ""));
                // Only the receiver can open a gift, and only while it is unopened.
                if (g == null || !uid.equals(g.get("to_uid")) || !"1".equals(s(g, "status"))) return Reply.app(4041, null, "红包不存在或已拆开");
                store.update("adopt_gifts", "id", s(g, "id"), Json.obj("status", accept ? "2" : "3"));
                // Accepting adds a paid, free order of renyang_type "2" with the gift's mianji and
                // giver's name and an empty order_sn.
                if (accept) store.insert("adopt_orders", "rid", Json.obj("user_id", uid, "daotian_id", g.get("daotian_id"), "mianji", g.get("mianji"), "price", "0",
                        "payment_id", "0", "order_sn", "", "add_time", String.valueOf(secs()), "pay_time", String.valueOf(secs()), "status", "1", "paid", "1",
                        "renyang_type", "2", "from_name", g.get("from_name")));
                else {
                    // Refusing adds the gift's mianji back to the order it was taken from.
                    Map<String, Object> o = store.row("adopt_orders", "rid", s(g, "rid"));
                    store.update("adopt_orders", "rid", s(g, "rid"), Json.obj("mianji", fmt(num(s(o, "mianji")) + num(s(g, "mianji")))));
                }
                return Reply.app(200, null, accept ? "已接收" : "已拒绝");
            }
        });
    }

    /** A delivery application of grain from one of the user's plots; with packing (the app's form) it goes to an address. */
    private static Resp apply(Store store, Req r, String uid, boolean packed) {
        synchronized (store) {
            Map<String, Object> o = store.row("adopt_orders", "rid", r.param("rid", "")), p = plot(store, o);
            // The order must be the user's own and paid.
            if (o == null || !uid.equals(o.get("user_id")) || !paid(store, o)) return Reply.app(4041, null, "认养记录不存在");
            Map<String, Object> a = packed ? store.row("addresses", "address_id", r.param("address_id", "")) : null;
            // With packing, the address must exist and belong to the user.
            if (packed && (a == null || !uid.equals(a.get("user_id")))) return Reply.app(4042, null, "请选择收货地址");
            double w = num(r.param("shenqing_num", "0")), fee = 0;
            // The 1e-9 margin lets a request for exactly the grain left pass when floating-point
            // sums make the remainder a hair smaller.
            if (w <= 0 || w > grain(store, o) + 1e-9) return Reply.app(4043, null, "申请配送量不正确");
            Map<String, Object> packing = Json.obj();
            // Each packing kind of the plot is read from a packing[id] param; counts of 0 or less
            // are skipped.
            if (packed) for (Object k : (List<?>) p.get("packing")) {
                Map<?, ?> b = (Map<?, ?>) k;
                String n = r.param("packing[" + b.get("packing_id") + "]", "0");
                // Two of a kind with fee 5 and one with fee 8 give a fee of 18.
                if (num(n) > 0) { packing.put(String.valueOf(b.get("packing_id")), n); fee += num(n) * num(String.valueOf(b.get("packing_fee"))); }
            }
            String pay = r.param("payment_id", "1"), sn = "PS" + stamp() + store.hex(2);
            // Without packing, a is null and s() fills the address fields with "".
            store.insert("adopt_express", "express_id", Json.obj("user_id", uid, "rid", o.get("rid"), "daotian_id", o.get("daotian_id"), "address_id", s(a, "address_id"),
                    "consignee", s(a, "consignee"), "mobile", s(a, "mobile"), "address", s(a, "province") + s(a, "city") + s(a, "district") + s(a, "address"),
                    "description", r.param("description", ""), "zhongliang", fmt(w), "packing", packing, "bz_fee", fmt(fee), "payment_id", pay, "order_sn", sn,
                    "add_time", now(), "status", "1", "ps_status", "0", "express_name", "", "express_sn", "", "express_time", ""));
            // Without packing fees no payment is needed.
            if (fee <= 0) return Reply.app(200, null, "申请成功");
            // The response code is the payment id as a number and msg holds the payload:
            // payment_id "2" gives code 2.
            return Reply.app((int) num(pay), null, LegacyMallApi.payload(pay, sn, String.format(java.util.Locale.ROOT, "%.2f", fee), "粮食配送"));
        }
    }

    /** A delivery application as the record screens read it. */
    private static Map<String, Object> express(Store store, Map<String, Object> e) {
        // A copy, so removing packing and adding fields leave the stored row as it was.
        Map<String, Object> m = new java.util.LinkedHashMap<>(e);
        Map<String, Object> p = store.row("adopt_daotian", "daotian_id", s(e, "daotian_id")), o = store.row("adopt_orders", "rid", s(e, "rid"));
        m.remove("packing");
        m.put("id", e.get("express_id"));
        m.put("daotian_name", s(p, "daotian_name"));
        m.put("shenqing_num", e.get("zhongliang"));
        m.put("renyang_mianji", s(o, "mianji"));
        m.put("admin_user", s(p, "admin_user_name"));
        m.put("status_time", e.get("add_time"));
        // ps_status "0" gives the not-yet-reviewed text; any other value gives the reviewed one.
        m.put("status_content", "0".equals(e.get("ps_status")) ? "待审核" : "已审核");
        // Applications without a fee count as paid; others once the Store reports their order_sn
        // paid.
        m.put("pay_status", num(s(e, "bz_fee")) <= 0 || store.isPaid(s(e, "order_sn")) ? "1" : "0");
        m.put("is_baogao", "0");
        return m;
    }
}
