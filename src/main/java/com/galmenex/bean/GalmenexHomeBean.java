/*
 * Holds the whole answer for the mall home page: banners, a category block, an agriculture banner
 * list, activity blocks, suppliers, city goods groups, and a goods list with its title and text.
 * Each section is plain data, and the int flags beside them decide which sections a screen shows.
 * The nested types mirror the shape of each section in the answer.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The mall home page. The is_show_* flags are 1 to show a section.
 */
public class GalmenexHomeBean {
    /**
     * Banner and agriculture_banner come wrapped in ListDataInfo, so each carries its list
     * together with a total and a count.
     */
    private ListDataInfo<BannerInfo> banner;
    private CategoryListBean category_list;
    private ListDataInfo<GoodsActivityBean> agriculture_banner;
    /**
     * Five independent flags, one per section, each read as an int rather than a boolean.
     */
    private int is_show_supplier, is_show_second_kill, is_show_make_group, is_show_ladder, is_show_city_list;
    private List<SupplierList> supplier_list;
    private List<GoodsActivityBean> goods_activity;
    /**
     * Each group pairs one city with its goods, unlike goods_activity, which nests city_list
     * inside a block.
     */
    private List<CityGoodsList> cityGoodsList;
    /**
     * The paged goods list, whose heading texts come separately in goodsListTitle and
     * goodsListText.
     */
    private ListDataInfo<GoodsInfo> goodsList;
    private String goodsListTitle, goodsListText;

    public ListDataInfo<BannerInfo> getBanner() { return banner; }
    public CategoryListBean getCategory_list() { return category_list; }
    public ListDataInfo<GoodsActivityBean> getAgriculture_banner() { return agriculture_banner; }
    public int getIs_show_supplier() { return is_show_supplier; }
    public int getIs_show_second_kill() { return is_show_second_kill; }
    public int getIs_show_make_group() { return is_show_make_group; }
    public int getIs_show_ladder() { return is_show_ladder; }
    public int getIs_show_city_list() { return is_show_city_list; }
    public List<SupplierList> getSupplier_list() { return supplier_list; }
    public List<GoodsActivityBean> getGoods_activity() { return goods_activity; }
    public List<CityGoodsList> getCityGoodsList() { return cityGoodsList; }
    public ListDataInfo<GoodsInfo> getGoodsList() { return goodsList; }
    public String getGoodsListTitle() { return goodsListTitle; }
    public String getGoodsListText() { return goodsListText; }

    /**
     * A named ListDataInfo of AdInfo that adds no fields of its own.
     */
    public static class CategoryListBean extends ListDataInfo<AdInfo> {
    }

    /**
     * One supplier tile: id, display name and logo image path.
     */
    public static class SupplierList {
        private String id, name, logo_path;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo_path() { return logo_path; }
    }

    /**
     * type: 1 seckill, 3 group buy, 5 image, 6 ladder group buy, 7 city list.
     */
    public static class GoodsActivityBean {
        private int type;
        /**
         * A single AdInfo, unlike the two lists below.
         */
        private AdInfo activity_image;
        private List<GoodsListBean> goods_list;
        private List<CityListBean> city_list;

        public int getType() { return type; }
        public AdInfo getActivity_image() { return activity_image; }
        public List<GoodsListBean> getGoods_list() { return goods_list; }
        public List<CityListBean> getCity_list() { return city_list; }

        /**
         * One goods tile of an activity block, with every price and count kept as a string.
         * present_price and price are two separate price fields, and the purch_* fields form a
         * third set.
         */
        public static class GoodsListBean {
            private String id, time_id, cover_path, present_price, price, purch_id, purch_price, purch_count;

            public String getId() { return id; }
            public String getTime_id() { return time_id; }
            public String getCover_path() { return cover_path; }
            public String getPresent_price() { return present_price; }
            public String getPrice() { return price; }
            public String getPurch_id() { return purch_id; }
            public String getPurch_price() { return purch_price; }
            public String getPurch_count() { return purch_count; }
        }

        /**
         * One city entry of a block, with its id, name and image.
         */
        public static class CityListBean {
            private String city_id, city_name, image;

            public String getCity_id() { return city_id; }
            public String getCity_name() { return city_name; }
            public String getImage() { return image; }
        }
    }

    /**
     * One city with the goods listed under it in the cityGoodsList section.
     */
    public static class CityGoodsList {
        private CityBean city;
        private List<GoodsInfo> goods;

        public CityBean getCity() { return city; }
        public List<GoodsInfo> getGoods() { return goods; }

        /**
         * The city header of a group: id, name and image.
         */
        public static class CityBean {
            private String id, name, image;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getImage() { return image; }
        }
    }
}
