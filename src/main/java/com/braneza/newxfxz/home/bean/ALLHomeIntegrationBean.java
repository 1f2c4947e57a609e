/*
 * Holds one nested data tree: a result string and an info block with ad slots, lists for lbt,
 * news, types and shops, red-packet groups and version data. Every field is private, and nothing
 * in these classes assigns any of them except a few setters, so values arrive through reflection
 * and any absent one stays null, 0 or false. Flags are a mix of int and String types, so each must
 * be tested the way its type allows.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class ALLHomeIntegrationBean {
    private String result;
    /**
     * May be null; check it before reading any section.
     */
    private InfoBean info;
    public String getResult() { return result; }
    public InfoBean getInfo() { return info; }
    /**
     * Every getter below returns the stored value as is, which may be null for any object or list
     * field.
     */
    public static class InfoBean {
        /**
         * An int flag, unlike the String flags is_address and is_new_message beside it, so compare
         * it with == rather than equals.
         */
        private int is_user_inshow;
        private String is_address, is_new_message;
        /**
         * These six slots share one shape: an is_show flag, a title, a background and a list of
         * InfoBeanXXXXXXX entries.
         */
        private AdListActivityBean ad_list_above, ad_list_center, ad_list_downward, ad_list_banner_down, ad_list_gif, ad_list_activity;
        /**
         * The supplier slot differs: its entries are LbtBean, so they carry an int tag and both
         * img and image_url.
         */
        private AdListSupplierBean ad_list_activity_supplier;
        /**
         * Its entries are InfoBeanXXXXXXXX, which add show_type to the fields that the other
         * slots' entries have.
         */
        private AdListLoadingBean ad_list_loading;
        private List<LbtBean> lbt;
        private List<NewsListBean> news_list;
        private List<TypeListBean> type_list;
        private List<TypeListTopBean> type_list_top;
        /**
         * Unlike the other type lists, these entries hold an act_dx_id and two pictures instead of
         * names and links.
         */
        private List<TypeListLastBean> type_list_last;
        /**
         * Entries also carry fields that can be set after building; see ShopListBean.
         */
        private List<ShopListBean> shop_list;
        /**
         * Three red-packet groups use int is_show flags, while supplier_redpacket uses a String
         * one.
         */
        private NewUserRedBean newUserRed;
        private SkyDownRedBean skyDownRed;
        private SuppDownRedBean suppDownRed;
        private SupplierRedpacketBean supplier_redpacket;
        /**
         * Holds the update data; version_text_arr is a List<String>, the type UpdateAdp takes.
         */
        private Version version;
        public int getIs_user_inshow() { return is_user_inshow; }
        public String getIs_address() { return is_address; }
        public String getIs_new_message() { return is_new_message; }
        public AdListActivityBean getAd_list_above() { return ad_list_above; }
        public AdListActivityBean getAd_list_center() { return ad_list_center; }
        public AdListActivityBean getAd_list_downward() { return ad_list_downward; }
        public AdListActivityBean getAd_list_banner_down() { return ad_list_banner_down; }
        public AdListActivityBean getAd_list_gif() { return ad_list_gif; }
        public AdListActivityBean getAd_list_activity() { return ad_list_activity; }
        public AdListSupplierBean getAd_list_activity_supplier() { return ad_list_activity_supplier; }
        public AdListLoadingBean getAd_list_loading() { return ad_list_loading; }
        public List<LbtBean> getLbt() { return lbt; }
        public List<NewsListBean> getNews_list() { return news_list; }
        public List<TypeListBean> getType_list() { return type_list; }
        public List<TypeListTopBean> getType_list_top() { return type_list_top; }
        public List<TypeListLastBean> getType_list_last() { return type_list_last; }
        public List<ShopListBean> getShop_list() { return shop_list; }
        public NewUserRedBean getNewUserRed() { return newUserRed; }
        public SkyDownRedBean getSkyDownRed() { return skyDownRed; }
        public SuppDownRedBean getSuppDownRed() { return suppDownRed; }
        public SupplierRedpacketBean getSupplier_redpacket() { return supplier_redpacket; }
        public Version getVersion() { return version; }
        /**
         * is_show here is a String, so a slot's visibility test must use equals.
         */
        public static class AdListActivityBean {
            private String is_show, title, ad_list_activity_background;
            /**
             * Null when absent; check it before iterating.
             */
            private List<InfoBeanXXXXXXX> info;
            public String getIs_show() { return is_show; }
            public String getTitle() { return title; }
            public String getAd_list_activity_background() { return ad_list_activity_background; }
            public List<InfoBeanXXXXXXX> getInfo() { return info; }
            /**
             * Entries carry nine string fields; tag is a String here but an int in LbtBean.
             */
            public static class InfoBeanXXXXXXX {
                private String tag, title, img, url, cid, act_id, activity_id, goods_id, supplier_id;
                public String getTag() { return tag; }
                public String getTitle() { return title; }
                public String getImg() { return img; }
                public String getUrl() { return url; }
                public String getCid() { return cid; }
                public String getAct_id() { return act_id; }
                public String getActivity_id() { return activity_id; }
                public String getGoods_id() { return goods_id; }
                public String getSupplier_id() { return supplier_id; }
            }
        }
        public static class AdListLoadingBean {
            private String is_show, title;
            private List<InfoBeanXXXXXXXX> info;
            public String getIs_show() { return is_show; }
            public String getTitle() { return title; }
            public List<InfoBeanXXXXXXXX> getInfo() { return info; }
            /**
             * Extends the activity entry, so a loading entry can be passed wherever
             * InfoBeanXXXXXXX is expected.
             */
            public static class InfoBeanXXXXXXXX extends AdListActivityBean.InfoBeanXXXXXXX {
                private String show_type;
                public String getShow_type() { return show_type; }
            }
        }
        public static class AdListSupplierBean {
            private String is_show;
            private List<LbtBean> info;
            public String getIs_show() { return is_show; }
            public List<LbtBean> getInfo() { return info; }
        }
        /**
         * Used both by the lbt list and by the supplier ad slot.
         */
        public static class LbtBean {
            /**
             * Both img and image_url exist, and each is read separately.
             */
            private String img, title, image_url, url, cid, cat_id, act_id, activity_id, goods_id, supplier_id;
            /**
             * Left at 0 when absent, since an int cannot be null.
             */
            private int tag;
            public String getImg() { return img; }
            public int getTag() { return tag; }
            public String getTitle() { return title; }
            public String getImage_url() { return image_url; }
            public String getUrl() { return url; }
            public String getCid() { return cid; }
            public String getCat_id() { return cat_id; }
            public String getAct_id() { return act_id; }
            public String getActivity_id() { return activity_id; }
            public String getGoods_id() { return goods_id; }
            public String getSupplier_id() { return supplier_id; }
        }
        public static class NewsListBean {
            private String article_id, title, url;
            public String getArticle_id() { return article_id; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }
        }
        /**
         * tag is a String here, as it is in InfoBeanXXXXXXX.
         */
        public static class TypeListBean {
            private String tag, cid, act_id, url, type_name, img;
            public String getTag() { return tag; }
            public String getCid() { return cid; }
            public String getAct_id() { return act_id; }
            public String getUrl() { return url; }
            public String getType_name() { return type_name; }
            public String getImg() { return img; }
        }
        /**
         * Adds no members, so top entries have exactly TypeListBean's six fields and can be
         * handled by code written for it.
         */
        public static class TypeListTopBean extends TypeListBean {
        }
        public static class TypeListLastBean {
            private String act_dx_id, selected_pic, unselected_pic;
            public String getAct_dx_id() { return act_dx_id; }
            public String getSelected_pic() { return selected_pic; }
            public String getUnselected_pic() { return unselected_pic; }
        }
        public static class ShopListBean {
            /**
             * Every field on this line is a String, including sales and shipping_fee, so numeric
             * use needs parsing first.
             */
            private String supplier_id, supplier_name, logo, xiuxi, brand_shop, new_shop, is_supp, juli, sales, manqi, shipping_fee, expect_delivery, manjian, mansong, shoudanlijian, redpacket_text;
            private List<String> manjian_list;
            /**
             * These two flags and adListLoadingBean are the only fields of this class with
             * setters; they start false and null.
             */
            private boolean advertisement, showSingleLineTags;
            private AdListLoadingBean adListLoadingBean;
            public String getSupplier_id() { return supplier_id; }
            public String getSupplier_name() { return supplier_name; }
            public String getLogo() { return logo; }
            public String getXiuxi() { return xiuxi; }
            public String getBrand_shop() { return brand_shop; }
            public String getNew_shop() { return new_shop; }
            public String getIs_supp() { return is_supp; }
            public String getJuli() { return juli; }
            public String getSales() { return sales; }
            public String getManqi() { return manqi; }
            public String getShipping_fee() { return shipping_fee; }
            public String getExpect_delivery() { return expect_delivery; }
            public String getManjian() { return manjian; }
            public String getMansong() { return mansong; }
            public String getShoudanlijian() { return shoudanlijian; }
            public String getRedpacket_text() { return redpacket_text; }
            public List<String> getManjian_list() { return manjian_list; }
            public boolean isAdvertisement() { return advertisement; }
            public void setAdvertisement(boolean advertisement) { this.advertisement = advertisement; }
            public AdListLoadingBean getAdListLoadingBean() { return adListLoadingBean; }
            public void setAdListLoadingBean(AdListLoadingBean adListLoadingBean) { this.adListLoadingBean = adListLoadingBean; }
            public boolean isShowSingleLineTags() { return showSingleLineTags; }
            public void setShowSingleLineTags(boolean showSingleLineTags) { this.showSingleLineTags = showSingleLineTags; }
        }
        public static class NewUserRedBean {
            /**
             * An int flag, 0 when absent.
             */
            private int is_show;
            private String all_money;
            /**
             * Holds one ListBean, while list_details holds many ListDetailsBean.
             */
            private ListBean list;
            private List<ListDetailsBean> list_details;
            public int getIs_show() { return is_show; }
            public String getAll_money() { return all_money; }
            public ListBean getList() { return list; }
            public List<ListDetailsBean> getList_details() { return list_details; }
            /**
             * This single record has both smal_money and money fields; ListDetailsBean's amount
             * field is spelled small_money.
             */
            public static class ListBean {
                /**
                 * Amounts and counts are kept as strings.
                 */
                private String hid, remark, smal_money, number, money;
                public String getHid() { return hid; }
                public String getRemark() { return remark; }
                public String getSmal_money() { return smal_money; }
                public String getNumber() { return number; }
                public String getMoney() { return money; }
            }
            public static class ListDetailsBean {
                private String small_money, num;
                public String getSmall_money() { return small_money; }
                public String getNum() { return num; }
            }
        }
        public static class SkyDownRedBean {
            private int is_show;
            private List<ListBeanXXXX> list;
            public int getIs_show() { return is_show; }
            /**
             * is_show is the only field of this class that can be changed after building.
             */
            public void setIs_show(int is_show) { this.is_show = is_show; }
            public List<ListBeanXXXX> getList() { return list; }
            /**
             * Each entry is just an amount and an end time, both strings.
             */
            public static class ListBeanXXXX {
                private String money, end_time;
                public String getMoney() { return money; }
                public String getEnd_time() { return end_time; }
            }
        }
        public static class SuppDownRedBean {
            private int is_show;
            private List<ListBean> list;
            public int getIs_show() { return is_show; }
            /**
             * As in SkyDownRedBean, only is_show has a setter.
             */
            public void setIs_show(int is_show) { this.is_show = is_show; }
            public List<ListBean> getList() { return list; }
            public static class ListBean {
                /**
                 * Same shape as SupplierRedpacketBean.ListBean, except that it has ava in place of
                 * ava_str.
                 */
                private String supplier_id, supplier_name, logo, ava, money, end_time;
                public String getSupplier_id() { return supplier_id; }
                public String getSupplier_name() { return supplier_name; }
                public String getLogo() { return logo; }
                public String getAva() { return ava; }
                public String getMoney() { return money; }
                public String getEnd_time() { return end_time; }
            }
        }
        public static class SupplierRedpacketBean {
            /**
             * is_show is a String here, unlike the int flags of the other red-packet groups.
             */
            private String is_show, give_type;
            private List<ListBean> list;
            public String getIs_show() { return is_show; }
            public String getGive_type() { return give_type; }
            public List<ListBean> getList() { return list; }
            /**
             * Shares its simple name with other nested ListBean classes, so refer to it through
             * SupplierRedpacketBean.
             */
            public static class ListBean {
                private String supplier_id, supplier_name, logo, ava_str, money, end_time;
                public String getSupplier_id() { return supplier_id; }
                public String getSupplier_name() { return supplier_name; }
                public String getLogo() { return logo; }
                public String getAva_str() { return ava_str; }
                public String getMoney() { return money; }
                public String getEnd_time() { return end_time; }
            }
        }
        public static class Version {
            /**
             * Both are strings, so any version comparison is left to callers.
             */
            private String version, is_show_update;
            /**
             * Null when absent; UpdateAdp shows zero rows for a null list.
             */
            private List<String> version_text_arr;
            public String getVersion() { return version; }
            public String getIs_show_update() { return is_show_update; }
            public List<String> getVersion_text_arr() { return version_text_arr; }
        }
    }
}
