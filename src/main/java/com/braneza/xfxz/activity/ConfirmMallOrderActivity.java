/*
 * Shows an order confirmation screen built from a JSON extra: consignee, goods list, formatted
 * total, coupons and a payment-method radio group. initView parses the extra with Gson into fields
 * and finds the views. setData and setListener then fill those views and attach listeners, so they
 * depend on initView having run with a non-null extra. Choosing a coupon, checking a payment
 * button or receiving an EBUrlObject event each sends a GET through OkGo, and the reply updates
 * the shared price field, the price label or the selection. The confirm button sends the chosen
 * mPayId, then either finishes or hands the new order to GoodsPayActivity.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ConfirmMallOrderAdapter;
import com.braneza.xfxz.bean.ConfirmGoodsOrderBean;
import com.braneza.xfxz.bean.EBUrlObject;
import com.braneza.xfxz.bean.ShopCarOrderBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with EventBus in initView and unregistered in onDestroy, so onReceiverUrl only
 * receives EBUrlObject posts between those two calls.
 */
public class ConfirmMallOrderActivity extends XBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvPerson;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private ListView mLv;
    private TextView mTvPrice;
    private Button mBtnYes;
    private RadioGroup mRadioGroup;
    /**
     * Consignee name, phone, joined region and address, copied from the parsed JSON in initView
     * for setData to show.
     */
    private String person;
    private String phone;
    private String address;
    /**
     * Starts as the formatted goods total, is overwritten by coupon and EBUrlObject replies, and
     * is sent as the money parameter of the balance request, so that request always uses the
     * latest value.
     */
    private String price;
    /**
     * Code of the checked payment button: 1, 2, 5 or 6 as set in onCheckedChanged, or -1 for none.
     * Confirm refuses to send while it is -1, and 6 makes confirmOrder skip the follow-up payment
     * screen.
     */
    private int mPayId = -1;
    private List<ConfirmGoodsOrderBean.InfoBean.PaymentlistBean> paymentlist;
    private ProgressDialog mProgressDialog;
    private Button mBtnOrderSelectcouppon;
    /**
     * A new list filled from the parsed goods list and handed to ConfirmMallOrderAdapter for the
     * main ListView.
     */
    private List<ConfirmGoodsOrderBean.InfoBean.GoodslistBean> mData;
    private ConfirmMallOrderAdapter mAdapter;
    private int mPrice;
    /**
     * Coupons from every goods entry merged into one list. It backs the popup adapter below, and
     * its size decides whether the coupon button opens the popup or shows a toast.
     */
    private List<ConfirmGoodsOrderBean.InfoBean.GoodslistBean.RedbagBean> redbagBeanList = new ArrayList<>();
    /**
     * Starts true and turns false once a balance reply reports an error. After that, checking the
     * balance button is undone at once without a request. A success reply sets it true again, but
     * only a request sent while it was already true can get that reply.
     */
    private boolean canCheckYuE = true;
    private View mView;

    /**
     * Row adapter for the coupon popup, reading straight from redbagBeanList, so changes to that
     * list appear after notifyDataSetChanged.
     */
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return redbagBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return redbagBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView passes no recycled view. The holder is
            // stored as the tag, so recycled rows skip the findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(ConfirmMallOrderActivity.this, R.layout.listview_unused_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConfirmGoodsOrderBean.InfoBean.GoodslistBean.RedbagBean bean = redbagBeanList.get(position);
            holder.mTvPrice.setText(bean.getType_money());
            holder.mTvApply.setText(bean.getType_name());
            // The get label of this coupon row layout is hidden but keeps its space in the row.
            holder.mTvGet.setVisibility(View.INVISIBLE);
            return convertView;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.activity_confirm_mall_order, null);
        setContentView(R.layout.activity_confirm_mall_order);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so the bus does not keep posting to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        String json = getIntent().getStringExtra("json");
        // The rest of the screen depends on this extra: when it is missing, none of the fields or
        // views below are set.
        if (json != null) {
            ConfirmGoodsOrderBean bean = new Gson().fromJson(json, ConfirmGoodsOrderBean.class);

            redbagBeanList.clear();
            // A goods entry with a null coupon list adds nothing. For example, one entry with 2
            // coupons and one with a null list leave 2 rows in the popup.
            for (ConfirmGoodsOrderBean.InfoBean.GoodslistBean goodslistBean : bean.getInfo().getGoodslist()) {
                if (goodslistBean.getRedbag() != null) {
                    redbagBeanList.addAll(goodslistBean.getRedbag());
                }
                adapter.notifyDataSetChanged();
            }

            person = bean.getInfo().getConsignee().getConsignee();
            phone = bean.getInfo().getConsignee().getMobile();
            // Region and street address are joined with no separator.
            address = bean.getInfo().getConsignee().getRegion() + bean.getInfo().getConsignee().getAddress();
            price = bean.getInfo().getTotal().getGoods_price_formated();
            paymentlist = bean.getInfo().getPaymentlist();

            mData = new ArrayList<>();
            mData.addAll(bean.getInfo().getGoodslist());
            mAdapter = new ConfirmMallOrderAdapter(this, mData);

            mIvBack = (ImageView) findViewById(R.id.top_view_back);
            mTvTitle = (TextView) findViewById(R.id.top_view_text);
            mTvPerson = (TextView) findViewById(R.id.tv_confirm_goods_order_person);
            mTvPhone = (TextView) findViewById(R.id.tv_confirm_goods_order_phone);
            mTvAddress = (TextView) findViewById(R.id.tv_confirm_goods_order_address);
            mLv = (ListView) findViewById(R.id.lv_confirm_mall_order);
            mTvPrice = (TextView) findViewById(R.id.tv_confirm_goods_order_price);
            mBtnYes = (Button) findViewById(R.id.btn_confirm_goods_order_yes);
            mRadioGroup = (RadioGroup) findViewById(R.id.rg_paymode);
            mBtnOrderSelectcouppon = (Button) findViewById(R.id.btn_order_selectcouppon);
            mBtnOrderSelectcouppon.setOnClickListener(this);
            // One dialog is shared by every request below, and each reply or error dismisses it
            // only if it is still showing. It is not cancelable, so the user cannot close it by
            // hand.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("正在加载...");
            mProgressDialog.setCancelable(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Uses views found in initView, so this must run after it.
        mTvTitle.setText("确认订单");
        mTvPrice.setText(price);
        mTvPerson.setText(person);
        mTvPhone.setText(phone);
        mTvAddress.setText(address);
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
        // Registering the group listener means every later check and clearCheck call also passes
        // through onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_selectcouppon:
                //选用优惠券
                if (redbagBeanList.size() > 0) {
                    showPopWinodw();
                } else {
                    Toast.makeText(this, "没有优惠券", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_confirm_goods_order_yes:
                // 确认购买
                if (mPayId == -1) {
                    Toast.makeText(this, "请先选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    confirmOrder();
                }
                break;
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    /**
     * Shows the coupon list in a focusable, screen-sized popup centered on the decor view. Tapping
     * a row sends that coupon to priceChange and closes the popup without waiting for the reply.
     */
    private void showPopWinodw() {
        //加载popWindow的布局文件
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_order_view, null, false);

        //获取手机屏幕的宽和高
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        //宽，高，可获取焦点
        final PopupWindow popupWindow = new PopupWindow(inflate, width, height, true);

        //获取焦点
        popupWindow.setFocusable(true);

        //显示在指定控件的位置, 第二个参数代表Gravity, 可以指定上下左右和中间等位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        ListView lv = (ListView) inflate.findViewById(R.id.lv_order_coupponlist);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes redbagBeanList directly, because the adapter shows that
                // list in order.
                priceChange(redbagBeanList.get(position));
                //选择优惠券后
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Sends the coupon's bonus and supplier ids. On success, the info object's amount_formated
     * replaces the price field even when it is empty, but the label changes only for a non-empty
     * string. An error reply shows its msg, and a body that is not JSON is only logged. No
     * progress dialog is shown and no error callback is set, so a failed request changes nothing
     * on screen.
     */
    private void priceChange(ConfirmGoodsOrderBean.InfoBean.GoodslistBean.RedbagBean redbag) {
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=Cart&method=SelectBonus&bid=" + redbag.getBonus_id() + "&supplierid=" + redbag.getSupplier_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Only the exact result values success and error are handled, so any
                            // other value leaves the price and the label unchanged.
                            if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                JSONObject info = jsonObject.optJSONObject("info");
                                price = info.optString("amount_formated");
                                if (!TextUtils.isEmpty(price)) {
                                    mTvPrice.setText(price);
                                }
                            } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each non-balance button sets mPayId right after starting its request, so the id is set
        // before the reply arrives. An error reply later undoes it through clearCheck.
        switch (checkedId) {
            case R.id.rd_pay_zhifb:
                changePayMode();
                mPayId = 1;
                break;
            case R.id.rd_pay_weix:
                changePayMode();
                mPayId = 2;
                break;
            case R.id.rd_pay_upay:
                changePayMode();
                mPayId = 5;
                break;
            case R.id.rd_pay_yue:
                // Once a balance reply has failed, this branch clears the check without sending a
                // request. clearCheck re-enters this method with -1, which the default case also
                // maps to -1.
                if (!canCheckYuE) {
                    mPayId = -1;
                    mRadioGroup.clearCheck();
                    Toast.makeText(this, "此单不可选择余额支付，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    mPayId = 6;
                    mProgressDialog.show();
                    // The current price string goes in as money, so a coupon chosen earlier
                    // changes the amount being checked.
                    OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=Cart&method=SelectBalance&money=" + price)
                            .tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String body, Call call, Response response) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(body);
                                        if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                            canCheckYuE = true;
                                            Toast.makeText(ConfirmMallOrderActivity.this, "选择成功", Toast.LENGTH_LONG).show();
                                        } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                            // Marks balance as unavailable for the rest of this
                                            // screen's life, then clears the selection so mPayId
                                            // falls back to -1 through the default case.
                                            canCheckYuE = false;
                                            mRadioGroup.clearCheck();
                                            Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    Toast.makeText(ConfirmMallOrderActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                }
                break;
            default:
                // Reached with checkedId -1 whenever clearCheck runs, so any cleared selection
                // blocks confirm until another button is checked.
                mPayId = -1;
                break;
        }
    }

    /**
     * Used by every non-balance button: it calls the same balance method as the balance button,
     * but with no money parameter. Success only shows a toast, and an error reply clears the
     * check, which resets mPayId through onCheckedChanged. A network error keeps the selection.
     */
    private void changePayMode() {
        mProgressDialog.show();
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=Cart&method=SelectBalance")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                Toast.makeText(ConfirmMallOrderActivity.this, "选择成功", Toast.LENGTH_LONG).show();
                            } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                mRadioGroup.clearCheck();
                                Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ConfirmMallOrderActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Sends the chosen mPayId to create the order. With mPayId 6, a success reply closes the
     * screen directly. With any other id, the reply is parsed again as ShopCarOrderBean, and its
     * pay id, log id, order id and order number build the payment URL passed to GoodsPayActivity.
     */
    private void confirmOrder() {

        mProgressDialog.show();
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=Cart&method=DoneOrder&PaymentId=" + mPayId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (mPayId == 6) {
                                if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                    Toast.makeText(ConfirmMallOrderActivity.this, "购买成功，请等待发货！", Toast.LENGTH_LONG).show();
                                    finish();
                                } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                    Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                    ShopCarOrderBean bean = new Gson().fromJson(body, ShopCarOrderBean.class);
                                    Log.e(TAG, "onSuccess: " + bean.getInfo().getOrder().getPay_id());
                                    Log.e(TAG, "onSuccess: " + bean.getInfo().getOrder().getLog_id());
                                    Log.e(TAG, "onSuccess: " + bean.getInfo().getOrder().getOrder_id());
                                    Log.e(TAG, "onSuccess: " + bean.getInfo().getOrder().getOrder_sn());

                                    String url = "http://203.0.113.4/api.php?act=AppOther&type=Cart&method=Pay&PaymentId=" + bean.getInfo().getOrder().getPay_id() + "&LogId=" + bean.getInfo().getOrder().getLog_id() + "&OrderId=" + bean.getInfo().getOrder().getOrder_id() + "&OrderSn=" + bean.getInfo().getOrder().getOrder_sn();
                                    // This local price shadows the field and holds the order
                                    // amount from the reply, prefixed with a currency sign.
                                    String price = "￥" + bean.getInfo().getOrder().getOrder_amount();
                                    Intent alipayIntent = new Intent(ConfirmMallOrderActivity.this, GoodsPayActivity.class);
                                    // Integer.parseInt throws NumberFormatException when pay_id is
                                    // not a whole-number string, and the JSONException catch below
                                    // does not cover that.
                                    alipayIntent.putExtra("payId", Integer.parseInt(bean.getInfo().getOrder().getPay_id()));
                                    alipayIntent.putExtra("url", url);
                                    alipayIntent.putExtra("price", price);
                                    startActivity(alipayIntent);
                                    // The screen closes once the payment screen has started, so
                                    // going back from payment does not return here.
                                    finish();
                                } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                    Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ConfirmMallOrderActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Called by EventBus for each posted EBUrlObject. It requests the carried URL unchanged and
     * handles the reply like priceChange, but also shows the progress dialog and a toast on
     * network errors.
     */
    @Subscribe
    public void onReceiverUrl(EBUrlObject object) {
        mProgressDialog.show();
        OkGo.<String>get(object.getUrl())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                JSONObject info = jsonObject.optJSONObject("info");
                                price = info.optString("amount_formated");
                                if (!TextUtils.isEmpty(price)) {
                                    mTvPrice.setText(price);
                                }
                            } else if (TextUtils.equals("error", jsonObject.optString("result"))) {
                                Toast.makeText(ConfirmMallOrderActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ConfirmMallOrderActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds the views of one coupon row; getView writes only the price, apply and get views.
     */
    class ViewHolder {

        private LinearLayout mLlBg;
        private TextView mTvPrice;
        private TextView mTvType;
        private TextView mTvApply;
        private TextView mTvTime;
        private TextView mTvGet;

        public ViewHolder(View convertView) {
            mLlBg = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item_bg);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_coupon_item_price);
            mTvType = (TextView) convertView.findViewById(R.id.tv_coupon_item_type);
            mTvApply = (TextView) convertView.findViewById(R.id.tv_coupon_item_apply);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_coupon_item_time);
            mTvGet = (TextView) convertView.findViewById(R.id.tv_coupon_item_get);
        }
    }

}
