// Shared steps of the mall buying tests: log a user in at the stand-in, call the mall's endpoints
// as a plain client through the proxy, and wait for the screens' network answers.
package com.braneza.testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.xfxz.XZApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class MallBuySupport extends LoginTestSupport {
    private static final OkHttpClient HTTP = new OkHttpClient();
    public static final String MALL = "http://selfmall.example", LOGIN = "https://www.shop.example/app_login/wechat_login.php?act=";

    /** Screens of earlier tests stay subscribed to the static bus; each test gets a fresh one. */
    @org.junit.Before
    public void freshBus() throws Exception {
        HomeSupport.freshBus();
    }

    /** Waits until the text was toasted (other answers may toast after it). */
    public static void awaitToast(String text) {
        org.junit.Assert.assertTrue(text, await(() -> org.robolectric.shadows.ShadowToast.showedToast(text)));
    }

    /** Logs the phone's user in at the stand-in (a new phone makes a new user) and saves it as the app's log-in does. */
    public static UserInfo loginAs(String phone) throws IOException {
        JsonObject r = post(LOGIN + "sms_send", "mobile_phone", phone, "sms_type", "3");
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        r = post(LOGIN + "sms_login", "mobile_phone", phone, "code", server.StandInControl.smsCode(phone));
        UserInfo u = new Gson().fromJson(r.get("data"), UserInfo.class);
        XZApp.getInstance().saveUserInfo(u);
        return u;
    }

    /** A mall call as the user (uid), answering the envelope's data; fails unless the code is 200. */
    public static JsonElement mall(UserInfo u, String path, String... form) throws IOException {
        String[] f = new String[form.length + 2];
        System.arraycopy(form, 0, f, 0, form.length);
        f[form.length] = "uid";
        f[form.length + 1] = u.getUser_id();
        JsonObject r = post(MALL + path, f);
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        return r.get("data");
    }

    /** An unpaid order of the goods placed as the app places one (address first); its order_sn. */
    public static String placeOrder(UserInfo u, String goodsId, String number) throws IOException {
        mall(u, "/User/addAddress", "name", "赵六", "mobile", "13922223333", "province", "辽宁省", "province_id", "21", "city", "盘锦市", "city_id", "2111",
                "area", "大洼区", "area_id", "211104", "county", "田家街道", "county_id", "21110401", "addr", "稻香里9号", "isDefault", "1");
        return mall(u, "/index.php/orders/add", "goods", "[{\"goods_id\":\"" + goodsId + "\",\"number\":\"" + number + "\"}]", "shop_info", "[]",
                "contacts", "赵六", "phone", "13922223333", "address", "辽宁省盘锦市大洼区田家街道稻香里9号", "order_type", "normal", "address_id", "")
                .getAsJsonObject().getAsJsonObject("info").get("order_sn").getAsString();
    }

    /** The user's order as the server has it now. */
    public static JsonObject order(UserInfo u, String sn) throws IOException {
        return mall(u, "/index.php/orders/detail", "order_sn", sn).getAsJsonObject().getAsJsonObject("info");
    }

    /** Presses OK on the alert on top (BaseActivity.showAlert), once it shows with its word and a size. */
    public static void confirmAlert() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView ok = d.findViewById(com.galmenex.R.id.txtSure);
        org.junit.Assert.assertTrue("the alert's OK shows", await(() -> ok.isShown() && ok.getWidth() > 0 && ok.getText().length() > 0));
        org.junit.Assert.assertTrue(ok.performClick());
    }

    public static Intent extra(Class<?> c, java.io.Serializable value) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c).putExtra(c.getSimpleName(), value);
    }

    /** Waits for the activity to start the class (network answers come first) and takes that intent. */
    public static Intent awaitStarted(Activity a, Class<?> c) {
        Intent[] i = new Intent[1];
        org.junit.Assert.assertTrue("started " + c.getSimpleName(), await(() -> (i[0] = shadowOf(a).peekNextStartedActivity()) != null
                && c.getName().equals(i[0].getComponent().getClassName())));
        return shadowOf(a).getNextStartedActivity();
    }

    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) { }
        throw new NoSuchFieldException(name);
    }

    /** Taps the row of the list adapter whose item has the text, as the row's click does (the IRecyclerView's two headers come first). */
    public static void tapItem(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adp, String text) throws Exception {
        List<?> data = adp.getData();
        for (int i = 0; i < data.size(); i++)
            if (new Gson().toJson(data.get(i)).contains(text)) {
                ((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) field(adp, "mOnItemClickListener")).onItemClick(adp, null, i + 2);
                return;
            }
        throw new AssertionError("no row with " + text + " in " + new Gson().toJson(data));
    }

    public static JsonObject post(String url, String... form) throws IOException {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) b.add(form[i], form[i + 1]);
        try (Response r = HTTP.newCall(new Request.Builder().url(url).post(b.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper (its clock too, so layout frames come) until the condition holds; network answers come from other threads. */
    public static boolean await(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        } while (System.nanoTime() < end);
        return false;
    }

    /** The visible views of the id under the view, in layout order. */
    public static List<View> views(View v, int id) {
        List<View> l = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return l;
        if (v.getId() == id) l.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return l;
    }

    public static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return l;
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    public static boolean shows(Activity a, String text) { return texts(a.getWindow().getDecorView()).contains(text); }
}
