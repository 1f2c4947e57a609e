/*
 * Holds one detail response as plain mutable objects: a top-level result and message pair, and an
 * InfoBean carrying one BoutiqueBean record, a list of PurchingListBean entries and a type string.
 * BoutiqueBean in turn owns a list of PurchPriceArrBean tiers and two lists of PhotoBean. Every
 * class here only stores and hands back values: no getter copies, checks or converts anything, so
 * callers share the same list instances and must parse the many number-like String fields
 * themselves. A field that is never set stays null, or 0 for the three int fields.
 */
package com.braneza.newxfxz.spellgroup.bean;

import java.util.List;

/**
 * Root of the tree, with only the implicit no-argument constructor, so an instance starts with all
 * three fields null until a setter or a reflective filler assigns them.
 */
public class SpellDetailsBean {

    /**
     * Kept as raw text; nothing here interprets it, so any success check on result has to be done
     * by the caller.
     */
    private String result;
    private String message;
    /**
     * Null until set; callers reading getInfo() must check for null before walking into the
     * boutique or the list.
     */
    private InfoBean info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so instances hold no reference to an enclosing SpellDetailsBean and can
     * be built and passed around on their own.
     */
    public static class InfoBean {

        private BoutiqueBean boutique;
        /**
         * The stored list itself is returned by the getter, so adding to or clearing the returned
         * list changes this bean's contents.
         */
        private List<PurchingListBean> purching_list;
        /**
         * Separate from BoutiqueBean.purch_type; the two are never synced by this code, so setting
         * one leaves the other as it was.
         */
        private String purch_type;

        public String getPurch_type() {
            return purch_type;
        }

        public void setPurch_type(String purch_type) {
            this.purch_type = purch_type;
        }


        public BoutiqueBean getBoutique() {
            return boutique;
        }

        public void setBoutique(BoutiqueBean boutique) {
            this.boutique = boutique;
        }

        /**
         * Returns the field directly, which may be null if the list was never set, rather than an
         * empty list.
         */
        public List<PurchingListBean> getPurching_list() {
            return purching_list;
        }

        public void setPurching_list(List<PurchingListBean> purching_list) {
            this.purching_list = purching_list;
        }

        /**
         * The main record of the response: text, times, counts, prices, supplier details and
         * media, nearly all as Strings. The class does no formatting or arithmetic on them.
         */
        public static class BoutiqueBean {
            private String purchase_notes;
            private String duration_time;
            private String photo_buy;
            /**
             * purch_snums and purch_nums are both Strings, so comparing or summing them needs
             * parsing first; an empty or non-numeric value would fail that parse.
             */
            private String purch_snums;
            private String purch_nums;

            private String id;
            private String purch_type;
            private String endtime;
            private String title;
            private String product_id;
            private String one_purch_nums;
            private String supplier_id;
            /**
             * Stored as text to keep the exact decimal form; any price arithmetic belongs to the
             * caller, and converting it through float or double could lose cents.
             */
            private String purch_price;
            /**
             * One of only three int fields in this file; if the source has no value it stays 0, so
             * 0 cannot tell missing from a real zero.
             */
            private int count;
            private String supplier_name;
            private String supplier_phone;
            private String supplier_logo;
            /**
             * Int like count, so a missing value also reads back as 0 rather than null.
             */
            private int content_purching_product;
            private String single_price;
            private String content;
            /**
             * alone_number and single_price sit beside purch_price as separate Strings; this class
             * keeps no link or rule between them.
             */
            private String alone_number;
            private String shipping_fee;
            /**
             * A flag held as a String, not a boolean, so callers compare its text; null, empty and
             * any unexpected text all pass through unchanged.
             */
            private String is_upstairs;
            private String upstairs_fee;
            /**
             * Ordered list of tier entries; the order is whatever the setter was given, and
             * nothing here sorts the tiers or checks that their levels are unique.
             */
            private List<PurchPriceArrBean> purch_price_arr;
            /**
             * photo and photo_contents use the same PhotoBean type but are independent lists;
             * filling one does not fill the other.
             */
            private List<PhotoBean> photo;
            private List<PhotoBean> photo_contents;

            /**
             * Like every list getter in this file, it returns the stored reference, which may be
             * null.
             */
            public List<PhotoBean> getPhoto_contents() {
                return photo_contents;
            }

            public void setPhoto_contents(List<PhotoBean> photo_contents) {
                this.photo_contents = photo_contents;
            }

            public String getPurchase_notes() {
                return purchase_notes;
            }

            public void setPurchase_notes(String purchase_notes) {
                this.purchase_notes = purchase_notes;
            }

            public String getDuration_time() {
                return duration_time;
            }

            public void setDuration_time(String duration_time) {
                this.duration_time = duration_time;
            }

            public String getPhoto_buy() {
                return photo_buy;
            }

            public void setPhoto_buy(String photo_buy) {
                this.photo_buy = photo_buy;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPurch_type() {
                return purch_type;
            }

            public void setPurch_type(String purch_type) {
                this.purch_type = purch_type;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getOne_purch_nums() {
                return one_purch_nums;
            }

            public void setOne_purch_nums(String one_purch_nums) {
                this.one_purch_nums = one_purch_nums;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getIs_upstairs() {
                return is_upstairs;
            }

            public void setIs_upstairs(String is_upstairs) {
                this.is_upstairs = is_upstairs;
            }

            public String getUpstairs_fee() {
                return upstairs_fee;
            }

            public void setUpstairs_fee(String upstairs_fee) {
                this.upstairs_fee = upstairs_fee;
            }

            public String getPurch_price() {
                return purch_price;
            }

            public void setPurch_price(String purch_price) {
                this.purch_price = purch_price;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getSupplier_name() {
                return supplier_name;
            }

            public void setSupplier_name(String supplier_name) {
                this.supplier_name = supplier_name;
            }

            public String getSupplier_phone() {
                return supplier_phone;
            }

            public void setSupplier_phone(String supplier_phone) {
                this.supplier_phone = supplier_phone;
            }

            public String getSupplier_logo() {
                return supplier_logo;
            }

            public void setSupplier_logo(String supplier_logo) {
                this.supplier_logo = supplier_logo;
            }

            public int getContent_purching_product() {
                return content_purching_product;
            }

            public void setContent_purching_product(int content_purching_product) {
                this.content_purching_product = content_purching_product;
            }

            public String getSingle_price() {
                return single_price;
            }

            public void setSingle_price(String single_price) {
                this.single_price = single_price;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAlone_number() {
                return alone_number;
            }

            public void setAlone_number(String alone_number) {
                this.alone_number = alone_number;
            }

            public List<PurchPriceArrBean> getPurch_price_arr() {
                return purch_price_arr;
            }

            public void setPurch_price_arr(List<PurchPriceArrBean> purch_price_arr) {
                this.purch_price_arr = purch_price_arr;
            }

            public List<PhotoBean> getPhoto() {
                return photo;
            }

            public void setPhoto(List<PhotoBean> photo) {
                this.photo = photo;
            }

            /**
             * One tier row of purch_price_arr; all three parts are Strings, so ordering tiers by
             * level_num needs numeric parsing, since text order puts "10" before "9".
             */
            public static class PurchPriceArrBean {

                private String level_num;
                private String level_price;
                private String level;

                public String getLevel_num() {
                    return level_num;
                }

                public void setLevel_num(String level_num) {
                    this.level_num = level_num;
                }

                public String getLevel_price() {
                    return level_price;
                }

                public void setLevel_price(String level_price) {
                    this.level_price = level_price;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }
            }

            /**
             * Wraps a single path string; a list of these rather than a list of Strings keeps each
             * image as an object with a named pic_path field.
             */
            public static class PhotoBean {

                private String pic_path;

                public String getPic_path() {
                    return pic_path;
                }

                public void setPic_path(String pic_path) {
                    this.pic_path = pic_path;
                }
            }
        }

        /**
         * One entry of InfoBean's purching_list. Like BoutiqueBean it holds only raw values, with
         * its own endtime, purch_nums and purch_snums that are never tied to the boutique's fields
         * of the same names.
         */
        public static class PurchingListBean {

            private String id;
            /**
             * Held as text like every id here; nothing checks that it matches a BoutiqueBean id.
             */
            private String purch_id;
            private String user_id;
            private String addtime;
            private String endtime;
            private String purch_nums;
            private String purch_snums;
            private String user_photo;
            private String user_name;
            /**
             * The only int in this class, so an absent value reads back as 0.
             */
            private int worse_people;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPurch_id() {
                return purch_id;
            }

            public void setPurch_id(String purch_id) {
                this.purch_id = purch_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getPurch_nums() {
                return purch_nums;
            }

            public void setPurch_nums(String purch_nums) {
                this.purch_nums = purch_nums;
            }

            public String getPurch_snums() {
                return purch_snums;
            }

            public void setPurch_snums(String purch_snums) {
                this.purch_snums = purch_snums;
            }

            public String getUser_photo() {
                return user_photo;
            }

            public void setUser_photo(String user_photo) {
                this.user_photo = user_photo;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getWorse_people() {
                return worse_people;
            }

            public void setWorse_people(int worse_people) {
                this.worse_people = worse_people;
            }
        }
    }
}
