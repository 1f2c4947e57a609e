/*
 * Wraps one named, private SharedPreferences file. Writes are typed by the value's runtime class
 * and saved asynchronously; reads fall back to null, 0 or false.
 */
package com.cn.draberex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.draberex.CNManager;

/**
 * SharedPreferences 读写
 */
public class CNXmlUtil {
    private final SharedPreferences sp;

    public CNXmlUtil(String name) {
        // Uses CNManager's context, so CNManager must be initialised first.
        this(CNManager.getInstance().getContext(), name);
    }

    public CNXmlUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Every other type, such as Float or Double, is stored as its toString text, so 3.5f
            // comes back through getString as "3.5" and not through a numeric getter.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background; in-process reads see the new value immediately.
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0. To tell it apart from a stored 0, use contains-style checks
        // outside this class.
        return sp.getInt(key, 0);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
