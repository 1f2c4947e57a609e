// Stand-in server: the in-memory store, seeded from the JSON files of the data folder (a list file is a table, an
// object file adds settings); writes change only memory. Methods are synchronized on the store: a handler that
// reads, then writes, holds synchronized (store) { ... } around both.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new TreeMap<>();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    public Store(Path dir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                Object v = Json.parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                if (v instanceof Map) config.putAll((Map<String, Object>) v);
                else tables.put(f.getFileName().toString().replaceFirst("\\.json$", ""), (List<Map<String, Object>>) v);
            }
        }
    }

    private List<Map<String, Object>> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    private static boolean is(Map<String, Object> row, String key, String value) { return Objects.equals(str(row.get(key)), value); }

    public static String str(Object o) { return o == null ? null : o.toString(); }

    /** Copies of all rows of a table. */
    public synchronized List<Map<String, Object>> rows(String table) { return where(table, null, null); }

    /** Copies of the rows whose key equals value (all rows when key is null). */
    public synchronized List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (key == null || is(r, key, value)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** A copy of the first row whose key equals value, or null. */
    public synchronized Map<String, Object> row(String table, String key, String value) {
        List<Map<String, Object>> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row; when it has no idKey value it gets the next number after the table's largest. Returns a copy. */
    public synchronized Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        if (r.get(idKey) == null) {
            long max = 0;
            for (Map<String, Object> o : table(table)) try { max = Math.max(max, Long.parseLong(str(o.get(idKey)))); } catch (RuntimeException e) { }
            r.put(idKey, String.valueOf(max + 1));
        }
        table(table).add(r);
        return new LinkedHashMap<>(r);
    }

    /** Puts the changes into every row whose key equals value; returns how many rows changed. */
    public synchronized int update(String table, String key, String value, Map<String, Object> changes) {
        int n = 0;
        for (Map<String, Object> r : table(table)) if (is(r, key, value)) { r.putAll(changes); n++; }
        return n;
    }

    public synchronized int delete(String table, String key, String value) {
        int before = table(table).size();
        table(table).removeIf(r -> is(r, key, value));
        return before - table(table).size();
    }

    public synchronized Object conf(String key) { return config.get(key); }

    public synchronized void conf(String key, Object value) { config.put(key, value); }

    /** Issues a new log-in token for the user and keeps it on the user row (user_online_token). */
    public synchronized String login(String userId) {
        String token = hex(16);
        tokens.put(token, userId);
        update("users", "user_id", userId, Json.obj("user_online_token", token));
        return token;
    }

    /** The user id of a token, or null. */
    public synchronized String userOfToken(String token) { return token == null ? null : tokens.get(token); }

    /** The caller's user id: an explicit id field of a known user, else the user of a token parameter or header. */
    public synchronized String user(Req r) {
        String id = r.param("user_id", "uid", "userId", "UserId", "sign_user_id");
        if (id != null && row("users", "user_id", id) != null) return id;
        String t = r.param("token", "user_online_token");
        return userOfToken(t != null ? t : r.header("token"));
    }

    /** "Sends" a six-digit SMS code to the phone (kept until used); returns it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, code);
        return code;
    }

    public synchronized String smsCode(String phone) { return sms.get(phone); }

    /** True if the code is the one sent to the phone; a matching code is used up. */
    public synchronized boolean useSms(String phone, String code) { return code != null && sms.remove(phone, code); }

    /** Only a test's own call (StandInControl) marks an order paid; payment endpoints answer unpaid until then. */
    public synchronized void markPaid(String orderSn) { paid.add(orderSn); }

    public synchronized boolean isPaid(String orderSn) { return paid.contains(orderSn); }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
