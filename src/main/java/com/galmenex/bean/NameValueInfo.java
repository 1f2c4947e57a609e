/*
 * Read-only pair of id and name strings, with getters and no setters.
 */
package com.galmenex.bean;

public class NameValueInfo {
    private String id,name;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
