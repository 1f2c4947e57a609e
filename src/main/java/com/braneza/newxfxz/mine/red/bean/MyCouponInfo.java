/*
 * Holds one coupon entry as string fields with paired getters and setters, plus one view flag.
 * Every data value, including status, flags and times, stays a String, so callers compare or parse
 * text, and unset fields are null. isExpend is separate from the coupon values and starts true, so
 * a fresh entry reports expanded until setExpend(false) is called.
 */
package com.braneza.newxfxz.mine.red.bean;

public class MyCouponInfo {

    private String id;
    private String coupon_send_id;
    private String title;
    private String money;
    private String ava;
    /**
     * Times are kept as unparsed strings, so any ordering or expiry check must parse them first.
     */
    private String add_time;
    private String end_time;
    /**
     * Kept as text, so state checks are string comparisons, not numeric ones; null until set.
     */
    private String status; //优惠劵状态
    private String type;
    private String discount;
    /**
     * Several category IDs joined by commas in one string, so a caller must split it to test a
     * single category; a lone ID has no comma.
     */
    private String cid_list; //类别ID集合 类别ID,类别ID
    private String cat_id;
    private String supplier_id;
    private String ava_str;
    /**
     * A yes/no value held as text rather than a boolean, so callers must compare the string to
     * decide whether exchange is allowed.
     */
    private String is_redpacket_change; // 是否可以兑换红包卡
    private String type_str;
    private String jump_type;

    private String coupon_tip;
    /**
     * Like is_redpacket_change, a yes/no value stored as a String and left null when no value is
     * given.
     */
    private String is_about_expire; // 是否即将过期
    private String time_str; //使用时间

    /**
     * The only field with a default: it starts true, while every other field starts null.
     */
    private boolean isExpend = true;

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public String getIs_redpacket_change() {
        return is_redpacket_change;
    }

    public void setIs_redpacket_change(String is_redpacket_change) {
        this.is_redpacket_change = is_redpacket_change;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_send_id() {
        return coupon_send_id;
    }

    public void setCoupon_send_id(String coupon_send_id) {
        this.coupon_send_id = coupon_send_id;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCid_list() {
        return cid_list;
    }

    public void setCid_list(String cid_list) {
        this.cid_list = cid_list;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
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

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getCoupon_tip() {
        return coupon_tip;
    }

    public void setCoupon_tip(String coupon_tip) {
        this.coupon_tip = coupon_tip;
    }

    public String getIs_about_expire() {
        return is_about_expire;
    }

    public void setIs_about_expire(String is_about_expire) {
        this.is_about_expire = is_about_expire;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }
}
