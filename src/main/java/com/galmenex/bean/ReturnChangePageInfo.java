/*
 * Read-only service_number string and int total. total reads 0 when it was never set.
 */
package com.galmenex.bean;

public class ReturnChangePageInfo {
    private String service_number;
    public String getService_number() {
        return service_number;
    }

    public int getTotal() {
        return total;
    }

    private  int total;

}
