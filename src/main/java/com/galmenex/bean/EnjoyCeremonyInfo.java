/*
 * Holds one page of a list result: int counters for total, coupon, count and page, a list of Info
 * entries and a list of GoodInfo items. Every member is a getter, so nothing in this class changes
 * its data after it is filled, and any int value that is never set reads as 0. Neither this class
 * nor GoodInfo implements Serializable.
 */
package com.galmenex.bean;

import java.util.List;

public class EnjoyCeremonyInfo {


    private int total;
    private int coupon;
    private int count;
    private int page;
    private List<Info> info;
    /**
     * This list holds the GoodInfo items, while info holds the Info entries. The two lists are
     * separate, and nothing here links an item to an entry.
     */
    private List<GoodInfo> list;

    public int getTotal() {
        return total;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<Info> getInfo() {
        return info;
    }

    public List<GoodInfo> getList() {
        return list;
    }



    /**
     * One item on the page. Every field, including price, stock, coupon_num, sort, is_delete and
     * the two timestamps, is a String, so callers have to parse or compare them as text. Only
     * getters are offered.
     */
    public class GoodInfo {
        private String id;
        private String title;
        private String price;
        private String merchant_id;
        private String img;
        private String product_img;
        private String stock;
        private String status;
        private String coupon_id;
        private String coupon_title;
        private String coupon_num;
        private String exchange_status;
        private String exchange;
        private String sort;
        private String exchange_success;
        private String is_delete;
        private String create_time;
        private String update_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getImg() {
            return img;
        }

        public String getProduct_img() {
            return product_img;
        }

        public String getStock() {
            return stock;
        }

        public String getStatus() {
            return status;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public String getCoupon_num() {
            return coupon_num;
        }

        public String getExchange_status() {
            return exchange_status;
        }

        public String getExchange() {
            return exchange;
        }

        public String getSort() {
            return sort;
        }

        public String getExchange_success() {
            return exchange_success;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }

}
