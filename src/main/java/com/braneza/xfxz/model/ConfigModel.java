/*
 * Fetches the app's version config from the server and, when the JSON reply's result is "success",
 * stores its info object in the static config field that the rest of the app reads. Any other
 * reply, or a parse error, leaves config as it was, so config stays null until the first
 * successful reply.
 */
package com.braneza.xfxz.model;

import android.content.Context;

import com.braneza.xfxz.config.NetConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class ConfigModel {
    public static JSONObject config;
    private final Context context;

    public ConfigModel(Context context) {
        this.context = context;
    }

    public void getConfig() {
        // The request is tagged with the context, so it can be cancelled by that tag together with
        // the screen's other requests.
        OkGo.get(NetConfig.XFXZ_BASE_URL + "api.php?act=AppOther&type=version&method=1").tag(context).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jo = new JSONObject(s);
                    if ("success".equals(jo.optString("result"))) config = jo.optJSONObject("info");
                } catch (Exception ignored) {
                }
            }
        });
    }
}
