/*
 * Holds one entry of a record's promo_list. The adapter shows its type_str, add_time and
 * promo_money, and the last entry of each list becomes that group's footer row.
 */
package com.braneza.newxfxz.mine.promoters.bean;

/**
 * 提现详细
 */
public class CashWithdrawalRecordContent {

    //类型
    private String type;

    private String log_id;

    /**
     * Amounts are kept as strings, so the adapter prints them as received and any arithmetic would
     * need parsing first.
     */
    private String order_amout;

    private String promo_money;

    private String add_time;

    /**
     * This is the text the adapter displays for an entry; the raw type field is not shown there.
     */
    private String type_str;

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setOrder_amout(String order_amout) {
        this.order_amout = order_amout;
    }

    public void setPromo_money(String promo_money) {
        this.promo_money = promo_money;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getOrder_amout() {
        return order_amout;
    }

    public String getPromo_money() {
        return promo_money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }
}
