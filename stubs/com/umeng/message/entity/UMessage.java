// Stand-in for Umeng push's UMessage: reads the "extra" object of a push message's JSON into a map.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) throws JSONException {
        JSONObject e = json.optJSONObject("extra");
        if (e != null) {
            for (Iterator<String> it = e.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, e.getString(k));
            }
        }
    }
}
