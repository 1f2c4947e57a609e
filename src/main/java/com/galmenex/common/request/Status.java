/*
 * Provides lookups on an org.json object that never let a JSONException escape. Each helper
 * catches the exception from a missing or mistyped key and returns a fallback: the text "null"
 * from text, an empty string from textnull, and null from jsonArray and object.
 */
package com.galmenex.common.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Status {

		public static String text(JSONObject task, String name) {
			String text;
			try {
				text = task.getString(name);
			} catch (JSONException e) {
				// Concatenating null with "" yields the four-character string "null". Callers
				// therefore cannot tell a missing key from a stored "null" value.
				text = null + "";
			}
			return text;
		}
		
		public static String textnull(JSONObject task, String name) {
			String text = "";
			try {
				text = task.getString(name);
			} catch (JSONException e) {
				text = "";
			}
			return text;
		}

		public static JSONArray jsonArray(JSONObject task, String name) {
			JSONArray json = null;
			try {
				json = task.getJSONArray(name);
			} catch (JSONException e) {
				json = null;
			}
			return json;
		}

		public static JSONObject object(JSONObject task, String name) {
			JSONObject json = null;
			try {
				json = task.getJSONObject(name);
			} catch (JSONException e) {
				json = null;
			}
			return json;
		}
}
