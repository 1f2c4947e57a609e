/*
 * Holds one saved goods entry: id, name, cover image path and current price, all strings.
 */
package com.galmenex.bean;

public class MyCollectionInfo {
    private String id, name, cover_path, present_price;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCover_path() { return cover_path; }
    public String getPresent_price() { return present_price; }
}
