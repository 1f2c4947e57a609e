/*
 * Holds one flash-sale list entry as strings for price, stock, purchase progress and activity
 * status. The only derived value is getPercentage_purchased, which turns the progress text into a
 * plain fraction; getPercentage_purchasedT returns the same field untouched.
 */
package com.galmenex.bean;

import java.text.NumberFormat;
import java.text.ParseException;

public class SecKillInfo {
    /*商品ID*/
    private String id;
    /*商品名称*/
    private String name;
    /*商品原价*/
    private String price;
    /*商品现价/秒杀价*/
    private String present_price;
    /*是否可以购买*/
    private String is_buy;
    /*商品库存*/
    private String stock;
    /*商品已占进度*/
    private String percentage_purchased;
    /*0未开始；1进行中；2已结束*/
    private String activity_process_status;
    /*图片数量*/
    private String image_num;
    /* 封面*/
    private String cover_path;
    /*店铺名称*/
    private String shop_name;
    /*包邮价格*/
    private String freight_price;
    /*限时抢购数量*/
    private String buy_stock;

    public String getIs_buy() {return is_buy;}

    public void setIs_buy(String is_buy) {this.is_buy = is_buy;}

    public String getBuy_stock() {return buy_stock;}

    public String getActivity_process_status() {
        return activity_process_status;
    }

    /**
     * Returns the progress text exactly as stored, for example "45%".
     */
    public String getPercentage_purchasedT() {return percentage_purchased;}

    /**
     * Parses the text with the default locale's percent format, so "45%" becomes 0.45 and the
     * method returns "0.45", and "100%" gives "1". If the format cannot read the text, the
     * ParseException is caught, m stays null, and the method returns the string "null".
     */
    public String getPercentage_purchased() {
        NumberFormat nf =   NumberFormat.getPercentInstance();
        Number m = null;
        try {
            m = nf.parse(percentage_purchased);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(m);
    }

    public String getPrice() {
        return price;
    }

    public String getPresent_price() {
        return present_price;
    }

    public String getStock() {return stock;}

    public String getFreight_price() {
        return freight_price;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getImage_num() {
        return image_num;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
