// Stand-in server, area "home": the comprehensive home's ad blocks and list for the caller's city,
// its search and the shop search, the user's notices, and the mine tab's profile and member status.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    private HomeApi() { }

    static void register(Router router, Store store) {
        router.on("/compositive_homepage/compositive_homepage.php", r -> {
            List<Map<String, Object>> shops = shops(store, r.param("city_name", ""), null), goods = goods(store, shops, null);
            List<Object> cats = new ArrayList<>(), top = new ArrayList<>(), lbt = new ArrayList<>(), act = new ArrayList<>(), rec = new ArrayList<>();
            for (Map<String, Object> c : store.where("categories", "parent_id", "0"))
                cats.add(Json.obj("id", c.get("cat_id"), "title", c.get("cat_name"), "img", c.get("img"), "cid", c.get("cat_id"), "tag", "15"));
            for (Map<String, Object> b : store.where("banners", "is_show", "1"))
                if ("home".equals(b.get("position"))) lbt.add(banner(store, b)); else if ("home_top".equals(b.get("position"))) top.add(banner(store, b));
            for (Map<String, Object> s : shops) if (act.size() < 5) act.add(shopAd(s));
            for (Map<String, Object> g : goods) if (rec.size() < 3) rec.add(goodsAd(store, g));
            return Reply.ok("", Json.obj("ad_list_top", block("", top), "ad_list_cid", block("分类", cats), "ad_list_lbt", block("轮播", lbt),
                    "ad_list_activity", block("附近好店", act), "ad_list_recommend", block("为你推荐", rec)));
        });
        router.on("/compositive_homepage/compositive_homepage_loading.php", r -> {
            List<Map<String, Object>> shops = shops(store, r.param("city_name", ""), null);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> s : shops) rows.add(Json.obj("id", s.get("supplier_id"), "title", s.get("supplier_name"), "supplier_name", s.get("supplier_name"),
                    "supplier_id", s.get("supplier_id"), "shop_type", s.get("shop_type"), "img", s.get("logo"), "supplier_logo", s.get("logo"),
                    "str_on_img", s.get("supplier_desc"), "str_on_nf_degails", s.get("supplier_desc"), "manqi", get(s, "manqi", "0"),
                    "shipping_fee", get(s, "shipping_fee", "0"), "manjian_arr", s.getOrDefault("manjian_list", List.of()),
                    "type", farm(s) ? "2" : "1", "tag", farm(s) ? "11" : "3"));
            for (Map<String, Object> g : goods(store, shops, null)) {
                Map<String, Object> row = goodsAd(store, g);
                row.putAll(Json.obj("goods_name", g.get("goods_name"), "str_on_img", g.get("goods_brief"), "type", "3",
                        "is_show_original_price", money(g, "market_price") > money(g, "shop_price") ? "1" : "0"));
                rows.add(row);
            }
            return Reply.ok("", page(rows, r.param("page", "1"), r.param("size", "10")));
        });
        router.on("/compositive_homepage/compositive_homepage_search.php", r -> {
            String kw = r.param("keyword", "").trim(), type = r.param("search_type", "1");
            if (kw.isEmpty()) return Reply.error(0, "请输入搜索内容");
            List<Map<String, Object>> shops = shops(store, r.param("city_name", ""), null);
            List<Object> rows = new ArrayList<>();
            // a takeout shop's items are found on its menu and shown in its row (which opens the shop), also under goods
            for (Map<String, Object> s : shops) {
                List<Map<String, Object>> found = farm(s) ? goods(store, List.of(s), kw) : menu(store, s, kw);
                if ("2".equals(type) && (farm(s) || found.isEmpty())) continue;
                if (!found.isEmpty() || matches(kw, s.get("supplier_name"), s.get("supplier_desc"))) rows.add(farm(s)
                        ? Json.obj("type", 2, "info_type_2", Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", s.get("logo"),
                                "shop_type", s.get("shop_type"), "shop_tag", s.getOrDefault("shop_tag", List.of()), "str_on_nf_degails", s.get("supplier_desc")))
                        : Json.obj("type", 1, "info_type_1", Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", s.get("logo"),
                                "shop_type", s.get("shop_type"), "manqi", get(s, "manqi", "0"), "shipping_fee", get(s, "shipping_fee", "0"), "sales", get(s, "sales", "0"),
                                "expect_delivery", get(s, "expect_delivery", "30"), "juli", distance(r, s), "manjian_list", s.getOrDefault("manjian_list", List.of()),
                                "goodslist", "3".equals(type) ? List.of() : found)));
            }
            if (!"3".equals(type)) for (Map<String, Object> s : shops) if (farm(s)) for (Map<String, Object> g : goods(store, List.of(s), kw)) rows.add(Json.obj("type", 3, "info_type_3", g));
            return Reply.ok("", page(rows, r.param("page", "1"), r.param("size", "10")));
        });
        // the takeout shop search (SearchActivity): shops of the district with the keyword in their name or goods
        router.on("/jiemouth.php?act=newSearchList", r -> {
            String kw = r.param("keyword", "").trim(), cid = r.param("cid");
            if (kw.isEmpty()) return Reply.php(false, "请输入要搜索的内容", List.of(), "is_user_inshow", 1);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> s : shops(store, "", r.param("qy_name"))) {
                List<Map<String, Object>> found = farm(s) ? goods(store, List.of(s), kw) : menu(store, s, kw);
                if (cid != null && goods(store, List.of(s), null).stream().noneMatch(g -> cid.equals(g.get("cat_id")))) continue;
                if (found.isEmpty() && !matches(kw, s.get("supplier_name"), s.get("supplier_desc"))) continue;
                // this list's logo is a path on the shop host, which the app puts in front
                rows.add(Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"),
                        "logo", get(s, "logo", "").replaceFirst("^https?://[^/]+/", ""), "xiuxi", get(s, "xiuxi", "1"),
                        "brand_shop", get(s, "brand_shop", "0"), "new_shop", get(s, "new_shop", "0"), "is_supp", get(s, "is_supp", "0"),
                        "manjian", get(s, "manjian", ""), "mansong", "", "shoudanlijian", "", "redpacket_text", "", "sales", get(s, "sales", "0"),
                        "expect_delivery", get(s, "expect_delivery", "30"), "manqi", get(s, "manqi", "0"), "shipping_fee", get(s, "shipping_fee", "0"),
                        "juli", distance(r, s), "manjian_list", s.getOrDefault("manjian_list", List.of()), "goodslist", found));
            }
            return Reply.php(true, "", page(rows, r.param("page", "1"), r.param("size", "10")), "is_user_inshow", 1);
        });
        // notices: those for everyone (user_id 0) and the user's own, newest first
        router.on("/jiemouth.php?act=get_news_list", r -> {
            String uid = r.param("uid", "0");
            List<Map<String, Object>> news = store.where("home_news", "user_id", "0");
            if (!"0".equals(uid)) news.addAll(store.where("home_news", "user_id", uid));
            news.sort((a, b) -> Store.str(b.get("add_time")).compareTo(Store.str(a.get("add_time"))));
            return Reply.php(true, "", page(new ArrayList<>(news), r.param("curPage", "1"), r.param("pageSize", "10")));
        });
        router.on("/api_promote.php?act=update_userinfo", r -> {
            Map<String, Object> u = store.row("users", "user_id", r.param("user_id", ""));
            if (u == null) return Reply.status(false, "请先登录", "");
            String city = r.param("city", ""), phone = "";
            for (Map<String, Object> p : store.rows("home_regions")) if (city.startsWith(Store.str(p.get("city_name")))) phone = Store.str(p.get("region_phone"));
            return Resp.json(Json.obj("status", 1, "message", "", "data", Json.obj("user_id", u.get("user_id"), "user_name", u.get("user_name"),
                    "is_vip", u.get("is_vip"), "is_promotor", u.get("is_promotor"), "promotion_level", get(u, "promotion_level", "0"),
                    "user_money", get(u, "user_money", "0.00"), "region_phone", phone),
                    "user_info", Json.obj("headimg", get(u, "headimg", ""), "user_name", u.get("user_name"), "mobile_phone", u.get("mobile_phone"),
                            "sex", u.get("sex"), "email", u.get("email"))));
        });
        // member status: 0 no panel (not logged in), 1 not a member, 2 a member until vip_end_time, 3 expired
        router.on("/vip_api/index.php?act=vip_status", r -> {
            Map<String, Object> u = store.row("users", "user_id", r.param("user_id", ""));
            if (u == null) return Reply.status(true, "", Json.obj("vip_status", 0));
            String end = get(u, "vip_end_time", "");
            int status = !"1".equals(u.get("is_vip")) ? 1 : !end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0 ? 3 : 2;
            long num = store.where("home_vip_redpackets", "user_id", Store.str(u.get("user_id"))).stream().filter(p -> "0".equals(p.get("is_used"))).count();
            return Reply.status(true, "", Json.obj("vip_status", status, "end_time", end, "num", String.valueOf(num),
                    "balance", money(u, "user_money"), "mobile", u.get("mobile_phone"), "vip_share_url", "https://www.shop.example/vip/share.html?uid=" + u.get("user_id")));
        });
    }

    private static Map<String, Object> block(String title, List<Object> info) {
        return Json.obj("id", title, "title", title, "bg_img", "", "bg_img_head", "", "is_show", info.isEmpty() ? "0" : "1", "info", info);
    }

    /** A banner opens the goods ("goods:ID") or shop ("shop:ID") it names, else what its tag names (its web page by default). */
    private static Map<String, Object> banner(Store store, Map<String, Object> b) {
        String url = Store.str(b.get("url"));
        Map<String, Object> g = url.startsWith("goods:") ? store.row("goods", "goods_id", url.substring(6)) : null;
        Map<String, Object> s = url.startsWith("shop:") ? store.row("shops", "supplier_id", url.substring(5)) : null;
        Map<String, Object> ad = g != null ? goodsAd(store, g) : s != null ? shopAd(s) : Json.obj("tag", b.getOrDefault("tag", "5"), "url", url);
        ad.putAll(Json.obj("id", b.get("id"), "title", b.get("title"), "img", b.get("img")));
        return ad;
    }

    private static Map<String, Object> shopAd(Map<String, Object> s) {
        return Json.obj("id", s.get("supplier_id"), "title", s.get("supplier_name"), "subtitle", s.get("supplier_desc"), "img", s.get("logo"),
                "supplier_logo", s.get("logo"), "supplier_id", s.get("supplier_id"), "shop_type", s.get("shop_type"), "tag", farm(s) ? "11" : "3");
    }

    /** Goods of a farm open their detail page, goods of a takeout shop open the shop. */
    private static Map<String, Object> goodsAd(Store store, Map<String, Object> g) {
        Map<String, Object> s = store.row("shops", "supplier_id", Store.str(g.get("supplier_id")));
        return Json.obj("id", g.get("goods_id"), "title", g.get("goods_name"), "subtitle", g.get("goods_brief"), "money", g.get("shop_price"),
                "shop_price", g.get("shop_price"), "market_price", g.get("market_price"), "img", g.get("goods_img"), "goods_id", g.get("goods_id"),
                "supplier_id", g.get("supplier_id"), "tag", s != null && farm(s) ? "12" : "3");
    }

    private static boolean farm(Map<String, Object> shop) { return "3".equals(shop.get("shop_type")); }

    /** Shown shops of the city (all when empty) and of the district (any when null). */
    private static List<Map<String, Object>> shops(Store store, String city, String district) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.where("shops", "is_show", "1"))
            if (in(city, s.get("city_name")) && (district == null || in(district, s.get("qy_name")))) out.add(TakeoutApi.withTakeout(store, s));
        return out;
    }

    private static boolean in(String place, Object rowPlace) {
        String p = Store.str(rowPlace);
        return place.isEmpty() || p != null && !p.isEmpty() && (place.startsWith(p) || p.startsWith(place));
    }

    /** Goods of these shops, with the keyword in their name or brief when one is given. */
    private static List<Map<String, Object>> goods(Store store, List<Map<String, Object>> shops, String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : shops)
            for (Map<String, Object> g : store.where("goods", "supplier_id", Store.str(s.get("supplier_id"))))
                if (kw == null || matches(kw, g.get("goods_name"), g.get("goods_brief"))) out.add(g);
        return out;
    }

    /** The items of a takeout shop's menu with the keyword in their name or contents, in the goods' list shape. */
    private static List<Map<String, Object>> menu(Store store, Map<String, Object> s, String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.where("takeout_foods", "supplier_id", Store.str(s.get("supplier_id"))))
            if (matches(kw, f.get("goods_name"), f.get("goods_contents"))) out.add(Json.obj("goods_id", f.get("goods_id"), "supplier_id", f.get("supplier_id"),
                    "goods_name", f.get("goods_name"), "goods_img", f.get("original_img"), "shop_price", f.get("shop_price"), "market_price", f.get("market_price")));
        return out;
    }

    private static boolean matches(String kw, Object... texts) {
        for (Object t : texts) if (t != null && t.toString().toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    private static List<Object> page(List<Object> rows, String page, String size) {
        int n = Math.max(1, Integer.parseInt(size)), from = Math.max(0, Integer.parseInt(page) - 1) * n;
        return from >= rows.size() ? List.of() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    private static String get(Map<String, Object> row, String key, String fallback) {
        Object v = row.get(key);
        return v == null ? fallback : v.toString();
    }

    private static double money(Map<String, Object> row, String key) {
        try { return Double.parseDouble(get(row, key, "0")); } catch (NumberFormatException e) { return 0; }
    }

    /** The distance from the caller's position (log/Log, lat) to the shop, "" when either is unknown. */
    private static String distance(Req r, Map<String, Object> s) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.param("lat"))), lat2 = Math.toRadians(Double.parseDouble(Store.str(s.get("latitude"))));
            double dLon = Math.toRadians(Double.parseDouble(Store.str(s.get("longitude"))) - Double.parseDouble(r.param("log", "Log", "lon")));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
