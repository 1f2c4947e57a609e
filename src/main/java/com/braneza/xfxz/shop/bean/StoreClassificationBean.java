/*
 * Holds one response record as a tree of plain serializable beans: top-level status strings and
 * flags, one ShoplistBean with store details, promotions and ratings, and a list of InfoBean
 * groups that each carry GoodsBean items. Apart from ManjianArrBean.toString, every method only
 * reads or writes a single field. Nothing enforces consistency between fields, and no call order
 * is required. Every nested type is static and Serializable, so the whole object graph can pass
 * through Java serialization. Lists and nested beans are shared by reference between a bean and
 * whoever calls its getters and setters.
 */
package com.braneza.xfxz.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from each class's
 * shape; adding, removing or retyping a field here or in a nested class makes previously
 * serialized copies fail to read back with an InvalidClassException.
 */
public class StoreClassificationBean implements Serializable {

    /**
     * Flags such as this and is_delivery are kept as text, so tests on them are string
     * comparisons; an unset value stays null and calling equals on it throws NullPointerException,
     * so put the constant on the left.
     */
    private String is_new_user;
    private String is_delivery;
    /**
     * result and msg are plain strings with no parsing, and nothing here ties a result value to
     * whether shoplist or info were filled in.
     */
    private String result;
    private String msg;
    /**
     * Unlike the string flags beside it, this is an int, so an absent value reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int is_shop_collect;
    /**
     * Holds one ShoplistBean, not a collection; it stays null until set, so a chained call such as
     * getShoplist().getAddress() throws NullPointerException when no store block was supplied.
     */
    private ShoplistBean shoplist;
    /**
     * Refers to StoreClassificationBean.InfoBean, declared at the bottom of this file, not to the
     * InfoBean nested in RedEnvelope, which has different fields.
     */
    private List<InfoBean> info;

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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through it
     * changes this bean; every list getter in this file behaves the same way.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list reference; serializing this bean succeeds only if the list passed
     * here is itself serializable, as ArrayList is, and holds only serializable elements.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Carries the store block; apart from supplier_score, every scalar here is a String, so
     * numeric-looking values such as shipping_fee or the coordinates must be parsed by the reader,
     * and Double.parseDouble throws on null or non-numeric text.
     */
    public static class ShoplistBean implements Serializable {

        private String is_user_inshow;
        private String contacts_phone;
        private String gonggao;
        private String shop_pic;//店铺默认图片
        /**
         * ZizhiBean holds its own zhizhao, health_certificate and food_safety, separate from the
         * same-named fields on this class; setting one copy never updates the other, so readers
         * must choose which copy they rely on.
         */
        private ZizhiBean zizhi;
        private String food_safety;
        private String health_certificate;
        private String zhizhao;
        private String is_supp;
        private String supplier_name;
        private String address;
        /**
         * Both coordinates are text and must be converted, for example with Double.parseDouble,
         * before any numeric use; conversion throws on null or non-numeric values.
         */
        private String longitude;//经度
        private String latitude;//纬度
        /**
         * jtime and ktime are raw strings with no time parsing and no check that one precedes the
         * other.
         */
        private String jtime;
        private String ktime;
        private String xiaoqu;
        private String manqi;
        private String shoudanlijian;
        /**
         * Stored independently of shoudanlijian above; nothing keeps the two consistent.
         */
        private String shoudanlijian_money;
        private String manjian;
        private String mansong;
        private String shipping_fee;
        private String is_rest;
        /**
         * The only double in this class; it reads 0.0 when never set, which is indistinguishable
         * from a real score of zero.
         */
        private double supplier_score;
        private String background_img;
        /**
         * A single RedEnvelope that stays null until set.
         */
        private RedEnvelope red_envelope;
        /**
         * Each element is one ManjianArrBean pair of man and jian strings; a null field and an
         * empty list are different states that readers must handle separately.
         */
        private List<ManjianArrBean> manjian_arr;
        /**
         * Elements are EnvelopeArr objects with category_count, category_id and label_val, kept in
         * whatever order the setter received them.
         */
        private List<EnvelopeArr> evaluation_arr;

        public String getIs_rest() {
            return is_rest;
        }

        public void setIs_rest(String is_rest) {
            this.is_rest = is_rest;
        }

        public String getIs_user_inshow() {
            return is_user_inshow;
        }

        public void setIs_user_inshow(String is_user_inshow) {
            this.is_user_inshow = is_user_inshow;
        }

        public RedEnvelope getRed_envelope() {
            return red_envelope;
        }

        public void setRed_envelope(RedEnvelope red_envelope) {
            this.red_envelope = red_envelope;
        }

        public double getSupplier_score() {
            return supplier_score;
        }

        public void setSupplier_score(double supplier_score) {
            this.supplier_score = supplier_score;
        }

        public List<EnvelopeArr> getEvaluation_arr() {
            return evaluation_arr;
        }

        public void setEvaluation_arr(List<EnvelopeArr> evaluation_arr) {
            this.evaluation_arr = evaluation_arr;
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

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public List<ManjianArrBean> getManjian_arr() {
            return manjian_arr;
        }

        public void setManjian_arr(List<ManjianArrBean> manjian_arr) {
            this.manjian_arr = manjian_arr;
        }

        /**
         * Groups three string fields that all start null and are never validated.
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

        public static class RedEnvelope implements Serializable {
            /**
             * is_show is a string, not a boolean, so any test on it is a string comparison, and a
             * null value must be handled first.
             */
            private String is_show;
            //红包名称
            private String red_describe;
            //满减名称
            private String red_describe_other;
            /**
             * Resolves to RedEnvelope.InfoBean, because a member type declared here shadows the
             * outer StoreClassificationBean.InfoBean; code outside this class must write
             * RedEnvelope.InfoBean, or it gets the goods-group type.
             */
            private List<InfoBean> info;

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
             * Amounts are strings, so they must be parsed before they are compared:
             * "9".compareTo("10") is positive because '9' sorts after '1', while 9 is numerically
             * less than 10.
             */
            public static class InfoBean implements Serializable {
                private String id;
                private String may_use_money;
                private String satisfy_money;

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
         * As its sample shows, category_count is an int while category_id stays a String, so the
         * two take different comparisons: 6 with ==, "1" with equals.
         */
        public static class EnvelopeArr implements Serializable {
            /**
             * label_val : 热情洋溢服务
             * category_count : 6
             * category_id : 1
             */
            private int category_count;
            private String category_id;
            private String label_val;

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

        /**
         * man and jian are kept as strings such as "30" and "3" from the sample, so any arithmetic
         * on them needs parsing first.
         */
        public static class ManjianArrBean implements Serializable {
            /**
             * man : 30
             * jian : 3
             */

            private String man;
            private String jian;

            @Override
            public String toString() {
                // Builds a debug string; the sample values yield ManjianArrBean{man='30',
                // jian='3'}, and a null field prints as man='null' instead of throwing.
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
    }

    /**
     * One group of goods with its classification and cat_id; the goods list is null until set, so
     * iterate it only after a null check.
     */
    public static class InfoBean implements Serializable {

        private String classification;
        /**
         * Independent of GoodsBean.cat_id; nothing here keeps a group's id and its goods' ids in
         * step.
         */
        private String cat_id;
        private String is_one_vegetable;
        private List<GoodsBean> goods;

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

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Apart from is_collect and goods_cart_number, which are ints, values are strings; prices
         * arrive with two decimals such as "15.00", so "15.00".equals("15") is false, while new
         * BigDecimal("15.00").compareTo(new BigDecimal("15")) is 0.
         */
        public static class GoodsBean implements Serializable{
            /**
             * shop_price : 15.00
             * is_collect : 0
             * is_one : Y
             * is_discount : N
             * promote_price : 0.00
             * discount : 1
             * goods_number : 10
             * goods_tbuy_number : 15
             */
            private String sale_number;
            private String goods_contents;
            /**
             * Flag text; the sample uses "Y" and "N" for is_one and is_discount, and String.equals
             * is case-sensitive, so "y" does not match "Y".
             */
            private String is_discount;
            /**
             * An int flag, unlike the string flags around it; it reads 0 when unset, the same as
             * the 0 in the sample.
             */
            private int is_collect;
            private int goods_cart_number;//该商品在购物车出现几次
            private String goods_id;
            private String cat_id;
            private String goods_name;
            private String original_img;
            private String is_on_sale;
            private String is_one;
            private String discount;
            /**
             * Text such as "10"; it needs Integer.parseInt before it can be compared with
             * goods_cart_number, which is already an int.
             */
            private String goods_number;//库存
            private String promote_price;//特价
            private String goods_tbuy_number;
            /**
             * shop_cat_name and cat_name are two separate strings, and neither is derived from
             * cat_id.
             */
            private String shop_cat_name;
            private String shop_price;//市场价
            /**
             * Held as text like the prices, so it can be summed with them only after parsing.
             */
            private String canhe_fee;
            private String cat_name;
            private String market_price;//零售售价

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

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getPromote_price() {
                return promote_price;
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

            public String getCanhe_fee() {
                return canhe_fee;
            }

            public void setCanhe_fee(String canhe_fee) {
                this.canhe_fee = canhe_fee;
            }

            public String getSale_number() {
                return sale_number;
            }

            public void setSale_number(String sale_number) {
                this.sale_number = sale_number;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
            }

            public String getDiscount() {
                return discount;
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

            public String getIs_one() {
                return is_one;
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

            /**
             * Returns 0 until setGoods_cart_number is called, since int fields default to zero.
             */
            public int getGoods_cart_number() {
                return goods_cart_number;
            }

            public void setGoods_cart_number(int goods_cart_number) {
                this.goods_cart_number = goods_cart_number;
            }
        }
    }
}
