// Stand-in server, area "live": the live tab's room and followed-anchor lists, anchor search and pages, following,
// a room's details and IM token, chat, likes, red packets, the room's goods with the user's cart counts, refreshed counts
// (live_client/index.php with c+a, also under its PATH_INFO twin; /live/index.php getChinaMobileToken).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers live-tab handlers on the Router. Every action passed to on() is registered under both
 * paths in PATHS, and the token action uses one fixed path. Each handler reads request parameters,
 * looks up or changes Store tables, and answers with a Reply built from Json.obj maps. Shared
 * helpers shape the output: room() and anchor() build list entries; goods() joins a room's goods
 * list against the table chosen by shop_type; inCart() sums the user's counts from the matching
 * cart table. details() gathers the room view, and returnLiveRoomInfo copies part of it.
 * Following, liking and red-packet grabs do their check and their write inside
 * synchronized(store), so two such requests on the same store cannot interleave between the two.
 * num and dbl turn missing or non-numeric values into 0. liveRoomList counts pages from 0, while
 * the search and anchor-page handlers count from 1.
 */
final class LiveApi {
    private LiveApi() { }

    private static final String[] PATHS = {"/live_client/index.php", "/live_client/index.php/live_client/index.php"};

    static void register(Router router, Store store) {
        on(router, "liveRoomList", r -> {
            List<Map<String, Object>> all = store.rows("live_rooms");
            all.sort((a, b) -> s(b.get("status")).equals(s(a.get("status"))) ? s(b.get("create_time")).compareTo(s(a.get("create_time")))
                    : s(a.get("status")).compareTo(s(b.get("status"))));
            int limit = Math.max(1, num(r.param("limit", "15"))), from = Math.max(0, num(r.param("page", "0"))) * limit;
            List<Object> l = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + limit); i++) l.add(room(store, all.get(i)));
            return Reply.ok("", Json.obj("list", l, "count", all.size()));
        });
        on(router, "liveClientRoomList", r -> {
            String u = store.user(r);
            if (u == null) return Reply.notLoggedIn();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : store.where("live_follows", "user_id", u)) {
                Map<String, Object> a = store.row("live_anchors", "anchor_id", s(f.get("anchor_id")));
                if (a != null) l.add(anchor(store, a));
            }
            return Reply.ok("", Json.obj("list", l, "count", l.size()));
        });
        on(router, "searchLiveRoomList", r -> {
            String k = r.param("keyword", "");
            if (k.isEmpty()) return Reply.error(0, "请输入搜索内容");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : store.rows("live_anchors")) {
                boolean hit = s(a.get("main_title")).contains(k);
                for (Map<String, Object> room : store.where("live_rooms", "anchor_id", s(a.get("anchor_id")))) hit |= s(room.get("main_title")).contains(k);
                if (hit) l.add(anchor(store, a));
            }
            int limit = Math.max(1, num(r.param("limit", "10"))), from = Math.max(0, num(r.param("page", "1")) - 1) * limit;
            return Reply.ok("", Json.obj("list", l.subList(Math.min(from, l.size()), Math.min(l.size(), from + limit)), "count", l.size()));
        });
        on(router, "liveRoomHomePage", r -> {
            Map<String, Object> a = store.row("live_anchors", "anchor_id", r.param("id", ""));
            if (a == null) return Reply.error(0, "主播不存在");
            List<Map<String, Object>> rooms = store.where("live_rooms", "anchor_id", s(a.get("anchor_id")));
            int limit = Math.max(1, num(r.param("limit", "10"))), from = Math.max(0, num(r.param("page", "1")) - 1) * limit, praise = 0;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < rooms.size(); i++) {
                praise += num(rooms.get(i).get("fabulous_count"));
                if (i >= from && i < from + limit) l.add(room(store, rooms.get(i)));
            }
            return Reply.ok("", Json.obj("follow_count", s(a.get("follow_count")), "fans", String.valueOf(store.where("live_follows", "anchor_id", s(a.get("anchor_id"))).size()),
                    "get_praise", String.valueOf(praise), "limit", rooms.size(), "live_room_info", anchor(store, a), "live_room_all", l));
        });
        on(router, "liveClient", r -> {
            String u = store.user(r), id = r.param("id", "");
            if (u == null) return Reply.notLoggedIn();
            if (store.row("live_anchors", "anchor_id", id) == null) return Reply.error(0, "主播不存在");
            synchronized (store) {
                for (Map<String, Object> f : store.where("live_follows", "user_id", u)) if (id.equals(s(f.get("anchor_id")))) return Reply.ok("已关注", "");
                store.insert("live_follows", "id", Json.obj("user_id", u, "anchor_id", id, "type", r.param("type", "")));
            }
            return Reply.ok("关注成功", "");
        });
        on(router, "pull", r -> {
            Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
            if (room == null) return Reply.error(0, "直播间不存在");
            return Reply.ok("", details(store, room, store.user(r)));
        });
        router.on("/live/index.php?c=LiveRoom&a=getChinaMobileToken", r -> {
            Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
            if (room == null) return Reply.error(0, "直播间不存在");
            return Reply.ok("", Json.obj("token", store.hex(16), "appid", store.conf("live_im_appid"), "address", store.conf("live_im_address"),
                    "port", store.conf("live_im_port"), "im_port", store.conf("live_im_port"), "mrtc_port", store.conf("live_mrtc_port")));
        });
        on(router, "sendMessage", r -> {
            String id = r.param("room_id", ""), content = r.param("content", "");
            if (store.row("live_rooms", "id", id) == null) return Reply.error(0, "直播间不存在");
            if (content.trim().isEmpty()) return Reply.error(0, "请输入内容");
            store.insert("live_messages", "id", Json.obj("room_id", id, "tripartite_user_id", r.param("tripartite_user_id", ""), "content", content,
                    "add_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return Reply.ok("发送成功", "");
        });
        on(router, "fabulous", r -> {
            synchronized (store) {
                Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
                if (room == null) return Reply.error(0, "直播间不存在");
                String n = String.valueOf(num(room.get("fabulous_count")) + 1);
                store.update("live_rooms", "id", s(room.get("id")), Json.obj("fabulous_count", n));
                return Reply.ok("点赞成功", Json.obj("fabulous_count", n));
            }
        });
        on(router, "receiveRedPacket", r -> {
            String u = store.user(r);
            if (u == null) return Reply.notLoggedIn();
            synchronized (store) {
                Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
                if (room == null || "0".equals(s(room.get("redpacket_config")))) return Reply.error(0, "暂无红包");
                String packet = s(room.get("redpacket_id"));
                int taken = 0;
                for (Map<String, Object> g : store.where("live_redpacket_grabs", "redpacket_id", packet)) {
                    if (u.equals(s(g.get("user_id")))) return Reply.ok("", Json.obj("status", 2, "redpacket_money", g.get("money")));
                    taken++;
                }
                if (taken >= num(room.get("redpacket_num"))) return Reply.ok("", Json.obj("status", 3, "redpacket_money", ""));
                store.insert("live_redpacket_grabs", "id", Json.obj("redpacket_id", packet, "room_id", room.get("id"), "user_id", u, "money", room.get("redpacket_money")));
                return Reply.ok("", Json.obj("status", 1, "redpacket_money", room.get("redpacket_money")));
            }
        });
        on(router, "cart", r -> {
            Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
            if (room == null) return Reply.error(0, "直播间不存在");
            String u = store.user(r), type = s(room.get("shop_type")), shop = s(room.get("supplier_id"));
            List<Object> l = new ArrayList<>();
            int count = 0;
            double sum = 0;
            for (Map<String, Object> g : goods(store, room)) {
                int n = u == null ? 0 : inCart(store, type, u, shop, s(g.get("goods_id")));
                g.put("check_count", n);
                count += n;
                sum += n * dbl(g.get("live_price"));
                l.add(g);
            }
            Map<String, Object> t = store.row("takeout_shops", "supplier_id", shop);
            return Reply.ok("", Json.obj("goods_count", l.size(), "check_count", count, "shop_type", num(type), "goods_sum", String.format(Locale.ROOT, "%.2f", sum),
                    "manqi", t == null ? "" : "满" + t.get("manqi") + "元起送", "goods", l));
        });
        on(router, "returnLiveRoomInfo", r -> {
            Map<String, Object> room = store.row("live_rooms", "id", r.param("room_id", ""));
            if (room == null) return Reply.error(0, "直播间不存在");
            Map<String, Object> d = details(store, room, null);
            Map<String, Object> l = Json.obj("audience_count", s(room.get("audience_count")), "fabulous_count", s(room.get("fabulous_count")), "status", num(room.get("status")),
                    "rob_time_remaining", 0);
            for (String k : new String[]{"redpacket_config", "redpacket_id", "redpacket_type", "redpacket_money", "now_time", "rob_start_time"}) l.put(k, d.get(k));
            return Reply.ok("", Json.obj("list", l));
        });
    }

    private static void on(Router router, String action, Router.Handler h) {
        for (String p : PATHS) router.on(p + "?c=LiveRoom&a=" + action, h);
    }

    /** A room as the lists show it (LiveRoomBean). */
    private static Map<String, Object> room(Store store, Map<String, Object> room) {
        Map<String, Object> a = store.row("live_anchors", "anchor_id", s(room.get("anchor_id")));
        return Json.obj("id", room.get("id"), "value", a == null ? "" : a.get("value"), "cover", room.get("cover"), "main_title", room.get("main_title"),
                "second_title", room.get("second_title"), "audience_count", s(room.get("audience_count")), "status", s(room.get("status")), "type", num(room.get("type")));
    }

    /** An anchor as the follow and search lists and the anchor page show it: live (status 1) while one of its rooms is. */
    private static Map<String, Object> anchor(Store store, Map<String, Object> a) {
        int live = 0;
        for (Map<String, Object> room : store.where("live_rooms", "anchor_id", s(a.get("anchor_id")))) if ("1".equals(s(room.get("status")))) live = 1;
        return Json.obj("id", a.get("anchor_id"), "type", num(a.get("type")), "value", a.get("value"), "main_title", a.get("main_title"), "status", live);
    }

    /** The room's goods (name and picture from the shop's goods table of its shop_type) with the live price and stock. */
    private static List<Map<String, Object>> goods(Store store, Map<String, Object> room) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!(room.get("goods") instanceof List)) return out;
        String type = s(room.get("shop_type"));
        for (Object o : (List<?>) room.get("goods")) {
            @SuppressWarnings("unchecked") Map<String, Object> lg = (Map<String, Object>) o;
            String id = s(lg.get("goods_id"));
            Map<String, Object> g = "3".equals(type) ? store.row("mall_goods", "id", id) : store.row("2".equals(type) ? "goods" : "takeout_foods", "goods_id", id);
            if (g == null) continue;
            out.add(Json.obj("goods_id", id, "goods_name", g.get("3".equals(type) ? "name" : "goods_name"), "live_price", lg.get("live_price"),
                    "live_stock", lg.get("live_stock"), "live_sold", s(lg.get("live_sold")).isEmpty() ? "0" : lg.get("live_sold"),
                    "original_img", g.get("3".equals(type) ? "cover_path" : "2".equals(type) ? "goods_img" : "original_img")));
        }
        return out;
    }

    /** How many of the goods the user has in the cart the room's shop_type adds to (takeout, farm or mall cart). */
    private static int inCart(Store store, String type, String u, String shop, String goodsId) {
        int n = 0;
        if ("1".equals(type)) {
            for (Map<String, Object> c : store.where("takeout_cart", "key", "u" + u)) if (shop.equals(s(c.get("shop_id"))) && goodsId.equals(s(c.get("goods_id")))) n += num(c.get("num"));
        } else if ("2".equals(type)) {
            for (Map<String, Object> c : store.where("farm_cart", "owner", u)) if (goodsId.equals(s(c.get("goods_id")))) n += num(c.get("num"));
        } else {
            for (Map<String, Object> c : store.where("buy_cart", "user_id", u)) if (goodsId.equals(s(c.get("goods_id")))) n += num(c.get("number"));
        }
        return n;
    }

    /** The room's details (LiveRoomDetailsBean): room_info for this user, anchor_info. */
    private static Map<String, Object> details(Store store, Map<String, Object> room, String u) {
        Map<String, Object> a = store.row("live_anchors", "anchor_id", s(room.get("anchor_id")));
        boolean follows = false;
        if (u != null) for (Map<String, Object> f : store.where("live_follows", "user_id", u)) follows |= s(room.get("anchor_id")).equals(s(f.get("anchor_id")));
        String pull = store.conf("live_pull_base") + s(room.get("stream_id")), now = String.valueOf(System.currentTimeMillis() / 1000);
        List<Map<String, Object>> goods = goods(store, room);
        Map<String, Object> info = Json.obj("id", room.get("id"), "nickname", a == null ? "" : a.get("main_title"), "is_follow", follows ? 1 : 0,
                "supplier_id", room.get("supplier_id"), "anchor_id", room.get("anchor_id"), "type", s(room.get("type")), "stream_id", room.get("stream_id"),
                "main_title", room.get("main_title"), "second_title", room.get("second_title"), "cover", room.get("cover"), "head_portrait", a == null ? "" : a.get("value"),
                "audience_count", num(room.get("audience_count")), "fabulous_count", num(room.get("fabulous_count")),
                "comment_count", String.valueOf(store.where("live_messages", "room_id", s(room.get("id"))).size()), "notice", room.get("notice"),
                "status", s(room.get("status")), "create_time", room.get("create_time"), "shop_type", num(room.get("shop_type")), "goods_count", goods.size(), "goods", goods,
                "pull_url_rtmp", pull.replaceFirst("^https", "rtmp"), "pull_url_hls", pull + ".m3u8", "pull_url_flv", pull + ".flv",
                "connect_push_data", Json.obj("pull_url_rtmp", "", "pull_url_hls", "", "pull_url_flv", "", "roomID", ""),
                "redpacket_config", s(room.get("redpacket_config")).isEmpty() ? "0" : s(room.get("redpacket_config")), "redpacket_id", s(room.get("redpacket_id")),
                "redpacket_type", s(room.get("redpacket_type")).isEmpty() ? "1" : s(room.get("redpacket_type")), "redpacket_money", s(room.get("redpacket_money")),
                "now_time", now, "rob_start_time", now, "rob_time_remaining", "0");
        return Json.obj("room_info", info, "anchor_info", Json.obj("tripartite_user_id", a == null ? "" : a.get("tripartite_user_id")));
    }

    private static String s(Object o) { return o == null ? "" : o.toString(); }

    private static int num(Object o) { try { return Integer.parseInt(s(o).trim()); } catch (NumberFormatException e) { return 0; } }

    private static double dbl(Object o) { try { return Double.parseDouble(s(o).trim()); } catch (NumberFormatException e) { return 0; } }
}
