// Stand-in server, area "mall browsing" (GX family): the mall home, categories, shops, the city life pavilion,
// search, goods detail and comments, group buy, seckill, tasks, the lucky draw, gifts and notices, all from the mall_* tables.
package server;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Registers the mall browsing routes on a Router. Handlers read the mall_* tables (and users,
 * buy_collect), reshape rows through goods(), detail(), shop(), purches(), groups() and home(),
 * and cut lists with page(). page() takes the page and limit parameters, defaults them to 1 and
 * 16, and raises each to at least 1. Routes that need a login go through user(), which answers
 * notLoggedIn when Store.user gives null. The ad click count, coupon taking, task rewards, lottery
 * draws, withdrawals and read marks do their check and write inside synchronized(s).
 * Time-dependent fields come from the clock: seckill slot status compares LocalTime.now() with a
 * slot's start and end, and group-buy and task deadlines compare stored epoch seconds with now().
 * No balance is stored: balance() recomputes it each time as received task money minus
 * withdrawals.
 */
final class MallBrowseApi {
    private MallBrowseApi() { }

    private static final String[] GOODS_INFO = {"id", "name", "shop_id", "top_type_id", "area", "cover_path", "price", "present_price",
            "is_promotion", "promotion_price", "stock", "freight_price", "pay_num", "introduce_text"};

    static void register(Router router, Store s) {
        // home (index_three), its goods pages, pop-ups and ad clicks
        router.on("/index/index_three", r -> Reply.ok("", home(s, r)));
        router.on("/index/indexThreeGetGoodsList", r -> Reply.ok("", page(goods(s, g -> true), r)));
        router.on("/index/getPopUpPicture", r -> Reply.ok("", Json.obj("info", first(s.where("mall_ads", "position", "popup")))));
        router.on("/index.php/EnterpriseCouponMp/couponAlert", r -> user(s, r, id -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.where("mall_enterprise_coupons", "user_id", id))
                if ("0".equals(c.get("alerted"))) { c.put("satisfy_price_str", "满" + c.get("satisfy_price") + "可用"); l.add(c); }
            return Reply.ok("", Json.obj("is_show_alert", l.isEmpty() ? "0" : "1", "coupon_count", String.valueOf(l.size()), "list", l));
        }));
        router.on("/index.php/EnterpriseCouponMp/couponAlertOff", r -> user(s, r, id -> {
            for (String c : r.param("coupon_list", "").split(","))
                for (Map<String, Object> row : s.where("mall_enterprise_coupons", "id", c))
                    if (id.equals(row.get("user_id"))) s.update("mall_enterprise_coupons", "id", c, Json.obj("alerted", "1"));
            return Reply.ok("", "");
        }));
        router.on("/index.php/index/index_new", r -> {
            Map<String, Object> h = home(s, r);
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : s.rows("mall_types")) types.add(Json.obj("type", t, "goods", goods(s, g -> t.get("id").equals(g.get("top_type_id")))));
            return Reply.ok("", Json.obj("banner", h.get("banner"), "category_list", h.get("category_list"), "goods_activity", h.get("goods_activity"),
                    "is_show_second_kill", 1, "is_show_make_group", 1, "goods_type", types));
        });
        router.on("/index.php", r -> {
            List<Object> shops = new ArrayList<>();
            for (Map<String, Object> p : s.rows("mall_shops")) shops.add(shop(s, p, null));
            List<Map<String, Object>> ads = s.where("mall_ads", "position", "ad"), msgs = s.where("mall_messages", "user_id", "");
            return Reply.ok("", Json.obj("activities", list(s.where("mall_ads", "position", "category")), "goodsType", list(s.rows("mall_types")),
                    "banner", list(s.where("mall_ads", "position", "banner")), "recommendShop", list(shops), "goods", page(goods(s, g -> true), r),
                    "recommendGoods", list(goods(s, g -> "1".equals(g.get("is_trend")))), "advert1", Json.obj("info", first(ads)),
                    "notice", Json.obj("info", msgs.isEmpty() ? null : Json.obj("id", msgs.get(0).get("id"), "title", msgs.get(0).get("message"), "is_new", "1"))));
        });
        for (String p : new String[]{"/index.php/Advertisement/advertisementClickInc", "/index.php/Activities/activitiesClickInc"}) router.on(p, r -> {
            synchronized (s) {
                Map<String, Object> a = s.row("mall_ads", "id", r.param("id", ""));
                if (a == null) return Reply.error(0, "广告不存在");
                s.update("mall_ads", "id", r.param("id"), Json.obj("click_num", num(a.get("click_num")) + 1));
            }
            return Reply.ok("", "");
        });
        router.on("/index/indexTrend", r -> Reply.ok("", special(s, r, "trend", "is_trend", "团购精选")));
        router.on("/index/indexTrendGoodsList", r -> Reply.ok("", page(goods(s, g -> "1".equals(g.get("is_trend"))), r)));
        router.on("/index.php/index/indexEnjoyGift", r -> Reply.ok("", special(s, r, "enjoy", "is_enjoy", "享礼专区")));
        router.on("/index.php/index/indexEnjoyGiftGoodsList", r -> Reply.ok("", page(goods(s, g -> "1".equals(g.get("is_enjoy"))), r)));

        // categories and shops
        router.on("/goods/getGoodsTopTypeList", r -> Reply.ok("", list(s.rows("mall_types"))));
        router.on("/Index/indexGetGoodsList", r -> {
            String type = r.param("type");
            return Reply.ok("", page(goods(s, g -> type == null || type.equals(g.get("top_type_id"))), r));
        });
        router.on("/index.php/Shop/getShopList", r -> Reply.ok("", page(shops(s, p -> true), r)));
        router.on("/index.php/CityIndex/supplierList", r -> Reply.ok("", page(shops(s, p -> p.get("city_id").equals(r.param("cityId"))), r)));
        router.on("/index.php/shop/getShopInfo", r -> {
            Map<String, Object> p = s.row("mall_shops", "id", r.param("id", ""));
            return p == null ? Reply.error(0, "店铺不存在") : Reply.ok("", Json.obj("info", shop(s, p, s.user(r))));
        });
        router.on("/index.php/shop/getCoupon", r -> user(s, r, id -> {
            synchronized (s) {
                for (Map<String, Object> p : s.rows("mall_shops"))
                    for (Object o : (List<?>) p.get("coupon_list")) {
                        Map<?, ?> c = (Map<?, ?>) o;
                        if (!c.get("id").equals(r.param("coupon_id"))) continue;
                        if (received(s, id, c) >= num(c.get("restrict_num_get"))) return Reply.error(0, "您已领取过该优惠券");
                        s.insert("mall_shop_coupons", "id", Json.obj("user_id", id, "coupon_id", c.get("id"), "shop_id", p.get("id"),
                                "coupon_title", c.get("coupon_title"), "coupon_price", c.get("coupon_price"), "satisfy_price", c.get("satisfy_price"), "status", "0"));
                        return Reply.ok("领取成功", "");
                    }
            }
            return Reply.error(0, "优惠券不存在");
        }));
        router.on("/index.php/goods/getShopGoodsList", r -> Reply.ok("", page(goods(s, g -> g.get("shop_id").equals(r.param("id"))), r)));
        router.on("/index.php/goods/getShopPromotionGoodsList", r ->
                Reply.ok("", page(goods(s, g -> g.get("shop_id").equals(r.param("id")) && "1".equals(g.get("is_promotion"))), r)));
        router.on("/index.php/Shop/shopShareLink", r -> {
            Map<String, Object> p = s.row("mall_shops", "id", r.param("shop_id", ""));
            return p == null ? Reply.error(0, "店铺不存在") : Reply.ok("", Json.obj("title", p.get("name"), "content", "来逛逛" + p.get("name"),
                    "url", "http://selfmall.example/h5/shop.html?id=" + p.get("id"), "logo", p.get("logo_path")));
        });

        // the city life pavilion
        router.on("/index/indexCityListNew", r -> {
            Map<String, Map<String, Object>> byProvince = new LinkedHashMap<>();
            for (Map<String, Object> c : s.rows("mall_cities"))
                ((List<Object>) byProvince.computeIfAbsent(Store.str(c.get("province_name")), k -> Json.obj("province_name", k, "select", false, "city_list", new ArrayList<>()))
                        .get("city_list")).add(Json.obj("id", c.get("id"), "name", c.get("name"), "image", c.get("image")));
            return Reply.ok("", new ArrayList<>(byProvince.values()));
        });
        for (String p : new String[]{"/CityIndex/index", "/CityIndex/indexNew"}) router.on(p, r -> {
            Map<String, Object> c = s.row("mall_cities", "id", r.param("cityId", ""));
            if (c == null) return Reply.error(0, "该城市暂未开通");
            List<Map<String, Object>> goods = goods(s, g -> c.get("id").equals(g.get("city_id")));
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : s.rows("mall_types"))
                if (goods.stream().anyMatch(g -> t.get("id").equals(g.get("top_type_id")))) types.add(Json.obj("id", t.get("id"), "name", t.get("name")));
            return Reply.ok("", Json.obj("id", c.get("id"), "name", c.get("name"), "advert1", s.where("mall_ads", "position", "banner"),
                    "advert2", first(s.where("mall_ads", "position", "ad")), "supplierList", shops(s, x -> c.get("id").equals(x.get("city_id"))),
                    "goodsList", cityGoods(c, goods, r), "goodsListTitle", c.get("name") + "好物", "goodsListText", "本地特色 产地直供", "goodsType", types));
        });
        router.on("/CityIndex/indexThreeGetGoodsListNew", r -> {
            Map<String, Object> c = s.row("mall_cities", "id", r.param("cityId", ""));
            if (c == null) return Reply.error(0, "该城市暂未开通");
            String type = r.param("typeId");
            return Reply.ok("", cityGoods(c, goods(s, g -> c.get("id").equals(g.get("city_id")) && (type == null || type.equals(g.get("top_type_id")))), r));
        });

        // search
        router.on("/Search/indexSearch?type=goods", r -> search(r, key -> goods(s, g -> Store.str(g.get("name")).contains(key))));
        router.on("/Search/indexSearch?type=shop", r -> search(r, key -> shops(s, p -> Store.str(p.get("name")).contains(key))));
        router.on("/index.php/Search/indexImageSearch", r -> r.param("url") == null ? Reply.error(0, "请上传图片")
                : Reply.ok("", page(goods(s, g -> r.param("url").equals(g.get("cover_path"))), r)));

        // goods detail, recommendations, comments, share codes
        router.on("/index.php/Goods/getGoodsInfo", r -> {
            Map<String, Object> g = s.row("mall_goods", "id", r.param("id", ""));
            return Reply.ok("", Json.obj("info", g == null ? Json.obj() : detail(s, g, s.user(r))));
        });
        router.on("/Goods/getGoodsRecommendList", r -> {
            Map<String, Object> g = s.row("mall_goods", "id", r.param("id", ""));
            Object type = g == null ? null : g.get("top_type_id");
            List<Map<String, Object>> l = goods(s, x -> !x.get("id").equals(r.param("id")));
            l.sort((a, b) -> Boolean.compare(!a.get("top_type_id").equals(type), !b.get("top_type_id").equals(type)));
            return Reply.ok("", page(l, r));
        });
        router.on("/Goods/getGoodsEvaluateList", r -> Reply.ok("", page(s.where("mall_comments", "goods_id", r.param("id", "")), r)));
        router.on("/index.php/password_sharing/index", r -> user(s, r, id -> {
            Map<String, Object> g = s.row("mall_goods", "id", r.param("goods_id", ""));
            if (g == null) return Reply.error(0, "商品不存在");
            String code = s.hex(4).toUpperCase();
            s.insert("mall_shares", "id", Json.obj("user_id", id, "goods_id", g.get("id"), "type", r.param("type", ""), "time_id", r.param("time_id", ""),
                    "purch_id", r.param("purch_id", ""), "code", code));
            return Reply.ok("", Json.obj("info", "【" + g.get("name") + "】￥" + g.get("present_price") + " 复制口令￥" + code + "￥打开商城查看"));
        }));

        // group buy: classic (purch_type 0) and ladder (1)
        router.on("/index.php/PurchApp/getPurchPic", r -> {
            boolean classic = !s.where("mall_purch", "purch_type", "0").isEmpty(), ladder = !s.where("mall_purch", "purch_type", "1").isEmpty();
            Map<String, Object> a = first(s.where("mall_ads", "position", "purch"));
            return Reply.ok("", Json.obj("image", a == null ? "" : a.get("pic_path"), "tag_type", classic && ladder ? "1" : classic ? "2" : ladder ? "3" : "0"));
        });
        router.on("/index.php/PurchApp/getPurchList", r -> Reply.ok("", page(purches(s, "0", r.param("keyword")), r)));
        // the ladder list also carries the ladder rules, which its header shows
        router.on("/index.php/PurchApp/getPurchListStair", r -> {
            Map<String, Object> d = page(purches(s, "1", r.param("keyword")), r);
            d.put("rule", s.conf("mall_ladder_rule"));
            return Reply.ok("", d);
        });
        for (String p : new String[]{"/index.php/PurchApp/getPurchInfo", "/index.php/PurchApp/getPurchInfoStair"}) router.on(p, r -> {
            Map<String, Object> pu = s.row("mall_purch", "id", r.param("id", "")), g = pu == null ? null : s.row("mall_goods", "id", Store.str(pu.get("goods_id")));
            // a goods the store lacks: an info without id, which the screens show as sold out
            if (g == null) return Reply.ok("", Json.obj("info", Json.obj()));
            Map<String, Object> d = detail(s, g, s.user(r));
            List<Map<String, Object>> groups = groups(s, pu.get("id"));
            long left = num(pu.get("end_time")) - now();
            // a ladder buyer pays the group price now and gets back the difference to the stair the group reaches
            List<Object> stair = new ArrayList<>();
            for (Object o : (List<?>) pu.get("stair")) {
                Map<String, Object> st = new LinkedHashMap<>((Map<String, Object>) o);
                st.put("difference", money(Double.parseDouble(Store.str(pu.get("purch_price"))) - Double.parseDouble(Store.str(st.get("money")))));
                stair.add(st);
            }
            d.putAll(Json.obj("purch_id", pu.get("id"), "purch_price", pu.get("purch_price"), "purch_pay_money", pu.get("purch_price"), "one_purch_nums", pu.get("one_purch_nums"),
                    "purch_stock_sum", pu.get("purch_stock_sum"), "purch_sales_sum", pu.get("purch_sales_sum"), "purch_max_num", pu.get("purch_max_num"),
                    "purch_stock_num", String.valueOf(num(pu.get("purch_stock_sum")) - num(pu.get("purch_sales_sum"))), "stair", stair,
                    "rule", pu.get("rule"), "purch_list", groups, "purch_list_count", String.valueOf(groups.size()), "activity_count_down", String.valueOf(Math.max(left, 0)),
                    "activity_process_status", left > 0 ? "0" : "2", "activity_process_message", left > 0 ? "拼团进行中" : "拼团已结束"));
            return Reply.ok("", Json.obj("info", d));
        });
        router.on("/index.php/PurchApp/getPurchListIngDetails", r -> Reply.ok("", page(groups(s, r.param("id", "")), r)));

        // seckill: time slots of today, their goods and a goods' seckill detail
        router.on("/index.php/SpikeActivity/getSpikeActivityList", r -> {
            List<Object> ads = new ArrayList<>(), slots = new ArrayList<>();
            for (Map<String, Object> a : s.where("mall_ads", "position", "spike")) { a.put("name", a.get("title")); a.put("adv_path", a.get("pic_path")); ads.add(a); }
            for (Map<String, Object> t : s.rows("mall_spike")) slots.add(Json.obj("id", t.get("id"), "start_time", t.get("start_time"), "process_status", slotStatus(t)));
            return Reply.ok("", Json.obj("activity_list", ads, "time_list", slots));
        });
        router.on("/index.php/SpikeActivity/getGoodsList", r -> {
            Map<String, Object> t = s.row("mall_spike", "id", r.param("id", ""));
            if (t == null) return Reply.error(0, "秒杀场次不存在");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> sg : s.where("mall_spike_goods", "time_id", Store.str(t.get("id")))) {
                Map<String, Object> g = s.row("mall_goods", "id", Store.str(sg.get("goods_id")));
                if (g == null) continue;
                long stock = num(sg.get("spike_stock")), sold = num(sg.get("sold"));
                l.add(Json.obj("id", g.get("id"), "name", g.get("name"), "price", g.get("present_price"), "present_price", sg.get("spike_price"),
                        "stock", String.valueOf(stock - sold), "buy_stock", String.valueOf(sold), "percentage_purchased", (stock == 0 ? 100 : sold * 100 / stock) + "%",
                        "is_buy", stock > sold ? "1" : "0", "activity_process_status", slotStatus(t), "image_num", "1", "cover_path", g.get("cover_path"),
                        "shop_name", shopName(s, g), "freight_price", g.get("freight_price")));
            }
            return Reply.ok("", page(l, r));
        });
        router.on("/index.php/SpikeActivity/getGoodsInfo", r -> {
            Map<String, Object> t = s.row("mall_spike", "id", r.param("time_id", "")), sg = null;
            for (Map<String, Object> x : s.where("mall_spike_goods", "goods_id", r.param("id", ""))) if (t != null && t.get("id").equals(x.get("time_id"))) sg = x;
            Map<String, Object> g = sg == null ? null : s.row("mall_goods", "id", Store.str(sg.get("goods_id")));
            // a goods the store lacks: an info without id, which the screens show as sold out
            if (g == null) return Reply.ok("", Json.obj("info", Json.obj()));
            Map<String, Object> d = detail(s, g, s.user(r));
            String st = slotStatus(t);
            long left = num(sg.get("spike_stock")) - num(sg.get("sold"));
            LocalTime now = LocalTime.now(), start = LocalTime.parse(Store.str(t.get("start_time"))), end = LocalTime.parse(Store.str(t.get("end_time")));
            d.putAll(Json.obj("present_price", sg.get("spike_price"), "is_promotion", "0", "stock", String.valueOf(left), "all_stock", String.valueOf(left),
                    "is_buy", "0", "is_buy_message", "", "limited_quantity_order", sg.get("limit_num"), "purchase_restriction_information", "每人限购" + sg.get("limit_num") + "件",
                    "activity_start_time_h", t.get("start_time"), "activity_process_status", st,
                    "activity_count_down", String.valueOf(Math.max(0, ("1".equals(st) ? start : end).toSecondOfDay() - now.toSecondOfDay())),
                    "activity_process_message", "1".equals(st) ? t.get("start_time") + "开抢" : "2".equals(st) ? "秒杀进行中" : "本场已结束"));
            return Reply.ok("", Json.obj("info", d));
        });

        // tasks: progress, rewards and withdrawals of the logged-in user
        router.on("/index.php/Tasks/taskList", r -> user(s, r, id -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : s.rows("mall_tasks")) {
                Map<String, Object> v = new LinkedHashMap<>(t);
                long done = Math.min(progress(s, id, t), num(t.get("task_number")));
                v.put("task_schedule", String.valueOf(done));
                v.put("task_status", taskStatus(s, id, t));
                l.add(v);
            }
            return Reply.ok("", Json.obj("balance", money(balance(s, id)), "prompt", "完成任务领取奖励，余额满1元可提现", "list", l));
        }));
        router.on("/index.php/Tasks/taskReceive", r -> user(s, r, id -> {
            synchronized (s) {
                Map<String, Object> t = s.row("mall_tasks", "id", r.param("task_id", ""));
                if (t == null) return Reply.error(0, "任务不存在");
                int st = taskStatus(s, id, t);
                if (st != 2) return Reply.error(0, st == 3 ? "奖励已领取" : st == 4 ? "任务已结束" : "任务未完成");
                s.insert("mall_task_receive", "id", Json.obj("user_id", id, "task_id", t.get("id"), "money", t.get("task_price"), "source_name", t.get("task_name"),
                        "create_time", String.valueOf(now())));
                return Reply.ok("领取成功", Json.obj("task_price", t.get("task_price")));
            }
        }));
        // lucky draw: a user's draws of an activity (create_id) take its prizes in turn
        router.on("/index.php/CreditCardLottery/activeTurnOver", r -> user(s, r, id -> {
            synchronized (s) {
                String act = r.param("create_id", "");
                List<Map<String, Object>> prizes = s.where("mall_lottery_prizes", "create_id", act);
                if (prizes.isEmpty()) return Reply.error(0, "活动不存在");
                int n = 0;
                for (Map<String, Object> d : s.where("mall_lottery_draws", "user_id", id)) if (act.equals(d.get("create_id"))) n++;
                Map<String, Object> p = prizes.get(n % prizes.size());
                s.insert("mall_lottery_draws", "id", Json.obj("user_id", id, "create_id", act, "prize_id", p.get("id")));
                return Reply.ok("", Json.obj("info", Json.obj("image", p.get("image"), "gift_name", p.get("gift_name"), "number", p.get("number"))));
            }
        }));
        router.on("/index.php/Task/taskWithdrawalSystem", r -> Reply.ok("", Json.obj("list", s.rows("mall_withdraw_options"))));
        router.on("/index.php/Task/withdraw", r -> user(s, r, id -> {
            synchronized (s) {
                Map<String, Object> o = s.row("mall_withdraw_options", "id", r.param("system_id", ""));
                if (o == null) return Reply.error(0, "请选择提现金额");
                double price = Double.parseDouble(Store.str(o.get("price")));
                if (balance(s, id) < price) return Reply.error(0, "余额不足");
                Map<String, Object> u = s.row("users", "user_id", id);
                boolean wechat = u != null && u.get("openid") != null && !Store.str(u.get("openid")).isEmpty();
                s.insert("mall_withdrawals", "id", Json.obj("user_id", id, "money", money(price), "status", wechat ? "1" : "0", "create_time", String.valueOf(now())));
                return Reply.ok("", Json.obj("prompt", wechat ? "提现申请已提交" : "提现申请已提交，请先绑定微信", "info", Json.obj("status", wechat ? 1 : 0)));
            }
        }));
        // the WeChat code is only good at WeChat's server, which the stand-in is not
        router.on("/index.php/Task/bindWechat", r -> user(s, r, id -> Reply.error(0, "微信授权失败")));
        router.on("/index.php/Task/accountDetails", r -> user(s, r, id -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : s.where("mall_task_receive", "user_id", id))
                l.add(record(x, "1", Store.str(x.get("source_name")), "+" + x.get("money"), "0"));
            for (Map<String, Object> x : s.where("mall_withdrawals", "user_id", id)) l.add(record(x, "2", "提现", "-" + x.get("money"), Store.str(x.get("status"))));
            l.sort((a, b) -> Long.compare(num(b.get("t")), num(a.get("t"))));
            Map<String, Object> p = page(l, r);
            return Reply.ok("", Json.obj("total", p.get("total"), "userTaskPrice", money(balance(s, id)), "list", p.get("list")));
        }));

        // offline gifts
        router.on("/index.php/OfficeGoods/OfficeGoodsList", r -> Reply.ok("", page(goods(s, g -> "1".equals(g.get("is_offline"))), r)));
        router.on("/user/getShareInfo", r -> user(s, r, id -> Reply.ok("", Json.obj("title", "送你一份线下好礼", "content", "注册商城即可到店领取礼品",
                "url", "http://selfmall.example/h5/gift.html?uid=" + id, "image", "http://selfmall.example/images/gift-share.png"))));
        // the code comes from the union platform's own sign-in, which the stand-in cannot check
        router.on("/index.php/UnionPlatform/lpscAuthorize", r -> user(s, r, id -> Reply.error(0, "授权失败")));

        // notices: one row per message type with its latest message, a page at a time; reading a type marks it read
        router.on("/index.php/message", r -> user(s, r, id -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> t : s.rows("mall_message_types")) {
                List<Map<String, Object>> m = messages(s, id, t.get("id"));
                Map<String, Object> last = m.isEmpty() ? null : m.get(0);
                l.add(Json.obj("id", t.get("id"), "name", t.get("name"), "image", t.get("image"), "type_id", t.get("type_id"),
                        "message", last == null ? "暂无消息" : last.get("message"), "date", last == null ? "" : last.get("time"),
                        "selected", last != null && num(last.get("id")) > lastRead(s, id, t.get("id")) ? 2 : 1));
            }
            return Reply.ok("", page(l, r));
        }));
        router.on("/index.php/message/detail", r -> user(s, r, id -> {
            List<Map<String, Object>> l = new ArrayList<>();
            long newest = 0;
            for (Map<String, Object> m : messages(s, id, r.param("type", ""))) {
                l.add(Json.obj("time", m.get("time"), "message", m.get("message")));
                newest = Math.max(newest, num(m.get("id")));
            }
            synchronized (s) {
                Map<String, Object> read = Json.obj("user_id", id, "type", r.param("type", ""), "last_id", newest);
                s.delete("mall_message_read", "key", id + "/" + r.param("type"));
                read.put("key", id + "/" + r.param("type"));
                s.insert("mall_message_read", "id", read);
            }
            return Reply.ok("", page(l, r));
        }));
    }

    private static Resp user(Store s, Req r, java.util.function.Function<String, Resp> f) {
        String id = s.user(r);
        return id == null ? Reply.notLoggedIn() : f.apply(id);
    }

    private static Resp search(Req r, java.util.function.Function<String, List<Map<String, Object>>> f) {
        String key = r.param("key");
        return key == null || key.trim().isEmpty() ? Reply.error(0, "请输入搜索内容") : Reply.ok("", page(f.apply(key.trim()), r));
    }

    private static long num(Object o) {
        try { return o == null ? 0 : (long) Double.parseDouble(Store.str(o)); } catch (NumberFormatException e) { return 0; }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String money(double d) { return String.format(java.util.Locale.ROOT, "%.2f", d); }

    private static Map<String, Object> first(List<Map<String, Object>> l) { return l.isEmpty() ? null : l.get(0); }

    private static Map<String, Object> list(List<?> l) { return Json.obj("list", l, "total", l.size(), "count", l.size()); }

    /** One page (page, limit; 1 and 16 when absent) of the rows in ListDataInfo's shape. */
    private static Map<String, Object> page(List<?> all, Req r) {
        int p = (int) Math.max(1, num(r.param("page", "1"))), n = (int) Math.max(1, num(r.param("limit", "16")));
        List<?> l = all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n));
        return Json.obj("list", new ArrayList<>(l), "total", all.size(), "count", l.size());
    }

    private static String shopName(Store s, Map<String, Object> g) {
        Map<String, Object> p = s.row("mall_shops", "id", Store.str(g.get("shop_id")));
        return p == null ? "" : Store.str(p.get("name"));
    }

    /** The goods that pass the test, in the list shape (GoodsInfo). */
    private static List<Map<String, Object>> goods(Store s, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : s.rows("mall_goods")) {
            if (!test.test(g)) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : GOODS_INFO) v.put(k, g.get(k));
            v.putAll(Json.obj("city_id", g.get("city_id"), "city_name", g.get("area"), "shop_name", shopName(s, g), "is_coupon", "0", "is_husk", "0"));
            out.add(v);
        }
        return out;
    }

    /** The detail shape (GoodsDetailPageInfo): the goods row with its shop, comments, counts and whether the user keeps it (buy_collect). */
    private static Map<String, Object> detail(Store s, Map<String, Object> g, String user) {
        Map<String, Object> d = new LinkedHashMap<>(g), p = s.row("mall_shops", "id", Store.str(g.get("shop_id")));
        List<Map<String, Object>> c = s.where("mall_comments", "goods_id", Store.str(g.get("id")));
        d.putAll(Json.obj("code", "G" + g.get("id"), "shop_name", p == null ? "" : p.get("name"), "service_phone", "400-800-1234",
                "is_collect", user != null && s.where("buy_collect", "user_id", user).stream().anyMatch(k -> g.get("id").equals(k.get("goods_id"))) ? "1" : "0",
                "is_coupon", "0", "is_husk", "0", "image_num", String.valueOf(((List<?>) g.get("goods_image")).size()), "activityList", new ArrayList<>(),
                "evaluateList", Json.obj("list", c.subList(0, Math.min(2, c.size())), "total", c.size(), "count", c.size()), "allow_order", "1"));
        return d;
    }

    private static List<Map<String, Object>> shops(Store s, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.rows("mall_shops")) if (test.test(p)) out.add(shop(s, p, null));
        return out;
    }

    private static long received(Store s, String user, Map<?, ?> coupon) {
        return s.where("mall_shop_coupons", "user_id", user).stream().filter(x -> coupon.get("id").equals(x.get("coupon_id"))).count();
    }

    /** The shop shape (ShopInfo); with a user, each coupon says whether that user has taken all he may. */
    private static Map<String, Object> shop(Store s, Map<String, Object> p, String user) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        List<Object> coupons = new ArrayList<>();
        for (Object o : (List<?>) p.get("coupon_list")) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
            c.put("is_received", user != null && received(s, user, c) >= num(c.get("restrict_num_get")) ? "1" : "0");
            coupons.add(c);
        }
        v.put("coupon_list", coupons);
        v.put("rotation_chart", s.where("mall_ads", "position", "banner"));
        return v;
    }

    /** The home (GalmenexHomeBean): banners, category icons, shops, seckill/group/ladder/city sections, city goods, goods. */
    private static Map<String, Object> home(Store s, Req r) {
        List<Object> activities = new ArrayList<>(), spike = new ArrayList<>(), group = new ArrayList<>(), ladder = new ArrayList<>(), cities = new ArrayList<>(), cityGoods = new ArrayList<>();
        for (Map<String, Object> t : s.rows("mall_spike")) if ("2".equals(slotStatus(t)))
            for (Map<String, Object> sg : s.where("mall_spike_goods", "time_id", Store.str(t.get("id")))) {
                Map<String, Object> g = s.row("mall_goods", "id", Store.str(sg.get("goods_id")));
                if (g != null) spike.add(Json.obj("id", g.get("id"), "time_id", t.get("id"), "cover_path", g.get("cover_path"), "present_price", sg.get("spike_price"), "price", g.get("present_price")));
            }
        for (Map<String, Object> pu : s.rows("mall_purch")) {
            Map<String, Object> g = s.row("mall_goods", "id", Store.str(pu.get("goods_id")));
            if (g == null) continue;
            ("0".equals(pu.get("purch_type")) ? group : ladder).add(Json.obj("id", g.get("id"), "purch_id", pu.get("id"), "cover_path", g.get("cover_path"),
                    "present_price", pu.get("purch_price"), "price", g.get("present_price"), "purch_price", pu.get("purch_price"), "purch_count", pu.get("one_purch_nums")));
        }
        for (Map<String, Object> c : s.rows("mall_cities")) {
            cities.add(Json.obj("city_id", c.get("id"), "city_name", c.get("name"), "image", c.get("image")));
            List<Map<String, Object>> g = goods(s, x -> c.get("id").equals(x.get("city_id")));
            if (!g.isEmpty()) cityGoods.add(Json.obj("city", Json.obj("id", c.get("id"), "name", c.get("name"), "image", c.get("image")), "goods", g));
        }
        Map<String, Object> spikeAd = first(s.where("mall_ads", "position", "spike")), purchAd = first(s.where("mall_ads", "position", "purch"));
        activities.add(Json.obj("type", 1, "activity_image", spikeAd, "goods_list", spike));
        activities.add(Json.obj("type", 3, "activity_image", purchAd, "goods_list", group));
        for (Map<String, Object> a : s.where("mall_ads", "position", "ad")) activities.add(Json.obj("type", 5, "activity_image", a, "goods_list", new ArrayList<>()));
        activities.add(Json.obj("type", 6, "activity_image", purchAd, "goods_list", ladder));
        activities.add(Json.obj("type", 7, "city_list", cities, "goods_list", new ArrayList<>()));
        List<Object> suppliers = new ArrayList<>();
        for (Map<String, Object> p : s.rows("mall_shops")) suppliers.add(Json.obj("id", p.get("id"), "name", p.get("name"), "logo_path", p.get("logo_path")));
        return Json.obj("banner", list(s.where("mall_ads", "position", "banner")), "category_list", list(s.where("mall_ads", "position", "category")),
                "is_show_supplier", 1, "supplier_list", suppliers, "is_show_second_kill", spike.isEmpty() ? 0 : 1, "is_show_make_group", group.isEmpty() ? 0 : 1,
                "is_show_ladder", ladder.isEmpty() ? 0 : 1, "is_show_city_list", 1, "goods_activity", activities, "cityGoodsList", cityGoods,
                "goodsList", page(goods(s, g -> true), r), "goodsListTitle", "为你推荐", "goodsListText", "精选好物 天天低价");
    }

    /** A themed page (TescoHomePageInfo): its ads, the goods flagged for it and the user's unused coupons. */
    private static Map<String, Object> special(Store s, Req r, String position, String flag, String title) {
        List<Map<String, Object>> ads = s.where("mall_ads", "position", position);
        Map<Object, Long> unused = new LinkedHashMap<>();
        String user = s.user(r);
        if (user != null) for (Map<String, Object> c : s.where("mall_shop_coupons", "user_id", user))
            if ("0".equals(c.get("status"))) unused.merge(c.get("coupon_title"), 1L, Long::sum);
        List<Object> coupons = new ArrayList<>();
        unused.forEach((t, n) -> coupons.add(Json.obj("coupon_title", t, "num", String.valueOf(n))));
        return Json.obj("advert", first(ads), "advert1", list(ads), "advert2", first(s.where("mall_ads", "position", "ad")), "goodsListTitle", title,
                "goodsListText", "限时特惠", "goodsList", page(goods(s, g -> "1".equals(g.get(flag))), r), "userInfo", Json.obj("coupon", coupons, "husk", new ArrayList<>()));
    }

    private static Map<String, Object> cityGoods(Map<String, Object> city, List<Map<String, Object>> goods, Req r) {
        Map<String, Object> p = page(goods, r);
        return Json.obj("list", List.of(Json.obj("area", city.get("name"), "goods_list", p.get("list"))), "total", p.get("total"), "count", p.get("count"));
    }

    /** Group buys of a type (SpellGroupInfo), optionally only those whose goods name holds the keyword. */
    private static List<Map<String, Object>> purches(Store s, String type, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pu : s.where("mall_purch", "purch_type", type)) {
            Map<String, Object> g = s.row("mall_goods", "id", Store.str(pu.get("goods_id")));
            if (g == null || keyword != null && !Store.str(g.get("name")).contains(keyword)) continue;
            long stock = num(pu.get("purch_stock_sum")) - num(pu.get("purch_sales_sum")), left = num(pu.get("end_time")) - now();
            out.add(Json.obj("id", pu.get("id"), "goods_id", g.get("id"), "name", g.get("name"), "cover_path", g.get("cover_path"), "price", g.get("present_price"),
                    "purch_type", type, "purch_price", pu.get("purch_price"), "stock_num", String.valueOf(stock), "purch_stock_sum", pu.get("purch_stock_sum"),
                    "purch_sales_sum", pu.get("purch_sales_sum"), "one_purch_nums", pu.get("one_purch_nums"), "is_over", stock <= 0 || left <= 0 ? "1" : "0",
                    "activity_count_down", Math.max(0, left), "stair", pu.get("stair")));
        }
        return out;
    }

    /** The open groups of a group buy (PurchInfo), with their seconds left. */
    private static List<Map<String, Object>> groups(Store s, Object purchId) {
        List<Map<String, Object>> l = s.where("mall_purch_groups", "purch_id", Store.str(purchId));
        for (Map<String, Object> x : l) x.put("activity_count_down", Math.max(0, num(x.get("endtime")) - now()));
        return l;
    }

    /** Seckill slot of today: 1 not started, 2 running, 3 over. */
    private static String slotStatus(Map<String, Object> t) {
        LocalTime now = LocalTime.now();
        return now.isBefore(LocalTime.parse(Store.str(t.get("start_time")))) ? "1" : now.isBefore(LocalTime.parse(Store.str(t.get("end_time")))) ? "2" : "3";
    }

    /** How far the user is with a task: logged in, or the goods he has shared. */
    private static long progress(Store s, String user, Map<String, Object> t) {
        return "login".equals(t.get("kind")) ? 1 : s.where("mall_shares", "user_id", user).size();
    }

    /** 1 to do, 2 reward ready, 3 received, 4 over. */
    private static int taskStatus(Store s, String user, Map<String, Object> t) {
        if (s.where("mall_task_receive", "user_id", user).stream().anyMatch(x -> t.get("id").equals(x.get("task_id")))) return 3;
        if (num(t.get("end_time")) < now()) return 4;
        return progress(s, user, t) >= num(t.get("task_number")) ? 2 : 1;
    }

    private static double balance(Store s, String user) {
        double b = 0;
        for (Map<String, Object> x : s.where("mall_task_receive", "user_id", user)) b += Double.parseDouble(Store.str(x.get("money")));
        for (Map<String, Object> x : s.where("mall_withdrawals", "user_id", user)) b -= Double.parseDouble(Store.str(x.get("money")));
        return b;
    }

    private static Map<String, Object> record(Map<String, Object> x, String type, String name, String money, String status) {
        java.time.LocalDateTime t = java.time.LocalDateTime.ofEpochSecond(num(x.get("create_time")), 0, java.time.ZoneOffset.ofHours(8));
        return Json.obj("create_date", t.toLocalDate().toString(), "create_time", t.toLocalTime().withNano(0).toString(), "source_type", type,
                "source_name", name, "money", money, "withdrawal_status", status, "t", x.get("create_time"));
    }

    /** The messages of a type that a user sees (his own and those for everyone), newest first. */
    private static List<Map<String, Object>> messages(Store s, String user, Object type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : s.where("mall_messages", "type", Store.str(type)))
            if ("".equals(m.get("user_id")) || user.equals(m.get("user_id"))) l.add(m);
        l.sort((a, b) -> Long.compare(num(b.get("id")), num(a.get("id"))));
        return l;
    }

    private static long lastRead(Store s, String user, Object type) {
        Map<String, Object> r = s.row("mall_message_read", "key", user + "/" + type);
        return r == null ? 0 : num(r.get("last_id"));
    }
}
