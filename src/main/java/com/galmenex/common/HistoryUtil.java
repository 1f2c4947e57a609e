package com.galmenex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's search history: newest first, no repeats, at most 10 entries, kept in preferences.
 */
public class HistoryUtil {

    /**
     * Caps the stored list; adding past it drops entries from the end, which are the oldest.
     */
    private static final int MAX = 10;
    private static final String KEY = "search_history";
    private static HistoryUtil instance;
    private final SharedPreferences sp;

    /**
     * Uses the application context, so the static instance does not hold on to an Activity.
     */
    private HistoryUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("galmenex_history", Context.MODE_PRIVATE);
    }

    public static synchronized HistoryUtil getInstance(Context context) {
        if (instance == null) instance = new HistoryUtil(context);
        return instance;
    }

    public List<String> getSearchHistory() {
        // The "[]" default yields an empty list when nothing is stored, and a null result from
        // Gson is replaced by a new list.
        List<String> list = new Gson().fromJson(sp.getString(KEY, "[]"), new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void addSearchHistory(String search) {
        // Null or blank input is ignored, so whitespace-only searches never enter the history.
        if (search == null || search.trim().isEmpty()) return;
        List<String> list = getSearchHistory();
        // Removing the trimmed value before inserting it at index 0 moves a repeat to the front;
        // for example, [a, b, c] plus "b" becomes [b, a, c].
        list.remove(search.trim());
        list.add(0, search.trim());
        while (list.size() > MAX) list.remove(list.size() - 1);
        // The whole list is rewritten as JSON; apply() writes in the background without blocking
        // the caller.
        sp.edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public void deleteSearchHistory() {
        // After removal, the next read falls back to "[]" and returns an empty list.
        sp.edit().remove(KEY).apply();
    }
}
