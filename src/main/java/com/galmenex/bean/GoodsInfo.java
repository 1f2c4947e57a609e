/*
 * Holds one product's listing data as strings: prices, stock, promotion window, coupon and husk
 * details, shipping cost and location. Besides plain accessors, it derives two values:
 * getShowPrice picks the promotion or regular price from is_promotion, and isFreeShipping parses
 * freight_price. As a MultiItemEntity for the BaseRecyclerViewAdapterHelper list adapters, it
 * always reports item type 2. It is Serializable, and its nested HuskInfo entries are serializable
 * with it.
 */
package com.galmenex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable, MultiItemEntity {
    /**
     * All numbers, flags and times are kept as strings. Flags such as is_promotion are compared to
     * "1" where the code reads them, and only isFreeShipping parses a price.
     */
    private String id,name,cover_path,present_price,promotion_price,freight_price,stock,specifications,is_promotion;
    private String price;
    private String area, city_name;
    private String promotion_start_time;
    private String promotion_end_time;
    private String is_task;
    private String introduce_text;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIs_task() {
        return is_task;
    }

    public void setIs_task(String is_task) {
        this.is_task = is_task;
    }

    public String getIntroduce_text() {
        return introduce_text;
    }

    /**
     * No setter exists for husk, is_husk, the coupon fields or pay_num, so nothing in this class
     * changes them once they are filled.
     */
    private List<HuskInfo> husk;
    private String is_husk;
    private String coupon_title;
    private String coupon_num;
    private String is_coupon;
    private String pay_num;
    /**
     * setType and getType only store and return this field. getItemType does not read it, so
     * changing it leaves the adapter item type unchanged.
     */
    private int type;
    public void setType(int type){
        this.type=type;
    }
    public int getType(){
        return type;
    }
    public String getCoupon_title() {
        return coupon_title;
    }
    public String getCoupon_num() {
        return coupon_num;
    }
    public String getIs_coupon() {
        return is_coupon;
    }


    public String getIs_husk() {
        return is_husk;
    }
    public List<HuskInfo> getHusk() {
        return husk;
    }

    /**
     * The multi-type list adapter uses this value to choose a layout. It is fixed at 2 for every
     * GoodsInfo, which is the same value LifeMainGoodsInfos returns.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    private String system_status;
    public String getPay_num() {
        return pay_num;
    }

    public String getPromotion_start_time() {
        return promotion_start_time;
    }

    public void setPromotion_start_time(String promotion_start_time) {
        this.promotion_start_time = promotion_start_time;
    }

    public String getPromotion_end_time() {
        return promotion_end_time;
    }

    public void setPromotion_end_time(String promotion_end_time) {
        this.promotion_end_time = promotion_end_time;
    }


    /**
     * This is a non-static inner class, so constructing one with new needs an enclosing GoodsInfo
     * instance. Each HuskInfo keeps a reference to that outer object, and serializing it writes
     * the outer object too.
     */
    public class HuskInfo implements Serializable{
        private String name;
        private String num;

        public String getName() {
            return name;
        }
        public String getNum() {
            return num;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setPresent_price(String present_price) {
        this.present_price = present_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    /**
     * True when freight_price parses to zero ("0", "0.00" and "-0" all count). Any positive or
     * negative number gives false. Text that is not a number, such as "free", or a missing value
     * also gives true after the stack trace is printed.
     */
    public boolean isFreeShipping() {
        try {
            // Double.parseDouble trims surrounding whitespace, so " 0 " also parses to zero. A
            // null argument throws NullPointerException, which is why that exception is caught
            // next to NumberFormatException.
            double freight_price_count=Double.parseDouble(freight_price);
            if(freight_price_count==0){
                return true;
            }else{
                return false;
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }
    public String getPromotion_price() {
        return promotion_price;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getPresent_price() {
        return present_price;
    }


    public String getStock() {
        return stock;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    /**
     * Picks the price to display. If is_promotion is "1" and promotion_price is "9.90" while
     * present_price is "12.00", the result is "9.90". If is_promotion is null, "0" or anything
     * else, the result is "12.00". The equals call on the literal keeps a null flag from throwing.
     */
    public String getShowPrice(){
        return "1".equals(is_promotion)?promotion_price:present_price;
    }

    private String code,is_recommend,shop_id,shop_name,top_type_id,click_num,collect_num;

    private String is_limit,limit_start_time,limit_end_time,limit_num;

    private String shop_status,sort;

    private String status;

    private String is_delete,recommend_sort,image_num,region_id,video_path,video_cover_path;

    /**
     * Only the nine fields declared on the first field line appear in the text. Price, location,
     * promotion times, coupon and the remaining fields are left out.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", present_price='" + present_price + '\'' +
                ", promotion_price='" + promotion_price + '\'' +
                ", freight_price='" + freight_price + '\'' +
                ", stock='" + stock + '\'' +
                ", specifications='" + specifications + '\'' +
                ", is_promotion='" + is_promotion + '\'' +
                '}';
    }
}
