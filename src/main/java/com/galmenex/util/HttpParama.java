/*
 * Holds request parameters in two independent stores: a key/value map with typed setters and
 * parsing getters, and an OkHttp multipart form builder for text and file parts. set never adds
 * form parts, and addFormDataPart never touches the map.
 */
package com.galmenex.util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpParama {
    public static final String MEDIA_TYPE = "multipart/form-data";
    private HashMap<String, Object> map;
    private MultipartBody.Builder builder;

    public HttpParama() {
        map = new HashMap<>();
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    public MultipartBody.Builder getBuilder() {
        return builder;
    }

    /**
     * Each call builds a new MultipartBody from the builder; OkHttp's build needs at least one
     * part added first.
     */
    public List<MultipartBody.Part> getParts() {
        return builder.build().parts();
    }

    public void addFormDataPart(String key, String value) {
        builder.addFormDataPart(key, value);
    }

    public void addFormDataPart(String key, String filename, File file, String type) {
        // The type string is parsed into the MediaType of the file part's body.
        RequestBody requestBody = RequestBody.create(MediaType.parse(type), file);
        builder.addFormDataPart(key, filename, requestBody);
    }

    /**
     * All set overloads write to the same map; the typed ones only fix the stored value's class.
     */
    public void set(String key, Object value) {
        map.put(key, value);
    }

    public void set(String key, String value) {
        map.put(key, value);
    }

    public void set(String key, Integer value) {
        map.put(key, value);
    }

    public void set(String key, Float value) {
        map.put(key, value);
    }

    public void set(String key, Double value) {
        map.put(key, value);
    }

    public void set(String key, Long value) {
        map.put(key, value);
    }

    public void set(String key, Boolean value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * The getters convert through toString. For example, a stored "12" reads as 12 through
     * getInteger. A missing key gives null, and calling toString on it throws
     * NullPointerException.
     */
    public String getString(String key) {
        return map.get(key).toString();
    }

    public Integer getInteger(String key) {
        // parseInt throws NumberFormatException for text such as "1.5".
        return Integer.parseInt(map.get(key).toString());
    }

    public Float getFloat(String key) {
        return Float.parseFloat(map.get(key).toString());
    }

    public Double getDouble(String key) {
        return Double.parseDouble(map.get(key).toString());
    }

    public Long getLong(String key) {
        return Long.parseLong(map.get(key).toString());
    }

    public Boolean getBoolean(String key) {
        // parseBoolean returns true only for "true" in any letter case, and false for anything
        // else.
        return Boolean.parseBoolean(map.get(key).toString());
    }

    public Set<String> getKeySet() {
        return map.keySet();
    }

    /**
     * Returns the live map, so changes made through it show in every getter.
     */
    public Map getMap() {
        return map;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

}
