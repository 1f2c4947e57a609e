/*
 * Flat data for one home-list item: ids, names, prices, images, discount lines and a tag that
 * drives navigation. The getters expose the stored strings as they are. isShowOldPrice turns the
 * original-price flag into a boolean, and onClick turns the tag into a screen launch on the
 * caller's activity. Unlike HomeAdInfo, this class does not implement Serializable, so as written
 * it cannot travel as a Serializable Intent extra.
 */
package com.braneza.newxfxz.home.bean;

import android.content.Intent;

import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.xfxz.activity.CommunityNextActivity;

import java.util.List;

public class HomeListDataInfo {
    private String id;
    private String title;
    private String subtitle;
    private String money;
    private String tag;
    private String img;
    private String url;
    private String supplier_id;
    private String shop_type;
    private String cid;
    private String sort_order;
    private String goods_id;
    private String supplier_name;
    /**
     * getManjian_arr returns this same list object, so any change a caller makes to it shows up in
     * this item.
     */
    private List<String> manjian_arr;
    private String supplier_logo;
    private String goods_name;
    private String manqi;
    private String str_on_img;
    private String str_on_nf_degails;
    /**
     * Fees and prices are stored as text, so any arithmetic on them needs parsing at the call
     * site.
     */
    private String shipping_fee;
    private String market_price;
    private String shop_price;
    private String type;
    private String is_show_original_price;

    /**
     * True only for exactly "1"; null, "0" or any other text gives false. The literal is on the
     * left, so a null flag does not throw.
     */
    public boolean isShowOldPrice() {
        return "1".equals(is_show_original_price);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMoney() {
        return money;
    }

    public String getTag() {
        return tag;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getCid() {
        return cid;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public List<String> getManjian_arr() {
        return manjian_arr;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getManqi() {
        return manqi;
    }

    public String getStr_on_img() {
        return str_on_img;
    }

    public String getStr_on_nf_degails() {
        return str_on_nf_degails;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getType() {
        return type;
    }

    /**
     * Debug text with six fields only; the tag, url and prices are not included.
     */
    @Override
    public String toString() {
        return "HomeListDataInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", supplier_id='" + supplier_id + '\'' +
                ", shop_type='" + shop_type + '\'' +
                ", img='" + img + '\'' +
                ", supplier_name='" + supplier_name + '\'' +
                '}';
    }

    /**
     * Only tags 3, 4, 5 and 11 to 15 open a screen. Tags 16 to 20, which AdInfo.onClick handles,
     * a null tag and any other value do nothing. Each tag reads the same fields as in
     * AdInfo.onClick.
     */
    public void onClick(BaseActivity activity) {
        // A switch on a null String throws NullPointerException.
        if (tag == null) {
            return;
        }
        switch (tag) {
            case "3":
                Intent intent2 = new Intent(activity, ShopDetailActivity.class);
                intent2.putExtra("mShopId", supplier_id);
                activity.startActivity(intent2);
                break;
            case "4":
                Intent intent3 = new Intent(activity, CommunityNextActivity.class);
                // CommunityNextActivity gets cid and title as two separate extras under those
                // exact keys.
                intent3.putExtra("cid", cid);
                intent3.putExtra("title", title);
                activity.startActivity(intent3); break;
            case "5":
                // The single string for tags 5, 11, 12 and 15 goes through BaseActivity's
                // two-argument startActivity, which decides how the target receives it.
                activity.startActivity(url, WebActivity.class);
                break;
            case "11":
                activity.startActivity(supplier_id, FarmShopDetailNewActivity.class);
                break;
            case "12":
                activity.startActivity(goods_id, FarmGoodsDetailNewActivity.class);
                break;
            case "13":
                activity.startActivity(FarmHomeActivity.class);
                break;
            case "14":
                activity.startActivity(NewMainActivity.class);
                break;
            case "15":
                activity.startActivity(cid, FarmGoodsByClassificationActivity.class);
                break;
        }
    }
}
