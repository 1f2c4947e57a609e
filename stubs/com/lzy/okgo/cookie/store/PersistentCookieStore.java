// Replacement for OkGo 2.x's PersistentCookieStore: an OkHttp cookie jar kept in memory and in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] v = String.valueOf(e.getValue()).split("\n", 2);
            HttpUrl url = HttpUrl.parse(v[0]);
            Cookie c = url == null || v.length < 2 ? null : Cookie.parse(url, v[1]);
            if (c != null) cookies.put(e.getKey(), c);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : list) {
            String key = c.name() + "@" + c.domain() + c.path();
            editor.remove(key);
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                continue;
            }
            cookies.put(key, c);
            if (c.persistent()) editor.putString(key, url + "\n" + c);
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() < now) it.remove();
            else if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
