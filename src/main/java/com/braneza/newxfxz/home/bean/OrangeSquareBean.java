/*
 * Groups five ad lists, one list of OrangeClassficationBean entries and five goods sections into
 * one object. The class has getters only and no setters, so nothing in it sets a field. Every ad
 * list shares the AdListBean shape and every goods section shares the NewUserGoodsBean shape, so
 * all five sections are read the same way whatever they are called.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class OrangeSquareBean {
    /**
     * All five ad-list fields share one type, so code that draws one ad list can take any of them.
     */
    private AdListBean ad_list_lbt, ad_list_1, ad_list_2, ad_list_3, ad_list_4;
    private List<OrangeClassficationBean> ad_list_type;
    /**
     * The five goods sections differ only in field name; each has its own is_show, title and info
     * list.
     */
    private NewUserGoodsBean new_user_goods, takeaway_time_limited_goods, takeaway_purch_goods, ag_time_limited_goods, ag_purch_goods;
    public AdListBean getAd_list_lbt() { return ad_list_lbt; }
    public List<OrangeClassficationBean> getAd_list_type() { return ad_list_type; }
    public AdListBean getAd_list_1() { return ad_list_1; }
    public AdListBean getAd_list_2() { return ad_list_2; }
    public AdListBean getAd_list_3() { return ad_list_3; }
    public AdListBean getAd_list_4() { return ad_list_4; }
    public NewUserGoodsBean getNew_user_goods() { return new_user_goods; }
    public NewUserGoodsBean getTakeaway_time_limited_goods() { return takeaway_time_limited_goods; }
    public NewUserGoodsBean getTakeaway_purch_goods() { return takeaway_purch_goods; }
    public NewUserGoodsBean getAg_time_limited_goods() { return ag_time_limited_goods; }
    public NewUserGoodsBean getAg_purch_goods() { return ag_purch_goods; }
    /**
     * OrangeTakeoutBean reuses this type for its lbt field. Here is_show is a String, so callers
     * compare its text rather than test a boolean.
     */
    public static class AdListBean {
        private String is_show;
        private List<OrangeADBean> info;
        public String getIs_show() { return is_show; }
        public List<OrangeADBean> getInfo() { return info; }
    }
    public static class NewUserGoodsBean {
        private String is_show, title;
        private List<NewUserInfo> info;
        public String getIs_show() { return is_show; }
        public String getTitle() { return title; }
        public List<NewUserInfo> getInfo() { return info; }
        public static class NewUserInfo {
            /**
             * Prices and ids stay strings; any parsing into numbers is left to the caller.
             */
            private String goods_id, supplier_id, goods_name, original_img, market_price, shop_price;
            public String getGoods_id() { return goods_id; }
            public String getSupplier_id() { return supplier_id; }
            public String getGoods_name() { return goods_name; }
            public String getOriginal_img() { return original_img; }
            public String getMarket_price() { return market_price; }
            public String getShop_price() { return shop_price; }
        }
    }
}
