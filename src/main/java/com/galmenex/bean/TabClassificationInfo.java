/*
 * Holds one classification tab's id, name and picture path as read-only strings.
 */
package com.galmenex.bean;

public class TabClassificationInfo {
    private String id, name, pic_path;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPic_path() { return pic_path; }
}
