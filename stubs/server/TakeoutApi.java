// Stand-in server, area "takeout": a takeout shop's menu, cart, coupons and in-shop search, the order
// made from the cart (its coupon, its payment: unpaid until a test marks it paid), the food orders (list, detail, cancel,
// rider position), evaluation, refund and complaint. Shops with a takeout_shops row sell takeout; orders live in takeout_orders.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TakeoutApi {
    private TakeoutApi() { }

    private static final String ORDER = "/jiemouth.php?act=AppOther&type=Order&method=";

    static void register(Router router, Store store) {
        router.on("/supplierInterface.php?act=ShopMyGoodsNew", r -> {
            Map<String, Object> s = shop(store, r.param("SupplierId"));
            if (s == null) return Reply.error(0, "店铺不存在");
            String uid = store.user(r);
            List<Map<String, Object>> cart = store.where("takeout_cart", "key", key(r));
            List<Object> types = new ArrayList<>(), coupons = new ArrayList<>();
            for (Map<String, Object> t : store.where("takeout_types", "supplier_id", str(s, "supplier_id"))) {
                List<Object> foods = new ArrayList<>();
                for (Map<String, Object> f : foods(store, s)) if (str(t, "cat_id").equals(str(f, "cat_id"))) {
                    int n = 0;
                    for (Map<String, Object> c : cart) if (str(c, "goods_id").equals(str(f, "goods_id"))) n += num(c);
                    f.put("goods_cart_number", n);
                    f.put("cat_name", t.get("classification"));
                    foods.add(f);
                }
                types.add(Json.obj("classification", t.get("classification"), "cat_id", t.get("cat_id"), "is_one_vegetable", "0", "goods", foods));
            }
            for (Map<String, Object> c : store.where("takeout_coupons", "supplier_id", str(s, "supplier_id"))) {
                c.put("is_got", uid != null && got(store, uid, str(c, "coupon_id")) ? "1" : "0");
                coupons.add(c);
            }
            Map<String, Object> shop = new LinkedHashMap<>(s);
            shop.put("manjian", manjianText(s));
            return Reply.ok("", types, "info", types, "shoplist", shop, "coupon", coupons, "is_live", 0, "is_shop_collect", 0,
                    "is_delivery", "1", "is_new_user", uid != null && store.where("takeout_orders", "user_id", uid).isEmpty() ? "1" : "0");
        });
        router.on("/supplierInterface.php?act=search", r -> {
            String kw = r.param("goodsName", "").trim();
            Map<String, Object> s = shop(store, r.param("SupplierId"));
            if (kw.isEmpty()) return Reply.error(0, "请输入要搜索的内容");
            List<Object> found = new ArrayList<>();
            if (s != null) for (Map<String, Object> f : foods(store, s)) if (str(f, "goods_name").contains(kw)) found.add(f);
            return Reply.ok("", found);
        });
        router.on("/coupon_api/takeaway_coupon_get.php", r -> {
            String uid = store.user(r), id = r.param("coupon_id", "");
            Map<String, Object> c = store.row("takeout_coupons", "coupon_id", id);
            if (uid == null) return Reply.error(0, "请先登录");
            synchronized (store) {
                if (c == null || !str(c, "supplier_id").equals(r.param("supplier_id", ""))) return Reply.error(0, "优惠券不存在");
                if (got(store, uid, id)) return Reply.error(0, "您已领取过该优惠券");
                store.insert("takeout_user_coupons", "id", Json.obj("user_id", uid, "coupon_id", id, "supplier_id", c.get("supplier_id"), "add_time", now()));
            }
            return Reply.ok("领取成功", "");
        });
        router.on("/car.php?act=getShopGoodsList", r -> Reply.ok("", cart(store, key(r), r.param("shop_id", ""))));
        router.on("/car.php?act=changeGoods", r -> {
            String k = key(r), shopId = r.param("shop_id", ""), spec = r.param("specifications_id", ""), attr = r.param("attribute_id", "");
            Map<String, Object> s = shop(store, shopId), f = s == null ? null : food(store, shopId, r.param("goods_id"));
            if (k == null) return Reply.error(0, "请先登录");
            if (f == null) return Reply.error(0, "商品不存在");
            int change = Integer.parseInt(r.param("change_num", "0"));
            synchronized (store) {
                Map<String, Object> line = null;
                for (Map<String, Object> c : store.where("takeout_cart", "key", k))
                    if (shopId.equals(str(c, "shop_id")) && str(f, "goods_id").equals(str(c, "goods_id")) && spec.equals(str(c, "specifications_id"))
                            && attr.equals(str(c, "attribute_id"))) line = c;
                int n = (line == null ? 0 : num(line)) + change;
                if (change > 0 && n > Integer.parseInt(str(f, "goods_number"))) return Reply.error(0, "库存不足");
                if (line != null) store.delete("takeout_cart", "line", str(line, "line"));
                if (n > 0) store.insert("takeout_cart", "line", Json.obj("line", line == null ? null : line.get("line"), "key", k, "shop_id", shopId,
                        "goods_id", f.get("goods_id"), "cid", f.get("cat_id"), "specifications_id", spec, "attribute_id", attr, "num", n,
                        "is_live_goods", r.param("is_live_goods", "0")));
            }
            return Reply.ok("", cart(store, k, shopId));
        });
        router.on("/car.php?act=delShopGoods", r -> {
            String k = key(r), shopId = r.param("shop_id", "");
            synchronized (store) {
                for (Map<String, Object> c : store.where("takeout_cart", "key", k)) if (shopId.equals(str(c, "shop_id"))) store.delete("takeout_cart", "line", str(c, "line"));
            }
            return Reply.ok("已清空", cart(store, k, shopId));
        });
        router.on("/jiemouth.php?act=close_an_account", r -> placeOrder(store, r));
        // the order's coupons (ConfirmOrderActivity > UseCouponActivity): the user's coupons of the shop, usable when the goods reach ava
        router.on("/coupon_api/takeaway_coupon_order_use_list_new.php", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.error(0, "订单不存在");
            List<Object> able = new ArrayList<>(), disabled = new ArrayList<>();
            for (Map<String, Object> u : store.where("takeout_user_coupons", "user_id", str(o, "user_id"))) {
                Map<String, Object> c = store.row("takeout_coupons", "coupon_id", str(u, "coupon_id"));
                if (c == null || !str(c, "supplier_id").equals(str(o, "supplier_id")) || "1".equals(str(u, "used")) && !str(u, "coupon_id").equals(str(o, "coupon_id"))) continue;
                boolean ok = dec(o.get("goods_amount")).compareTo(dec(c.get("ava"))) >= 0;
                (ok ? able : disabled).add(Json.obj("coupon_id", c.get("coupon_id"), "coupon_title", c.get("title"), "coupon_price", c.get("money"),
                        "coupon_describe", str(o, "supplier_name") + "可用", "satisfy_describe", "满" + c.get("ava") + "可用", "add_time", str(u, "add_time").substring(0, 10),
                        "end_time", c.get("end_time"), "is_selected", str(c, "coupon_id").equals(str(o, "coupon_id")) ? "1" : "0"));
            }
            return Reply.ok("", Json.obj("coupon_list_abled", group(able), "coupon_list_disabled", group(disabled)));
        });
        router.on("/coupon_api/takeaway_coupon_order_use.php", r -> {
            String cid = r.param("coupon_id", "");
            synchronized (store) {
                Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", "")), c = store.row("takeout_coupons", "coupon_id", cid);
                if (o == null || !"0".equals(str(o, "order_status"))) return Reply.error(0, "订单不能修改");
                boolean mine = false;
                for (Map<String, Object> u : store.where("takeout_user_coupons", "user_id", str(o, "user_id"))) mine |= cid.equals(str(u, "coupon_id"));
                if (r.param("quxiao") != null) cid = "";
                else if (c == null || !mine || dec(o.get("goods_amount")).compareTo(dec(c.get("ava"))) < 0) return Reply.error(0, "该优惠券不可用");
                for (Map<String, Object> u : store.where("takeout_user_coupons", "user_id", str(o, "user_id")))
                    if (str(u, "coupon_id").equals(str(o, "coupon_id")) || str(u, "coupon_id").equals(cid))
                        store.update("takeout_user_coupons", "id", str(u, "id"), Json.obj("used", str(u, "coupon_id").equals(cid) ? "1" : "0"));
                BigDecimal off = cid.isEmpty() ? BigDecimal.ZERO : dec(c.get("money"));
                store.update("takeout_orders", "order_id", str(o, "order_id"), Json.obj("coupon_id", cid, "coupon_money", fmt(off), "order_amount",
                        fmt(dec(o.get("goods_amount")).add(dec(o.get("canhe_fee"))).add(dec(o.get("shipping_fee"))).subtract(dec(o.get("manjian"))).subtract(off))));
                o = store.row("takeout_orders", "order_id", str(o, "order_id"));
                o.remove("user_id");
                return Reply.ok(cid.isEmpty() ? "已取消使用" : "使用成功", o, "info", o);
            }
        });
        // paying a food order (PayOrderNewActivity): its summary, and the payment SDK's order; it stays unpaid until a test marks it paid
        shared(router, store, "/jiemouth.php?act=get_order_info", "order_id", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            List<Object> g = new ArrayList<>();
            for (Object x : (List<?>) o.get("goods")) g.add(Json.obj("goods_name", ((Map<?, ?>) x).get("goods_name"), "goods_number", ((Map<?, ?>) x).get("goods_number")));
            return Reply.php(true, "", Json.obj("consignee", o.get("consignee"), "mobile", o.get("user_phone"), "address", o.get("address"), "postscript", "",
                    "tableware_num", "", "is_used_redpacket", "0", "redpacket_name", "", "redpacket_money", "0", "goods", g));
        });
        router.on("/jiemouth.php?act=order_pay_do_new", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            o = sync(store, o);
            if (!"0".equals(str(o, "pay_status")) || !"0".equals(str(o, "order_status"))) return Reply.php(false, "订单不是待付款状态", "");
            // The WeChat Pay fields are fixed placeholders ("standin", timestamp "0") with no
            // computed signature, unlike a real WeChat Pay prepay order, whose sign is calculated
            // over these fields.
            if ("2".equals(r.param("pay_id")))
                return Reply.php(true, "", "", "appid", "standin", "partnerid", "standin", "prepayid", "wx" + o.get("order_sn"), "package", "Sign=WXPay", "noncestr", store.hex(8), "timestamp", "0", "sign", "standin");
            // The Alipay order string has no sign or sign_type field, unlike a real Alipay app-pay
            // order string, which is signed.
            return Resp.text("app_id=standin&biz_content={\"out_trade_no\":\"" + o.get("order_sn") + "\",\"total_amount\":\"" + o.get("order_amount") + "\"}&method=alipay.trade.app.pay");
        });
        shared(router, store, "/union_pay/union_pay.php?act=pay_new", "order_id", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            // The tn is made up here from "standin" and the order_sn; a real UnionPay payment gets
            // its tn issued by UnionPay.
            return Resp.json(Json.obj("errCode", "00", "msg", "", "status", "00", "appPayRequest", Json.obj("tn", "standin" + o.get("order_sn")), "totalAmount", o.get("order_amount")));
        });
        router.on("/jiemouth.php?act=newShopList", r -> {
            String cid = r.param("cid"), qy = r.param("qy_name", "");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : store.rows("takeout_shops")) {
                Map<String, Object> s = shop(store, str(t, "supplier_id"));
                if (s == null || cid != null && !("," + str(s, "cids") + ",").contains("," + cid + ",") || !qy.isEmpty() && !qy.startsWith(str(s, "qy_name"))) continue;
                List<Object> manjian = new ArrayList<>();
                for (Map<?, ?> m : tiers(s)) manjian.add("满" + m.get("man") + "减" + m.get("jian"));
                rows.add(Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", s.get("logo"), "xiuxi", "1".equals(str(s, "is_rest")) ? "0" : "1",
                        "brand_shop", "0", "new_shop", "0", "is_supp", "0", "manjian", manjianText(s), "mansong", "", "shoudanlijian", "", "redpacket_text", "",
                        "sales", s.get("sales"), "expect_delivery", s.get("expect_delivery"), "manqi", s.get("manqi"), "shipping_fee", s.get("shipping_fee"),
                        "juli", "", "manjian_list", manjian, "goodslist", List.of()));
            }
            int size = Integer.parseInt(r.param("size", "10")), from = (Integer.parseInt(r.param("page", "1")) - 1) * size;
            return Reply.php(true, "", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), "is_user_inshow", 1);
        });
        // the food orders: OkGo (FoodOrderFragment, NewMyOrderFragment, OrderActivity) and XZ (TakeOutOrderFragment) parse info
        router.on("/jiemouth.php?act=newOrderList", r -> {
            String uid = store.user(r);
            if (uid == null) return Reply.php(false, "请先登录", List.of());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : store.where("takeout_orders", "user_id", uid)) {
                o = sync(store, o);
                List<?> goods = (List<?>) o.get("goods");
                int n = 0;
                for (Object g : goods) n += Integer.parseInt(String.valueOf(((Map<?, ?>) g).get("goods_number")));
                rows.add(0, Json.obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "order_amount", o.get("order_amount"),
                        "goods_name", goods.isEmpty() ? "" : ((Map<?, ?>) goods.get(0)).get("goods_name"), "goods_number", String.valueOf(n),
                        "supplier_name", o.get("supplier_name"), "supplier_logo", o.get("supplier_logo"), "add_time", o.get("add_time"),
                        "pay_status", o.get("pay_status"), "order_status", o.get("order_status"), "shipping_status", o.get("shipping_status"),
                        "order_status_str", statusText(o), "new_order_status", Integer.parseInt(str(o, "order_status"))));
            }
            int size = Integer.parseInt(r.param("size", "10")), from = (Integer.parseInt(r.param("page", "1")) - 1) * size;
            return Reply.php(true, "", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), "count", rows.size());
        });
        router.on("/jiemouth.php?act=newOrderListDetail", r -> {
            Map<String, Object> o = mine(store, r, r.param("order_id"));
            if (o == null) return Reply.php(false, "订单不存在", List.of());
            o.remove("user_id");
            o.put("activity", Json.obj("activity_url", ""));
            return Reply.php(true, "", List.of(o));
        });
        router.on(ORDER + "Info", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("Id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            o = sync(store, o);
            Map<String, Object> a = Json.obj("order_sn", o.get("order_sn"), "order_status", o.get("order_status"), "pay_status", o.get("pay_status"),
                    "shipping_status", o.get("shipping_status"), "consignee", o.get("consignee"), "mobile", o.get("user_phone"), "country", "1",
                    "province", o.get("province"), "city", o.get("city"), "district", o.get("district"), "address", o.get("address"));
            return Reply.php(true, "", Json.obj("order", a, "goods_list", o.get("goods")));
        });
        shared(router, store, ORDER + "CancelOrder", "Id", r -> {
            synchronized (store) {
                Map<String, Object> o = mine(store, r, r.param("Id"));
                if (o == null) return Reply.php(false, "订单不存在", "");
                if ("2".equals(str(o, "order_status"))) return Reply.php(false, "订单已取消", "");
                if (!"0".equals(str(o, "pay_status"))) return Reply.php(false, "订单已付款，请申请退款", "");
                store.update("takeout_orders", "order_id", str(o, "order_id"), Json.obj("order_status", "2"));
                for (Map<String, Object> u : store.where("takeout_user_coupons", "user_id", str(o, "user_id")))
                    if (str(u, "coupon_id").equals(str(o, "coupon_id"))) store.update("takeout_user_coupons", "id", str(u, "id"), Json.obj("used", "0"));
            }
            return Reply.php(true, "订单已取消", "");
        });
        shared(router, store, ORDER + "BackOrder", "order_id", r -> {
            String reason = r.param("back_reason");
            synchronized (store) {
                Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
                String uid = r.param("user_id");
                if (o == null || uid != null && !uid.equals(str(o, "user_id"))) return Reply.php(false, "订单不存在", "");
                o = sync(store, o);
                if (!"2".equals(str(o, "pay_status"))) return Reply.php(false, "订单未付款，不能退款", "");
                if (!"0".equals(str(o, "return_goods"))) return Reply.php(false, "该订单已申请退款", "");
                if (reason == null) return Reply.php(false, "请填写退款原因", "");
                store.insert("takeout_refunds", "back_id", Json.obj("order_id", o.get("order_id"), "user_id", o.get("user_id"), "back_type", r.param("back_type", ""),
                        "back_pay", r.param("back_pay", ""), "back_reason", reason, "back_postscript", r.param("back_postscript", ""), "back_consignee",
                        r.param("back_consignee", ""), "back_mobile", r.param("back_mobile", ""), "back_address", r.param("back_address", ""),
                        "order_all", r.param("order_all", ""), "refund_money", o.get("order_amount"), "add_time", now()));
                store.update("takeout_orders", "order_id", str(o, "order_id"), Json.obj("return_goods", "1"));
            }
            return Reply.php(true, "退款申请已提交", "");
        });
        router.on("/api.php?act=AppOther&type=complain", r -> {
            if (r.param("title") == null || r.param("text") == null) return Reply.api(false, "", "请填写投诉内容");
            store.insert("takeout_complaints", "id", Json.obj("order", r.param("order", ""), "user_id", UserApi.sessionUser(store, r),
                    "title", r.param("title"), "text", r.param("text"), "add_time", now()));
            return Reply.api(true, "", "投诉成功");
        });
        router.on("/api_app.php?act=order_psong_jw", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            if (o == null || !"1".equals(str(o, "order_status")) || !List.of("1", "2").contains(str(o, "psong_status")) || o.get("rider_latitude") == null)
                return Reply.status(false, "暂无骑手位置", "");
            return Reply.status(true, "", Json.obj("longitude", o.get("rider_longitude"), "latitude", o.get("rider_latitude"),
                    "user_longitude", o.get("user_longitude"), "user_latitude", o.get("user_latitude")));
        });
        router.on("/evaluationApi.php?act=getEvaluationCategory", r -> {
            Map<String, Object> o = store.row("takeout_orders", "order_id", r.param("order_id", ""));
            if (o == null) return Reply.php(false, "订单不存在", "");
            List<Map<String, Object>> evals = store.rows("takeout_evaluations");
            List<Object> rider = new ArrayList<>(), supplier = new ArrayList<>();
            for (Map<String, Object> c : store.where("takeout_eval_categories", "parent_id", "0")) {
                String id = str(c, "category_id");
                if ("supplier".equals(c.get("type"))) {
                    supplier.add(Json.obj("category_id", id, "label_val", c.get("label_val"), "evaluation_count", count(evals, "category_supplier_id_str", id)));
                    continue;
                }
                List<Object> subs = new ArrayList<>();
                for (Map<String, Object> sub : store.where("takeout_eval_categories", "parent_id", id))
                    subs.add(Json.obj("category_subset_id", sub.get("category_id"), "label_val", sub.get("label_val"),
                            "evaluation_count", count(evals, "category_rider_id_str", str(sub, "category_id"))));
                rider.add(Json.obj("category_id", id, "label_val", c.get("label_val"), "evaluation_count", count(evals, "category_rider_id", id), "subset_arr", subs));
            }
            return Reply.php(true, "", Json.obj("other_information", Json.obj("order_sn", o.get("order_sn"), "rider_id", str(o, "rider_id"), "supplier_id", o.get("supplier_id")),
                    "rider_message", Json.obj("song_time", o.getOrDefault("song_time", ""), "time_str", "送达时间"),
                    "supplier_message", Json.obj("supplier_name", o.get("supplier_name"), "supplier_logo", o.get("supplier_logo")),
                    "rider_category", rider, "supplier_category", supplier));
        });
        router.on("/evaluationApi.php?act=insertEvaluationCategory", r -> {
            double stars = Double.parseDouble(r.param("supplier_star_class", "0"));
            synchronized (store) {
                Map<String, Object> o = mine(store, r, r.param("order_id"));
                if (o == null) return Reply.php(false, "订单不存在", "");
                if (!"5".equals(str(o, "order_status"))) return Reply.php(false, "订单未完成，暂不能评价", "");
                if (!"0".equals(str(o, "evaluation_status"))) return Reply.php(false, "该订单已评价", "");
                if (stars <= 0) return Reply.php(false, "请为商家打分", "");
                List<Object> labels = new ArrayList<>();
                for (String k : new String[]{"category_rider_id_str", "category_supplier_id_str"})
                    for (String id : r.param(k, "").split(",")) {
                        Map<String, Object> c = store.row("takeout_eval_categories", "category_id", id);
                        if (c != null) labels.add(c.get("label_val"));
                    }
                store.insert("takeout_evaluations", "id", Json.obj("order_id", o.get("order_id"), "user_id", o.get("user_id"), "order_sn", o.get("order_sn"),
                        "rider_id", r.param("rider_id", ""), "category_rider_id", r.param("category_rider_id", ""), "category_rider_id_str", r.param("category_rider_id_str", ""),
                        "supplier_id", o.get("supplier_id"), "supplier_star_class", stars, "category_supplier_id_str", r.param("category_supplier_id_str", ""),
                        "labels", labels, "add_time", now()));
                store.update("takeout_orders", "order_id", str(o, "order_id"), Json.obj("evaluation_status", "1"));
            }
            return Reply.php(true, "评价成功", "");
        });
    }

    /**
     * CancelOrder, BackOrder, get_order_info and pay_new also serve the farm orders (FarmApi registers them first): this
     * route goes before that one and hands over every request whose order is not a takeout order.
     */
    private static void shared(Router router, Store store, String spec, String idParam, Router.Handler mine) {
        Req q = new Req();
        q.path = spec.substring(0, spec.indexOf('?'));
        for (String kv : spec.substring(spec.indexOf('?') + 1).split("&")) q.params.put(kv.split("=")[0], List.of(kv.split("=")[1]));
        Router.Handler other = router.find(q);
        router.first(spec, r -> store.row("takeout_orders", "order_id", r.param(idParam, "")) != null ? mine.handle(r)
                : other != null ? other.handle(r) : Reply.php(false, "订单不存在", ""));
    }

    /** close_an_account: the order of the lines in goods_info_json, priced from the shop's menu; unpaid until a test marks it paid. */
    @SuppressWarnings("unchecked")
    private static Resp placeOrder(Store store, Req r) {
        String uid = store.user(r);
        Map<String, Object> s = shop(store, r.param("supplier_id"));
        if (uid == null) return Reply.error(0, "请先登录");
        if (s == null) return Reply.error(0, "店铺不存在");
        List<Object> lines = r.param("goods_info_json") == null ? List.of() : (List<Object>) Json.parse(r.param("goods_info_json"));
        List<Object> goods = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO, box = BigDecimal.ZERO;
        for (Object l : lines) {
            Map<String, Object> line = (Map<String, Object>) l, f = food(store, str(s, "supplier_id"), str(line, "goods_id"));
            if (f == null) return Reply.error(0, "商品已下架");
            int n = Integer.parseInt(str(line, "goods_number"));
            BigDecimal price = price(f, str(line, "specification_id"));
            amount = amount.add(price.multiply(BigDecimal.valueOf(n)));
            box = box.add(dec(f.get("canhe_fee")).multiply(BigDecimal.valueOf(n)));
            goods.add(Json.obj("goods_id", f.get("goods_id"), "goods_name", f.get("goods_name"), "goods_price", fmt(price), "goods_number", String.valueOf(n),
                    "goods_thumb", path(f.get("original_img")), "attributes", line.getOrDefault("attributes", List.of())));
        }
        if (goods.isEmpty()) return Reply.error(0, "请选择商品");
        if (amount.compareTo(dec(s.get("manqi"))) < 0) return Reply.error(0, "未达到起送价");
        BigDecimal cut = cut(s, amount.add(box)), ship = dec(s.get("shipping_fee"));
        Map<String, Object> a = null;
        for (Map<String, Object> x : store.where("addresses", "user_id", uid)) if (a == null || "1".equals(x.get("is_default"))) a = x;
        Map<String, Object> u = store.row("users", "user_id", uid);
        if (a == null) a = Json.obj("consignee", u.get("user_name"), "mobile", u.get("mobile_phone"), "address", "", "longitude", "", "latitude", "");
        Map<String, Object> o = store.insert("takeout_orders", "order_id", Json.obj("user_id", uid, "supplier_id", s.get("supplier_id"),
                "supplier_name", s.get("supplier_name"), "supplier_logo", path(s.get("logo")), "supplier_phone", s.get("contacts_phone"), "add_time", now(),
                "goods_amount", fmt(amount), "canhe_fee", fmt(box), "shipping_fee", fmt(ship), "manjian", fmt(cut), "red_packet", "0", "coupon_money", "0",
                "sunce_money", "0", "shoudan_youhui", "0", "order_amount", fmt(amount.add(box).add(ship).subtract(cut)), "pay_status", "0", "order_status", "0",
                "shipping_status", "0", "psong_status", "0", "evaluation_status", "0", "is_show_evaluation", "0", "is_show_share", "0", "is_pick_store", "0",
                "is_delivery", "1", "return_goods", "0", "expect_delivery_time", "0", "psong_phone", "", "consignee", a.get("consignee"),
                "user_phone", a.get("mobile"), "province", a.getOrDefault("province", ""), "city", a.getOrDefault("city", ""),
                "district", a.getOrDefault("district", ""), "address", a.get("address"), "user_longitude", a.get("longitude"), "user_latitude", a.get("latitude"),
                "goods", goods));
        String id = str(o, "order_id"), sn = "TO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id;
        store.update("takeout_orders", "order_id", id, Json.obj("order_sn", sn, "log_id", id, "out_trade_no", sn));
        o = store.row("takeout_orders", "order_id", id);
        o.remove("user_id");
        return Reply.ok("下单成功", o, "info", o);
    }

    /** The shop row with its takeout_shops row (fees, minimum, monthly sales) over it, when it sells takeout. */
    static Map<String, Object> withTakeout(Store store, Map<String, Object> s) {
        Map<String, Object> t = store.row("takeout_shops", "supplier_id", Store.str(s.get("supplier_id")));
        if (t != null) s.putAll(t);
        return s;
    }

    /** The shop's base row (shops) with its takeout settings (takeout_shops); null if it sells no takeout. */
    private static Map<String, Object> shop(Store store, String id) {
        Map<String, Object> t = id == null ? null : store.row("takeout_shops", "supplier_id", id), s = t == null ? null : store.row("shops", "supplier_id", id);
        if (s == null) return null;
        s.putAll(t);
        s.put("shop_pic", s.get("logo"));
        return s;
    }

    private static List<Map<String, Object>> foods(Store store, Map<String, Object> shop) {
        List<Map<String, Object>> l = store.where("takeout_foods", "supplier_id", str(shop, "supplier_id"));
        for (Map<String, Object> f : l) {
            boolean specs = f.get("specifications_name") instanceof List && !((List<?>) f.get("specifications_name")).isEmpty();
            boolean attrs = f.get("attribute") instanceof List && !((List<?>) f.get("attribute")).isEmpty();
            f.putAll(Json.obj("is_show_specifications", specs ? "1" : "0", "is_show_attribute", attrs ? "1" : "0", "is_on_sale", "1", "supplier_id", shop.get("supplier_id")));
        }
        return l;
    }

    private static Map<String, Object> food(Store store, String shopId, String goodsId) {
        Map<String, Object> f = goodsId == null ? null : store.row("takeout_foods", "goods_id", goodsId);
        return f != null && shopId.equals(str(f, "supplier_id")) ? f : null;
    }

    /** The cart (FoodCartListInfo): lines priced from the menu, counts per type, box fee, total and the full-reduction. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cart(Store store, String key, String shopId) {
        Map<String, Object> s = shop(store, shopId);
        List<Object> lines = new ArrayList<>();
        Map<String, Object> perType = new LinkedHashMap<>();
        BigDecimal amount = BigDecimal.ZERO, box = BigDecimal.ZERO;
        int count = 0;
        for (Map<String, Object> c : key == null || s == null ? List.<Map<String, Object>>of() : store.where("takeout_cart", "key", key)) {
            Map<String, Object> f = shopId.equals(str(c, "shop_id")) ? food(store, shopId, str(c, "goods_id")) : null;
            if (f == null) continue;
            int n = num(c);
            BigDecimal price = price(f, str(c, "specifications_id"));
            List<Object> ids = new ArrayList<>(), names = new ArrayList<>();
            StringBuilder title = new StringBuilder(specName(f, str(c, "specifications_id")));
            for (Object at : f.get("attribute") instanceof List ? (List<Object>) f.get("attribute") : List.of())
                for (Object v : (List<Object>) ((Map<String, Object>) at).get("specifications"))
                    if (("," + str(c, "attribute_id") + ",").contains("," + ((Map<?, ?>) v).get("attribute_id") + ",")) {
                        ids.add(((Map<?, ?>) v).get("attribute_id"));
                        names.add(Json.obj("goods_attribute", ((Map<?, ?>) at).get("goods_attribute"), "attribute_name", ((Map<?, ?>) v).get("attribute_name")));
                        title.append(title.length() > 0 ? "/" : "").append(((Map<?, ?>) v).get("attribute_name"));
                    }
            lines.add(Json.obj("id", f.get("goods_id"), "cid", f.get("cat_id"), "name", f.get("goods_name"), "price", f.get("market_price"),
                    "present_price", fmt(price), "is_live_goods", str(c, "is_live_goods"), "sku_title", title.toString(), "specifications_price", fmt(price),
                    "specifications_id", str(c, "specifications_id"), "num", n, "total", fmt(price.multiply(BigDecimal.valueOf(n))), "attribute_id", ids,
                    "attribute_name_object", names));
            perType.merge(str(f, "cat_id"), n, (x, y) -> (Integer) x + (Integer) y);
            amount = amount.add(price.multiply(BigDecimal.valueOf(n)));
            box = box.add(dec(f.get("canhe_fee")).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        BigDecimal total = amount.add(box), cut = s == null ? BigDecimal.ZERO : cut(s, total);
        String message = s == null ? "" : manjianText(s);
        if (s != null) for (Map<?, ?> m : tiers(s)) {
            BigDecimal man = dec(m.get("man"));
            if (total.compareTo(man) < 0) { message = (cut.signum() > 0 ? "已减" + fmt(cut) + "元，" : "") + "再买" + fmt(man.subtract(total)) + "元可减" + m.get("jian") + "元"; break; }
            message = "已减" + fmt(cut) + "元";
        }
        return Json.obj("total", Json.obj("message", message, "num", String.valueOf(count), "box_fee", fmt(box), "total", fmt(total),
                "reduction_total", fmt(total.subtract(cut))), "goods_list", lines, "cid_num", perType);
    }

    /** The shop's full-reduction tiers (manjian_arr: man, jian), smallest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<?, ?>> tiers(Map<String, Object> s) {
        List<Map<?, ?>> l = new ArrayList<>();
        if (s.get("manjian_arr") instanceof List) for (Object o : (List<Object>) s.get("manjian_arr")) l.add((Map<?, ?>) o);
        l.sort((a, b) -> dec(a.get("man")).compareTo(dec(b.get("man"))));
        return l;
    }

    private static BigDecimal cut(Map<String, Object> s, BigDecimal total) {
        BigDecimal cut = BigDecimal.ZERO;
        for (Map<?, ?> m : tiers(s)) if (total.compareTo(dec(m.get("man"))) >= 0) cut = dec(m.get("jian"));
        return cut;
    }

    private static String manjianText(Map<String, Object> s) {
        StringBuilder b = new StringBuilder();
        for (Map<?, ?> m : tiers(s)) b.append(b.length() > 0 ? "," : "").append("满").append(m.get("man")).append("减").append(m.get("jian"));
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static BigDecimal price(Map<String, Object> f, String spec) {
        for (Object o : f.get("specifications_name") instanceof List ? (List<Object>) f.get("specifications_name") : List.of())
            if (String.valueOf(((Map<?, ?>) o).get("specification_id")).equals(spec)) return dec(((Map<?, ?>) o).get("goods_price"));
        return dec(f.get("shop_price"));
    }

    @SuppressWarnings("unchecked")
    private static String specName(Map<String, Object> f, String spec) {
        for (Object o : f.get("specifications_name") instanceof List ? (List<Object>) f.get("specifications_name") : List.of())
            if (String.valueOf(((Map<?, ?>) o).get("specification_id")).equals(spec)) return String.valueOf(((Map<?, ?>) o).get("specification"));
        return "";
    }

    /** A copy of the caller's order (user_id), with the payment a test marked applied; null if not the caller's. */
    private static Map<String, Object> mine(Store store, Req r, String id) {
        String uid = store.user(r);
        Map<String, Object> o = id == null ? null : store.row("takeout_orders", "order_id", id);
        return o == null || uid == null || !uid.equals(str(o, "user_id")) ? null : sync(store, o);
    }

    /** An unpaid open order becomes paid and waiting for the shop once StandInControl marked its order_sn paid. */
    private static Map<String, Object> sync(Store store, Map<String, Object> o) {
        if ("0".equals(str(o, "pay_status")) && "0".equals(str(o, "order_status")) && store.isPaid(str(o, "order_sn"))) {
            Map<String, Object> paid = Json.obj("pay_status", "2", "order_status", "1", "pay_time", now());
            store.update("takeout_orders", "order_id", str(o, "order_id"), paid);
            o.putAll(paid);
        }
        return o;
    }

    private static String statusText(Map<String, Object> o) {
        if ("1".equals(str(o, "return_goods"))) return "退款中";
        if ("2".equals(str(o, "return_goods"))) return "已退款";
        switch (str(o, "order_status")) {
            case "0": return "待付款";
            case "1": return "1".equals(str(o, "shipping_status")) ? "配送中" : "待接单";
            case "2": return "已取消";
            default: return "已完成";
        }
    }

    private static boolean got(Store store, String uid, String couponId) {
        for (Map<String, Object> c : store.where("takeout_user_coupons", "user_id", uid)) if (couponId.equals(str(c, "coupon_id"))) return true;
        return false;
    }

    private static int count(List<Map<String, Object>> evals, String key, String id) {
        int n = 0;
        for (Map<String, Object> e : evals) if (("," + str(e, key) + ",").contains("," + id + ",")) n++;
        return n;
    }

    private static List<Object> group(List<Object> coupons) {
        return coupons.isEmpty() ? List.of() : List.of(Json.obj("type_name", "店铺优惠券", "count", String.valueOf(coupons.size()), "list", coupons));
    }

    /** The cart's owner: the user, else the device (uuid) of a guest. */
    private static String key(Req r) {
        String u = r.param("user_id"), d = r.param("uuid");
        return u != null ? "u" + u : d != null ? "d" + d : null;
    }

    private static String path(Object url) { return String.valueOf(url).replaceFirst("^https?://[^/]+/", ""); }

    private static String str(Map<String, Object> m, String k) { return m.get(k) == null ? "" : String.valueOf(m.get(k)); }

    private static int num(Map<String, Object> m) { return Integer.parseInt(str(m, "num")); }

    private static BigDecimal dec(Object o) { return o == null || String.valueOf(o).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(o)); }

    private static String fmt(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
}
