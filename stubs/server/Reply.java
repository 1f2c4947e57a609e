// Stand-in server: the answer envelopes of the app's client families (CONTRACT.md, endpoints.md section 2).
package server;

import java.util.Map;

public final class Reply {
    private Reply() { }

    private static Resp with(Map<String, Object> m, Object[] extra) { m.putAll(Json.obj(extra)); return Resp.json(m); }

    /** Retrofit families (GX, XZ, LIVE): success; extra key, value pairs go on the top level. */
    public static Resp ok(String msg, Object data, Object... extra) {
        return with(Json.obj("status", 1, "result", "success", "code", 200, "msg", msg, "message", msg, "data", data), extra);
    }

    public static Resp error(int code, String msg) {
        return Resp.json(Json.obj("status", 0, "result", "error", "code", code, "msg", msg, "message", msg));
    }

    /** The not-logged-in answer of the Retrofit families. */
    public static Resp notLoggedIn() { return error(-1, "请先登录"); }

    /** OkGo new PHP API: {"result","msg","info"}. */
    public static Resp php(boolean ok, String msg, Object info, Object... extra) {
        return with(Json.obj("result", ok ? "success" : "error", "msg", msg, "info", info), extra);
    }

    /** Legacy api.php: {"result","info","msg"}. */
    public static Resp api(boolean ok, Object info, String msg) {
        return Resp.json(Json.obj("result", ok ? "success" : "error", "info", info, "msg", msg));
    }

    /** Legacy /api/app/*.php: {"code":200,"data","msg","message"}. */
    public static Resp app(int code, Object data, String msg) {
        return Resp.json(Json.obj("code", code, "data", data, "msg", msg, "message", msg));
    }

    /** api_app.php, app_register.php, promoter calls: {"status":1,"message","info"}, status first. */
    public static Resp status(boolean ok, String message, Object info) {
        return Resp.json(Json.obj("status", ok ? 1 : 0, "message", message, "info", info));
    }
}
