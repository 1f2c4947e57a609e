// Stand-in server, area "old mall": the old home, goods, shops,
// cart, checkout, orders, collects, addresses, coupons and coins. api.php calls carry the session cookie of the old
// sign-in (UserApi.sessionUser); /api/app/*.php calls carry user_id. Payment answers the SDK payload and stays unpaid.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LegacyMallApi {
    private LegacyMallApi() { }

    private static final String A = "/api.php?act=AppOther&type=", APP = "/api/app/";

    interface Call { Resp run(String uid) throws Exception; }

    @SuppressWarnings("unchecked")
    static void register(Router router, Store store) {
        // home
        router.on("/api_app.php?act=lbt", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> b : store.where("banners", "position", "home"))
                if ("1".equals(b.get("is_show"))) l.add(Json.obj("image_url", b.get("img"), "url", b.get("url"), "title", b.get("title")));
            return Resp.json(Json.obj("status", 1, "data", l));
        });
        router.on(APP + "news.php?act=new_list", r -> Reply.app(200, store.rows("legacy_news"), ""));
        // the news' and notices' article pages, from the stored article (as gongyi.php?act=show serves a project)
        for (String p : new String[]{"/article.php", "/article_app.php"}) router.on(p, r -> {
            Map<String, Object> n = null;
            for (String table : new String[]{"legacy_news", "oldcom_gov_news"}) if (n == null) n = store.row(table, "article_id", r.param("id", ""));
            Map<String, Object> h = n != null ? null : store.row("home_news", "news_id", r.param("id", ""));
            String html = n != null ? "<h3>" + s(n, "title") + "</h3><p>" + s(n, "add_time") + "</p><p>" + s(n, "content") + "</p>"
                    : h != null ? "<h3>" + s(h, "title") + "</h3><p>" + s(h, "add_time") + "</p><p>" + s(h, "news_text") + "</p>" : "<p>该文章不存在</p>";
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        router.on("/api_app.php?act=is_home", r -> Reply.app(200, AdoptApi.plots(store, null, null), ""));
        // goods and shops
        router.on(A + "GoodsCategory", r -> Reply.api(true, categories(store), ""));
        // the shop street's groups of shop types; a type's id is the supplier_type the shop list filters on
        router.on(A + "ShopCategory", r -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : store.rows("legacy_shop_types"))
                groups.computeIfAbsent(s(c, "group_name"), k -> new ArrayList<>()).add(Json.obj("str_id", c.get("supplier_type"), "str_name", c.get("type_name")));
            List<Object> l = new ArrayList<>();
            groups.forEach((name, find) -> l.add(Json.obj("str_name", name, "find", find)));
            return Reply.api(true, l, "");
        });
        router.on("/api.php?act=Group&type=category", r -> {
            List<Object> find = new ArrayList<>();
            for (Map<String, Object> c : store.rows("categories")) find.add(Json.obj("name", c.get("cat_name"), "id", c.get("cat_id")));
            return Reply.api(true, List.of(Json.obj("name", "全部分类", "find", find)), "");
        });
        Router.Handler goodsList = r -> Reply.api(true, Json.obj("goodslist", page(r, goods(store, r.param("Cid", "cid", "category"), r.param("Keyword", "keyword", "kw"), null))), "");
        router.on(A + "GoodsList", goodsList);
        router.on(A + "GoodsList_cs", goodsList);
        router.on("/api.php?act=Group&type=list", r -> Reply.api(true, page(r, goods(store, r.param("category"), null, null)), ""));
        router.on(A + "ShopMyGoods", r -> Reply.api(true, page(r, goods(store, r.param("CatId"), null, r.param("SupplierId", ""))), ""));
        router.on(A + "GoodsInfo", r -> {
            Map<String, Object> g = store.row("goods", "goods_id", r.param("Id", ""));
            if (g == null) return Reply.api(false, 0, "商品不存在");
            Map<String, Object> shop = store.row("shops", "supplier_id", s(g, "supplier_id"));
            return Reply.api(true, Json.obj("goods_id", g.get("goods_id"), "goods_thumb", g.get("goods_img"), "goods_name", g.get("goods_name"),
                    "shop_price_formated", "￥" + g.get("shop_price"), "shop_price", g.get("shop_price"), "market_price", g.get("market_price"),
                    "goods_number", g.get("goods_number"), "goods_desc", g.get("goods_brief"), "salenum", String.valueOf(sold(store, s(g, "goods_id"))),
                    "remark", Json.obj("remark_total", String.valueOf(store.where("legacy_comments", "goods_id", s(g, "goods_id")).size())),
                    "supplier_info", shop == null ? null : Json.obj("supplier_name", shop.get("supplier_name"), "supplier_id", shop.get("supplier_id"))), "");
        });
        router.on(A + "GoodsComments", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("legacy_comments", "goods_id", r.param("Id", ""))) {
                Map<String, Object> u = store.row("users", "user_id", s(c, "user_id"));
                l.add(Json.obj("headimg", u == null ? "" : u.get("headimg"), "user_name", u == null ? "" : u.get("user_name"),
                        "content", c.get("content"), "comment_rank", c.get("comment_rank"), "add_time", c.get("add_time")));
            }
            return Reply.api(true, Json.obj("item_list", l), "");
        });
        Router.Handler shopList = r -> {
            List<Object> l = new ArrayList<>();
            String key = r.param("Keyword", "keyword", "kw"), cid = r.param("Cid");
            for (Map<String, Object> s : store.where("shops", "is_show", "1"))
                if ((key == null || s(s, "supplier_name").contains(key)) && (cid == null || "0".equals(cid) || cid.equals(s(s, "supplier_type")))) l.add(shop(s));
            return Reply.api(true, page(r, l), "");
        };
        router.on(A + "ShopList", shopList);
        router.on(A + "ShopList_cs", shopList);
        router.on(A + "ShopInfo", r -> {
            Map<String, Object> s = store.row("shops", "supplier_id", r.param("SupplierId", ""));
            return s == null ? Reply.api(false, 0, "店铺不存在")
                    : Reply.api(true, Json.obj("supplier_name", s.get("supplier_name"), "supplier_title", s.get("supplier_desc"), "logo", s.get("logo")), "");
        });
        // collects
        router.on(A + "IsCollect", r -> session(store, r, uid -> Reply.api(true, collect(store, uid, "1".equals(r.param("method")) ? "goods" : "shop", r.param("Id", "")) == null ? 0 : 1, "")));
        router.on(A + "GoodsCollect", r -> session(store, r, uid -> toggle(store, uid, "goods", r.param("Id", ""), "已取消收藏")));
        router.on(A + "ShopCollect", r -> session(store, r, uid -> toggle(store, uid, "shop", r.param("Id", ""), "店铺已取消收藏")));
        router.on(A + "GoodsCollectList", r -> session(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : collects(store, uid, "goods")) { Map<String, Object> g = store.row("goods", "goods_id", s(c, "ref_id")); if (g != null) l.add(goodsItem(g)); }
            return Reply.api(true, page(r, l), "");
        }));
        router.on(A + "ShopCollectList", r -> session(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : collects(store, uid, "shop")) { Map<String, Object> s = store.row("shops", "supplier_id", s(c, "ref_id")); if (s != null) l.add(shop(s)); }
            return Reply.api(true, page(r, l), "");
        }));
        // cart
        router.on(A + "Cart&method=AddCart", r -> session(store, r, uid -> {
            Map<String, Object> g = store.row("goods", "goods_id", r.param("GoodsId", ""));
            int n = num(r.param("Number", "1"));
            if (g == null) return Reply.api(false, 0, "商品不存在");
            if (n < 1) return Reply.api(false, 0, "请选择数量");
            boolean now = "1".equals(r.param("ToBuy"));
            synchronized (store) {
                Map<String, Object> had = null;
                for (Map<String, Object> c : store.where("legacy_cart", "user_id", uid))
                    if (s(c, "goods_id").equals(s(g, "goods_id")) && s(c, "buy_now").equals(now ? "1" : "0")) had = c;
                if (now) store.delete("legacy_cart", "buy_now", "1");
                int total = n + (had != null && !now ? num(s(had, "goods_number")) : 0);
                if (total > num(s(g, "goods_number"))) return Reply.api(false, 0, "库存不足");
                if (had != null && !now) store.update("legacy_cart", "rec_id", s(had, "rec_id"), Json.obj("goods_number", String.valueOf(total)));
                else store.insert("legacy_cart", "rec_id", Json.obj("user_id", uid, "goods_id", g.get("goods_id"), "goods_number", String.valueOf(n), "buy_now", now ? "1" : "0"));
            }
            return Reply.api(true, 0, "加入购物车成功");
        }));
        router.on(A + "Cart&method=GetCart", r -> session(store, r, uid -> {
            Map<String, List<Object>> byShop = new LinkedHashMap<>();
            for (Map<String, Object> c : store.where("legacy_cart", "user_id", uid)) {
                if ("1".equals(c.get("buy_now"))) continue;
                Map<String, Object> g = store.row("goods", "goods_id", s(c, "goods_id"));
                byShop.computeIfAbsent(shopName(store, s(g, "supplier_id")), k -> new ArrayList<>()).add(line(c, g));
            }
            List<Object> l = new ArrayList<>();
            byShop.forEach((k, v) -> l.add(Json.obj("supplier_name", k, "goods_list", v)));
            return Reply.api(true, Json.obj("goods_list", l), "");
        }));
        router.on(A + "Cart&method=UpdateCart", r -> session(store, r, uid -> {
            Map<String, Object> c = mine(store, "legacy_cart", "rec_id", r.param("CartId", ""), uid);
            int n = num(r.param("Number", "0"));
            if (c == null) return Reply.api(false, 0, "购物车商品不存在");
            Map<String, Object> g = store.row("goods", "goods_id", s(c, "goods_id"));
            if (n < 1 || n > num(s(g, "goods_number"))) return Reply.api(false, 0, n < 1 ? "数量不能小于1" : "库存不足");
            store.update("legacy_cart", "rec_id", s(c, "rec_id"), Json.obj("goods_number", String.valueOf(n)));
            return Reply.api(true, 0, "修改成功");
        }));
        router.on(A + "Cart&method=DeleteCart", r -> session(store, r, uid -> {
            for (String id : r.param("CartId", "").split(",")) if (mine(store, "legacy_cart", "rec_id", id, uid) != null) store.delete("legacy_cart", "rec_id", id);
            return Reply.api(true, 0, "删除成功");
        }));
        router.on(A + "Cart&method=ClearCart", r -> session(store, r, uid -> {
            for (Map<String, Object> c : store.where("legacy_cart", "user_id", uid)) store.delete("legacy_cart", "rec_id", s(c, "rec_id"));
            return Reply.api(true, 0, "购物车已清空");
        }));
        // checkout: the chosen cart lines, shipping and bonus are kept per user until DoneOrder
        router.on(A + "Cart&method=CheckOut", r -> session(store, r, uid -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            List<String> ids = List.of(r.param("CartIds", "").split(","));
            for (Map<String, Object> c : store.where("legacy_cart", "user_id", uid))
                if ("1".equals(r.param("OneToBuy")) ? "1".equals(c.get("buy_now")) : ids.contains(s(c, "rec_id")) && !"1".equals(c.get("buy_now"))) lines.add(c);
            if (lines.isEmpty()) return Reply.api(false, 0, "请先选择商品");
            Map<String, Object> a = defaultAddress(store, uid);
            if (a == null) return Reply.api(false, 2, "请先创建地址");
            Map<String, Object> co = Json.obj("lines", lines, "shipping", new LinkedHashMap<>(), "bonus", new LinkedHashMap<>(), "balance", false);
            store.conf("legacy.checkout." + uid, co);
            Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
            for (Map<String, Object> c : lines) byShop.computeIfAbsent(s(store.row("goods", "goods_id", s(c, "goods_id")), "supplier_id"), k -> new ArrayList<>()).add(c);
            List<Object> shops = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
                List<Object> gl = new ArrayList<>(), ship = new ArrayList<>(), red = new ArrayList<>();
                double sum = 0;
                for (Map<String, Object> c : e.getValue()) {
                    Map<String, Object> g = store.row("goods", "goods_id", s(c, "goods_id"));
                    sum += dbl(s(g, "shop_price")) * num(s(c, "goods_number"));
                    gl.add(Json.obj("goods_thumb", g.get("goods_img"), "goods_name", g.get("goods_name"), "formated_goods_price", "￥" + g.get("shop_price"),
                            "goods_number", c.get("goods_number"), "seller", shopName(store, e.getKey()), "supplier_id", e.getKey()));
                }
                for (Map<String, Object> s : store.rows("legacy_shipping"))
                    ship.add(Json.obj("shipping_id", s.get("shipping_id"), "shipping_name", s.get("shipping_name"), "format_shipping_fee", "￥" + s.get("fee")));
                for (Map<String, Object> b : coupons(store, uid))
                    if ("1".equals(b.get("use_able")) && sum >= dbl(s(b, "more_price")))
                        red.add(Json.obj("type_money", b.get("face_value"), "type_name", b.get("type_name"), "bonus_id", b.get("id"), "supplier_id", e.getKey()));
                shops.add(Json.obj("goodlist", gl, "shipping", ship, "redbag", red));
            }
            return Reply.api(true, Json.obj("goodslist", shops, "consignee", Json.obj("consignee", a.get("consignee"), "mobile", a.get("mobile"),
                    "region", s(a, "province") + s(a, "city") + s(a, "district"), "address", a.get("address")),
                    "total", Json.obj("goods_price_formated", money(amount(store, uid, co))), "paymentlist", List.of()), "");
        }));
        router.on(A + "Cart&method=SelectShipping", r -> checkout(store, r, (uid, co) -> {
            if (store.row("legacy_shipping", "shipping_id", r.param("shippingid", "")) == null) return Reply.api(false, 0, "配送方式不存在");
            ((Map<String, Object>) co.get("shipping")).put(r.param("supplierid", ""), r.param("shippingid"));
            return Reply.api(true, Json.obj("amount_formated", money(amount(store, uid, co))), "");
        }));
        router.on(A + "Cart&method=SelectBonus", r -> checkout(store, r, (uid, co) -> {
            Map<String, Object> b = mine(store, "legacy_user_coupons", "id", r.param("bid", ""), uid);
            if (b == null || !"1".equals(coupon(b).get("use_able"))) return Reply.api(false, 0, "优惠券不可用");
            ((Map<String, Object>) co.get("bonus")).clear();
            ((Map<String, Object>) co.get("bonus")).put(r.param("supplierid", ""), r.param("bid"));
            return Reply.api(true, Json.obj("amount_formated", money(amount(store, uid, co))), "");
        }));
        router.on(A + "Cart&method=SelectBalance", r -> checkout(store, r, (uid, co) -> {
            co.put("balance", false);
            if (r.param("money") == null) return Reply.api(true, 0, "");
            if (dbl(s(store.row("users", "user_id", uid), "user_money")) < amount(store, uid, co)) return Reply.api(false, 0, "余额不足");
            co.put("balance", true);
            return Reply.api(true, 0, "");
        }));
        router.on(A + "Cart&method=DoneOrder", r -> checkout(store, r, (uid, co) -> {
            String pay = r.param("PaymentId", "");
            if (!List.of("1", "2", "5", "6").contains(pay)) return Reply.api(false, 0, "请选择支付方式");
            if ("6".equals(pay) && !Boolean.TRUE.equals(co.get("balance"))) return Reply.api(false, 0, "余额不足");
            Map<String, Object> a = defaultAddress(store, uid);
            if (a == null) return Reply.api(false, 0, "请先创建地址");
            double amount = amount(store, uid, co);
            List<Object> goods = new ArrayList<>();
            String shop = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) co.get("lines")) {
                Map<String, Object> g = store.row("goods", "goods_id", s(c, "goods_id"));
                if (shop == null) shop = shopName(store, s(g, "supplier_id"));
                goods.add(Json.obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_price", g.get("shop_price"),
                        "goods_number", c.get("goods_number"), "goods_thumb", g.get("goods_img")));
                store.delete("legacy_cart", "rec_id", s(c, "rec_id"));
            }
            for (Object b : ((Map<String, Object>) co.get("bonus")).values()) store.update("legacy_user_coupons", "id", (String) b, Json.obj("use_status", 1));
            store.conf("legacy.checkout." + uid, null);
            String sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + store.hex(2);
            Map<String, Object> o = store.insert("legacy_orders", "order_id", Json.obj("user_id", uid, "order_sn", sn, "pay_id", pay, "shopname", shop,
                    "order_amount", String.format(Locale.ROOT, "%.2f", amount), "order_status", "0", "pay_status", "6".equals(pay) ? "2" : "0",
                    "shipping_status", "0", "ping", "0", "goods_list", goods, "consignee", a.get("consignee"), "mobile", a.get("mobile"),
                    "province", a.get("province"), "city", a.get("city"), "district", a.get("district"), "address", a.get("address"), "add_time", now()));
            store.update("legacy_orders", "order_id", s(o, "order_id"), Json.obj("log_id", "9" + o.get("order_id")));
            if ("6".equals(pay)) {
                Map<String, Object> u = store.row("users", "user_id", uid);
                store.update("users", "user_id", uid, Json.obj("user_money", String.format(Locale.ROOT, "%.2f", dbl(s(u, "user_money")) - amount)));
            }
            return Reply.api(true, Json.obj("order", Json.obj("pay_id", pay, "log_id", "9" + o.get("order_id"), "order_id", o.get("order_id"),
                    "order_sn", sn, "order_amount", o.get("order_amount"))), "下单成功");
        }));
        router.on(A + "Cart&method=Pay", r -> {
            Map<String, Object> o = store.row("legacy_orders", "order_id", r.param("OrderId", ""));
            if (o == null || !s(o, "order_sn").equals(r.param("OrderSn")) || !"0".equals(status(store, o)[1]) || "2".equals(o.get("order_status")))
                return Resp.text("");
            return Resp.text(payload(r.param("PaymentId", s(o, "pay_id")), s(o, "order_sn"), s(o, "order_amount"), "商城订单"));
        });
        // orders
        router.on(A + "Order&method=List", r -> session(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            List<Map<String, Object>> all = store.where("legacy_orders", "user_id", uid);
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> o = all.get(i);
                String[] st = status(store, o);
                List<Object> gl = new ArrayList<>();
                for (Map<String, Object> g : (List<Map<String, Object>>) o.get("goods_list"))
                    gl.add(Json.obj("thumb", g.get("goods_thumb"), "goods_thumb", g.get("goods_thumb"), "goods_id", g.get("goods_id"), "rec_id", o.get("order_id"), "goods_name", g.get("goods_name")));
                l.add(Json.obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "shopname", o.get("shopname"), "total_fee", "￥" + o.get("order_amount"),
                        "order_time", o.get("add_time"), "goods_list", gl, "order_status1", st[0], "pay_status", st[1], "pay_id", o.get("pay_id"), "pay_log", o.get("log_id"),
                        "courier", Json.obj("status", "2".equals(o.get("shipping_status")) ? "3" : "2".equals(st[1]) ? "1" : "0"),
                        "ping", "2".equals(o.get("shipping_status")) ? num(s(o, "ping")) : -1));
            }
            return Reply.api(true, page(r, l), "");
        }));
        router.on(A + "Order&method=Info", r -> session(store, r, uid -> {
            Map<String, Object> o = mine(store, "legacy_orders", "order_id", r.param("Id", ""), uid);
            if (o == null) return Reply.api(false, Json.obj("message", List.of("订单不存在")), "订单不存在");
            String[] st = status(store, o);
            return Reply.api(true, Json.obj("order", Json.obj("order_sn", o.get("order_sn"), "order_status", st[0], "pay_status", st[1], "shipping_status", o.get("shipping_status"),
                    "consignee", o.get("consignee"), "mobile", o.get("mobile"), "country", "1", "country_name", "中国", "province_name", o.get("province"),
                    "city_name", o.get("city"), "district_name", o.get("district"), "address", o.get("address"), "referer", "app"), "goods_list", o.get("goods_list")), "");
        }));
        router.on(A + "Order&method=CancelOrder", r -> byId(store, r, (uid, o, st) -> {
            if (!"0".equals(st[1]) || "2".equals(st[0])) return Reply.api(false, 0, "2".equals(st[0]) ? "订单已取消" : "已付款订单不能取消");
            store.update("legacy_orders", "order_id", s(o, "order_id"), Json.obj("order_status", "2"));
            return Reply.api(true, 0, "取消成功");
        }));
        router.on(A + "Order&method=Pressed", r -> byId(store, r, (uid, o, st) -> !"2".equals(st[1]) ? Reply.api(false, 0, "订单未付款")
                : Reply.api(true, 0, "催单成功")));
        router.on(A + "Order&method=AffirmOrder", r -> order(store, r, (uid, o, st) -> {
            if (!"2".equals(st[1]) || "2".equals(st[0])) return Reply.api(false, Json.obj("message", List.of("订单未付款")), "订单未付款");
            store.update("legacy_orders", "order_id", s(o, "order_id"), Json.obj("order_status", "5", "shipping_status", "2"));
            return Reply.api(true, 0, "确认收货成功");
        }));
        router.on(A + "Order&method=Ping", r -> {
            r.params.put("Id", List.of(r.param("id", "")));
            return order(store, r, (uid, o, st) -> {
                if (!"2".equals(o.get("shipping_status")) || !"0".equals(o.get("ping"))) return Reply.api(false, 0, "该订单不能评价");
                if (r.param("comment[0][content]") == null) return Reply.api(false, 0, "请填写评价内容");
                store.insert("legacy_comments", "comment_id", Json.obj("goods_id", r.param("comment[0][goods_id]", ""), "user_id", uid, "order_id", o.get("order_id"),
                        "comment_rank", r.param("comment[0][rank]", "5"), "content", r.param("comment[0][content]"), "add_time", now()));
                store.update("legacy_orders", "order_id", s(o, "order_id"), Json.obj("ping", "1"));
                return Reply.api(true, 0, "评价成功");
            });
        });
        // the paid adoption order (adopt_orders), shown after paying
        router.on(APP + "order.php", r -> {
            Map<String, Object> o = store.row("adopt_orders", "rid", r.param("id", ""));
            if (o == null) return Reply.app(0, null, "订单不存在");
            return Reply.app(200, Json.obj("id", o.get("rid"), "pay_time", o.get("pay_time"), "mianji", o.get("mianji"), "sn", o.get("order_sn"),
                    "price", o.get("price"), "name", s(store.row("adopt_daotian", "daotian_id", s(o, "daotian_id")), "daotian_name")), "");
        });
        // addresses (explicit user_id)
        router.on(APP + "address.php?act=region_sheng_list", r -> Reply.app(200, regions(store, "0", "sheng"), ""));
        router.on(APP + "address.php?act=region_shi_list", r -> Reply.app(200, regions(store, r.param("sheng_id", ""), "shi"), ""));
        router.on(APP + "address.php?act=region_xian_list", r -> Reply.app(200, regions(store, r.param("shi_id", ""), "xian"), ""));
        router.on(APP + "address.php?act=user_address_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : store.where("addresses", "user_id", uid))
                l.add(Json.obj("address_id", a.get("address_id"), "consignee", a.get("consignee"), "mobile", a.get("mobile"), "address", a.get("address"),
                        "province_name", a.get("province"), "city_name", a.get("city"), "district_name", a.get("district"), "province_id", a.get("province_id"),
                        "city_id", a.get("city_id"), "district_id", a.get("district_id"), "latitude", a.get("latitude"), "longitude", a.get("longitude"),
                        "is_detail", "1".equals(a.get("is_default")) ? 1 : 0));
            return Reply.app(200, l, "");
        }));
        router.on(APP + "address.php?act=user_address_add_save", r -> user(store, r, uid -> saveAddress(store, r, uid, null)));
        router.on(APP + "address.php?act=user_address_eidt", r -> user(store, r, uid -> {
            Map<String, Object> a = mine(store, "addresses", "address_id", r.param("address_id", ""), uid);
            return a == null ? Reply.app(0, null, "地址不存在") : saveAddress(store, r, uid, s(a, "address_id"));
        }));
        router.on(APP + "address.php?act=user_address_del", r -> user(store, r, uid -> {
            if (mine(store, "addresses", "address_id", r.param("address_id", ""), uid) == null) return Reply.app(0, null, "地址不存在");
            store.delete("addresses", "address_id", r.param("address_id"));
            return Reply.app(200, null, "删除成功");
        }));
        router.on(APP + "address.php?act=user_address_set", r -> user(store, r, uid -> {
            if (mine(store, "addresses", "address_id", r.param("address_id", ""), uid) == null) return Reply.app(0, null, "地址不存在");
            synchronized (store) {
                store.update("addresses", "user_id", uid, Json.obj("is_default", "0"));
                store.update("addresses", "address_id", r.param("address_id"), Json.obj("is_default", "1"));
            }
            return Reply.app(200, null, "设置成功");
        }));
        // coupons and activities
        router.on(APP + "usercenter.php?act=coupon_list", r -> user(store, r, uid -> Reply.app(200, coupons(store, uid), "")));
        router.on(APP + "coupon.php?act=list", r -> Reply.app(200, store.rows("legacy_coupon_types"), ""));
        router.on(APP + "coupon.php?act=get_coupon", r -> user(store, r, uid -> {
            Map<String, Object> t = null;
            for (Map<String, Object> c : store.rows("legacy_coupon_types"))
                if (s(c, "face_value").equals(r.param("face_value")) && s(c, "type").equals(r.param("type", s(c, "type")))) t = c;
            if (t == null || num(s(t, "number")) < 1) return Reply.app(4044, null, "该面值的优惠券已经领完");
            String today = LocalDate.now().toString();
            for (Map<String, Object> c : store.where("legacy_user_coupons", "user_id", uid))
                if (s(c, "type_id").equals(s(t, "id")) && today.equals(c.get("get_date"))) return Reply.app(4046, null, "您今日已经领取,请明日再来");
            store.update("legacy_coupon_types", "id", s(t, "id"), Json.obj("number", String.valueOf(num(s(t, "number")) - 1)));
            Map<String, Object> c = store.insert("legacy_user_coupons", "id", Json.obj("user_id", uid, "type_id", t.get("id"), "card_id", "C" + store.hex(4).toUpperCase(),
                    "card_pass", store.hex(3), "face_value", t.get("face_value"), "more_price", t.get("more_price"), "type_name", t.get("type_name"),
                    "type", t.get("type"), "use_type", t.get("use_type"), "cat_id", t.get("cat_id"), "start_time", today,
                    "stop_time", LocalDate.now().plusDays(30).toString(), "use_status", 0, "set_status", 1, "get_date", today));
            return Reply.app(200, coupon(c), "领取成功");
        }));
        router.on(A + "activity", r -> Reply.api(true, store.rows("legacy_activities"), ""));
        router.on(A + "entered", r -> session(store, r, uid -> {
            Map<String, Object> a = store.row("legacy_activities", "id", r.param("id", ""));
            if (a == null) return Reply.api(false, 0, "活动不存在");
            synchronized (store) {
                if (!store.where("legacy_entries", "key", uid + ":" + a.get("id")).isEmpty()) return Reply.api(false, 0, "您已报名");
                store.insert("legacy_entries", "id", Json.obj("key", uid + ":" + a.get("id"), "user_id", uid, "activity_id", a.get("id")));
                store.update("legacy_activities", "id", s(a, "id"), Json.obj("peoples", String.valueOf(num(s(a, "peoples")) + 1)));
            }
            return Reply.api(true, 0, "报名成功");
        }));
        // coins (xfb)
        router.on(APP + "xfb.php?act=get_xfb", r -> user(store, r, uid -> {
            int sum = 0;
            for (Map<String, Object> x : store.where("legacy_xfb_log", "user_id", uid)) sum += num(s(x, "user_xfb"));
            return Reply.app(200, Json.obj("user_money", sum / 100), "");
        }));
        router.on(APP + "usercenter.php?act=xfb_list", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : store.where("legacy_xfb_log", "user_id", uid))
                l.add(Json.obj("change_time", x.get("change_time"), "user_xfb", num(s(x, "user_xfb")), "change_desc", x.get("change_desc")));
            return Reply.app(200, l, "");
        }));
        router.on(APP + "usercenter.php?act=xfb_insert_log", r -> user(store, r, uid -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : store.where("legacy_recharges", "user_id", uid))
                l.add(Json.obj("add_time", x.get("add_time"), "user_xfb", x.get("amount"), "payment", x.get("payment"),
                        "user_note", store.isPaid(s(x, "sn")) ? "已支付" : "未支付"));
            return Reply.app(200, l, "");
        }));
        router.on(APP + "xfb_payment.php", r -> {
            String uid = store.user(r), pay = r.param("payment_id", "");
            int amount = num(r.param("amount", "0"));
            if (uid == null || amount < 10 || amount > 9999 || !List.of("1", "2", "5").contains(pay)) return Resp.text("");
            String sn = "X" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + store.hex(2);
            store.insert("legacy_recharges", "id", Json.obj("user_id", uid, "sn", sn, "amount", String.valueOf(amount), "add_time", now(),
                    "payment", Map.of("1", "支付宝", "2", "微信", "5", "银联").get(pay)));
            return Resp.text(payload(pay, sn, amount + ".00", "小站币充值"));
        });
        // mine
        router.on(A + "SiteMailNo", r -> session(store, r, uid -> {
            int n = 0;
            for (Map<String, Object> m : store.where("legacy_site_mail", "user_id", uid)) if (!"1".equals(m.get("is_read"))) n++;
            return Reply.api(true, n, "");
        }));
        router.on(A + "LogOut", r -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("XFXZSESSID=(\\w+)").matcher(r.header("cookie") == null ? "" : r.header("cookie"));
            if (m.find()) store.conf("session." + m.group(1), null);
            return Reply.api(true, 0, "退出成功");
        });
    }

    // ---- helpers
    private static String s(Map<String, Object> m, String k) { return m == null || m.get(k) == null ? "" : m.get(k).toString(); }

    private static int num(String v) { try { return (int) Double.parseDouble(v.trim()); } catch (RuntimeException e) { return 0; } }

    private static double dbl(String v) { try { return Double.parseDouble(v.replace("￥", "").trim()); } catch (RuntimeException e) { return 0; } }

    private static String money(double v) { return String.format(Locale.ROOT, "￥%.2f", v); }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static Resp session(Store store, Req r, Call c) throws Exception {
        String uid = UserApi.sessionUser(store, r);
        return uid == null ? Reply.api(false, null, "请先登录") : c.run(uid);
    }

    private static Resp user(Store store, Req r, Call c) throws Exception {
        String uid = r.param("user_id");
        return uid == null || store.row("users", "user_id", uid) == null ? Reply.app(0, null, "请先登录") : c.run(uid);
    }

    interface CheckoutCall { Resp run(String uid, Map<String, Object> co) throws Exception; }

    @SuppressWarnings("unchecked")
    private static Resp checkout(Store store, Req r, CheckoutCall c) throws Exception {
        return session(store, r, uid -> {
            Object co = store.conf("legacy.checkout." + uid);
            return co == null ? Reply.api(false, 0, "请先结算") : c.run(uid, (Map<String, Object>) co);
        });
    }

    interface OrderCall { Resp run(String uid, Map<String, Object> o, String[] st) throws Exception; }

    private static Resp order(Store store, Req r, OrderCall c) throws Exception {
        return session(store, r, uid -> {
            Map<String, Object> o = mine(store, "legacy_orders", "order_id", r.param("Id", ""), uid);
            return o == null ? Reply.api(false, Json.obj("message", List.of("订单不存在")), "订单不存在") : c.run(uid, o, status(store, o));
        });
    }

    /** CancelOrder and Pressed carry only the order's Id, like Cart&method=Pay, and go to a host where the app holds no session: without one they act on that order. */
    private static Resp byId(Store store, Req r, OrderCall c) throws Exception {
        if (UserApi.sessionUser(store, r) != null) return order(store, r, c);
        Map<String, Object> o = store.row("legacy_orders", "order_id", r.param("Id", ""));
        return o == null ? Reply.api(false, Json.obj("message", List.of("订单不存在")), "订单不存在") : c.run(s(o, "user_id"), o, status(store, o));
    }

    /** order_status1 and pay_status; an order a test marked paid answers paid. */
    private static String[] status(Store store, Map<String, Object> o) {
        return new String[]{s(o, "order_status"), store.isPaid(s(o, "order_sn")) ? "2" : s(o, "pay_status")};
    }

    private static Map<String, Object> mine(Store store, String table, String key, String id, String uid) {
        Map<String, Object> m = store.row(table, key, id);
        return m != null && uid.equals(s(m, "user_id")) ? m : null;
    }

    private static List<Object> page(Req r, List<?> all) {
        int size = num(r.param("Size", "size", "limit") + ""), p = Math.max(1, num(r.param("Page", "page", "p") + ""));
        if (size <= 0) size = 10;
        List<Object> l = new ArrayList<>();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) l.add(all.get(i));
        return l;
    }

    private static List<Object> categories(Store store) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : store.rows("categories")) l.add(Json.obj("cat_id", c.get("cat_id"), "parent_id", c.get("parent_id"), "cat_name", c.get("cat_name")));
        return l;
    }

    /** Goods of a category (or its children), a word and a shop; null or "0" means any. */
    private static List<Object> goods(Store store, String cid, String word, String shop) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("goods")) {
            String c = s(g, "cat_id");
            boolean inCat = cid == null || "0".equals(cid) || cid.equals(c) || cid.equals(s(store.row("categories", "cat_id", c), "parent_id"));
            if (inCat && (word == null || s(g, "goods_name").contains(word)) && (shop == null || shop.equals(s(g, "supplier_id")))) l.add(goodsItem(g));
        }
        return l;
    }

    private static Map<String, Object> goodsItem(Map<String, Object> g) {
        return Json.obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_thumb", g.get("goods_img"), "thumb", g.get("goods_img"),
                "market_price", g.get("market_price"), "shop_price", g.get("shop_price"), "goods_number", g.get("goods_number"), "is_start", 0,
                "promote_price", "", "start_time", "", "end_time", "", "is_attention", "0", "count", "0");
    }

    private static Map<String, Object> shop(Map<String, Object> s) {
        return Json.obj("supplier_id", s.get("supplier_id"), "supplierid", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", s.get("logo"),
                "shop_logo", s.get("logo"), "juli", "", "manqi", "", "tel", s(s, "tel"), "user_id", "", "user_name", "");
    }

    private static String shopName(Store store, String id) { return s(store.row("shops", "supplier_id", id), "supplier_name"); }

    @SuppressWarnings("unchecked")
    private static int sold(Store store, String goodsId) {
        int n = 0;
        for (Map<String, Object> o : store.rows("legacy_orders"))
            if (!"2".equals(o.get("order_status"))) for (Object g : (List<?>) o.get("goods_list"))
                if (goodsId.equals(s((Map<String, Object>) g, "goods_id"))) n += num(s((Map<String, Object>) g, "goods_number"));
        return n;
    }

    private static Map<String, Object> line(Map<String, Object> c, Map<String, Object> g) {
        return Json.obj("rec_id", c.get("rec_id"), "goods_id", c.get("goods_id"), "goods_name", g.get("goods_name"), "goods_sn", "SN" + g.get("goods_id"),
                "goods_number", c.get("goods_number"), "goods_price", "￥" + g.get("shop_price"), "goods_thumb", g.get("goods_img"));
    }

    private static Resp toggle(Store store, String uid, String kind, String id, String off) {
        if (store.row("goods".equals(kind) ? "goods" : "shops", "goods".equals(kind) ? "goods_id" : "supplier_id", id) == null)
            return Reply.api(false, 0, "goods".equals(kind) ? "商品不存在" : "店铺不存在");
        synchronized (store) {
            Map<String, Object> c = collect(store, uid, kind, id);
            if (c != null) { store.delete("legacy_collects", "collect_id", s(c, "collect_id")); return Reply.api(true, 0, off); }
            store.insert("legacy_collects", "collect_id", Json.obj("user_id", uid, "kind", kind, "ref_id", id, "add_time", now()));
            return Reply.api(true, 1, "收藏成功");
        }
    }

    private static Map<String, Object> collect(Store store, String uid, String kind, String id) {
        for (Map<String, Object> c : collects(store, uid, kind)) if (id.equals(s(c, "ref_id"))) return c;
        return null;
    }

    private static List<Map<String, Object>> collects(Store store, String uid, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : store.where("legacy_collects", "user_id", uid)) if (kind.equals(c.get("kind"))) l.add(c);
        return l;
    }

    private static Map<String, Object> defaultAddress(Store store, String uid) {
        Map<String, Object> a = null;
        for (Map<String, Object> x : store.where("addresses", "user_id", uid)) if (a == null || "1".equals(x.get("is_default"))) a = x;
        return a;
    }

    /** Goods of the checkout plus the chosen shipping fees, less the chosen bonus. */
    @SuppressWarnings("unchecked")
    private static double amount(Store store, String uid, Map<String, Object> co) {
        double sum = 0;
        for (Map<String, Object> c : (List<Map<String, Object>>) co.get("lines"))
            sum += dbl(s(store.row("goods", "goods_id", s(c, "goods_id")), "shop_price")) * num(s(c, "goods_number"));
        for (Object id : ((Map<String, Object>) co.get("shipping")).values()) sum += dbl(s(store.row("legacy_shipping", "shipping_id", (String) id), "fee"));
        for (Object id : ((Map<String, Object>) co.get("bonus")).values()) sum -= dbl(s(store.row("legacy_user_coupons", "id", (String) id), "face_value"));
        return Math.max(0, sum);
    }

    private static List<Map<String, Object>> coupons(Store store, String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : store.where("legacy_user_coupons", "user_id", uid)) l.add(coupon(c));
        return l;
    }

    /** A user coupon with time_status (1 = within its dates) and use_able worked out today. */
    private static Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        String today = LocalDate.now().toString();
        boolean inTime = s(c, "stop_time").compareTo(today) >= 0;
        m.put("time_status", inTime ? 1 : 0);
        m.put("use_status", num(s(c, "use_status")));
        m.put("set_status", num(s(c, "set_status")));
        m.put("use_able", inTime && num(s(c, "use_status")) == 0 && num(s(c, "set_status")) == 1 ? "1" : "0");
        return m;
    }

    private static List<Object> regions(Store store, String pid, String level) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.where("buy_regions", "pid", pid)) l.add(Json.obj(level + "_id", g.get("id"), level + "_name", g.get("name")));
        return l;
    }

    private static Resp saveAddress(Store store, Req r, String uid, String id) {
        String[] ids = {r.param("sheng", ""), r.param("shi", ""), r.param("xian", "")};
        Map<String, Object> p = store.row("buy_regions", "id", ids[0]), c = store.row("buy_regions", "id", ids[1]), d = store.row("buy_regions", "id", ids[2]);
        if (p == null || c == null || d == null || !ids[0].equals(s(c, "pid")) || !ids[1].equals(s(d, "pid"))) return Reply.app(0, null, "请选择地址");
        String name = r.param("name"), phone = r.param("phone", "mobile", "tel"), addr = r.param("address");
        if (name == null || phone == null || addr == null) return Reply.app(0, null, "请填写完整");
        Map<String, Object> row = Json.obj("user_id", uid, "consignee", name, "mobile", phone, "province", p.get("name"), "city", c.get("name"), "district", d.get("name"),
                "province_id", ids[0], "city_id", ids[1], "district_id", ids[2], "address", addr);
        synchronized (store) {
            if (id != null) store.update("addresses", "address_id", id, row);
            else {
                row.put("is_default", store.where("addresses", "user_id", uid).isEmpty() ? "1" : "0");
                store.insert("addresses", "address_id", row);
            }
        }
        return Reply.app(200, null, id == null ? "添加成功" : "修改成功");
    }

    /** What a payment SDK is handed: an Alipay order string (1), WeChat unified-order XML (2) or a UnionPay TN (5). */
    static String payload(String pay, String sn, String amount, String subject) {
        switch (pay) {
            // A real WeChat Pay unified-order request also carries mch_id, nonce_str, notify_url
            // and a sign; this XML has only a fixed appid, body, out_trade_no, total_fee and
            // trade_type, with total_fee in fen, so an amount of 12.50 gives 1250.
            case "2": return "<xml><appid>standin</appid><body>" + subject + "</body><out_trade_no>" + sn + "</out_trade_no><total_fee>"
                    + Math.round(dbl(amount) * 100) + "</total_fee><trade_type>APP</trade_type></xml>";
            // A real UnionPay TN is issued by UnionPay's servers; this one is made locally as the
            // absolute hash of the order number modulo 10^12, so the same order number always
            // gives the same TN.
            case "5": return String.valueOf(Math.abs((long) sn.hashCode()) % 1_000_000_000_000L);
            // A real Alipay app-payment order string is URL-encoded and signed, with fields such
            // as charset, sign_type, timestamp, version and sign; this one holds only a fixed
            // app_id, the method and an unencoded biz_content JSON.
            default: return "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + subject + "\"}";
        }
    }
}
