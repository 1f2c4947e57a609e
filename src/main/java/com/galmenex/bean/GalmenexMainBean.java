/*
 * Holds the answer for the older mall home page: banners, categories, activity blocks, two section
 * flags and goods grouped by type. Unlike GalmenexHomeBean, its activity image has its own nested
 * type, and its category list is a plain ListDataInfo of AdInfo.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The older mall home page.
 */
public class GalmenexMainBean {
    private ListDataInfo<BannerInfo> banner;
    private ListDataInfo<AdInfo> category_list;
    private List<GoodsActivityBean> goods_activity;
    /**
     * Int flags that switch the seckill and group-buy sections.
     */
    private int is_show_second_kill, is_show_make_group;
    /**
     * Each entry pairs one goods type with its goods.
     */
    private List<GoodsTypeBean> goods_type;

    public ListDataInfo<BannerInfo> getBanner() { return banner; }
    public ListDataInfo<AdInfo> getCategory_list() { return category_list; }
    public List<GoodsActivityBean> getGoods_activity() { return goods_activity; }
    public int getIs_show_second_kill() { return is_show_second_kill; }
    public int getIs_show_make_group() { return is_show_make_group; }
    public List<GoodsTypeBean> getGoods_type() { return goods_type; }

    /**
     * type: 1 seckill, 3 group buy, 5 image.
     */
    public static class GoodsActivityBean {
        private int type;
        private ActivityImageBean activity_image;
        private List<GoodsListBean> goods_list;

        public int getType() { return type; }
        public ActivityImageBean getActivity_image() { return activity_image; }
        public List<GoodsListBean> getGoods_list() { return goods_list; }

        /**
         * The image of an activity block, carrying its own int type, separate from the block's
         * type, and a value string.
         */
        public static class ActivityImageBean {
            private String id, title, pic_path, value;
            private int type;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getPic_path() { return pic_path; }
            public String getValue() { return value; }
            public int getType() { return type; }
        }

        /**
         * The same tile shape as in GalmenexHomeBean, but without purch_price.
         */
        public static class GoodsListBean {
            private String id, time_id, cover_path, present_price, price, purch_id, purch_count;

            public String getId() { return id; }
            public String getTime_id() { return time_id; }
            public String getCover_path() { return cover_path; }
            public String getPresent_price() { return present_price; }
            public String getPrice() { return price; }
            public String getPurch_id() { return purch_id; }
            public String getPurch_count() { return purch_count; }
        }
    }

    public static class GoodsTypeBean {
        private TypeBean type;
        private List<GoodsInfo> goods;

        public TypeBean getType() { return type; }
        public List<GoodsInfo> getGoods() { return goods; }

        /**
         * The heading of a goods-type group: id, name and picture path.
         */
        public static class TypeBean {
            private String id, name, pic_path;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getPic_path() { return pic_path; }
        }
    }
}
