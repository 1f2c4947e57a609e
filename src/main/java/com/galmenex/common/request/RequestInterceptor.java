/*
 * Runs as an OkHttp interceptor. On each call it first takes and clears the pending overrides,
 * then reads the current user, then rewrites the request. Form POST bodies are rebuilt, and any
 * other request, including JSON or multipart bodies, has its URL query edited. Overrides replace
 * every field of the same name. token and uid are added only when the call does not already carry
 * that name.
 */
package com.galmenex.common.request;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.galmenex.GalmeNexManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user to every mall call: token (user_online_token) and uid (user_id), into the
 * form of a form POST, else into the query; a name the call already sends is left alone. Values
 * given to putParam replace the fields of that name in the next call only.
 */
public class RequestInterceptor implements Interceptor {

    /**
     * LinkedHashMap keeps the overrides in the order they were put; access goes through
     * synchronized methods because calls run on OkHttp threads.
     */
    private final Map<String, List<String>> nextParams = new LinkedHashMap<>();

    public synchronized void putParam(String name, List<String> values) {
        // Copies the values so later changes by the caller do not leak in; putting the same name
        // again replaces the earlier values.
        nextParams.put(name, new ArrayList<>(values));
    }

    private synchronized Map<String, List<String>> takeParams() {
        // Copying and clearing under one lock gives the overrides to exactly one call, whichever
        // reaches intercept first.
        Map<String, List<String>> params = new LinkedHashMap<>(nextParams);
        nextParams.clear();
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, List<String>> params = takeParams();
        // The user is read on every call, so login and logout take effect on the next request;
        // with no user, nothing is added.
        UserInfo userInfo = GalmeNexManager.getInstance().getUserInfo();
        Map<String, String> identity = new LinkedHashMap<>();
        if (userInfo != null) {
            if (userInfo.getToken() != null) identity.put("token", userInfo.getToken());
            if (userInfo.getId() != null) identity.put("uid", userInfo.getId());
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // A name already in the form cancels the matching identity value; for example, a
                // form with uid=5 keeps uid=5 and gets no second uid.
                identity.remove(form.name(i));
                // Copies the encoded name and value as they are, so existing fields are not
                // encoded twice.
                if (!params.containsKey(form.name(i))) builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String value : e.getValue()) builder.add(e.getKey(), value);
            for (Map.Entry<String, String> e : identity.entrySet()) builder.add(e.getKey(), e.getValue());
            // Keeps the original method and replaces only the body.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            // Drops every existing query value of this name before adding the override values.
            url.removeAllQueryParameters(e.getKey());
            for (String value : e.getValue()) url.addQueryParameter(e.getKey(), value);
        }
        for (Map.Entry<String, String> e : identity.entrySet())
            if (request.url().queryParameter(e.getKey()) == null) url.addQueryParameter(e.getKey(), e.getValue());
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
