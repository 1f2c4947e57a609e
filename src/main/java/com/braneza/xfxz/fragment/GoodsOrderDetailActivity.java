/*
 * Shows one goods order, fetched by the id passed in the launching Intent, and lets the buyer
 * confirm receipt. The base-class hooks split the work. initView binds the views, initData creates
 * the adapter over mData, and setData attaches it. loadData requests the order and fills the
 * header texts and the goods list, and setListener wires the back and receive buttons. The later
 * hooks use the views bound in initView, so they assume the Intent carried a non-null "id";
 * confirmReceiveGoods sends the confirmation and closes the screen on success.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.XBaseActivity;
import com.braneza.xfxz.adapter.GoodsOrderDetailAdapter;
import com.braneza.xfxz.bean.ErrorBean;
import com.braneza.xfxz.bean.GoodsOrderDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单详情
 */

public class GoodsOrderDetailActivity extends XBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle, mTvOrderSn, mTvOrderStatus, mTvPerson, mTvPhone, mTvAddress, mTvShopName;
    private ListView mLv;
    private GoodsOrderDetailAdapter mAdapter;
    /**
     * Backing list held by mAdapter; loadData appends into it and then notifies the adapter, so it
     * must stay the instance passed to the adapter in initData.
     */
    private List<GoodsOrderDetailBean.InfoBean .GoodsListBean> mData;
    /**
     * Order id from the Intent extra "id", appended to both request URLs; stays null when the
     * extra is absent.
     */
    private String id;
    /**
     * Receive-confirmation button; only loadData makes it visible, when order_status is 5 and
     * shipping_status is "1".
     */
    private Button mBtnReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Views are bound only when an id is present; without one every view field stays null.
        if (intent != null) {
            id = intent.getStringExtra("id");
            if (id != null) {
                mIvBack = (ImageView) findViewById(R.id.top_view_back);
                mTvTitle = (TextView) findViewById(R.id.top_view_text);
                mTvOrderSn = (TextView) findViewById(R.id.tv_goods_order_detail_sn);
                mTvOrderStatus = (TextView) findViewById(R.id.tv_goods_order_detail_status);
                mTvPerson = (TextView) findViewById(R.id.tv_goods_order_detail_person);
                mTvPhone = (TextView) findViewById(R.id.tv_goods_order_detail_phone);
                mTvAddress = (TextView) findViewById(R.id.tv_goods_order_detail_address);
                mTvShopName = (TextView) findViewById(R.id.tv_goods_order_detail_shop_name);
                mLv = (ListView) findViewById(R.id.mlv_goods_order_detail);
                mBtnReceive = (Button) findViewById(R.id.btn_goods_order_detail_sh);
            }
        }
    }

    @Override
    protected void initData() {
        // The adapter keeps this list, so later rows are added to it rather than to a new list.
        mData = new ArrayList<>();
        mAdapter = new GoodsOrderDetailAdapter(this,mData);
    }

    @Override
    protected void setData() {
        mTvTitle.setText("订单详情");
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The order id goes straight into the query string.
        String url = "http://203.0.113.4/api.php?act=AppOther&type=Order&method=Info&Id="+id;
        OkGo.get(url)//
                .tag(this)//
                .cacheKey("cacheKey")            //
                .cacheMode(CacheMode.DEFAULT)    //
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is mapped onto GoodsOrderDetailBean; the screen is filled only
                        // when info, its order and its goods_list are all present, otherwise
                        // nothing changes.
                        GoodsOrderDetailBean bean = gson.fromJson(s, GoodsOrderDetailBean.class);
                        if (bean != null) {
                            if (bean.getInfo() != null) {
                                if (bean.getInfo().getOrder() != null && bean.getInfo().getGoods_list() != null) {
                                    // Both statuses arrive as strings; a non-numeric value makes
                                    // parseInt throw before any text is set.
                                    int order_status = Integer.parseInt(bean.getInfo().getOrder().getOrder_status());
                                    int pay_status = Integer.parseInt(bean.getInfo().getOrder().getPay_status());
                                    // Only statuses 0, 1, 2 and 5 change the UI; any other value
                                    // leaves the status text as the layout set it. For example
                                    // order_status "1" with pay_status "2" shows 已付款, while
                                    // pay_status "1" matches neither branch and sets nothing.
                                    switch (order_status) {
                                        case 0:
                                        case 1:
                                            if (pay_status == 0) {
                                                mTvOrderStatus.setText("订单状态：待付款");
                                            } else if (pay_status == 2) {
                                                mTvOrderStatus.setText("订单状态：已付款");
                                            }
                                            break;
                                        case 2:
                                            mTvOrderStatus.setText("订单状态：已取消");
                                            break;
                                        // Status 5 sets no status text; it only reveals the
                                        // receive button when shipping_status is "1".
                                        case 5:
                                            if (bean.getInfo().getOrder().getShipping_status().equals("1")) {
                                                mBtnReceive.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                    }
                                    mTvOrderSn.setText("订单编号：" + bean.getInfo().getOrder().getOrder_sn());
                                    mTvPerson.setText("收货人：" + bean.getInfo().getOrder().getConsignee());
                                    mTvPhone.setText("手机号：" + bean.getInfo().getOrder().getMobile());
                                    // Joins country, province, city, district and street address
                                    // with "-", giving for example 收货地址：A-B-C-D-E.
                                    mTvAddress.setText("收货地址：" + bean.getInfo().getOrder().getCountry_name() + "-" +
                                            bean.getInfo().getOrder().getProvince_name() + "-" + bean.getInfo().getOrder().getCity_name()
                                            + "-" + bean.getInfo().getOrder().getDistrict_name() + "-" + bean.getInfo().getOrder().getAddress());
                                    mTvShopName.setText(bean.getInfo().getOrder().getReferer());
                                    // Rows are appended to the adapter's list, then one notify
                                    // redraws them.
                                    for (GoodsOrderDetailBean.InfoBean .GoodsListBean g:bean.getInfo().getGoods_list()) {
                                        mData.add(g);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure only shows a toast; the views keep their
                        // layout defaults.
                        Toast.makeText(GoodsOrderDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        // Relies on initView having bound both views.
        mIvBack.setOnClickListener(this);
        mBtnReceive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_order_detail_sh:
                confirmReceiveGoods();
                break;
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    /**
     * Sends the confirm-receipt request for the same id and handles the outcome in the callback.
     */
    protected void confirmReceiveGoods() {
        String url = "http://203.0.113.4/api.php?act=AppOther&type=Order&method=AffirmOrder&Id=" + id;
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")  //
                .cacheMode(CacheMode.DEFAULT)  //
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The reply's "result" field picks the branch: "success" toasts and
                            // closes the screen, "error" shows the server's message, and any other
                            // value does nothing.
                            if (jsonObject.optString("result").equals("success")) {
                                Toast.makeText(GoodsOrderDetailActivity.this, "确认收货成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else if (jsonObject.optString("result").equals("error")) {
                                Gson gson = new Gson();
                                ErrorBean bean = gson.fromJson(s, ErrorBean.class);
                                // Only the first entry of info.message is shown.
                                Toast.makeText(GoodsOrderDetailActivity.this, bean.getInfo().getMessage().get(0), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is logged and reported with the generic
                            // failure toast.
                            e.printStackTrace();
                            Toast.makeText(GoodsOrderDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GoodsOrderDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
