/*
 * Holds one category record with two pictures, a value and an int type, all read-only.
 */
package com.braneza.newxfxz.home.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be put in an Intent or Bundle as an extra.
 */
public class FarmClassificationInfo implements Serializable {
    private String cat_id, cat_name, cat_pic, cat_pic_two, value;
    private int type;
    public String getCat_id() { return cat_id; }
    public String getCat_name() { return cat_name; }
    public String getCat_pic() { return cat_pic; }
    public String getCat_pic_two() { return cat_pic_two; }
    public int getType() { return type; }
    public String getValue() { return value; }
}
