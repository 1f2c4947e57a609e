// Stand-in server: a tiny JSON reader/writer (objects as LinkedHashMap, arrays as ArrayList, numbers as Long/Double).
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    public static Object parse(String s) {
        Json j = new Json(s);
        Object v = j.value();
        j.ws();
        if (j.i != s.length()) throw j.err();
        return v;
    }

    /** An ordered object from key, value pairs. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private IllegalArgumentException err() { return new IllegalArgumentException("bad JSON at " + i); }

    private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private char next() { ws(); if (i >= s.length()) throw err(); return s.charAt(i++); }

    private Object value() {
        char c = next();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            if (next() == '}') return m;
            i--;
            do {
                if (next() != '"') throw err();
                String k = str();
                if (next() != ':') throw err();
                m.put(k, value());
            } while ((c = next()) == ',');
            if (c != '}') throw err();
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            if (next() == ']') return l;
            i--;
            do l.add(value()); while ((c = next()) == ',');
            if (c != ']') throw err();
            return l;
        }
        if (c == '"') return str();
        i--;
        for (Object w : new Object[]{true, false, null})
            if (s.startsWith(String.valueOf(w), i)) { i += String.valueOf(w).length(); return w; }
        int st = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        String n = s.substring(st, i);
        if (n.isEmpty()) throw err();
        // Unlike strict JSON, which forbids a leading plus and leading zeros, this accepts any run
        // of these characters that Long or Double can read, so +1, .5 and 01 all parse.
        return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : Double.valueOf(n);
    }

    private String str() {
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(i++)) != '"'; b.append(c)) {
            // Unlike strict JSON, an unknown escape such as \x keeps the character after the
            // backslash instead of failing, and raw control characters inside a string are kept as
            // they are.
            if (c != '\\') continue;
            c = s.charAt(i++);
            if (c == 'u') { c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
            else { int k = "bfnrt".indexOf(c); if (k >= 0) c = "\b\f\n\r\t".charAt(k); }
        }
        return b.toString();
    }

    public static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v == null) b.append("null");
        else if (v instanceof Number || v instanceof Boolean) b.append(v);
        else if (v instanceof Map) {
            String sep = "";
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                quote(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof Collection) {
            String sep = "";
            b.append('[');
            for (Object o : (Collection<?>) v) { b.append(sep); write(b, o); sep = ","; }
            b.append(']');
        } else quote(b, v.toString());
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }
}
