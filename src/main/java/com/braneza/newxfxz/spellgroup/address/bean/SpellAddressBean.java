/*
 * Response data for a list of addresses under info. Each address carries its id, consignee,
 * mobile, address, address detail and type as strings. The fields have only getters, no setters.
 */
package com.braneza.newxfxz.spellgroup.address.bean;

import java.util.List;

public class SpellAddressBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String address_id, consignee, mobile, address, address_detail, type;
        public String getAddress_id() { return address_id; }
        public String getConsignee() { return consignee; }
        public String getMobile() { return mobile; }
        public String getAddress() { return address; }
        public String getAddress_detail() { return address_detail; }
        public String getType() { return type; }
    }
}
