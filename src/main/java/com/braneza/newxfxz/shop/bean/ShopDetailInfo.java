/*
 * Holds one shop-detail response as plain data objects whose field names match the JSON keys
 * quoted in the sample comments. It carries a result code and message, the shop profile in
 * ShoplistBean, a coupon list, and goods grouped by category through InfoBean and FoodInfo. Most
 * yes/no flags arrive as strings, and each boolean getter treats only the exact string "1" as
 * true. FoodInfo also keeps client-side selection state: a chosen SpecInfo, one chosen option per
 * AttributeInfo and a quantity. judgeCondition checks that state and getAttributeSelect turns it
 * into an id string. Numeric text is parsed by getters that fall back to zero when parsing fails.
 */
package com.braneza.newxfxz.shop.bean;

import android.text.TextUtils;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.R;
import com.google.gson.Gson;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.xfxz.XZApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Java serialization of this object also writes every bean it references, and it throws
 * NotSerializableException on any referenced object that does not implement Serializable. Each
 * nested type declared in this file therefore implements it too.
 */
public class ShopDetailInfo implements Serializable {

    /**
     * is_live and is_shop_collect are ints, while is_new_user and is_delivery are strings. Compare
     * the first two as numbers and the other two with string equality.
     */
    private int is_live;
    private LiveRoomBean live_room;
    private String is_new_user;
    private String is_delivery;
    /**
     * result and msg are stored exactly as delivered; nothing in this class reads or interprets
     * them.
     */
    private String result;
    private String msg;
    private int is_shop_collect;
    private ShoplistBean shoplist;
    /**
     * No getter substitutes an empty list, so callers receive null for coupon or info if it was
     * never set.
     */
    private List<Coupon> coupon;
    private List<InfoBean> info;

    public List<Coupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<Coupon> coupon) {
        this.coupon = coupon;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public LiveRoomBean getLive_room() {
        return live_room;
    }

    public void setLive_room(LiveRoomBean live_room) {
        this.live_room = live_room;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_shop_collect() {
        return is_shop_collect;
    }

    public void setIs_shop_collect(int is_shop_collect) {
        this.is_shop_collect = is_shop_collect;
    }

    public ShoplistBean getShoplist() {
        return shoplist;
    }

    public void setShoplist(ShoplistBean shoplist) {
        this.shoplist = shoplist;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One category section of the goods menu: a display name, its cat_id and the goods listed
     * under it, in the order they were delivered.
     */
    public static class InfoBean implements Serializable{
        /**
         * classification : 活动专区
         * cat_id : 4354
         * is_one_vegetable : 1
         * goods : [{"goods_contents":"肯德基全家桶1份+可乐1份","goods_id":"226935","cat_id":"4354","promote_price":"234.00","original_img":"/lanjin/../modules/Upload/DefaultUser/20181126/2_20181126105228_570.jpg","goods_name":"a","goods_number":"0","shop_price":"230.00","sale_number":"25","is_on_sale":"1","market_price":"1.00","cat_name":"活动专区","shop_cat_name":"活动专区2","discount":"10","is_discount":"1","is_one":"1","is_collect":0,"goods_cart_number":0,"restricted_buy":"0","first_buy":"0","future_price":"230.00","is_future_price":0,"is_show_start_selling":"0","is_show_purchase":"0","is_show_specifications":"0","is_show_attribute":"1","goods_tbuy_number":"1","supplier_id":"2238","monthly_sales_volume":"25","specifications_name":[{"specification_id":"334228","goods_price":"10.00","specification":"大","goods_specifications_component":"1*大+1*奶昔"}],"attribute":[{"goods_attribute":"口味","goods_id":"226935","specifications":[{"attribute_id":"213590","attribute_name":"5分糖"}]}]}]
         */


        private String classification;
        private String cat_id;
        /**
         * Kept as the raw string. Unlike the flags in FoodInfo, it has no boolean getter, so
         * callers compare the text themselves.
         */
        private String is_one_vegetable;
        private List<FoodInfo> goods;

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getIs_one_vegetable() {
            return is_one_vegetable;
        }

        public void setIs_one_vegetable(String is_one_vegetable) {
            this.is_one_vegetable = is_one_vegetable;
        }

        public List<FoodInfo> getGoods() {
            return goods;
        }

        public void setGoods(List<FoodInfo> goods) {
            this.goods = goods;
        }

        /**
         * One product. Server fields are stored mostly as text. specInfoSelect, selectCount and
         * each AttributeInfo's chosen option are extra state that no sample JSON key fills; the
         * selection helpers below read and write that state.
         */
        public static class FoodInfo implements Serializable {
            /**
             * goods_contents : 肯德基全家桶1份+可乐1份
             * goods_id : 226935
             * cat_id : 4354
             * promote_price : 234.00
             * original_img : /lanjin/../modules/Upload/DefaultUser/20181126/2_20181126105228_570.jpg
             * goods_name : a
             * goods_number : 0
             * shop_price : 230.00
             * sale_number : 25
             * is_on_sale : 1
             * market_price : 1.00
             * cat_name : 活动专区
             * shop_cat_name : 活动专区2
             * discount : 10
             * is_discount : 1
             * is_one : 1
             * is_collect : 0
             * goods_cart_number : 0
             * restricted_buy : 0
             * first_buy : 0
             * future_price : 230.00
             * is_future_price : 0
             * is_show_start_selling : 0
             * is_show_purchase : 0
             * is_show_specifications : 0
             * is_show_attribute : 1
             * goods_tbuy_number : 1
             * supplier_id : 2238
             * monthly_sales_volume : 25
             * specifications_name : [{"specification_id":"334228","goods_price":"10.00","specification":"大","goods_specifications_component":"1*大+1*奶昔"}]
             * attribute : [{"goods_attribute":"口味","goods_id":"226935","specifications":[{"attribute_id":"213590","attribute_name":"5分糖"}]}]
             */

            private String is_on_sale;
            private String goods_contents;
            private String goods_id;
            private String cat_id;
            private String promote_price;
            private String original_img;
            private String goods_name;
            private String goods_number;
            private String shop_price;
            private String sale_number;
            private String market_price;
            private String cat_name;
            private String shop_cat_name;
            private String discount;
            /**
             * Extra sales figure that getMonthly_sales_volume returns whenever
             * monthly_sales_volume is empty.
             */
            private String sales;
            private String is_discount;
            private String is_one;
            private int is_collect;
            private int goods_cart_number;
            private String restricted_buy;// ="0"; 每单限制购买数
            private String first_buy;// ="10"; 每单起售
            private String future_price;// ="0.05"; 预定商品价格
            private int is_future_price;// =1; 预定商品状态|1:预定不可购买 0:预定可购买
            private String is_show_start_selling;// ="1"; 是否展示最低起售| 0:不展示 1:展示
            private String is_show_purchase;// ="1"; 是否展示限量购买| 0:不展示 1:展示
            private String is_show_specifications;// ="1"; 是否显示规格选择| 0・隐藏 1:显示
            private String is_show_attribute;// ="0"; 是否显示属性选择| 0・隐藏 1:显示
            private String goods_tbuy_number;// ="5"; 商品限抢数量
            private String supplier_id;// ="4"; 供应商ID
            private String monthly_sales_volume;// ="6"; 商品月销量
            /**
             * Options the user must choose one of whenever this list passes isValidList; the
             * chosen entry is stored in specInfoSelect.
             */
            private List<SpecInfo> specifications_name;
            /**
             * Attribute groups, each of which must have one chosen option before judgeCondition
             * returns true.
             */
            private List<AttributeInfo> attribute;
            /**
             * The spec the user has picked. null means none has been picked, and judgeCondition
             * rejects that whenever specifications_name passes isValidList.
             */
            private SpecInfo specInfoSelect;
            /**
             * Client-side quantity, starting at 0. It changes only through the setter and the
             * add/sub helpers, and none of them bound it.
             */
            private int selectCount;

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public int getIs_future_price() {
                return is_future_price;
            }

            public String getFuture_price() {
                return future_price;
            }

            /**
             * Returns true only for the exact string "1". null, "0" and any other text all give
             * false.
             */
            public boolean is_show_start_selling() {
                return "1".equals(is_show_start_selling);
            }

            /**
             * Same exact-"1" test as is_show_start_selling, applied to is_show_purchase.
             */
            public boolean is_show_purchase() {
                return "1".equals(is_show_purchase);
            }

            /**
             * Parses first_buy into a count. Integer.parseInt throws NumberFormatException for
             * null, empty or non-integer text; the exception is caught and printed, so the result
             * stays 0. Example: "10" gives 10, while "" or "2.5" gives 0.
             */
            public int getFirst_buy() {
                int intFirst_buy = 0;
                try {
                    intFirst_buy = Integer.parseInt(first_buy);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return intFirst_buy;
            }

            /**
             * Plain concatenation with no parsing, so the text appears exactly as stored. Example:
             * "10" becomes "10份起售".
             */
            public String getFirst_buyShow() {
                return first_buy + "份起售";
            }

            /**
             * Same parsing as getFirst_buy. A failed parse returns 0, which callers cannot tell
             * apart from an explicit "0".
             */
            public int getRestricted_buy() {
                int intRestricted_buy = 0;
                try {
                    intRestricted_buy = Integer.parseInt(restricted_buy);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return intRestricted_buy;
            }

            /**
             * Wraps the raw restricted_buy text in the display phrase with no parsing. Example:
             * "5" becomes "仅售5份".
             */
            public String getRestricted_buyShow() {
                return "仅售" + restricted_buy + "份";
            }

            /**
             * TextUtils.isEmpty is true for both null and "", so either case returns sales
             * instead, and sales may itself be null. Example: monthly "" and sales "25" give "25".
             */
            public String getMonthly_sales_volume() {
                return TextUtils.isEmpty(monthly_sales_volume) ? sales : monthly_sales_volume;
            }

            /**
             * Same check as judgeCondition(boolean), but it never shows a toast.
             */
            public boolean judgeCondition(){
                return judgeCondition(false);
            }

            /**
             * Reports whether the current choices are complete enough to order. The spec check
             * runs first; because of the else-if, attributes are examined only when the spec check
             * passes. Attributes are scanned in list order, and the loop breaks at the first one
             * with no choice, so at most one warning toast appears per call. Example: a spec is
             * chosen but the second of three attributes is unset, giving false and a toast naming
             * that attribute's goods_attribute.
             */
            public boolean judgeCondition(boolean isNeedToastError) {
                boolean result = true;
                if (CNValidatorUtil.isValidList(specifications_name) && specInfoSelect == null) {
                    if (isNeedToastError) {
                        CNToast.warning("请选择规格!");
                    }
                    result = false;
                } else if (CNValidatorUtil.isValidList(attribute)) {
                    Iterator<AttributeInfo> iterator = attribute.iterator();
                    while (iterator.hasNext()) {
                        AttributeInfo attributeInfo = iterator.next();
                        if (attributeInfo.getAttributeContentInfoSelect() == null) {
                            if (isNeedToastError) {
                                CNToast.warning("请选择" + attributeInfo.getGoods_attribute());
                            }
                            result = false;
                            break;
                        }
                    }
                }
                return result;
            }

            /**
             * Gson writes every non-transient field, so the JSON also contains each entry's
             * attributeContentInfoSelect when one is set. Gson leaves null fields out by default.
             * When isValidList rejects the list, the method returns null rather than "[]".
             */
            public String getAttributeJsonAll() {
                if (!CNValidatorUtil.isValidList(attribute)) {
                    return null;
                } else {
                    return new Gson().toJson(attribute);
                }
            }

            /**
             * Serializes the spec list with Gson, or returns null when isValidList rejects the
             * list. specInfoSelect is not part of the output.
             */
            public String getSpecJsonAll() {
                if (!CNValidatorUtil.isValidList(specifications_name)) {
                    return null;
                } else {
                    return new Gson().toJson(specifications_name);
                }
            }

            /**
             * Joins the attribute_id of each chosen option with commas, skipping attributes that
             * have no choice, then drops the trailing comma. Example: choices 213590 and 213591
             * give "213590,213591". With no choices the result is the empty string, never null.
             */
            public String getAttributeSelect() {
                StringBuffer attributeIDs = new StringBuffer();
                if (CNValidatorUtil.isValidList(attribute)) {
                    for (AttributeInfo attributeInfo : attribute) {
                        if (attributeInfo.getAttributeContentInfoSelect() != null) {
                            attributeIDs.append(attributeInfo.getAttributeContentInfoSelect().getAttribute_id());
                            attributeIDs.append(",");
                        }
                    }
                }
                // Guard needed because deleteCharAt(-1) on an empty buffer would throw
                // StringIndexOutOfBoundsException.
                if (attributeIDs.length() > 0) {
                    attributeIDs.deleteCharAt(attributeIDs.length() - 1);
                }
                return attributeIDs.toString();
            }

            public SpecInfo getSpecInfoSelect() {
                return specInfoSelect;
            }

            public void setSpecInfoSelect(SpecInfo specInfoSelect) {
                this.specInfoSelect = specInfoSelect;
            }

            /**
             * True when either the spec flag or the attribute flag is exactly "1".
             */
            public boolean isChooseSpecMode() {
                return "1".equals(is_show_specifications) || "1".equals(is_show_attribute);
            }

            public boolean getIs_show_specifications(){
                return "1".equals(is_show_specifications);
            }

            public boolean getIs_show_attribute(){
                return "1".equals(is_show_attribute);
            }

            public List<AttributeInfo> getAttribute() {
                return attribute;
            }

            /**
             * Resets every attribute's choice to null. specInfoSelect and selectCount are left as
             * they are, so clearing the spec needs a separate setSpecInfoSelect(null).
             */
            public void clearSelectAttribute() {
                if (CNValidatorUtil.isValidList(attribute)) {
                    for (AttributeInfo attributeInfo : attribute) {
                        attributeInfo.setAttributeContentInfoSelect(null);
                    }
                }
            }

            /**
             * Splits the comma string from getAttributeSelect into ids. Example: "213590,213591"
             * gives two elements. Arrays.asList returns a fixed-size view over the array, so
             * calling add or remove on the result throws UnsupportedOperationException.
             */
            public List<String> getSelectAttributeId() {
                List<String> idList = null;
                String tempIDStr = getAttributeSelect();
                if (tempIDStr != null) {
                    String[] idArray = tempIDStr.split(",");
                    idList = Arrays.asList(idArray);
                }
                return idList;
            }

            public List<SpecInfo> getSpecifications_name() {
                return specifications_name;
            }

            public int getSelectCount() {
                return selectCount;
            }

            public void setSelectCount(int selectCount) {
                this.selectCount = selectCount;
            }

            /**
             * Adds count, which may be negative; there is no bounds or overflow check.
             */
            public void addSelectCount(int count) {
                selectCount += count;
            }

            public void addSelectCount() {
                selectCount++;
            }

            /**
             * Decrements by one with no lower bound.
             */
            public void subSelectCount() {
                selectCount--;
            }

            public String getGoods_contents() {
                return goods_contents;
            }

            public void setGoods_contents(String goods_contents) {
                this.goods_contents = goods_contents;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getGoods_tbuy_number() {
                return goods_tbuy_number;
            }

            public void setGoods_tbuy_number(String goods_tbuy_number) {
                this.goods_tbuy_number = goods_tbuy_number;
            }

            public String getShop_price() {
                return shop_price;
            }

            /**
             * Concatenates a fixed ¥ sign with the raw shop_price text; nothing is formatted or
             * rounded. Example: "230.00" becomes "¥230.00".
             */
            public String getShop_priceShow() {
                return "¥" + shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            /**
             * Same fixed-sign concatenation as getShop_priceShow, applied to promote_price.
             */
            public String getPromote_priceShow() {
                return "¥" + promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(String is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            /**
             * canhe_fee is a double, unlike the string prices, so it reads 0.0 when never
             * assigned.
             */
            public double getCanhe_fee() {
                return canhe_fee;
            }

            private double canhe_fee;// 餐盒费

            public String getSale_number() {
                return sale_number;
            }

            public void setSale_number(String sale_number) {
                this.sale_number = sale_number;
            }

            public String getMarket_price() {
                return market_price;
            }

            /**
             * Passes market_price as a format argument to a string resource. Unlike
             * getShop_priceShow, the symbol and layout come from app resources rather than a
             * hard-coded sign.
             */
            public String getMarket_priceShow() {
                return XZApp.getInstance().getString(R.string.txt_money_symbol_str, market_price);
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            /**
             * Returns true only when is_discount is exactly "1".
             */
            public boolean is_discount() {
                return "1".equals(is_discount);
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
            }

            public String getDiscount() {
                return discount;
            }

            /**
             * Appends the 折 suffix to the raw discount text with no arithmetic. Example: "10"
             * shows as "10折".
             */
            public String getDiscountShow() {
                return discount + "折";
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getShop_cat_name() {
                return shop_cat_name;
            }

            public void setShop_cat_name(String shop_cat_name) {
                this.shop_cat_name = shop_cat_name;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            /**
             * Returns a boolean despite the get prefix: true only when is_one is exactly "1".
             */
            public boolean getIs_one() {
                return "1".equals(is_one);
            }

            public void setIs_one(String is_one) {
                this.is_one = is_one;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getGoods_cart_number() {
                return goods_cart_number;
            }

            public void setGoods_cart_number(int goods_cart_number) {
                this.goods_cart_number = goods_cart_number;
            }

        }
    }

    /**
     * One selectable specification with its own price. It is a non-static inner class, so building
     * one with new needs an enclosing ShopDetailInfo instance; it has getters only.
     */
    public class SpecInfo implements Serializable {
        private String specification_id;
        private String specification;
        private String goods_price;
        private String goods_specifications_component;

        public String getSpecification_id() {
            return specification_id;
        }

        public String getSpecification() {
            return specification;
        }

        public String getGoods_price() {
            return goods_price;
        }

        /**
         * Prepends the money-symbol string resource to goods_price without formatting. Example:
         * "10.00" shows as that symbol followed by 10.00.
         */
        public String getGoods_priceShow() {
            return XZApp.getInstance().getString(R.string.txt_money_symbol) + goods_price;
        }

        public String getGoods_specifications_component() {
            return goods_specifications_component;
        }
    }

    /**
     * One attribute group, with its options in specifications. attributeContentInfoSelect records
     * the option the user picked; FoodInfo's judgeCondition, getAttributeSelect and
     * clearSelectAttribute read or reset it. Like SpecInfo, it is a non-static inner class of
     * ShopDetailInfo.
     */
    public class AttributeInfo implements Serializable {
        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_attribute() {
            return goods_attribute;
        }

        public List<AttributeContentInfo> getSpecifications() {
            return specifications;
        }

        private String goods_id;
        private String goods_attribute;
        private List<AttributeContentInfo> specifications;
        /**
         * null until a choice is made; clearSelectAttribute sets it back to null, and
         * judgeCondition treats null as unanswered.
         */
        private AttributeContentInfo attributeContentInfoSelect;

        public AttributeContentInfo getAttributeContentInfoSelect() {
            return attributeContentInfoSelect;
        }

        public void setAttributeContentInfoSelect(AttributeContentInfo attributeContentInfoSelect) {
            this.attributeContentInfoSelect = attributeContentInfoSelect;
        }

        /**
         * A single option. Its attribute_id is what getAttributeSelect joins into the selection
         * string. Because it is nested inside another inner class, building one with new needs an
         * AttributeInfo instance.
         */
        public class AttributeContentInfo implements Serializable {
            public String getAttribute_id() {
                return attribute_id;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            private String attribute_id;
            private String attribute_name;
        }
    }

    /**
     * Shop profile block. The flat zhizhao, health_certificate and food_safety fields are separate
     * from the same-named fields inside zizhi; setting one set does not update the other.
     */
    public static class ShoplistBean implements Serializable {

        private String address;
        private String contacts_phone;
        private String zhizhao;
        private String health_certificate;
        private String food_safety;
        private String jtime;
        private String ktime;
        private String xiaoqu;
        private String manqi;
        private String manjian;
        private String mansong;
        private String shipping_fee;
        private String shoudanlijian;
        private String longitude;
        private String latitude;
        private String is_supp;
        private String ps_type;
        private String is_discount;
        private String discount;
        private String gonggao;
        private String shop_pic;
        private String sales;
        private String shoudanlijian_money;
        private String new_shop;
        private String brand_shop;
        private String background_img;
        private String supplier_name;
        private String supplier_id;
        private String service_time;
        private String is_rest;
        private String is_user_inshow;
        private List<EnvelopeArr> evaluation_arr;
        private List<ManjianArrBean> manjian_arr;
        private ZizhiBean zizhi;
        private List<ShopImg> supplier_image_arr;
        private RedEnvelope red_envelope;
        /**
         * Kept as a double, so it reads 0.0 when never assigned, unlike the string fields, which
         * read null.
         */
        private double supplier_score;

        /**
         * Returns true only when new_shop is exactly "1"; isBrand_shop applies the same test to
         * brand_shop.
         */
        public boolean isNew_shop() {
            return "1".equals(new_shop);
        }

        public String getPs_type() {
            return ps_type;
        }

        public boolean isBrand_shop() {
            return "1".equals(brand_shop);
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSales() {
            return sales;
        }

        public String getService_time() {
            return service_time;
        }

        public List<ShopImg> getSupplier_image_arr() {
            return supplier_image_arr;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setRed_envelope(RedEnvelope red_envelope) {
            this.red_envelope = red_envelope;
        }

        public void setSupplier_score(double supplier_score) {
            this.supplier_score = supplier_score;
        }

        public void setEvaluation_arr(List<EnvelopeArr> evaluation_arr) {
            this.evaluation_arr = evaluation_arr;
        }

        public void setIs_rest(String is_rest) {
            this.is_rest = is_rest;
        }

        public void setIs_user_inshow(String is_user_inshow) {
            this.is_user_inshow = is_user_inshow;
        }

        public String getShoudanlijian_money() {
            return shoudanlijian_money;
        }

        public void setShoudanlijian_money(String shoudanlijian_money) {
            this.shoudanlijian_money = shoudanlijian_money;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZhizhao() {
            return zhizhao;
        }

        public void setZhizhao(String zhizhao) {
            this.zhizhao = zhizhao;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getHealth_certificate() {
            return health_certificate;
        }

        public void setHealth_certificate(String health_certificate) {
            this.health_certificate = health_certificate;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public String getFood_safety() {
            return food_safety;
        }

        public void setFood_safety(String food_safety) {
            this.food_safety = food_safety;
        }

        public String getJtime() {
            return jtime;
        }

        public void setJtime(String jtime) {
            this.jtime = jtime;
        }

        public String getKtime() {
            return ktime;
        }

        public void setKtime(String ktime) {
            this.ktime = ktime;
        }

        public String getManqi() {
            return manqi;
        }

        /**
         * Parses manqi into a double. Double.parseDouble throws NullPointerException for null and
         * NumberFormatException for bad text; both are caught and 0 is returned. Example: "20"
         * gives 20.0, while "abc" or null gives 0.0.
         */
        public double getManqiDouble() {
            double manqiDouble = 0;
            try {
                manqiDouble = Double.parseDouble(manqi);
            } catch (NumberFormatException | NullPointerException e) {
            }
            return manqiDouble;
        }

        public void setManqi(String manqi) {
            this.manqi = manqi;
        }

        public String getXiaoqu() {
            return xiaoqu;
        }

        public void setXiaoqu(String xiaoqu) {
            this.xiaoqu = xiaoqu;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getIs_supp() {
            return is_supp;
        }

        /**
         * Boolean view of the same field returned raw by getIs_supp: true only for exactly "1".
         */
        public boolean is_supp() {
            return "1".equals(is_supp);
        }

        public void setIs_supp(String is_supp) {
            this.is_supp = is_supp;
        }

        public String getGonggao() {
            return gonggao;
        }

        public void setGonggao(String gonggao) {
            this.gonggao = gonggao;
        }

        public String getShop_pic() {
            return shop_pic;
        }

        public void setShop_pic(String shop_pic) {
            this.shop_pic = shop_pic;
        }

        public ZizhiBean getZizhi() {
            return zizhi;
        }

        public void setZizhi(ZizhiBean zizhi) {
            this.zizhi = zizhi;
        }

        public String getManjian() {
            return manjian;
        }

        /**
         * Splits manjian on commas and keeps the items that are non-blank after trimming, but
         * stores each item untrimmed. Example: "a, ,b" gives [a, b], and " c" would keep its
         * leading space. A null manjian throws NullPointerException inside the try; it is caught
         * and printed, and an empty list is returned.
         */
        public List<String> getManJianList() {
            List<String> list = new ArrayList<>();
            try {
                String[] manjianArr = manjian.split(",");
                for (String manjianItem : manjianArr) {
                    if (manjianItem.trim().length() > 0) {
                        list.add(manjianItem);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return list;
        }

        public void setManjian(String manjian) {
            this.manjian = manjian;
        }

        public String getMansong() {
            return mansong;
        }

        public void setMansong(String mansong) {
            this.mansong = mansong;
        }

        public String getShoudanlijian() {
            return shoudanlijian;
        }

        public void setShoudanlijian(String shoudanlijian) {
            this.shoudanlijian = shoudanlijian;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        /**
         * Same parse-or-zero rule as getManqiDouble. Example: "3.5" gives 3.5, and null gives 0.0.
         */
        public double getShipping_feeDouble() {
            double shipping_feeDouble = 0;
            try {
                shipping_feeDouble = Double.parseDouble(shipping_fee);
            } catch (NumberFormatException | NullPointerException e) {
            }
            return shipping_feeDouble;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        /**
         * Gson writes a null manjian_arr as the text "null" and an empty list as "[]".
         */
        public String getManjianJson() {
            return new Gson().toJson(manjian_arr);
        }

        public List<ManjianArrBean> getManjian_arr() {
            return manjian_arr;
        }

        public void setManjian_arr(List<ManjianArrBean> manjian_arr) {
            this.manjian_arr = manjian_arr;
        }

        public RedEnvelope getRed_envelope() {
            return red_envelope;
        }

        public double getSupplier_score() {
            return supplier_score;
        }

        public List<EnvelopeArr> getEvaluation_arr() {
            return evaluation_arr;
        }

        public String getIs_rest() {
            return is_rest;
        }

        public String getIs_user_inshow() {
            return is_user_inshow;
        }

        /**
         * Nested group of the same three text fields that ShoplistBean also holds at its top
         * level.
         */
        public static class ZizhiBean implements Serializable {
            /**
             * zhizhao :
             * health_certificate :
             * food_safety :
             */

            private String zhizhao;
            private String health_certificate;
            private String food_safety;

            public String getZhizhao() {
                return zhizhao;
            }

            public void setZhizhao(String zhizhao) {
                this.zhizhao = zhizhao;
            }

            public String getHealth_certificate() {
                return health_certificate;
            }

            public void setHealth_certificate(String health_certificate) {
                this.health_certificate = health_certificate;
            }

            public String getFood_safety() {
                return food_safety;
            }

            public void setFood_safety(String food_safety) {
                this.food_safety = food_safety;
            }
        }

        /**
         * A pair of man and jian values kept as strings. toString prints both values quoted, for
         * example ManjianArrBean{man='20', jian='2'}.
         */
        public static class ManjianArrBean implements Serializable {
            /**
             * man : 20
             * jian : 2
             */

            private String man;
            private String jian;

            @Override
            public String toString() {
                return "ManjianArrBean{" +
                        "man='" + man + '\'' +
                        ", jian='" + jian + '\'' +
                        '}';
            }

            public String getMan() {
                return man;
            }

            public void setMan(String man) {
                this.man = man;
            }

            public String getJian() {
                return jian;
            }

            public void setJian(String jian) {
                this.jian = jian;
            }
        }

        /**
         * Non-static inner class of ShoplistBean. The sample value is a path without a scheme or
         * host.
         */
        public class ShopImg implements Serializable {
            /**
             * supplier_image : Upload/DefaultUser/20190121/456_20190121104850_936.jpg
             */

            private String supplier_image;

            public String getSupplier_image() {
                return supplier_image;
            }
        }

        /**
         * Inside this class, the name InfoBean means RedEnvelope.InfoBean, which shadows
         * ShopDetailInfo.InfoBean; the two types are unrelated.
         */
        public static class RedEnvelope implements Serializable {

            private String is_show;
            private String red_describe;
            private String red_describe_other;
            private List<InfoBean> info;

            @Override
            public String toString() {
                return "RedEnvelope{" +
                        "is_show='" + is_show + '\'' +
                        ", red_describe='" + red_describe + '\'' +
                        ", red_describe_other='" + red_describe_other + '\'' +
                        ", info=" + info +
                        '}';
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getRed_describe() {
                return red_describe;
            }

            public void setRed_describe(String red_describe) {
                this.red_describe = red_describe;
            }

            public String getRed_describe_other() {
                return red_describe_other;
            }

            public void setRed_describe_other(String red_describe_other) {
                this.red_describe_other = red_describe_other;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public void setInfo(List<InfoBean> info) {
                this.info = info;
            }

            /**
             * id, may_use_money and satisfy_money are kept as text, so any numeric comparison
             * needs parsing by the caller.
             */
            public static class InfoBean implements Serializable {
                /**
                 * id : 645
                 * may_use_money : 86.88
                 * satisfy_money : 100.00
                 */

                private String id;
                private String may_use_money;
                private String satisfy_money;

                @Override
                public String toString() {
                    return "InfoBean{" +
                            "id='" + id + '\'' +
                            ", may_use_money='" + may_use_money + '\'' +
                            ", satisfy_money='" + satisfy_money + '\'' +
                            '}';
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMay_use_money() {
                    return may_use_money;
                }

                public void setMay_use_money(String may_use_money) {
                    this.may_use_money = may_use_money;
                }

                public String getSatisfy_money() {
                    return satisfy_money;
                }

                public void setSatisfy_money(String satisfy_money) {
                    this.satisfy_money = satisfy_money;
                }
            }
        }

        /**
         * A label with its category and count; category_count is the only int field, so it reads 0
         * when never assigned.
         */
        public static class EnvelopeArr implements Serializable {
            /**
             * label_val : 店家热情5分
             * category_id : 1
             * category_count : 1
             */

            private String label_val;
            private String category_id;
            private int category_count;

            public int getCategory_count() {
                return category_count;
            }

            public void setCategory_count(int category_count) {
                this.category_count = category_count;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getLabel_val() {
                return label_val;
            }

            public void setLabel_val(String label_val) {
                this.label_val = label_val;
            }
        }
    }

    /**
     * end_time is kept as text in the format shown in the sample. is_got and the other values are
     * strings with no boolean or numeric helpers, unlike the goods flags.
     */
    public static class Coupon implements Serializable {
        /**
         * coupon_id : 1
         * money : 5
         * title : 新用户优惠券
         * ava : 满30元可用
         * end_time : 2018-12-23 20:10:57
         * is_got : 1
         */

        private String coupon_id;
        private String money;
        private String title;
        private String ava;
        private String end_time;
        private String is_got;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAva() {
            return ava;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getIs_got() {
            return is_got;
        }

        public void setIs_got(String is_got) {
            this.is_got = is_got;
        }
    }
}
