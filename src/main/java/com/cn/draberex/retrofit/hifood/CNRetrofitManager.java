/*
 * Variant manager for a backend whose replies wrap results in code, msg or message, and data
 * fields. It reuses the base subscribe for threading and cancelling by tag, but parses each body
 * as JSON. Code 200 sends the text of data plus msg to onSuccess, and any other code goes to
 * onWebServiceError. Text that is not JSON, and transport failures, go to onNetError. Its own
 * getInstance keeps a singleton separate from the base class's.
 */
package com.cn.draberex.retrofit.hifood;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * 解析统一响应 {"code","msg"/"message","data"}：code为200时把data交给onSuccess，否则onWebServiceError
 */
public class CNRetrofitManager extends com.cn.draberex.retrofit.CNRetrofitManager {
    private static CNRetrofitManager instance;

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

    public void request(Observable observable, String tag, final CNRetrofitResponseListener listener) {
        subscribe(observable, tag, new Callback() {
            @Override
            public void onBody(String body) {
                if (listener == null) {
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    listener.onNetError(-1, e.toString());
                    return;
                }
                // Prefers msg, falls back to message, then to an empty string; a missing code
                // reads as -1 and so counts as a service error.
                String msg = json.optString("msg", json.optString("message"));
                int code = json.optInt("code", -1);
                if (code == 200) {
                    Object data = json.opt("data");
                    // Missing or JSON null data becomes an empty string, so onSuccess never
                    // receives null here.
                    listener.onSuccess(data == null || data == JSONObject.NULL ? "" : data.toString(), msg);
                } else {
                    listener.onWebServiceError(code, msg);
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
}
