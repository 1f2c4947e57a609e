/*
 * Carries one offline gift's id, cover path, name, price, stock and introduction, all as strings;
 * with no constructor or setters, the fields stay null unless set by reflection.
 */
package com.galmenex.bean;

public class OffLineGiftBean {
    private String id, cover_path, name, present_price, stock, introduce_text;

    public String getId() { return id; }
    public String getCover_path() { return cover_path; }
    public String getName() { return name; }
    public String getPresent_price() { return present_price; }
    public String getStock() { return stock; }
    public String getIntroduce_text() { return introduce_text; }
}
