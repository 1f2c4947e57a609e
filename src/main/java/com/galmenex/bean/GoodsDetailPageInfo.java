/*
 * Holds the data behind a goods detail page, including the extra fields of a group-purchase view.
 * Most members return a stored String unchanged. A few derived getters turn those strings into
 * page decisions: getIs_collect and getShowPrice compare a flag with "1", isHasStock and
 * isHasAllStock parse counts, and getGoodsInfo_image wraps goods_image in ImgInfo objects. Nested
 * classes model the coupon, the SKU attributes with their values, group-purchase participants and
 * price stairs. The outer class does not implement Serializable; of the nested classes, only
 * PurchInfo does.
 */
package com.galmenex.bean;

import com.cn.draberex.util.CNValidatorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPageInfo {
    private String id;
    private String name;
    private String code;
    private String price;
    private String present_price;
    private String shop_id;
    private String specifications;
    private String stock;
    private String is_coupon;
    private String is_husk;
    private String freight_price;
    private List<String> introduce_pic;
    private String introduce_text;
    private String is_promotion;
    private String promotion_price;
    private String promotion_start_time;
    private String promotion_end_time;
    private String is_limit;
    private String limit_num;
    private String limit_start_time;
    private String limit_end_time;
    private String click_num;
    private String pay_num;
    private String image_num;
    private String video_path;
    private String video_cover_path;
    private String cover_path;
    private String service_phone;
    private String region_id;
    private String shop_name;
    private String is_collect;
    private String is_task;
    private String coupon_num;
    private String coupon_title;
    private String rule;    //购买须知


    private List<String> goods_image;
    /**
     * Uses this file's own couponInfo class, which has String name and num and getters only.
     */
    private couponInfo coupon;
    /**
     * Typed with GoodsInfo.HuskInfo, not with the HuskInfo class nested in this file.
     */
    private List<GoodsInfo.HuskInfo> husk;
    private SkuInfo sku;
    private AgreementInfo agreement;
    private List<NameValueInfo> activityList;
    private ListDataInfo<CommentInfo> evaluateList;
    private String allow_order;
    private String tips_text;


    //拼购详情页面数据
    private List<PurchInfo> purch_list;
    private String purch_id;
    private String purch_details_id;
    private String purch_max_num;  //限购次数
    private String purch_pay_money;
    private String purch_stock_sum;
    private String purch_sales_sum;
    private String purch_stock_num;
    private String purch_price;
    private String one_purch_nums;
    private String purch_list_count;
    private List<StairInfo> stair;
    private String activity_process_status;
    private String activity_process_message;
    /**
     * Kept as a String with no setter, whereas PurchInfo has its own activity_count_down stored as
     * a settable long.
     */
    private String activity_count_down;

    public String getTips_text() {
        return tips_text;
    }

    public void setTips_text(String tips_text) {
        this.tips_text = tips_text;
    }

    public String getAllow_order() {
        return allow_order;
    }

    public void setAllow_order(String allow_order) {
        this.allow_order = allow_order;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getIs_task() {
        return is_task;
    }

    public void setIs_task(String is_task) {
        this.is_task = is_task;
    }

    public String getPurch_max_num() {
        return purch_max_num;
    }

    public couponInfo getCoupon() {
        return coupon;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public String getIs_husk() {
        return is_husk;
    }

    public List<GoodsInfo.HuskInfo> getHusk() {
        return husk;
    }

    public String getPurch_pay_money() {
        return purch_pay_money;
    }

    public String getPurch_details_id() {
        return purch_details_id;
    }


    public String getRule() {
        return rule;
    }


    public String getPurch_stock_num() {
        return purch_stock_num;
    }


    public List<StairInfo> getStair() {
        return stair;
    }

    public String getPurch_sales_sum() {
        return purch_sales_sum;
    }


    public String getOne_purch_nums() {
        return one_purch_nums;
    }


    public String getPurch_list_count() {
        return purch_list_count;
    }

    public String getActivity_process_message() {
        return activity_process_message;
    }

    public String getPurch_id() {
        return purch_id;
    }

    public String getActivity_count_down() {
        return activity_count_down;
    }

    public String getActivity_process_status() {
        return activity_process_status;
    }

    public String getPurch_stock_sum() {
        return purch_stock_sum;
    }


    public String getPurch_price() {
        return purch_price;
    }

    public SkuInfo getSku() {
        return sku;
    }

    /**
     * Returns true only when is_collect is exactly "1"; null, "0", " 1" or any other text gives
     * false. The setter stores the raw String, so the getter and setter differ in type.
     */
    public boolean getIs_collect() {
        return "1".equals(is_collect);
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public AgreementInfo getAgreement() {
        return agreement;
    }

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage_num() {
        return image_num;
    }

    public List<String> getGoods_image() {
        return goods_image;
    }

    /**
     * Returns null, not an empty list, when CNValidatorUtil.isValidList rejects goods_image.
     * Otherwise it builds a new list on each call, with one ImgInfo per URL in the same order and
     * null as the second constructor argument.
     */
    public List<ImgInfo> getGoodsInfo_image() {
        List<ImgInfo> goodsInfo_image = null;
        if (CNValidatorUtil.isValidList(goods_image)) {
            goodsInfo_image = new ArrayList<>();
            for (String img : goods_image) {
                goodsInfo_image.add(new ImgInfo(img, null));
            }
        }
        return goodsInfo_image;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_cover_path() {
        return video_cover_path;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getPresent_price() {
        return present_price;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getStock() {
        return stock;
    }

    /**
     * Parses stock as an int: "3" gives true, while "0" or "-1" gives false. A null, empty,
     * decimal or non-numeric value throws inside the try, which prints the stack trace and falls
     * through to false.
     */
    public boolean isHasStock() {
        try {
            return Integer.parseInt(stock) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same parsing rule as isHasStock but reads purch_stock_sum, so a page can have
     * item stock while reporting no group-purchase stock, and the reverse.
     */
    public boolean isHasAllStock() {
        try {
            return Integer.parseInt(purch_stock_sum) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public String getIntroduce_text() {
        return introduce_text;
    }

    public List<String> getIntroduce_pic() {
        return introduce_pic;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public String getPromotion_start_time() {
        return promotion_start_time;
    }

    public String getPromotion_end_time() {
        return promotion_end_time;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getLimit_start_time() {
        return limit_start_time;
    }

    public String getLimit_end_time() {
        return limit_end_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getPay_num() {
        return pay_num;
    }

    public String getRegion_id() {
        return region_id;
    }

    public List<NameValueInfo> getActivityList() {
        return activityList;
    }

    public ListDataInfo<CommentInfo> getEvaluateList() {
        return evaluateList;
    }


    public List<PurchInfo> getPurch_list() {
        return purch_list;
    }

    public class couponInfo {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }

    public class HuskInfo {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * Wrapper for the attribute list in the sku field. Each SpecInfo pairs an attribute name with
     * its possible SpecContentInfo values.
     */
    public class SkuInfo {
        private List<SpecInfo> attr;

        public List<SpecInfo> getAttr() {
            return attr;
        }
    }

    public class SpecInfo {
        private String attr_name;
        private List<SpecContentInfo> value;
        /**
         * The only field in SpecInfo that has a setter. It holds one SpecContentInfo next to the
         * value list, and nothing in this class checks that it belongs to that list.
         */
        private SpecContentInfo specContentInfoSelect;

        public SpecContentInfo getSpecContentInfoSelect() {
            return specContentInfoSelect;
        }

        public void setSpecContentInfoSelect(SpecContentInfo specContentInfoSelect) {
            this.specContentInfoSelect = specContentInfoSelect;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public List<SpecContentInfo> getValue() {
            return value;
        }
    }

    /**
     * One value of an attribute: an id and its attr_value text, both read-only.
     */
    public class SpecContentInfo {
        private String id;
        private String attr_value;


        public String getAttr_value() {
            return attr_value;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One group-purchase participant entry. The user fields and purch_differ_num are Strings,
     * while endtime and the countdown are longs.
     */
    public class PurchInfo implements Serializable {

        //拼购倒计时
        private long activity_count_down;

        private String user_nickname;
        private String headimg;
        private long endtime;
        private String purch_differ_num;
        private String purch_list_id;

        public String getPurch_list_id() {
            return purch_list_id;
        }

        public String getPurch_differ_num() {
            return purch_differ_num;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public long getActivity_count_down() {
            return activity_count_down;
        }

        /**
         * The only setter in PurchInfo, so the countdown is the one value that can be changed
         * after the entry is filled.
         */
        public void setActivity_count_down(long activity_count_down) {
            this.activity_count_down = activity_count_down;
        }
    }


    /**
     * One price stair, made of goods_num, money and difference, all kept as Strings.
     */
    public class StairInfo {
        private String goods_num;
        private String money;
        private String difference;

        public String getGoods_num() {
            return goods_num;
        }

        public String getMoney() {
            return money;
        }

        public String getDifference() {
            return difference;
        }
    }

    /**
     * Returns promotion_price when is_promotion is exactly "1", and present_price otherwise. For
     * example, is_promotion "1", promotion_price "59" and present_price "79" give "59". The
     * promotion start and end times are not consulted, and the result is null if the chosen field
     * is unset.
     */
    public String getShowPrice() {
        return "1".equals(is_promotion) ? promotion_price : present_price;
    }

}
