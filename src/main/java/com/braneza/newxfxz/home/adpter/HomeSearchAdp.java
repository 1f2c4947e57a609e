/*
 * Renders mixed search results in one list, picking one of four row layouts by each item's type: 1
 * food shop, 2 farm shop, 3 farm goods, 4 food shop with a horizontal list of its goods. convert
 * dispatches on the holder's view type to one setter per layout; type 4 runs the food shop binder
 * first and then adds its nested list. Food shop rows keep the expanded or collapsed state of
 * their discount tags on the item itself, so that choice survives when rows are recycled and bound
 * again.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.HomeSearchInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 描述: 搜索列表
 */
public class HomeSearchAdp extends BaseMultiItemQuickAdapter<HomeSearchInfo, BaseViewHolder> {

    /**
     * Used to build the nested goods adapter and cast to BaseActivity when a goods entry is
     * tapped, so type 4 rows need a BaseActivity here or the cast throws ClassCastException.
     */
    private Context context;
    private ImageLoader imageLoader;

    public HomeSearchAdp(Context context, @Nullable List<HomeSearchInfo> data) {
        super(data);
        this.context = context;
        imageLoader = new ImageLoader(context);

        // BaseMultiItemQuickAdapter picks the layout by matching each item's item type to these
        // ids, so the numbers must agree with the cases in convert.
        addItemType(1, R.layout.adp_home_search_food_shop);
        addItemType(2, R.layout.adp_home_search_farm_shop);
        addItemType(3, R.layout.adp_home_search_farm_goods);

        addItemType(4, R.layout.adp_home_search_food_shop_with_food);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeSearchInfo item) {
        // An unknown view type matches no case and leaves the row unbound. Type 4 reads
        // info_type_1, the same food shop data as type 1.
        switch (helper.getItemViewType()) {
            case 1:
                setFoodShopView(helper, item.getInfo_type_1());
                break;
            case 2:
                setFarmShopView(helper, item.getInfo_type_2());
                break;
            case 3:
                setFarmGoodsView(helper, item.getInfo_type_3());
                break;
            case 4:
                setFoodShopWithFoodView(helper, item.getInfo_type_1());
                break;
        }
    }

    private void setFoodShopView(BaseViewHolder helper, HomeSearchInfo.FoodShop item) {
        helper.setText(R.id.txtShopName, item.getSupplier_name());
        helper.setText(R.id.txtSalesNum, item.getSales());
        helper.setText(R.id.txtDeliverTime, item.getExpect_delivery());
        helper.setText(R.id.txtDistance, item.getJuli());
        helper.setText(R.id.txtQiSong, item.getManqi());

        helper.setText(R.id.txtDeliveryCost, item.getShipping_fee());

        imageLoader.load((ImageView) helper.getView(R.id.imgShop), item.getLogo());

        TagCloudView tagCloudView = (TagCloudView) helper.getView(R.id.tagCloudView);
        ImageView imgExpandable = (ImageView) helper.getView(R.id.imgExpandable);

        // setVisible(true) brings the tag row back if a recycled row had made it GONE; without
        // valid tags the row is set to GONE.
        if (CNValidatorUtil.isValidList(item.getManjian_list())) {
            helper.setVisible(R.id.rltTag, true);
            tagCloudView.setTagsDataOnly(item.getManjian_list());
            // Applies the item's stored state, so a rebound row shows its tags collapsed or
            // expanded as the user last left them.
            tagCloudView.singleLine(item.isShowSingleLineTags());
        } else {
            helper.setGone(R.id.rltTag, false);
        }

        // The same toggle is attached to a tag tap, the arrow and the tag cloud, so any of the
        // three flips the state; each first checks isSingleLineOnly, so nothing toggles when all
        // tags fit on one line.
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (!tagCloudView.isSingleLineOnly()) {
                    item.setShowSingleLineTags(!item.isShowSingleLineTags());
                    tagCloudView.singleLine(item.isShowSingleLineTags());

                    // The open icon shows while tags are collapsed to one line, and the putaway
                    // icon while they are expanded.
                    imgExpandable.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                }

            }
        });
        helper.setOnClickListener(R.id.imgExpandable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tagCloudView.isSingleLineOnly()) {
                    item.setShowSingleLineTags(!item.isShowSingleLineTags());
                    tagCloudView.singleLine(item.isShowSingleLineTags());
                    imgExpandable.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                }

            }
        });
        helper.setOnClickListener(R.id.tagCloudView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tagCloudView.isSingleLineOnly()) {
                    item.setShowSingleLineTags(!item.isShowSingleLineTags());
                    tagCloudView.singleLine(item.isShowSingleLineTags());
                    imgExpandable.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                }

            }
        });

        // Deferred with post so it runs after the tag cloud has been laid out and knows whether
        // its tags fit on one line; only then is the arrow shown or hidden.
        tagCloudView.post(new Runnable() {
            @Override
            public void run() {
                if (tagCloudView.isSingleLineOnly()) {
                    helper.setGone(R.id.imgExpandable, false);
                } else {
                    helper.setGone(R.id.imgExpandable, true);
                    imgExpandable.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                }
            }
        });
    }

    private void setFoodShopWithFoodView(BaseViewHolder helper, HomeSearchInfo.FoodShop item) {
        setFoodShopView(helper, item);

        RecyclerView recyclerView = helper.getView(R.id.recyclerViewFood);
        // Makes the inner list horizontal, passing white and dip2px(12) as the color and size
        // arguments.
        CNIRecyclerViewUtil.setHorizontalLinearLayoutManager(context, recyclerView, android.R.color.white, Util.dip2px(6 * 2));
        // A new nested adapter is built on every bind, holding this shop's goods list.
        FoodInSearchAdp foodInSearchAdp = new FoodInSearchAdp(context, item.getGoodslist());
        foodInSearchAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any goods entry, at any position, goes to the shop's own onClick.
                item.onClick((BaseActivity) context);
            }
        });
        recyclerView.setAdapter(foodInSearchAdp);
    }

    private void setFarmShopView(BaseViewHolder helper, HomeSearchInfo.FarmShop item) {
        helper.setText(R.id.txtShopName, item.getSupplier_name());

        // get(0) and get(1) throw on a null or too short tag list, and each catch hides that slot.
        // Example: with one tag, txtTag1 shows it and txtTag2 is set to GONE.
        try {
            helper.setText(R.id.txtTag1, item.getShop_tag().get(0));
            helper.setGone(R.id.txtTag1, true);
        } catch (Exception e) {
            helper.setGone(R.id.txtTag1, false);
            e.printStackTrace();
        }

        try {
            helper.setText(R.id.txtTag2, item.getShop_tag().get(1));
            helper.setGone(R.id.txtTag2, true);
        } catch (Exception e) {
            helper.setGone(R.id.txtTag2, false);
            e.printStackTrace();
        }

        helper.setText(R.id.txtDesc, item.getStr_on_nf_degails());
        imageLoader.load((ImageView) helper.getView(R.id.imgShop), item.getLogo());
    }

    /**
     * Goods rows show image, name, current price and old price, with no visibility changes.
     */
    private void setFarmGoodsView(BaseViewHolder helper, HomeSearchInfo.FarmGoods item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getGoods_img());
        helper.setText(R.id.txtShopName, item.getGoods_name());
        helper.setText(R.id.txtPrice, item.getShop_price());
        helper.setText(R.id.txtPriceOld, item.getMarket_price());
    }


}
