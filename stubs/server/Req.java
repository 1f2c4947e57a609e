// Stand-in server: one HTTP request (head, body) and its parameters from the query and a form, multipart or JSON body.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public String method, target, scheme, host, path, query = "";
    public final Map<String, String> headers = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    /** Reads the head byte by byte (nothing past the request is consumed) and the body; null at end of stream. */
    static Req read(InputStream in) throws IOException {
        String line = line(in);
        while (line != null && line.isEmpty()) line = line(in);
        if (line == null) return null;
        String[] p = line.split(" ");
        if (p.length < 2) throw new IOException("bad request line: " + line);
        Req r = new Req();
        r.method = p[0];
        r.target = p[1];
        // A repeated header keeps only its last value in this stub, whereas HTTP lets a receiver
        // combine repeated fields into one comma-separated value.
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
        }
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
            while (!line(in).isEmpty()) { }
            r.body = b.toByteArray();
        } else if (r.header("content-length") != null) {
            r.body = in.readNBytes(Integer.parseInt(r.header("content-length")));
        }
        return r;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; b.write(c)) if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
        String s = b.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Splits the target (origin-form or absolute-form) into path and query, and reads the parameters. */
    void resolve(String scheme, String host) {
        String t = target;
        if (!t.startsWith("/")) {
            URI u = URI.create(t);
            scheme = u.getScheme();
            host = u.getHost();
            t = (u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath()) + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        }
        this.scheme = scheme;
        String h = header("host");
        this.host = host != null ? host : h == null ? "" : h.replaceFirst(":\\d+$", "");
        int q = t.indexOf('?');
        // URLDecoder turns '+' into a space here, so a '+' in the path is decoded as in a form
        // body, unlike URI path decoding, where '+' stays a literal plus.
        path = dec(q < 0 ? t : t.substring(0, q)).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (q >= 0) query = t.substring(q + 1);
        form(query);
        String type = header("content-type") == null ? "" : header("content-type").toLowerCase();
        if (type.startsWith("multipart/")) multipart(type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.contains("json")) {
            Object o = body.length == 0 ? null : Json.parse(new String(body, StandardCharsets.UTF_8).trim());
            if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                add((String) e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
        } else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            add(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (name.equals(head)) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, bytes);
                add(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else add(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

    public String header(String name) { return headers.get(name.toLowerCase()); }

    /** The first value of the first of these parameters that is present and not empty; null if none is. */
    public String param(String... names) {
        for (String n : names) {
            List<String> l = params.get(n);
            if (l != null && !l.isEmpty() && !l.get(0).isEmpty()) return l.get(0);
        }
        return null;
    }

    public String param(String name, String fallback) { String v = param(name); return v == null ? fallback : v; }

    public List<String> params(String name) { return params.getOrDefault(name, List.of()); }
}
