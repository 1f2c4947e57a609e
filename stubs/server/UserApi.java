// Stand-in server, area "user": SMS code, log-in with SMS code or password, password reset (app_login/wechat_login.php).
package server;

import java.util.Map;

final class UserApi {
    private UserApi() { }

    private static final String LOGIN = "/app_login/wechat_login.php?act=";
    private static final String[] USER_INFO = {"user_id", "user_name", "mobile_phone", "email", "is_promotor", "headimg", "headimg_new",
            "user_online_token", "is_password", "is_vip", "sex", "is_wechat_user", "is_mobile_user", "is_show_promo", "unionid", "openid", "promo_code"};

    static void register(Router router, Store store) {
        router.on(LOGIN + "sms_send", r -> {
            String phone = r.param("mobile_phone", "");
            if (!phone.matches("1\\d{10}")) return Reply.error(0, "请输入正确的手机号");
            boolean known = store.row("users", "mobile_phone", phone) != null;
            if (!known && ("2".equals(r.param("sms_type")) || "4".equals(r.param("sms_type")))) return Reply.error(0, "该手机号未注册");
            store.sendSms(phone);
            return Reply.ok("验证码已发送", "");
        });
        router.on(LOGIN + "sms_login", r -> {
            String phone = r.param("mobile_phone", "");
            if (!store.useSms(phone, r.param("code"))) return Reply.error(0, "验证码错误");
            synchronized (store) {
                Map<String, Object> u = store.row("users", "mobile_phone", phone);
                if (u == null) u = store.insert("users", "user_id", Json.obj("user_name", "用户" + phone.substring(phone.length() - 4),
                        "mobile_phone", phone, "password_md5", "", "is_mobile_user", "1", "is_wechat_user", "0", "is_vip", "0",
                        "is_promotor", "0", "sex", "0", "bound_promo", r.param("promo_union", ""), "promo_code", store.hex(3).toUpperCase()));
                return loggedIn(store, r, u);
            }
        });
        router.on(LOGIN + "password_login", r -> {
            Map<String, Object> u = store.row("users", "mobile_phone", r.param("mobile_phone", ""));
            String md5 = u == null ? "" : Store.str(u.get("password_md5"));
            if (md5.isEmpty() || !md5.equalsIgnoreCase(r.param("password", ""))) return Reply.error(0, "手机号或密码错误");
            return loggedIn(store, r, u);
        });
        router.on(LOGIN + "regain_password", r -> {
            String phone = r.param("mobile_phone", ""), pw = r.param("password", "");
            if (pw.isEmpty() || !pw.equals(r.param("re_password"))) return Reply.error(0, "两次输入的密码不一致");
            if (store.row("users", "mobile_phone", phone) == null) return Reply.error(0, "该手机号未注册");
            if (!store.useSms(phone, r.param("code"))) return Reply.error(0, "验证码错误");
            store.update("users", "mobile_phone", phone, Json.obj("password_md5", pw));
            return Reply.ok("密码修改成功", "");
        });
    }

    /** Notes the device of this log-in, issues a token and answers the UserInfo the app parses. */
    private static Resp loggedIn(Store store, Req r, Map<String, Object> u) {
        String id = Store.str(u.get("user_id"));
        store.update("users", "user_id", id, Json.obj("device_tokens", r.param("device_tokens", ""), "phone_model", r.param("phone_model", ""),
                "reg_address", r.param("reg_address", ""), "longi", r.param("longi", ""), "lati", r.param("lati", "")));
        store.login(id);
        return Reply.ok("登录成功", userInfo(store.row("users", "user_id", id)));
    }

    static Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> info = Json.obj();
        for (String k : USER_INFO) info.put(k, u.get(k) == null ? "" : Store.str(u.get(k)));
        info.put("is_password", Store.str(u.get("password_md5")).isEmpty() ? "0" : "1");
        info.put("is_show_promo", u.get("bound_promo") == null || Store.str(u.get("bound_promo")).isEmpty() ? "1" : "0");
        return info;
    }
}
