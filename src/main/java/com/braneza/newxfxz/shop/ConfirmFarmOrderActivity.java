/*
 * Shows an order-confirmation screen for farm goods, built from a MakeFarmOrderInfo bean that
 * arrives serialized in the launching intent, with one inflated section per supplier shop holding
 * its goods, gift, discounts, coupon and delivery-time rows. Each section's view is kept in a map
 * keyed by its shop info object, so setGoodsView can redraw one shop in place, while getOrderInfo
 * fetches the whole bean again and rebuilds every section through initMyData. EventBus messages
 * from the address, red-packet and coupon screens patch the bean, redraw what they touch and then
 * trigger that reload. Submitting sends each order's remark to the server, opens the pay screen
 * and clears the bought cart items. Backing out asks the server to delete the pending order and
 * closes the screen only after that succeeds.
 */
package com.braneza.newxfxz.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.cn.draberex.util.CNTextViewWriterUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.UseFarmCouponActivty;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.bean.FarmGoodsCouponBean;
import com.braneza.newxfxz.order.view.FarmGoodsCouponPop;
import com.braneza.newxfxz.shop.bean.ChooseFarmAddressNewInfo;
import com.braneza.newxfxz.shop.bean.ChooseFarmRedPacketInfo;
import com.braneza.newxfxz.shop.bean.DeliverDaysInfo;
import com.braneza.newxfxz.shop.bean.DeliverTimeInfo;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.shop.view.FarmGoodsDeliverTimePop;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DateUtil;
import com.braneza.newxfxz.utils.ExpandableLinearLayout;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener only for the common coupon row. The back, address and confirm
 * handlers are separate public methods that take a View.
 */
public class ConfirmFarmOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Bound once in onBindChildViews and rewritten on every initMyData pass.
     */
    TextView address_title, address_user_name, address_empty, arrive_title;
    TextView txtAmount, txtSubmit;
    TextView txtDeliverHint;

    private TextView txtTotalDeliverMoney;

    private RelativeLayout rltCommonCoupon;
    private TextView txtCommonCoupon;
    private TextView txtCommonCouponTitle;
    private TextView txtCommonCouponWithBg;

    /**
     * Holds the current order state. It is mutated in place by Event and replaced outright by each
     * getOrderInfo response. Most methods dereference it without a null check, so
     * onChildViewCreated finishes the screen before anything else runs when it is missing.
     */
    private MakeFarmOrderInfo mConfirmOrderBean;

    private ImageLoader imageLoader;
    public LayoutInflater inflater;

    /**
     * The only delete or red-packet dialog instance. showDeleteRedPop dismisses any earlier one
     * before it creates a new one, and deleteOrder dismisses it when the delete succeeds.
     */
    private CustomPopWindow userPacketWindow;
    /**
     * Total item count shown on the submit button. initMyData sets it to zero, then setGoodsView
     * adds each shop's parsed goods count; for example, shops with 3 and 2 items give "(5)".
     */
    private int totalCount;

    /**
     * Created lazily in getGoodsView. setGoodsView, the delivery-time selection callback and
     * confirm all look up a shop's section here, so every shop must go through getGoodsView before
     * any of them touch it.
     */
    private Map<MakeFarmOrderInfo.MakeFarmOrderShopInfo, View> makeFarmOrderShopInfoViewMap;
    /**
     * Caches one delivery-time pop per shop, so the time list is fetched from the server only on
     * that shop's first tap.
     */
    private Map<MakeFarmOrderInfo.MakeFarmOrderShopInfo, FarmGoodsDeliverTimePop> farmOrderShopInfoFarmGoodsDeliverTimePopMap;

    @Override
    protected int onGetChildView() {
        // Layout this base activity inflates as the child content.
        return R.layout.activity_confirm_farm_order;
    }

    @Override
    protected void onBindChildViews() {
        address_title = (TextView) findViewById(R.id.address_title);
        address_user_name = (TextView) findViewById(R.id.address_user_name);
        address_empty = (TextView) findViewById(R.id.address_empty);
        arrive_title = (TextView) findViewById(R.id.arrive_title);

        // These ids and the cancel button id come from another module's R class, not this app's,
        // so the layout must include views carrying those ids.
        txtAmount = (TextView) findViewById(com.galmenex.R.id.txtAmount);
        txtSubmit = (TextView) findViewById(com.galmenex.R.id.txtSubmit);
        txtDeliverHint = (TextView) findViewById(R.id.txtDeliverHint);
        txtTotalDeliverMoney = (TextView) findViewById(R.id.txtTotalDeliverMoney);

        rltCommonCoupon = (RelativeLayout) findViewById(R.id.rltCommonCoupon);
        txtCommonCouponTitle = (TextView) findViewById(R.id.txtCommonCouponTitle);
        txtCommonCoupon = (TextView) findViewById(R.id.txtCommonCoupon);
        txtCommonCouponWithBg = (TextView) findViewById(R.id.txtCommonCouponWithBg);
    }

    @Override
    protected void onBindChildListeners() {
        // Only the common coupon row is routed through this activity's onClick. Per-shop rows get
        // their own anonymous listeners in setGoodsView.
        rltCommonCoupon.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // The toolbar back image goes through onBackPressed, so it also deletes the pending order
        // rather than just closing the screen.
        setTitleTxt("确认订单");
        showBackImgLeft();
        getImgLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing extra finishes the screen without a message. A failing read or cast shows an
        // "invalid order" toast and finishes. Both paths return early so initMyData never sees a
        // null bean.
        try {
            mConfirmOrderBean = (MakeFarmOrderInfo) getSerializableExtra();
            if (mConfirmOrderBean == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            ToastUtils.show(this, "无效的订单");
            finish();
            return;
        }

        // The pop cache, image loader and inflater must exist before initMyData, because
        // setGoodsView uses the image loader and inflater while it builds sections.
        farmOrderShopInfoFarmGoodsDeliverTimePopMap = new HashMap<>();
        imageLoader = new ImageLoader(this);
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initMyData();
        // Registration comes after the first draw, so Event handlers already find the section map
        // filled.
        registEventBus();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * Creates a fresh section for one shop and registers it in the map before calling
     * setGoodsView. setGoodsView reads the view back from the map and would get null without the
     * put. Inflating with a null parent means the item root's layout params are not applied until
     * addView.
     */
    private View getGoodsView(final MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo) {
        if (makeFarmOrderShopInfoViewMap == null) {
            makeFarmOrderShopInfoViewMap = new HashMap<>();
        }
        View viewShopOrder = LayoutInflater.from(this).inflate(R.layout.item_make_farm_order_goods, null);
        makeFarmOrderShopInfoViewMap.put(makeFarmOrderShopInfo, viewShopOrder);
        setGoodsView(makeFarmOrderShopInfo);
        return viewShopOrder;
    }

    /**
     * 删除红包
     */
    private void showDeleteRedPop(final int type, String content1, String content2, String content3, final MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo) {
        // Shows a centered dialog sized from the default display, 3/4 of the width and 4/5 of the
        // height; on a 1080x1920 display that is 810x1536. A type of 1 makes the confirm button
        // delete the order; any other type opens the red-packet chooser for the given shop.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The content view is inflated first, because the text and button views are looked up on
        // it after the window is already showing.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_delete_red_in_confirm_order, null);

        // Dismissing the old window first keeps a single dialog on screen and lets the
        // userPacketWindow field always point at the visible one.
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        // Outside touches do not dismiss it, so only the cancel or confirm buttons close it.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).size(
                display.getWidth() * 3 / 4, display.getHeight() * 4 / 5).enableBackgroundDark(true).enableOutsideTouchableDissmiss(
                false).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView contentText1 = (TextView) contentView.findViewById(R.id.content1);
        TextView contentText2 = (TextView) contentView.findViewById(R.id.content2);
        TextView contentText3 = (TextView) contentView.findViewById(R.id.content3);
        // Each of the three text lines is hidden when its content is null or empty and shown with
        // the text otherwise, so callers can pass up to three lines.
        if (TextUtils.isEmpty(content1)) {
            contentText1.setVisibility(View.GONE);
        } else {
            contentText1.setText(content1);
            contentText1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content2)) {
            contentText2.setVisibility(View.GONE);
        } else {

            contentText2.setText(content2);
            contentText2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content3)) {
            contentText3.setVisibility(View.GONE);
        } else {

            contentText3.setText(content3);
            contentText3.setVisibility(View.VISIBLE);
        }

        TextView cannel_text = (TextView) contentView.findViewById(com.galmenex.R.id.cannel_text);
        TextView sure_text = (TextView) contentView.findViewById(R.id.sure_text);
        cannel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
            }
        });
        sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 asks the server to delete the order. The dialog stays open until
                // deleteOrder's success callback dismisses it and finishes.
                if (1 == type) {
                    deleteOrder();
                } else {
                    // Passes the shop's order id and out-order sn to the red-packet chooser. The
                    // red packet id is added only when it is non-null, so the extra is absent
                    // rather than null otherwise.
                    Intent intent = new Intent(getActivity(), FarmPayRedCanUseActivity.class);
                    intent.putExtra(FarmPayRedCanUseActivity.RED_PACKET_ORDER_ID, makeFarmOrderShopInfo.getOrder_list().getOrder_id());
                    intent.putExtra(FarmPayRedCanUseActivity.RED_PACKET_OUT_ORDER_SN, makeFarmOrderShopInfo.getOrder_list().getOut_order_sn());
                    if (makeFarmOrderShopInfo.getOrder_list().getRed_packet_id() != null) {
                        intent.putExtra(FarmPayRedCanUseActivity.RED_PACKET_ID, makeFarmOrderShopInfo.getOrder_list().getRed_packet_id());
                    }
                    startActivity(intent);
                    userPacketWindow.dissmiss();
                }
            }
        });
    }


    /**
     * View-taking entry point that follows the same path as the system back button.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        deleteOrder();
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Deletes the whole order by its out-order sn for the current user. On success it
        // dismisses any open dialog and finishes. On failure it only closes the loading bar.
        request(getRequest().delFarmOrder(mConfirmOrderBean.getOut_order_sn(), getCurrentUserId(), "YOUR_API_KEY"),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        if (userPacketWindow != null) {
                            userPacketWindow.dissmiss();
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
    }


    /**
     * Opens the address chooser with the suppliers' ids joined by commas; shops 12 and 34 give
     * "12,34" once the trailing comma is removed. With no shops the buffer stays empty and nothing
     * starts. The chosen address comes back as a CONFIRM_ORDER_ADDRESS event.
     */
    public void address(View v) {
        Intent intent = new Intent(this, FarmAddressCanUseActivity.class);
        StringBuffer stringBufferShopId = new StringBuffer();
        for (MakeFarmOrderInfo.MakeFarmOrderShopInfo makeOrderInfoShopBean : mConfirmOrderBean.getOrder_info()) {
            stringBufferShopId.append(makeOrderInfoShopBean.getSupplier_id());
            stringBufferShopId.append(",");
        }
        if (stringBufferShopId.length() > 0) {
            stringBufferShopId.deleteCharAt(stringBufferShopId.length() - 1);
            intent.putExtra("shopId", stringBufferShopId.toString());
            intent.putExtra("outOrderSn", mConfirmOrderBean.getOut_order_sn());
            startActivity(intent);
        }
    }

    /**
     * 地址是否为空
     */
    private void initAddress() {
        // A null or zero-length address shows the empty placeholder and hides both address lines.
        // Otherwise it shows the address and the consignee and mobile, separated by three spaces.
        if (mConfirmOrderBean.getAddress() == null || mConfirmOrderBean.getAddress().length() == 0) {
            address_empty.setVisibility(View.VISIBLE);
            address_title.setVisibility(View.GONE);
            address_user_name.setVisibility(View.GONE);
        } else {
            address_title.setText(mConfirmOrderBean.getAddress());
            address_user_name.setText(mConfirmOrderBean.getConsignee() + "   " + mConfirmOrderBean.getMobile());
            address_empty.setVisibility(View.GONE);
            address_title.setVisibility(View.VISIBLE);
            address_user_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the whole screen from mConfirmOrderBean. It runs once at creation and again after
     * every getOrderInfo response.
     */
    public void initMyData() {
        // 地址是否为空
        initAddress();
        txtCommonCoupon.setText(mConfirmOrderBean.getGeneral_coupon_text());
        txtCommonCouponWithBg.setText(mConfirmOrderBean.getGeneral_coupon_text());
        txtCommonCouponTitle.setText(mConfirmOrderBean.getGeneral_coupon_title());
        // Both coupon text views carry the same text. hasCoupon decides whether the version with a
        // background or the plain one is visible.
        if (mConfirmOrderBean.hasCoupon()) {
            txtCommonCouponWithBg.setVisibility(View.VISIBLE);
            txtCommonCoupon.setVisibility(View.GONE);
        } else {
            txtCommonCouponWithBg.setVisibility(View.GONE);
            txtCommonCoupon.setVisibility(View.VISIBLE);
        }

        LinearLayout lltGoodsContent = (LinearLayout) findViewById(R.id.lltGoodsContent);
        // Clearing first keeps a reload from stacking a second copy of every shop section.
        lltGoodsContent.removeAllViews();

        // Reset before the loop because each setGoodsView call adds that shop's item count to this
        // total.
        totalCount = 0;
        for (MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo : mConfirmOrderBean.getOrder_info()) {
            lltGoodsContent.addView(getGoodsView(makeFarmOrderShopInfo));
        }

        // Set after the loop so the button count covers every shop.
        txtSubmit.setText("提交订单(" + totalCount + ")");
        txtDeliverHint.setText(mConfirmOrderBean.getEstimate_prompt());
        // Amounts are formatted through a string resource, with the raw bean value as its
        // argument.
        txtAmount.setText(getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_total()));
        txtTotalDeliverMoney.setText("总配送费：" + getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_shipping_fee()));

    }


    /**
     * event bus 接收方法体,必须写pubic
     *
     * @param messageEvent 事件类
     */
    @Subscribe
    public void Event(MessageEvent messageEvent) {
        // Dispatches on the message type and casts the payload to the bean each case expects; a
        // payload of another type throws ClassCastException. Every handled case ends by reloading
        // the order from the server.
        switch (messageEvent.getMessageType()) {
            // After an address change, this case copies the new shipping fee, out-order sn and
            // per-shop amounts into the bean, then the address fields, redraws the address block
            // and reloads.
            case BaseEventBusTypes.CONFIRM_ORDER_ADDRESS://选择地址
                ChooseFarmAddressNewInfo chooseFarmAddressInfo = (ChooseFarmAddressNewInfo) messageEvent.getMessageInfo();
                mConfirmOrderBean.setOrder_shipping_fee(chooseFarmAddressInfo.getOrder_shipping_fee());
                mConfirmOrderBean.setOut_order_sn(chooseFarmAddressInfo.getOut_order_sn());
                for (MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo : mConfirmOrderBean.getOrder_info()) {
                    for (ChooseFarmAddressNewInfo.OrderInfo orderInfo : chooseFarmAddressInfo.getOrder_info()) {
                        // Each shop is compared with every returned entry by supplier id. Matching
                        // shops get the new order amount and an in-place redraw, and the others
                        // keep their old amount until the reload arrives.
                        if (orderInfo.getSupplier_id().equals(makeFarmOrderShopInfo.getSupplier_id())) {
                            makeFarmOrderShopInfo.getOrder_list().setOrder_amount(orderInfo.getOrder_amount());
                            setGoodsView(makeFarmOrderShopInfo);
                        }
                    }
                }
                txtAmount.setText(getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_total()));
                txtTotalDeliverMoney.setText("总配送费：" + getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_shipping_fee()));
                mConfirmOrderBean.setOrder_total(chooseFarmAddressInfo.getOrder_total());
                // Copying the address fields into the bean lets initAddress show them and lets
                // confirm's consignee check pass before the reload finishes.
                mConfirmOrderBean.setAddress(chooseFarmAddressInfo.getInfoBean().getAddress());
                mConfirmOrderBean.setAddress_id(chooseFarmAddressInfo.getInfoBean().getAddress_id());
                mConfirmOrderBean.setCountry(chooseFarmAddressInfo.getInfoBean().getCountry());
                mConfirmOrderBean.setProvince(chooseFarmAddressInfo.getInfoBean().getProvince());
                mConfirmOrderBean.setCity(chooseFarmAddressInfo.getInfoBean().getCity());
                mConfirmOrderBean.setDistrict(chooseFarmAddressInfo.getInfoBean().getDistrict());
                mConfirmOrderBean.setConsignee(chooseFarmAddressInfo.getInfoBean().getConsignee());
                mConfirmOrderBean.setMobile(chooseFarmAddressInfo.getInfoBean().getMobile());
                txtAmount.setText(getString(com.galmenex.R.string.txt_money_symbol_str, chooseFarmAddressInfo.getOrder_total()));
                initAddress();

                // The response replaces the bean and rebuilds every section, so the values patched
                // above only fill the gap until it arrives.
                getOrderInfo();
                break;

            // Finds the shop whose supplier id matches the chosen red packet's order list, swaps
            // in that order list, redraws only that section and updates the displayed total. The
            // break stops after the first match.
            case BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET://选择红包
                ChooseFarmRedPacketInfo chooseFarmRedPacketInfo = (ChooseFarmRedPacketInfo) messageEvent.getMessageInfo();

                // The map is null only before any section has been built, and then there is
                // nothing to patch.
                if (makeFarmOrderShopInfoViewMap != null) {
                    for (MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo : makeFarmOrderShopInfoViewMap.keySet()) {
                        if (makeFarmOrderShopInfo.getSupplier_id().equals(chooseFarmRedPacketInfo.getOrder_list().getSupplier_id())) {
                            makeFarmOrderShopInfo.setOrder_list(chooseFarmRedPacketInfo.getOrder_list());
                            setGoodsView(makeFarmOrderShopInfo);
                            mConfirmOrderBean.setOrder_total(chooseFarmRedPacketInfo.getOrder_total());
                            txtAmount.setText(getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_total()));
                            break;
                        }
                    }
                }
                getOrderInfo();
                break;

            case BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET_CANNEL://取消使用红包
                ChooseFarmRedPacketInfo chooseFarmRedPacketInfoCanleOrSure = (ChooseFarmRedPacketInfo) messageEvent.getMessageInfo();
                if (makeFarmOrderShopInfoViewMap != null) {
                    // 检查每个店铺，匹配时更新后结束循环，之后刷新订单
                    Iterator<MakeFarmOrderInfo.MakeFarmOrderShopInfo> iterator = makeFarmOrderShopInfoViewMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo = iterator.next();
                        if (makeFarmOrderShopInfo.getSupplier_id().equals(chooseFarmRedPacketInfoCanleOrSure.getOrder_list().getSupplier_id())) {
                            makeFarmOrderShopInfo.setOrder_list(chooseFarmRedPacketInfoCanleOrSure.getOrder_list());
                            setGoodsView(makeFarmOrderShopInfo);
                            mConfirmOrderBean.setOrder_total(chooseFarmRedPacketInfoCanleOrSure.getOrder_total());
                            txtAmount.setText(getString(com.galmenex.R.string.txt_money_symbol_str, mConfirmOrderBean.getOrder_total()));
                            break;
                        }
                    }
                }
                getOrderInfo();
                break;
            // Gift changes and farm coupon changes carry no data to patch here, so both only
            // reload the order.
            case BaseEventBusTypes.CONFIRM_ORDER_CHANGE_GIVR_GOODS://刷新商品
                getOrderInfo();
                break;
            case BaseEventBusTypes.CONFIRM_ORDER_FARM_COUPON:
                getOrderInfo();
                break;
        }
    }

    /**
     * Fills one shop's section from its info; the view must already be in the map, or the first
     * findViewById throws. It is called by getGoodsView for new sections and by Event for in-place
     * updates. Each call adds the shop's goods count to totalCount.
     */
    private void setGoodsView(final MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo) {
        View viewShopOrder = makeFarmOrderShopInfoViewMap.get(makeFarmOrderShopInfo);
        TextView store_title = (TextView) viewShopOrder.findViewById(R.id.store_title);
        TextView txtDeliverDesc = (TextView) viewShopOrder.findViewById(R.id.txtDeliverDesc);
        txtDeliverDesc.setText(makeFarmOrderShopInfo.getManqi_message());

        LinearLayout giveGoodsLayout = (LinearLayout) viewShopOrder.findViewById(R.id.giveGoodsLayout);
        RelativeLayout giveGoodsItem = (RelativeLayout) giveGoodsLayout.findViewById(R.id.giveGoodsItem);
        //赠品
        CustomShapeImageView image = (CustomShapeImageView) giveGoodsItem.findViewById(com.lihang.R.id.image);
        TextView name = (TextView) giveGoodsItem.findViewById(com.galmenex.R.id.name);
        final TextView desc = (TextView) giveGoodsItem.findViewById(com.galmenex.R.id.desc);
        // The gift row's tap opens the gift screen for this shop's order sn. The listener is set
        // for every status, but status 3 hides the row.
        giveGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(makeFarmOrderShopInfo.getOrder_list().getOrder_sn(), FarmUseGiveGoodsActivity.class);
            }
        });
        //1自动添加赠品,2手动选择赠品,3不可添加赠品
        switch (makeFarmOrderShopInfo.getGoods_give_status()) {
            case 1://选择赠品
                // Status 1 shows the gift's cover, name and reduction text, with a trailing arrow
                // icon. The bounds must be set because setCompoundDrawables draws nothing for a
                // drawable without bounds. The 20 padding is in pixels.
                Drawable drawable = getResources().getDrawable(R.drawable.pay_icon_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                desc.setCompoundDrawablePadding(20);
                desc.setCompoundDrawables(null, null, drawable, null);
                giveGoodsLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                desc.setVisibility(View.VISIBLE);
                // Reads goods_give_info directly, so status 1 needs that object to be non-null.
                imageLoader.load(image, makeFarmOrderShopInfo.getGoods_give_info().getCover_path());
                name.setText(makeFarmOrderShopInfo.getGoods_give_info().getName());
                desc.setText(makeFarmOrderShopInfo.getGoods_give_info().getFull_reduction());
                break;
            case 2://公布赠品
                // Status 2 keeps the row but shows only a single name line with the gift string;
                // the image and description are hidden.
                giveGoodsLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                name.setText(makeFarmOrderShopInfo.getGoods_give_str());
                break;
            case 3://无赠品
                giveGoodsLayout.setVisibility(View.GONE);
                break;
        }

        //备注
        EditText text = (EditText) viewShopOrder.findViewById(R.id.remark_text);
        //合计金额
        TextView pay_total_money = (TextView) viewShopOrder.findViewById(R.id.pay_total_money);
        TextView txtTotalNum = (TextView) viewShopOrder.findViewById(com.galmenex.R.id.txtTotalNum);
        //满减布局
        View active_full_reduction_layout = viewShopOrder.findViewById(R.id.active_full_reduction_layout);
        //新用户布局
        View active_new_user_layout = viewShopOrder.findViewById(R.id.active_new_user_layout);
        TextView active_new_user_text = (TextView) viewShopOrder.findViewById(R.id.active_new_user_text);
        TextView active_new_user_money = (TextView) viewShopOrder.findViewById(R.id.active_new_user_money);
        TextView active_full_reduction_text = (TextView) viewShopOrder.findViewById(R.id.active_full_reduction_text);
        TextView active_full_reduction_money = (TextView) viewShopOrder.findViewById(R.id.active_full_reduction_money);

        View lltDeliverTime = viewShopOrder.findViewById(R.id.lltDeliverTime);
        ImageView imgDeliverTimeHint = (ImageView) viewShopOrder.findViewById(R.id.imgDeliverTimeHint);
        TextView txtDeliverTime = (TextView) viewShopOrder.findViewById(R.id.txtDeliverTime);

        // Picks the default or revised label from the order's flag. A later time selection in the
        // pop always switches it to the revised label.
        imgDeliverTimeHint.setBackgroundResource(makeFarmOrderShopInfo.getOrder_list().isDefaultDeliverTime() ? R.drawable.label_default : R.drawable.label_revise);
        txtDeliverTime.setText(makeFarmOrderShopInfo.getOrder_list().getEstimate_str());

        // Tapping the delivery-time row opens this shop's time pop, fetching the time list first
        // if it is not cached.
        lltDeliverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyDeliverTimePop(makeFarmOrderShopInfo);
            }
        });

        RelativeLayout layout = (RelativeLayout) viewShopOrder.findViewById(R.id.rltDeliver);
        TextView txtDeliverType = (TextView) viewShopOrder.findViewById(R.id.txtDeliverType);
        TextView txtDeliverCost = (TextView) viewShopOrder.findViewById(com.galmenex.R.id.txtDeliverCost);

        RelativeLayout rltTotalCoupon = (RelativeLayout) viewShopOrder.findViewById(R.id.rltTotalCoupon);
        TextView txtTotalCouponTitle = (TextView) viewShopOrder.findViewById(R.id.txtTotalCouponTitle);
        TextView txtTotalCoupon = (TextView) viewShopOrder.findViewById(R.id.txtTotalCoupon);
        TextView txtTotalCouponWithBg = (TextView) viewShopOrder.findViewById(R.id.txtTotalCouponWithBg);

        // Same visible or plain coupon text switch as the common coupon row, but for this shop's
        // supplier coupon.
        if (makeFarmOrderShopInfo.hasCoupon()) {
            txtTotalCouponWithBg.setVisibility(View.VISIBLE);
            txtTotalCoupon.setVisibility(View.GONE);
        } else {
            txtTotalCouponWithBg.setVisibility(View.GONE);
            txtTotalCoupon.setVisibility(View.VISIBLE);
        }

        txtTotalCouponTitle.setText(makeFarmOrderShopInfo.getSupplier_coupon_title());
        txtTotalCoupon.setText(makeFarmOrderShopInfo.getSupplier_coupon_text());
        txtTotalCouponWithBg.setText(makeFarmOrderShopInfo.getSupplier_coupon_text());
        // The supplier coupon tap does nothing without a coupon. With one, it opens the coupon
        // activity with type "1", the shop's order sn and its order id.
        rltTotalCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (makeFarmOrderShopInfo.hasCoupon()) {
                    getCoupon("1", makeFarmOrderShopInfo.getOrder_list().getOrder_sn(), "企业福利券", makeFarmOrderShopInfo.getOrder_list().getOrder_id());
                }
            }
        });

        txtDeliverType.setText(makeFarmOrderShopInfo.getPs_type_message());
        // The shipping fee is shown as the raw string after a yen sign, with no number formatting.
        txtDeliverCost.setText("¥" + makeFarmOrderShopInfo.getOrder_list().getShipping_fee());

        txtDeliverType.setText(makeFarmOrderShopInfo.getPs_type_message());

        ExpandableLinearLayout ellProduct = (ExpandableLinearLayout) viewShopOrder.findViewById(R.id.ell_product);

        store_title.setText(makeFarmOrderShopInfo.getSupplier_name());
        // Removing old product rows first lets a redraw of the same section replace its goods
        // rather than append to them.
        ellProduct.removeAllViews();
        ellProduct.setDefaultItemCount(10000);

        //商品总件数
        int goodsNum = 0;

        // With a null goods list the loop is skipped, and neither the shop's total label nor
        // totalCount changes.
        if (makeFarmOrderShopInfo.getGoods() != null) {
            for (int i = 0; i < makeFarmOrderShopInfo.getGoods().size(); i++) {
                View viewGoods = inflater.inflate(R.layout.confirm_farm_order_good_info_item, null);
                RelativeLayout goodCouponLayout = (RelativeLayout) viewGoods.findViewById(R.id.goodCouponLayout);
                TextView goodCouponPrice = (TextView) viewGoods.findViewById(R.id.goodCouponPrice);
                ImageView good_image = (ImageView) viewGoods.findViewById(R.id.good_image);
                TextView good_name = (TextView) viewGoods.findViewById(R.id.good_name);
                TextView txtFirstBy = (TextView) viewGoods.findViewById(R.id.txtFirstBy);
                TextView txtDiscountDesc = (TextView) viewGoods.findViewById(R.id.txtDiscountDesc);
                TextView good_num = (TextView) viewGoods.findViewById(R.id.good_num);
                TextView good_money = (TextView) viewGoods.findViewById(R.id.good_money);
                TextView txtPackNum = (TextView) viewGoods.findViewById(R.id.txtPackNum);
                TextView txtPackFee = (TextView) viewGoods.findViewById(R.id.txtPackFee);
                TextView txtPackSinglePrice = (TextView) viewGoods.findViewById(R.id.txtPackSinglePrice);
                TextView txtSubsidized = (TextView) viewGoods.findViewById(R.id.txtSubsidized);
                TextView txtSpec = (TextView) viewGoods.findViewById(R.id.txtSpec);

                MakeFarmOrderInfo.MakeFarmOrderGoodsInfo goodsBean = makeFarmOrderShopInfo.getGoods().get(i);
                try {
                    // A goods_number that is null or not an integer throws NumberFormatException,
                    // which is logged and leaves it out of the count; counts "2", "x" and "3" add
                    // up to 5.
                    goodsNum += Integer.parseInt(goodsBean.getGoods_number());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The first-piece price and discount message are considered only when the flag is
                // "1". Each is hidden when its text is empty. With any other flag, the discount
                // message view is left as it was.
                if ("1".equals(goodsBean.getIs_agriculture_discount())) {
                    txtFirstBy.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(goodsBean.getDiscount_price())) {
                        txtFirstBy.setVisibility(View.GONE);
                    } else {
                        txtFirstBy.setVisibility(View.VISIBLE);
                        txtFirstBy.setText("首件特价:" + goodsBean.getDiscount_price());
                    }

                    if (TextUtils.isEmpty(goodsBean.getAgriculture_discount_message())) {
                        txtDiscountDesc.setVisibility(View.GONE);
                    } else {
                        txtDiscountDesc.setText(goodsBean.getAgriculture_discount_message());
                        txtDiscountDesc.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtFirstBy.setVisibility(View.GONE);
                }

                CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsBean.getSku_title());
                CNTextViewWriterUtil.writeValueWithGone(txtPackNum, "x" + goodsBean.getGoods_number());
                CNTextViewWriterUtil.writeValueWithGone(txtSubsidized, goodsBean.getSubsidized_goods_message());

                CNTextViewWriterUtil.writeValueWithGone(txtPackSinglePrice, "¥" + goodsBean.getPacking_fee());
                CNTextViewWriterUtil.writeValueWithGone(txtPackFee, "¥" + goodsBean.getSubtotal_packing_fee());

                // The per-item coupon row shows only for flag "1", displaying the coupon price
                // with a minus-yen prefix.
                if ("1".equals(goodsBean.getIs_goods_coupon())) {
                    goodCouponLayout.setVisibility(View.VISIBLE);
                    goodCouponPrice.setText("-¥" + goodsBean.getGoods_coupon_price());
                } else {
                    goodCouponLayout.setVisibility(View.GONE);
                }

                // An image load failure is logged and the row is still added without its picture.
                // The Glide transformation rounds the corners with a radius of 10.
                try {
                    imageLoader.load(good_image, goodsBean.getOriginal_img(), ImageView.ScaleType.CENTER_CROP, 0, new
                            Transformation[]{new GlideRoundTransUtils(this, 10)});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                good_name.setText(goodsBean.getGoods_name());
                good_num.setText("x" + goodsBean.getGoods_number());
                good_money.setText("¥" + goodsBean.getGoods_price());

                ellProduct.addItem(viewGoods);
            }
            // Shows this shop's item count and adds it to the screen-wide total used by the submit
            // button.
            txtTotalNum.setText("共" + goodsNum + "件");
            totalCount += goodsNum;
        }

        pay_total_money.setText("¥" + makeFarmOrderShopInfo.getOrder_list().getOrder_amount());

        // With the new-user flag "1" and an amount of 5, the row reads "新用户立减5元" with "-¥5" on the
        // right. Any other flag hides it.
        if ("1".equals(makeFarmOrderShopInfo.getOrder_list().getIs_shoudan_youhui())) {
            active_new_user_layout.setVisibility(View.VISIBLE);
            active_new_user_text.setText("新用户立减" + makeFarmOrderShopInfo.getOrder_list().getShoudan_youhui() + "元");
            active_new_user_money.setText("-¥" + makeFarmOrderShopInfo.getOrder_list().getShoudan_youhui());
        } else {
            active_new_user_layout.setVisibility(View.GONE);
        }

        // The full-reduction row follows the same rule: it is shown only for flag "1", with the
        // server's description text and the amount off.
        if ("1".equals(makeFarmOrderShopInfo.getOrder_list().getIs_manjian())) {
            active_full_reduction_layout.setVisibility(View.VISIBLE);
            active_full_reduction_text.setText(makeFarmOrderShopInfo.getOrder_list().getManjian_str());
            active_full_reduction_money.setText("-¥" + makeFarmOrderShopInfo.getOrder_list().getManjian());
        } else {
            active_full_reduction_layout.setVisibility(View.GONE);
        }
    }

    /**
     * On a shop's first tap, this fetches the delivery days by the shop's order sn, stores them on
     * the shop info, then builds, caches and shows the pop. Later taps show the cached pop without
     * a request. A failed request caches nothing, so the next tap tries again.
     */
    private void showModifyDeliverTimePop(final MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo) {
        FarmGoodsDeliverTimePop farmGoodsDeliverTimePop = farmOrderShopInfoFarmGoodsDeliverTimePopMap.get(makeFarmOrderShopInfo);

        if (farmGoodsDeliverTimePop == null) {
            showBarTxtLoading();

            request(getRequest().getFarmDeliverTimeListByShop(makeFarmOrderShopInfo.getOrder_list().getOrder_sn()), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    DeliverDaysInfo deliverDaysInfo = new Gson().fromJson(data, DeliverDaysInfo.class);
                    makeFarmOrderShopInfo.setDeliverDaysInfo(deliverDaysInfo);

                    getModifyDeliverTimePop(makeFarmOrderShopInfo).showPop();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } else {
            farmGoodsDeliverTimePop.showPop();
        }
    }

    private FarmGoodsDeliverTimePop getModifyDeliverTimePop(final MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo) {
        // Builds the pop for one shop. On selection it looks up that shop's section in the map,
        // writes the chosen time text and switches the label to revised. The pop is cached before
        // it is returned, so showModifyDeliverTimePop reuses it.
        FarmGoodsDeliverTimePop farmGoodsDeliverTimePop = new FarmGoodsDeliverTimePop(this, makeFarmOrderShopInfo, new FarmGoodsDeliverTimePop.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(DeliverTimeInfo deliverTimeInfo) {
                TextView txtDeliverTime = (TextView) makeFarmOrderShopInfoViewMap.get(makeFarmOrderShopInfo).findViewById(R.id.txtDeliverTime);
                ImageView imgDeliverTimeHint = (ImageView) makeFarmOrderShopInfoViewMap.get(makeFarmOrderShopInfo).findViewById(R.id.imgDeliverTimeHint);
                txtDeliverTime.setText(deliverTimeInfo.getTime_str_order());
                imgDeliverTimeHint.setBackgroundResource(R.drawable.label_revise);
            }
        });
        farmOrderShopInfoFarmGoodsDeliverTimePopMap.put(makeFarmOrderShopInfo, farmGoodsDeliverTimePop);
        return farmGoodsDeliverTimePop;
    }

    /**
     * Fetches the full order by out-order sn, replaces the bean with the parsed result and redraws
     * everything through initMyData. A network error switches the base view to its error state.
     */
    private void getOrderInfo() {
        showBarLoading();
        request(getRequest().getOrderInfo(mConfirmOrderBean.getOut_order_sn()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                mConfirmOrderBean = new Gson().fromJson(data, MakeFarmOrderInfo.class);
                initMyData();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Opens the common coupon list with type "2" for the whole out-order sn, and only when the
        // order reports a coupon.
        switch (view.getId()) {
            case R.id.rltCommonCoupon:
                if (mConfirmOrderBean.hasCoupon()) {
                    getCoupon("2", mConfirmOrderBean.getOut_order_sn(), "通用优惠券");
                }
                break;

            default:
        }
    }

    /**
     * Opens the coupon activity for one shop's order, passing the type, order sn and order id as
     * extras.
     */
    private void getCoupon(String type, String order_sn, String title, String order_id) {
        Intent intent = new Intent(this, UseFarmCouponActivty.class);
        intent.putExtra("type", type);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }

    /**
     * Fetches the coupon list for the given order sn and type, then shows it in a pop anchored to
     * the bottom of the base view. The shared callback below reloads the order when the pop
     * reports success.
     */
    private void getCoupon(final String type, final String order_sn, final String title) {
        showBarLoading();
        request(getRequest().getFarmGoodsCouponListNew(order_sn, type), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();

                FarmGoodsCouponBean farmGoodsCouponBean = new Gson().fromJson(data, new TypeToken<FarmGoodsCouponBean>() {
                }.getType());

                FarmGoodsCouponPop farmGoodsCouponPop = new FarmGoodsCouponPop(getActivity(), true, title, order_sn, type, farmGoodsCouponBean, farmGoodsCouponPopCallBack);
                farmGoodsCouponPop.showOnAnchorFromBottom(getBaseView());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Shared by every coupon pop: a success reloads the order so totals and coupon texts update,
     * and item clicks need no action here.
     */
    FarmGoodsCouponPop.FarmGoodsCouponPopCallBack farmGoodsCouponPopCallBack = new FarmGoodsCouponPop.FarmGoodsCouponPopCallBack() {
        @Override
        public void onSuccess() {
            getOrderInfo();
        }

        @Override
        public void onItemClick(int position, FarmGoodsCouponBean.CouponListAbledBean couponListAbledBean) {

        }
    };


    /**
     * Submission is refused with a warning until a consignee is set. Otherwise it builds one entry
     * per shop with the order id and the trimmed remark, serializes them to a JSON array and sends
     * it with the out-order sn.
     */
    public void confirm(View v) {
        if (TextUtils.isEmpty(mConfirmOrderBean.getConsignee())) {
            CNToast.warning("请选择收货地址！");
        } else {
            showBarTxtLoading();
            List<SubmitOrderInfo> submitOrderInfoList = new ArrayList<>();
            // Comma-joined supplier ids for the pay screen, kept final so the response callback
            // can read them.
            final StringBuffer shopId = new StringBuffer();
            for (MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo : mConfirmOrderBean.getOrder_info()) {
                shopId.append(makeFarmOrderShopInfo.getSupplier_id());
                shopId.append(",");

                // The remark is read from each shop's own section, so every shop in the bean needs
                // a map entry from initMyData.
                EditText remark_text = (EditText) makeFarmOrderShopInfoViewMap.get(makeFarmOrderShopInfo).findViewById(R.id
                        .remark_text);
                SubmitOrderInfo submitOrderInfo = new SubmitOrderInfo(makeFarmOrderShopInfo.getOrder_list().getOrder_id(), remark_text.getText().toString().trim());
                submitOrderInfoList.add(submitOrderInfo);
            }
            if (shopId.length() > 0) {
                shopId.deleteCharAt(shopId.length() - 1);
            }
            String order = new Gson().toJson(submitOrderInfoList);

            request(getRequest().toPay(mConfirmOrderBean.getOut_order_sn(), order), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    // Cart cleanup and the pay screen start together. delGoodsInCart finishes this
                    // screen once its own request returns; with no cart items it is finished here.
                    if (!delGoodsInCart()) {
                        finish();
                    }
                    // The pay screen gets the current time formatted as yyyy-MM-dd HH:mm:ss, the
                    // consignee, the joined shop ids, the out-order sn, the order total and fixed
                    // "1" values for origin and type.
                    Intent intent = new Intent(getActivity(), PayOrderNewActivity.class);
                    intent.putExtra(PayOrderNewActivity.ORDER_TIME, DateUtil.getCurrentDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    intent.putExtra(PayOrderNewActivity.ORDER_PERSON, mConfirmOrderBean.getConsignee());
                    intent.putExtra(PayOrderNewActivity.STORE_ID, shopId.toString());
                    // Only the first shop's order id is passed, so this needs at least one shop in
                    // the order list.
                    intent.putExtra(PayOrderNewActivity.ORDER_ID, mConfirmOrderBean.getOrder_info().get(0).getOrder_list().getOrder_id
                            ());
                    intent.putExtra(PayOrderNewActivity.OUT_ORDER_SN, mConfirmOrderBean.getOut_order_sn());
                    intent.putExtra(PayOrderNewActivity.ORDER_MONEY, mConfirmOrderBean.getOrder_total());
                    intent.putExtra(PayOrderNewActivity.ORDER_FROM, "1");
                    intent.putExtra(PayOrderNewActivity.TYPE, "1");
                    startActivity(intent);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Public and static, so it is filled from outside this class; this class only reads it and
     * clears it in onDestroy.
     */
    public static List<FarmCartInfo.FarmCartGoodsInfo> farmCartGoodsInfoList;

    //删除购物车的商品
    public boolean delGoodsInCart() {
        // Returns false without a request when the list fails CNValidatorUtil's check, which tells
        // confirm to finish the screen itself.
        if (!CNValidatorUtil.isValidList(farmCartGoodsInfoList)) {
            return false;
        }

        // Groups cart hash keys by supplier with a linear search; items (A,k1), (B,k2) and (A,k3)
        // become [A:[k1,k3], B:[k2]], in order of first appearance.
        List<FarmCartSelectInfo> farmCartSelectInfoList = new ArrayList<>();
        for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
            FarmCartSelectInfo farmCartSelectInfo = null;
            for (FarmCartSelectInfo farmCartSelectInfoTemp : farmCartSelectInfoList) {
                if (farmCartSelectInfoTemp.getSupplier_id().equals(farmCartGoodsInfo.getFarmCartItem().getSupplier_id())) {
                    farmCartSelectInfo = farmCartSelectInfoTemp;
                    break;
                }
            }

            if (farmCartSelectInfo == null) {
                farmCartSelectInfo = new FarmCartSelectInfo(farmCartGoodsInfo.getFarmCartItem().getSupplier_id(), new ArrayList<>());
                farmCartSelectInfoList.add(farmCartSelectInfo);
            }

            farmCartSelectInfo.getHash_key().add(farmCartGoodsInfo.getHashKey());
        }

        // Sends the grouped keys with the user and device ids. Success and failure both finish the
        // screen, and true is returned right away, before the response.
        request(getRequest().delCart(getCurrentUserId(), getCurrentDeviceId(), new Gson().toJson(farmCartSelectInfoList)), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                finish();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                finish();
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static list here keeps its items from being deleted again by a later
        // instance of this screen.
        super.onDestroy();
        farmCartGoodsInfoList = null;
    }

    /**
     * Payload for one order in the submit request. Gson turns the field names into the JSON keys
     * order_id and remarks.
     */
    public class SubmitOrderInfo {
        private String order_id;
        private String remarks;

        public SubmitOrderInfo(String order_id, String remarks) {
            this.order_id = order_id;
            this.remarks = remarks;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
