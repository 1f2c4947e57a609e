/*
 * Base activity for farm-goods shop screens. It wires a cart button that requires login, fetches a
 * goods detail to show a spec-selection bottom popup with earlier choices restored, and sends
 * add-to-cart requests. A successful add refreshes the cart count and posts CAR_EVENT on EventBus.
 * getFarmCartNum is an empty hook here, called from setClickToCartListener, after adding and in
 * onResume; subclasses can override it to fill getCartNumTextView.
 */
package com.braneza.newxfxz.base.cn;

import android.view.View;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 农副
 */
public abstract class FarmBaseActivity extends BaseActivity {

    /**
     * 设置“购物车”按钮，点击监听事件
     */
    public void setClickToCartListener(View viewCart) {
        if (viewCart != null) {
            viewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLogin(true)) return;
                    startActivity(FarmCartActivity.class);
                }
            });
        }

        // The count refresh runs even when viewCart is null.
        getFarmCartNum();
    }

    public void getFarmCartNum() {
    }

    //购物车数量显示
    public abstract TextView getCartNumTextView();

    private SelectFarmFoodSpecPop selectFarmFoodSpecPop;//底部弹窗
    
    /**
     * @param specId       规格id
     * @param attributeId  属性id
     */
    public void showBottomSpecPop(String goodsId, int num, String specId ,String attributeId,String subsidizedId,SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener) {
        // The loader is shown before the request and closed in both callbacks. On success the
        // detail is parsed, num is stored as the in-cart quantity, the earlier subsidy, spec and
        // attribute choices are marked as selected, and the popup is shown. The subsidy and spec
        // each stop at their first id match.
        showBarTxtLoading();
        request(getRequest().getFarmGoodsDetailNew(goodsId, getCurrentUserId(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                FarmGoodsInfo farmGoodsInfo = new Gson().fromJson(data, FarmGoodsInfo.class);
                farmGoodsInfo.setNumInCart(num);
                //如果有选中会农付的话,设置会农付
                if(farmGoodsInfo.isShowSubsidizedGoods()&&subsidizedId != null){
                    for(FarmGoodsInfo.SubsidizedInfo subsidizedInfo:farmGoodsInfo.getSubsidized_goods()){
                        if(subsidizedInfo.getId().equals(subsidizedId)){
                            farmGoodsInfo.setSubsidizedInfoSelect(subsidizedInfo);
                            break;
                        }
                    }
                }
                //如果有规格的话,设置规格
                if (farmGoodsInfo.isShowSpec()&&specId != null) {
                    for(FarmGoodsInfo.SpecContentInfo specContentInfo:farmGoodsInfo.getSpecifications_name().getChildren()){
                        if(specContentInfo.getSpecification_id().equals(specId)){
                            farmGoodsInfo.getSpecifications_name().setSpecContentInfoSelect(specContentInfo);
                            break;
                        }
                    }
                }
                //如果有属性的话,设置属性
                if (farmGoodsInfo.isShowAttribute()&&attributeId != null) {
                    //如果有多个属性的话,需要挨个设置
                    String[] attributeIdSelect = attributeId.split(",");
                    // attributeId "12,15" selects in each attribute group the entry whose id is 12
                    // or 15; if one group has both ids, the later entry in that group wins.
                    for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                        for (FarmGoodsInfo.AttributeContentInfo attributeContentInfo : attributeInfo.getSpecifications()) {
                            for (String idSelect : attributeIdSelect) {
                                if (idSelect.equals(attributeContentInfo.getAttribute_id())) {
                                    attributeInfo.setAttributeContentInfoSelect(attributeContentInfo);
                                }
                            }
                        }
                    }
                }
                showSelectFarmFoodSpecPop(farmGoodsInfo,onSubmitListener);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure only the loader closes; no popup appears.
                closeBar();
            }
        });
    }
    
    /**
     * 加入购物车
     */
    public void addCart(String shopId,String goodsId, int num, String specId, String attributeId, String subsidizedId) {
        // When not logged in, the login screen opens and no request is sent.
        if(isLogin(true)) {
            showBarTxtLoading();
            // Sends user id, device id, shop, goods, quantity and the chosen spec, attributes and
            // subsidy; success also dismisses the spec popup.
            FarmBaseActivity.this.request(FarmBaseActivity.this.getRequest().ctrlFarmGoods(FarmBaseActivity.this.getCurrentUserId(), Util.getDeviceId(FarmBaseActivity.this),shopId, goodsId, num, specId, attributeId,subsidizedId), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    FarmBaseActivity.this.closeBar();
                    FarmBaseActivity.this.dismissSelectFarmFoodSpecPop();
                    FarmBaseActivity.this.getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                    EventBus.getDefault().post(messageEvent);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    FarmBaseActivity.this.closeBar();
                }
            });
        }
    }
    /**
     * Adds quantity 1 with no spec, attributes or subsidy; it has no login check or loader, so the
     * caller handles those and the result.
     */
    public void addCartNoSpec(String goodsId,String shopId,ResponseListener responseListener) {
        request(getRequest().ctrlFarmGoods(getCurrentUserId(), Util.getDeviceId(this),shopId, goodsId, 1, null, null,null), responseListener);
    }

    /**
     * Wraps addCartNoSpec with the login check, loader, toast, count refresh and CAR_EVENT; unlike
     * addCart it does not dismiss the spec popup.
     */
    public void addCartNoSpec(String goodsId,String shopId) {
        if(isLogin(true)) {
            showBarTxtLoading();
            addCartNoSpec(goodsId, shopId, new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                    EventBus.getDefault().post(messageEvent);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    //显示底部规格弹窗
    private void showSelectFarmFoodSpecPop(FarmGoodsInfo farmGoodsInfo,SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener) {
        // A new popup is built each time; the field keeps the latest one so
        // dismissSelectFarmFoodSpecPop closes that one.
        selectFarmFoodSpecPop = new SelectFarmFoodSpecPop(FarmBaseActivity.this, farmGoodsInfo, onSubmitListener);
        selectFarmFoodSpecPop.showOnAnchorFromBottom(getBaseView());
    }

    //关闭底部规格弹窗
    public void dismissSelectFarmFoodSpecPop() {
        if (selectFarmFoodSpecPop != null) {
            selectFarmFoodSpecPop.dismissPop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is refreshed each time the screen resumes, but only once isPrepared()
        // returns true.
        if(isPrepared()) {
            getFarmCartNum();//购物车数量
        }
    }
}
