/*
 * Lists the withdrawal amounts. Each amount has an id, a price string and a checked flag, which is
 * the only settable field and marks the chosen amount.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The withdrawal amounts to choose from.
 */
public class WithdrawalPopBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id, price;
        private boolean checked;

        public String getId() { return id; }
        public String getPrice() { return price; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
