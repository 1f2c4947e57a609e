/*
 * Wraps a single task_price string with a getter and setter. The value is not parsed here.
 */
package com.galmenex.bean;

public class MyMissionGetGiftBean {
    private String task_price;

    public String getTask_price() {
        return task_price;
    }

    public void setTask_price(String task_price) {
        this.task_price = task_price;
    }
}
