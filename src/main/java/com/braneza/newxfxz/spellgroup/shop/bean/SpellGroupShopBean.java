/*
 * Holds one group-buy shop response: top-level status, result and msg strings, a supplier block,
 * and two lists of entries. PurchInfoListBean entries feed SpellShopTopAdapter rows and
 * PurchListBean entries feed SpellShopBottomAdapter rows. Every value is a String except content
 * and list_order, which are typed Object. The accessors only read or replace fields, with no
 * parsing, validation or defaults, so every field stays null until set and any conversion happens
 * in the code that reads it.
 */
package com.braneza.newxfxz.spellgroup.shop.bean;

import java.util.List;

public class SpellGroupShopBean {
    /**
     * status, result and msg are kept as raw strings, and nothing in this class interprets them.
     */
    private String status;
    private String result;
    private String msg;
    /**
     * A single nested object rather than a list, and null until set.
     */
    private SupplierInfoBean supplier_info;
    /**
     * SpellShopTopAdapter takes this list and treats null or empty as zero rows.
     */
    private List<PurchInfoListBean> purch_info_list;
    /**
     * SpellShopBottomAdapter takes this list as its data.
     */
    private List<PurchListBean> purch_list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    public void setSupplier_info(SupplierInfoBean supplier_info) {
        this.supplier_info = supplier_info;
    }

    /**
     * Returns the stored list itself, so an adapter given this list and this bean share one
     * object.
     */
    public List<PurchInfoListBean> getPurch_info_list() {
        return purch_info_list;
    }

    public void setPurch_info_list(List<PurchInfoListBean> purch_info_list) {
        this.purch_info_list = purch_info_list;
    }

    /**
     * Returns the stored reference, and a later setPurch_list replaces it without changing a list
     * already handed out.
     */
    public List<PurchListBean> getPurch_list() {
        return purch_list;
    }

    public void setPurch_list(List<PurchListBean> purch_list) {
        this.purch_list = purch_list;
    }

    /**
     * The shop-level fields are all strings. purch_sum here is a separate field from the one in
     * each PurchListBean.
     */
    public static class SupplierInfoBean {
        private String supplier_id;
        private String supplier_name;
        private String background_img;
        private String supplier_logo;
        private String purch_sum;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getSupplier_logo() {
            return supplier_logo;
        }

        public void setSupplier_logo(String supplier_logo) {
            this.supplier_logo = supplier_logo;
        }

        public String getPurch_sum() {
            return purch_sum;
        }

        public void setPurch_sum(String purch_sum) {
            this.purch_sum = purch_sum;
        }
    }

    /**
     * Holds one entry for SpellShopTopAdapter. That adapter reads endtime, remain, headimg,
     * product_pic_path, single_price and purch_price.
     */
    public static class PurchInfoListBean {
        private String id;
        private String user_id;
        private String purch_id;
        private String product_id;
        private String addtime;
        /**
         * Must be a decimal integer of seconds, because SpellShopTopAdapter passes it to
         * Long.valueOf and multiplies by 1000. For example, "60" becomes 60000 ms.
         */
        private String endtime;
        private String purch_type;
        private String purch_snums;
        private String purch_nums;
        private String end_type;
        private String purch_list_status;
        /**
         * Shown between 还差 and 人 without parsing, so any text passes through unchanged.
         */
        private String remain;
        /**
         * Loaded by ImageLoader into the row's second image.
         */
        private String headimg;
        private String product_name;
        private String title;
        private String product_pic_path;
        /**
         * single_price and purch_price are shown after ¥ as they are. Nothing parses them, so
         * their format is whatever was set.
         */
        private String single_price;
        private String purch_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPurch_id() {
            return purch_id;
        }

        public void setPurch_id(String purch_id) {
            this.purch_id = purch_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the raw string, and the numeric parse happens at the caller.
         */
        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getPurch_type() {
            return purch_type;
        }

        public void setPurch_type(String purch_type) {
            this.purch_type = purch_type;
        }

        public String getPurch_snums() {
            return purch_snums;
        }

        public void setPurch_snums(String purch_snums) {
            this.purch_snums = purch_snums;
        }

        public String getPurch_nums() {
            return purch_nums;
        }

        public void setPurch_nums(String purch_nums) {
            this.purch_nums = purch_nums;
        }

        public String getEnd_type() {
            return end_type;
        }

        public void setEnd_type(String end_type) {
            this.end_type = end_type;
        }

        public String getPurch_list_status() {
            return purch_list_status;
        }

        public void setPurch_list_status(String purch_list_status) {
            this.purch_list_status = purch_list_status;
        }

        /**
         * A null here is concatenated as the text "null" by the adapter's string concatenation.
         */
        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        /**
         * Passed straight to ImageLoader.load as the image source.
         */
        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProduct_pic_path() {
            return product_pic_path;
        }

        public void setProduct_pic_path(String product_pic_path) {
            this.product_pic_path = product_pic_path;
        }

        public String getSingle_price() {
            return single_price;
        }

        public void setSingle_price(String single_price) {
            this.single_price = single_price;
        }

        /**
         * Shown after ¥ in the top row's money field.
         */
        public String getPurch_price() {
            return purch_price;
        }

        public void setPurch_price(String purch_price) {
            this.purch_price = purch_price;
        }
    }

    /**
     * Holds one row for SpellShopBottomAdapter. That adapter reads title, product_pic_path,
     * purch_price, single_price, one_purch_nums and purch_sum.
     */
    public static class PurchListBean {
        private String id;
        private String purch_class_id;
        private String purch_type;
        private String product_class_id;
        private String product_id;
        /**
         * Typed Object, so any value can be held here and a reader must check its runtime type
         * before casting.
         */
        private Object content;
        private String shipping_fee;
        /**
         * Shown before 人团. For example, "5" gives "5人团".
         */
        private String one_purch_nums;
        private String is_auto_complete;
        /**
         * Also typed Object, so nothing here enforces it being a number.
         */
        private Object list_order;
        private String clicks;
        private String status;
        private String is_new;
        private String language;
        private String addtime;
        /**
         * Unlike the top list's endtime, this one is never parsed by the bottom adapter.
         */
        private String endtime;
        private String supplier_id;
        private String product_name;
        private String title;
        private String product_pic_path;
        private String single_price;
        private String purch_price;
        /**
         * May be null. The bottom adapter then blanks the sold-count line instead of showing
         * "已拼null件".
         */
        private String purch_sum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Used as the bottom row's name text.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPurch_class_id() {
            return purch_class_id;
        }

        public void setPurch_class_id(String purch_class_id) {
            this.purch_class_id = purch_class_id;
        }

        public String getPurch_type() {
            return purch_type;
        }

        public void setPurch_type(String purch_type) {
            this.purch_type = purch_type;
        }

        public String getProduct_class_id() {
            return product_class_id;
        }

        public void setProduct_class_id(String product_class_id) {
            this.product_class_id = product_class_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        /**
         * Returns the stored Object unchanged, so any cast is the caller's task.
         */
        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        /**
         * Returned raw, and the bottom adapter appends 人团 to it.
         */
        public String getOne_purch_nums() {
            return one_purch_nums;
        }

        public void setOne_purch_nums(String one_purch_nums) {
            this.one_purch_nums = one_purch_nums;
        }

        public String getIs_auto_complete() {
            return is_auto_complete;
        }

        public void setIs_auto_complete(String is_auto_complete) {
            this.is_auto_complete = is_auto_complete;
        }

        /**
         * Returns an Object, so ordering by it requires the caller to convert it first.
         */
        public Object getList_order() {
            return list_order;
        }

        public void setList_order(Object list_order) {
            this.list_order = list_order;
        }

        public String getClicks() {
            return clicks;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * Passed to ImageLoader with a GlideRoundTransUtils radius of 10 in the bottom row.
         */
        public String getProduct_pic_path() {
            return product_pic_path;
        }

        public void setProduct_pic_path(String product_pic_path) {
            this.product_pic_path = product_pic_path;
        }

        /**
         * Shown after ¥ in the bottom row's discount field.
         */
        public String getSingle_price() {
            return single_price;
        }

        public void setSingle_price(String single_price) {
            this.single_price = single_price;
        }

        /**
         * Shown after ¥ in the bottom row's money field.
         */
        public String getPurch_price() {
            return purch_price;
        }

        public void setPurch_price(String purch_price) {
            this.purch_price = purch_price;
        }

        /**
         * The bottom adapter null-checks this value before building "已拼" plus the value plus "件".
         */
        public String getPurch_sum() {
            return purch_sum;
        }

        public void setPurch_sum(String purch_sum) {
            this.purch_sum = purch_sum;
        }
    }
}
