/*
 * A bottom cart bar for a shop screen: it reflects the current cart against a minimum order
 * amount, drives a bottom sheet with a dimming overlay, and submits the cart to open the order
 * confirmation screen. Its child views are looked up on the first layout pass. setBehavior with
 * the overlay must run before updateAmount, because updateAmount calls the sheet behavior and
 * writes to txtManJian. updateAmount stores the cart list that submit later serializes, and it
 * also decides whether the checkout label is clickable. The slide and state callbacks set
 * sheetScrolling, which the toggle click reads to ignore taps during a drag.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNArithUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.shop.ConfirmOrderActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.shop.bean.FoodCartInfo;
import com.braneza.newxfxz.shop.bean.FoodCartListInfo;
import com.braneza.newxfxz.shop.bean.SubmitFoodInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.shop.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCarView extends FrameLayout {
    public ImageView iv_shop_car;
    public TextView car_badge;

    private TextView txtManJianAboveBuySpace;
    private TextView txtManJianAboveBuy;
    private TextView car_limit;
    private TextView tv_amount;
    private TextView tv_amount_old;
    private TextView txt_delivery_cost;
    /**
     * Window coordinates of the cart icon, measured once in onLayout, with x moved toward the
     * icon's right edge.
     */
    public int[] carLoc;
    /**
     * Minimum order amount; updateAmount compares the cart's original total against it to pick one
     * of three bar states.
     */
    private double moneyQiSong;
    /**
     * Fallback discount text, shown only when the cart list or its total is null.
     */
    private String moneyManJian;
    /**
     * Delivery fee; exactly 0 shows the free-delivery text, anything else is printed in the fee
     * text.
     */
    private double moneyDeliver;
    /**
     * True from the first onSlide until the next state change, so taps on the bar during a drag or
     * settle do nothing.
     */
    public boolean sheetScrolling;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    /**
     * These four values are only copied into the confirmation Intent; the submit request itself
     * reads coordinates from SpUtils.
     */
    private String longitude, latitude;
    private String shopAddr, shopImg;

    /**
     * Sets only the behavior: no sheet callback or overlay click is installed and txtManJian is
     * left as it was.
     */
    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Wires the sheet to the overlay and the two discount rows; the overlay is hidden again only
     * when the sheet reaches collapsed or hidden.
     */
    public void setBehavior(final BottomSheetBehavior behavior, final View blackView, TextView txtManJian) {
        this.behavior = behavior;
        this.txtManJian = txtManJian;
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetScrolling = false;
                // Every state other than collapsed and hidden, including dragging and settling,
                // shows the spacer row instead of the row above the buy button.
                if (newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    txtManJianAboveBuySpace.setVisibility(View.VISIBLE);
                    txtManJianAboveBuy.setVisibility(View.GONE);
                } else {
                    blackView.setVisibility(View.GONE);
                    txtManJianAboveBuySpace.setVisibility(View.GONE);
                    txtManJianAboveBuy.setVisibility(View.VISIBLE);
                }
            }

            // slideOffset runs from 0 (collapsed) to 1 (expanded) and also sets the overlay alpha;
            // at 0.6 the spacer row shows, at 0.4 the row above the buy button shows.
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                blackView.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(blackView, slideOffset);
                if (slideOffset > 0.5) {
                    txtManJianAboveBuySpace.setVisibility(View.VISIBLE);
                    txtManJianAboveBuy.setVisibility(View.GONE);
                } else {
                    txtManJianAboveBuySpace.setVisibility(View.GONE);
                    txtManJianAboveBuy.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the dimmed overlay collapses the sheet, and the resulting state change hides the
        // overlay.
        blackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    private BottomSheetBehavior behavior;
    public View shoprl;
    private TextView txtManJian;
    private int total;
    private FoodCartListInfo foodCartListInfo;

    public ShopCarView(@NonNull Context context) {
        super(context);
    }

    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check makes the lookups, listeners and carLoc measurement run only on the first
        // layout; later layouts leave carLoc unchanged.
        if (iv_shop_car == null) {
            iv_shop_car = (ImageView) findViewById(R.id.iv_shop_car);
            car_badge = (TextView) findViewById(R.id.car_badge);
            txtManJianAboveBuy = (TextView) findViewById(R.id.txtManJianAboveBuy);
            txtManJianAboveBuySpace = (TextView) findViewById(R.id.txtManJianAboveBuySpace);
            txt_delivery_cost = (TextView) findViewById(R.id.txt_delivery_cost);
            car_limit = (TextView) findViewById(R.id.car_limit);
            car_limit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            tv_amount = (TextView) findViewById(R.id.tv_amount);
            tv_amount_old = (TextView) findViewById(R.id.tv_amount_old);
            shoprl = findViewById(R.id.car_rl);
            shoprl.setOnClickListener(new toggleCar());
            carLoc = new int[2];
            iv_shop_car.getLocationInWindow(carLoc);
            // Example: with an icon 120 px wide and 15 dp equal to 45 px, x moves right by 75 px.
            carLoc[0] += iv_shop_car.getWidth() - ViewUtils.dip2px(getContext(), 15.0);
        }
    }


    /**
     * Returns without any request when the shop screen or its shop detail is null, or when
     * isLogin(true) is false; otherwise it shows a loading bar that both response callbacks close.
     */
    private void submit() {
        if (ShopDetailActivity.mContext == null || ShopDetailActivity.mContext.getShopDetailInfo() == null
                || !ShopDetailActivity.mContext.isLogin(true)) {
            return;
        }

        ShopDetailActivity.mContext.showBarTxtLoading();
        List<SubmitFoodInfo> submitFoodInfoList = new ArrayList<>();
        StringBuffer goods = new StringBuffer();

        // Each item adds "id,count,live,*", so items 12×2 (live 0) and 34×1 (live 1) give
        // "12,2,0,*34,1,1,*", and the deletion below leaves "12,2,0,*34,1,1,".
        for (FoodCartInfo foodCartInfo : foodCartListInfo.getGoods_list()) {
            // 每个商品: id,数量,是否直播商品,*
            goods.append(foodCartInfo.getId());
            goods.append(",");
            goods.append(foodCartInfo.getNumStr());
            goods.append(",");
            goods.append(foodCartInfo.getIs_live_goods());
            goods.append(",");

            goods.append("*");

            SubmitFoodInfo submitFoodInfo = new SubmitFoodInfo();
            submitFoodInfo.setGoods_id(foodCartInfo.getId());
            submitFoodInfo.setAttributes(foodCartInfo.getAttribute_name_object());
            submitFoodInfo.setGoods_number(foodCartInfo.getNumStr());

            // The specification id is left unset on the submitted item when the cart item has none
            // or an empty one.
            if (!TextUtils.isEmpty(foodCartInfo.getSpecifications_id())) {
                submitFoodInfo.setSpecification_id(foodCartInfo.getSpecifications_id());
            }

            submitFoodInfoList.add(submitFoodInfo);
        }

        // 删除最后一个 *
        goods.deleteCharAt(goods.length() - 1);


        // The same items go out twice: as the delimited goods string and as a JSON array of
        // SubmitFoodInfo.
        ShopDetailActivity.mContext.request(ShopDetailActivity.mContext.getRequest().submitFoodCart("2", ShopDetailActivity.mContext.getShopDetailInfo().getShoplist().getSupplier_id(),
                ShopDetailActivity.mContext.getCurrentUserId(), SpUtils.getStr("latitude"), SpUtils.getStr("longitude"), goods.toString(),
                new Gson().toJson(submitFoodInfoList)), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                ShopDetailActivity.mContext.closeBar();
                Intent intent = new Intent(ShopDetailActivity.mContext, ConfirmOrderActivity.class);
                // The whole response body is passed on as the "json" extra, together with the shop
                // fields stored on this view.
                intent.putExtra("json", allData);
                intent.putExtra("gotoOrder", "1");
                intent.putExtra("shopAddr", shopAddr);
                intent.putExtra("shopImg", shopImg);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                ShopDetailActivity.mContext.startActivity(intent);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                ShopDetailActivity.mContext.closeBar();
            }
        });
    }

    /**
     * Asks the server to clear this user's and device's cart for the current supplier; on success
     * CLEAR_CART_EVENT is posted 100 ms later, and errors are ignored.
     */
    private void clearCart() {
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().clearCartList(ShopDetailActivity.mContext.getCurrentUserId(),
                Util.getDeviceId(ShopDetailActivity.mContext), ShopDetailActivity.mContext.getShopDetailInfo().getShoplist().getSupplier_id()), null, new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.CLEAR_CART_EVENT));
                    }
                }, 100);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {

            }
        }, false);

    }

    public void setMoneyQiSong(double moneyQiSong) {
        this.moneyQiSong = moneyQiSong;
    }

    public void setMoneyManJian(String moneyManJian) {
        this.moneyManJian = moneyManJian;
    }

    public void setMoneyDeliver(double moneyDeliver) {
        this.moneyDeliver = moneyDeliver;
    }

    public double getMoneyQiSong() {
        return moneyQiSong;
    }

    public String getMoneyManJian() {
        return moneyManJian;
    }

    public double getMoneyDeliver() {
        return moneyDeliver;
    }

    public FoodCartListInfo getFoodCartListInfo() {
        return foodCartListInfo;
    }

    /**
     * Stores the list for submit, then takes the discounted total as a double and the original
     * total as a string. If the original total is empty or not a number, it parses to 0 and the
     * bar shows the empty state.
     */
    public void updateAmount(FoodCartListInfo foodCartListInfo) {
        this.foodCartListInfo = foodCartListInfo;
        double amount = 0.0D;
        String amountOld = "";
        String manJianDesc = moneyManJian;
        if (foodCartListInfo != null) {
            if (foodCartListInfo.getTotal() != null) {
                amount = foodCartListInfo.getTotal().getReduction_totalDouble();
                amountOld = foodCartListInfo.getTotal().getTotal();
                manJianDesc = foodCartListInfo.getTotal().getMessage();
            }
        }

        if (moneyDeliver == 0) {
            txt_delivery_cost.setText("免配送费");
        } else {
            // The fee is concatenated as a double, so a fee of 3 shows as "3.0".
            txt_delivery_cost.setText("配送费" + moneyDeliver + "元");
        }

        double amountOldInt = 0;
        try {
            amountOldInt = Double.parseDouble(amountOld);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        txtManJian.setText(manJianDesc);
        txtManJianAboveBuy.setText(manJianDesc);

        // Empty cart: both the checkout label and the sheet toggle are disabled, and the sheet is
        // forced to collapsed.
        if (amountOldInt == 0) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            car_limit.setEnabled(false);
            shoprl.setEnabled(false);
            car_limit.setText("\u00A5" + moneyQiSong + "起送");
            car_limit.setTextColor(Color.parseColor("#7fFFFFFF"));
            car_limit.setBackgroundColor(Color.parseColor("#303030"));
            findViewById(R.id.car_nonselect).setVisibility(View.VISIBLE);
            findViewById(R.id.amount_container).setVisibility(GONE);
            iv_shop_car.setImageResource(R.drawable.shop_box_no);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            tv_amount.setText("未选择商品");
            tv_amount.setTextColor(Color.parseColor("#7fFFFFFF"));
            tv_amount.setVisibility(VISIBLE);
            tv_amount_old.setVisibility(GONE);
        } else if (amountOldInt < moneyQiSong) {
            car_limit.setEnabled(false);
            shoprl.setEnabled(true);
            car_limit.setText("差\u00A5" + CNArithUtil.sub(moneyQiSong, amountOldInt) + "起送");
            car_limit.setTextColor(Color.parseColor("#7fFFFFFF"));
            car_limit.setBackgroundColor(Color.parseColor("#303030"));
            findViewById(R.id.car_nonselect).setVisibility(View.GONE);
            findViewById(R.id.amount_container).setVisibility(VISIBLE);
            iv_shop_car.setImageResource(R.drawable.shop_box_open_yes_one);
            tv_amount.setTextColor(Color.parseColor("#FFFFFF"));
            tv_amount.setText("\u00A5" + amount);
            tv_amount_old.setText("\u00A5" + amountOld);
            tv_amount.setVisibility(VISIBLE);
            tv_amount_old.setVisibility(VISIBLE);
        } else {
            car_limit.setEnabled(true);
            shoprl.setEnabled(true);
            car_limit.setText("去结算");
            car_limit.setTextColor(Color.WHITE);
            car_limit.setBackgroundColor(Color.parseColor("#ED3B28"));
            findViewById(R.id.car_nonselect).setVisibility(View.GONE);
            findViewById(R.id.amount_container).setVisibility(VISIBLE);
            iv_shop_car.setImageResource(R.drawable.shop_box_open_yes_one);
            tv_amount.setTextColor(Color.parseColor("#FFFFFF"));
            tv_amount.setText("\u00A5" + amount);
            tv_amount_old.setText("\u00A5" + amountOld);
            tv_amount.setVisibility(VISIBLE);
            tv_amount_old.setVisibility(VISIBLE);


        }
    }

    public ImageView getCartView() {
        return iv_shop_car;
    }

    /**
     * A null or non-numeric string throws NumberFormatException in parseInt and falls back to 0,
     * which hides the badge.
     */
    public void showBadge(String total) {
        int num = 0;
        try {
            num = Integer.parseInt(total);
        } catch (NumberFormatException e) {
        }
        showBadge(num);
    }

    /**
     * The stored total keeps the real count even above 99, though the badge shows "99+"; INVISIBLE
     * rather than GONE keeps the badge's layout space.
     */
    public void showBadge(int total) {
        if (total > 0) {
            car_badge.setVisibility(View.VISIBLE);
            if (total > 99) {
                car_badge.setText("99+");
            } else {
                car_badge.setText("" + total);
            }
        } else {
            car_badge.setVisibility(View.INVISIBLE);
        }
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Click handler for the bar area shoprl: it expands the sheet from any state other than
     * expanded, and collapses it when expanded.
     */
    private class toggleCar implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (sheetScrolling) {
                return;
            }
            // 切换展开收起
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }


}
