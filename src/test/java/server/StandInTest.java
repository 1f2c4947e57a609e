/*
 * Checks the StandIn server from plain JUnit using an OkHttpClient with default settings. call()
 * sends a GET, or a form POST when name and value pairs are given, and parses the JSON body;
 * data() asserts that the envelope's result is success and returns its data map. The first test
 * runs SMS and password login, the home page, the version check, an unknown path and the paid mark
 * against StandIn's Store; the second closes the server and checks that both schemes fail to
 * connect.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's hosts reach the stand-in through the proxy settings alone (plain JUnit, OkHttp with its defaults). */
public class StandInTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * LOGIN ends with "act=", so each call appends the action name to it.
     */
    private static final String PHONE = "13800138000", LOGIN = "https://www.shop.example/app_login/wechat_login.php?act=";

    @BeforeClass
    public static void start() throws IOException { StandIn.shared(); }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String url, String... form) throws IOException {
        Request.Builder b = new Request.Builder().url(url);
        if (form.length > 0) {
            FormBody.Builder f = new FormBody.Builder();
            // form holds name and value pairs in order, so i steps by two; an odd count throws
            // ArrayIndexOutOfBoundsException on the last pair.
            for (int i = 0; i < form.length; i += 2) f.add(form[i], form[i + 1]);
            b.post(f.build());
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return (Map<String, Object>) Json.parse(r.body().string());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        // The whole envelope is the assertion message, so a failure shows the server's answer.
        assertEquals(envelope.toString(), "success", envelope.get("result"));
        return (Map<String, Object>) envelope.get("data");
    }

    @Test
    public void answersFromTheStoreOverHttpAndHttps() throws Exception {
        Store store = StandIn.shared().store;
        // http to a documentation IP (absolute-form through the proxy), then https to a name (CONNECT + TLS)
        assertEquals("success", call("http://203.0.113.4/app_login/wechat_login.php?act=sms_send", "mobile_phone", PHONE, "sms_type", "3").get("result"));
        String code = StandInControl.smsCode(PHONE);
        Map<String, Object> user = data(call(LOGIN + "sms_login", "mobile_phone", PHONE, "code", code, "device_tokens", "dev-1"));
        assertEquals("1001", user.get("user_id"));
        // The returned token must map back to user 1001 in the store, and the device token must be
        // saved on that user's row.
        assertEquals("1001", store.userOfToken((String) user.get("user_online_token")));
        assertEquals("dev-1", store.row("users", "user_id", "1001").get("device_tokens"));
        // Reusing the same code is refused, so a code logs in only once.
        assertEquals("error", call(LOGIN + "sms_login", "mobile_phone", PHONE, "code", code).get("result"));

        // A wrong password is refused before the next call logs the same user in.
        assertEquals("error", call(LOGIN + "password_login&phone_type=1", "mobile_phone", PHONE, "password", "654321").get("result"));
        String token = (String) data(call(LOGIN + "password_login&phone_type=1", "mobile_phone", PHONE,
                "password", "e14fcd72fc01736928c70c08a0328de5")).get("user_online_token");
        assertEquals("1001", store.userOfToken(token));

        // The same city with a different district gives home page type "3" rather than "1", and
        // both http and https are answered.
        assertEquals("3", data(call("http://203.0.113.4/compositive_homepage/app_initial_page.php", "city_name", "盘锦", "qy_name", "大洼区")).get("type"));
        assertEquals("1", data(call("https://www.shop.example/compositive_homepage/app_initial_page.php", "city_name", "盘锦", "qy_name", "兴隆台")).get("type"));
        // For version 300 the update is offered but not forced.
        Map<?, ?> version = (Map<?, ?>) data(call("https://www.shop.example/getAppVersionApi.php?act=getAppVersion&app_name=android&version=300")).get("version");
        assertEquals("1", version.get("is_show_update"));
        assertEquals("0", version.get("is_show_update_mast"));
        // A path the server does not know answers 404 rather than an error envelope.
        try (Response r = HTTP.newCall(new Request.Builder().url("https://www.shop.example/nowhere.php?act=x").build()).execute()) {
            assertEquals(404, r.code());
        }

        // The paid mark is set through the control call and read back directly from the store.
        assertFalse(store.isPaid("SN-1"));
        StandInControl.markPaid("SN-1");
        assertTrue(store.isPaid("SN-1"));
    }

    @Test
    public void failsToConnectWhenStopped() throws Exception {
        StandIn.shared().close();
        try {
            for (String url : new String[]{"http://203.0.113.4/liveopen.php?act=isOpen", "https://www.shop.example/liveopen.php?act=isOpen"}) {
                try {
                    HTTP.newCall(new Request.Builder().url(url).build()).execute().close();
                    fail(url + " was answered");
                } catch (ConnectException e) {
                    assertTrue(e.getMessage(), e.getMessage().contains("127.0.0.1"));
                }
            }
        } finally {
            // Restarts the shared server so that later tests in this JVM still have it.
            StandIn.shared();
        }
    }
}
