// Stand-in server, area "wallet": the user's coupons and red packets, exchanging a coupon for a red
// packet, promoters (apply, figures, withdrawals), super members and red packet sets (buying stays unpaid until a test
// marks the order paid), and paying a shop by its code.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {
    private WalletApi() { }

    private static final String PACKETS = "home_vip_redpackets", TAKEN = "community_redpackets", ORDERS = "wallet_orders";

    static void register(Router router, Store store) {
        // coupons: usable (unused, not past end_time) and the rest
        router.on("/coupon_api/coupon_user_list.php", r -> user(store, r, uid -> {
            List<Object> coupons = new ArrayList<>(), packets = new ArrayList<>();
            for (Map<String, Object> c : store.where("wallet_coupons", "user_id", uid)) if (usable(c)) coupons.add(coupon(c));
            if (!"2".equals(r.param("type"))) return Reply.php(true, "", coupons);
            for (Map<String, Object> p : packets(store, uid)) if (usable(p)) packets.add(packet(p));
            return Reply.php(true, "", Json.obj("coupon_list", coupons, "redpacket_list", packets));
        }));
        router.on("/coupon_api/coupon_user_list_expire.php", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("wallet_coupons", "user_id", uid)) if (!usable(c)) l.add(coupon(c));
            return Reply.php(true, "", l);
        }));
        // the card screen: status 1 usable, 2 the rest, grouped by coupon type
        router.on("/coupon_api/coupon_user_list_new.php", r -> user(store, r, uid -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : store.where("wallet_coupons", "user_id", uid)) {
                if (usable(c) != "1".equals(r.param("status", "1"))) continue;
                Map<String, Object> g = groups.computeIfAbsent(s(c.get("type_str")), k -> Json.obj("type_name", k, "count", 0, "list", new ArrayList<>()));
                g.put("count", (Integer) g.get("count") + 1);
                ((List<Object>) g.get("list")).add(Json.obj("id", c.get("id"), "type", c.get("kind"), "expire_type", soon(c), "coupon_title", c.get("title"),
                        "coupon_price", "3".equals(c.get("type")) ? c.get("discount") + "折" : c.get("money"), "coupon_describe", c.get("coupon_tip"),
                        "satisfy_describe", c.get("ava_str"), "add_time", dots(c.get("start_time")), "end_time", dots(c.get("end_time")),
                        "supplier_id", c.get("supplier_id"), "goods_id", c.get("goods_id")));
            }
            return Reply.php(true, "", new ArrayList<>(groups.values()));
        }));
        router.on("/coupon_api/coupon_redpacket_list.php", r -> user(store, r, uid -> {
            Map<String, Object> c = exchangeable(store, uid, r.param("coupon_id", ""));
            if (c == null) return Reply.php(false, "该券不可兑换红包", "");
            Map<String, Object> e = store.row("wallet_exchanges", "id", s(c.get("exchange_id")));
            return Reply.php(true, "", List.of(Json.obj("id", e.get("id"), "num", e.get("num"), "money", e.get("money"), "ava", "1", "ava_str", e.get("ava_str"),
                    "title", e.get("title"), "time_str", "有效期" + e.get("days") + "天")));
        }));
        router.on("/coupon_api/coupon_redpacket_replace.php", r -> user(store, r, uid -> {
            synchronized (store) {
                Map<String, Object> c = exchangeable(store, uid, r.param("coupon_id", ""));
                if (c == null) return Reply.php(false, "该券不可兑换红包", "");
                Map<String, Object> e = store.row("wallet_exchanges", "id", s(c.get("exchange_id")));
                store.update("wallet_coupons", "id", s(c.get("id")), Json.obj("status", "2"));
                give(store, uid, e.get("money"), e.get("title"), "", "0", Long.parseLong(s(e.get("days"))));
            }
            return Reply.php(true, "兑换成功", "");
        }));
        // red packets
        router.on("/userpacket_api.php?act=my_redpacket", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : packets(store, uid)) if (usable(p)) l.add(packet(p));
            return Reply.php(true, "", Json.obj("list", l));
        }));
        router.on("/coupon_api/redpacket_user_list_expire.php", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : packets(store, uid))
                if (!usable(p)) l.add(Json.obj("title", p.get("title"), "money", p.get("money"), "ava_str", p.get("ava_str"), "time_str", p.get("time_str"),
                        "is_vip_packet", p.get("is_vip"), "expire_type", "0".equals(p.get("is_used")) ? "2" : "1"));
            return Reply.php(true, "", l);
        }));
        router.on("/redpacket_api.php?act=redpacket_used_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : usableAt(store, uid, r.param("supplier_id", "")))
                l.add(Json.obj("id", p.get("id"), "type", "1".equals(p.get("is_vip")) ? "1" : p.get("supplier_id").equals("") ? "0" : "2", "money", p.get("money"), "end_time", p.get("end_time")));
            return Reply.php(true, "", Json.obj("enable_used", l.isEmpty() ? 0 : 1, "list", l));
        }));
        router.on("/redpacket_api.php?act=redpacket_list_index", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : packets(store, uid)) if (usable(p) && "1".equals(p.get("is_vip"))) l.add(Json.obj("money", p.get("money"), "end_time", p.get("end_time")));
            return Reply.php(true, "", Json.obj("is_used", vip(store.row("users", "user_id", uid)) ? 1 : 0, "list", l));
        }));

        // promoters
        for (String path : new String[]{"/api.php", "/zhouzl.php"}) {
            router.on(path + "?act=promoAgreement", r -> {
                Map<String, Object> u = store.row("users", "user_id", s(store.user(r)));
                return Reply.status(true, "", Json.obj("agreement", store.conf("wallet_promo_agreement"), "promo_code", u == null ? "" : get(u, "bound_promo", "")));
            });
            router.on(path + "?act=applyPromoters", r -> {
                String uid = store.user(r), code = r.param("promo_code", "");
                if (uid == null) return Reply.status(false, "请先登录", "");
                synchronized (store) {
                    Map<String, Object> u = store.row("users", "user_id", uid), owner = store.row("users", "promo_code", code);
                    if ("1".equals(u.get("is_promotor"))) return Reply.status(false, "您已经是推广员", Json.obj("promo_code", u.get("promo_code")));
                    if (!code.equals(store.conf("wallet_platform_promo_code")) && (owner == null || owner.get("user_id").equals(uid)))
                        return Reply.status(false, "推荐码不存在", Json.obj("promo_code", ""));
                    store.update("users", "user_id", uid, Json.obj("is_promotor", "1", "promo_parent", code, "promotion_level", get(u, "promotion_level", "1")));
                    return Reply.status(true, "申请成功", Json.obj("promo_code", u.get("promo_code")));
                }
            });
        }
        router.on("/api_promote.php?act=promotion_center", r -> {
            Map<String, Object> u = store.row("users", "user_id", s(store.user(r)));
            if (u == null || !"1".equals(u.get("is_promotor"))) return Reply.status(false, "您还不是推广员", null);
            String uid = s(u.get("user_id")), level = get(u, "promotion_level", "1");
            BigDecimal all = BigDecimal.ZERO, open = BigDecimal.ZERO, min = num(store.conf("wallet_min_withdrawal"));
            List<Object> logs = new ArrayList<>();
            for (Map<String, Object> l : store.where("wallet_promo_logs", "user_id", uid)) {
                all = all.add(num(l.get("promo_money")));
                if (s(l.get("withdrawal_id")).isEmpty()) open = open.add(num(l.get("promo_money")));
                logs.add(0, Json.obj("log_id", l.get("log_id"), "order_amout", l.get("order_amout"), "promo_money", l.get("promo_money"), "add_time", l.get("add_time")));
            }
            int children = store.where("users", "promo_parent", s(u.get("promo_code"))).size() + store.where("users", "bound_promo", s(u.get("promo_code"))).size();
            boolean can = open.compareTo(min) >= 0;
            return Reply.status(true, "", Json.obj("apply_withdrawals", can ? "1" : "0", "apply_withdrawals_str", can ? "" : "满" + min + "元可提现",
                    "description", ((Map<?, ?>) store.conf("wallet_promo_levels")).get(level), "min_withdrawal_money", min.toPlainString(), "leavel", level,
                    "back_img", "images/promoter-back.png", "flag_img", "images/promoter-level" + level + ".png", "not_sum_promo_money", m(open),
                    "all_sum_promo_money", m(all), "sum_promo_num", String.valueOf(logs.size()), "sum_promo_children", String.valueOf(children),
                    "promo_code", u.get("promo_code"), "subsidies_list", logs));
        });
        // type 0: under the minimum, 1: no payout account yet (msg: the page that binds one), 2: applied
        router.on("/api_promote.php?act=apply_withdrawals", r -> {
            String uid = store.user(r);
            if (uid == null) return Reply.status(false, "请先登录", "");
            synchronized (store) {
                BigDecimal open = BigDecimal.ZERO;
                List<Map<String, Object>> logs = new ArrayList<>();
                for (Map<String, Object> l : store.where("wallet_promo_logs", "user_id", uid))
                    if (s(l.get("withdrawal_id")).isEmpty()) { logs.add(l); open = open.add(num(l.get("promo_money"))); }
                if (open.compareTo(num(store.conf("wallet_min_withdrawal"))) < 0) return Reply.status(true, "", Json.obj("type", "0", "msg", "提现金额不可小于一元"));
                if (store.row("wallet_withdraw_accounts", "user_id", uid) == null)
                    return Reply.status(true, "", Json.obj("type", "1", "msg", "https://www.promoshop.example/bind_account.php?user_id=" + uid));
                String first = s(logs.get(0).get("add_time")), last = s(logs.get(logs.size() - 1).get("add_time"));
                Map<String, Object> w = store.insert("wallet_withdrawals", "id", Json.obj("user_id", uid, "money", m(open), "is_withdrawal", "0",
                        "is_withdrawal_msg", "审核中", "add_time", now(), "start_time", first.substring(0, 10), "end_time", last.substring(0, 10)));
                for (Map<String, Object> l : logs) store.update("wallet_promo_logs", "log_id", s(l.get("log_id")), Json.obj("withdrawal_id", w.get("id")));
                return Reply.status(true, "", Json.obj("type", "2", "msg", "已申请提现"));
            }
        });
        router.on("/api_promote.php?act=withdrawals_log", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> w : store.where("wallet_withdrawals", "user_id", uid)) {
                List<Object> promo = new ArrayList<>();
                for (Map<String, Object> p : store.where("wallet_promo_logs", "withdrawal_id", s(w.get("id"))))
                    promo.add(Json.obj("type", "1", "type_str", "消费" + p.get("order_amout") + "元的推广奖励", "log_id", p.get("log_id"),
                            "order_amout", p.get("order_amout"), "promo_money", p.get("promo_money"), "add_time", p.get("add_time")));
                w.put("promo_list", promo);
                l.add(0, w);
            }
            return Reply.php(true, "", page(l, r.param("page", "1"), 10));
        }));

        // super members
        router.on("/vip_api/index.php?act=vip_config", r -> Reply.php(true, "", store.conf("wallet_vip_config")));
        router.on("/vip_api/index.php?act=vip_red_packet_list", r -> user(store, r, uid -> {
            String type = vip(store.row("users", "user_id", uid)) ? "2" : "1";
            return Reply.php(true, "", store.where("wallet_vip_packages", "vip_type", type));
        }));
        router.on("/vip_api/index.php?act=vip_user_packet_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            int unused = 0;
            for (Map<String, Object> p : packets(store, uid)) {
                if (!"1".equals(p.get("is_vip"))) continue;
                if (usable(p)) unused++;
                l.add(Json.obj("money", p.get("money"), "ava_str", p.get("ava_str"), "status", usable(p) ? "0" : "0".equals(p.get("is_used")) ? "2" : "1", "end_time", p.get("end_time")));
            }
            return Reply.php(true, "", Json.obj("unused_num", String.valueOf(unused), "count", String.valueOf(l.size()), "info", l));
        }));
        router.on("/vip_api/index.php?act=vip_pay_log", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : store.where(ORDERS, "user_id", uid)) {
                Map<String, Object> p = store.row("wallet_vip_packages", "id", s(o.get("ref")));
                if (!"vip".equals(o.get("kind")) || !p.get("vip_type").equals(r.param("type", "1"))) continue;
                boolean paid = "paid".equals(o.get("state"));
                l.add(0, Json.obj("title", p.get("title"), "time_str", o.get("add_time"), "packet_info", details(p.get("details"), "money"), "price", o.get("money"),
                        "status", paid ? "1" : "0", "status_str", paid ? "已支付" : "待支付"));
            }
            return Reply.php(true, "", Json.obj("count", l.size(), "info", page(l, r.param("page", "1"), Integer.parseInt(r.param("size", "20")))));
        }));
        router.on("/vip_api/pay.php", r -> user(store, r, uid -> {
            Map<String, Object> p = store.row("wallet_vip_packages", "id", r.param("redpacket_id", ""));
            if (p == null) return Reply.php(false, "请选择会员套餐", "");
            if ("2".equals(p.get("vip_type")) != vip(store.row("users", "user_id", uid))) return Reply.php(false, "该套餐不可购买", "");
            return pay(order(store, uid, "vip", p.get("id"), p.get("price")), r.param("payway", ""));
        }));
        router.on("/api_promote.php?act=redpacket_show", r -> Reply.php(true, "", store.conf("wallet_articles")));
        router.on("/api_promote.php?act=redpacket_show_new", r -> {
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) store.conf("wallet_articles"));
            info.putAll((Map<String, Object>) store.conf("wallet_member_levels"));
            info.put("all_redpacket", store.rows("wallet_redpacket_sets"));
            return Reply.php(true, "", info);
        });
        router.on("/api_promote.php?act=redpacket_buy", r -> user(store, r, uid -> {
            Map<String, Object> set = store.row("wallet_redpacket_sets", "hid", r.param("hid", ""));
            if (set == null || num(set.get("money")).compareTo(num(r.param("money", "0"))) != 0) return Reply.php(false, "礼包不存在", "");
            return Reply.php(true, "", order(store, uid, "set", set.get("hid"), set.get("money")).get("order_sn"));
        }));
        router.on("/api_promote.php?act=payDo_new", r -> payOrder(store, r, "1".equals(r.param("pay_id")) ? "trade.appPreOrder" : "2".equals(r.param("pay_id")) ? "97" : "94"));
        router.on("/union_pay/redpacket_pay.php", r -> payOrder(store, r, "94"));
        router.on("/union_pay/wholePeopleRedpackPay.php", r -> payOrder(store, r, "94"));

        // paying a shop by its code: the shop's offer, the user's packets for it, the order and the reward packet
        router.on("/jiemouth.php?act=sweepYard", r -> {
            Map<String, Object> shop = store.row("shops", "supplier_id", r.param("supplier_id", "")), sw = store.row("wallet_sweep_shops", "supplier_id", r.param("supplier_id", ""));
            if (shop == null || sw == null) return Reply.php(false, "该商家暂未开通扫码付款", "");
            String uid = store.user(r);
            return Reply.php(true, "", Json.obj("supplier_id", shop.get("supplier_id"), "supplier_name", shop.get("supplier_name"), "logo", shop.get("logo"),
                    "is_redpacket", uid != null && !usableAt(store, uid, s(shop.get("supplier_id"))).isEmpty() ? "1" : "0",
                    "youhui", sw.get("youhui"), "youhui_type", sw.get("youhui_type"), "manjian_arr", sw.get("manjian")));
        });
        router.on("/jiemouth.php?act=xianxia_pay_new", r -> user(store, r, uid -> {
            Map<String, Object> sw = store.row("wallet_sweep_shops", "supplier_id", r.param("supplier_id", ""));
            BigDecimal typed;
            try { typed = new BigDecimal(r.param("yingfu_money", "")); } catch (NumberFormatException e) { return Reply.php(false, "请您输入付款金额", ""); }
            if (sw == null) return Reply.php(false, "该商家暂未开通扫码付款", "");
            BigDecimal due = typed;
            if ("2".equals(sw.get("youhui_type"))) due = typed.multiply(num(sw.get("youhui")).divide(BigDecimal.TEN, 3, RoundingMode.HALF_UP));
            if ("1".equals(sw.get("youhui_type")))
                for (Object t : (List<?>) sw.get("manjian")) if (typed.compareTo(num(((Map<?, ?>) t).get("man"))) >= 0) due = typed.subtract(num(((Map<?, ?>) t).get("jian")));
            String packetId = r.param("redpacket_id", "");
            if (!packetId.isEmpty()) {
                Map<String, Object> p = null;
                for (Map<String, Object> x : usableAt(store, uid, r.param("supplier_id"))) if (x.get("id").equals(packetId)) p = x;
                if (p == null) return Reply.php(false, "红包不可用", "");
                if (due.subtract(num(p.get("money"))).signum() <= 0) return Reply.php(false, "付款金额不能小于使用红包金额", "");
                due = due.subtract(num(p.get("money")));
            }
            Map<String, Object> o = order(store, uid, "sweep", r.param("supplier_id"), m(due));
            store.update(ORDERS, "order_sn", s(o.get("order_sn")), Json.obj("yingfu_money", m(typed), "redpacket_id", packetId, "supplier_name", r.param("supplier_name", "")));
            return Reply.php(true, "", Json.obj("id", o.get("id"), "order_sn", o.get("order_sn"), "order_amount", m(due), "pay_log", Json.write(wx(o))));
        }));
        router.on("/jiemouth.php?act=getRedpacket", r -> user(store, r, uid -> {
            synchronized (store) {
                settle(store, uid);
                Map<String, Object> o = store.row(ORDERS, "id", r.param("id", ""));
                if (o == null || !uid.equals(o.get("user_id")) || !"sweep".equals(o.get("kind"))) return Reply.php(false, "订单不存在", "");
                if (!"paid".equals(o.get("state"))) return Reply.php(false, "订单未支付", "");
                if ("1".equals(o.get("rewarded"))) return Reply.php(false, "红包已领取", "");
                String money = s(store.row("wallet_sweep_shops", "supplier_id", s(o.get("ref"))).get("reward_money"));
                if (num(money).signum() <= 0) return Reply.php(true, "该商家暂无奖励红包", Json.obj("type", "0", "jiangli_money", "0"));
                store.update(ORDERS, "id", s(o.get("id")), Json.obj("rewarded", "1"));
                give(store, uid, money, "奖励红包", s(o.get("ref")), "0", 30);
                return Reply.php(true, "领取成功", Json.obj("type", "1", "jiangli_money", money));
            }
        }));
    }

    /** Runs the handler for the caller's user id, after applying the orders a test has marked paid; else not logged in. */
    private static Resp user(Store store, Req r, java.util.function.Function<String, Resp> h) {
        String uid = store.user(r);
        if (uid == null) return Reply.php(false, "请先登录", "");
        settle(store, uid);
        return h.apply(uid);
    }

    /** The user's red packets (member ones and those taken on the home page), defaults filled in. */
    private static List<Map<String, Object>> packets(Store store, String uid) {
        List<Map<String, Object>> out = store.where(PACKETS, "user_id", uid);
        for (Map<String, Object> p : store.where(TAKEN, "user_id", uid)) { p.put("id", "c" + p.get("id")); p.putIfAbsent("is_vip", "0"); out.add(p); }
        for (Map<String, Object> p : out) {
            String shop = get(p, "supplier_id", ""), ava = get(p, "ava", "0");
            p.putIfAbsent("is_vip", "1");
            p.put("supplier_id", shop);
            p.putIfAbsent("title", "1".equals(p.get("is_vip")) ? "会员红包" : shop.isEmpty() ? "平台红包" : "店铺红包");
            p.put("end_time", get(p, "end_time", ""));
            p.put("ava_str", num(ava).signum() > 0 ? "满" + ava + "元可用" : "无门槛");
            p.put("time_str", p.get("end_time").equals("") ? "长期有效" : "有效期至" + dots(p.get("end_time")));
        }
        return out;
    }

    private static List<Map<String, Object>> usableAt(Store store, String uid, String shop) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : packets(store, uid)) if (usable(p) && (p.get("supplier_id").equals("") || p.get("supplier_id").equals(shop))) out.add(p);
        return out;
    }

    private static void give(Store store, String uid, Object money, Object title, String shop, String vip, long days) {
        store.insert(PACKETS, "id", Json.obj("user_id", uid, "money", s(money), "is_used", "0", "title", s(title), "supplier_id", shop, "is_vip", vip,
                "end_time", LocalDate.now().plusDays(days).toString()));
    }

    private static void usePacket(Store store, String id) {
        if (id.startsWith("c")) store.update(TAKEN, "id", id.substring(1), Json.obj("is_used", "1"));
        else store.update(PACKETS, "id", id, Json.obj("is_used", "1"));
    }

    private static Map<String, Object> packet(Map<String, Object> p) {
        return Json.obj("id", p.get("id"), "type", p.get("supplier_id").equals("") ? "1" : "4", "title", p.get("title"), "money", p.get("money"), "ava_str", p.get("ava_str"),
                "time_str", p.get("time_str"), "is_vip_packet", p.get("is_vip"), "belong_supplier_id", p.get("supplier_id"));
    }

    private static Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.putAll(Json.obj("coupon_send_id", c.get("id"), "add_time", c.get("start_time"), "time_str", dots(c.get("start_time")) + "-" + dots(c.get("end_time")),
                "is_about_expire", soon(c), "is_redpacket_change", usable(c) && !s(c.get("exchange_id")).isEmpty() ? "1" : "0"));
        return m;
    }

    private static Map<String, Object> exchangeable(Store store, String uid, String id) {
        Map<String, Object> c = store.row("wallet_coupons", "id", id);
        return c != null && uid.equals(c.get("user_id")) && usable(c) && !s(c.get("exchange_id")).isEmpty() ? c : null;
    }

    /** Unused (a coupon's status 0, a packet's is_used 0) and not past its end date. */
    private static boolean usable(Map<String, Object> row) {
        String end = get(row, "end_time", "");
        return "0".equals(row.containsKey("status") ? row.get("status") : row.get("is_used")) && (end.isEmpty() || end.compareTo(LocalDate.now().toString()) >= 0);
    }

    private static String soon(Map<String, Object> c) {
        return usable(c) && get(c, "end_time", "9").compareTo(LocalDate.now().plusDays(3).toString()) <= 0 ? "1" : "0";
    }

    private static boolean vip(Map<String, Object> u) {
        return u != null && "1".equals(u.get("is_vip")) && get(u, "vip_end_time", "9").compareTo(LocalDate.now().toString()) >= 0;
    }

    /** A new unpaid order of the user (kind vip, set or sweep; ref: the package, set or shop). */
    private static Map<String, Object> order(Store store, String uid, String kind, Object ref, Object money) {
        return store.insert(ORDERS, "id", Json.obj("order_sn", "W" + System.currentTimeMillis() + store.hex(2), "user_id", uid, "kind", kind, "ref", s(ref),
                "money", m(num(money)), "state", "unpaid", "add_time", now()));
    }

    private static Resp payOrder(Store store, Req r, String way) {
        Map<String, Object> o = store.row(ORDERS, "order_sn", r.param("order_sn", ""));
        return o == null ? Reply.php(false, "订单不存在", "") : "paid".equals(o.get("state")) ? Reply.php(false, "订单已支付", "") : pay(o, way);
    }

    /** The payment SDK's order for the way (Alipay text, WeChat app-pay parameters, else a UnionPay TN); no money moves here. */
    private static Resp pay(Map<String, Object> o, String way) {
        // The Alipay order string here has no sign or sign_type parameter and a fixed app_id. A
        // real Alipay app-pay order string is signed by the merchant's server, so the Alipay SDK
        // cannot start a real payment with this text.
        if ("trade.appPreOrder".equals(way))
            return Reply.php(true, "", "app_id=standin&biz_content={\"out_trade_no\":\"" + o.get("order_sn") + "\",\"total_amount\":\"" + o.get("money") + "\"}&method=alipay.trade.app.pay");
        if ("97".equals(way)) return Reply.php(true, "", Json.obj("order_sn", o.get("order_sn"), "pay_log", Json.write(wx(o))));
        // The tn is built locally from the order number. In UnionPay's app payment, the tn is a
        // transaction number issued by UnionPay's own backend, so this one names no transaction
        // there.
        return Reply.php(true, "", Json.obj("errCode", "00", "msg", "", "status", "00", "seqId", o.get("order_sn"), "appPayRequest", Json.obj("tn", "standin" + o.get("order_sn")),
                "totalAmount", num(o.get("money")).doubleValue()));
    }

    /**
     * Every field except prepayid is a fixed value, including sign and a timestamp of 0. WeChat
     * Pay's real app-pay parameters carry a prepay id issued by WeChat, a current timestamp and a
     * signature computed over these fields.
     */
    private static Map<String, Object> wx(Map<String, Object> o) {
        return Json.obj("appid", "standin", "partnerid", "standin", "prepayid", "wx" + o.get("order_sn"), "package", "Sign=WXPay", "noncestr", "standin", "timestamp", "0", "sign", "standin");
    }

    /** Applies the user's orders that a test has marked paid: membership, packets of a set or package, the packet a shop payment used. */
    private static void settle(Store store, String uid) {
        synchronized (store) {
            for (Map<String, Object> o : store.where(ORDERS, "user_id", uid)) {
                if (!"unpaid".equals(o.get("state")) || !store.isPaid(s(o.get("order_sn")))) continue;
                store.update(ORDERS, "id", s(o.get("id")), Json.obj("state", "paid"));
                if ("sweep".equals(o.get("kind"))) { if (!s(o.get("redpacket_id")).isEmpty()) usePacket(store, s(o.get("redpacket_id"))); continue; }
                boolean set = "set".equals(o.get("kind"));
                Map<String, Object> p = set ? store.row("wallet_redpacket_sets", "hid", s(o.get("ref"))) : store.row("wallet_vip_packages", "id", s(o.get("ref")));
                Map<String, Object> u = store.row("users", "user_id", uid);
                LocalDate end = LocalDate.now().plusDays(Long.parseLong(s(p.get(set ? "during_time" : "days"))));
                if (!set && "1".equals(p.get("vip_type"))) {
                    if (vip(u) && !get(u, "vip_end_time", "").isEmpty()) end = LocalDate.parse(s(u.get("vip_end_time"))).plusDays(Long.parseLong(s(p.get("days"))));
                    store.update("users", "user_id", uid, Json.obj("is_vip", "1", "vip_end_time", end.toString()));
                } else if (!set && vip(u)) end = LocalDate.parse(get(u, "vip_end_time", end.toString()));
                for (Object d : (List<?>) p.get(set ? "small_redlist" : "details"))
                    for (int i = 0; i < Integer.parseInt(s(((Map<?, ?>) d).get("num"))); i++)
                        give(store, uid, ((Map<?, ?>) d).get(set ? "small_money" : "money"), "会员红包", "", "1", LocalDate.now().until(end, java.time.temporal.ChronoUnit.DAYS));
            }
        }
    }

    private static String details(Object list, String key) {
        StringBuilder b = new StringBuilder();
        for (Object d : (List<?>) list) b.append(b.length() == 0 ? "" : "+").append(((Map<?, ?>) d).get(key)).append("元x").append(((Map<?, ?>) d).get("num"));
        return b.toString();
    }

    private static List<Object> page(List<Object> l, String page, int size) {
        int from = Math.max(0, (Integer.parseInt(page) - 1) * size);
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private static String get(Map<String, Object> row, String key, String fallback) { Object v = row.get(key); return v == null ? fallback : v.toString(); }

    private static String s(Object o) { return o == null ? "" : o.toString(); }

    private static BigDecimal num(Object o) { try { return new BigDecimal(s(o)); } catch (NumberFormatException e) { return BigDecimal.ZERO; } }

    private static String m(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static String dots(Object date) { return s(date).replace('-', '.'); }

    private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }
}
