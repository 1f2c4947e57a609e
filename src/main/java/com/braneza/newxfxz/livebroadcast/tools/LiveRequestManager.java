/*
 * Lazily created singleton that hands out CommonRequest proxies built through CNRetrofitManager
 * with one shared RequestInterceptor. The no-argument getter targets a fixed host, and the other
 * takes a base URL. Each getter caches its first proxy.
 */
package com.braneza.newxfxz.livebroadcast.tools;

import com.cn.draberex.retrofit.hifood.CNRetrofitManager;
import com.galmenex.common.request.RequestInterceptor;

import retrofit2.Retrofit;

public class LiveRequestManager {
    private static LiveRequestManager liveRequestManager;
    private CommonRequest commonRequest;
    private CommonRequest baseUrlCommonRequest;
    private RequestInterceptor requestInterceptor;
    /**
     * Double-checked locking, so only the first caller that finds the instance null builds it.
     */
    public static LiveRequestManager getInstance() {
        if (liveRequestManager == null)
            synchronized (LiveRequestManager.class) {
                if (liveRequestManager == null) {
                    liveRequestManager = new LiveRequestManager();
                }
            }
        return liveRequestManager;
    }

    private LiveRequestManager() {

    }

    /**
     * The interceptor is created on first use and shared by both Retrofit builders.
     */
    private Retrofit getCommonRetrofit() {
        if (requestInterceptor == null)
            requestInterceptor = new RequestInterceptor();
        return CNRetrofitManager
                .getInstance()
                .getRetrofit("https://www.live-shop.example/", requestInterceptor);
    }

    public CommonRequest getCommonRequest() {
        if (commonRequest == null)
            commonRequest = getCommonRetrofit().create(
                    CommonRequest.class);
        return commonRequest;
    }

    private Retrofit getCommonRetrofit(String baseUrl) {
        if (requestInterceptor == null)
            requestInterceptor = new RequestInterceptor();
        return CNRetrofitManager
                .getInstance()
                .getRetrofit(baseUrl, requestInterceptor);
    }

    public CommonRequest getCommonRequest(String baseUrl) {
        // The proxy is cached on the first call whatever baseUrl is, so getCommonRequest("a") and
        // then getCommonRequest("b") both return the proxy built for "a".
        if (baseUrlCommonRequest == null)
            baseUrlCommonRequest = getCommonRetrofit(baseUrl).create(
                    CommonRequest.class);
        return baseUrlCommonRequest;
    }

    /**
     * Returns null until one of the getCommonRequest methods has built a Retrofit.
     */
    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

}
