// Stand-in server for every host the app names (routing.md): an HTTP proxy on 127.0.0.1 that never forwards. It
// answers absolute-form and origin-form requests itself, and answers CONNECT with TLS (its own certificate) and the
// request inside; the answer comes from the router (path + discriminator, host ignored) and the store.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandIn implements Closeable {
    private static StandIn shared;
    public final int port;
    public final Store store;
    public final Router router = new Router();
    private final ServerSocket server;
    private final String keystore;
    private final char[] password;
    private final String key, log = System.getProperty("standin.log");
    private SSLContext tls;

    public StandIn(int port, String keystore, String password, Store store) throws IOException {
        this.port = port;
        this.keystore = keystore;
        this.password = password.toCharArray();
        this.store = store;
        String k = System.getProperty("standin.key");
        if (k == null) System.setProperty("standin.key", k = store.hex(16));
        key = k;
        StartApi.register(router, store);
        UserApi.register(router, store);
        HomeApi.register(router, store);
        MallBrowseApi.register(router, store);
        MallBuyApi.register(router, store);
        FarmApi.register(router, store);
        CommunityApi.register(router, store);
        CommunityOldApi.register(router, store);
        TakeoutApi.register(router, store);
        WalletApi.register(router, store);
        SpellGroupApi.register(router, store);
        LegacyMallApi.register(router, store);
        AdoptApi.register(router, store);
        LiveApi.register(router, store);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 100);
        Thread t = new Thread(this::accept, "stand-in:" + port);
        t.setDaemon(true);
        t.start();
    }

    /** The one stand-in of this JVM, started from the system properties (again with the same store after close()). */
    public static synchronized StandIn shared() throws IOException {
        if (shared != null && !shared.server.isClosed()) return shared;
        String port = System.getProperty("standin.port", System.getProperty("http.proxyPort"));
        if (port == null) throw new IllegalStateException("set standin.port or http.proxyPort");
        Store store = shared != null ? shared.store : new Store(Path.of(System.getProperty("standin.data", "stubs/server/data")));
        return shared = new StandIn(Integer.parseInt(port), System.getProperty("standin.keystore", "target/standin/standin.p12"),
                System.getProperty("standin.password", "changeit"), store);
    }

    /** java -cp target/classes server.StandIn [port [keystore [password [data folder]]]] */
    public static void main(String[] a) throws Exception {
        String[] p = {"standin.port", "standin.keystore", "standin.password", "standin.data"};
        for (int i = 0; i < a.length && i < p.length; i++) System.setProperty(p[i], a[i]);
        StandIn s = shared();
        System.out.println("stand-in on 127.0.0.1:" + s.port + ", control key " + s.key);
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException { server.close(); }

    public boolean isRunning() { return !server.isClosed(); }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stand-in request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(60_000);
            Req r = Req.read(s.getInputStream());
            if (r == null) return;
            if (!"CONNECT".equals(r.method)) { r.resolve("http", null); answer(r, s.getOutputStream()); return; }
            int c = r.target.lastIndexOf(':');
            String host = c < 0 ? r.target : r.target.substring(0, c);
            OutputStream out = s.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, host, s.getPort(), true)) {
                ssl.setUseClientMode(false);
                Req in = Req.read(ssl.getInputStream());
                if (in != null) { in.resolve("https", host); answer(in, ssl.getOutputStream()); }
            }
        } catch (Exception e) {
            if (log != null) append("! " + e);
        }
    }

    /** Made at the first CONNECT, from whichever provider is first then (routing.md section 4c, fix 1). */
    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(keystore))) { ks.load(in, password); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            tls = c;
        }
        return tls;
    }

    private void answer(Req r, OutputStream out) throws IOException {
        Resp p;
        try {
            p = dispatch(r);
        } catch (Exception e) {
            p = Resp.json(500, Json.obj("status", 0, "result", "error", "code", 500, "msg", String.valueOf(e), "message", String.valueOf(e)));
        }
        if (log != null) append(r.method + " " + r.scheme + "://" + r.host + r.path + (r.query.isEmpty() ? "" : "?" + r.query) + " -> " + p.status);
        // The status line carries only the reason phrases "OK", "Not Found" or "Error", so a 403
        // or 500 does not get its standard HTTP phrase; HTTP clients go by the status number and
        // ignore the phrase.
        StringBuilder h = new StringBuilder("HTTP/1.1 " + p.status + (p.status < 300 ? " OK" : p.status == 404 ? " Not Found" : " Error") + "\r\n");
        // Each connection serves exactly one request and is then closed, and every answer says so
        // with Connection: close; an HTTP/1.1 server or proxy would by default keep the connection
        // open for further requests.
        h.append("Content-Type: ").append(p.type).append("\r\nContent-Length: ").append(p.body.length).append("\r\nConnection: close\r\n");
        p.headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(r.method)) out.write(p.body);
        out.flush();
    }

    private Resp dispatch(Req r) throws Exception {
        if (r.path.startsWith("/__standin/")) return control(r);
        if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) return image(r.path);
        Router.Handler h = router.find(r);
        if (h != null) return h.handle(r);
        String m = "no stand-in route for " + r.method + " " + r.path + (r.query.isEmpty() ? "" : "?" + r.query);
        return Resp.json(404, Json.obj("status", 0, "result", "error", "code", 404, "msg", m, "message", m));
    }

    /** Calls only a test makes (StandInControl), with the key of this JVM's standin.key property. */
    private Resp control(Req r) {
        if (!key.equals(r.header("x-standin-key"))) return Resp.json(403, Json.obj("result", "error", "msg", "bad key"));
        switch (r.path) {
            case "/__standin/paid": store.markPaid(r.param("order_sn")); return Resp.text("paid " + r.param("order_sn"));
            case "/__standin/sms": return Resp.text(String.valueOf(store.smsCode(r.param("mobile_phone"))));
            default: return Resp.json(404, Json.obj("result", "error", "msg", r.path));
        }
    }

    /** Any image path: a small PNG whose colour follows from the path. */
    private static Resp image(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Resp(200, "image/png", b.toByteArray());
    }

    private synchronized void append(String line) {
        try {
            Files.write(Path.of(log), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) { }
    }
}
