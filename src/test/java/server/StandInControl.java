// Test-only calls to the stand-in server: the SMS code it "sent", and marking an order paid (payment endpoints answer
// unpaid until a test does this). They carry this JVM's standin.key, so no app request can make them.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class StandInControl {
    private StandInControl() { }

    public static String smsCode(String phone) throws IOException { return call("sms?mobile_phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8)); }

    public static void markPaid(String orderSn) throws IOException { call("paid?order_sn=" + URLEncoder.encode(orderSn, StandardCharsets.UTF_8)); }

    private static String call(String op) throws IOException {
        String port = System.getProperty("standin.port", System.getProperty("http.proxyPort"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__standin/" + op).openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("X-Standin-Key", System.getProperty("standin.key"));
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
