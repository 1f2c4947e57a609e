/*
 * Holds result and status strings plus a list of field entries. Each entry pairs field_name with a
 * field_name_str, both strings.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class VoteEnrollNecessaryBean {
    private String result, status;
    private List<InfoBean> info;
    public String getResult() { return result; }
    public String getStatus() { return status; }
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String field_name, field_name_str;
        public String getField_name() { return field_name; }
        public String getField_name_str() { return field_name_str; }
    }
}
