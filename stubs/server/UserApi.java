// Stand-in server, area "user": SMS code, log-in with SMS code or password, password reset, promotion code and phone
// binding (app_login/wechat_login.php); the mall's profile, log-out, feedback and agreements; the old API's sign-in,
// sign-up, password and feedback calls (session cookie).
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
        router.on(LOGIN + "bind_promo", r -> {
            String id = store.user(r), code = r.param("promo_code", "");
            Map<String, Object> owner = store.row("users", "promo_code", code);
            if (id == null) return Reply.error(0, "请先登录");
            if (owner == null || id.equals(Store.str(owner.get("user_id")))) return Reply.error(0, "推广码不存在");
            store.update("users", "user_id", id, Json.obj("bound_promo", code));
            return Reply.ok("绑定成功", "");
        });
        // a WeChat code is only good at WeChat's server, which the stand-in is not
        router.on(LOGIN + "wechat_login", r -> Reply.error(0, "微信授权失败"));
        router.on(LOGIN + "bind_mobile", r -> {
            String phone = r.param("mobile_phone", "");
            if (!store.useSms(phone, r.param("code"))) return Reply.error(0, "验证码错误");
            synchronized (store) {
                Map<String, Object> w = Json.obj("openid", r.param("openid", ""), "unionid", r.param("unionid", ""), "is_wechat_user", "1");
                if (store.update("users", "mobile_phone", phone, w) == 0) {
                    w.putAll(Json.obj("user_name", "用户" + phone.substring(phone.length() - 4), "mobile_phone", phone, "password_md5", "",
                            "is_mobile_user", "1", "is_vip", "0", "is_promotor", "0", "sex", "0", "bound_promo", r.param("promo_code", ""),
                            "promo_code", store.hex(3).toUpperCase()));
                    store.insert("users", "user_id", w);
                }
                return loggedIn(store, r, store.row("users", "mobile_phone", phone));
            }
        });
        // the mall (GX): the identity comes from the RequestInterceptor (token, uid)
        router.on("/User/clearLogin", r -> mall(store, r, id -> { store.update("users", "user_id", id, Json.obj("user_online_token", "")); return "退出成功"; }));
        router.on("/User/saveNickname", r -> r.param("nickname") == null ? Reply.error(0, "请输入昵称")
                : mall(store, r, id -> { store.update("users", "user_id", id, Json.obj("user_name", r.param("nickname"))); return "修改成功"; }));
        router.on("/User/saveHeaderimg", r -> r.param("pic_path") == null ? Reply.error(0, "请上传头像") : mall(store, r, id -> {
            store.update("users", "user_id", id, Json.obj("headimg", r.param("pic_path"), "headimg_new", r.param("pic_path")));
            return "修改成功";
        }));
        router.on("/Systems/feedback", r -> r.param("content") == null ? Reply.error(0, "请输入反馈内容") : mall(store, r, id -> {
            store.insert("feedback", "id", Json.obj("user_id", id, "content", r.param("content"), "add_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return "提交成功";
        }));
        for (String key : new String[]{"Service", "loginPact", "WeAbout"}) router.on("/Pen/" + key, r -> {
            Map<String, Object> a = store.row("agreements", "key", key);
            return a == null ? Reply.error(0, "暂无内容") : Reply.ok("", Json.obj("info", Json.obj("title", a.get("title"), "content", a.get("content"))));
        });
        // the old API: sign-in gives a session cookie that the api.php calls carry
        router.on("/api/app/user.php?act=login", r -> {
            String name = r.param("username", "");
            Map<String, Object> u = store.row("users", "mobile_phone", name);
            if (u == null) u = store.row("users", "user_name", name);
            if (u == null || !md5(r.param("password", "")).equalsIgnoreCase(Store.str(u.get("password_md5"))))
                return Resp.json(Json.obj("status", 0, "code", 0, "message", "用户名或密码错误", "msg", "用户名或密码错误"));
            String sid = store.hex(16);
            store.conf("session." + sid, u.get("user_id"));
            return Resp.json(Json.obj("status", 1, "code", 200, "message", "登陆成功", "msg", "登陆成功", "data", Json.obj("user_id", u.get("user_id"),
                    "user_name", u.get("user_name"), "is_vip", u.get("is_vip"), "is_promotor", u.get("is_promotor")), "user_info", Json.obj("headimg",
                    Store.str(u.get("headimg")) == null ? "" : u.get("headimg"), "user_name", u.get("user_name"), "mobile_phone", u.get("mobile_phone"), "sex", u.get("sex"))))
                    .header("Set-Cookie", "XFXZSESSID=" + sid + "; Path=/");
        });
        router.on("/api/app/user.php?act=register", r -> {
            String name = r.param("username", "");
            synchronized (store) {
                if (name.isEmpty() || store.row("users", "user_name", name) != null) return Resp.json(Json.obj("status", 0, "message", "用户名已存在"));
                store.insert("users", "user_id", Json.obj("user_name", name, "mobile_phone", "", "password_md5", md5(r.param("password", "")),
                        "is_mobile_user", "0", "is_vip", "0", "is_promotor", "0", "sex", "0", "promo_code", store.hex(3).toUpperCase()));
            }
            return Resp.json(Json.obj("status", 1, "message", "注册成功"));
        });
        router.on("/api.php?act=AppOther&type=RegainedCode", r -> {
            if (store.row("users", "mobile_phone", r.param("string", "")) == null) return Reply.api(false, "", "该手机号未注册");
            store.sendSms(r.param("string"));
            return Reply.api(true, "", "验证码已发送");
        });
        router.on("/api.php?act=AppOther&type=Regained", r -> {
            String phone = r.param("string", ""), pw = r.param("password", "");
            if (pw.isEmpty()) return Reply.api(false, "", "请输入新密码");
            if (!store.useSms(phone, r.param("code"))) return Reply.api(false, "", "验证码错误");
            store.update("users", "mobile_phone", phone, Json.obj("password_md5", md5(pw)));
            return Reply.api(true, "", "密码重置成功");
        });
        router.on("/api.php?act=AppOther&type=PassWordCode", r -> {
            Map<String, Object> u = store.row("users", "user_id", sessionUser(store, r));
            if (u == null) return Reply.api(false, "", "请先登录");
            store.sendSms(Store.str(u.get("mobile_phone")));
            return Reply.api(true, "", "验证码已发送");
        });
        router.on("/api.php?act=AppOther&type=PassWord", r -> {
            Map<String, Object> u = store.row("users", "user_id", sessionUser(store, r));
            if (u == null) return Reply.api(false, "", "请先登录");
            if (r.param("text") == null) return Reply.api(false, "", "请输入新密码");
            if (!store.useSms(Store.str(u.get("mobile_phone")), r.param("code"))) return Reply.api(false, "", "验证码错误");
            store.update("users", "user_id", Store.str(u.get("user_id")), Json.obj("password_md5", md5(r.param("text"))));
            return Reply.api(true, "", "密码修改成功");
        });
        router.on("/api.php?act=AppOther&type=feedback", r -> {
            if (r.param("text") == null) return Reply.api(false, "", "请输入留言内容");
            store.insert("feedback", "id", Json.obj("user_id", sessionUser(store, r), "title", r.param("title", ""), "content", r.param("text"),
                    "add_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return Reply.api(true, "", "提交成功");
        });
        router.on("/api_app.php?act=editPersonal", r -> {
            if (r.param("user_name") == null) return Reply.php(false, "用户名不能为空", "");
            if (store.update("users", "user_id", r.param("user_id", ""), Json.obj("user_name", r.param("user_name"), "sex", r.param("sex", "0"))) == 0)
                return Reply.php(false, "请先登录", "");
            return Reply.php(true, "修改成功", "");
        });
    }

    /** A mall call of the logged-in user: the change runs and answers its message; else the not-logged-in answer. */
    private static Resp mall(Store store, Req r, java.util.function.Function<String, String> change) {
        String id = store.user(r);
        return id == null ? Reply.notLoggedIn() : Reply.ok(change.apply(id), "");
    }

    /** The user of the old API's session cookie (set by /api/app/user.php?act=login), or null. */
    static String sessionUser(Store store, Req r) {
        String c = r.header("cookie");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("XFXZSESSID=(\\w+)").matcher(c == null ? "" : c);
        return m.find() ? Store.str(store.conf("session." + m.group(1))) : null;
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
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
