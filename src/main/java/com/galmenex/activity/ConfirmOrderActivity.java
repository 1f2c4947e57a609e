/*
 * Shows the confirm-order screen for a ConfirmOrderInfo passed in the launch intent: the shipping
 * address, one card per shop with its goods, per-shop and order-level coupon rows, and the grand
 * total. Picking a coupon or an address (onActivityResult and onCommonEvent) sends a re-estimate
 * request, and the response replaces confirmOrderInfo and rebuilds every view through initView.
 * Pressing submit opens a pay-method pop, and the choice goes to submitOrder for type "0" or to
 * submitPurchOrSeckillOrder otherwise. The order response then goes to pay, which fetches payment
 * parameters and hands them to a PayManager, whose callbacks report the outcome through
 * synchroNotifyPay and open the order list or detail screen. memoMap and goodsShopViewMap are
 * created by dealData and filled by getGoodsView, so dealData must run before the first initView.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.bean.AddressInfo;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.PayOrderInfo;
import com.galmenex.bean.PayTypeMallInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.bean.UseCouponBean;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.social.pay.PayManager;
import com.galmenex.common.social.pay.PayType;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.view.pop.DirectsLuckDrawPop;
import com.galmenex.view.pop.SelectPayTypePop;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.xfxz.payutils.ALiPayStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. onClick handles btnSubmit, which onBindChildListeners registers,
 * and rltAddress.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced with a new instance on every initView, so each rebuild of the shop cards loads
     * images through a fresh loader.
     */
    private ImageLoader imageLoader;
    /**
     * These are the activity-level views. txtAmount here is the grand total, while getGoodsView
     * declares local views with the same names for each shop card.
     */
    private TextView txtNickname, txtPhone, txtAddress, txtEmptyAddress, txtAmount,txtNotice;
    /**
     * noticeLayout and txtNotice are written both by getPayTypeList's response and by
     * setAllTotalView, so whichever runs last decides the notice text. rltRedPacket is the
     * order-level coupon row, not a shop's row.
     */
    private RelativeLayout noticeLayout, rltRedPacket;
    private ImageView imgDefault;
    private LinearLayout lltGoodsAll;
    private Button btnSubmit;
    DirectsLuckDrawPop directsLuckDrawPop;
    /**
     * Order-level coupon chosen through request code 1; null means none. When set, every submit
     * and re-estimate variant sends its coupon id. Picking a shop coupon resets it to null.
     */
    private UseCouponBean useCouponToatlBean;

    /**
     * Order-level coupon label. setAllTotalView and onActivityResult restyle it: red and bold when
     * coupons are available or one is chosen, gray and 12sp otherwise.
     */
    private TextView txtRedPacket;
    /**
     * Read from the intent and sent only by the offline addOrderNormal calls.
     */
    private String isNewUser;
    /**
     * Address the order ships to. It starts as the default address inside confirmOrderInfo, and
     * onReloadData and the address event replace it. A null value, or one with an empty name,
     * makes both submit methods stop with a warning.
     */
    private AddressInfo addressInfoCheck;

    /**
     * Source of everything rendered. Each successful re-estimate replaces it wholesale with the
     * parsed response, and onActivityResult also mutates its shop entries in place.
     */
    private ConfirmOrderInfo confirmOrderInfo;
    /**
     * Maps shop_id to that card's remark box. Its keys, not confirmOrderInfo, decide which
     * ShopMemo entries are sent, and HashMap order makes their order in the JSON unrelated to the
     * display order.
     */
    private Map<String, EditText> memoMap;
    /**
     * Maps shop_id to that card's views keyed by view id: txtTotalNum, txtDeliverCost,
     * edtTxtRemark, txtAmount and txtRedPacket. This lets setShopTotalView and onActivityResult
     * update one card without rebuilding it.
     */
    private Map<String, Map<Integer, View>> goodsShopViewMap;
    /**
     * The most recently created PayManager. onResume, onActivityResult and the Alipay result event
     * use it, so it must stay assigned while a payment is in progress.
     */
    private PayManager payManager;
    /**
     * Created lazily on the first submit and reused after that.
     */
    private SelectPayTypePop selectPayTypePop;
    /**
     * Null until getPayTypeList's response is parsed. An error response leaves it null.
     */
    private ListDataInfo<PayTypeMallInfo> payTypeInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_confirm_order_galmenex;
    }

    /**
     * Binds the activity-level views and starts the pay-type request at once. getPayTypeList reads
     * isOffline, which onChildViewCreated sets from the intent, so the endpoint chosen depends on
     * the order in which BaseActivity calls these two hooks.
     */
    @Override
    protected void onBindChildViews() {
        txtNickname = (TextView) findViewById(R.id.txtNickname);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        imgDefault = (ImageView) findViewById(R.id.imgDefault);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtEmptyAddress = (TextView) findViewById(R.id.txtEmptyAddress);
        lltGoodsAll = (LinearLayout) findViewById(R.id.lltGoodsAll);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        noticeLayout = (RelativeLayout) findViewById(R.id.noticeLayout);
        txtNotice = (TextView) findViewById(R.id.txtNotice);
        txtRedPacket = findViewById(R.id.txtRedPacket);
        rltRedPacket = findViewById(R.id.rltRedPacket);
        // The response may arrive before or after the cards and totals are built. setAllTotalView
        // uses payTypeInfoList only if it is already non-null.
        getPayTypeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("aaaa", "confirm onDestroy");
    }

    /**
     * Fetches the available payment methods and shows the first method's description in the notice
     * bar. The two branches differ only in the request, and each parses into
     * ListDataInfo<PayTypeMallInfo>.
     */
    private void getPayTypeList(){
        // The offline branch passes an argument to payList; the online branch calls it with none.
        if (isOffline){
            request(getRequest().payList("xz_offline "), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Log.e("支付",data.toString());
                    payTypeInfoList = new Gson().fromJson(data, new TypeToken<ListDataInfo<PayTypeMallInfo>>() {
                    }.getType());
                    // Any exception while reading the list, for example a null list inside the
                    // parsed object, is caught and ignored, and the notice keeps its previous
                    // state.
                    try {
                        if (payTypeInfoList!=null&&payTypeInfoList.getList().size()>0){
                            // The layout is shown first and hidden again if the description is
                            // empty. For example, a first entry with description "" ends GONE, and
                            // "Pay on delivery" ends VISIBLE with that text.
                            noticeLayout.setVisibility(View.VISIBLE);
                            txtNotice.setText(payTypeInfoList.getList().get(0).getDescription());
                            if (TextUtils.isEmpty(payTypeInfoList.getList().get(0).getDescription())){
                                noticeLayout.setVisibility(View.GONE);
                            }else {
                                noticeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){

                    }


                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // On error only a toast appears, and payTypeInfoList stays as it was, null if
                    // no earlier response arrived.
                    if (errorMsg != null) {
                        CNToast.error(errorMsg);
                    }

                }
            });
        }else{
            request(getRequest().payList(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Log.e("支付",data.toString());
                    payTypeInfoList = new Gson().fromJson(data, new TypeToken<ListDataInfo<PayTypeMallInfo>>() {
                    }.getType());
                    try {
                        if (payTypeInfoList!=null&&payTypeInfoList.getList().size()>0){
                            noticeLayout.setVisibility(View.VISIBLE);
                            txtNotice.setText(payTypeInfoList.getList().get(0).getDescription());
                            if (TextUtils.isEmpty(payTypeInfoList.getList().get(0).getDescription())){
                                noticeLayout.setVisibility(View.GONE);
                            }else {
                                noticeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){

                    }


                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    if (errorMsg != null) {
                        CNToast.error(errorMsg);
                    }

                }
            });
        }

    }
    /**
     * Set to true when the launch intent merely contains an "offline" extra, whatever its value.
     */
    private boolean isOffline = false;

    @Override
    protected void onBindChildListeners() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Reads every launch parameter here. type picks the submit and estimate endpoints, and the
        // purch_id, purch_ids, purch_details_id and time_id extras are read later, straight from
        // the intent.
        confirmOrderInfo = (ConfirmOrderInfo) getIntent().getSerializableExtra("info");
        type = getIntent().getStringExtra("type");
        isOffline = getIntent().hasExtra("offline");
        isNewUser = getIntent().getStringExtra("isNewUser");
        if (confirmOrderInfo == null) {
            // Without order data nothing else can render, so the screen closes before any view is
            // filled.
            finish();
        } else {
            showBackImgLeft();
            setTitleTxt("确认订单");
            // Registers for EventBus so that onCommonEvent receives the address-selection and
            // Alipay result events.
            registEventBus();
            addressInfoCheck = confirmOrderInfo.getDefault_address();
            // dealData must come before initView, because getGoodsView writes into the maps it
            // creates.
            dealData();
            initView();
        }
    }

    /**
     * Reloads the user's default address and rebuilds the whole screen from the current
     * confirmOrderInfo. An address whose addr is null counts as no address, so the empty-address
     * hint shows and submit is blocked.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        request(getRequest().getDefaultAddress(),
                new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        SingleDataInfo<AddressInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<AddressInfo>>() {
                        }.getType());
                        // For example, a response whose info has a name but addr null leaves
                        // addressInfoCheck null, just as a missing info does.
                        if (singleDataInfo.getInfo() != null && singleDataInfo.getInfo().getAddr() != null) {
                            addressInfoCheck = singleDataInfo.getInfo();
                        } else {
                            addressInfoCheck = null;
                        }
                        // The maps are recreated here, so remarks typed before the reload are
                        // dropped along with the old cards.
                        dealData();
                        initView();
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        // On failure the error state is shown, and addressInfoCheck and the
                        // existing views are left untouched.
                        isShowError(true);
                    }
                });
    }

    /**
     * Creates the two per-shop maps. Re-estimate responses call initView without this, so their
     * entries are replaced per shop id by getGoodsView rather than cleared.
     */
    private void dealData() {
        memoMap = new HashMap<String, EditText>();
        goodsShopViewMap = new HashMap<String, Map<Integer, View>>();
    }

    /**
     * Rebuilds the address block, every shop card and the totals from confirmOrderInfo. Each
     * successful estimate response calls this.
     */
    public void initView() {
        imageLoader = new ImageLoader(this);
        initAddressView();
        // Clearing first keeps a rebuild from stacking a second set of shop cards under the old
        // ones.
        lltGoodsAll.removeAllViews();
        for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
            lltGoodsAll.addView(getGoodsView(confirmShopInfo));
        }
        // Runs after all cards, so the grand-total and notice state reflect the finished list.
        setAllTotalView();
    }

    private void initAddressView() {
        // A non-null name is the test for having an address, so an AddressInfo with a null name is
        // shown as the empty-address state.
        if (addressInfoCheck != null && addressInfoCheck.getName() != null) {
            txtNickname.setText(addressInfoCheck.getName());
            txtPhone.setText(addressInfoCheck.getMobile());
            // TextUtils.concat joins the parts with no separator, so "P","C","A","Rd 5" displays
            // as "PCARd 5". The same joined string is sent as the address when submitting.
            txtAddress.setText(TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                    addressInfoCheck.getArea(), addressInfoCheck.getAddr()));
            // Only getIsDefault() == 1 shows the default marker; any other value hides it.
            imgDefault.setVisibility(1 == addressInfoCheck.getIsDefault() ? View.VISIBLE : View.GONE);
            findViewById(R.id.lltUserInfo).setVisibility(View.VISIBLE);
            txtAddress.setVisibility(View.VISIBLE);
            txtEmptyAddress.setVisibility(View.GONE);
        } else {
            findViewById(R.id.lltUserInfo).setVisibility(View.GONE);
            txtAddress.setVisibility(View.GONE);
            txtEmptyAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商家下单列表
     */
    private View getGoodsView(final ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo) {
        // Builds one shop card and its goods rows. The views found here are locals that shadow the
        // activity fields of the same names, so changes here reach only this card. The view is
        // inflated with no parent and added by initView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_confirm_order_galmenex, null);
        RelativeLayout rltStone = (RelativeLayout) view.findViewById(R.id.rltStone);
        TextView txtStone = (TextView) view.findViewById(R.id.txtStone);
        RelativeLayout rltExchangeLayout = (RelativeLayout) view.findViewById(R.id.rltExchangeLayout);
        TextView txtExchange = (TextView) view.findViewById(R.id.txtExchange);
        RelativeLayout offlineLayout = (RelativeLayout) view.findViewById(R.id.offlineLayout);
        TextView txtOffline = (TextView) view.findViewById(R.id.txtOffline);
        TextView txtShopName = (TextView) view.findViewById(R.id.txtShopName);
        LinearLayout lltGoods = (LinearLayout) view.findViewById(R.id.lltGoods);
        RelativeLayout rltRedPacket = (RelativeLayout) view.findViewById(R.id.rltRedPacket);
        TextView txtRedPacket = (TextView) view.findViewById(R.id.txtRedPacket);
        TextView txtDeliverCost = (TextView) view.findViewById(R.id.txtDeliverCost);
        EditText edtTxtRemark = (EditText) view.findViewById(R.id.edtTxtRemark);
        TextView txtTotalNum = (TextView) view.findViewById(R.id.txtTotalNum);
        TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        RelativeLayout noticeLayout = (RelativeLayout) view.findViewById(R.id.noticeLayout);
        TextView txtNotice = (TextView) view.findViewById(R.id.txtNotice);
        LabelsView labelsView = (LabelsView) view.findViewById(R.id.labelsView2);
        // Full-reduction labels appear only for a non-null, non-empty list.
        if (confirmShopInfo.getShop_full_reduction_info() != null && confirmShopInfo.getShop_full_reduction_info().size() > 0) {
            labelsView.setVisibility(View.VISIBLE);
            labelsView.setLabels(confirmShopInfo.getShop_full_reduction_info());
        } else {
            labelsView.setVisibility(View.GONE);
        }
        // Only the string "0" hides the tip. Any other value, including null, shows
        // full_reduction_tips.
        if ("0".equals(confirmShopInfo.getFull_reduction())) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            txtNotice.setText(confirmShopInfo.getFull_reduction_tips());
        }
        // With coupons available, the row is red, 14sp and bold and first shows the count text. It
        // is then replaced by the chosen shop coupon's price when that parses above zero: "5.00"
        // shows "5.00", while "0" keeps the count text.
        if (confirmShopInfo.getCoupon_count() > 0){
            txtRedPacket.setTextSize(14);
            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorRed));
            txtRedPacket.setText(confirmShopInfo.getCoupon_count_text());
            TextPaint tp= txtRedPacket.getPaint();
            tp.setFakeBoldText(true);
            // A null shop coupon or an unparseable price throws here. The exception is caught, so
            // the count text stays.
            try {
                if (Double.parseDouble(confirmShopInfo.getShop_coupon().getCoupon_price())>0) {
                    txtRedPacket.setText(confirmShopInfo.getShop_coupon().getCoupon_price());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // With no coupons the row shows the count text in gray, 12sp and not bold.
            txtRedPacket.setText(confirmShopInfo.getCoupon_count_text());
            txtRedPacket.setTextSize(12);
            TextPaint tp= txtRedPacket.getPaint();
            tp.setFakeBoldText(false);
            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorLightGray));
        }

        // Opens coupon selection for this shop with request code 0. The request carries the shop's
        // goods ids, its present price, the coupons already chosen across all shops and the order
        // type, and onActivityResult's requestCode 0 branch handles the answer.
        rltRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shop_id = confirmShopInfo.getShop_id();
                String totalprice = String.valueOf(confirmShopInfo.getPresent_price());
                String goods_id="";
                // Joins the goods ids with commas and no trailing comma. Ids 11, 12 and 13 give
                // "11,12,13", and a shop with no goods gives "".
                for (int i = 0; i < confirmShopInfo.getData().size(); i++) {
                    if (i>0){
                        goods_id =goods_id+","+ confirmShopInfo.getData().get(i).getGoods_id();
                    }else{
                        goods_id = goods_id+confirmShopInfo.getData().get(i).getGoods_id();
                    }
                }

                // Collects the coupon ids chosen for every shop, not just this one, so the coupon
                // screen can take the other shops' picks into account.
                StringBuffer stringBufferCoupon = new StringBuffer();
                for (int i = 0; i < confirmOrderInfo.getList().size(); i++) {
                    // This local shadows the captured confirmShopInfo, so inside this loop it
                    // refers to each list entry in turn.
                    ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo = confirmOrderInfo.getList().get(i);
                    if (confirmShopInfo.getUseCouponBean() != null&&confirmShopInfo.getUseCouponBean().getUseCouponInfo()!=null) {
                        stringBufferCoupon.append(confirmShopInfo.getUseCouponBean().getUseCouponInfo().getId()+",");
                    }
                }
                // Removes the trailing comma: "7,9," becomes "7,9". An empty buffer is left as it
                // is.
                if (stringBufferCoupon.length()>0){
                    stringBufferCoupon.deleteCharAt(stringBufferCoupon.length()-1);
                }
                String coupon_id =stringBufferCoupon.toString();
                UseCouponBean useCouponBean = new UseCouponBean();
                useCouponBean.setCoupon_id(coupon_id);
                useCouponBean.setGoods_id(goods_id);
                useCouponBean.setTotal_price(totalprice);
                useCouponBean.setShop_id(shop_id);
                useCouponBean.setOrder_type(type);

                Bundle bundle = new Bundle();
                bundle.putSerializable(UseCouponActivity.class.getSimpleName(), useCouponBean);
                Intent intent = new Intent(ConfirmOrderActivity.this, UseCouponActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
            }
        });
        // Offline orders hide the coupon, husk and exchange rows. The offline reduction row
        // appears only when the order-level lpsc_reduction_text is non-empty.
        if (isOffline) {
            offlineLayout.setVisibility(View.VISIBLE);
            txtOffline.setText(confirmOrderInfo.getLpsc_reduction_text());
            if (TextUtils.isEmpty(confirmOrderInfo.getLpsc_reduction_text())){
                offlineLayout.setVisibility(View.GONE);
            }
            rltRedPacket.setVisibility(View.GONE);
            rltStone.setVisibility(View.GONE);
            rltExchangeLayout.setVisibility(View.GONE);
        } else {
            offlineLayout.setVisibility(View.GONE);
            // When zxl is "1", the husk and coupon subtotal rows replace the coupon row; otherwise
            // only the coupon row shows.
            if ("1".equals(confirmShopInfo.getZxl())) {
                rltStone.setVisibility(View.VISIBLE);
                rltExchangeLayout.setVisibility(View.VISIBLE);
                txtStone.setText(confirmShopInfo.getHusk_subtotal_text());
                txtExchange.setText(confirmShopInfo.getCoupon_subtotal_text());
                rltRedPacket.setVisibility(View.GONE);
            } else {
                rltRedPacket.setVisibility(View.VISIBLE);
                rltStone.setVisibility(View.GONE);
                rltExchangeLayout.setVisibility(View.GONE);
            }
        }
        // Registers this card's remark box and views under its shop id. A second shop with the
        // same id would overwrite the first one's entries.
        memoMap.put(confirmShopInfo.getShop_id(), edtTxtRemark);
        Map<Integer, View> viewMap = new HashMap<Integer, View>();
        viewMap.put(R.id.txtTotalNum, txtTotalNum);
        viewMap.put(R.id.txtDeliverCost, txtDeliverCost);
        viewMap.put(R.id.edtTxtRemark, edtTxtRemark);
        viewMap.put(R.id.txtAmount, txtAmount);
        viewMap.put(R.id.txtRedPacket, txtRedPacket);
        goodsShopViewMap.put(confirmShopInfo.getShop_id(), viewMap);

        txtShopName.setText(confirmShopInfo.getShop_name());
        // A positive freight shows the freight row with a plus prefix. Otherwise the row keeps its
        // layout visibility and its text says shipping is free.
        if (confirmShopInfo.getTotal_freight_price() > 0) {
            view.findViewById(R.id.rltDeliverCost).setVisibility(View.VISIBLE);
            txtDeliverCost.setText("+" + confirmShopInfo.getTotal_freight_price());
        } else {
            txtDeliverCost.setText("免运费");
        }

        // Adds one row per goods entry, with name, price label, quantity, attributes and cover
        // image.
        for (ConfirmOrderInfo.ConfirmGoodsInfo goods : confirmShopInfo.getData()) {
            View viewGoods = LayoutInflater.from(this).inflate(R.layout.item_goods_in_confirm_order_galmenex, null);
            TextView txtName = (TextView) viewGoods.findViewById(R.id.txtName);
            TextView txtPrice = (TextView) viewGoods.findViewById(R.id.txtPrice);
            TextView txtNum = (TextView) viewGoods.findViewById(R.id.txtNum);
            ImageView imgGoods = (ImageView) viewGoods.findViewById(R.id.imgGoods);
            TextView attribute_describe = viewGoods.findViewById(R.id.attribute_describe);

            txtName.setText(goods.getName());

            // Builds the price label. With both flags "0" only the money format is used. With a
            // husk list, the pairs are joined by "+", the coupon pair is appended if is_coupon is
            // "1", and the cash part comes last: husks A:2 and B:1, coupon C:3 and price 10 give
            // "A:2+B:1+C:3+¥10".
            if ("0".equals(goods.getIs_coupon()) && "0".equals(goods.getIs_husk())) {
                txtPrice.setText(getString(R.string.txt_money_symbol_str, goods.getGoods_price()));
            } else if (CNValidatorUtil.isValidList(goods.getHusk())) {
                String text = "";
                for (int i = 0; i < goods.getHusk().size(); i++) {
                    if (i == 0) {
                        text = text + goods.getHusk().get(i).getName() + ":" + goods.getHusk().get(i).getNum();
                    } else {
                        text = text + "+" + goods.getHusk().get(i).getName() + ":" + goods.getHusk().get(i).getNum();
                    }
                }
                if ("1".equals(goods.getIs_coupon())) {
                    text = text + "+" + goods.getCoupon().getName() + ":" + goods.getCoupon().getNum();
                }
                txtPrice.setText(text + "+¥" + goods.getGoods_price());

            } else if ("1".equals(goods.getIs_coupon())) {
                txtPrice.setText(goods.getCoupon().getName() + ":" + goods.getCoupon().getNum() + "+¥" + goods.getGoods_price());
            } else {
                txtPrice.setText("¥" + goods.getGoods_price());
            }

            txtNum.setText("X" + goods.getNumber());
            String attributeText = goods.getAttribute_describe();
            // Commas in the attribute text become line breaks, so "Red,XL" shows on two lines; an
            // empty string hides the view.
            if (!attributeText.isEmpty()){
                attribute_describe.setVisibility(View.VISIBLE);
                String text ="";
                String[] attr = attributeText.split(",");
                for (int i = 0; i < attr.length; i++) {
                    if (i == 0) {
                        text = text + attr[i];
                    } else {
                        text = text + "\n"+attr[i];
                    }
                }
                attribute_describe.setText(text);
            }else{
                attribute_describe.setVisibility(View.GONE);
            }


            imageLoader.load(imgGoods, goods.getCover_path());
            lltGoods.addView(viewGoods);
        }
        // Must come after the viewMap put above, because setShopTotalView looks this shop's views
        // up by shop id.
        setShopTotalView(confirmShopInfo);
        return view;
    }

    /**
     * 设置总计
     */
    private void setAllTotalView() {
        // In zxl mode, builds a deduction summary: each husk appends its name, count, a unit and "
        // +", and each coupon does the same. The substring removes only the final "+", so one husk
        // A with count 2 ends as the prefix plus "A2" plus the unit and a space.
        if ("1".equals(confirmOrderInfo.getZxl())) {
            String deductText = "需要扣除";
            if (confirmOrderInfo.getTotal_husk_list() != null) {
                for (ConfirmOrderInfo.Husk husk : confirmOrderInfo.getTotal_husk_list()) {
                    deductText = deductText + husk.getName() + husk.getNum() + "个 +";
                }
            }

            if (confirmOrderInfo.getTotal_coupon_list() != null) {
                for (ConfirmOrderInfo.Coupon coupon : confirmOrderInfo.getTotal_coupon_list()) {
                    deductText = deductText + coupon.getName() + coupon.getNum() + "张 +";
                }
            }

            // If nothing was appended, the notice falls back to the first pay method's
            // description, but only once payTypeInfoList has arrived.
            if (!"需要扣除".equals(deductText)) {
                noticeLayout.setVisibility(View.VISIBLE);
                txtNotice.setText(deductText.substring(0, deductText.length() - 1));
            }else{
                if (payTypeInfoList!=null&&payTypeInfoList.getList().size()>0){
                    noticeLayout.setVisibility(View.VISIBLE);
                    txtNotice.setText(payTypeInfoList.getList().get(0).getDescription());
                }


            }
        } else {
            // Outside zxl mode the notice is hidden, though a pay-type response that arrives later
            // shows it again.
            noticeLayout.setVisibility(View.GONE);
        }

        txtRedPacket.setText(confirmOrderInfo.getLpsc_reduction_text());
        // With order-level coupons available, the row turns red, 16sp and bold and shows the count
        // text. If the enterprise coupon's price parses above zero it shows that price instead,
        // with a minus: "10" becomes "-10". A null coupon or bad price is caught and keeps the
        // count text.
        if (confirmOrderInfo.getCurrency_coupon_count() > 0) {
            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorRed));
            txtRedPacket.setTextSize(16);
            txtRedPacket.setText(confirmOrderInfo.getCurrency_coupon_count_text());
            TextPaint tp= txtRedPacket.getPaint();
            tp.setFakeBoldText(true);
            try {
                if (Double.parseDouble(confirmOrderInfo.getEnterprise_coupon().getCoupon_price())>0) {
                    txtRedPacket.setText("-"+confirmOrderInfo.getEnterprise_coupon().getCoupon_price());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            txtRedPacket.setTextSize(12);
            txtRedPacket.setText(confirmOrderInfo.getCurrency_coupon_count_text());
            TextPaint tp= txtRedPacket.getPaint();
            tp.setFakeBoldText(false);
            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorLightGray));
        }

        // Opens order-level coupon selection with request code 1. It passes the total without full
        // reduction as a string, for example 128.5 as "128.5", plus the order type.
        rltRedPacket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(UseCouponActivity.class.getSimpleName(), confirmOrderInfo.getAnticipated_no_full_reduction_total() + "");
                bundle.putString("type", type);
                Intent intent = new Intent(ConfirmOrderActivity.this, UseCouponActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });
        // The grand total is anticipated_total rounded to two places by CNArithUtil.round and put
        // into the money format string.
        txtAmount.setText(getString(R.string.txt_money_symbol_str, String.valueOf(CNArithUtil.round(confirmOrderInfo.getAnticipated_total(), 2))));
        // goods_total_count must be an integer string. A null or non-numeric value throws
        // NumberFormatException here, which nothing catches.
        btnSubmit.setText(getString(R.string.txt_submit_order_with_symbol, Integer.parseInt(confirmOrderInfo.getGoods_total_count())));
    }

    /**
     * 设置商家总计
     */
    private void setShopTotalView(ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo) {
        // Needs the map entry that getGoodsView wrote for this shop id; for a shop that has no
        // card, viewMap is null and the casts below throw.
        Map<Integer, View> viewMap = goodsShopViewMap.get(confirmShopInfo.getShop_id());
        ((TextView) viewMap.get(R.id.txtAmount)).setText(getString(R.string.txt_money_symbol_str,
                String.valueOf(CNArithUtil.round(confirmShopInfo.getPresent_price(), 2))));
        ((TextView) viewMap.get(R.id.txtTotalNum)).setText(getString(R.string.txt_total_num_with_symbol,
                Integer.parseInt(confirmShopInfo.getGoods_count())));
    }

    /**
     * 定义字体点击类
     */
    private class TextViewSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in the price_red color from the payutils R class, with the underline
            // turned off.
            ds.setColor(getResources().getColor(com.braneza.xfxz.R.color.price_red));
            ds.setUnderlineText(false);
        }

    }

    /**
     * 提交订单-普通订单
     */
    public void submitOrder(final String payType, String dhjt_pay_way) {
        // Submission for type "0". It needs an address with a name, otherwise it warns and returns
        // before any state changes.
        if (addressInfoCheck == null || TextUtils.isEmpty(addressInfoCheck.getName())) {
            CNToast.warning("请选择收货地址！");
            return;
        }
        // Disabling the button blocks a second submit while a request is in flight. The error
        // callbacks below and the pay callbacks re-enable it.
        btnSubmit.setEnabled(false);
        // Sends every goods entry of every shop as one flat list. The shop coupon ids are kept by
        // shop id so they can be attached to that shop's memo.
        List<Goods> goodsList = new ArrayList<>();
        Map<String, String> couponMap = new HashMap<>();
        for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
            for (ConfirmOrderInfo.ConfirmGoodsInfo confirmGoodsInfo : confirmShopInfo.getData()) {
                goodsList.add(new Goods(confirmGoodsInfo.getGoods_id(), confirmGoodsInfo.getNumber(), confirmGoodsInfo.getSku_path()));
            }
            if (confirmShopInfo.getShop_coupon() != null) {
                couponMap.put(confirmShopInfo.getShop_id(), confirmShopInfo.getShop_coupon().getId());
            }
        }

        // One ShopMemo per remark box, carrying the remark text and, when that shop has a coupon,
        // its id as receive_coupon_id.
        Set<String> keySet = memoMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<ShopMemo> shopMemos = new ArrayList<>();
        while (iterator.hasNext()) {
            String shopId = iterator.next();
            EditText editText = memoMap.get(shopId);
            if (couponMap.get(shopId) != null) {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString(), couponMap.get(shopId)));
            } else {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString()));
            }

        }
        showBar();
        // Gson leaves out null fields by default, so a Goods without sku_path or a ShopMemo
        // without a coupon is sent without that key.
        String goods = new Gson().toJson(goodsList);
        String memos = new Gson().toJson(shopMemos);
        // There are four request shapes. Offline adds "1" and isNewUser, and a chosen order-level
        // coupon adds its id just before the address id; all send "normal" as the order type.
        if (isOffline) {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderNormal(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "normal", "1",isNewUser,addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                // The raw order response goes to pay, which reads out_order_sn
                                // from it.
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                // A failed order request re-enables the button and closes the bar
                                // with no message.
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderNormal(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "normal", "1",isNewUser, useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }
        } else {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderNormal(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "normal",addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderNormal(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "normal", useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }
        }


    }

    /**
     * type comes from the launch intent: "0" is handled by submitOrder and getConfirmInfo, and "1"
     * to "4" by submitPurchOrSeckillOrder and getPurchOrSeckillConfirmInfo. address_id stays empty until an address is
     * picked here, and the estimate calls add it only when it is non-empty.
     */
    private String type,address_id = "";

    /**
     * 提交订单-采购/秒杀订单
     */
    public void submitPurchOrSeckillOrder(final String payType, String dhjt_pay_way) {

        // Submission for types "1" to "4". It uses the same address check and the same goods and
        // memo payload as submitOrder, and the branches differ in endpoint and in which intent
        // extra identifies the purchase or time slot. Any other type sends no request.
        if (addressInfoCheck == null || TextUtils.isEmpty(addressInfoCheck.getName())) {
            CNToast.warning("请选择收货地址！");
            return;
        }
        btnSubmit.setEnabled(false);
        List<Goods> goodsList = new ArrayList<>();
        Map<String, String> couponMap = new HashMap<>();
        for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
            for (ConfirmOrderInfo.ConfirmGoodsInfo confirmGoodsInfo : confirmShopInfo.getData()) {
                goodsList.add(new Goods(confirmGoodsInfo.getGoods_id(), confirmGoodsInfo.getNumber(), confirmGoodsInfo.getSku_path()));
            }
            if (confirmShopInfo.getShop_coupon() != null) {
                couponMap.put(confirmShopInfo.getShop_id(), confirmShopInfo.getShop_coupon().getId());
            }
        }

        Set<String> keySet = memoMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<ShopMemo> shopMemos = new ArrayList<>();
        while (iterator.hasNext()) {
            String shopId = iterator.next();
            EditText editText = memoMap.get(shopId);
            if (couponMap.get(shopId) != null) {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString(), couponMap.get(shopId)));
            } else {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString()));
            }

        }
        showBar();
        String goods = new Gson().toJson(goodsList);
        String memos = new Gson().toJson(shopMemos);
        // Type "1": addOrderPurch with purch_id and "1", plus the order coupon id when one is
        // chosen.
        if ("1".equals(type)) {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderPurch(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "1",addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderPurch(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "1", useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }

        } else if ("2".equals(type)) {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderPurchId(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "0", getIntent().getStringExtra("purch_ids"),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderPurchId(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "0", getIntent().getStringExtra("purch_ids"), useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }

        } else if ("3".equals(type)) {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderSeckill(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "seckill", getIntent().getStringExtra("time_id"),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderSeckill(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "seckill", getIntent().getStringExtra("time_id"), useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }

        } else if ("4".equals(type)) {
            if (useCouponToatlBean == null) {
                request(getRequest().addOrderLadderPurch(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "0", getIntent().getStringExtra("purch_details_id"),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            } else {
                request(getRequest().addOrderLadderPurch(getUserInfo().getId(),
                        goods, memos,
                        addressInfoCheck.getName(), addressInfoCheck.getMobile(),
                        TextUtils.concat(addressInfoCheck.getProvince(), addressInfoCheck.getCity(),
                                addressInfoCheck.getArea(), addressInfoCheck.getAddr()).toString(),
                        "purch", getIntent().getStringExtra("purch_id"), "0", getIntent().getStringExtra("purch_details_id"), useCouponToatlBean.getUseCouponInfo().getId(),addressInfoCheck.getId()),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {
                                pay(payType, data, dhjt_pay_way);
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {
                                btnSubmit.setEnabled(true);
                                closeBar();
                            }
                        });
            }

        }
    }

    /**
     * Turns an order response into a payment. When dhjt_pay_way is "no", the two-argument pay
     * endpoint is called and payType chooses the PayType. Otherwise dhjt_pay_way is sent too and
     * chooses the PayType itself. Both branches read out_order_sn from the order response.
     */
    private void pay(String payType, String orderInfo, String dhjt_pay_way) {
        if ("no".equals(dhjt_pay_way)) {
            // Parsed once and kept final, because the payment callbacks need order_sn and
            // out_order_sn long after this request.
            final SingleDataInfo<PayOrderInfo> singleDataInfo = new Gson().fromJson(orderInfo,
                    new TypeToken<SingleDataInfo<PayOrderInfo>>() {
                    }.getType());
            request(getRequest().pay(payType, singleDataInfo.getInfo().getOut_order_sn(), ""),
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            Log.e("打印1",data.toString()+payType+dhjt_pay_way);
                            closeBar();
                            // Maps "weChat" to WECHAT, "ali" to ALIPAY and "wholeUnionPay" to WU.
                            // Any other payType only closes the bar.
                            switch (payType) {
                                case "weChat":
                                    try {
                                        // Here the payment string is read as the raw "info" field
                                        // of the JSON response. A parse failure is printed and no
                                        // payment starts.
                                        pay(PayType.WECHAT, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "ali":

                                    // The ali case parses with Gson as SingleDataInfo<String>
                                    // rather than through JSONObject, and gets the same info
                                    // string.
                                    SingleDataInfo<String> stringSingleDataInfo = new Gson().fromJson(data,
                                            new TypeToken<SingleDataInfo<String>>() {
                                            }.getType());
                                    pay(PayType.ALIPAY, singleDataInfo, stringSingleDataInfo.getInfo());
                                    break;
                                case "wholeUnionPay":
                                    try {
                                        pay(PayType.WU, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            // A failed pay request closes the bar and does nothing else.
                            closeBar();
                        }
                    });
        } else {
            final SingleDataInfo<PayOrderInfo> singleDataInfo = new Gson().fromJson(orderInfo,
                    new TypeToken<SingleDataInfo<PayOrderInfo>>() {
                    }.getType());
            request(getRequest().pay(dhjt_pay_way, payType, singleDataInfo.getInfo().getOut_order_sn(), ""),
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            Log.e("打印2",data.toString()+payType+dhjt_pay_way);
                            closeBar();
                            // Maps "94" to UN, "97" to UN_WECHAT, and both "98" and
                            // "trade.appPreOrder" to UN_ALIPAY. An unmatched value only closes the
                            // bar.
                            switch (dhjt_pay_way) {
                                case "94":
                                    try {
                                        pay(PayType.UN, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "97":
                                    try {
                                        pay(PayType.UN_WECHAT, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "98":
                                    try {
                                        pay(PayType.UN_ALIPAY, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "trade.appPreOrder":
                                    try {
                                        pay(PayType.UN_ALIPAY, singleDataInfo, new JSONObject(data).getString("info"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            closeBar();
                        }
                    });
        }


    }

    /**
     * Passes onResume on to the active PayManager so it can act when the user returns from the
     * payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payManager != null) {
            payManager.onResume();
        }
    }

    /**
     * Creates a new PayManager for each payment, replacing any earlier one, and starts it. The
     * listener reports the outcome to the server and decides whether to leave this screen.
     */
    private void pay(final PayType payType, final SingleDataInfo<PayOrderInfo> singleDataInfo, String payInfo) {
        payManager = new PayManager(this, payType, payInfo, new PayManager.OnPayListener() {
            @Override
            public void onPaySuccess(String result) {
                // Reports status "1" with the SDK result. It then opens the order list (passing
                // "23") when the order spans several shops, or that order's detail screen for a
                // single shop, and closes this screen.
                synchroNotifyPay("1", singleDataInfo.getInfo().getOrder_sn(), singleDataInfo.getInfo().getOut_order_sn(), result);
                if (confirmOrderInfo.getList().size() > 1) {
                    startActivity("23", GoodsOrderActivity.class);
                } else {
                    startActivity(singleDataInfo.getInfo().getOrder_sn(), GoodsOrderDetailActivity.class);
                }
                finish();
            }

            // The no-argument success, used by the Alipay result event, navigates the same way but
            // sends no server notification.
            @Override
            public void onPaySuccess() {
                if (confirmOrderInfo.getList().size() > 1) {
                    startActivity("23", GoodsOrderActivity.class);
                } else {
                    startActivity(singleDataInfo.getInfo().getOrder_sn(), GoodsOrderDetailActivity.class);
                }
                finish();
            }

            @Override
            public void onPayCancel(String result) {
                Log.e("支付取消", result);
                // Reports status "2". For types "1", "2" and "4" the screen stays open and only
                // the button is re-enabled; other types open the order list or detail and finish.
                synchroNotifyPay("2", singleDataInfo.getInfo().getOrder_sn(), singleDataInfo.getInfo().getOut_order_sn(), result);
                if (confirmOrderInfo.getList().size() > 1) {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity("1", GoodsOrderActivity.class);
                        finish();
                    }

                } else {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity(singleDataInfo.getInfo().getOrder_sn(), GoodsOrderDetailActivity.class);
                        finish();
                    }
                }
                btnSubmit.setEnabled(true);

            }

            @Override
            public void onPayCancel() {
                if (confirmOrderInfo.getList().size() > 1) {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity("1", GoodsOrderActivity.class);
                    }
                } else {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity(singleDataInfo.getInfo().getOrder_sn(), GoodsOrderDetailActivity.class);
                    }
                }
                finish();
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onPayFailed(String result) {
                // A failure keeps the user on this screen: toast, status "2" sent to the server,
                // and the button re-enabled so payment can be retried.
                Log.e("支付失败", result);
                CNToast.error("支付失败！");
                synchroNotifyPay("2", singleDataInfo.getInfo().getOrder_sn(), singleDataInfo.getInfo().getOut_order_sn(), result);
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onPayError(String code, String resultMsg) {
                // Handled like the no-result cancel: it navigates except for types "1", "2" and
                // "4", then finishes.
                if (confirmOrderInfo.getList().size() > 1) {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity("1", GoodsOrderActivity.class);
                    }
                } else {
                    if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                        startActivity(singleDataInfo.getInfo().getOrder_sn(), GoodsOrderDetailActivity.class);
                    }
                }
                finish();
                btnSubmit.setEnabled(true);
            }
        });
        payManager.toPay();
    }

    /**
     * Reports a payment outcome to the server: "1" after success and "2" after cancel or failure
     * in this class. A success response re-enables the button, and an error is ignored.
     */
    private void synchroNotifyPay(String status, String order_sn, String order_sn_out, String response) {
        request(getRequest().synchroNotifyPay(status, order_sn, order_sn_out, response), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
            }
        });
    }

    private void selectPayType() {
        // 线下订单只保留第一种支付方式
        if (isOffline && payTypeInfoList.getList().size()>0) {
            // The list is trimmed in place, so the pop, which holds this same list object, also
            // sees only the first method.
            PayTypeMallInfo mallInfo = payTypeInfoList.getList().get(0);
            payTypeInfoList.getList().clear();
            payTypeInfoList.getList().add(mallInfo);

        }

        // The pop is built once and keeps the list object that is current at that time, so a later
        // reassignment of payTypeInfoList by getPayTypeList does not reach it. The chosen method
        // goes to submitOrder for type "0" and to submitPurchOrSeckillOrder otherwise.
        if (selectPayTypePop == null) {
            selectPayTypePop = new SelectPayTypePop(this, new SelectPayTypePop.OnSelectPayTypeListener() {
                @Override
                public void onSelectPayType(String payType, String dhjt_pay_way) {
                    if ("0".equals(type)) {
                        submitOrder(payType, dhjt_pay_way);

                    } else {
                        submitPurchOrSeckillOrder(payType, dhjt_pay_way);
                    }
                }
            }, payTypeInfoList);
        }
        // Shows the pop sliding up from the bottom, anchored to the base view.
        selectPayTypePop.showOnAnchorFromBottom(getBaseView());
    }

    @Override
    public void onClick(View view) {
        // Only these two ids are handled. The address-selection event in onCommonEvent, not this
        // method, updates the address.
        switch (view.getId()) {
            case R.id.rltAddress:
                // The boolean is passed straight to BaseActivity's startActivity helper.
                startActivity(true, AddressActivity.class);
                break;
            case R.id.btnSubmit:
                selectPayType();
                break;
        }
    }

    @Override
    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // Receives EventBus events registered in onChildViewCreated. The address and Alipay cases
        // each cast getObject to the type they expect.
        switch (commonEvent.getEvent()) {
            // 选择收货地址
            case 36870:
                // Takes the chosen address and re-estimates with it, keeping the order-level
                // coupon id if one is chosen, or "" otherwise.
                addressInfoCheck = (AddressInfo) commonEvent.getObject();
                initAddressView();
                // From here on address_id is non-empty, so the estimate methods use their variants
                // that include the address.
                address_id =addressInfoCheck.getId();
                if (useCouponToatlBean == null) {
                    if ("0".equals(type)) {
                        getConfirmInfo("");
                    }else{
                        getPurchOrSeckillConfirmInfo("");
                    }
                }else{
                    if ("0".equals(type)) {

                        getConfirmInfo(useCouponToatlBean.getUseCouponInfo().getId());
                    }else{
                        getPurchOrSeckillConfirmInfo(useCouponToatlBean.getUseCouponInfo().getId());
                    }
                }
                break;
            // 支付宝支付结果
            case 36882:
                try{
                    ALiPayStatusInfo aLiPayStatusInfo = (ALiPayStatusInfo) commonEvent.getObject();
                        // Only code "0000" counts as success, through the no-argument
                        // onPaySuccess. Any other code clears isAliPay and goes through
                        // onPayError, which may finish the screen.
                        if ("0000".equals(aLiPayStatusInfo.getCode())) {
                            CNToast.success(aLiPayStatusInfo.getMsg());
                            payManager.onPayListener.onPaySuccess();
                        } else {
                            payManager.isAliPay = false;
                            payManager.onPayListener.onPayError(aLiPayStatusInfo.getCode(),aLiPayStatusInfo.getMsg());
                            CNToast.error(aLiPayStatusInfo.getMsg());
                        }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to recompute type "0" charges for the current goods, remarks and shop
     * coupons, plus order coupon id (an empty string means none). On success the response replaces
     * confirmOrderInfo and the screen is rebuilt; on failure only the bar closes.
     */
    private void getConfirmInfo(String id) {
        List<Goods> goodsList = new ArrayList<>();
        Map<String, String> couponMap = new HashMap<>();
        for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
            for (ConfirmOrderInfo.ConfirmGoodsInfo confirmGoodsInfo : confirmShopInfo.getData()) {
                goodsList.add(new Goods(confirmGoodsInfo.getGoods_id(), confirmGoodsInfo.getNumber(), confirmGoodsInfo.getSku_path()));
            }
            if (confirmShopInfo.getShop_coupon() != null) {
                couponMap.put(confirmShopInfo.getShop_id(), confirmShopInfo.getShop_coupon().getId());
            }
        }

        Set<String> keySet = memoMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<ShopMemo> shopMemos = new ArrayList<>();
        while (iterator.hasNext()) {
            String shopId = iterator.next();
            EditText editText = memoMap.get(shopId);
            if (couponMap.get(shopId) != null) {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString(), couponMap.get(shopId)));
            } else {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString()));
            }

        }
        showBar();
        String goods = new Gson().toJson(goodsList);
        String memos = new Gson().toJson(shopMemos);
        // An empty address_id means no address has been picked on this screen, so the request goes
        // without one.
        if (TextUtils.isEmpty(address_id)){
            request(getRequest().estimatedChargesNormal(goods, getUserInfo().getId(), id,memos),
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(final String data) {
                            closeBar();
                            // The whole object is replaced, so any shop coupon choices stored in
                            // the old object survive only if the server sends them back.
                            confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                            initView();
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            closeBar();
                        }
                    });
        }else{
            request(getRequest().estimatedChargesNormal(goods, getUserInfo().getId(), id, memos,address_id),
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(final String data) {
                            closeBar();
                            confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                            initView();
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            closeBar();
                        }
                    });
        }

    }

    /**
     * Same re-estimate for types "1" to "4". "1" and "2" send purch_ids and "4" sends purch_id,
     * all through estimatedChargesPurch; "3" sends time_id through estimatedChargesSeckill. The
     * user id comes from GalmeNexManager here, not getUserInfo. Any other type sends nothing.
     */
    private void getPurchOrSeckillConfirmInfo(String id) {
        // Builds the same goods and memo payload as getConfirmInfo before choosing the endpoint by
        // type.
        List<Goods> goodsList = new ArrayList<>();
        Map<String, String> couponMap = new HashMap<>();
        for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
            for (ConfirmOrderInfo.ConfirmGoodsInfo confirmGoodsInfo : confirmShopInfo.getData()) {
                goodsList.add(new Goods(confirmGoodsInfo.getGoods_id(), confirmGoodsInfo.getNumber(), confirmGoodsInfo.getSku_path()));
            }
            if (confirmShopInfo.getShop_coupon() != null) {
                couponMap.put(confirmShopInfo.getShop_id(), confirmShopInfo.getShop_coupon().getId());
            }
        }

        Set<String> keySet = memoMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<ShopMemo> shopMemos = new ArrayList<>();
        while (iterator.hasNext()) {
            String shopId = iterator.next();
            EditText editText = memoMap.get(shopId);
            if (couponMap.get(shopId) != null) {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString(), couponMap.get(shopId)));
            } else {
                shopMemos.add(new ShopMemo(shopId, editText.getText().toString()));
            }

        }
        showBar();
        String goods = new Gson().toJson(goodsList);
        String memos = new Gson().toJson(shopMemos);
        if ("1".equals(type)) {

            if (TextUtils.isEmpty(address_id)){
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_ids"), id, memos),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }else{
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_ids"), id, memos,address_id),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }


        } else if ("2".equals(type)) {
            if (TextUtils.isEmpty(address_id)){
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_ids"), id, memos),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }else{
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_ids"), id, memos,address_id),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }


        } else if ("3".equals(type)) {

            if (TextUtils.isEmpty(address_id)){
                request(getRequest().estimatedChargesSeckill(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "seckill", getIntent().getStringExtra("time_id"), id, memos),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }else{
                request(getRequest().estimatedChargesSeckill(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "seckill", getIntent().getStringExtra("time_id"), id, memos,address_id),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }

        } else if ("4".equals(type)) {

            if (TextUtils.isEmpty(address_id)) {
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_id"), id, memos),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }else{
                request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(),
                        "purch", getIntent().getStringExtra("purch_id"), id, memos,address_id),
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(final String data) {

                                closeBar();
                                confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                                initView();
                            }

                            @Override
                            public void onResponseError(int errorCode, String errorMsg) {

                                closeBar();
                            }
                        });
            }


        }
    }


    /**
     * Gson serializes this into the goods JSON, so the field names are the request keys, and
     * renaming one changes what the server receives.
     */
    public static class Goods {

        private String goods_id;
        private String number;
        private String sku_path;

        /**
         * Leaves sku_path null, so Gson omits it from the JSON.
         */
        public Goods(String goods_id, String number) {
            this.goods_id = goods_id;
            this.number = number;
        }

        public Goods(String goods_id, String number, String sku_path) {
            this.goods_id = goods_id;
            this.number = number;
            this.sku_path = sku_path;
        }

        @Override
        public String toString() {
            // Returns the same JSON form that is sent in requests.
            return new Gson().toJson(this);
        }
    }

    /**
     * One entry per shop in the memos JSON. receive_coupon_id is set only by the three-argument
     * constructor, and it stays null and is left out of the JSON otherwise.
     */
    public class ShopMemo {

        private String shop_id;
        private String memo;
        private String receive_coupon_id;

        public ShopMemo(String shop_id, String memo) {
            this.shop_id = shop_id;
            this.memo = memo;
        }

        public ShopMemo(String shop_id, String memo, String receive_coupon_id) {
            this.shop_id = shop_id;
            this.memo = memo;
            this.receive_coupon_id = receive_coupon_id;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the active PayManager first, so payment screens that return
        // through onActivityResult are handled whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
        // Only resultCode 3 carries a coupon choice; any other result code leaves the coupon state
        // unchanged.
        if (resultCode == 3) {
            if (requestCode == 0) {
                // The shop coupon screen returns a UseCouponBean under this activity's simple
                // name. Its shop_id picks the card, and a null coupon info means the coupon was
                // removed.
                Bundle bundle = data.getExtras();
                UseCouponBean bean = (UseCouponBean) bundle.getSerializable(ConfirmOrderActivity.class.getSimpleName());

                // A shop coupon changes the total, so any order-level coupon is dropped and the
                // user is asked to choose it again.
                if (useCouponToatlBean != null) {
                    useCouponToatlBean = null;
                    txtRedPacket.setText("请重新选择");
                    CNToast.warning("支付金额已更改，请重新选择购物券");
                }

                for (ConfirmOrderInfo.ConfirmShopInfo confirmShopInfo : confirmOrderInfo.getList()) {
                    if (confirmShopInfo.getShop_id().equals(bean.getShop_id())) {
                        if (bean.getUseCouponInfo() == null) {
                            confirmShopInfo.setUseCouponBean(null);
                            confirmShopInfo.setShop_coupon(null);
                            // The card is updated through goodsShopViewMap, so no rebuild is
                            // needed before the re-estimate answers.
                            TextView txtRedPacket = (TextView) goodsShopViewMap.get(bean.getShop_id()).get(R.id.txtRedPacket);
                            txtRedPacket.setText("去选择");
                            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorRed));
                            setShopTotalView(confirmShopInfo);
                            setAllTotalView();

                        } else {
                            confirmShopInfo.setUseCouponBean(bean);
                            confirmShopInfo.setShop_coupon(bean.getUseCouponInfo());
                            TextView txtRedPacket = (TextView) goodsShopViewMap.get(bean.getShop_id()).get(R.id.txtRedPacket);
                            // Shows the discount with a minus, for example a coupon price "5" as
                            // "-5".
                            txtRedPacket.setText("-" + bean.getUseCouponInfo().getCoupon_price());
                            txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorRed));
                            setShopTotalView(confirmShopInfo);
                            setAllTotalView();

                        }
                        // Re-estimates through the endpoint for the order type with no
                        // order-level coupon id. The return stops after the
                        // first shop whose id matches, so a shop_id matching no shop changes
                        // nothing.
                        if ("0".equals(type)) {
                            getConfirmInfo("");
                        } else {
                            getPurchOrSeckillConfirmInfo("");
                        }
                        return;
                    }
                }
            } else if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                // The order-level coupon screen returns its choice under the same key, and it is
                // kept until a shop coupon replaces it.
                useCouponToatlBean = (UseCouponBean) bundle.getSerializable(ConfirmOrderActivity.class.getSimpleName());
                txtRedPacket.setTextColor(getResources().getColor(R.color.txtColorRed));
                txtRedPacket.setText("-" + useCouponToatlBean.getUseCouponInfo().getCoupon_price());
                // Shows a provisional total until the re-estimate answers: anticipated_total 100
                // with coupon price "15" displays 85. A non-numeric price throws
                // NumberFormatException here, which nothing catches.
                txtAmount.setText(getString(R.string.txt_money_symbol_str, String.valueOf(CNArithUtil.round(confirmOrderInfo.getAnticipated_total() - Double.parseDouble(useCouponToatlBean.getUseCouponInfo().getCoupon_price()), 2))));
                // Type "0" re-estimates as a normal order; every other type goes through
                // getPurchOrSeckillConfirmInfo.
                if ("0".equals(type)) {
                    getConfirmInfo(useCouponToatlBean.getUseCouponInfo().getId());
                } else {
                    getPurchOrSeckillConfirmInfo(useCouponToatlBean.getUseCouponInfo().getId());
                }

            }
        }

    }


}
