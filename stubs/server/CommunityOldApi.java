// Stand-in server, area "old community": interest-circle posts, likes and comments, the flea
// market, government news and the service tree, public welfare, merchant settling (app_register.php), friends for the
// chat, site mail. api.php and app_register.php calls carry the old sign-in's session cookie (UserApi.sessionUser).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityOldApi {
    private CommunityOldApi() { }

    private static final String API = "/api.php?act=", REG = "/app_register.php?act=";
    private static final String[] CIRCLES = {"稻田认养圈", "自然养生圈", "兴趣生活圈", "摄影电子圈", "娱乐晒图圈"};
    private static final String[] MERCHANT_FIELDS = {"company_name", "city", "address", "contacts_name", "contacts_phone", "email",
            "id_card_no", "card", "bank_account_name", "bank_account_number", "bank_name", "bank_code"};

    interface Call { Resp run(String uid) throws Exception; }

    static void register(Router router, Store store) {
        // interest circles
        router.on(API + "Tastes&type=list", r -> {
            List<Map<String, Object>> all = store.where("oldcom_posts", "type_id", r.param("cid", "")), l = new ArrayList<>();
            all.sort((a, b) -> Long.compare(num(b.get("ctime")), num(a.get("ctime"))));
            for (Map<String, Object> p : page(all, r)) l.add(post(store, p));
            return Reply.api(true, l, "");
        });
        router.on(API + "Tastes&type=ThumbsUp", r -> session(store, r, uid -> {
            synchronized (store) {
                Map<String, Object> p = store.row("oldcom_posts", "post_id", r.param("id", ""));
                if (p == null) return Reply.api(false, "", "帖子不存在");
                for (Map<String, Object> l : store.where("oldcom_post_likes", "post_id", s(p, "post_id")))
                    if (uid.equals(s(l, "user_id"))) return Reply.api(false, "", "您已经点过赞了");
                store.insert("oldcom_post_likes", "id", Json.obj("post_id", p.get("post_id"), "user_id", uid));
                store.update("oldcom_posts", "post_id", s(p, "post_id"), Json.obj("up_count", String.valueOf(num(p.get("up_count")) + 1)));
                return Reply.api(true, "", "点赞成功");
            }
        }));
        router.on(API + "Tastes&type=appinfo", r -> {
            synchronized (store) {
                Map<String, Object> p = store.row("oldcom_posts", "post_id", r.param("id", ""));
                if (p == null) return Reply.api(false, null, "帖子不存在");
                store.update("oldcom_posts", "post_id", s(p, "post_id"), Json.obj("see_count", String.valueOf(num(p.get("see_count")) + 1)));
                List<Object> comments = new ArrayList<>();
                List<Map<String, Object>> cs = store.where("oldcom_post_comments", "post_id", s(p, "post_id"));
                for (int i = cs.size() - 1; i >= 0; i--) {
                    Map<String, Object> c = cs.get(i), u = user(store, s(c, "user_id"));
                    comments.add(Json.obj("add_time", s(c, "add_time"), "content", s(c, "content"), "post_id", s(c, "post_id"), "user_id", s(c, "user_id"),
                            "user", Json.obj("user_id", s(c, "user_id"), "user_name", s(u, "user_name"), "headimg", s(u, "headimg"))));
                }
                Map<String, Object> info = post(store, p);
                info.put("content", s(p, "content") + (s(p, "img").isEmpty() ? "" : "<br/><img src=\"http://203.0.113.4/" + s(p, "img") + "\"/>"));
                info.put("share_count", String.valueOf(cs.size()));
                return Reply.api(true, Json.obj("info", info, "comment", comments), "");
            }
        });
        router.on(API + "Tastes&type=comment", r -> session(store, r, uid -> {
            if (store.row("oldcom_posts", "post_id", r.param("id", "")) == null) return Reply.api(false, "", "帖子不存在");
            if (r.param("content") == null) return Reply.api(false, "", "请输入评论内容");
            store.insert("oldcom_post_comments", "comment_id", Json.obj("post_id", r.param("id"), "user_id", uid, "content", r.param("content"), "add_time", now()));
            return Reply.api(true, "", "评论成功");
        }));
        router.on("/api.php?act=PostTastes", r -> session(store, r, uid -> {
            String type = r.param("type_id", "");
            if (num(type) < 1 || num(type) > CIRCLES.length) return Reply.api(false, "", "圈子不存在");
            if (r.param("title") == null) return Reply.api(false, "", "必须填写标题");
            Map<String, Object> p = store.insert("oldcom_posts", "post_id", Json.obj("type_id", type, "user_id", uid, "title", r.param("title"),
                    "content", r.param("content", ""), "img", upload(store, r, "file1", "images/tastes/"), "audio", upload(store, r, "audio", "data/audio/"),
                    "up_count", "0", "see_count", "0", "ctime", now()));
            return Reply.api(true, Json.obj("post_id", p.get("post_id")), "发表成功");
        }));
        // flea market: the seller is the user signed in on the session the request carries
        router.on(API + "Tmarket&type=category", r -> Reply.api(true, store.rows("oldcom_tmarket_cats"), ""));
        router.on(API + "Tmarket&type=list", r -> Reply.api(true, page(newest(store.rows("oldcom_tmarket")), r), ""));
        router.on(API + "Tmarket&type=mylist", r -> session(store, r, uid -> Reply.api(true, page(newest(store.where("oldcom_tmarket", "user_id", uid)), r), "")));
        router.on(API + "Tmarket&type=add", r -> session(store, r, uid -> {
            String bad = idle(store, r);
            if (bad != null) return Reply.api(false, "", bad);
            if (r.files.get("goods_img") == null) return Reply.api(false, "", "请先选择图片");
            Map<String, Object> g = idleRow(store, r);
            g.put("user_id", uid);
            g.put("add_time", java.time.LocalDate.now().toString());
            return Reply.api(true, Json.obj("goods_id", store.insert("oldcom_tmarket", "goods_id", g).get("goods_id")), "发布成功");
        }));
        router.on(API + "Tmarket&type=update", r -> {
            String bad = idle(store, r);
            if (bad != null) return Reply.api(false, "", bad);
            if (store.update("oldcom_tmarket", "goods_id", r.param("goods_id", ""), idleRow(store, r)) == 0) return Reply.api(false, "", "商品不存在");
            return Reply.api(true, "", "修改成功");
        });
        router.on(API + "Tmarket&type=del", r -> store.delete("oldcom_tmarket", "goods_id", r.param("goods_id", "")) == 0
                ? Reply.api(false, "", "商品不存在") : Reply.api(true, "", "删除成功"));
        // friends (the chat itself is the RongIM stand-in)
        router.on(API + "AppRongServer&my=selectmyfriend", r -> {
            String uid = r.param("uid");
            if (uid == null || store.row("users", "user_id", uid) == null) return Reply.api(false, new ArrayList<>(), "请先登录");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : store.where("oldcom_friends", "user_id", uid)) l.add(friend(user(store, s(f, "friend_id"))));
            return Reply.api(true, l, "");
        });
        router.on(API + "AppRongServer&my=RongSelectUser", r -> {
            String name = r.param("username", "");
            List<Object> l = new ArrayList<>();
            if (!name.isEmpty()) for (Map<String, Object> u : store.rows("users")) if (s(u, "user_name").contains(name)) l.add(friend(u));
            return Reply.api(true, l, "");
        });
        router.on(API + "AppRongServer&my=adduser", r -> {
            String from = r.param("fromuid", ""), to = r.param("touid", ""), op = r.param("operation", "");
            if (store.row("users", "user_id", from) == null || store.row("users", "user_id", to) == null) return Reply.api(false, "", "用户不存在");
            synchronized (store) {
                boolean friends = false, asked = false;
                for (Map<String, Object> f : store.where("oldcom_friends", "user_id", from)) friends |= to.equals(s(f, "friend_id"));
                for (Map<String, Object> q : store.where("oldcom_friend_requests", "from_id", from)) asked |= to.equals(s(q, "to_id"));
                if ("Request".equals(op)) {
                    if (from.equals(to)) return Reply.api(false, "", "不能添加自己为好友");
                    if (friends) return Reply.api(false, "", "你们已经是好友了");
                    if (!asked) store.insert("oldcom_friend_requests", "id", Json.obj("from_id", from, "to_id", to, "add_time", now()));
                    return Reply.api(true, "", "好友请求已发送");
                }
                if (!asked) return Reply.api(false, "", "好友请求不存在");
                for (Map<String, Object> q : store.where("oldcom_friend_requests", "from_id", from))
                    if (to.equals(s(q, "to_id"))) store.delete("oldcom_friend_requests", "id", s(q, "id"));
                if (!"AcceptResponse".equals(op)) return Reply.api(true, "", "已拒绝");
                store.insert("oldcom_friends", "id", Json.obj("user_id", from, "friend_id", to));
                store.insert("oldcom_friends", "id", Json.obj("user_id", to, "friend_id", from));
                return Reply.api(true, "", "添加成功");
            }
        });
        // government news, services, public welfare
        router.on("/api/app/news.php?act=news", r -> Reply.app(200, store.rows("oldcom_gov_news"), ""));
        router.on(API + "AppOther&type=servicetree", r -> {
            Map<String, Map<String, Map<String, Object>>> tree = new LinkedHashMap<>();
            for (Map<String, Object> x : store.where("oldcom_services", "city", r.param("city", ""))) {
                Map<String, Object> d = tree.computeIfAbsent(s(x, "c_name"), k -> new LinkedHashMap<>()).computeIfAbsent(s(x, "district"),
                        k -> Json.obj("district", Json.obj("region_name", k), "content", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> c = (List<Object>) d.get("content");
                c.add(Json.obj("name", x.get("name"), "url", x.get("url")));
            }
            List<Object> info = new ArrayList<>();
            tree.forEach((name, districts) -> info.add(Json.obj("c_name", name, "city", new ArrayList<>(districts.values()))));
            return Reply.api(!info.isEmpty(), info, info.isEmpty() ? "该城市暂未开通便民服务" : "");
        });
        router.on("/api/app/gongyi.php?act=gongyi_list", r -> Reply.app(200, store.rows("oldcom_gongyi"), ""));
        router.on("/app_mobile/gongyi.php?act=show", r -> {
            Map<String, Object> g = null;
            for (Map<String, Object> x : store.rows("oldcom_gongyi")) if (s(x, "id").equals(r.param("id", ""))) g = x;
            String html = g == null ? "<p>该公益项目不存在</p>" : "<h3>" + s(g, "title") + "</h3><p>" + s(g, "subtitle") + "</p><p>" + s(g, "gongyi_desc") + "</p>";
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // site mail
        router.on(API + "AppOther&type=SiteMail&method=0", r -> {
            String uid = UserApi.sessionUser(store, r);
            if (uid == null) return Reply.api(false, null, "请先登录");
            List<Map<String, Object>> mails = store.where("legacy_site_mail", "user_id", uid);
            mails.sort((a, b) -> Long.compare(num(b.get("add_time")), num(a.get("add_time"))));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : mails) l.add(Json.obj("article_id", s(m, "article_id"), "title", s(m, "title"), "add_time", s(m, "add_time"),
                    "status", "1".equals(s(m, "is_read")) ? "1" : "0"));
            return Reply.api(true, page(l, r), "");
        });
        router.on(API + "AppOther&type=SiteMailInfo", r -> session(store, r, uid -> {
            for (Map<String, Object> m : store.where("legacy_site_mail", "user_id", uid))
                if (s(m, "article_id").equals(r.param("id", ""))) {
                    store.update("legacy_site_mail", "article_id", s(m, "article_id"), Json.obj("is_read", "1"));
                    return Reply.api(true, Json.obj("title", s(m, "title"), "content", s(m, "content"), "add_time", s(m, "add_time")), "");
                }
            return Reply.api(false, null, "站内信不存在");
        }));
        // merchant settling: step 0 agreement, 1 shop and bank details with ID photos, 2 level and category, 3 under review
        // asked by the new generation's 我的营业 (its user_id) and by the old mine tab (session)
        router.on(REG + "register_is", r -> {
            String uid = store.user(r);
            if (uid == null) uid = UserApi.sessionUser(store, r);
            if (uid == null) return Reply.status(false, "请先登录", "");
            Map<String, Object> m = store.row("oldcom_merchants", "user_id", uid);
            return Resp.json(Json.obj("status", 1, "message", "", "step", m == null ? "0" : s(m, "step"), "verify", m == null ? "0" : s(m, "verify")));
        });
        router.on(REG + "register", r -> merchant(store, r, (uid, m) -> {
            int step = (int) num(r.param("shownum", "")), done = m == null ? 0 : (int) num(m.get("step"));
            if (step < 0 || step > 2 || step > done) return Reply.status(false, "请先完成上一步", "");
            Map<String, Object> w = Json.obj("step", String.valueOf(Math.max(done, step + 1)));
            if (step == 1) for (String k : MERCHANT_FIELDS) {
                if (r.param(k) == null) return Reply.status(false, "请填写" + k, "");
                w.put(k, r.param(k));
            }
            if (step == 1 && (r.param("city").split(",").length != 3 || r.param("card").split(",").length != 3 || r.param("card").contains("null")))
                return Reply.status(false, "请完整填写所在地区和身份证照片", "");
            if (step == 2) for (String k : new String[]{"supplier_name", "rank_id", "type_id"}) {
                if (r.param(k) == null) return Reply.status(false, "请填写" + k, "");
                w.put(k, r.param(k));
            }
            if (step == 2) w.put("verify", "0");
            if (m == null) { w.putAll(Json.obj("user_id", uid, "verify", "0", "add_time", now())); store.insert("oldcom_merchants", "id", w); }
            else store.update("oldcom_merchants", "user_id", uid, w);
            return Reply.status(true, "提交成功", "");
        }));
        router.on(REG + "idcarda", r -> merchant(store, r, (uid, m) -> {
            Map<String, Object> out = Json.obj("status", 1);
            for (String k : new String[]{"fileone", "filetwo", "filethree"}) {
                if (r.files.get(k) == null) return Reply.status(false, "请上传三张身份证照片", "");
                String name = upload(store, r, k, "images/idcard/");
                out.put(k, Json.obj("Img_name", name, "data", "http://203.0.113.4/" + name));
            }
            return Resp.json(out);
        }));
        router.on(REG + "address", r -> {
            List<Object> l = new ArrayList<>();
            String pid = r.param("pid", "");
            for (Map<String, Object> g : store.where("buy_regions", "pid", "1".equals(pid) ? "0" : pid)) l.add(Json.obj("region_id", g.get("id"), "region_name", g.get("name")));
            return Resp.json(Json.obj("status", 1, "data", l));
        });
        router.on(REG + "rank", r -> Resp.json(Json.obj("status", 1, "data", store.rows("oldcom_shop_ranks"))));
        router.on(REG + "type_a", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : store.where("categories", "parent_id", r.param("pid", "0"))) l.add(Json.obj("str_id", c.get("cat_id"), "str_name", c.get("cat_name")));
            return Resp.json(Json.obj("status", 1, "data", l));
        });
    }

    interface MerchantCall { Resp run(String uid, Map<String, Object> application) throws Exception; }

    private static Resp merchant(Store store, Req r, MerchantCall c) throws Exception {
        String uid = UserApi.sessionUser(store, r);
        return uid == null ? Reply.status(false, "请先登录", "") : c.run(uid, store.row("oldcom_merchants", "user_id", uid));
    }

    private static Resp session(Store store, Req r, Call c) throws Exception {
        String uid = UserApi.sessionUser(store, r);
        return uid == null ? Reply.api(false, "", "请先登录") : c.run(uid);
    }

    private static Map<String, Object> post(Store store, Map<String, Object> p) {
        Map<String, Object> u = user(store, s(p, "user_id"));
        return Json.obj("post_id", s(p, "post_id"), "title", s(p, "title"), "type_name", CIRCLES[(int) Math.max(1, Math.min(CIRCLES.length, num(p.get("type_id")))) - 1],
                "up_count", s(p, "up_count"), "see_count", s(p, "see_count"), "ctime", s(p, "ctime"), "audio", s(p, "audio"),
                "url", "http://203.0.113.4/ag.php?post_id=" + s(p, "post_id"), "user", Json.obj("user_name", s(u, "user_name"), "headimg", s(u, "headimg")));
    }

    private static Map<String, Object> friend(Map<String, Object> u) {
        return Json.obj("user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "headimg", s(u, "headimg"));
    }

    private static String idle(Store store, Req r) {
        String[][] need = {{"goods_name", "请输入商品名称"}, {"market_price", "请输入商品原价"}, {"shop_price", "请输入商品出售价格"},
                {"lx_name", "请输入联系人姓名"}, {"mobile", "请输入联系人手机号"}, {"goods_brief", "请输入商品简介"}, {"goods_desc", "请输入商品详情"}};
        for (String[] n : need) if (r.param(n[0]) == null) return n[1];
        return store.row("oldcom_tmarket_cats", "cat_id", r.param("cat_id", "")) == null ? "请选择商品分类" : null;
    }

    private static Map<String, Object> idleRow(Store store, Req r) {
        Map<String, Object> g = Json.obj();
        for (String k : new String[]{"goods_name", "cat_id", "market_price", "shop_price", "lx_name", "mobile", "goods_brief"}) g.put(k, r.param(k));
        g.put("goods_desc", "<p>" + r.param("goods_desc") + "</p>");
        if (r.files.get("goods_img") != null) g.put("goods_img", upload(store, r, "goods_img", "images/tmarket/"));
        return g;
    }

    /** Keeps an uploaded file's name under the folder (the stand-in serves any image path); "" when none came. */
    private static String upload(Store store, Req r, String field, String folder) {
        byte[] f = r.files.get(field);
        if (f == null) return "";
        String name = r.param(field, ""), path = folder + store.hex(8) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        store.insert("oldcom_uploads", "id", Json.obj("path", path, "bytes", f.length));
        return path;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Req r) {
        String sz = r.param(new String[]{"size", "Size"}), pg = r.param(new String[]{"page", "Page"});
        int size = sz == null ? 30 : (int) Math.max(1, num(sz)), p = pg == null ? 1 : (int) Math.max(1, num(pg));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (p - 1) * size; i < all.size() && i < p * size; i++) out.add(all.get(i));
        return out;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) { java.util.Collections.reverse(l); return l; }

    private static Map<String, Object> user(Store store, String id) { Map<String, Object> u = store.row("users", "user_id", id); return u == null ? Json.obj() : u; }

    private static String s(Map<String, Object> m, String k) { return m == null || m.get(k) == null ? "" : m.get(k).toString(); }

    private static long num(Object v) { try { return (long) Double.parseDouble(String.valueOf(v).trim()); } catch (RuntimeException e) { return 0; } }

    private static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }
}
