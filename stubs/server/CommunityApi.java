// Stand-in server, area "community": the community home of the stored city (banners, classifications, ad
// blocks, vote activities, shops) and its red packets; vote activities, their entries, votes (one a day per user and
// activity), enrolment with SMS code and the entry details.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CommunityApi {
    private CommunityApi() { }

    private static final String ACT = "/activity/activity_api.php?act=";

    static void register(Router router, Store store) {
        router.on("/home_page.php?act=homepagewhole", r -> {
            String city = r.param("city", ""), uid = r.param("uid", "");
            boolean user = store.row("users", "user_id", uid) != null;
            List<Object> lbt = new ArrayList<>(), types = new ArrayList<>(), news = new ArrayList<>(), acts = new ArrayList<>(), shops = new ArrayList<>();
            for (Map<String, Object> b : store.where("banners", "position", "home")) if ("1".equals(b.get("is_show"))) lbt.add(lbt(store, b));
            for (Map<String, Object> c : store.where("categories", "parent_id", "0"))
                types.add(Json.obj("tag", "4", "cid", c.get("cat_id"), "act_id", "", "url", "", "type_name", c.get("cat_name"), "img", rel(c.get("img"))));
            for (Map<String, Object> n : store.where("home_news", "user_id", "0"))
                news.add(Json.obj("article_id", n.get("news_id"), "title", n.get("news_text"), "url", "https://www.shop.example/article_app.php?id=" + n.get("news_id")));
            for (Map<String, Object> a : activities(store, city))
                acts.add(Json.obj("tag", "1".equals(a.get("status")) ? "8" : "7", "title", a.get("title"), "img", a.get("img"), "activity_id", a.get("id")));
            List<Map<String, Object>> list = shops(store, city);
            if ("1".equals(r.param("order"))) list.sort(Comparator.comparingDouble(s -> km(r, s)));
            if ("2".equals(r.param("order"))) list.sort(Comparator.comparingLong(s -> -Long.parseLong(get(s, "sales", "0"))));
            for (Map<String, Object> s : page(list, r.param("page", "1"), r.param("size", "10"))) shops.add(shopRow(r, s));
            Map<String, Object> packet = null;
            for (Map<String, Object> p : store.rows("community_packets")) if (in(city, p.get("city_name")) && !taken(store, uid, "new", p.get("hid"))) packet = p;
            List<Object> down = new ArrayList<>(), big = new ArrayList<>();
            for (Map<String, Object> p : store.rows("community_shop_packets")) {
                Map<String, Object> s = store.row("shops", "supplier_id", Store.str(p.get("supplier_id")));
                if (s == null || !in(city, s.get("city_name")) || taken(store, uid, p.get("kind"), p.get("id"))) continue;
                ("big".equals(p.get("kind")) ? big : down).add(shopPacket(s, p));
            }
            int version = Integer.parseInt(r.param("version", "0")), latest = Integer.parseInt(Store.str(store.conf("version_code")));
            List<Map<String, Object>> bg = ads(store, "activity_background", city);
            Map<String, Object> info = Json.obj("is_user_inshow", 1, "is_address", "2",
                    "is_new_message", user && !store.where("home_news", "user_id", uid).isEmpty() ? "1" : "0",
                    "ad_list_above", block(store, "above", city), "ad_list_center", block(store, "center", city), "ad_list_downward", block(store, "downward", city),
                    "ad_list_banner_down", block(store, "banner_down", city), "ad_list_gif", block(store, "gif", city),
                    "ad_list_activity", Json.obj("is_show", acts.isEmpty() ? "0" : "1", "title", "投票活动",
                            "ad_list_activity_background", bg.isEmpty() ? "" : bg.get(0).get("img"), "info", acts),
                    "ad_list_activity_supplier", block(store, "supplier", city), "ad_list_loading", block(store, "loading", city),
                    "lbt", lbt, "news_list", news, "type_list", types, "type_list_top", types, "type_list_last", List.of(), "shop_list", shops,
                    "newUserRed", packet == null ? Json.obj("is_show", 0) : Json.obj("is_show", 1, "all_money", packet.get("money"),
                            "list", Json.obj("hid", packet.get("hid"), "remark", packet.get("remark"), "smal_money", packet.get("small_money"),
                                    "number", packet.get("number"), "money", packet.get("money")), "list_details", List.of(Json.obj("small_money", packet.get("small_money"), "num", packet.get("number")))),
                    "skyDownRed", Json.obj("is_show", 0, "list", List.of()),
                    "suppDownRed", Json.obj("is_show", down.isEmpty() || !user ? 0 : 1, "list", down),
                    "supplier_redpacket", Json.obj("is_show", big.isEmpty() ? "0" : "1", "give_type", "1", "list", big),
                    "version", Json.obj("version", store.conf("version"), "is_show_update", latest > version ? "1" : "0", "version_text_arr", store.conf("version_text_arr")));
            return Reply.php(true, "", info);
        });
        // the new user's packet of the city: taken once, its small packets go to the user's red packets
        router.on("/userpacket_api.php?act=get_userpacket_by_city", r -> {
            String uid = store.user(r), hid = r.param("hid", "");
            if (uid == null) return Reply.error(0, "请先登录");
            synchronized (store) {
                Map<String, Object> p = store.row("community_packets", "hid", hid);
                if (p == null || !in(r.param("city", ""), p.get("city_name"))) return Reply.error(0, "该城市暂无新人红包");
                if (taken(store, uid, "new", hid)) return Reply.error(0, "您已领取过新人红包");
                take(store, uid, "new", hid);
                for (int i = 0; i < Integer.parseInt(Store.str(p.get("number"))); i++) packet(store, uid, p.get("small_money"), "", "0", "new");
                return Reply.ok("领取成功", "");
            }
        });
        // the floating button: the shops' packets of the city are sent to the user and listed
        router.on("/home_page.php?act=send_supplier_redpacket", r -> {
            String uid = store.user(r);
            if (uid == null) return Reply.error(0, "请先登录");
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> p : store.where("community_shop_packets", "kind", "down")) {
                    Map<String, Object> s = store.row("shops", "supplier_id", Store.str(p.get("supplier_id")));
                    if (s == null) continue;
                    if (!taken(store, uid, "down", p.get("id"))) { take(store, uid, "down", p.get("id")); packet(store, uid, p.get("money"), p.get("supplier_id"), p.get("ava"), "shop"); }
                    out.add(shopPacket(s, p));
                }
            }
            return Reply.ok("", out);
        });
        router.on("/home_page.php?act=supplier_redpacket_get", r -> {
            String uid = store.user(r);
            if (uid == null) return Reply.php(false, "请先登录", "");
            synchronized (store) {
                int n = 0;
                for (Map<String, Object> p : store.where("community_shop_packets", "kind", "big"))
                    if (!taken(store, uid, "big", p.get("id"))) { take(store, uid, "big", p.get("id")); packet(store, uid, p.get("money"), p.get("supplier_id"), p.get("ava"), "shop"); n++; }
                return n == 0 ? Reply.php(false, "红包已领取", "") : Reply.php(true, "领取成功", "");
            }
        });
        // vote activities: all of them, or those the user entered (type is_my)
        router.on("/activity/activityList.php", r -> {
            String uid = r.param("uid", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : store.rows("community_activities"))
                if (!"is_my".equals(r.param("type")) || sign(store, Store.str(a.get("id")), uid) != null)
                    out.add(Json.obj("id", a.get("id"), "title", a.get("title"), "images", a.get("img"), "status", Integer.parseInt(Store.str(a.get("status")))));
            return vote(true, "", "data", page(out, r.param("curPage", "1"), r.param("pageSize", "10")));
        });
        router.on("/activity/getActivity.php", r -> {
            Map<String, Object> a = store.row("community_activities", "id", r.param("id", ""));
            return a == null ? vote(false, "活动不存在", "data", null)
                    : vote(true, "", "data", Json.obj("id", a.get("id"), "title", a.get("title"), "status", a.get("status"), "content", a.get("content"), "images", a.get("images")));
        });
        router.on(ACT + "activity_sign_list", r -> {
            String aid = r.param("activity_id", ""), kw = r.param("keyword", ""), uid = r.param("user_id", "");
            Map<String, Object> a = store.row("community_activities", "id", aid);
            if (a == null) return vote(false, "活动不存在", "info", null);
            if (kw.isEmpty() && "1".equals(r.param("page", "1")))
                store.update("community_activities", "id", aid, Json.obj("browse_count", String.valueOf(Long.parseLong(get(a, "browse_count", "0")) + 1)));
            List<Map<String, Object>> signs = ranked(store, aid);
            long votes = 0;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> s : signs) {
                votes += Long.parseLong(get(s, "vote_num", "0"));
                if (kw.isEmpty() || get(s, "user_name", "").contains(kw) || kw.equals(s.get("sign_id")))
                    rows.add(Json.obj("activity_id", aid, "sign_id", s.get("sign_id"), "user_id", s.get("user_id"), "user_name", s.get("user_name"),
                            "img", s.get("header_img"), "company", s.get("company"), "sign_synopsis", s.get("sign_synopsis"), "is_voted", voted(store, aid, uid) ? "1" : "0",
                            "vote_num", s.get("vote_num"), "vote_order", s.get("rank"), "view_num", get(s, "view_num", "0")));
            }
            return vote(true, "", "info", Json.obj("vote_end_time", a.get("vote_end_time"), "vote_count", String.valueOf(votes),
                    "sign_count", String.valueOf(signs.size()), "browse_count", store.row("community_activities", "id", aid).get("browse_count"),
                    "images", a.get("images"), "ad_list", List.of(Json.obj("img", a.get("img"))), "list", page(rows, r.param("page", "1"), r.param("size", "10"))));
        });
        router.on(ACT + "activity_vote", r -> {
            String uid = store.user(r), aid = r.param("activity_id", ""), sid = r.param("sign_id", "");
            if (uid == null) return vote(false, "请先登录", "info", null);
            synchronized (store) {
                Map<String, Object> a = store.row("community_activities", "id", aid), s = store.row("community_signs", "sign_id", sid);
                if (a == null) return vote(false, "活动不存在", "info", null);
                if (!"2".equals(a.get("status"))) return vote(false, "当前不在投票时间", "info", null);
                if (s == null || !aid.equals(s.get("activity_id")) || !"1".equals(s.get("status"))) return vote(false, "选手不存在", "info", null);
                if (voted(store, aid, uid)) return vote(false, "今天已经投过了,明天再来!", "info", null);
                store.insert("community_votes", "id", Json.obj("activity_id", aid, "sign_id", sid, "user_id", uid, "day", LocalDate.now().toString()));
                store.update("community_signs", "sign_id", sid, Json.obj("vote_num", String.valueOf(Long.parseLong(get(s, "vote_num", "0")) + 1)));
                String money = get(a, "vote_red_money", ""), shop = get(a, "supplier_id", "");
                if (money.isEmpty()) return vote(true, "投票成功", "info", Json.obj("send_status", "0"));
                packet(store, uid, money, shop, "0", "vote");
                Map<String, Object> sup = store.row("shops", "supplier_id", shop);
                return vote(true, "投票成功", "info", Json.obj("send_status", "1", "money", money, "is_supplier", sup == null ? "0" : "1",
                        "supplier_name", sup == null ? "" : sup.get("supplier_name")));
            }
        });
        router.on(ACT + "get_activity_field", r -> {
            Map<String, Object> a = store.row("community_activities", "id", r.param("activity_id", ""));
            return a == null ? vote(false, "活动不存在", "info", null) : vote(true, "", "info", a.get("fields"));
        });
        router.on(ACT + "sms_send", r -> {
            String phone = r.param("mobile_phone", "");
            if (!phone.matches("1\\d{10}")) return vote(false, "请填写正确的手机号", "info", null);
            store.sendSms(phone);
            return vote(true, "验证码已发送", "info", null);
        });
        router.on(ACT + "active_sign", r -> {
            String uid = store.user(r), aid = r.param("activity_id", ""), phone = r.param("mobile_phone", "");
            if (uid == null) return vote(false, "请先登录", "info", null);
            Map<String, Object> a = store.row("community_activities", "id", aid);
            if (a == null || !"1".equals(a.get("status"))) return vote(false, "当前不在报名时间", "info", null);
            String missing = missing(r, a);
            if (missing != null) return vote(false, missing, "info", null);
            synchronized (store) {
                if (sign(store, aid, uid) != null) return vote(false, "您已报名该活动", "info", null);
                if (!store.useSms(phone, r.param("code"))) return vote(false, "验证码错误", "info", null);
                Map<String, Object> s = store.insert("community_signs", "sign_id", Json.obj("activity_id", aid, "user_id", uid, "status", "0", "vote_num", "0", "view_num", "0"));
                store.update("community_signs", "sign_id", Store.str(s.get("sign_id")), signFields(r, a, Store.str(s.get("sign_id")), true));
            }
            return vote(true, "报名成功,请等待审核", "info", null);
        });
        router.on(ACT + "update_sign_info", r -> {
            String uid = store.user(r), aid = r.param("activity_id", "");
            Map<String, Object> a = store.row("community_activities", "id", aid), s = uid == null ? null : sign(store, aid, uid);
            if (a == null || s == null) return vote(false, "未找到报名信息", "info", null);
            boolean full = r.params.containsKey("header");
            String missing = full ? missing(r, a) : r.params("files[]").isEmpty() ? "添加至少一张图片" : null;
            if (missing != null) return vote(false, missing, "info", null);
            Map<String, Object> changes = signFields(r, a, Store.str(s.get("sign_id")), full);
            if (!full) {
                List<Object> imgs = new ArrayList<>((List<?>) s.get("images"));
                imgs.addAll((List<?>) changes.get("images"));
                changes = Json.obj("images", imgs);
            }
            store.update("community_signs", "sign_id", Store.str(s.get("sign_id")), changes);
            return vote(true, "提交成功", "info", null);
        });
        router.on(ACT + "sign_info", r -> {
            String aid = r.param("activity_id", ""), viewer = r.param("user_id", "");
            Map<String, Object> a = store.row("community_activities", "id", aid), s = sign(store, aid, r.param("sign_user_id", ""));
            if (a == null || s == null) return vote(false, "未找到报名信息", "info", null);
            String sid = Store.str(s.get("sign_id"));
            if (!viewer.equals(s.get("user_id"))) store.update("community_signs", "sign_id", sid, Json.obj("view_num", String.valueOf(Long.parseLong(get(s, "view_num", "0")) + 1)));
            String rank = "", behind = "0";
            List<Map<String, Object>> ranked = ranked(store, aid);
            for (int i = 0; i < ranked.size(); i++) if (sid.equals(ranked.get(i).get("sign_id"))) {
                rank = String.valueOf(i + 1);
                if (i > 0) behind = String.valueOf(Long.parseLong(get(ranked.get(i - 1), "vote_num", "0")) - Long.parseLong(get(s, "vote_num", "0")));
            }
            List<Object> fields = new ArrayList<>(), images = new ArrayList<>();
            for (Object f : (List<?>) a.get("fields"))
                fields.add(Json.obj("field_name_str", ((Map<?, ?>) f).get("field_name_str"), "field_value", ((Map<?, ?>) s.get("fields")).get(((Map<?, ?>) f).get("field_name"))));
            for (Object u : (List<?>) s.get("images")) images.add(Json.obj("url", u));
            Map<String, Object> info = new java.util.LinkedHashMap<>(s);
            info.putAll(Json.obj("field_list", fields, "images", images, "is_voted", voted(store, aid, viewer) ? "1" : "0", "vote_order", rank, "last_vote_num", behind,
                    "h5_title", a.get("title"), "h5_contents", s.get("sign_synopsis"), "h5_img", s.get("header_img"),
                    "h5_url", "https://www.vote-app.example/activity/sign.html?sign_id=" + sid));
            info.remove("fields");
            return vote(true, "", "info", info);
        });
    }

    /** The vote family's answer: {"status","result",key:payload}, result carrying the message. */
    private static Resp vote(boolean ok, String result, String key, Object payload) {
        return Resp.json(Json.obj("status", ok ? "1" : "0", "result", result, key, payload));
    }

    /** The first required field of the enrolment that is missing, as the message; null when all are there. */
    private static String missing(Req r, Map<String, Object> a) {
        String[][] need = {{"user_name", "请填写真实姓名"}, {"company", "请填写公司名称"}, {"mobile_phone", "请填写正确的电话"}, {"sign_synopsis", "请填写简介"}};
        for (String[] n : need) if (r.param(n[0]) == null) return n[1];
        for (Object f : (List<?>) a.get("fields")) if (r.param(Store.str(((Map<?, ?>) f).get("field_name"))) == null) return "请填写" + ((Map<?, ?>) f).get("field_name_str");
        if (!r.files.containsKey("header")) return "请上传头像";
        return r.params("files[]").isEmpty() ? "添加至少一张图片" : null;
    }

    /** The sign's texts, extra fields and image addresses from an enrolment form (images stand for the uploaded files). */
    private static Map<String, Object> signFields(Req r, Map<String, Object> a, String sid, boolean full) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(), fields = new java.util.LinkedHashMap<>();
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; i < r.params("files[]").size(); i++) imgs.add("https://www.app.example/images/sign-" + sid + "-" + System.nanoTime() + "-" + i + ".png");
        out.put("images", imgs);
        if (!full) return out;
        for (String k : new String[]{"user_name", "company", "mobile_phone", "sign_synopsis", "job", "job_time", "school", "prize"}) out.put(k, r.param(k, ""));
        for (Object f : (List<?>) a.get("fields")) { String n = Store.str(((Map<?, ?>) f).get("field_name")); fields.put(n, r.param(n, "")); }
        out.putAll(Json.obj("fields", fields, "status", "0", "header_img", "https://www.app.example/images/sign-" + sid + "-h.png"));
        return out;
    }

    private static Map<String, Object> sign(Store store, String aid, String uid) {
        for (Map<String, Object> s : store.where("community_signs", "activity_id", aid)) if (uid.equals(s.get("user_id"))) return s;
        return null;
    }

    /** The approved signs of the activity by votes, most first, each with its rank. */
    private static List<Map<String, Object>> ranked(Store store, String aid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.where("community_signs", "activity_id", aid)) if ("1".equals(s.get("status"))) out.add(s);
        out.sort(Comparator.comparingLong(s -> -Long.parseLong(get(s, "vote_num", "0"))));
        for (int i = 0; i < out.size(); i++) out.get(i).put("rank", String.valueOf(i + 1));
        return out;
    }

    private static boolean voted(Store store, String aid, String uid) {
        String today = LocalDate.now().toString();
        for (Map<String, Object> v : store.where("community_votes", "user_id", uid)) if (aid.equals(v.get("activity_id")) && today.equals(v.get("day"))) return true;
        return false;
    }

    private static boolean taken(Store store, String uid, Object kind, Object ref) {
        for (Map<String, Object> t : store.where("community_taken", "user_id", uid)) if (Store.str(kind).equals(t.get("kind")) && Store.str(ref).equals(t.get("ref"))) return true;
        return false;
    }

    private static void take(Store store, String uid, Object kind, Object ref) {
        store.insert("community_taken", "id", Json.obj("user_id", uid, "kind", Store.str(kind), "ref", Store.str(ref)));
    }

    /** A red packet the user now holds (ava: the least order it is good for). */
    private static void packet(Store store, String uid, Object money, Object shop, Object ava, String source) {
        store.insert("community_redpackets", "id", Json.obj("user_id", uid, "money", Store.str(money), "supplier_id", Store.str(shop), "ava", Store.str(ava), "source", source,
                "is_used", "0", "end_time", LocalDate.now().plusDays(30).toString()));
    }

    /** Vote activities of the city that take entries or votes. */
    private static List<Map<String, Object>> activities(Store store, String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.rows("community_activities"))
            if (in(city, a.get("city_name")) && ("1".equals(a.get("status")) || "2".equals(a.get("status")))) out.add(a);
        return out;
    }

    private static List<Map<String, Object>> ads(Store store, String position, String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.where("community_ads", "position", position)) if (in(city, a.get("city_name"))) out.add(a);
        return out;
    }

    private static Map<String, Object> block(Store store, String position, String city) {
        List<Map<String, Object>> ads = ads(store, position, city);
        List<Object> info = new ArrayList<>();
        for (Map<String, Object> a : ads) {
            Map<String, Object> m = new java.util.LinkedHashMap<>(a);
            m.put("tag", "supplier".equals(position) ? (Object) Integer.parseInt(get(a, "tag", "0")) : get(a, "tag", ""));
            info.add(m);
        }
        return Json.obj("is_show", info.isEmpty() ? "0" : "1", "title", ads.isEmpty() ? "" : get(ads.get(0), "block_title", ""), "info", info);
    }

    /** A home banner: "goods:ID" opens the goods, "shop:ID" the shop, else the web page. */
    private static Map<String, Object> lbt(Store store, Map<String, Object> b) {
        String url = Store.str(b.get("url"));
        Map<String, Object> m = Json.obj("img", b.get("img"), "image_url", b.get("img"), "title", b.get("title"), "url", url, "tag", 5);
        if (url.startsWith("goods:")) m.putAll(Json.obj("tag", 12, "goods_id", url.substring(6)));
        if (url.startsWith("shop:")) {
            Map<String, Object> s = store.row("shops", "supplier_id", url.substring(5));
            m.putAll(Json.obj("tag", s != null && "3".equals(s.get("shop_type")) ? 11 : 3, "supplier_id", url.substring(5)));
        }
        return m;
    }

    private static List<Map<String, Object>> shops(Store store, String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.where("shops", "is_show", "1")) if (in(city, s.get("city_name"))) out.add(TakeoutApi.withTakeout(store, s));
        return out;
    }

    private static Map<String, Object> shopRow(Req r, Map<String, Object> s) {
        double km = km(r, s);
        return Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", rel(s.get("logo")), "xiuxi", get(s, "xiuxi", "1"),
                "brand_shop", get(s, "brand_shop", "0"), "new_shop", get(s, "new_shop", "0"), "is_supp", get(s, "is_supp", "0"),
                "juli", Double.isInfinite(km) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km),
                "sales", get(s, "sales", "0"), "manqi", get(s, "manqi", "0"), "shipping_fee", get(s, "shipping_fee", "0"), "expect_delivery", get(s, "expect_delivery", "30"),
                "manjian", get(s, "manjian", ""), "mansong", "", "shoudanlijian", "", "redpacket_text", "", "manjian_list", s.getOrDefault("manjian_list", List.of()));
    }

    private static Map<String, Object> shopPacket(Map<String, Object> s, Map<String, Object> p) {
        return Json.obj("supplier_id", s.get("supplier_id"), "supplier_name", s.get("supplier_name"), "logo", s.get("logo"), "ava", "满" + p.get("ava") + "元可用",
                "ava_str", "满" + p.get("ava") + "元可用", "money", p.get("money"), "end_time", p.get("end_time"));
    }

    /** The path of an address, for the lists whose screens join it to their own host. */
    private static String rel(Object url) { return Store.str(url).replaceFirst("^https?://[^/]+/", ""); }

    private static boolean in(String place, Object rowPlace) {
        String p = Store.str(rowPlace);
        return place.isEmpty() || p == null || p.isEmpty() || place.startsWith(p) || p.startsWith(place);
    }

    /** Kilometres from the caller (log, lat) to the shop; infinity when either is unknown. */
    private static double km(Req r, Map<String, Object> s) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.param("lat"))), lat2 = Math.toRadians(Double.parseDouble(Store.str(s.get("latitude"))));
            double dLon = Math.toRadians(Double.parseDouble(Store.str(s.get("longitude"))) - Double.parseDouble(r.param("log")));
            return 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
        } catch (RuntimeException e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    private static <T> List<T> page(List<T> rows, String page, String size) {
        int n = Math.max(1, Integer.parseInt(size)), from = Math.max(0, Integer.parseInt(page) - 1) * n;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    private static String get(Map<String, Object> row, String key, String fallback) {
        Object v = row.get(key);
        return v == null ? fallback : v.toString();
    }
}
