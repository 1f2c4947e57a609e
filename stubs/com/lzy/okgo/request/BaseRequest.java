// Replacement for OkGo 2.x's BaseRequest: chainable request settings, run on OkHttp with callbacks on the main thread.
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) { this.tag = tag; return (R) this; }
    /**
     * The cache key and mode are only stored in this stub; OkGo uses them to read and write its
     * response cache.
     */
    public R cacheKey(String cacheKey) { this.cacheKey = cacheKey; return (R) this; }
    public R cacheMode(CacheMode cacheMode) { this.cacheMode = cacheMode; return (R) this; }
    public R params(HttpParams p) { params.put(p); return (R) this; }
    public R params(Map<String, String> map) { if (map != null) for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue()); return (R) this; }
    /**
     * The isReplace flag is ignored, so the key always ends up with a single value; in OkGo,
     * passing false adds another value under the same key.
     */
    public R params(String key, String value, boolean... isReplace) { params.put(key, value); return (R) this; }
    public R params(String key, int value) { params.put(key, value); return (R) this; }
    public R params(String key, long value) { params.put(key, value); return (R) this; }
    public R params(String key, float value) { params.put(key, value); return (R) this; }
    public R params(String key, double value) { params.put(key, value); return (R) this; }
    public R params(String key, char value) { params.put(key, value); return (R) this; }
    public R params(String key, boolean value) { params.put(key, value); return (R) this; }
    public R params(String key, File file) { params.put(key, file); return (R) this; }
    public R addFileParams(String key, List<File> files) { params.putFileParams(key, files); return (R) this; }

    /** Builds the OkHttp request; the callback is given for upload progress. */
    protected abstract Request buildRequest(StringCallback callback);

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        Request request;
        try {
            request = buildRequest(callback);
        } catch (final RuntimeException e) {
            okGo.getDelivery().post(new Runnable() {
                @Override public void run() { callback.onError(null, null, e); }
            });
            return;
        }
        if (okGo.getDebugTag() != null) Log.d(okGo.getDebugTag(), request.method() + " " + request.url() + " " + params);
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) return;
                okGo.getDelivery().post(new Runnable() {
                    @Override public void run() { callback.onError(call, null, e); }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (call.isCanceled()) return;
                final String s = body;
                okGo.getDelivery().post(new Runnable() {
                    @Override public void run() {
                        if (response.isSuccessful()) callback.onSuccess(s, call, response);
                        else callback.onError(call, response, new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    }
                });
            }
        });
    }
}
