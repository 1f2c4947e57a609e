/*
 * Five int counters: unpaid, un_take, un_evaluate, after_sale and message_select. Because they are
 * primitives, a count that was never filled reads as 0 rather than null.
 */
package com.galmenex.bean;

public class OrderMsgCountInfo {

    private int unpaid,un_take,un_evaluate,after_sale,message_select;

    public int getUnpaid() {
        return unpaid;
    }

    public int getUn_take() {
        return un_take;
    }

    public int getUn_evaluate() {
        return un_evaluate;
    }

    public int getAfter_sale() {
        return after_sale;
    }

    public int getMessage_select() {
        return message_select;
    }
}
