/*
 * Lazily shared manager that builds Retrofit instances over one OkHttpClient and runs their Rx
 * Observables, returning the raw response text. subscribe runs each call on the io scheduler and
 * delivers it on the Android main thread. Each subscription's Disposable is filed under a tag in
 * disposableMap until it emits, fails or completes. cancelDisposable and cancelAllDisposable
 * dispose the calls still pending, so callers can drop all requests for a screen by tag. The
 * subclass reuses subscribe with its own Callback to parse the body.
 */
package com.cn.draberex.retrofit;

import com.cn.draberex.util.CNConst;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 构建Retrofit，发送请求（后台线程），在主线程把响应原文交给监听；按tag管理请求以便取消
 */
public class CNRetrofitManager {
    private static CNRetrofitManager instance;
    private final Map<String, CompositeDisposable> disposableMap = new HashMap<>();
    /**
     * Built once with CNConst.TIME_OUT milliseconds for connect, read and write, then used as the
     * template for every Retrofit.
     */
    private OkHttpClient client;

    public static CNRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (CNRetrofitManager.class) {
                if (instance == null) {
                    instance = new CNRetrofitManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit(String baseUrl, Interceptor interceptor) {
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(CNConst.TIME_OUT, TimeUnit.MILLISECONDS)
                        .readTimeout(CNConst.TIME_OUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(CNConst.TIME_OUT, TimeUnit.MILLISECONDS)
                        .build();
            }
        }
        // A new Retrofit is built on each call; newBuilder() keeps the shared client's timeouts
        // and pools and adds the interceptor only to this copy, so interceptors from earlier calls
        // do not pile up.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.newBuilder().addInterceptor(interceptor).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void request(Observable observable, String tag, CNRetrofitResponseListener listener) {
        request(observable, tag, listener, false);
    }

    public void request(Observable observable, String tag, final CNRetrofitResponseListener listener, boolean isAnalyze) {
        subscribe(observable, tag, new Callback() {
            @Override
            public void onBody(String body) {
                if (listener != null) {
                    listener.onSuccess(body);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onNetError(code, msg);
                }
            }
        });
    }

    /**
     * 后台线程请求，主线程回调；HTTP非2xx给出状态码，其他失败为-1
     */
    protected void subscribe(Observable<?> observable, String tag, final Callback callback) {
        // A null tag is filed under the empty-string key, so cancelDisposable(null) does not reach
        // it.
        final String key = tag == null ? "" : tag;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Registered before any emission, so cancelling by tag can stop the call
                        // while it is still in flight.
                        addDisposable(key, d);
                    }

                    @Override
                    public void onNext(Object body) {
                        // Unregistered on the first emission, as a Retrofit call emits one
                        // response; the body is passed on as its String.valueOf text.
                        removeDisposable(key, disposable);
                        callback.onBody(String.valueOf(body));
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDisposable(key, disposable);
                        // An HTTP error response such as 404 reports its status code; a timeout, a
                        // missing network or a conversion failure reports -1, and a null message
                        // becomes the text "null".
                        callback.onFail(e instanceof HttpException ? ((HttpException) e).code() : -1, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        removeDisposable(key, disposable);
                    }
                });
    }

    /**
     * Groups disposables per tag in a CompositeDisposable created on first use; synchronized so
     * the map stays consistent when adds, removes and cancels come from different threads.
     */
    private synchronized void addDisposable(String tag, Disposable d) {
        CompositeDisposable composite = disposableMap.get(tag);
        if (composite == null) {
            composite = new CompositeDisposable();
            disposableMap.put(tag, composite);
        }
        composite.add(d);
    }

    private synchronized void removeDisposable(String tag, Disposable d) {
        CompositeDisposable composite = disposableMap.get(tag);
        if (composite != null && d != null) {
            composite.delete(d);
        }
    }

    /**
     * 取消该tag下的所有请求
     */
    public synchronized void cancelDisposable(String tag) {
        // Removes the entry before disposing it, so later requests with the same tag start a fresh
        // group instead of joining a disposed one that would cancel them immediately.
        CompositeDisposable composite = disposableMap.remove(tag);
        if (composite != null) {
            composite.dispose();
        }
    }

    /**
     * Disposes every group and then empties the map, leaving the manager ready for new tags.
     */
    public synchronized void cancelAllDisposable() {
        for (CompositeDisposable composite : disposableMap.values()) {
            composite.dispose();
        }
        disposableMap.clear();
    }

    protected interface Callback {
        void onBody(String body);

        void onFail(int code, String msg);
    }
}
