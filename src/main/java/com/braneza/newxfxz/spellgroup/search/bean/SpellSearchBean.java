/*
 * Response data for search results, held as a list under info. Each result carries a product's id,
 * title, image, group count, group price, single price and per-group quantity as strings.
 */
package com.braneza.newxfxz.spellgroup.search.bean;

import java.util.List;

public class SpellSearchBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String id, title, product_img, purch_count, purch_price, single_price, one_purch_nums;
        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getProduct_img() { return product_img; }
        public String getPurch_count() { return purch_count; }
        public String getPurch_price() { return purch_price; }
        public String getSingle_price() { return single_price; }
        public String getOne_purch_nums() { return one_purch_nums; }
    }
}
