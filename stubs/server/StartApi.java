// Stand-in server, area "start": live switch, home type and splash image, startup ad, version checks.
package server;

import java.util.Map;

final class StartApi {
    private StartApi() { }

    static void register(Router router, Store store) {
        router.on("/liveopen.php?act=isOpen", r -> {
            Map<String, Object> live = Json.obj("livestatus", "1".equals(Store.str(store.conf("live_open"))) ? "1" : "0");
            return Reply.php(true, "", live, "data", live);
        });
        router.on("/compositive_homepage/app_initial_page.php", r -> {
            String city = r.param("city_name", ""), district = r.param("qy_name", "");
            Map<String, Object> best = null;
            int score = -1;
            for (Map<String, Object> h : store.rows("home_types")) {
                String c = Store.str(h.get("city_name")), q = Store.str(h.get("qy_name"));
                int s = c.isEmpty() ? 0 : !city.startsWith(c) ? -1 : q.isEmpty() ? 1 : district.startsWith(q) ? 2 : -1;
                if (s > score) { best = h; score = s; }
            }
            if (best == null) return Reply.error(0, "暂未开通该城市");
            return Reply.ok("", Json.obj("img", best.get("img"), "type", best.get("type")));
        });
        router.on("/jiemouth.php?act=appStartupPageImg", r -> {
            Map<String, Object> ad = null;
            for (Map<String, Object> b : store.where("banners", "position", "startup")) if ("1".equals(b.get("is_show"))) ad = b;
            if (ad == null) return Reply.error(0, "暂无启动页广告");
            return Reply.ok("", Json.obj("img", ad.get("img"), "url", ad.get("url")), "img", ad.get("img"));
        });
        router.on("/getAppVersionApi.php?act=getAppVersion", r -> {
            int mine = Integer.parseInt(r.param("version", "0")), latest = code(store, "version_code"), least = code(store, "version_code_least");
            Map<String, Object> v = Json.obj("app_name", r.param("app_name", "android"), "is_show_update", latest > mine ? "1" : "0",
                    "is_show_update_mast", least > mine ? "1" : "0", "version", store.conf("version"),
                    "version_text", store.conf("version_text"), "version_text_arr", store.conf("version_text_arr"));
            return Reply.ok("", Json.obj("version", v));
        });
        router.on("/api.php?act=AppOther&type=version", r -> Reply.api(true, Json.obj("version",
                String.format(java.util.Locale.ROOT, "%.2f", code(store, "version_code") / 100.0),
                "url", "https://www.download.example/images/app" + store.conf("version") + ".apk"), ""));
    }

    private static int code(Store store, String key) { return Integer.parseInt(Store.str(store.conf(key))); }
}
