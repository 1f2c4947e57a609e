package com.galmenex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A city pavilion's home page. id and name are set by the screen from its extras.
 */
public class LifeHomeInfo {
    private String id, name;
    private List<BannerInfo> advert1;
    private AdInfo advert2;
    private List<ShopInfo> supplierList;
    private ListDataInfo<GoodsList> goodsList;
    private String goodsListTitle, goodsListText;
    private List<ClassificationInfo> goodsType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public List<BannerInfo> getAdvert1() { return advert1; }
    public AdInfo getAdvert2() { return advert2; }
    public List<ShopInfo> getSupplierList() { return supplierList; }
    public ListDataInfo<GoodsList> getGoodsList() { return goodsList; }
    public String getGoodsListTitle() { return goodsListTitle; }
    public String getGoodsListText() { return goodsListText; }
    public List<ClassificationInfo> getGoodsType() { return goodsType; }

    /**
     * A group of goods under an area heading; shown as the heading row (item type 1).
     */
    public static class GoodsList implements MultiItemEntity {
        private String area;
        private List<GoodsInfo> goods_list;

        @Override
        public int getItemType() {
            return 1;
        }

        public String getArea() { return area; }
        public List<GoodsInfo> getGoods_list() { return goods_list; }
    }
}
