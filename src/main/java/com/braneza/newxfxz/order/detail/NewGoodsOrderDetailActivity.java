/*
 * Shows one delivery or self-pickup order, fetched by the order id passed in the launching Intent,
 * and offers the actions that fit its current state. Views are bound once in onCreate, and each
 * onResume calls orderDetail, which posts to the server, parses the JSON with Gson into infoBeans
 * and rebuilds the screen from it. The status branches in that callback decide which buttons show
 * and whether a 30-second map poll starts; mapState then draws the customer and rider markers.
 * Button clicks, refund, payment, evaluation and the call dialogs all read infoBeans, so they do
 * nothing until a refresh has succeeded.
 */
package com.braneza.newxfxz.order.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.Transformation;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.OrderEvaluateActivity;
import com.braneza.newxfxz.order.bean.NewGoodsOrderDetailBean;
import com.braneza.newxfxz.shop.PayOrderNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.RefundActivity;
import com.braneza.xfxz.adapter.GoodsOrderDetailAdapter;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button and text clicks through onClick; the views are bound in initView, and the
 * screen is filled only by the network callback in orderDetail.
 */
public class NewGoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private boolean fromPay = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 21 and up the status bar is made transparent and the layout is drawn under it;
        // this runs before super.onCreate and setContentView so the window flags are set before
        // any content exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        imageLoader = new ImageLoader(this);
        // fromPay is read once here. The first successful refresh that shows the share icon
        // opens the activity page and then clears it.
        fromPay = getIntent().getBooleanExtra("fromPay", false);
        // initView must run before initData, because initData attaches the adapter to mLv, which
        // initView looks up.
        initView();
        initData();
        //高德地图
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView needs the activity's lifecycle forwarded to it; onCreate here pairs with the
        // onResume, onPause and onDestroy calls further down.
        mMapView.onCreate(savedInstanceState);
        // getMap is called only once, so aMap stays the same map object for all later mapState
        // calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    /**
     * The layout id is kept in its own method and passed to setContentView in onCreate.
     */
    public int getLayoutId() {
        return R.layout.activity_new_goods_order_detail;
    }

    private GoodsOrderDetailAdapter mAdapter;
    /**
     * Holds the goods rows of the current order; it is the list given to the adapter in initData
     * and is refilled in place on each refresh.
     */
    private List<NewGoodsOrderDetailBean.InfoBean.GoodsBean> mData;
    private ListView mLv;
    private ImageView supplier_logo, topViewBack, top_view_share;
    private TextView supplier_name, canhe_fee, shipping_fee, red_bag, manjian, shoudan_youhui, tvView;
    private TextView consignee, user_phone, address, order_sn, add_time, header_one_status,
            header_two_status, order_amount, call_merchants, call_rider;
    private LinearLayout layout_status, layout_delivery;
    private Button btn_apply_a_refund, btn_cancel_payment, btn_go_payment, btn_go_again, btn_go_evaluate;
    /**
     * Taken from the "id" extra and sent as order_id on every detail request; it is null when that
     * extra is missing.
     */
    private String order_id;
    private TextView txt_delivery, txt_shipping, txt_detail_coupon, txt_detail_sunce;
    /**
     * Stays null until the first successful refresh, then is replaced by the first element of the
     * response's info list each time the screen reloads.
     */
    private NewGoodsOrderDetailBean.InfoBean infoBeans;
    private ImageLoader imageLoader;


    /**
     * All view lookups and listeners are set up only when getIntent() returns non-null.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getStringExtra("id");
            //顶部布局
            tvView = (TextView) findViewById(R.id.top_view_text);
            tvView.setText("订单详情");
            topViewBack = (ImageView) findViewById(R.id.top_view_back);
            top_view_share = (ImageView) findViewById(R.id.top_view_share);
            // The share icon's image is set here, but whether it is visible is decided later in
            // the refresh callback from is_show_share.
            top_view_share.setImageResource(R.drawable.heaven_icon_redpacket);
            top_view_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent webintent = new Intent(NewGoodsOrderDetailActivity.this, WebActivity.class);
                    // WebActivity reads its URL from an extra whose key is its own simple class
                    // name; the URL comes from the activity object of the loaded order.
                    webintent.putExtra(WebActivity.class.getSimpleName(), infoBeans.getActivity().getActivity_url());
                    startActivity(webintent);
                }
            });
            topViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            //列表商品名称
            mLv = (ListView) findViewById(R.id.mlv_goods_order_detail);

            //头布局
            supplier_logo = (ImageView) findViewById(R.id.img_detail_order_header);//店铺logo
            supplier_name = (TextView) findViewById(R.id.img_item_order_shop_name);//店铺名
            // Tapping the shop name goes through onClick and opens that shop's detail page.
            supplier_name.setOnClickListener(this);
            //底部布局
            canhe_fee = (TextView) findViewById(R.id.txt_detail_meals_fee);//餐盒费
            red_bag = (TextView) findViewById(R.id.txt_detail_red_bag);//红包
            txt_detail_coupon = (TextView) findViewById(R.id.txt_detail_coupon);//优惠券
            txt_detail_sunce = (TextView) findViewById(R.id.txt_detail_sunce);//积分抵扣
            shipping_fee = (TextView) findViewById(R.id.txt_detail_shipping_fee);//配送费
            manjian = (TextView) findViewById(R.id.txt_detail_payments_reduced);//满减
            shoudan_youhui = (TextView) findViewById(R.id.txt_detail_preferential);//首单优惠
            consignee = (TextView) findViewById(R.id.txt_detail_consignee);//收货人
            user_phone = (TextView) findViewById(R.id.txt_detail_contact_number);//联系方式
            address = (TextView) findViewById(R.id.txt_detail_shipping_address);//配送地址
            order_sn = (TextView) findViewById(R.id.txt_detail_order_number);//订单号
            add_time = (TextView) findViewById(R.id.txt_detail_order_time);//下单时间
            header_one_status = (TextView) findViewById(R.id.txt_detail_order_status);//订单状态
            header_two_status = (TextView) findViewById(R.id.txt_detail_order_status_over);//状态说明
            order_amount = (TextView) findViewById(R.id.txt_detail_real_pay);//合计
            layout_status = (LinearLayout) findViewById(R.id.layout_status);//按钮布局
            btn_apply_a_refund = (Button) findViewById(R.id.btn_apply_a_refund);//申请退款
            // All action buttons share the activity's onClick, which switches on the view id.
            btn_apply_a_refund.setOnClickListener(this);
            btn_cancel_payment = (Button) findViewById(R.id.btn_cancel_payment);//取消订单
            btn_cancel_payment.setOnClickListener(this);
            btn_go_payment = (Button) findViewById(R.id.btn_go_payment);//去支付
            btn_go_payment.setOnClickListener(this);
            btn_go_again = (Button) findViewById(R.id.btn_go_again);//再来一单
            btn_go_again.setOnClickListener(this);
            btn_go_evaluate = (Button) findViewById(R.id.btn_go_evaluate);//去评价
            btn_go_evaluate.setOnClickListener(this);
            call_merchants = (TextView) findViewById(R.id.txt_detail_order_content);//呼叫商家
            call_merchants.setOnClickListener(this);
            call_rider = (TextView) findViewById(R.id.txt_detail_Shipping_information);//呼叫骑手
            call_rider.setOnClickListener(this);


            layout_delivery = (LinearLayout) findViewById(R.id.layout_delivery);//送达时间布局
            txt_delivery = (TextView) findViewById(R.id.txt_delivery);//送达时间
            txt_shipping = (TextView) findViewById(R.id.txt_shipping);//是否商家配送

        }
    }

    /**
     * Creates the empty goods list and attaches its adapter; rows appear only after orderDetail
     * fills mData.
     */
    public void initData() {
        mData = new ArrayList<>();
        mAdapter = new GoodsOrderDetailAdapter(this, mData);
        mLv.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed first, then the order is reloaded on every resume, so coming back
        // from payment, refund or evaluation shows the new state.
        mMapView.onResume();
        orderDetail();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of the order used in onResume.
        mMapView.onPause();
        super.onPause();
    }

    //订单详情
    private void orderDetail() {
        // The request sends the stored user id and this screen's order id as form parameters.
        Map<String, String> mVolleyTag = new HashMap<>();
        mVolleyTag.put("user_id", SpUtils.getStr("userid"));
        mVolleyTag.put("order_id", order_id);
        // Tagging the request with the activity lets onDestroy cancel it through
        // OkGo.getInstance().cancelTag.
        OkGo.post("https://www.shop.example/jiemouth.php?act=newOrderListDetail")
                .tag(this)
                .params(mVolleyTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            // Only the first info entry is used; an empty list or a missing field
                            // throws, which the outer catch turns into printing the error and
                            // returning with the screen unchanged.
                            NewGoodsOrderDetailBean mBean = gson.fromJson(s, NewGoodsOrderDetailBean.class);
                            infoBeans = mBean.getInfo().get(0);
                            // is_delivery "1" gets one label icon on the shipping text and any
                            // other value gets the other, both with 10 px padding.
                            if (infoBeans.getIs_delivery().equals("1")) {
                                txt_shipping.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.orderdetails_label_hantdistribution), null);
                                txt_shipping.setCompoundDrawablePadding(10);
                            } else {
                                txt_shipping.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.store_label_waystation), null);
                                txt_shipping.setCompoundDrawablePadding(10);
                            }
                            try {
                                // The logo path is appended to the site root and drawn with
                                // rounded corners of 10; its own try/catch keeps a failed image
                                // load from stopping the text fields below.
                                imageLoader.load(supplier_logo, "https://www.shop.example/" + infoBeans.getSupplier_logo(), null, 0, new Transformation[]{new GlideRoundTransUtils(NewGoodsOrderDetailActivity.this, 10)});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            supplier_name.setText(infoBeans.getSupplier_name());//店铺名称
                            canhe_fee.setText(infoBeans.getCanhe_fee());//餐盒费
                            shipping_fee.setText(infoBeans.getShipping_fee());//配送费
                            // Discount fields get a leading minus, so a manjian value of "5" shows
                            // as "-5".
                            manjian.setText("-" + infoBeans.getManjian());//满减
                            red_bag.setText("-" + infoBeans.getRed_packet());//红包
                            txt_detail_coupon.setText("-" + infoBeans.getCoupon_money());//优惠券金额
                            txt_detail_sunce.setText("-" + infoBeans.getSunce_money());//积分抵扣金额
                            shoudan_youhui.setText("-" + infoBeans.getShoudan_youhui());//首单优惠
                            consignee.setText(infoBeans.getConsignee());//收货人
                            user_phone.setText(infoBeans.getUser_phone());
                            address.setText(infoBeans.getAddress());//收货地址
                            order_sn.setText(infoBeans.getOrder_sn());
                            add_time.setText(infoBeans.getAdd_time());
                            // The total is prefixed with a yuan sign, so an order_amount of
                            // "25.50" shows as "实付¥25.50".
                            order_amount.setText("实付\u00a5" + infoBeans.getOrder_amount());
                            // Clearing first keeps repeated refreshes on each resume from adding
                            // the same goods twice.
                            mData.clear();
                            for (NewGoodsOrderDetailBean.InfoBean.GoodsBean goodsListBean : infoBeans.getGoods()) {
                                mData.add(goodsListBean);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Only these two buttons are reset on each refresh; the status
                            // branches below turn on the ones each state needs.
                            btn_cancel_payment.setVisibility(View.GONE);
                            btn_go_payment.setVisibility(View.GONE);
                            // Branches are tested in order and the first match wins: with
                            // return_goods "2", order_status "2" and pay_status "0" this branch is
                            // taken as refund complete, even though the next branch (order_status
                            // "2", pay_status "0", shipping_status "0") would also match.
                            if (!TextUtils.isEmpty(infoBeans.getReturn_goods()) && infoBeans.getReturn_goods().equals(("2"))
                                    && infoBeans.getPay_status().equals("0") && infoBeans.getOrder_status().equals("2")) {
                                header_one_status.setText("退款已完成");//订单状态
                                header_two_status.setText("感谢您的信任，期待再次光临");
                                layout_status.setVisibility(View.VISIBLE);
                                btn_go_again.setVisibility(View.VISIBLE);
                            } else if (infoBeans.getOrder_status().equals("2")
                                    && infoBeans.getPay_status().equals("0")
                                    && infoBeans.getShipping_status().equals("0")) {
                                // An order with order_status "2", pay_status "0", shipping_status
                                // "0" and no finished refund counts as cancelled, and it offers
                                // only ordering again.
                                header_one_status.setText("订单已取消");//订单状态
                                header_two_status.setText("感谢您的信任，期待再次光临");
                                layout_status.setVisibility(View.VISIBLE);
                                btn_go_again.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(infoBeans.getReturn_goods()) && infoBeans.getReturn_goods().equals("1")) {
                                // While a refund is in progress only the status title changes; no
                                // buttons are shown.
                                header_one_status.setText("订单退款中");//订单状态
                            } else if (infoBeans.getOrder_status().equals("0")
                                    && infoBeans.getPay_status().equals("0")
                                    && infoBeans.getShipping_status().equals("0")) {
                                // An unpaid order (all three statuses "0") shows the cancel and
                                // pay buttons, which call cancelOrder and okPay.
                                header_one_status.setText("等待买家付款");//订单状态
                                layout_status.setVisibility(View.VISIBLE);//按钮布局
                                btn_cancel_payment.setVisibility(View.VISIBLE);//取消订单
                                btn_go_payment.setVisibility(View.VISIBLE);//去支付
                            } else if (infoBeans.getOrder_status().equals("1")
                                    && infoBeans.getPay_status().equals("2")
                                    && infoBeans.getShipping_status().equals("1")
                                    && infoBeans.getPsong_status().equals("0")) {
                                // For self-pickup orders the second line shows the out_trade_no,
                                // whatever is_delivery holds.
                                if ("1".equals(infoBeans.getIs_pick_store())) {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    } else {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    }
                                } else {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("商家已接单");//订单状态
                                        header_two_status.setText("商家配送");
                                    } else {
                                        header_one_status.setText("商家已接单");//订单状态
                                        header_two_status.setText("等待配送");
                                    }
                                }
                                // When the merchant has accepted (psong_status "0"), the only
                                // action offered is a refund request.
                                layout_status.setVisibility(View.VISIBLE);
                                btn_apply_a_refund.setVisibility(View.VISIBLE);//申请退款
                            } else if (infoBeans.getOrder_status().equals("1")
                                    && infoBeans.getPay_status().equals("2")
                                    && infoBeans.getShipping_status().equals("1")
                                    && infoBeans.getPsong_status().equals("1")) {
                                // psong_status "1" is the first stage in which a rider is shown;
                                // it applies only when the order is neither self-pickup nor
                                // delivered by the merchant.
                                if ("1".equals(infoBeans.getIs_pick_store())) {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    } else {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    }
                                } else {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("商家已接单");//订单状态
                                        header_two_status.setText("商家配送");
                                    } else {
                                        header_one_status.setText("订单派送中");//订单状态
                                        header_two_status.setText("骑手正在赶往商家");
                                        // The map is shown right away, and the poll then keeps it
                                        // visible or hides it depending on each rider-location
                                        // reply.
                                        mMapView.setVisibility(View.VISIBLE);
                                        // 避免每次回到页面都叠加一条轮询
                                        mHandler.removeCallbacks(mRunnable);
                                        // post runs the runnable at once, so the first map update
                                        // does not wait 30 seconds; each run then schedules the
                                        // next.
                                        mHandler.post(mRunnable);
                                    }
                                }
                                layout_status.setVisibility(View.VISIBLE);
                                btn_apply_a_refund.setVisibility(View.VISIBLE);//申请退款
                            } else if (infoBeans.getOrder_status().equals("1")
                                    && infoBeans.getPay_status().equals("2")
                                    && infoBeans.getShipping_status().equals("1")
                                    && infoBeans.getPsong_status().equals("2")) {
                                // psong_status "2" is handled like "1" except for the second line
                                // of text, which says the rider is now heading to the customer.
                                if ("1".equals(infoBeans.getIs_pick_store())) {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    } else {
                                        header_one_status.setText("自取订单，商家已接单");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    }
                                } else {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("商家已接单");//订单状态
                                        header_two_status.setText("商家配送");
                                    } else {
                                        // Same poll restart as above, with removeCallbacks first
                                        // so that only one copy of the poll is ever queued.
                                        header_one_status.setText("订单派送中");//订单状态
                                        header_two_status.setText("骑手正在飞奔向您");
                                        mMapView.setVisibility(View.VISIBLE);
                                        mHandler.removeCallbacks(mRunnable);
                                        mHandler.post(mRunnable);
                                    }
                                }
                                layout_status.setVisibility(View.VISIBLE);
                                btn_apply_a_refund.setVisibility(View.VISIBLE);//申请退款
                            } else if (infoBeans.getOrder_status().equals("5")
                                    && infoBeans.getPay_status().equals("2")
                                    && infoBeans.getShipping_status().equals("2")
                                    && Integer.valueOf(infoBeans.getPsong_status()) > 2
                                    ) {
                                // A finished order needs order_status "5", pay_status "2",
                                // shipping_status "2" and a numeric psong_status above 2, for
                                // example "3"; a non-numeric value throws here and is caught by
                                // the outer catch.
                                if ("1".equals(infoBeans.getIs_pick_store())) {
                                    if (infoBeans.getIs_delivery().equals("1")) {
                                        header_one_status.setText("自取订单已完成");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    } else {
                                        header_one_status.setText("自取订单已完成");//订单状态
                                        header_two_status.setText("单号：" + infoBeans.getOut_trade_no());
                                    }
                                    layout_status.setVisibility(View.VISIBLE);
                                    btn_go_again.setVisibility(View.VISIBLE);
                                    // is_show_evaluation "0" shows the evaluate button;
                                    // evaluation_status "0" leaves it active as 去评价, and any other
                                    // value shows 已评价 and disables it.
                                    if ("0".equals(infoBeans.getIs_show_evaluation())) {
                                        btn_go_evaluate.setVisibility(View.VISIBLE);
                                        if ("0".equals(infoBeans.getEvaluation_status())) {
                                            btn_go_evaluate.setText("去评价");
                                        } else {
                                            btn_go_evaluate.setText("已评价");
                                            btn_go_evaluate.setEnabled(false);
                                        }
                                    } else {
                                        btn_go_evaluate.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A finished delivery order gets the same again and evaluate
                                    // buttons as self-pickup, but with a thank-you message instead
                                    // of the out_trade_no.
                                    header_one_status.setText("订单已送达");//订单状态
                                    header_two_status.setText("感谢您的信任，期待再次光临");
                                    layout_status.setVisibility(View.VISIBLE);
                                    btn_go_again.setVisibility(View.VISIBLE);
                                    if ("0".equals(infoBeans.getIs_show_evaluation())) {
                                        btn_go_evaluate.setVisibility(View.VISIBLE);
                                        if ("0".equals(infoBeans.getEvaluation_status())) {
                                            btn_go_evaluate.setText("去评价");
                                        } else {
                                            btn_go_evaluate.setText("已评价");
                                            btn_go_evaluate.setEnabled(false);
                                        }
                                    } else {
                                        btn_go_evaluate.setVisibility(View.GONE);
                                    }
                                }
                            } else if (infoBeans.getOrder_status().equals("1") && infoBeans.getPay_status().equals("2")) {
                                // Any other paid, confirmed order ends here; for example
                                // order_status "1", pay_status "2", shipping_status "0" shows it
                                // as waiting for the merchant with a refund button, and so does
                                // shipping_status "1" with psong_status "3".
                                header_one_status.setText("订单确认");//订单状态
                                header_two_status.setText("等待商家接单");
                                layout_status.setVisibility(View.VISIBLE);
                                btn_apply_a_refund.setVisibility(View.VISIBLE);//申请退款
                            }
                            // An expected delivery time of "0" hides the whole delivery-time row;
                            // any other string is shown as it is.
                            if (infoBeans.getExpect_delivery_time().equals("0")) {
                                layout_delivery.setVisibility(View.GONE);
                            } else {
                                layout_delivery.setVisibility(View.VISIBLE);
                                txt_delivery.setText(infoBeans.getExpect_delivery_time());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning here means a failed parse or status update also skips the
                            // share logic below, so the share icon keeps whatever visibility it
                            // had.
                            return;
                        }
                        // This has its own catch so a failure here does not affect the rest of
                        // the screen.
                        try {
                            // The share icon shows only when is_show_share is "1" and the order
                            // has an activity object, which is also what the icon's click handler
                            // reads the URL from.
                            if ("1".equals(infoBeans.getIs_show_share()) && infoBeans.getActivity() != null) {
                                top_view_share.setVisibility(View.VISIBLE);
                                // When the screen was opened from payment, the activity page opens
                                // automatically once, on the first refresh that finds a share
                                // activity.
                                if (fromPay) {
                                    Intent webintent = new Intent(NewGoodsOrderDetailActivity.this, WebActivity.class);
                                    webintent.putExtra(WebActivity.class.getSimpleName(), infoBeans.getActivity().getActivity_url());
                                    startActivity(webintent);
                                    fromPay = false;
                                }
                            } else {
                                top_view_share.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors only go to the base callback; the screen keeps its
                        // previous content.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Request code passed to requestPermissions for the call permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    //拨打电话
    private void call_telephone(String context, final String number) {
        // Shows a confirm dialog titled with the caller label and the number; only the confirm
        // button goes on to dial.
        new BaseAlertDialog(this).builder().setTitle(context)
                .setMsg(number)
                .setSureButton("确定", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Without CALL_PHONE permission nothing is dialled on this tap; the user
                        // is either sent to settings or asked for the permission.
                        if (ContextCompat.checkSelfPermission(NewGoodsOrderDetailActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale should be shown, the app shows a
                            // toast and opens this app's settings page instead of asking again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(NewGoodsOrderDetailActivity.this,
                                    Manifest.permission.CALL_PHONE)) {
                                ToastUtils.show(NewGoodsOrderDetailActivity.this, "请授权！");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(NewGoodsOrderDetailActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
                            }
                        } else {
                            // With permission granted, ACTION_CALL dials the number directly
                            // rather than opening the dialer.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    }
                }).setCancelButton("取消", null).show();
    }

    //取消订单
    private void cancelOrder() {
        // Asks for confirmation first; the cancel request is sent only from the dialog's confirm
        // button.
        new BaseAlertDialog(this).builder()
                .setMsg("是否取消该笔订单")
                .setSureButton("确定", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        Map<String, String> mVolleyTag = new HashMap<>();
                        mVolleyTag.put("user_id", SpUtils.getStr("userid"));
                        // This endpoint takes the order id under the key "Id", unlike the
                        // "order_id" used by the detail and map requests.
                        mVolleyTag.put("Id", infoBeans.getOrder_id());
                        OkGo.post("https://www.shop.example/jiemouth.php?act=AppOther&type=Order&method=CancelOrder")
                                .tag(NewGoodsOrderDetailActivity.this)
                                .params(mVolleyTag)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            JSONObject mObject = new JSONObject(s);
                                            // On "success" the screen closes; on "error" the
                                            // server's msg is shown as a toast; any other result
                                            // leaves the screen as it is.
                                            if (mObject.optString("result").equals("success")) {
                                                finish();
                                            } else if (mObject.optString("result").equals("error")) {
                                                ToastUtils.show(NewGoodsOrderDetailActivity.this, mObject.optString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        // A network failure shows a retry message, and the order
                                        // stays open.
                                        ToastUtils.show(NewGoodsOrderDetailActivity.this, "网络加载出错，请稍后重试");
                                    }
                                });
                    }
                }).setCancelButton("取消", null).show();
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored until a refresh has filled infoBeans, since each case below reads
        // from it.
        if (infoBeans == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_item_order_shop_name: //跳转商家
                Intent intentOrder = new Intent(this, ShopDetailActivity.class);
                intentOrder.putExtra("mShopId", infoBeans.getSupplier_id());
                startActivity(intentOrder);
                break;
            case R.id.txt_detail_order_content://呼叫商家
                call_telephone("呼叫商家: ", infoBeans.getSupplier_phone());//商家电话
                break;
            case R.id.txt_detail_Shipping_information://呼叫骑手
                // The rider call is offered only when the order has a rider phone; an empty value
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(infoBeans.getPsong_phone())) {
                    call_telephone("呼叫骑手: ", infoBeans.getPsong_phone());//骑手电话
                }
                break;
            case R.id.btn_apply_a_refund: //申请退款
                // The refund screen gets the order id twice, under "id" and "orderId", plus the
                // shop name, logo path and total.
                Intent intent = new Intent(NewGoodsOrderDetailActivity.this, RefundActivity.class);
                intent.putExtra("id", infoBeans.getOrder_id());
                intent.putExtra("sn", infoBeans.getOrder_sn());
                intent.putExtra("time", infoBeans.getAdd_time());
                intent.putExtra("orderId", infoBeans.getOrder_id());
                intent.putExtra("goodsName", infoBeans.getSupplier_name());
                intent.putExtra("goodsImg", infoBeans.getSupplier_logo());
                intent.putExtra("total_fee", infoBeans.getOrder_amount());
                startActivity(intent);
                break;
            case R.id.btn_cancel_payment: //取消订单
                cancelOrder();
                break;
            case R.id.btn_go_payment: //去支付
                okPay();
                break;
            case R.id.btn_go_evaluate: //去评价
                Intent evaluate = new Intent(NewGoodsOrderDetailActivity.this, OrderEvaluateActivity.class);
                evaluate.putExtra(OrderEvaluateActivity.ORDER_ID, infoBeans.getOrder_id());
                startActivity(evaluate);
                break;
            case R.id.btn_go_again: //再来一单
                // Ordering again only opens the same shop's detail page; no goods are copied from
                // this order.
                Intent again = new Intent(NewGoodsOrderDetailActivity.this, ShopDetailActivity.class);
                again.putExtra("mShopId", infoBeans.getSupplier_id());
                startActivity(again);
                break;
            default:
                break;
        }
    }

    //跳转支付
    private void okPay() {
        // Passes the order's id, shop, time, consignee, log id, number and amount to the payment
        // screen under its own extra keys.
        Intent intent = new Intent(this, PayOrderNewActivity.class);
        intent.putExtra(PayOrderNewActivity.ORDER_ID, infoBeans.getOrder_id());
        intent.putExtra(PayOrderNewActivity.STORE_NAME, infoBeans.getSupplier_name());
        intent.putExtra(PayOrderNewActivity.ORDER_TIME, infoBeans.getAdd_time());
        intent.putExtra(PayOrderNewActivity.STORE_ID, infoBeans.getSupplier_id());
        intent.putExtra(PayOrderNewActivity.ORDER_PERSON, infoBeans.getConsignee());
        intent.putExtra(PayOrderNewActivity.ORDER_LOG_ID, infoBeans.getLog_id());
        intent.putExtra(PayOrderNewActivity.ORDER_SN, infoBeans.getOrder_sn());
        intent.putExtra(PayOrderNewActivity.ORDER_MONEY, infoBeans.getOrder_amount());
        // TYPE is set to the fixed string "2" and ORDER_FROM to the food constant for this payment
        // path.
        intent.putExtra(PayOrderNewActivity.TYPE, "2");
        intent.putExtra(PayOrderNewActivity.ORDER_FROM, PayOrderNewActivity.ORDER_FROM_FOOD);
        startActivity(intent);
    }

    private AMap aMap;
    private MapView mMapView;
    /**
     * Marker options for the customer's address, filled with the order's user latitude and
     * longitude in mapState.
     */
    private MarkerOptions markerOption = new MarkerOptions();
    /**
     * Marker options for the rider, filled with the coordinates from the location response; the
     * camera follows this one.
     */
    private MarkerOptions markerOptions = new MarkerOptions();

    /**
     * Fetches the rider's current coordinates for this order and redraws both markers; it is run
     * by mRunnable every 30 seconds once a delivery branch starts the poll.
     */
    private void mapState() {
        // Clearing before the request means each poll replaces the old markers instead of adding
        // more; if the request fails, the map stays empty until the next run.
        aMap.clear();
        OkGo.post("https://www.shop.example/api_app.php?act=order_psong_jw")
                .tag(this)
                .params("order_id", infoBeans.getOrder_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            JSONObject info = object.optJSONObject("info");
                            // Status "1" shows the map with fresh markers; any other status hides
                            // the map while the poll goes on.
                            if (object.optString("status").equals("1")) {
                                mMapView.setVisibility(View.VISIBLE);
                                String longitude = info.optString("longitude");
                                String latitude = info.optString("latitude");
                                // The customer position comes from the order loaded by the last
                                // refresh, not from this response.
                                String lon_address = infoBeans.getUser_longitude();
                                String lat_address = infoBeans.getUser_latitude();
                                Log.d("骑手经纬度", longitude);
                                Log.d("骑手经纬度", latitude);
                                // LatLng takes latitude first, so the stored user latitude and
                                // longitude are passed in that order; a missing or non-numeric
                                // value throws and is caught below.
                                markerOption.position(new LatLng(Double.parseDouble(lat_address), Double.parseDouble(lon_address)));
                                markerOption.draggable(true);
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_shouhuo)));
                                markerOption.setFlat(true);

                                markerOptions.position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                                markerOptions.draggable(true);
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_qishou)));
                                markerOptions.setFlat(true);
                                // The camera animates to the rider's position at zoom level 17 on
                                // every poll.
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 17));
                                aMap.addMarker(markerOption);
                                aMap.addMarker(markerOptions);
                            } else {
                                mMapView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created on the main thread, so the polling runnable and its map calls run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run fetches the rider location and then schedules itself again 30 000 ms later, so the
     * loop continues until its callbacks are removed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mapState();
            // The next run is scheduled before the request returns, so polls keep their 30-second
            // spacing whether or not each request succeeds.
            mHandler.postDelayed(mRunnable, 30000);
        }
    };

    @Override
    public void onDestroy() {
        // The poll is stopped and all requests tagged with this activity are cancelled before the
        // map is destroyed, so no late callback touches a destroyed MapView.
        mHandler.removeCallbacks(mRunnable);
        OkGo.getInstance().cancelTag(this);
        mMapView.onDestroy();
        super.onDestroy();
    }

}
