package com.braneza.newxfxz.mine.bean;

import java.util.List;

/**
 * One buyable member red-packet package: id, title, price and original price as strings, plus
 * detail lines of money and num. checked is the only field with a setter and holds a selection
 * flag, false until set.
 */
public class MemberRedBuybean {
    private String id, title, price, original_price;
    private List<DetailsBean> details;
    private boolean checked;
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getOriginal_price() { return original_price; }
    public List<DetailsBean> getDetails() { return details; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public static class DetailsBean {
        private String money, num;
        public String getMoney() { return money; }
        public String getNum() { return num; }
    }
}
