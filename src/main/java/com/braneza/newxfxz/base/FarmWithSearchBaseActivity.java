/*
 * Base activity for farm-shop screens that adds cart handling on top of a search screen.
 * Subclasses pass a cart view to setClickToCartListener and supply a badge through
 * getCartNumTextView. The badge is refreshed from the server on setup, after each successful add
 * and on resume. showBottomSpecPop fetches goods detail, preselects the given subsidy, spec and
 * attributes, and then opens a bottom popup that hands the choice to the caller's submit listener.
 * addCart dismisses the popup held in the shared field when it succeeds.
 */
package com.braneza.newxfxz.base;

import android.view.View;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseSearchActivity;
import com.braneza.newxfxz.home.bean.FarmCartNumberInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;

import org.greenrobot.eventbus.EventBus;

public abstract class FarmWithSearchBaseActivity extends BaseSearchActivity {
    /**
     * Holds only the most recently shown popup, so dismissSelectFarmFoodSpecPop acts on that one.
     */
    private SelectFarmFoodSpecPop selectFarmFoodSpecPop;//选择规格的弹窗

    /*
    设置点击购物车，做的一些事
     */
    public void setClickToCartListener(View viewCart){
        if(viewCart!=null){
            viewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cart screen opens only when the login check passes.
                    if(isLogin(true)){
                        startActivity(FarmCartActivity.class);
                    }
                }
            });
        }
        // Runs even when viewCart is null, so the badge is still refreshed.
        getFarmCartNum();
    }

    /*
    弹出一个规格，属性选择的pop
     */
    public void  showBottomSpecPop(String goodsId, final int num, final String specId, final String attrId, final String goodsSubId, final SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener){
        showBarLoading();
        // Location comes from the stored longitude and latitude strings, read at request time.
        request(getRequest().getFarmGoodsDetailNew(goodsId,getCurrentUserId(), SpUtils.getStr("longitude"),SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String resultJson, String lastPage) {
                closeBar();
                final FarmGoodsInfo farmGoodsInfo = new Gson().fromJson(resultJson,FarmGoodsInfo.class);
                // The caller's quantity is set on the parsed goods, so the popup starts from that
                // count.
                farmGoodsInfo.setNumInCart(num);

                //刷新补贴商品的选择
                if (farmGoodsInfo.isShowSubsidizedGoods() && goodsSubId!=null){
                    for (FarmGoodsInfo.SubsidizedInfo subsidizedInfo:farmGoodsInfo.getSubsidized_goods()){
                        if (subsidizedInfo.getId().equals(goodsSubId)){//选中规格刷新
                            farmGoodsInfo.setSubsidizedInfoSelect(subsidizedInfo);
                            break;
                        }
                    }
                }

                //刷新规格的选择
                if (farmGoodsInfo.isShowSpec()){
                    // Same lookup for the spec: only the first child with the given specification
                    // id is selected.
                    if (specId!=null){
                        for (FarmGoodsInfo.SpecContentInfo specContentInfo: farmGoodsInfo.getSpecifications_name().getChildren()) {
                            if (specContentInfo.getSpecification_id().equals(specId)){//选中规格刷新
                                farmGoodsInfo.getSpecifications_name().setSpecContentInfoSelect(specContentInfo);
                                break;
                            }
                        }
                    }
                }

                //刷新属性的选择
                if (farmGoodsInfo.isShowAttribute()){
                    if (attrId!=null){
                        // attrId holds comma-separated ids, for example "3,7": every attribute
                        // option whose id is 3 or 7 is selected within its own group. Because
                        // there is no break, a later match in the same group overrides an earlier
                        // one.
                        String[] attributeIds = attrId.split(",");
                        for (FarmGoodsInfo.AttributeInfo attributeInfo: farmGoodsInfo.getAttribute()) {
                            for (FarmGoodsInfo.AttributeContentInfo attributeContentInfo:attributeInfo.getSpecifications()) {
                                for (String attributeId:attributeIds) {
                                    if (attributeId.equals(attributeContentInfo.getAttribute_id())) {//选中属性刷新
                                        attributeInfo.setAttributeContentInfoSelect(attributeContentInfo);
                                    }
                                }
                            }
                        }
                    }
                }

                // The popup opens only after a successful fetch; on a network error only the
                // loading bar closes.
                showSelectFarmFoodSpecPop(farmGoodsInfo,onSubmitListener);
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                closeBar();
            }
        });
    }

    /*
    加入购物车
     */
    public void  addCart(String commodity_id, String goods_id, int goods_num, String spec_id, String attr_id, String goodsSubId){
        // Does nothing unless the user is logged in; the request carries both the user id and the
        // device id.
        if(isLogin(true)){
            showBarLoading();
            request(getRequest().ctrlFarmGoods(getCurrentUserId(), Util.getDeviceId(this),commodity_id,goods_id,goods_num,spec_id,attr_id,goodsSubId), new ResponseListener() {
                @Override
                public void onDataSuccess(String resultJson, String lastPage) {
                    closeBar();
                    // On success the spec popup closes, the badge is refetched, and a sticky
                    // CAR_EVENT is posted, so subscribers that register later still receive it.
                    dismissSelectFarmFoodSpecPop();
                    getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT,null);
                    EventBus.getDefault().postSticky(messageEvent);
                }

                @Override
                public void onNetError(int errorType, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Lower-level variant with no login check, no loading bar and no badge refresh; the caller's
     * listener handles the result.
     */
    public void addCartNoSpec(String goods_id,String shopId, ResponseListener responseListener){
        // Uses a fixed quantity of 1 and null spec, attribute and subsidy ids; shopId goes in the
        // position where addCart passes commodity_id.
        request(getRequest().ctrlFarmGoods(getCurrentUserId(), Util.getDeviceId(this),shopId,goods_id,1,null,null,null), responseListener);
    }

    /*
    加入购物车(默认商品数量为1，无规格)
     */
    public void  addCartNoSpec(String goods_id,String shopId){
        if(isLogin(true)){
            showBarLoading();
            // Same success path as addCart except for dismissing the popup, since this path never
            // opens one.
            addCartNoSpec(goods_id, shopId, new ResponseListener() {
                @Override
                public void onDataSuccess(String resultJson, String lastPage) {
                    closeBar();
                    getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT,null);
                    EventBus.getDefault().postSticky(messageEvent);
                }

                @Override
                public void onNetError(int errorType, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /*
    获取购物车数量
     */
    public void getFarmCartNum(){
        final TextView txtCartNum = getCartNumTextView();
        // Skips the request when the screen has no badge view or there is no current user id.
        if (txtCartNum!=null && getCurrentUserId()!=null){
            request(getRequest().getFarmCartNum(getCurrentUserId()), new ResponseListener() {
                @Override
                public void onDataSuccess(String resultJson, String lastPage) {
                    FarmCartNumberInfo farmCartNumberInfo = new Gson().fromJson(resultJson,FarmCartNumberInfo.class);
                    // A count of 0 or less hides the badge; 1 to 99 shows the number, so 42 shows
                    // "42"; anything above 99, such as 150, shows "99+".
                    if (farmCartNumberInfo.getCart_number()>0){
                        txtCartNum.setVisibility(View.VISIBLE);
                        if (farmCartNumberInfo.getCart_number()>99){
                            txtCartNum.setText("99+");
                        }else {
                            txtCartNum.setText(String.valueOf(farmCartNumberInfo.getCart_number()));
                        }
                    }else {
                        txtCartNum.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onNetError(int errorType, String errorMsg) {

                }
            });
        }
    }

    /*
    获取显示购物车数量的TextView
     */
    public abstract TextView getCartNumTextView();

    /*
    出现选择规格属性的弹窗
     */
    private void showSelectFarmFoodSpecPop(FarmGoodsInfo farmGoodsInfo,SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener) {
        // A new popup is built from the fetched goods on each call and anchored to the bottom of
        // the base view.
        selectFarmFoodSpecPop = new SelectFarmFoodSpecPop(FarmWithSearchBaseActivity.this,farmGoodsInfo,onSubmitListener);
        selectFarmFoodSpecPop.showOnAnchorFromBottom(getBaseView());
    }

    /*
    弹窗消失
     */
    public void  dismissSelectFarmFoodSpecPop() {
        // Before any popup has been shown the field is null, and this does nothing.
        if (selectFarmFoodSpecPop!=null){
            selectFarmFoodSpecPop.dismissPop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on each return to the screen once the base class reports it is
        // prepared, so cart changes made elsewhere show up.
        if (isPrepared()) {
            getFarmCartNum();
        }
    }
}
