/*
 * Mutable bean for a coupon entry, with a getter and a setter for every field and all values
 * stored as strings, including amounts, day counts and flags. No method here parses or interprets
 * them, so callers must convert or compare the strings themselves.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmGetCouponInfo {
    private String id;
    private String title;
    /**
     * Kept as text, so it has to be parsed before any arithmetic, and a null or non-numeric value
     * makes that parse throw.
     */
    private String money;
    private String ava;
    private String start_time;
    private String end_time;
    private String effective_day;
    /**
     * is_get_only, restrict_num_get and is_got have no boolean helpers like the other beans, so
     * callers compare the raw strings.
     */
    private String is_get_only;
    private String restrict_num_get;
    private String time_str;
    private String ava_str;
    private String type_str;
    private String is_got;
    /**
     * Nullable like every field here, since no constructor or default assigns a value.
     */
    private String hints;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEffective_day() {
        return effective_day;
    }

    public void setEffective_day(String effective_day) {
        this.effective_day = effective_day;
    }

    public String getIs_get_only() {
        return is_get_only;
    }

    public void setIs_get_only(String is_get_only) {
        this.is_get_only = is_get_only;
    }

    public String getRestrict_num_get() {
        return restrict_num_get;
    }

    public void setRestrict_num_get(String restrict_num_get) {
        this.restrict_num_get = restrict_num_get;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getAva_str() {
        return ava_str;
    }

    public void setAva_str(String ava_str) {
        this.ava_str = ava_str;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getIs_got() {
        return is_got;
    }

    public void setIs_got(String is_got) {
        this.is_got = is_got;
    }

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }
}
