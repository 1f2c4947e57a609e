// Stand-in server, area "group buy, new generation" (the pt.* hosts): the group goods and their search, a goods'
// open groups, a supplier's page, the addresses a supplier delivers to, placing an order (unpaid until a test marks it
// paid), and the user's group orders with taking over and deleting. Envelope {"status","result","msg","info"}.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SpellGroupApi {
    private SpellGroupApi() { }

    private static final String G = "spell_goods", P = "spell_groups", O = "spell_orders";

    static void register(Router router, Store store) {
        // seed times written "+<seconds>" are offsets from the server's start
        for (Map<String, Object> g : store.rows(P)) for (String k : new String[]{"addtime", "endtime"})
            if (s(g, k).startsWith("+")) store.update(P, "id", s(g, "id"), Json.obj(k, String.valueOf(now() + Long.parseLong(s(g, k).substring(1)))));
        router.on("/HomePage", r -> {
            settle(store);
            String kw = r.param("keywords", "").trim();
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : store.rows(G))
                if (goods.size() < Integer.parseInt(r.param("size", "20")) && s(g, "title").contains(kw)) goods.add(goods(store, g));
            return "1".equals(r.param("is_select")) ? ok("", goods) : ok("", Json.obj("banner", store.rows("spell_banners"), "boutique", goods));
        });
        router.on("/PurchDetail", r -> detail(store, r.param("id", ""), null));
        router.on("/PurchingDetail", r -> detail(store, r.param("id", ""), r.param("purching_id", "")));
        router.on("/Supplier", r -> {
            settle(store);
            Map<String, Object> sp = store.row("spell_suppliers", "supplier_id", r.param("supplier_id", ""));
            if (sp == null) return error("商家不存在");
            List<Object> groups = new ArrayList<>(), goods = new ArrayList<>();
            int sum = 0;
            for (Map<String, Object> g : store.where(G, "supplier_id", s(sp, "supplier_id"))) {
                Map<String, Object> v = goods(store, g);
                v.put("purch_sum", v.get("purch_count"));
                sum += i(v, "count");
                goods.add(v);
                for (Map<String, Object> p : open(store, s(g, "id"))) groups.add(Json.obj("id", p.get("id"), "user_id", p.get("user_id"), "purch_id", g.get("id"),
                        "product_id", g.get("product_id"), "addtime", p.get("addtime"), "endtime", p.get("endtime"), "purch_type", g.get("purch_type"),
                        "purch_snums", p.get("purch_snums"), "purch_nums", p.get("purch_nums"), "end_type", "0", "purch_list_status", "0",
                        "remain", String.valueOf(i(p, "purch_snums") - i(p, "purch_nums")), "headimg", p.get("user_photo"), "product_name", g.get("product_name"),
                        "title", g.get("title"), "product_pic_path", g.get("product_img"), "single_price", g.get("single_price"), "purch_price", g.get("purch_price")));
            }
            sp.put("purch_sum", String.valueOf(sum));
            return ok("", null, "supplier_info", sp, "purch_info_list", groups, "purch_list", goods);
        });
        router.on("/IsAddress", r -> {
            Map<String, Object> sp = store.row("spell_suppliers", "supplier_id", r.param("supplier_id", ""));
            List<Object> l = new ArrayList<>();
            String u = store.user(r);
            if (u != null) for (Map<String, Object> a : store.where("addresses", "user_id", u)) {
                String full = s(a, "province") + s(a, "city") + s(a, "district") + s(a, "address");
                l.add(Json.obj("address_id", a.get("address_id"), "consignee", a.get("consignee"), "mobile", a.get("mobile"), "address", full,
                        "address_detail", full, "type", sp != null && s(sp, "city").equals(s(a, "city")) ? "1" : "0"));
            }
            return ok("", l);
        });
        router.on("/Pay", r -> {
            synchronized (store) {
                settle(store);
                String u = store.user(r), type = r.param("type", "1"), payment = r.param("payment", "1");
                Map<String, Object> g = store.row(G, "id", r.param("purch_id", "")), a = store.row("addresses", "address_id", r.param("address_id", ""));
                if (u == null) return error("请先登录");
                if (g == null) return error("商品不存在");
                if (a == null || !u.equals(s(a, "user_id"))) return error("请选择收货地址");
                if (!s(store.row("spell_suppliers", "supplier_id", s(g, "supplier_id")), "city").equals(s(a, "city"))) return error("该地址不在配送范围内");
                int n = Integer.parseInt(r.param("buy_nums", "0"));
                if (n < 1 || n > i(g, "alone_number")) return error("最多购买" + g.get("alone_number") + "个");
                Map<String, Object> p = "2".equals(type) ? store.row(P, "id", r.param("purching_id", "")) : null;
                if ("2".equals(type) && (p == null || !"0".equals(p.get("status")) || !s(p, "purch_id").equals(s(g, "id")))) return error("该团已结束");
                boolean upstairs = "1".equals(g.get("is_upstairs")) && "1".equals(r.param("is_upstairs"));
                List<?> levels = (List<?>) g.get("purch_price_arr");
                String price = "1".equals(type) ? s(g, "single_price") : "2".equals(g.get("purch_type")) ? s((Map<?, ?>) levels.get(0), "level_price") : s(g, "purch_price");
                double total = Double.parseDouble(price) * n + Double.parseDouble(s(g, "shipping_fee")) + (upstairs ? Double.parseDouble(s(g, "upstairs_fee")) : 0);
                String sn = "PT" + now() + store.hex(2);
                Map<String, Object> o = store.insert(O, "id", Json.obj("order_sn", sn, "user_id", u, "type", type, "purch_id", g.get("id"),
                        "purching_id", p == null ? "" : p.get("id"), "purch_type", "1".equals(type) ? "3" : "2".equals(g.get("purch_type")) ? "2" : "1",
                        "buy_nums", String.valueOf(n), "product_price", price, "real_price", money(total), "shipping_fee", g.get("shipping_fee"),
                        "is_upstairs", upstairs ? "1" : "0", "upstairs_fee", g.get("upstairs_fee"), "address_id", a.get("address_id"), "consignee", a.get("consignee"),
                        "user_tel", a.get("mobile"), "address", s(a, "province") + s(a, "city") + s(a, "district") + s(a, "address"), "payment", payment,
                        "pay_status", "0", "addtime", String.valueOf(now()), "paytime", "", "order_status", "0", "refund_price", "0", "refund_type", "0",
                        "refund_time", "", "logistics_name", "", "logistics_order_nums", ""));
                // Both payment strings carry literal app and merchant ids and no signature, which
                // real payment SDKs require, so they cannot start a real payment. The order
                // becomes paid only when settle finds its order_sn reported by store.isPaid.
                String payLog = "2".equals(payment) ? "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money(total) + "\"}"
                        : "<xml><appid>standin</appid><mch_id>standin</mch_id><out_trade_no>" + sn + "</out_trade_no><total_fee>" + Math.round(total * 100) + "</total_fee><trade_type>APP</trade_type></xml>";
                return ok("下单成功", Json.obj("detail_id", o.get("id"), "pay_log", payLog));
            }
        });
        router.on("/Myorder/index", r -> {
            String u = store.user(r), type = r.param("type", "2");
            if (u == null) return error("请先登录");
            settle(store);
            List<Map<String, Object>> mine = store.where(O, "user_id", u);
            mine.sort((a, b) -> Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id"))));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : mine) {
                String st = s(o, "order_status");
                if ("1".equals(o.get("pay_status")) && ("1".equals(type) ? st.equals("0") : "2".equals(type) ? "123".contains(st) : !"0".equals(o.get("refund_price")))) l.add(order(store, o));
            }
            int size = Integer.parseInt(r.param("size", "10")), from = (Integer.parseInt(r.param("page", "1")) - 1) * size;
            return ok("", from >= l.size() ? List.of() : l.subList(Math.max(0, from), Math.min(l.size(), from + size)));
        });
        router.on("/Myorder/orderInfo", r -> {
            settle(store);
            Map<String, Object> o = mine(store, r);
            return o == null || !"1".equals(o.get("pay_status")) ? error("订单不存在") : ok("", order(store, o));
        });
        router.on("/Myorder/takeOverOrder", r -> {
            synchronized (store) {
                Map<String, Object> o = mine(store, r);
                if (o == null || !"2".equals(o.get("order_status"))) return error("该订单不能确认收货");
                store.update(O, "id", s(o, "id"), Json.obj("order_status", "3"));
                return ok("确认收货成功", "");
            }
        });
        router.on("/Myorder/delOrder", r -> {
            synchronized (store) {
                Map<String, Object> o = mine(store, r);
                if (o == null || !"34".contains(s(o, "order_status"))) return error("该订单不能删除");
                store.delete(O, "id", s(o, "id"));
                return ok("删除成功", "");
            }
        });
    }

    private static Resp ok(String msg, Object info, Object... extra) {
        Map<String, Object> m = Json.obj("status", 1, "result", "success", "msg", msg, "info", info);
        m.putAll(Json.obj(extra));
        return Resp.json(m);
    }

    private static Resp error(String msg) { return Resp.json(Json.obj("status", 0, "result", "error", "msg", msg)); }

    /** The goods (PurchDetail) or one of its groups (PurchingDetail) with the goods' open groups. */
    private static Resp detail(Store store, String id, String groupId) {
        settle(store);
        Map<String, Object> g = store.row(G, "id", id), p = groupId == null ? null : store.row(P, "id", groupId);
        if (g == null || groupId != null && (p == null || !id.equals(s(p, "purch_id")))) return error(g == null ? "商品不存在" : "该团不存在");
        Map<String, Object> b = goods(store, g), sp = store.row("spell_suppliers", "supplier_id", s(g, "supplier_id"));
        for (String k : new String[]{"supplier_name", "supplier_phone", "supplier_logo"}) b.put(k, sp.get(k));
        b.put("content_purching_product", store.where(G, "supplier_id", s(g, "supplier_id")).size());
        b.putAll(p == null ? Json.obj("purch_nums", "0", "purch_snums", g.get("one_purch_nums"), "endtime", "")
                : Json.obj("purch_nums", p.get("purch_nums"), "purch_snums", p.get("purch_snums"), "endtime", p.get("endtime")));
        List<Object> open = new ArrayList<>();
        for (Map<String, Object> o : open(store, id)) {
            o.put("worse_people", i(o, "purch_snums") - i(o, "purch_nums"));
            open.add(o);
        }
        return ok("", Json.obj("boutique", b, "purching_list", open, "purch_type", g.get("purch_type")));
    }

    /** A goods as the lists show it, with what was sold in its groups (count, purch_count). */
    private static Map<String, Object> goods(Store store, Map<String, Object> g) {
        int n = i(g, "sold");
        for (Map<String, Object> o : store.where(O, "purch_id", s(g, "id"))) if ("1".equals(o.get("pay_status"))) n += i(o, "buy_nums");
        g.putAll(Json.obj("count", n, "purch_count", String.valueOf(n)));
        return g;
    }

    private static List<Map<String, Object>> open(Store store, String goodsId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : store.where(P, "purch_id", goodsId)) if ("0".equals(p.get("status"))) l.add(p);
        return l;
    }

    private static Map<String, Object> mine(Store store, Req r) {
        Map<String, Object> o = store.row(O, "id", r.param("id", ""));
        String u = store.user(r);
        return o == null || u == null || !u.equals(s(o, "user_id")) ? null : o;
    }

    /** An order as the order list, its detail and the rebates read it; bottom_status 1 grouping, 2 to ship, 3 to receive, 4 done, 5 failed. */
    private static Map<String, Object> order(Store store, Map<String, Object> o) {
        Map<String, Object> g = store.row(G, "id", s(o, "purch_id")), sp = store.row("spell_suppliers", "supplier_id", s(g, "supplier_id"));
        Map<String, Object> p = store.row(P, "id", s(o, "purching_id"));
        int st = Integer.parseInt(s(o, "order_status")), left = p == null ? 0 : i(p, "purch_snums") - i(p, "purch_nums");
        String[] head = {"拼团中", "待发货", "待收货", "已完成", "拼团失败"}, note = {"还差" + left + "人拼成，快去邀请好友吧", "商家正在备货，可凭取货码到店自提", "",
                "订单已完成，欢迎再次购买", "已原路退款 ¥" + o.get("refund_price")};
        o.putAll(Json.obj("purch_list_id", o.get("purching_id"), "purch_name", g.get("title"), "product_name", g.get("product_name"), "product_pic_path", g.get("product_img"),
                "supplier_id", g.get("supplier_id"), "supplier_name", sp.get("supplier_name"), "supplier_logo", sp.get("supplier_logo"), "product_id", g.get("product_id"),
                "pay_payment", o.get("payment"), "refund_payment", o.get("payment"), "purch_nums", p == null ? "1" : p.get("purch_nums"),
                "purch_snums", p == null ? "1" : p.get("purch_snums"), "endtime", p == null ? "0" : p.get("endtime"), "residual_num", String.valueOf(left),
                "headimg", p == null ? "" : p.get("user_photo"), "level", g.getOrDefault("purch_price_arr", List.of()), "type", st == 4 ? "3" : "1",
                "bottom_status", String.valueOf(st + 1), "head_str_one", head[st], "head_str_tow", note[st], "refund_time_str", s(o, "refund_time").isEmpty() ? ""
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(s(o, "refund_time")) * 1000))));
        return o;
    }

    /** What time and a test's paid mark change: a marked order is paid (it starts or joins its group, or waits for shipping when
     *  bought alone); a full group succeeds and its orders wait for shipping; an expired one fails and its orders are refunded. */
    private static void settle(Store store) {
        synchronized (store) {
            String now = String.valueOf(now());
            for (Map<String, Object> o : store.where(O, "pay_status", "0")) {
                if (!store.isPaid(s(o, "order_sn"))) continue;
                Map<String, Object> change = Json.obj("pay_status", "1", "paytime", now, "order_status", "1"), p = null;
                if ("3".equals(o.get("type"))) {
                    Map<String, Object> g = store.row(G, "id", s(o, "purch_id")), u = store.row("users", "user_id", s(o, "user_id"));
                    p = store.insert(P, "id", Json.obj("purch_id", g.get("id"), "user_id", o.get("user_id"), "user_name", u.get("user_name"), "user_photo", u.get("headimg"),
                            "addtime", now, "endtime", String.valueOf(now() + 3600L * i(g, "duration_time")), "purch_nums", "0", "purch_snums", g.get("one_purch_nums"), "status", "0"));
                    change.put("purching_id", p.get("id"));
                } else if ("2".equals(o.get("type"))) p = store.row(P, "id", s(o, "purching_id"));
                if (p != null) {
                    store.update(P, "id", s(p, "id"), Json.obj("purch_nums", String.valueOf(i(p, "purch_nums") + 1)));
                    change.put("order_status", "0");
                }
                store.update(O, "id", s(o, "id"), change);
            }
            for (Map<String, Object> p : store.where(P, "status", "0")) {
                boolean full = i(p, "purch_nums") >= i(p, "purch_snums");
                if (!full && Long.parseLong(s(p, "endtime")) > now()) continue;
                store.update(P, "id", s(p, "id"), Json.obj("status", full ? "1" : "2"));
                for (Map<String, Object> o : store.where(O, "purching_id", s(p, "id")))
                    if ("0".equals(o.get("order_status")) && "1".equals(o.get("pay_status"))) store.update(O, "id", s(o, "id"), full ? Json.obj("order_status", "1")
                            : Json.obj("order_status", "4", "refund_price", o.get("real_price"), "refund_type", "1", "refund_time", now));
            }
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String s(Map<?, ?> row, String key) { Object v = row == null ? null : row.get(key); return v == null ? "" : v.toString(); }

    private static int i(Map<?, ?> row, String key) { String v = s(row, key); return v.isEmpty() ? 0 : (int) Double.parseDouble(v); }

    private static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
}
