/*
 * Holds result and status strings plus one info object with send_status, money, is_supplier and
 * supplier_name. All of them are strings, including the flags and the amount.
 */
package com.braneza.newxfxz.home.bean;

public class VoteSomeOneBean {
    private String result, status;
    private InfoBean info;
    public String getResult() { return result; }
    public String getStatus() { return status; }
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String send_status, money, is_supplier, supplier_name;
        public String getSend_status() { return send_status; }
        public String getMoney() { return money; }
        public String getIs_supplier() { return is_supplier; }
        public String getSupplier_name() { return supplier_name; }
    }
}
