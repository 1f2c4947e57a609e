/*
 * Read-only notice entry with an id, a title and an is_new flag, all kept as strings.
 */
package com.galmenex.bean;

public class NoticeInfo {
    private String id,title,is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_new() {
        return is_new;
    }
}
