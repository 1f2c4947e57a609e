// Replacement for OkGo 2.x's OkGo: global OkHttp client settings, request factories and cancel by tag.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {
    private static Application context;
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(new Dispatcher());
    private OkHttpClient client;
    private String debugTag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Handler getDelivery() {
        return delivery;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    public OkGo debug(String tag) { debugTag = tag; return this; }
    public synchronized OkGo setConnectTimeout(long ms) { builder.connectTimeout(ms, TimeUnit.MILLISECONDS); client = null; return this; }
    public synchronized OkGo setReadTimeOut(long ms) { builder.readTimeout(ms, TimeUnit.MILLISECONDS); client = null; return this; }
    public synchronized OkGo setWriteTimeOut(long ms) { builder.writeTimeout(ms, TimeUnit.MILLISECONDS); client = null; return this; }
    public synchronized OkGo setCookieStore(CookieJar cookieJar) { builder.cookieJar(cookieJar); client = null; return this; }
    /**
     * Stored only: no request reads this mode or the cache time, so every request goes to the
     * network, unlike OkGo, which applies the cache policy.
     */
    public OkGo setCacheMode(CacheMode mode) { cacheMode = mode; return this; }
    public OkGo setCacheTime(long time) { cacheTime = time; return this; }

    public void cancelTag(Object tag) {
        Dispatcher d = getOkHttpClient().dispatcher();
        List<Call> calls = new ArrayList<>(d.queuedCalls());
        calls.addAll(d.runningCalls());
        for (Call call : calls) if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }
}
