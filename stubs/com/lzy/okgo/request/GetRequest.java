// Replacement for OkGo 2.x's GetRequest: a GET with its params in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(StringCallback callback) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder b = parsed.newBuilder();
        for (String key : params.urlParamsMap.keySet()) b.addQueryParameter(key, params.urlParamsMap.get(key));
        return new Request.Builder().url(b.build()).tag(tag).get().build();
    }
}
