/*
 * Holds one withdrawal record: its amount, message, request time, time range and the entry list
 * shown beneath it. It also carries a client-side expand flag that the adapter reads and toggles
 * to open or close the group.
 */
package com.braneza.newxfxz.mine.promoters.bean;

import java.util.List;

/**
 * 提现记录
 */
public class CashWithdrawalRecord {

    //提现金额
    private String money;
    //是否提现
    private String is_withdrawal;
    //提现显示信息
    private String is_withdrawal_msg;
    //提现申请时间
    private String add_time;
    //开始时间
    private String start_time;
    //结束时间
    private String end_time;
    //子项数据
    private List<CashWithdrawalRecordContent> promo_list;

    /**
     * This defaults to true, so every group starts open. It is the only field with a setter; the
     * others have getters only.
     */
    private boolean expand = true;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getMoney() {
        return money;
    }

    public String getIs_withdrawal() {
        return is_withdrawal;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_withdrawal_msg() {
        return is_withdrawal_msg;
    }

    public List<CashWithdrawalRecordContent> getPromo_list() {
        return promo_list;
    }
}
