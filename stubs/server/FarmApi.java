// Stand-in server, area "farm": the farm-produce mall (home, classifications, shops, goods
// detail), its cart, its orders (confirm with address, coupon and red packet; pay answers unpaid; cancel, return) and
// Orange Square. Farm shops are the shops of shop_type 3; orders live in farm_orders, the cart in farm_cart.
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class FarmApi {
    private FarmApi() { }

    private static final String[] STATUS = {"", "待付款", "待收货", "退款中", "已完成", "", "", "已取消"};

    static void register(Router router, Store store) {
        // browsing
        router.on("/agriculture_home_page.php?act=homepagewhole", r -> {
            List<Object> lbt = new ArrayList<>(), cats = new ArrayList<>();
            for (Map<String, Object> b : store.where("banners", "position", "farm")) if ("1".equals(b.get("is_show"))) lbt.add(Json.obj("image_url", b.get("img"), "url", b.get("url")));
            for (Map<String, Object> c : store.where("categories", "parent_id", "0")) cats.add(cat(c));
            List<Object> g = goods(store, x -> true);
            return Reply.php(true, "", Json.obj("lbt", lbt, "categoryArr", cats, "popularProductArr", page(g, r), "goodsCount", g.size()));
        });
        router.on("/agriculture_home_page.php?act=categorySearch", r -> {
            Map<String, Object> c = store.row("categories", "cat_id", r.param("cat_id", ""));
            if (c == null) return Reply.php(false, "分类不存在", "");
            List<Object> g = goods(store, x -> inCat(store, x, s(c.get("cat_id"))));
            return Reply.php(true, "", Json.obj("cat_pic_three", c.get("img"), "popularProductArr", page(g, r), "goodsCount", g.size()));
        });
        router.on("/agriculture_home_page.php?act=supplierSearch", r -> {
            String kw = r.param("SearchValue", "");
            List<Object> g = goods(store, x -> s(x.get("goods_name")).contains(kw));
            return Reply.php(true, "", Json.obj("popularProductArr", page(g, r), "goodsCount", g.size()));
        });
        router.on("/agribusiness_jiemouth/activity_category.php?act=moreList", r -> {
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : store.where("categories", "parent_id", "0")) cats.add(cat(c));
            return Reply.php(true, "", cats);
        });
        router.on("/agribusiness_jiemouth/activity_supplier.php?act=nearbyList", r -> {
            List<Object> shops = new ArrayList<>();
            for (Map<String, Object> p : store.where("shops", "shop_type", "3"))
                shops.add(Json.obj("supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "logo", p.get("logo"), "manqi", get(p, "manqi", "0"),
                        "sales", get(p, "sales", "0"), "distance", get(p, "distance", ""), "shipping_fee", fee(p)));
            return Reply.php(true, "", Json.obj("list", page(shops, r), "count", shops.size()));
        });
        router.on("/agribusiness_jiemouth/shop_index.php", r -> {
            Map<String, Object> p = store.row("shops", "supplier_id", r.param("supplier_id", ""));
            if (p == null) return Reply.php(false, "店铺不存在", "");
            List<Object> g = goods(store, x -> p.get("supplier_id").equals(x.get("supplier_id"))), banners = new ArrayList<>();
            for (Object x : g) banners.add(Json.obj("goods_id", ((Map<?, ?>) x).get("goods_id"), "img_url", ((Map<?, ?>) x).get("goods_img")));
            return Reply.php(true, "", Json.obj("supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "logo", p.get("logo"),
                    "supplier_notice", get(p, "supplier_desc", ""), "address", get(p, "address", ""), "ps_type", "商家配送", "sale_number", get(p, "sales", "0"),
                    "latitude", p.get("latitude"), "longitude", p.get("longitude"), "status", "1", "coupon", couponNames(store, s(p.get("supplier_id"))),
                    "goodsInfo", page(g, r), "goodsCount", g.size(), "supplierRotationPicture", banners, "promotionGoods", List.of()));
        });
        // the farm search: goods (type 1) and shops (type 2) whose name has the keyword; "all", "goods" or "supplier"
        router.on("/agribusiness_jiemouth/index_search.php", r -> {
            String kw = r.param("keyword", "").trim(), type = r.param("type", "all");
            if (kw.isEmpty()) return Reply.php(false, "请输入要搜索的内容", "");
            List<Object> l = new ArrayList<>();
            if (!"supplier".equals(type)) for (Object x : goods(store, g -> s(g.get("goods_name")).contains(kw))) { Map<String, Object> g = (Map<String, Object>) x; g.put("type", 1); l.add(g); }
            if (!"goods".equals(type)) for (Map<String, Object> p : store.where("shops", "shop_type", "3"))
                if (s(p.get("supplier_name")).contains(kw)) l.add(Json.obj("type", 2, "supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"),
                        "logo", p.get("logo"), "manqi", get(p, "manqi", "0"), "shipping_fee", fee(p), "distance", "", "sales", get(p, "sales", "0")));
            return Reply.php(true, "", Json.obj("count", l.size(), "not_exists_id", "", "list", page(l, r)));
        });
        // the older shop page and its goods search
        router.on("/jiemouth.php?act=AppOther&type=getAgriculturalRusinessman", r -> {
            Map<String, Object> p = store.row("shops", "supplier_id", r.param("SupplierId", ""));
            if (p == null) return Reply.php(false, "店铺不存在", "");
            List<Object> g = goods(store, x -> p.get("supplier_id").equals(x.get("supplier_id")));
            return Reply.php(true, "", Json.obj("supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "logo", p.get("logo"),
                    "supplier_desc", get(p, "supplier_desc", ""), "shop_type", p.get("shop_type"), "is_show", get(p, "is_show", "1"), "manjian", "", "shoudanlijian", "",
                    "goodsInfo", page(g, r), "goodsCount", g.size(), "supplierRotationPicture", List.of(), "supplierAdvertisementPicture", List.of(), "activityPictureArr", List.of()));
        });
        router.on("/jiemouth.php?act=AppOther&type=getAgriculturalGoodsSearch", r -> {
            String kw = r.param("SearchValue", ""), shop = r.param("SupplierId");
            List<Object> g = goods(store, x -> s(x.get("goods_name")).contains(kw) && (shop == null || shop.equals(x.get("supplier_id"))));
            return Reply.php(true, "", Json.obj("goodsInfo", page(g, r), "goodsCount", g.size()));
        });
        Router.Handler detail = r -> {
            Map<String, Object> g = store.row("goods", "goods_id", r.param("goodsId", ""));
            return g == null || !farm(store, g) ? Reply.php(false, "商品不存在", "") : Reply.php(true, "", goods(store, g));
        };
        router.on("/agribusiness_api.php?act=agricultureGoodsInfo", detail);
        router.on("/jiemouth.php?act=AppOther&type=agricultureGoodsInfo", detail);
        router.on("/coupon_api/supplier_coupon_list.php", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("coupons", "supplier_id", r.param("supplier_id", "")))
                l.add(Json.obj("id", c.get("coupon_id"), "title", c.get("coupon_name"), "money", c.get("money"), "ava", "满" + c.get("min_amount") + "可用",
                        "start_time", c.get("start_time"), "end_time", c.get("end_time"), "time_str", c.get("start_time") + "至" + c.get("end_time"),
                        "type_str", "店铺券", "ava_str", "满" + c.get("min_amount") + "可用", "is_got", taken(store, store.user(r), c) == null ? "0" : "1"));
            return Reply.php(true, "", l);
        });
        // claiming a coupon: a shop's (once per user) or a goods' (before buying it; again is no second coupon); it joins the user's wallet_coupons
        router.on("/coupon_api/coupon_user_get.php", r -> {
            String u = store.user(r);
            Map<String, Object> c = store.row("coupons", "coupon_id", r.param("coupon_id", ""));
            if (u == null) return Reply.php(false, "请先登录", "");
            if (c == null || !c.get("supplier_id").equals(r.param("supplier_id"))) return Reply.php(false, "优惠券不存在", "");
            synchronized (store) {
                if (taken(store, u, c) != null) return Reply.php(false, "您已领取过该优惠券", "");
                return take(store, u, c, "2", "105", "店铺券", "");
            }
        });
        router.on("/coupon_api/coupon_goods_user_get.php", r -> {
            String u = store.user(r);
            Map<String, Object> c = store.row("farm_goods_coupons", "goods_id", r.param("goods_id", "")), g = store.row("goods", "goods_id", r.param("goods_id", ""));
            if (u == null) return Reply.php(false, "请先登录", "");
            if (c == null) return Reply.php(false, "该商品没有优惠券", "");
            synchronized (store) {
                if (taken(store, u, c) != null) return Reply.php(true, "已领取", "");
                c.put("supplier_id", g.get("supplier_id"));
                return take(store, u, c, "4", "104", "专享券", s(g.get("goods_id")));
            }
        });

        // the cart: one row per goods and spec of the owner (user id, or the device's uuid before log-in)
        router.on("/AgribusinessCar.php?act=changeGoods", r -> {
            Map<String, Object> g = store.row("goods", "goods_id", r.param("goods_id", ""));
            if (g == null) return Reply.php(false, "商品不存在", "");
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            synchronized (store) {
                int change = num(r.param("change_num", "1"));
                Map<String, Object> row = null;
                for (Map<String, Object> c : store.where("farm_cart", "owner", o))
                    if (c.get("goods_id").equals(g.get("goods_id")) && s(c.get("spec_id")).equals(r.param("specifications_id", ""))) row = c;
                int n = (row == null ? 0 : num(row.get("num"))) + change;
                if (n > num(g.get("goods_number"))) return Reply.php(false, "库存不足", "");
                if (row == null && n > 0) store.insert("farm_cart", "cart_id", Json.obj("owner", o, "supplier_id", g.get("supplier_id"), "goods_id", g.get("goods_id"),
                        "spec_id", r.param("specifications_id", ""), "num", String.valueOf(n), "checked", "1"));
                else if (row != null && n > 0) store.update("farm_cart", "cart_id", s(row.get("cart_id")), Json.obj("num", String.valueOf(n)));
                else if (row != null) store.delete("farm_cart", "cart_id", s(row.get("cart_id")));
                Object c = cart(store, o); // the live room's client (CONTRACT.md) reads code and data
                return Reply.php(true, "", c, "code", 200, "data", c);
            }
        });
        router.on("/cartInterface.php?act=addCart", r -> {
            Map<String, Object> g = store.row("goods", "goods_id", r.param("goods_id", ""));
            String o = owner(store, r);
            if (g == null || o == null) return Reply.php(false, g == null ? "商品不存在" : "请先登录", "");
            synchronized (store) {
                List<Map<String, Object>> l = store.where("farm_cart", "owner", o);
                l.removeIf(c -> !c.get("goods_id").equals(g.get("goods_id")));
                if (l.isEmpty()) store.insert("farm_cart", "cart_id", Json.obj("owner", o, "supplier_id", g.get("supplier_id"), "goods_id", g.get("goods_id"),
                        "spec_id", "", "num", r.param("number", "1"), "checked", "1"));
                else store.update("farm_cart", "cart_id", s(l.get(0).get("cart_id")), Json.obj("num", String.valueOf(num(l.get(0).get("num")) + num(r.param("number", "1")))));
            }
            return Reply.php(true, "添加成功", "");
        });
        router.on("/cartInterface.php?act=getCart", r -> {
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
            for (Map<String, Object> c : store.where("farm_cart", "owner", o)) {
                Map<String, Object> g = store.row("goods", "goods_id", s(c.get("goods_id")));
                if (g == null) continue;
                Map<String, Object> shop = shops.computeIfAbsent(s(g.get("supplier_id")), k -> {
                    Map<String, Object> p = store.row("shops", "supplier_id", k);
                    return Json.obj("supplier_id", k, "supplier_name", p.get("supplier_name"), "logo", p.get("logo"), "is_rest", "0", "is_delivery", "1", "manqi", 0, "goods", new ArrayList<>());
                });
                ((List<Object>) shop.get("goods")).add(Json.obj("goods_id", g.get("goods_id"), "supplier_id", g.get("supplier_id"), "goods_name", g.get("goods_name"),
                        "goods_number", num(g.get("goods_number")), "cart_number", num(c.get("num")), "market_price", d(g.get("market_price")),
                        "shop_price", d(g.get("shop_price")), "promote_price", d(g.get("shop_price")), "original_img", g.get("goods_img")));
            }
            return Reply.php(true, "", new ArrayList<>(shops.values()));
        });
        router.on("/cartInterface.php?act=updateCart", r -> {
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            for (Map<String, Object> c : store.where("farm_cart", "owner", o))
                if (c.get("goods_id").equals(r.param("goods_id"))) store.update("farm_cart", "cart_id", s(c.get("cart_id")), Json.obj("num", r.param("number", "1")));
            return Reply.php(true, "", "");
        });
        router.on("/cartInterface.php?act=delCart", r -> {
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            List<String> ids = List.of(r.param("goods_id", "").split(","));
            for (Map<String, Object> c : store.where("farm_cart", "owner", o)) if (ids.contains(s(c.get("goods_id")))) store.delete("farm_cart", "cart_id", s(c.get("cart_id")));
            return Reply.php(true, "删除成功", "");
        });
        // gifts of an order: the seed has none
        router.on("/agribusiness_jiemouth/goods_give_list.php", r -> Reply.php(true, "", List.of()));
        router.on("/AgribusinessCar.php?act=getShopList", r -> cartReply(store, r));
        router.on("/AgribusinessCar.php?act=getShoppingCartInformation", r -> cartReply(store, r));
        router.on("/AgribusinessCar.php?act=getCartNumber", r -> {
            int n = 0;
            for (Map<String, Object> c : store.where("farm_cart", "owner", owner(store, r))) n += num(c.get("num"));
            return Reply.php(true, "", Json.obj("cart_number", n));
        });
        router.on("/AgribusinessCar.php?act=getTotal", r -> {
            String o = owner(store, r), on = "1".equals(r.param("checked")) ? "1" : "0", json = r.param(on.equals("1") ? "cartInfo" : "operation");
            if (o == null) return Reply.php(false, "请先登录", "");
            for (String id : hashKeys(json)) if (mineCart(store, o, id)) store.update("farm_cart", "cart_id", id, Json.obj("checked", on));
            return Reply.php(true, "", cart(store, o));
        });
        router.on("/AgribusinessCar.php?act=delGoodsList", r -> {
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            for (String id : hashKeys(r.param("delInfo"))) if (mineCart(store, o, id)) store.delete("farm_cart", "cart_id", id);
            return Reply.php(true, "删除成功", cart(store, o));
        });
        router.on("/AgribusinessCar.php?act=switchGoods", r -> {
            String o = owner(store, r);
            if (o == null) return Reply.php(false, "请先登录", "");
            for (Map<String, Object> c : store.where("farm_cart", "owner", o))
                if (c.get("goods_id").equals(r.param("goods_id")) && s(c.get("spec_id")).equals(r.param("before_specifications_id", "")))
                    store.update("farm_cart", "cart_id", s(c.get("cart_id")), Json.obj("spec_id", r.param("new_specifications_id", ""), "num", r.param("new_change_num", "1")));
            return Reply.php(true, "", cart(store, o));
        });

        // orders: newSubmitOrder makes one unconfirmed order per shop under one out_order_sn, addressed to the default address
        Router.Handler submit = r -> {
            String u = store.user(r);
            if (u == null) return Reply.php(false, "请先登录", "");
            Object parsed = Json.parse(r.param("cartInfo", "[]"));
            if (!(parsed instanceof List) || ((List<?>) parsed).isEmpty()) return Reply.php(false, "请选择商品", "");
            String out = "FX" + stamp() + store.hex(2);
            Map<String, Object> addr = null;
            for (Map<String, Object> a : store.where("addresses", "user_id", u)) if (addr == null || "1".equals(a.get("is_default"))) addr = a;
            synchronized (store) {
                for (Object x : (List<?>) parsed) {
                    Map<?, ?> shop = (Map<?, ?>) x;
                    Map<String, Object> p = store.row("shops", "supplier_id", s(shop.get("supplier_id")));
                    if (p == null) return Reply.php(false, "店铺不存在", "");
                    List<Object> lines = new ArrayList<>();
                    for (Object y : (List<?>) shop.get("goodsInfo")) {
                        Map<?, ?> gi = (Map<?, ?>) y;
                        Map<String, Object> g = store.row("goods", "goods_id", s(gi.get("goods_id")));
                        if (g == null || !p.get("supplier_id").equals(g.get("supplier_id"))) return Reply.php(false, "商品不存在", "");
                        if (num(gi.get("number")) < 1 || num(gi.get("number")) > num(g.get("goods_number"))) return Reply.php(false, g.get("goods_name") + "库存不足", "");
                        lines.add(Json.obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_number", s(gi.get("number")),
                                "goods_price", g.get("shop_price"), "shop_price", g.get("shop_price"), "market_price", g.get("market_price"), "original_img", g.get("goods_img"),
                                "goods_img", g.get("goods_img"), "supplier_id", g.get("supplier_id"), "sku_title", "", "packing_fee", "0.00", "subtotal_packing_fee", "0.00", "total_packing_fee", "0.00", "is_goods_coupon", "0"));
                    }
                    long id = 80000;
                    for (Map<String, Object> o : store.rows("farm_orders")) id = Math.max(id, Long.parseLong(s(o.get("order_id"))));
                    Map<String, Object> o = Json.obj("order_id", String.valueOf(id + 1), "order_sn", "F" + stamp() + (id + 1), "out_order_sn", out, "log_id", String.valueOf(id + 1),
                            "user_id", u, "supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "supplier_logo", p.get("logo"), "goods", lines,
                            "shipping_fee", fee(p), "coupon_id", "", "general_coupon_id", "", "red_packet_id", "", "state", "new", "postscript", "", "pay_name", "", "add_time", now());
                    if (addr != null) o.putAll(address(addr));
                    store.insert("farm_orders", "order_id", o);
                }
            }
            return Reply.php(true, "", make(store, out));
        };
        router.on("/orderInterface.php?act=newSubmitOrder", submit);
        router.on("/orderInterface.php?act=submitOrder", submit);
        router.on("/orderInterface.php?act=selectOrder", r -> store.where("farm_orders", "out_order_sn", r.param("out_order_sn", "")).isEmpty()
                ? Reply.php(false, "订单不存在", "") : Reply.php(true, "", make(store, r.param("out_order_sn"))));
        router.on("/orderInterface.php?act=delOrderabcdefg", r -> {
            for (Map<String, Object> o : store.where("farm_orders", "out_order_sn", r.param("out_order_sn", "")))
                if ("new".equals(o.get("state")) && o.get("user_id").equals(r.param("user_id"))) store.delete("farm_orders", "order_id", s(o.get("order_id")));
            return Reply.php(true, "订单已删除", "");
        });
        router.on("/orderInterface.php?act=isAddressList", r -> {
            String u = store.user(r);
            if (u == null) return Reply.php(false, "请先登录", "");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : store.where("addresses", "user_id", u)) { Map<String, Object> m = address(a); m.put("is_usable", "1"); l.add(m); }
            return Reply.php(true, "", l);
        });
        router.on("/orderInterface.php?act=newUpdateOrderAddress", r -> {
            String u = store.user(r), out = r.param("out_order_sn", "");
            Map<String, Object> a = store.row("addresses", "address_id", r.param("address_id", ""));
            if (u == null || a == null || !u.equals(a.get("user_id"))) return Reply.php(false, "收货地址不存在", "");
            if (editable(store, out) == null) return Reply.php(false, "订单不存在", "");
            store.update("farm_orders", "out_order_sn", out, address(a));
            List<Object> info = new ArrayList<>();
            double ship = 0, total = 0;
            for (Map<String, Object> o : store.where("farm_orders", "out_order_sn", out)) {
                double[] t = totals(store, o);
                ship += t[1];
                total += t[4];
                info.add(Json.obj("supplier_id", o.get("supplier_id"), "order_id", o.get("order_id"), "order_amount", m(t[4]), "shipping_fee", m(t[1])));
            }
            return Reply.php(true, "", Json.obj("order_shipping_fee", m(ship), "order_total", m(total), "out_order_sn", out, "order_info", info));
        });
        router.on("/jiemouth.php?act=get_redpacket_list", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", List.of());
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : store.where("home_vip_redpackets", "user_id", s(o.get("user_id"))))
                if ("0".equals(p.get("is_used")) || p.get("id").equals(o.get("red_packet_id")))
                    l.add(Json.obj("id", p.get("id"), "type", "2", "redpacket_id", p.get("id"), "redpacket_name", "红包", "redpacket_status", "1", "money", p.get("money"),
                            "ava_str", "无门槛", "end_time", get(p, "end_time", ""), "msg", ""));
            return Reply.php(true, "", l);
        });
        router.on("/orderInterface.php?act=updateRedPacket", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null || editable(store, s(o.get("out_order_sn"))) == null) return Reply.php(false, "订单不存在", "");
            synchronized (store) {
                String old = s(o.get("red_packet_id")), id = "1".equals(r.param("quxiao")) ? "" : r.param("red_packet_id", "");
                Map<String, Object> p = id.isEmpty() ? null : store.row("home_vip_redpackets", "id", id);
                if (!id.isEmpty() && (p == null || !o.get("user_id").equals(p.get("user_id")) || !"0".equals(p.get("is_used")) && !id.equals(old)))
                    return Reply.php(false, "红包不可用", "");
                if (!old.isEmpty()) store.update("home_vip_redpackets", "id", old, Json.obj("is_used", "0"));
                if (p != null) store.update("home_vip_redpackets", "id", id, Json.obj("is_used", "1"));
                store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj("red_packet_id", id));
            }
            Map<String, Object> made = make(store, s(o.get("out_order_sn")));
            Object list = null;
            for (Object x : (List<?>) made.get("order_info")) if (o.get("supplier_id").equals(((Map<?, ?>) x).get("supplier_id"))) list = ((Map<?, ?>) x).get("order_list");
            return Reply.php(true, "", Json.obj("order_total", made.get("order_total"), "out_order_sn", o.get("out_order_sn"), "order_list", list));
        });
        // coupons: type 1 = a shop's coupon on one order (order_sn), type 2 = a general coupon on the first order of out_order_sn
        router.on("/coupon_api/coupon_agricul_order_use_list.php", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            List<Object> on = new ArrayList<>(), off = new ArrayList<>();
            for (Map<String, Object> c : store.where("coupons", "supplier_id", s(o.get("supplier_id"))))
                (usable(store, o, c) ? on : off).add(Json.obj("coupon_id", c.get("coupon_id"), "coupon_title", c.get("coupon_name"), "coupon_price", c.get("money"),
                        "coupon_describe", c.get("coupon_name"), "satisfy_describe", "满" + c.get("min_amount") + "可用", "add_time", c.get("start_time"),
                        "end_time", c.get("end_time"), "is_selected", c.get("coupon_id").equals(o.get("coupon_id")) ? "1" : "0"));
            return Reply.php(true, "", Json.obj("coupon_list_abled", List.of(Json.obj("type_name", "店铺优惠券", "count", String.valueOf(on.size()), "list", on)),
                    "coupon_list_disabled", List.of(Json.obj("type_name", "不可用", "count", String.valueOf(off.size()), "list", off))));
        });
        router.on("/coupon_api/coupon_order_use_list_new.php", r -> {
            Map<String, Object> o = couponOrder(store, r);
            if (o == null) return Reply.php(false, "订单不存在", "");
            String key = "2".equals(r.param("type")) ? "general_coupon_id" : "coupon_id";
            List<Object> on = new ArrayList<>(), off = new ArrayList<>();
            for (Map<String, Object> c : store.where("coupons", "supplier_id", key.equals("coupon_id") ? s(o.get("supplier_id")) : "0")) {
                boolean ok = usable(store, o, c);
                (ok ? on : off).add(Json.obj("id", c.get("coupon_id"), "title", c.get("coupon_name"), "money", c.get("money"), "ava", c.get("min_amount"),
                        "ava_str", "满" + c.get("min_amount") + "可用", "end_time", c.get("end_time"), "type", r.param("type", "1"), "status", "0",
                        "is_selected", c.get("coupon_id").equals(o.get(key)) ? "1" : "0", "time_str", c.get("end_time") + "到期", "disabled_str_title", ok ? "" : "未满足使用条件"));
            }
            return Reply.php(true, "", Json.obj("coupon_list_abled", on, "coupon_list_disabled", off));
        });
        router.on("/coupon_api/coupon_order_use_new.php", r -> {
            Map<String, Object> o = couponOrder(store, r);
            if (o == null || editable(store, s(o.get("out_order_sn"))) == null) return Reply.php(false, "订单不存在", "");
            String key = "2".equals(r.param("type")) ? "general_coupon_id" : "coupon_id";
            if ("1".equals(r.param("cancel"))) store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj(key, ""));
            else {
                Map<String, Object> c = store.row("coupons", "coupon_id", r.param("coupon_id", ""));
                if (c == null || !usable(store, o, c) || !s(c.get("supplier_id")).equals(key.equals("coupon_id") ? o.get("supplier_id") : "0"))
                    return Reply.php(false, "优惠券不可用", "");
                store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj(key, c.get("coupon_id")));
            }
            return Reply.php(true, "", make(store, s(o.get("out_order_sn"))));
        });
        // delivery time of a shop's order: as soon as possible, or a slot of the shop (farm_delivery_times) today (if still ahead) or tomorrow
        router.on("/orderInterface.php?act=newGetEstimateDistributionRange", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_sn", r.param("order_sn", ""));
            return o == null ? Reply.php(false, "订单不存在", "") : Reply.php(true, "", slots(store, o));
        });
        router.on("/orderInterface.php?act=newUpdateEstimateDistributionRange", r -> {
            synchronized (store) {
                Map<String, Object> o = store.row("farm_orders", "order_sn", r.param("order_sn", ""));
                List<Map<String, Object>> group = editable(store, r.param("out_order_sn", ""));
                if (o == null || group == null || !o.get("out_order_sn").equals(r.param("out_order_sn"))) return Reply.php(false, "订单不存在", "");
                for (Object day : slots(store, o).values())
                    for (Object x : (List<?>) day) if (((Map<?, ?>) x).get("id").equals(r.param("estimate_id"))) {
                        store.update("farm_orders", "order_sn", s(o.get("order_sn")), Json.obj("estimate_id", r.param("estimate_id"), "estimate_str", ((Map<?, ?>) x).get("time_str_order")));
                        return Reply.php(true, "配送时间已修改", slots(store, store.row("farm_orders", "order_sn", s(o.get("order_sn")))));
                    }
                return Reply.php(false, "该配送时间不可选", "");
            }
        });
        router.on("/orderInterface.php?act=confirmOrder", r -> {
            String out = r.param("out_order_sn", "");
            List<Map<String, Object>> orders = editable(store, out);
            if (orders == null) return Reply.php(false, "订单不存在", "");
            if (orders.get(0).get("consignee") == null) return Reply.php(false, "请选择收货地址！", "");
            Object remarks = Json.parse(r.param("order_info", "[]"));
            synchronized (store) {
                for (Map<String, Object> o : orders) {
                    for (Object x : (List<?>) o.get("goods")) {
                        Map<?, ?> l = (Map<?, ?>) x;
                        Map<String, Object> g = store.row("goods", "goods_id", s(l.get("goods_id")));
                        if (num(g.get("goods_number")) < num(l.get("goods_number"))) return Reply.php(false, l.get("goods_name") + "库存不足", "");
                    }
                    String note = "";
                    if (remarks instanceof List) for (Object x : (List<?>) remarks) if (o.get("order_id").equals(((Map<?, ?>) x).get("order_id"))) note = s(((Map<?, ?>) x).get("remarks"));
                    double[] t = totals(store, o);
                    store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj("state", "placed", "postscript", note, "goods_amount", m(t[0]), "order_amount", m(t[4])));
                    for (Object x : (List<?>) o.get("goods")) stock(store, s(((Map<?, ?>) x).get("goods_id")), -num(((Map<?, ?>) x).get("goods_number")));
                }
            }
            return Reply.php(true, "订单已提交", "");
        });
        router.on("/payment_list.php", r -> Reply.php(true, "", List.of(
                Json.obj("pay_type", "2", "pay_way", "支付宝", "description", "支付宝安全支付", "is_recommend", "1", "is_unionpay", "0", "is_selected", "1"),
                Json.obj("pay_type", "1", "pay_way", "微信支付", "description", "微信安全支付", "is_recommend", "0", "is_unionpay", "0", "is_selected", "0"))));
        router.on("/jiemouth.php?act=get_order_info", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            List<Object> g = new ArrayList<>();
            for (Object x : (List<?>) o.get("goods")) g.add(Json.obj("goods_name", ((Map<?, ?>) x).get("goods_name"), "goods_number", ((Map<?, ?>) x).get("goods_number")));
            return Reply.php(true, "", Json.obj("consignee", o.get("consignee"), "mobile", o.get("mobile"), "address", o.get("address"), "postscript", o.get("postscript"),
                    "tableware_num", "", "is_used_redpacket", s(o.get("red_packet_id")).isEmpty() ? "0" : "1", "redpacket_name", "红包", "redpacket_money", m(totals(store, o)[3]), "goods", g));
        });
        // paying: the answer is the payment SDK's order text; the order stays unpaid until a test marks it paid
        router.on("/orderInterface.php?act=orderPay", r -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : store.where("farm_orders", "out_order_sn", r.param("out_order_sn", "")))
                if (r.param("order_sn") == null || o.get("order_sn").equals(r.param("order_sn"))) orders.add(o);
            if (orders.isEmpty() || "new".equals(orders.get(0).get("state"))) return Reply.php(false, "订单不存在", "");
            double sum = 0;
            for (Map<String, Object> o : orders) {
                if (status(store, o) != 1) return Reply.php(false, "订单不是待付款状态", "");
                sum += totals(store, o)[4];
                store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj("pay_name", "2".equals(r.param("pay_id")) ? "微信支付" : "支付宝"));
            }
            String sn = orders.size() == 1 ? s(orders.get(0).get("order_sn")) : s(orders.get(0).get("out_order_sn"));
            // Here the WeChat Pay fields are fixed words: app id, partner id and sign are
            // "standin", the timestamp is "0" and the prepay id is "wx" followed by the order
            // number. Real WeChat app-pay parameters come from a prepay order placed with WeChat
            // Pay and carry a current timestamp and a real signature, so WeChat does not accept
            // these to complete a payment.
            if ("2".equals(r.param("pay_id")))
                return Reply.php(true, "", "", "appid", "standin", "partnerid", "standin", "prepayid", "wx" + sn, "package", "Sign=WXPay", "noncestr", store.hex(8), "timestamp", "0", "sign", "standin");
            // This Alipay order text has a fixed app_id and an unencoded biz_content, and it has
            // no sign, sign_type, charset, timestamp or version. A real server instead returns an
            // order string signed for the Alipay app-pay SDK. This one carries only the order
            // number and the total due.
            return Resp.text("app_id=standin&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + m(sum) + "\"}&method=alipay.trade.app.pay");
        });
        router.on("/union_pay/union_pay.php?act=pay_new", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            return Resp.json(Json.obj("errCode", "00", "msg", "", "status", "00", "appPayRequest", Json.obj("tn", "standin" + o.get("order_sn")), "totalAmount", totals(store, o)[4]));
        });

        // the user's farm orders
        router.on("/jiemouth.php?act=newOrderList_farming", r -> {
            String u = store.user(r), want = r.param("order_status", "0");
            if (u == null) return Reply.php(false, "请先登录", "");
            List<Object> l = new ArrayList<>();
            List<Map<String, Object>> mine = store.where("farm_orders", "user_id", u);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> o = mine.get(i);
                if (!"new".equals(o.get("state")) && ("0".equals(want) || String.valueOf(status(store, o)).equals(want))) l.add(info(store, o));
            }
            return Reply.php(true, "", Json.obj("order_list", page(l, r), "order_count", l.size()));
        });
        router.on("/jiemouth.php?act=newOrderListDetail_farming", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            return o == null || !o.get("user_id").equals(store.user(r)) ? Reply.php(false, "订单不存在", "") : Reply.php(true, "", info(store, o));
        });
        router.on("/jiemouth.php?act=AppOther&type=Order&method=CancelOrder", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("Id", ""));
            if (o == null || !o.get("user_id").equals(store.user(r))) return Reply.php(false, "订单不存在", "");
            synchronized (store) {
                if (status(store, o) != 1) return Reply.php(false, "订单已支付，不能取消", "");
                store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj("state", "cancelled"));
                for (Object x : (List<?>) o.get("goods")) stock(store, s(((Map<?, ?>) x).get("goods_id")), num(((Map<?, ?>) x).get("goods_number")));
                if (!s(o.get("red_packet_id")).isEmpty()) store.update("home_vip_redpackets", "id", s(o.get("red_packet_id")), Json.obj("is_used", "0"));
            }
            return Reply.php(true, "取消成功", "");
        });
        router.on("/jiemouth.php?act=AppOther&type=Order&method=BackOrder", r -> {
            Map<String, Object> o = store.row("farm_orders", "order_id", r.param("order_id", ""));
            if (o == null || !o.get("user_id").equals(store.user(r))) return Reply.php(false, "订单不存在", "");
            if (r.param("back_reason") == null) return Reply.php(false, "请填写退款原因", "");
            int st = status(store, o);
            if (st != 2 && st != 4) return Reply.php(false, "该订单不能退款", "");
            store.update("farm_orders", "order_id", s(o.get("order_id")), Json.obj("state", "back", "back_reason", r.param("back_reason"), "back_postscript",
                    r.param("back_postscript", ""), "back_consignee", r.param("back_consignee", ""), "back_mobile", r.param("back_mobile", ""), "back_time", now()));
            return Reply.php(true, "申请已提交", "");
        });

        // Orange Square: its ads, the farm and takeout sides, their seckill (type 1) and group-buy (type 2) goods
        router.on("/orange_ground_api/home_page.php", r -> {
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : new String[]{"lbt", "1", "2", "3", "4"}) {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> a : store.where("farm_orange_ads", "position", k)) l.add(Json.obj("img", a.get("img"), "title", a.get("title"), "tag", a.get("tag"), "url", a.get("url")));
                v.put("ad_list_" + k, Json.obj("is_show", l.isEmpty() ? "0" : "1", "info", l));
            }
            v.put("ad_list_type", List.of(Json.obj("type", 1, "title", "外卖", "img", "https://www.shop.example/images/orange-takeout.png"),
                    Json.obj("type", 4, "title", "农品", "img", "https://www.shop.example/images/orange-farm.png")));
            v.put("ag_time_limited_goods", zone(store, true, "1", "农品秒杀"));
            v.put("ag_purch_goods", zone(store, true, "2", "农品团购"));
            v.put("takeaway_time_limited_goods", zone(store, false, "1", "外卖秒杀"));
            v.put("takeaway_purch_goods", zone(store, false, "2", "外卖团购"));
            return Reply.php(true, "", v);
        });
        router.on("/orange_ground_api/agricubusiness_home_page.php", r -> {
            String kw = r.param("keyword", "");
            List<Object> g = goods(store, x -> s(x.get("goods_name")).contains(kw));
            return Reply.php(true, "", Json.obj("lbt", ads(store), "shop_list", page(g, r)), "count", Json.obj("count", g.size()));
        });
        router.on("/orange_ground_api/takeaway_home_page.php", r -> {
            String kw = r.param("keyword", "");
            List<Object> l = new ArrayList<>();
            // a takeout shop's fees, minimum and sales are on its takeout_shops row
            for (Map<String, Object> p : store.rows("shops")) {
                TakeoutApi.withTakeout(store, p);
                if (!"3".equals(p.get("shop_type")) && s(p.get("supplier_name")).contains(kw))
                    l.add(Json.obj("supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "logo", p.get("logo"), "sales", get(p, "sales", "0"),
                            "manqi", get(p, "manqi", "0"), "shipping_fee", fee(p), "expect_delivery", get(p, "expect_delivery", "30"), "juli", "", "xiuxi", "1", "manjian_list", List.of(), "is_supp", "0", "brand_shop", "0",
                            "new_shop", "0", "manjian", "", "mansong", "", "shoudanlijian", "", "redpacket_text", ""));
            }
            return Reply.php(true, "", Json.obj("lbt", ads(store), "shop_list", page(l, r)), "count", Json.obj("count", l.size()));
        });
        router.on("/orange_ground_api/agricubusiness_goods_list.php", r -> {
            List<Object> g = goods(store, x -> zoned(store, x, r.param("type", "")));
            return Reply.php(true, "", page(g, r), "count", Json.obj("count", g.size()));
        });
        router.on("/orange_ground_api/takeaway_goods_list.php", r -> {
            List<Object> f = food(store, r.param("type", ""));
            return Reply.php(true, "", page(f, r), "count", Json.obj("count", f.size()));
        });
        router.on("/orange_ground_api/search.php", r -> {
            String kw = r.param("keyword", "");
            if (kw.isEmpty()) return Reply.php(false, "请输入要搜索的内容", "");
            List<Object> food = new ArrayList<>();
            for (Object f : food(store, null)) if (s(((Map<?, ?>) f).get("goods_name")).contains(kw)) food.add(f);
            return Reply.php(true, "", Json.obj("agricubusiness_goods", page(goods(store, g -> s(g.get("goods_name")).contains(kw)), r), "takeaway_goods", page(food, r)));
        });
    }

    // --- browsing helpers
    private static boolean farm(Store store, Map<String, Object> g) {
        Map<String, Object> p = store.row("shops", "supplier_id", s(g.get("supplier_id")));
        return p != null && "3".equals(p.get("shop_type"));
    }

    private static boolean inCat(Store store, Map<String, Object> g, String cat) {
        Map<String, Object> c = store.row("categories", "cat_id", s(g.get("cat_id")));
        return cat.equals(g.get("cat_id")) || c != null && cat.equals(c.get("parent_id"));
    }

    private static Map<String, Object> cat(Map<String, Object> c) {
        return Json.obj("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name"), "cat_pic", c.get("img"), "cat_pic_two", c.get("img"), "value", c.get("cat_id"), "type", 1);
    }

    private static List<Object> goods(Store store, Predicate<Map<String, Object>> test) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("goods")) if (farm(store, g) && test.test(g)) l.add(goods(store, g));
        return l;
    }

    /** A farm goods as the list and detail beans read it. */
    private static Map<String, Object> goods(Store store, Map<String, Object> g) {
        Map<String, Object> v = new LinkedHashMap<>(g), p = store.row("shops", "supplier_id", s(g.get("supplier_id"))), gc = store.row("farm_goods_coupons", "goods_id", s(g.get("goods_id")));
        v.putAll(Json.obj("goods_price", g.get("shop_price"), "original_img", g.get("goods_img"), "salenum", get(g, "salenum", "0"), "sales", get(g, "salenum", "0"), "is_on_sale", "1", "is_delete", "0",
                "packing_fee", "0.00", "shipping_fee", fee(p), "is_show_specifications", "0", "is_show_attribute", "0", "is_show_subsidized_goods", "0", "is_goods_coupon", gc == null ? "0" : "1", "goods_coupon_price", gc == null ? "" : gc.get("money"),
                "is_agriculture_discount", "0", "is_show_original_price", "1", "is_show_interval_price", "0", "goods_contents", get(g, "goods_brief", ""),
                "supplier_info", Json.obj("supplier_id", p.get("supplier_id"), "supplier_name", p.get("supplier_name"), "ps_type", "商家配送", "shipping_fee", fee(p)),
                "goods_image_extend", List.of(g.get("goods_img")), "goods_detail_img", List.of(Json.obj("img_url", g.get("goods_img"), "img_original", g.get("goods_img"))),
                "coupon", couponNames(store, s(g.get("supplier_id"))), "numInCart", 1, "specifications_name", Json.obj("spec_name", "规格", "children", List.of())));
        return v;
    }

    private static Map<String, Object> slots(Store store, Map<String, Object> o) {
        String sel = get(o, "estimate_id", "now"), hm = now().substring(11, 16);
        List<Object> today = new ArrayList<>(), tomorrow = new ArrayList<>();
        for (Map<String, Object> t : store.where("farm_delivery_times", "supplier_id", s(o.get("supplier_id"))))
            for (int day = 0; day < 2; day++) {
                String id = day + "_" + t.get("id"), span = t.get("start_time") + "-" + t.get("end_time");
                if (day == 1 || s(t.get("start_time")).compareTo(hm) > 0) (day == 0 ? today : tomorrow).add(Json.obj("id", id, "start_time", t.get("start_time"),
                        "end_time", t.get("end_time"), "is_tomorrow", String.valueOf(day), "time_str", span, "time_str_order", (day == 0 ? "今天 " : "明天 ") + span,
                        "is_selected", id.equals(sel) ? "1" : "0"));
            }
        return Json.obj("timely_matching", List.of(Json.obj("id", "now", "is_tomorrow", "0", "time_str", "尽快送达", "time_str_order", "尽快送达",
                "is_selected", "now".equals(sel) ? "1" : "0")), "today", today, "tomorrow", tomorrow);
    }

    /** The user's wallet coupon taken from this shop or goods coupon, or null. */
    private static Map<String, Object> taken(Store store, String uid, Map<String, Object> c) {
        for (Map<String, Object> w : store.where("wallet_coupons", "user_id", s(uid)))
            if (s(w.get("coupon_id")).equals(c.get("coupon_id")) && s(w.get("goods_id")).equals(get(c, "goods_id", ""))) return w;
        return null;
    }

    private static Resp take(Store store, String uid, Map<String, Object> c, String type, String kind, String typeStr, String goodsId) {
        if (s(c.get("end_time")).compareTo(now().substring(0, 10)) < 0) return Reply.php(false, "优惠券已过期", "");
        if (num(c.get("number")) < 1) return Reply.php(false, "优惠券已领完", "");
        Map<String, Object> p = store.row("shops", "supplier_id", s(c.get("supplier_id")));
        store.update(goodsId.isEmpty() ? "coupons" : "farm_goods_coupons", "coupon_id", s(c.get("coupon_id")), Json.obj("number", String.valueOf(num(c.get("number")) - 1)));
        store.insert("wallet_coupons", "id", Json.obj("user_id", uid, "coupon_id", c.get("coupon_id"), "type", type, "kind", kind, "type_str", typeStr,
                "title", c.get("coupon_name"), "money", c.get("money"), "discount", "", "ava", c.get("min_amount"), "ava_str", "满" + c.get("min_amount") + "元可用",
                "start_time", c.get("start_time"), "end_time", c.get("end_time"), "status", "0", "supplier_id", c.get("supplier_id"), "cat_id", "", "goods_id", goodsId,
                "jump_type", "1", "coupon_tip", "仅限" + (p == null ? "本店" : p.get("supplier_name")) + "使用", "exchange_id", ""));
        return Reply.php(true, "领取成功", "");
    }

    private static List<Object> couponNames(Store store, String shop) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", "supplier_id", shop)) l.add("满" + c.get("min_amount") + "减" + c.get("money"));
        return l;
    }

    private static boolean zoned(Store store, Map<String, Object> g, String type) {
        for (Map<String, Object> z : store.where("farm_seckill", "goods_id", s(g.get("goods_id")))) if (type == null || type.equals(z.get("type"))) return true;
        return false;
    }

    private static List<Object> food(Store store, String type) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("goods"))
            if (!farm(store, g) && zoned(store, g, type))
                l.add(Json.obj("goods_id", g.get("goods_id"), "supplier_id", g.get("supplier_id"), "goods_name", g.get("goods_name"), "goods_contents", get(g, "goods_brief", ""),
                        "cat_id", g.get("cat_id"), "original_img", g.get("goods_img"), "goods_number", g.get("goods_number"), "shop_price", g.get("shop_price"),
                        "promote_price", g.get("shop_price"), "market_price", g.get("market_price"),
                        // its monthly sales are those of the takeout menu's item
                        "monthly_sales_volume", s(store.where("takeout_foods", "goods_id", s(g.get("goods_id"))).stream().map(f -> f.get("monthly_sales_volume")).findFirst().orElse("0"))));
        return l;
    }

    private static Map<String, Object> zone(Store store, boolean farm, String type, String title) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : store.rows("goods"))
            if (farm(store, g) == farm && zoned(store, g, type))
                l.add(Json.obj("goods_id", g.get("goods_id"), "supplier_id", g.get("supplier_id"), "goods_name", g.get("goods_name"), "original_img", g.get("goods_img"),
                        "market_price", g.get("market_price"), "shop_price", g.get("shop_price")));
        return Json.obj("is_show", l.isEmpty() ? "0" : "1", "title", title, "info", l);
    }

    private static Map<String, Object> ads(Store store) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : store.where("farm_orange_ads", "position", "lbt")) l.add(Json.obj("img", a.get("img"), "title", a.get("title"), "url", a.get("url")));
        return Json.obj("is_show", l.isEmpty() ? "0" : "1", "info", l);
    }

    // --- cart helpers
    private static String owner(Store store, Req r) {
        String u = store.user(r), d = r.param("uuid");
        return u != null ? u : d == null ? null : "uuid:" + d;
    }

    private static boolean mineCart(Store store, String owner, String cartId) {
        Map<String, Object> c = store.row("farm_cart", "cart_id", cartId);
        return c != null && owner.equals(c.get("owner"));
    }

    private static List<String> hashKeys(String json) {
        List<String> l = new ArrayList<>();
        Object v = json == null ? null : Json.parse(json);
        if (v instanceof List) for (Object x : (List<?>) v) for (Object k : (List<?>) ((Map<?, ?>) x).get("hash_key")) l.add(s(k));
        return l;
    }

    private static Resp cartReply(Store store, Req r) {
        String o = owner(store, r);
        return o == null ? Reply.php(false, "请先登录", "") : Reply.php(true, "", cart(store, o));
    }

    /** The cart by shop with each shop's and the checked goods' totals (FarmCartInfo, FarmHomeCartInfo). */
    private static Map<String, Object> cart(Store store, String owner) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        double all = 0, ship = 0;
        int checked = 0;
        for (Map<String, Object> c : store.where("farm_cart", "owner", owner)) {
            Map<String, Object> g = store.row("goods", "goods_id", s(c.get("goods_id")));
            if (g == null) continue;
            Map<String, Object> shop = shops.computeIfAbsent(s(g.get("supplier_id")), k -> {
                Map<String, Object> p = store.row("shops", "supplier_id", k);
                return Json.obj("supplier_id", k, "supplier_name", p.get("supplier_name"), "ps_type", "商家配送", "shipping_fee", fee(p), "good_list", new ArrayList<>(),
                        "sum", new double[2]);
            });
            int n = num(c.get("num"));
            double line = d(g.get("shop_price")) * n;
            boolean on = "1".equals(c.get("checked"));
            ((List<Object>) shop.get("good_list")).add(Json.obj("id", g.get("goods_id"), "hashKey", c.get("cart_id"), "num", String.valueOf(n), "is_checked", on ? "1" : "0",
                    "name", g.get("goods_name"), "price", g.get("shop_price"), "present_price", g.get("shop_price"), "original_img", g.get("goods_img"), "packing_fee", "0.00",
                    "total", m(line), "sku_title", "", "specifications_id", s(c.get("spec_id")).isEmpty() ? null : c.get("spec_id"),
                    "is_show_specifications", "0", "is_show_attribute", "0", "is_show_subsidized_goods", "0", "is_agriculture_discount", "0"));
            double[] sum = (double[]) shop.get("sum");
            if (on) { sum[0] += line; checked += n; all += line; }
            sum[1] += n;
        }
        List<Object> info = new ArrayList<>();
        for (Map<String, Object> shop : shops.values()) {
            double[] sum = (double[]) shop.remove("sum");
            if (sum[0] > 0) ship += d(shop.get("shipping_fee"));
            shop.put("total", Json.obj("total", m(sum[0]), "packing_fee", "0.00", "num", String.valueOf((int) sum[1]), "selected_total", m(sum[0]), "manqi_message", ""));
            info.add(shop);
        }
        return Json.obj("info", info, "check_total", Json.obj("info", List.of(), "goodsTotal", m(all), "goodsPackingFee", "0.00", "allCouponFee", "0.00",
                "shippingFee", m(ship), "check_num", checked, "coupon", "", "couponPrice", "0.00", "fullOfInformation", checked == 0 ? "未选择商品" : "已选" + checked + "件，另需配送费¥" + m(ship)));
    }

    // --- order helpers
    /** The unconfirmed orders of an out_order_sn, or null. */
    private static List<Map<String, Object>> editable(Store store, String out) {
        List<Map<String, Object>> l = store.where("farm_orders", "out_order_sn", out);
        return l.isEmpty() || !"new".equals(l.get(0).get("state")) ? null : l;
    }

    private static Map<String, Object> couponOrder(Store store, Req r) {
        if (!"2".equals(r.param("type"))) return store.row("farm_orders", "order_sn", r.param("order_sn", ""));
        List<Map<String, Object>> l = store.where("farm_orders", "out_order_sn", r.param("order_sn", ""));
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean usable(Store store, Map<String, Object> o, Map<String, Object> c) {
        return totals(store, o)[0] >= d(c.get("min_amount"));
    }

    /** goods, shipping, coupons, red packet, amount due. */
    private static double[] totals(Store store, Map<String, Object> o) {
        double goods = 0, coupon = 0, red = 0;
        for (Object x : (List<?>) o.get("goods")) goods += d(((Map<?, ?>) x).get("goods_price")) * num(((Map<?, ?>) x).get("goods_number"));
        for (String k : new String[]{"coupon_id", "general_coupon_id"}) {
            Map<String, Object> c = s(o.get(k)).isEmpty() ? null : store.row("coupons", "coupon_id", s(o.get(k)));
            if (c != null && goods >= d(c.get("min_amount"))) coupon += d(c.get("money"));
        }
        Map<String, Object> p = s(o.get("red_packet_id")).isEmpty() ? null : store.row("home_vip_redpackets", "id", s(o.get("red_packet_id")));
        if (p != null) red = d(p.get("money"));
        double ship = d(o.get("shipping_fee"));
        return new double[]{goods, ship, coupon, red, Math.max(0, goods + ship - coupon - red)};
    }

    /** 1 unpaid, 2 paid (to receive), 3 return applied, 7 cancelled; payment only through the store's paid mark. */
    private static int status(Store store, Map<String, Object> o) {
        if ("cancelled".equals(o.get("state"))) return 7;
        if ("back".equals(o.get("state"))) return 3;
        return store.isPaid(s(o.get("order_sn"))) || store.isPaid(s(o.get("out_order_sn"))) ? 2 : 1;
    }

    private static Map<String, Object> address(Map<String, Object> a) {
        String full = s(a.get("province")) + s(a.get("city")) + s(a.get("district")) + s(a.get("address"));
        return Json.obj("address_id", a.get("address_id"), "consignee", a.get("consignee"), "mobile", a.get("mobile"), "country", "中国", "province", a.get("province"),
                "city", a.get("city"), "district", a.get("district"), "address", full, "latitude", a.get("latitude"), "longitude", a.get("longitude"));
    }

    /** The order group as the confirm screen reads it (MakeFarmOrderInfo), totals computed here. */
    private static Map<String, Object> make(Store store, String out) {
        List<Map<String, Object>> orders = store.where("farm_orders", "out_order_sn", out);
        Map<String, Object> first = orders.get(0);
        List<Object> shops = new ArrayList<>();
        double total = 0, ship = 0;
        int generals = 0;
        for (Map<String, Object> c : store.where("coupons", "supplier_id", "0")) if (usable(store, first, c)) generals++;
        for (Map<String, Object> o : orders) {
            double[] t = totals(store, o);
            total += t[4];
            ship += t[1];
            int own = 0;
            for (Map<String, Object> c : store.where("coupons", "supplier_id", s(o.get("supplier_id")))) if (usable(store, o, c)) own++;
            Map<String, Object> c = s(o.get("coupon_id")).isEmpty() ? null : store.row("coupons", "coupon_id", s(o.get("coupon_id")));
            Map<String, Object> p = store.row("shops", "supplier_id", s(o.get("supplier_id")));
            shops.add(Json.obj("supplier_id", o.get("supplier_id"), "supplier_name", o.get("supplier_name"), "logo", p.get("logo"), "ps_type", "商家配送",
                    "ps_type_message", "商家配送", "manqi_message", "", "goods", o.get("goods"), "goods_give_status", 3,
                    "supplier_coupon_status", own > 0 || c != null ? "1" : "0", "supplier_coupon_title", "店铺优惠券",
                    "supplier_coupon_text", c != null ? "-¥" + c.get("money") : own > 0 ? own + "张可用" : "暂无可用", "redpacket_text", t[3] > 0 ? "-¥" + m(t[3]) : "",
                    "order_list", Json.obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "out_order_sn", out, "log_id", o.get("log_id"),
                            "supplier_id", o.get("supplier_id"), "shipping_fee", m(t[1]), "goods_amount", m(t[0]), "order_amount", m(t[4]), "red_packet", m(t[3]),
                            "red_packet_id", s(o.get("red_packet_id")).isEmpty() ? null : o.get("red_packet_id"), "redpacket_status", 1, "is_estimate", get(o, "estimate_id", "now").equals("now") ? "0" : "1",
                            "estimate_str", get(o, "estimate_str", "尽快送达"), "is_shoudan_youhui", "0", "shoudan_youhui", "0", "is_manjian", "0", "manjian", "0")));
        }
        Map<String, Object> gc = s(first.get("general_coupon_id")).isEmpty() ? null : store.row("coupons", "coupon_id", s(first.get("general_coupon_id")));
        Map<String, Object> v = Json.obj("out_order_sn", out, "order_total", m(total), "order_shipping_fee", m(ship), "estimate_prompt", "", "is_estimate", 0,
                "general_coupon_status", generals > 0 || gc != null ? "1" : "0", "general_coupon_title", "通用优惠券",
                "general_coupon_text", gc != null ? "-¥" + gc.get("money") : generals > 0 ? generals + "张可用" : "暂无可用", "order_info", shops);
        for (String k : new String[]{"address_id", "consignee", "mobile", "country", "province", "city", "district", "address"}) v.put(k, first.get(k));
        return v;
    }

    /** An order as the list, detail and pay-done screens read it (FarmOrderInfo). */
    private static Map<String, Object> info(Store store, Map<String, Object> o) {
        double[] t = totals(store, o);
        int st = status(store, o);
        List<Object> goods = new ArrayList<>();
        int n = 0;
        for (Object x : (List<?>) o.get("goods")) { goods.add(x); n += num(((Map<?, ?>) x).get("goods_number")); }
        Map<String, Object> first = (Map<String, Object>) ((List<?>) o.get("goods")).get(0);
        return Json.obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "out_order_sn", o.get("out_order_sn"), "log_id", o.get("log_id"),
                "supplier_id", o.get("supplier_id"), "supplier_name", o.get("supplier_name"), "supplier_logo", o.get("supplier_logo"), "add_time", o.get("add_time"),
                "order_amount", m(t[4]), "shipping_fee", m(t[1]), "red_packet", m(t[3]), "order_status", String.valueOf(st), "pay_status", st == 2 || st == 3 ? "2" : "0",
                "shipping_status", "0", "new_order_status", String.valueOf(st), "new_order_status_str", STATUS[st], "consignee", o.get("consignee"),
                "address", o.get("address"), "address_id", o.get("address_id"), "user_phone", o.get("mobile"), "postscript", o.get("postscript"), "pay_name", o.get("pay_name"),
                "pay_time", st == 2 || st == 3 ? o.get("add_time") : "", "back_postscript", o.get("back_postscript"), "back_time", o.get("back_time"),
                "goods_number", String.valueOf(n), "goods_name", first.get("goods_name"), "ps_type_string", "商家配送", "goods", goods, "is_set_goods_give", 0);
    }

    private static void stock(Store store, String goodsId, int change) {
        Map<String, Object> g = store.row("goods", "goods_id", goodsId);
        if (g != null) store.update("goods", "goods_id", goodsId, Json.obj("goods_number", String.valueOf(num(g.get("goods_number")) + change)));
    }

    // --- small helpers
    private static List<Object> page(List<Object> rows, Req r) {
        int size = Math.max(1, num(r.param("size", "10"))), from = Math.max(0, num(r.param("page", "1")) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String fee(Map<String, Object> shop) { return get(shop, "shipping_fee", "0.00"); }

    private static String get(Map<String, Object> row, String key, String fallback) { return row.get(key) == null ? fallback : s(row.get(key)); }

    private static String s(Object o) { return o == null ? "" : o.toString(); }

    private static int num(Object o) { try { return (int) Double.parseDouble(s(o)); } catch (NumberFormatException e) { return 0; } }

    private static double d(Object o) { try { return Double.parseDouble(s(o)); } catch (NumberFormatException e) { return 0; } }

    private static String m(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static String stamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")); }
}
