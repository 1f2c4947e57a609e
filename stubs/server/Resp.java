// Stand-in server: one HTTP answer (status, content type, extra headers, body).
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Resp {
    public final int status;
    public final String type;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

    public static Resp json(int status, Object value) {
        return new Resp(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Resp json(Object value) { return json(200, value); }

    public static Resp text(String s) { return new Resp(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    public Resp header(String name, String value) { headers.put(name, value); return this; }
}
