/*
 * Response data with a result string and an info object holding banner image paths and a list of
 * boutique group-buy products. Every field is a string behind a getter, including prices and
 * counts.
 */
package com.braneza.newxfxz.spellgroup.bean;

import java.util.List;

public class SpellGroupBean {
    private String result;
    private InfoBean info;
    public String getResult() { return result; }
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<BannerBean> banner;
        private List<BoutiqueBean> boutique;
        public List<BannerBean> getBanner() { return banner; }
        public List<BoutiqueBean> getBoutique() { return boutique; }
        public static class BannerBean {
            private String pic_path;
            public String getPic_path() { return pic_path; }
        }
        public static class BoutiqueBean {
            /**
             * Prices and counts arrive as strings, so callers must parse them before doing any
             * arithmetic.
             */
            private String id, title, product_img, purch_type, purch_count, purch_price, single_price, one_purch_nums;
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getProduct_img() { return product_img; }
            public String getPurch_type() { return purch_type; }
            public String getPurch_count() { return purch_count; }
            public String getPurch_price() { return purch_price; }
            public String getSingle_price() { return single_price; }
            public String getOne_purch_nums() { return one_purch_nums; }
        }
    }
}
