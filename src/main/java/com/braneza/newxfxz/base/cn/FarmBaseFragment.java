/*
 * Shared cart behaviour for fragments that sell farm goods: wiring a cart button, adding goods to
 * the cart with or without a spec choice, and refreshing the cart count. Goods with options go
 * through showBottomSpecPop, which loads the goods detail, preselects any given subsidy, spec and
 * attribute ids, and opens a bottom popup whose submit listener receives the buyer's choices. A
 * successful add closes the loading bar, refreshes the count through getFarmCartNum and posts a
 * CAR_EVENT on EventBus; addCart also dismisses the popup held in selectFarmFoodSpecPop.
 * getFarmCartNum also runs on resume and when the fragment becomes visible.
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

public abstract class FarmBaseFragment extends BaseFragment {
    /**
     * Latest spec popup opened by showSelectFarmFoodSpecPop, null until the first one is shown;
     * each opening replaces it, so dismissSelectFarmFoodSpecPop only reaches the most recent
     * popup.
     */
    private SelectFarmFoodSpecPop selectFarmFoodSpecPop;

    /**
     * 点击去购物车
     */
    public void setClickToCartListener(View viewCart) {
        // A null view skips only the click wiring; the cart count is still refreshed below.
        if (viewCart != null)
            viewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the cart only when isLogin(true) returns true.
                    if (isLogin(true)) {
                        startActivity(FarmCartActivity.class);
                    }
                }
            });
        getFarmCartNum();
    }

    /**
     * Fetches the goods detail, marks the caller's current choices as selected and shows the spec
     * popup; num is stored as the in-cart quantity, and any id passed as null leaves that group
     * unselected.
     */
    public void showBottomSpecPop(String goodsId, final int num, final String specId, final String attributeId, final String subsidizedId, final SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener) {
        showBarTxtLoading();
        // The stored longitude and latitude strings are sent along with the goods id and user id.
        request(getRequest().getFarmGoodsDetailNew(goodsId, getUserId(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        FarmGoodsInfo farmGoodsInfo = new Gson().fromJson(data, FarmGoodsInfo.class);
                        farmGoodsInfo.setNumInCart(num);
                        // Picks the first subsidy whose id equals subsidizedId and stops; no match
                        // leaves none selected.
                        if (farmGoodsInfo.isShowSubsidizedGoods() && subsidizedId != null) {
                            for (FarmGoodsInfo.SubsidizedInfo subsidizedInfo : farmGoodsInfo.getSubsidized_goods()) {
                                if (subsidizedInfo.getId().equals(subsidizedId)) {
                                    farmGoodsInfo.setSubsidizedInfoSelect(subsidizedInfo);
                                    break;
                                }
                            }
                        }
                        // Same first-match rule for the single spec group, matched on
                        // specification id.
                        if (farmGoodsInfo.isShowSpec() && specId != null) {
                            for (FarmGoodsInfo.SpecContentInfo specContentInfo : farmGoodsInfo.getSpecifications_name().getChildren()) {
                                if (specContentInfo.getSpecification_id().equals(specId)) {
                                    farmGoodsInfo.getSpecifications_name().setSpecContentInfoSelect(specContentInfo);
                                    break;
                                }
                            }
                        }
                        // attributeId holds several ids joined by commas: for "3,7", a group
                        // containing option 3 selects it and a group containing option 7 selects
                        // that one. If two ids hit the same group, the option appearing later in
                        // that group's own list wins, because each match overwrites the previous
                        // selection.
                        if (farmGoodsInfo.isShowAttribute() && attributeId != null) {
                            String[] attributeIdSelect = attributeId.split(",");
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
                        showSelectFarmFoodSpecPop(farmGoodsInfo, onSubmitListener);
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // On failure only the loading bar is closed, so no popup appears.
                        closeBar();
                    }
                });
    }


    /**
     * 加入购物车
     *
     * @param shopId
     * @param goodsId
     * @param num
     * @param specId
     */
    public void addCart(String shopId, final String goodsId, final int num, String specId, String attributeId, final String subsidizedId) {
        // Nothing is sent unless isLogin(true) returns true.
        if (isLogin(true)) {
            showBarTxtLoading();
            request(getRequest().ctrlFarmGoods(getUserId(), Util.getDeviceId(getActivity()), shopId, goodsId, num, specId, attributeId, subsidizedId), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    // Closes the spec popup if one has been opened; with none, the null check
                    // makes this do nothing.
                    dismissSelectFarmFoodSpecPop();
                    //更新购物车数量
                    getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                    EventBus.getDefault().post(messageEvent);//通知购物车页刷新
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * 加入购物车 无规格的商品
     *
     * @param goodsId
     * @param shopId
     */
    public void addCartNoSpec(String goodsId, String shopId, ResponseListener responseListener) {
        // Adds one unit with no spec, attribute or subsidy; unlike the overload below, it does no
        // login check and shows no loading bar, leaving all result handling to responseListener.
        request(getRequest().ctrlFarmGoods(getUserId(), Util.getDeviceId(getActivity()), shopId, goodsId, 1, null, null, null), responseListener);
    }

    /**
     * Login-checked wrapper with the same success steps as addCart, except that it does not close
     * the spec popup.
     */
    public void addCartNoSpec(String goodsId, String shopId) {
        if (isLogin(true)) {
            showBarTxtLoading();
            addCartNoSpec(goodsId, shopId, new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    //更新购物车数量
                    getFarmCartNum();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                    EventBus.getDefault().post(messageEvent);//通知购物车页刷新
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * 获取购物车数量
     */
    public void getFarmCartNum() {

    }

    /**
     * 底部 选择规格尺寸的弹窗
     *
     * @param farmGoodsInfo
     */
    private void showSelectFarmFoodSpecPop(FarmGoodsInfo farmGoodsInfo, SelectFarmFoodSpecPop.OnSubmitListener onSubmitListener) {
        selectFarmFoodSpecPop = new SelectFarmFoodSpecPop(getActivity(), farmGoodsInfo, onSubmitListener);
        // Anchored at the fragment's root view and slid in from the bottom.
        selectFarmFoodSpecPop.showOnAnchorFromBottom(getBaseView());
    }

    public void dismissSelectFarmFoodSpecPop() {
        if (selectFarmFoodSpecPop != null) {
            selectFarmFoodSpecPop.dismissPop();
        }
    }

    /**
     * Subclasses supply the view that shows the cart count.
     */
    public abstract TextView getCartNumTextView();

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on return to the screen once isPrepared reports the fragment ready;
        // getFarmCartNum has an empty body here, so the refresh only does work where a subclass
        // overrides it.
        if (isPrepared()) {
            getFarmCartNum();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Same refresh when the fragment becomes visible, with the same readiness check.
        if (isPrepared()) {
            getFarmCartNum();
        }
    }
}
