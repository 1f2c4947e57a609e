/*
 * Holds the detail page of one flash-sale item as server-style string fields, with nested SkuInfo,
 * SpecInfo and SpecContentInfo for the item's spec groups and options. Most getters hand back a
 * raw field. A few derive values: getIs_collect turns the collect flag into a boolean,
 * getShowPrice picks the promotion or present price, isHasStock parses the total stock, and
 * getGoodsInfo_image wraps the image URLs as ImgInfo objects. Setters exist only for the purchase
 * flags, the limit text and the collect flag, so those are the only fields this class lets callers
 * change.
 */
package com.galmenex.bean;

import com.cn.draberex.util.CNValidatorUtil;

import java.util.ArrayList;
import java.util.List;

public class SecKillDetailPageInfo {
    /*商品ID*/
    private String id;
    /*商品编码*/
    private String code;
    /*店铺ID*/
    private String shop_id;
    /*店铺名称*/
    private String shop_name;
    /*图片数量*/
    private String image_num;
    /*地区ID*/
    private String region_id;
    /*商家客服电话*/
    private String service_phone;
    /*收藏与否*/
    private String is_collect;
    /*商品名称*/
    private String name;
    /*商品原价*/
    private String price;
    /*商品现价/秒杀价*/
    private String present_price;
    /*商品是否促销*/
    private String is_promotion;
    /*促销价*/
    private String promotion_price;
    /*总库存*/
    private String all_stock;
    /*具体规格*/
    private String specifications;
    /*库存*/
    private String stock;
    /*视频地址*/
    private String video_path;
    /*视频封面地址*/
    private String video_cover_path;
    /*封面地址*/
    private String cover_path;
    /*开始时间*/
    private String promotion_start_time;
    /*结束时间*/
    private String promotion_end_time;
    /*包邮price*/
    private String freight_price;
    /*限时、限量购开关*/
    private String is_limit;
    /*限量*/
    private String limit_num;
    /*限时开始*/
    private String limit_start_time;
    /*限时结束*/
    private String limit_end_time;
    /*SKU*/
    private SkuInfo sku;
    /*点赞数*/
    private String click_num;
    /*购买人数*/
    private String pay_num;
    /*图片链接*/
    private List<String> goods_image;
    /*服务协议*/
    private AgreementInfo agreement;
    /*商品介绍/文字说明*/
    private String introduce_text;
    /*图片介绍*/
    private List<String> introduce_pic;
    /*服务标签*/
    private List<NameValueInfo> activityList;
    /*是否可以购买*/
    private String is_buy;
    /*是否可以购买理由*/
    private String is_buy_message;
    /*是否限量购*/
    private String limited_quantity_order;
    /*限量/时购买格式*/
    private String purchase_restriction_information;
    /*--配套秒杀详情--*/
    /*秒杀倒计时*/
    private String activity_count_down;
    /*秒杀开始按钮文本*/
    private String activity_start_time_h;
    /*秒杀进度*/
    private String activity_process_status;
    /*秒杀文本*/
    private String activity_process_message;
    /*商品评论数据*/
    private ListDataInfo<CommentInfo> evaluateList;

    public String getPurchase_restriction_information() {return purchase_restriction_information;}

    public void setPurchase_restriction_information(String purchase_restriction_information) {this.purchase_restriction_information = purchase_restriction_information;}

    public String getLimited_quantity_order() {
        return limited_quantity_order;
    }

    public void setLimited_quantity_order(String limited_quantity_order) {this.limited_quantity_order = limited_quantity_order;}

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {this.is_buy = is_buy;}

    public String getIs_buy_message() {
        return is_buy_message;
    }

    public void setIs_buy_message(String is_buy_message) {this.is_buy_message = is_buy_message;}

    public String getActivity_start_time_h() {
        return activity_start_time_h;
    }

    public String getActivity_process_message() {
        return activity_process_message;
    }

    public String getActivity_process_status() {
        return activity_process_status;
    }

    public String getActivity_count_down() {
        return activity_count_down;
    }

    public String getAll_stock() {
        return all_stock;
    }

    public SkuInfo getSku() {
        return sku;
    }

    /**
     * Returns true only for the exact string "1". Null, "0" or any other value gives false, so
     * callers never get null here.
     */
    public boolean getIs_collect() {
        return "1".equals(is_collect);
    }

    /**
     * Stores the raw string, so getIs_collect reads back true only if "1" is passed in.
     */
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
     * Builds a new list of ImgInfo with one entry per URL in goods_image, in the same order, each
     * with null as its second argument. For example, ["a.jpg","b.jpg"] becomes two ImgInfo
     * objects. When goods_image does not pass CNValidatorUtil.isValidList, this returns null
     * rather than an empty list, so callers must check for null.
     */
    public List<ImgInfo> getGoodsInfo_image() {
        List<ImgInfo> imgInfoList=null;
        if (CNValidatorUtil.isValidList(goods_image)){
            imgInfoList=new ArrayList<>();
            for (String img : goods_image) {
                imgInfoList.add(new ImgInfo(img,null));
            }
        }
        return imgInfoList;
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

    public String getCode() {return code;}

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
     * Reads all_stock, the total stock, not the stock field. For example, "5" gives true, while
     * "0" or "-1" gives false. A null or non-numeric value makes Integer.parseInt throw; the
     * exception is caught, its trace is printed, and the result falls back to false.
     */
    public boolean isHasStock() {
        boolean isHasStock=false;
        try {
            isHasStock=Integer.parseInt(all_stock)>0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHasStock;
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

    public String getClick_num() {return click_num;}

    public String getPay_num() {return pay_num;}

    public String getRegion_id() {
        return region_id;
    }

    public List<NameValueInfo> getActivityList() {
        return activityList;
    }

    public ListDataInfo<CommentInfo> getEvaluateList() {
        return evaluateList;
    }

    /*后台传是否促销，根据促销计算真正展示的价格*/
    public String getShowPrice() {return "1".equals(is_promotion)?promotion_price:present_price;}

    /**
     * Wraps the list of spec groups. As a non-static inner class, an instance can only be created
     * with an enclosing SecKillDetailPageInfo.
     */
    public class SkuInfo {
        private List<SpecInfo> attr;

        public List<SpecInfo> getAttr() {return attr;}
    }

    /**
     * One spec group: its name, the options it offers, and one selected option. Only the selection
     * has a setter, so it is the one part of the group callers can change.
     */
    public class SpecInfo {
        private String attr_name;
        private List<SpecContentInfo> value;

        /**
         * Nothing here checks that the selected option is one of the entries in value.
         */
        private SpecContentInfo specContentInfoSelect;

        public SpecContentInfo getSpecContentInfoSelect() {return specContentInfoSelect;}

        public void setSpecContentInfoSelect(SpecContentInfo specContentInfoSelect) {this.specContentInfoSelect = specContentInfoSelect;}

        public String getAttr_name() {return attr_name;}

        public List<SpecContentInfo> getValue() {return value;}
    }

    /**
     * One option within a spec group, identified by id and shown through attr_value.
     */
    public class SpecContentInfo {
        private String id;
         /*规格val*/
        private String attr_value;

        public String getAttr_value() {
            return attr_value;
        }

        public String getId() {return id;}

    }
}
