/*
 * Static helpers that read one key from a JSONObject and, instead of throwing JSONException,
 * return a fallback: text returns the string "null", textnull returns an empty string, and
 * jsonArray and object return null.
 */
package com.braneza.newxfxz.livebroadcast.tools.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Status {

    public static String text(JSONObject response, String text) {
        String text1 = null;
        try {
            text1 = response.getString(text);
        } catch (JSONException e) {
            // null + "" evaluates to the four-character string "null", not to a null reference.
            text1 = null + "";
        }
        return text1;
    }

    public static String textnull(JSONObject response, String text) {
        String text1 = "";
        try {
            text1 = response.getString(text);
        } catch (JSONException e) {
        }
        return text1;
    }

    public static JSONArray jsonArray(JSONObject response, String text) {
        JSONArray jsonArray = null;
        try {
            jsonArray = response.getJSONArray(text);
        } catch (JSONException e) {
        }
        return jsonArray;
    }

    public static JSONObject object(JSONObject response, String text) {
        JSONObject jsonObject = null;
        try {
            jsonObject = response.getJSONObject(text);
        } catch (JSONException e) {
        }
        return jsonObject;
    }


}
