/*
 * Order-food tab of the shop detail screen. It flattens the host's shop categories into one
 * category list and one combined goods list and passes both, with the host's per-category
 * select-count map, to an OrderFoodDoubleRecycler.
 */
package com.braneza.newxfxz.shop;

import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.shop.adp.FoodAdp;
import com.braneza.newxfxz.shop.adp.FoodTypeAdp;
import com.braneza.newxfxz.shop.bean.FoodTypeInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.view.OrderFoodDoubleRecycler;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodFragment extends BaseFragment {
    // 点餐
    private OrderFoodDoubleRecycler orderFoodDoubleRecycler;
    /**
     * Returns the recycler's adapters; usable only after onBindChildViews has set
     * orderFoodDoubleRecycler.
     */
    public FoodAdp getFoodAdapter(){
        return orderFoodDoubleRecycler.foodAdp;
    }
    public FoodTypeAdp getTypeAdapter(){
        return orderFoodDoubleRecycler.foodTypeAdp;
    }
    @Override
    public String getTitle() {
        return "点餐";
    }
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_order_food;
    }

    @Override
    protected void onBindChildViews() {
        orderFoodDoubleRecycler = (OrderFoodDoubleRecycler) findViewById(R.id.orderFoodDoubleRecycler);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        // The host must be a ShopDetailActivity with shop detail already loaded, otherwise the
        // cast or the call fails.
        List<ShopDetailInfo.InfoBean> infoBeanList = ((ShopDetailActivity) getActivity()).getShopDetailInfo().getInfo();
        List<FoodTypeInfo> foodTypeInfoList = new ArrayList<>();
        List<ShopDetailInfo.InfoBean.FoodInfo> foodInfoList = new ArrayList<>();
        for (ShopDetailInfo.InfoBean infoBean : infoBeanList) {
            // Categories without goods get no entry in either list.
            if(CNValidatorUtil.isValidList(infoBean.getGoods())){
                foodTypeInfoList.add(new FoodTypeInfo(infoBean.getClassification(),infoBean.getCat_id()));
                foodInfoList.addAll(infoBean.getGoods());
            }
        }
        orderFoodDoubleRecycler.setData(foodTypeInfoList, foodInfoList,((ShopDetailActivity) getActivity()).getTypeSelectNumMap());
        // The host activity receives the add and minus clicks from the goods list.
        orderFoodDoubleRecycler.setAddClick(((ShopDetailActivity) getActivity()));
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
}
