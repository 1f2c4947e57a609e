// Replacement for OkGo 2.x's HttpParams: ordered text and file parameters of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    /**
     * Holds one value per key, so putting a key again replaces its value; OkGo keeps a list of
     * values per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params == null) return;
        urlParamsMap.putAll(params.urlParamsMap);
        for (String key : params.fileParamsMap.keySet()) putFileParams(key, params.fileParamsMap.get(key));
    }

    public void put(String key, String value) { if (key != null && value != null) urlParamsMap.put(key, value); }
    public void put(String key, int value) { put(key, String.valueOf(value)); }
    public void put(String key, long value) { put(key, String.valueOf(value)); }
    public void put(String key, float value) { put(key, String.valueOf(value)); }
    public void put(String key, double value) { put(key, String.valueOf(value)); }
    public void put(String key, char value) { put(key, String.valueOf(value)); }
    public void put(String key, boolean value) { put(key, String.valueOf(value)); }

    public void put(String key, File file) {
        List<File> one = new ArrayList<>();
        one.add(file);
        putFileParams(key, one);
    }

    public void putFileParams(String key, List<File> files) {
        if (key == null || files == null) return;
        List<File> list = fileParamsMap.get(key);
        if (list == null) fileParamsMap.put(key, list = new ArrayList<>());
        for (File f : files) if (f != null) list.add(f);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : urlParamsMap.keySet()) sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(urlParamsMap.get(key));
        for (String key : fileParamsMap.keySet()) sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(fileParamsMap.get(key));
        return sb.toString();
    }
}
