// Stand-in server, area "mall buying" (GX family): cart, charge estimate, orders and payment (answers unpaid),
// evaluation, returns, addresses, coupons, favourites, customer service chat and the mine tab's counts.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MallBuyApi {
    private MallBuyApi() { }

    private interface Call { Resp handle(Req r, String uid) throws Exception; }

    private static final String[] STATUS = {"已取消", "待付款", "待发货", "待收货", "待评价", "退单申请中", "已退单", "退单被拒", "", "已完成", "退货中"};
    private static int serial;

    static void register(Router router, Store store) {
        // cart
        on(router, store, "/index.php/cart/getCart", (r, u) -> Reply.ok("", cart(store, u, null)));
        on(router, store, "/index.php/cart/getOneshopCart", (r, u) -> Reply.ok("", cart(store, u, r.param("shop_id"))));
        on(router, store, "/index.php/cart/add", (r, u) -> {
            Map<String, Object> g = store.row("mall_goods", "id", r.param("goods_id", ""));
            int n = num(r.param("number"));
            if (g == null) return Reply.error(0, "商品不存在");
            String sku = r.param("sku_path", "");
            synchronized (store) {
                Map<String, Object> c = null;
                for (Map<String, Object> x : store.where("buy_cart", "user_id", u))
                    if (x.get("goods_id").equals(g.get("id")) && sku.equals(x.get("sku_path"))) c = x;
                int total = n + (c == null ? 0 : num(c.get("number")));
                if (n < 1) return Reply.error(0, "请选择购买数量");
                if (total > num(g.get("stock"))) return Reply.error(0, "库存不足");
                if (c == null) store.insert("buy_cart", "cart_id", Json.obj("user_id", u, "goods_id", g.get("id"), "number", String.valueOf(n), "sku_path", sku, "selected", "1"));
                else store.update("buy_cart", "cart_id", s(c.get("cart_id")), Json.obj("number", String.valueOf(total)));
            }
            return Reply.ok("加入购物车成功", "");
        });
        on(router, store, "/index.php/cart/fluctuate", (r, u) -> setNumber(store, u, r.param("cart_id"), r.param("number"), null));
        on(router, store, "/index.php/cart/changeSku", (r, u) -> setNumber(store, u, r.param("cart_id"), r.param("number"), r.param("sku_path", "")));
        on(router, store, "/index.php/cart/selected", (r, u) -> {
            String sel = "1".equals(r.param("select")) ? "1" : "2";
            for (String id : r.param("cart_id", "").split(",")) if (mine(store, "buy_cart", "cart_id", id, u) != null) store.update("buy_cart", "cart_id", id, Json.obj("selected", sel));
            return Reply.ok("", "");
        });
        on(router, store, "/index.php/cart/delete", (r, u) -> {
            List<String> ids = r.params("cart_id[]");
            if (ids.isEmpty()) return Reply.error(0, "请选择删除的商品");
            for (String id : ids) if (mine(store, "buy_cart", "cart_id", id, u) != null) store.delete("buy_cart", "cart_id", id);
            return Reply.ok("删除成功", "");
        });

        // charge estimate, order, payment
        on(router, store, "/index.php/orders/estimatedCharges", (r, u) -> {
            Object q = quote(store, u, r);
            return q instanceof Resp ? (Resp) q : Reply.ok("", q);
        });
        on(router, store, "/index.php/orders/add", (r, u) -> addOrder(store, u, r));
        router.on("/index.php/pay/payList", r -> Reply.ok("", list(store.rows("buy_pay_types"), r)));
        on(router, store, "/index.php/pay", (r, u) -> {
            List<Map<String, Object>> orders = payable(store, u, r.param("out_order_sn"), r.param("order_sn"));
            if (orders.isEmpty()) return Reply.error(0, "订单不存在或已支付");
            String way = r.param("pay_way", ""), dhjt = r.param("dhjt_pay_way"), out = s(orders.get(0).get("out_order_sn"));
            double amount = 0;
            for (Map<String, Object> o : orders) amount += dbl(o.get("actual_payment"));
            Object info;
            if (dhjt != null) info = Json.obj("appPayRequest", Json.obj("tn", out, "msgType", dhjt, "totalAmount", money(amount)));
            else if ("ali".equals(way)) info = Base64.getEncoder().encodeToString(("app_id=standin&out_trade_no=" + out + "&total_amount=" + money(amount)
                    + "&subject=" + s(orders.get(0).get("name"))).getBytes(StandardCharsets.UTF_8));
            else if ("weChat".equals(way)) info = Json.obj("appid", "wxstandin", "partnerid", "standin", "prepayid", out, "noncestr", store.hex(8),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", store.hex(16));
            else if ("wholeUnionPay".equals(way)) info = out;
            else return Reply.error(0, "不支持的支付方式");
            String label = dhjt != null ? "银联支付" : "ali".equals(way) ? "支付宝" : "weChat".equals(way) ? "微信支付" : "云闪付";
            for (Map<String, Object> o : orders) store.update("buy_orders", "order_sn", s(o.get("order_sn")), Json.obj("pay_way", label));
            return Reply.ok("", Json.obj("info", info));
        });
        // the app's report of what the payment SDK said; only StandInControl marks an order paid
        on(router, store, "/pay/synchroNotify", (r, u) -> {
            for (Map<String, Object> o : payable(store, u, r.param("out_order_sn"), r.param("order_sn")))
                store.update("buy_orders", "order_sn", s(o.get("order_sn")), Json.obj("pay_report", r.param("status", "")));
            return Reply.ok("", "");
        });

        // orders
        on(router, store, "/index.php/orders/myOrders", (r, u) -> {
            String st = r.param("status", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : orders(store, u)) if (st.isEmpty() || matches(st, s(o.get("status")))) l.add(o);
            Map<String, Object> d = list(l, r);
            d.put("recommendGoods", Json.obj("list", recommend(store)));
            return Reply.ok("", d);
        });
        on(router, store, "/index.php/orders/detail", (r, u) -> {
            Map<String, Object> o = order(store, u, r.param("order_sn"));
            return o == null ? Reply.error(0, "订单不存在") : Reply.ok("", Json.obj("info", o));
        });
        on(router, store, "/index.php/orders/groupOrders", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> o : orders(store, u))
                if (s(o.get("out_order_sn")).equals(r.param("out_order_sn", "?"))) { l.add(0, o); total += dbl(o.get("actual_payment")); }
            return l.isEmpty() ? Reply.error(0, "订单不存在") : Reply.ok("", Json.obj("total", money(total), "list", l));
        });
        on(router, store, "/index.php/orders/cancel", (r, u) -> change(store, u, r.param("order_sn"), "1", "0", "订单已取消", o -> {
            for (Object x : (List<?>) o.get("goods")) restock(store, s(((Map<?, ?>) x).get("goods_id")), num(((Map<?, ?>) x).get("number")));
            for (String t : new String[]{ENT_COUPONS, SHOP_COUPONS})
                for (Map<String, Object> c : store.where(t, "order_sn", s(o.get("order_sn")))) store.update(t, "id", s(c.get("id")), Json.obj("status", "0", "order_sn", ""));
        }));
        on(router, store, "/index.php/orders/complete", (r, u) -> change(store, u, r.param("order_sn"), "3", "4", "确认收货成功", o -> { }));
        on(router, store, "/index.php/orders/refund", (r, u) -> {
            if (r.param("reason") == null) return Reply.error(0, "请填写退单原因");
            return change(store, u, r.param("order_sn"), "234", "5", "退单申请已提交", o -> store.update("buy_orders", "order_sn", s(o.get("order_sn")),
                    Json.obj("refund_reason", r.param("reason"), "refund_apply_time", now())));
        });
        on(router, store, "/orders/saveEvaluate", (r, u) -> {
            Map<String, Object> o = mine(store, "buy_orders", "id", r.param("order_id", ""), u);
            if (o == null) return Reply.error(0, "订单不存在");
            if (r.param("content") == null) return Reply.error(0, "请填写评论内容");
            int f = num(r.param("fraction"));
            if (f < 1 || f > 5) return Reply.error(0, "请评价商品");
            Map<String, Object> me = store.row("users", "user_id", u);
            String name = me == null ? "" : s(me.get("user_name")), imgs = r.param("image_list", "");
            return change(store, u, s(o.get("order_sn")), "4", "9", "评价成功", x -> store.insert("mall_comments", "id", Json.obj("goods_id", r.param("goods_id", ""),
                    "order_id", o.get("id"), "user_id", u, "create_user_name", "1".equals(r.param("is_anonymous")) || name.isEmpty() ? "匿名用户" : name.charAt(0) + "**",
                    "headerimg", me == null ? "" : s(me.get("headimg")), "content", r.param("content"), "fraction", f,
                    "logistics_fraction", num(r.param("logistics_fraction")), "service_fraction", num(r.param("service_fraction")),
                    "image_list", imgs.isEmpty() ? List.of() : List.of(imgs.split("\\|")), "image_num", imgs.isEmpty() ? 0 : imgs.split("\\|").length,
                    "reply_content", "", "create_time", now().substring(0, 16))));
        });
        on(router, store, "/orders/statistics", (r, u) -> {
            int[] n = new int[11];
            for (Map<String, Object> o : orders(store, u)) n[num(o.get("status"))]++;
            return Reply.ok("", Json.obj("info", Json.obj("unpaid", n[1], "un_take", n[2] + n[3], "un_evaluate", n[4], "after_sale", n[5] + n[10], "message_select", 0)));
        });
        on(router, store, "/Systems/Service_number", (r, u) -> {
            int n = 0;
            for (Map<String, Object> o : orders(store, u)) if ("5".equals(o.get("status"))) n++;
            return Reply.ok("", Json.obj("info", Json.obj("service_number", store.conf("service_number"), "total", n)));
        });

        // addresses (the shared addresses table)
        on(router, store, "/User/addressList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : store.where("addresses", "user_id", u)) l.add(address(a));
            return Reply.ok("", list(l, r));
        });
        on(router, store, "/User/Default_address", (r, u) -> {
            Map<String, Object> a = null;
            for (Map<String, Object> x : store.where("addresses", "user_id", u)) if ("1".equals(x.get("is_default"))) a = address(x);
            return Reply.ok("", Json.obj("info", a));
        });
        on(router, store, "/User/addAddress", (r, u) -> saveAddress(store, u, r, null));
        on(router, store, "/User/saveAddress", (r, u) -> saveAddress(store, u, r, r.param("id", "")));
        on(router, store, "/User/delAddress", (r, u) -> {
            synchronized (store) {
                Map<String, Object> a = mine(store, "addresses", "address_id", r.param("id", ""), u);
                if (a == null) return Reply.error(0, "地址不存在");
                store.delete("addresses", "address_id", s(a.get("address_id")));
                List<Map<String, Object>> rest = store.where("addresses", "user_id", u);
                if ("1".equals(a.get("is_default")) && !rest.isEmpty())
                    store.update("addresses", "address_id", s(rest.get(0).get("address_id")), Json.obj("is_default", "1"));
            }
            return Reply.ok("删除成功", "");
        });
        router.on("/User/cityArea", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : store.where("buy_regions", "level", r.param("level", "1")))
                if (x.get("pid").equals(r.param("pid", "0"))) l.add(Json.obj("id", x.get("id"), "name", x.get("name")));
            return Reply.ok("", list(l, r));
        });

        // coupons
        on(router, store, "/Coupon/getMyCouponList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String t : new String[]{ENT_COUPONS, SHOP_COUPONS})
                for (Map<String, Object> c : store.where(t, "user_id", u)) {
                    int st = couponStatus(c);
                    if ("1".equals(r.param("type", "1")) == (st == 1)) l.add(couponInfo(store, c, st));
                }
            return Reply.ok("", list(l, r));
        });
        on(router, store, "/Coupon/getUserCouponList", (r, u) -> {
            List<String> taken = List.of(r.param("coupon_id_str", "").split(","));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : store.where(SHOP_COUPONS, "user_id", u))
                if (couponStatus(c) == 1 && r.param("shop_id", "").equals(s(c.get("shop_id"))))
                    l.add(couponInfo(store, c, usable(c, dbl(r.param("totalPrice"))) && !taken.contains(s(c.get("id"))) ? 1 : 2));
            return Reply.ok("", list(l, r));
        });
        on(router, store, "/Coupon/usableCurrency", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : store.where(ENT_COUPONS, "user_id", u))
                if (couponStatus(c) == 1) l.add(couponInfo(store, c, usable(c, dbl(r.param("totalPrice"))) ? 1 : 2));
            return Reply.ok("", list(l, r));
        });
        on(router, store, "/index.php/Coupon/receiveCoupon", (r, u) -> {
            synchronized (store) {
                Map<String, Object> code = store.row("buy_coupon_codes", "code", r.param("coupon_code", "").trim());
                if (code == null) return Reply.error(0, "兑换码无效");
                for (Map<String, Object> c : store.where(ENT_COUPONS, "user_id", u))
                    if (code.get("code").equals(c.get("code"))) return Reply.error(0, "该兑换码已兑换");
                store.insert(ENT_COUPONS, "id", Json.obj("user_id", u, "coupon_title", code.get("coupon_title"), "coupon_price", code.get("coupon_price"),
                        "satisfy_price", code.get("satisfy_price"), "end_time", code.get("end_time"), "alerted", "1", "code", code.get("code"),
                        "status", "0", "add_time", now().substring(0, 10)));
            }
            return Reply.ok("兑换成功", "");
        });
        on(router, store, "/index.php/EnterpriseCouponMp/couponUserSend", (r, u) -> {
            Map<String, Object> c = mine(store, ENT_COUPONS, "id", r.param("coupon_id", ""), u);
            if (c == null) c = mine(store, SHOP_COUPONS, "id", r.param("coupon_id", ""), u);
            if (c == null || couponStatus(c) != 1) return Reply.error(0, "优惠券不可赠送");
            String key = store.hex(6);
            store.insert("buy_coupon_shares", "id", Json.obj("coupon_id", c.get("id"), "user_id", u, "share_key", key, "create_time", now()));
            return Reply.ok("", Json.obj("title", "送你一张" + couponInfo(store, c, 1).get("coupon_title"), "contents", "满" + c.get("satisfy_price") + "减" + c.get("coupon_price"),
                    "url", "http://selfmall.example/coupon/share?key=" + key, "image", "http://selfmall.example/images/coupon-" + c.get("id") + ".png"));
        });

        // favourites
        on(router, store, "/user/getGoodsCollectList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("buy_collect", "user_id", u)) {
                Map<String, Object> g = store.row("mall_goods", "id", s(c.get("goods_id")));
                if (g != null) l.add(0, Json.obj("id", g.get("id"), "name", g.get("name"), "cover_path", g.get("cover_path"), "present_price", money(price(g))));
            }
            return Reply.ok("", list(l, r));
        });
        on(router, store, "/user/getGoodsCollectStatus", (r, u) -> Reply.ok("", Json.obj("info", Json.obj("status", collect(store, u, r.param("to_id")) == null ? "0" : "1"))));
        on(router, store, "/user/addGoodsCollect", (r, u) -> {
            synchronized (store) {
                if (store.row("mall_goods", "id", r.param("to_id", "")) == null) return Reply.error(0, "商品不存在");
                if (collect(store, u, r.param("to_id")) == null) store.insert("buy_collect", "id", Json.obj("user_id", u, "goods_id", r.param("to_id"), "add_time", now()));
            }
            return Reply.ok("收藏成功", "");
        });
        on(router, store, "/user/delGoodsCollect", (r, u) -> {
            Map<String, Object> c = collect(store, u, r.param("to_id"));
            if (c != null) store.delete("buy_collect", "id", s(c.get("id")));
            return Reply.ok("已取消收藏", "");
        });

        // customer service chat
        on(router, store, "/index.php/customer/msgCreate", (r, u) -> {
            synchronized (store) {
                for (Map<String, Object> c : store.where("buy_chat_sessions", "user_id", u))
                    if (c.get("merchant_id").equals(r.param("merchant_id", "")) && c.get("pid").equals(r.param("pid", "")))
                        return Reply.ok("", Json.obj("id", c.get("id"), "isset", 1));
                Map<String, Object> c = store.insert("buy_chat_sessions", "id", Json.obj("user_id", u, "merchant_id", r.param("merchant_id", ""),
                        "title", r.param("title", ""), "pic", r.param("pic", ""), "pid", r.param("pid", ""), "type", r.param("type", ""), "create_time", now()));
                return Reply.ok("", Json.obj("id", c.get("id"), "isset", 2));
            }
        });
        on(router, store, "/index.php/customer/sendInfo", (r, u) -> {
            Map<String, Object> c = mine(store, "buy_chat_sessions", "id", r.param("id", ""), u);
            if (c == null) return Reply.error(0, "会话不存在");
            boolean img = "2".equals(r.param("content_type"));
            String msg = img ? (r.files.containsKey("msg") ? "https://selfmall.example/upload/chat/" + store.hex(8) + ".png" : null) : r.param("msg");
            if (msg == null) return Reply.error(0, img ? "照片不能为空" : "输入框不能为空");
            Map<String, Object> m = store.insert("buy_chat_messages", "id", Json.obj("session_id", c.get("id"), "type", 1,
                    "content_type", img ? "2" : "1", "content", msg, "create_time", now()));
            return Reply.ok("", Json.obj("list", message(store, c, m)));
        });
        on(router, store, "/index.php/customer/getAllInfo", (r, u) -> messages(store, u, r.param("id", ""), 0));
        on(router, store, "/index.php/customer/renewMsg", (r, u) -> messages(store, u, r.param("id", ""), num(r.param(" last_message_id", "last_message_id"))));
        on(router, store, "/index.php/customer/msgList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("buy_chat_sessions", "user_id", u)) {
                List<Map<String, Object>> ms = store.where("buy_chat_messages", "session_id", s(c.get("id")));
                Map<String, Object> last = ms.isEmpty() ? c : ms.get(ms.size() - 1);
                l.add(0, Json.obj("id", c.get("id"), "title", c.get("title"), "pic", c.get("pic"), "content", ms.isEmpty() ? "" : last.get("content"),
                        "create_time", last.get("create_time"), "isset", 1));
            }
            return Reply.ok("", list(l, r));
        });
    }

    private static void on(Router router, Store store, String path, Call c) {
        router.on(path, r -> { String u = store.user(r); return u == null ? Reply.notLoggedIn() : c.handle(r, u); });
    }

    private static String s(Object o) { return o == null ? "" : o.toString(); }

    private static int num(Object o) { try { return Integer.parseInt(s(o).trim()); } catch (NumberFormatException e) { return 0; } }

    private static double dbl(Object o) { try { return Double.parseDouble(s(o).trim()); } catch (NumberFormatException e) { return 0; } }

    private static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    private static double round(double d) { return Math.round(d * 100) / 100.0; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    private static boolean matches(String filter, String status) { return status.length() == 1 ? filter.contains(status) : filter.equals(status); }

    /** The row of the table whose key is id, if it belongs to the user. */
    private static Map<String, Object> mine(Store store, String table, String key, String id, String uid) {
        Map<String, Object> row = store.row(table, key, id);
        return row != null && uid.equals(s(row.get("user_id"))) ? row : null;
    }

    /** A page of a list answer: {"list","total","count"}; without a page parameter, the whole list. */
    private static Map<String, Object> list(List<?> all, Req r) {
        int limit = r.param("page") == null ? all.size() : Math.max(1, num(r.param("limit", "16"))), from = Math.max(0, num(r.param("page", "1")) - 1) * limit;
        List<?> page = all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
        return Json.obj("list", new ArrayList<>(page), "total", all.size(), "count", page.size());
    }

    private static List<Map<String, Object>> recommend(Store store) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("mall_goods"))
            if (l.size() < 4) l.add(Json.obj("id", g.get("id"), "name", g.get("name"), "cover_path", g.get("cover_path"), "present_price", g.get("present_price"),
                    "price", g.get("price"), "promotion_price", g.get("promotion_price"), "is_promotion", g.get("is_promotion"), "stock", g.get("stock"),
                    "freight_price", g.get("freight_price")));
        return l;
    }

    private static String shopName(Store store, Object supplierId) {
        Map<String, Object> shop = store.row("mall_shops", "id", s(supplierId));
        return shop == null ? "" : s(shop.get("name"));
    }

    private static void restock(Store store, String goodsId, int n) {
        synchronized (store) {
            Map<String, Object> g = store.row("mall_goods", "id", goodsId);
            if (g != null) store.update("mall_goods", "id", goodsId, Json.obj("stock", String.valueOf(num(g.get("stock")) + n)));
        }
    }

    // ---- cart

    private static Map<String, Object> cart(Store store, String uid, String shopId) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        double price = 0;
        int number = 0, rows = 0;
        for (Map<String, Object> c : store.where("buy_cart", "user_id", uid)) {
            Map<String, Object> g = store.row("mall_goods", "id", s(c.get("goods_id")));
            if (g == null || shopId != null && !shopId.equals(s(g.get("shop_id")))) continue;
            String sid = s(g.get("shop_id"));
            Map<String, Object> shop = shops.computeIfAbsent(sid, k -> Json.obj("shop_id", k, "shop_name", shopName(store, k), "shop_total", 0.0,
                    "manjian_info", "", "manjian_desc", new ArrayList<>(), "data", new ArrayList<>()));
            int n = num(c.get("number"));
            double p = price(g, c.get("sku_path"));
            @SuppressWarnings("unchecked") List<Object> data = (List<Object>) shop.get("data");
            data.add(Json.obj("cart_id", c.get("cart_id"), "user_id", uid, "goods_id", g.get("id"), "shop_id", sid, "shop_name", shop.get("shop_name"),
                    "cover_path", g.get("cover_path"), "name", g.get("name"), "price", money(p), "promotion_price", money(p), "is_promotion", "0",
                    "present_price", money(p), "stock", g.get("stock"), "freight_price", g.get("freight_price"), "specifications", "",
                    "is_limit", "0", "limit_num", "0", "sku_path", c.get("sku_path"), "number", String.valueOf(n), "sku_describe", c.get("sku_path"),
                    "selected", c.get("selected")));
            rows++;
            if ("1".equals(c.get("selected"))) {
                price += n * p;
                number += n;
                shop.put("shop_total", (Double) shop.get("shop_total") + n * p);
            }
        }
        for (Map<String, Object> shop : shops.values()) shop.put("shop_total", money((Double) shop.get("shop_total")));
        return Json.obj("list", new ArrayList<>(shops.values()), "total", rows, "count", rows, "priceTotal", money(price),
                "numberTotal", String.valueOf(number), "recommendGoods", Json.obj("list", recommend(store)));
    }

    private static Resp setNumber(Store store, String uid, String cartId, String number, String sku) {
        synchronized (store) {
            Map<String, Object> c = mine(store, "buy_cart", "cart_id", cartId == null ? "" : cartId, uid);
            if (c == null) return Reply.error(0, "购物车中没有该商品");
            Map<String, Object> g = store.row("mall_goods", "id", s(c.get("goods_id")));
            int n = num(number);
            if (n < 1) return Reply.error(0, "商品数量不能少于1件");
            if (g == null || n > num(g.get("stock"))) return Reply.error(0, "库存不足");
            Map<String, Object> ch = Json.obj("number", String.valueOf(n));
            if (sku != null) ch.put("sku_path", sku);
            store.update("buy_cart", "cart_id", cartId, ch);
        }
        return Reply.ok("", "");
    }

    // ---- coupons: shop coupons (mall_shop_coupons) and the platform's enterprise coupons (mall_enterprise_coupons); status "1" = used

    private static final String SHOP_COUPONS = "mall_shop_coupons", ENT_COUPONS = "mall_enterprise_coupons";

    private static double price(Map<String, Object> g) { return dbl("1".equals(g.get("is_promotion")) ? g.get("promotion_price") : g.get("present_price")); }

    /** The price of the goods' spec (its sku table is keyed by the value ids joined with "_"; sku_path joins them with ","), else the goods' price. */
    private static double price(Map<String, Object> g, Object skuPath) {
        Object table = g.get("sku") instanceof Map ? ((Map<?, ?>) g.get("sku")).get("sku") : null;
        Object spec = table instanceof Map ? ((Map<?, ?>) table).get(s(skuPath).replace(',', '_')) : null;
        return spec instanceof Map ? dbl(((Map<?, ?>) spec).get("price")) : price(g);
    }

    /** 1 unused, 2 used, 3 expired. */
    private static int couponStatus(Map<String, Object> c) {
        if ("1".equals(c.get("status"))) return 2;
        String end = s(c.get("end_time"));
        return !end.isEmpty() && end.compareTo(now().substring(0, 10)) < 0 ? 3 : 1;
    }

    private static boolean usable(Map<String, Object> c, double total) {
        return couponStatus(c) == 1 && total >= dbl(c.get("satisfy_price")) && total > dbl(c.get("coupon_price"));
    }

    private static Map<String, Object> couponInfo(Store store, Map<String, Object> c, int status) {
        String sid = s(c.get("shop_id")), shop = sid.isEmpty() ? "平台" : shopName(store, sid);
        return Json.obj("id", c.get("id"), "type", sid.isEmpty() ? "104" : "100", "coupon_price", c.get("coupon_price"), "satisfy_describe", "满" + c.get("satisfy_price") + "可用",
                "coupon_title", c.get("coupon_title") == null ? "满" + c.get("satisfy_price") + "减" + c.get("coupon_price") : c.get("coupon_title"),
                "add_time", s(c.get("add_time")), "end_time", s(c.get("end_time")), "supplier_id", sid.isEmpty() ? "0" : sid, "supplier_name", shop,
                "coupon_describe", sid.isEmpty() ? "全平台通用" : "限" + shop + "使用", "status", status);
    }

    // ---- charge estimate and order

    /** The ConfirmOrderInfo of the goods (JSON list), the shops' coupons (shop_info) and the order's coupon; an error answer if they do not hold. */
    @SuppressWarnings("unchecked")
    private static Object quote(Store store, String uid, Req r) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        Map<String, String> shopCoupon = new LinkedHashMap<>(), memo = new LinkedHashMap<>();
        try {
            for (Object o : (List<Object>) Json.parse(r.param("shop_info", "[]"))) {
                Map<String, Object> m = (Map<String, Object>) o;
                memo.put(s(m.get("shop_id")), s(m.get("memo")));
                if (m.get("receive_coupon_id") != null) shopCoupon.put(s(m.get("shop_id")), s(m.get("receive_coupon_id")));
            }
            List<Object> goods = (List<Object>) Json.parse(r.param("goods", "[]"));
            if (goods.isEmpty()) return Reply.error(0, "请选择结算的商品");
            int count = 0;
            for (Object o : goods) {
                Map<String, Object> item = (Map<String, Object>) o;
                Map<String, Object> g = store.row("mall_goods", "id", s(item.get("goods_id")));
                int n = num(item.get("number"));
                if (g == null || n < 1) return Reply.error(0, "商品不存在");
                if (n > num(g.get("stock"))) return Reply.error(0, g.get("name") + "库存不足");
                String sid = s(g.get("shop_id"));
                Map<String, Object> shop = shops.computeIfAbsent(sid, k -> Json.obj("shop_id", k, "shop_name", shopName(store, k), "goods_count", 0,
                        "present_price", 0.0, "total_freight_price", 0.0, "full_reduction", "0", "full_reduction_tips", "", "shop_full_reduction_info", new ArrayList<>(),
                        "zxl", "0", "memo", memo.getOrDefault(k, ""), "data", new ArrayList<>()));
                double unit = price(g, item.get("sku_path"));
                // a seckill or group-buy order is priced at its activity's price
                if ("seckill".equals(r.param("order_type"))) for (Map<String, Object> sk : store.where("mall_spike_goods", "time_id", r.param("time_id", "")))
                    if (sk.get("goods_id").equals(g.get("id"))) {
                        if (n > num(sk.get("limit_num"))) return Reply.error(0, "每人限购" + sk.get("limit_num") + "件");
                        unit = dbl(sk.get("spike_price"));
                    }
                Map<String, Object> purch = "purch".equals(r.param("order_type")) ? store.row("mall_purch", "id", r.param("purch_id", "")) : null;
                if (purch != null && purch.get("goods_id").equals(g.get("id"))) unit = dbl(purch.get("purch_price"));
                double total = n * unit;
                ((List<Object>) shop.get("data")).add(Json.obj("goods_id", g.get("id"), "shop_id", sid, "name", g.get("name"), "cover_path", g.get("cover_path"),
                        "sku_path", s(item.get("sku_path")), "attribute_describe", s(item.get("sku_path")), "goods_price", money(unit), "total_price", money(total),
                        "freight_price", g.get("freight_price"), "number", String.valueOf(n), "is_coupon", "0", "is_husk", "0"));
                shop.put("goods_count", (Integer) shop.get("goods_count") + n);
                shop.put("total_freight_price", Math.max((Double) shop.get("total_freight_price"), dbl(g.get("freight_price"))));
                shop.put("present_price", round((Double) shop.get("present_price") + total));
                count += n;
            }
            double sum = 0;
            List<Map<String, Object>> shopCoupons = store.where(SHOP_COUPONS, "user_id", uid);
            for (Map<String, Object> shop : shops.values()) {
                String sid = s(shop.get("shop_id"));
                double subtotal = (Double) shop.get("present_price"), freight = (Double) shop.get("total_freight_price");
                int usableCount = 0;
                for (Map<String, Object> c : shopCoupons) if (sid.equals(s(c.get("shop_id"))) && usable(c, subtotal)) usableCount++;
                shop.put("coupon_count", usableCount);
                shop.put("coupon_count_text", usableCount > 0 ? usableCount + "张可用" : "暂无可用");
                String cid = shopCoupon.get(sid);
                if (cid != null) {
                    Map<String, Object> c = mine(store, SHOP_COUPONS, "id", cid, uid);
                    if (c == null || !sid.equals(s(c.get("shop_id"))) || !usable(c, subtotal)) return Reply.error(0, "店铺优惠券不可用");
                    shop.put("shop_coupon", couponInfo(store, c, 1));
                    shop.put("receive_coupon_id", cid);
                    shop.put("present_price", round(subtotal - dbl(c.get("coupon_price"))));
                }
                shop.put("present_price", round((Double) shop.get("present_price") + freight));
                sum = round(sum + (Double) shop.get("present_price"));
            }
            int currency = 0;
            for (Map<String, Object> c : store.where(ENT_COUPONS, "user_id", uid)) if (usable(c, sum)) currency++;
            Map<String, Object> info = Json.obj("list", new ArrayList<>(shops.values()), "goods_total_count", String.valueOf(count), "zxl", "0",
                    "anticipated_no_full_reduction_total", money(sum), "anticipated_total", sum, "currency_coupon_count", currency,
                    "currency_coupon_count_text", currency > 0 ? currency + "张可用" : "暂无可用", "lpsc_reduction_text", "",
                    "enterprise_coupon", Json.obj("coupon_price", money(0)));
            String ent = r.param("enterprise_coupon");
            if (ent != null) {
                Map<String, Object> c = mine(store, ENT_COUPONS, "id", ent, uid);
                if (c == null || !usable(c, sum)) return Reply.error(0, "优惠券不可用");
                info.put("enterprise_coupon", couponInfo(store, c, 1));
                info.put("anticipated_total", round(sum - dbl(c.get("coupon_price"))));
            }
            Map<String, Object> a = r.param("address_id") == null ? null : mine(store, "addresses", "address_id", r.param("address_id"), uid);
            for (Map<String, Object> x : store.where("addresses", "user_id", uid)) if (a == null && "1".equals(x.get("is_default"))) a = x;
            info.put("default_address", a == null ? null : address(a));
            return info;
        } catch (RuntimeException e) {
            return Reply.error(0, "商品信息有误");
        }
    }

    @SuppressWarnings("unchecked")
    private static Resp addOrder(Store store, String uid, Req r) {
        if (r.param("contacts") == null || r.param("address") == null) return Reply.error(0, "请选择收货地址");
        synchronized (store) {
            Object q = quote(store, uid, r);
            if (q instanceof Resp) return (Resp) q;
            Map<String, Object> info = (Map<String, Object>) q;
            String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()), out = "OUT" + stamp + (++serial), first = null;
            Map<String, Object> ent = (Map<String, Object>) info.get("enterprise_coupon");
            double entLeft = ent == null ? 0 : dbl(ent.get("coupon_price"));
            for (Map<String, Object> shop : (List<Map<String, Object>>) info.get("list")) {
                String sn = "GX" + stamp + (++serial);
                if (first == null) first = sn;
                List<Object> goods = new ArrayList<>();
                double amount = 0, freight = (Double) shop.get("total_freight_price");
                for (Map<String, Object> g : (List<Map<String, Object>>) shop.get("data")) {
                    amount += dbl(g.get("total_price"));
                    goods.add(Json.obj("goods_id", g.get("goods_id"), "image", g.get("cover_path"), "goods_name", g.get("name"), "goods_price", g.get("goods_price"),
                            "total_price", g.get("total_price"), "number", g.get("number"), "attribute_describe", g.get("attribute_describe"), "is_husk", "0", "is_coupon", "0"));
                    restock(store, s(g.get("goods_id")), -num(g.get("number")));
                    for (Map<String, Object> c : store.where("buy_cart", "user_id", uid))
                        if (c.get("goods_id").equals(g.get("goods_id")) && s(c.get("sku_path")).equals(g.get("sku_path"))) store.delete("buy_cart", "cart_id", s(c.get("cart_id")));
                }
                double pay = (Double) shop.get("present_price"), entShare = Math.min(entLeft, Math.max(0, pay - 0.01));
                entLeft -= entShare;
                if (shop.get("receive_coupon_id") != null) store.update(SHOP_COUPONS, "id", s(shop.get("receive_coupon_id")), Json.obj("status", "1", "order_sn", sn));
                if (entShare > 0) store.update(ENT_COUPONS, "id", s(ent.get("id")), Json.obj("status", "1", "order_sn", sn));
                store.insert("buy_orders", "id", Json.obj("order_sn", sn, "out_order_sn", out, "user_id", uid, "supplier_id", shop.get("shop_id"), "name", shop.get("shop_name"),
                        "status", "1", "amount", money(amount), "freight", freight > 0 ? money(freight) : "", "coupon_price", money(amount + freight - pay + entShare), "actual_payment", money(pay - entShare),
                        "contacts", r.param("contacts"), "phone", r.param("phone", ""), "address", r.param("address"), "address_id", r.param("address_id", ""),
                        "memo", shop.get("memo"), "order_type", r.param("order_type", "normal"), "pay_way", "", "pay_time", "", "create_time", now(), "update_time", now(),
                        "goods", goods));
            }
            return Reply.ok("下单成功", Json.obj("info", Json.obj("out_order_sn", out, "order_sn", first)));
        }
    }

    /** The user's unpaid orders of a payment (by out_order_sn) or the one order. */
    private static List<Map<String, Object>> payable(Store store, String uid, String out, String sn) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : orders(store, uid))
            if ("1".equals(o.get("status")) && (sn != null ? sn.equals(o.get("order_sn")) : out != null && out.equals(o.get("out_order_sn")))) l.add(o);
        return l;
    }

    /** The user's orders, newest first, as OrderInfo; an unpaid order a test marked paid becomes paid here. */
    private static List<Map<String, Object>> orders(Store store, String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> o : store.where("buy_orders", "user_id", uid)) {
                if ("1".equals(o.get("status")) && (store.isPaid(s(o.get("order_sn"))) || store.isPaid(s(o.get("out_order_sn"))))) {
                    Map<String, Object> ch = Json.obj("status", "2", "pay_time", now(), "update_time", now());
                    store.update("buy_orders", "order_sn", s(o.get("order_sn")), ch);
                    o.putAll(ch);
                }
                int st = num(o.get("status"));
                o.put("front_status", st < STATUS.length ? STATUS[st] : "");
                o.put("service_telephone", store.conf("service_number"));
                o.putIfAbsent("logistics", Json.obj("status", "0", "message", "暂无物流信息", "list", new ArrayList<>()));
                l.add(0, o);
            }
        }
        return l;
    }

    private static Map<String, Object> order(Store store, String uid, String sn) {
        for (Map<String, Object> o : orders(store, uid)) if (o.get("order_sn").equals(sn)) return o;
        return null;
    }

    private interface Then { void run(Map<String, Object> order); }

    /** Moves the user's order from one of the statuses to the next one, then runs the follow-up. */
    private static Resp change(Store store, String uid, String sn, String from, String to, String msg, Then then) {
        synchronized (store) {
            Map<String, Object> o = order(store, uid, sn);
            if (o == null) return Reply.error(0, "订单不存在");
            if (!from.contains(s(o.get("status"))) || s(o.get("status")).length() != 1) return Reply.error(0, "订单状态已改变，请刷新");
            store.update("buy_orders", "order_sn", sn, Json.obj("status", to, "update_time", now()));
            then.run(o);
        }
        return Reply.ok(msg, "");
    }

    // ---- addresses, favourites, chat

    private static Map<String, Object> address(Map<String, Object> a) {
        return Json.obj("id", a.get("address_id"), "name", a.get("consignee"), "mobile", a.get("mobile"), "province", a.get("province"),
                "province_id", s(a.get("province_id")), "city", a.get("city"), "city_id", s(a.get("city_id")), "area", a.get("district"),
                "area_id", s(a.get("area_id")), "county", s(a.get("county")), "county_id", s(a.get("county_id")), "addr", a.get("address"),
                "isDefault", "1".equals(a.get("is_default")) ? 1 : 2);
    }

    private static Resp saveAddress(Store store, String uid, Req r, String id) {
        String name = r.param("name"), mobile = r.param("mobile", ""), addr = r.param("addr");
        if (name == null) return Reply.error(0, "请输入收货人！");
        if (!mobile.matches("1\\d{10}")) return Reply.error(0, "请输入正确的手机号");
        if (r.param("province") == null) return Reply.error(0, "请选择所在地区！");
        if (addr == null) return Reply.error(0, "请输入详细地址！");
        synchronized (store) {
            if (id != null && mine(store, "addresses", "address_id", id, uid) == null) return Reply.error(0, "地址不存在");
            boolean first = store.where("addresses", "user_id", uid).isEmpty(), isDefault = first || "1".equals(r.param("isDefault"));
            if (isDefault) for (Map<String, Object> a : store.where("addresses", "user_id", uid))
                store.update("addresses", "address_id", s(a.get("address_id")), Json.obj("is_default", "0"));
            Map<String, Object> row = Json.obj("user_id", uid, "consignee", name, "mobile", mobile, "province", r.param("province"), "province_id", r.param("province_id", ""),
                    "city", r.param("city", ""), "city_id", r.param("city_id", ""), "district", r.param("area", ""), "area_id", r.param("area_id", ""),
                    "county", r.param("county", ""), "county_id", r.param("county_id", ""), "address", addr, "is_default", isDefault ? "1" : "0");
            if (id == null) store.insert("addresses", "address_id", row);
            else store.update("addresses", "address_id", id, row);
        }
        return Reply.ok(id == null ? "添加成功" : "修改成功", "");
    }

    private static Map<String, Object> collect(Store store, String uid, String goodsId) {
        for (Map<String, Object> c : store.where("buy_collect", "user_id", uid)) if (c.get("goods_id").equals(goodsId)) return c;
        return null;
    }

    private static Map<String, Object> message(Store store, Map<String, Object> session, Map<String, Object> m) {
        Map<String, Object> u = store.row("users", "user_id", s(session.get("user_id"))), shop = store.row("mall_shops", "id", s(session.get("merchant_id")));
        return Json.obj("id", m.get("id"), "content", m.get("content"), "content_type", m.get("content_type"), "type", num(m.get("type")),
                "user_pic", u == null ? "" : u.get("headimg"), "service_pic", shop == null ? "" : shop.get("logo_path"));
    }

    private static Resp messages(Store store, String uid, String sessionId, int after) {
        Map<String, Object> c = mine(store, "buy_chat_sessions", "id", sessionId, uid);
        if (c == null) return Reply.error(0, "会话不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : store.where("buy_chat_messages", "session_id", sessionId)) if (num(m.get("id")) > after) l.add(message(store, c, m));
        return Reply.ok("", Json.obj("list", l));
    }
}
