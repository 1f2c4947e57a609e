/*
 * Screen for requesting a refund of a whole order. onCreate reads the order summary from intent
 * extras and builds the view only when an "id" extra is present. initView fetches the order detail
 * for that id, fills the summary rows from the extras and keeps the consignee, phone and address
 * from the reply. The submit button sends those three values with the typed reason and the order
 * id, and refuses to send until the detail reply has filled them. A "success" reply closes the
 * screen; an "error" reply shows the server's message.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsOrderDetailBean;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：提交退款信息的界面
 */
public class RefundActivity extends BaseActivity {

    private TextView tvView;
    private ImageView topViewBack;
    private TextView tv_adopt_notpay_item_name;
    private TextView tv_adopt_notpay_item_weight;
    private TextView tv_adopt_notpay_item_price;
    private TextView tv_adopt_notpay_item_time;
    private EditText ed_refund_question;
    private Button btn_refund_enter;
    private ImageView mIvIcon;
    private ImageLoader imageLoader;
    private String goodsName;
    private String sn;
    /**
     * Sent as order_id in the refund request; it comes from its own extra, separate from id.
     */
    private String orderId;
    private String time;
    private String goodsImg;
    private String total_fee;
    /**
     * Order id used in the detail request; when it is missing, no view setup happens at all.
     */
    private String id;
    /**
     * The three return-contact fields start as null and are set only by a complete detail reply;
     * the submit button checks them before sending.
     */
    private String back_address;
    private String back_consignee;
    private String back_mobile;
    private String country;
    private String province;
    private String city;
    private String district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Created before initView because the detail callback uses it to load the goods image.
        imageLoader = new ImageLoader(this);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");

            // Without an id, initView and initData are skipped, so the layout shows with no
            // request running and no click handlers set.
            if (id != null) {
                sn = intent.getStringExtra("sn");
                time = intent.getStringExtra("time");
                orderId = intent.getStringExtra("orderId");
                goodsName = intent.getStringExtra("goodsName");
                goodsImg = intent.getStringExtra("goodsImg");
                total_fee = intent.getStringExtra("total_fee");
                // initView runs first because it starts the detail request that initData's data
                // depends on.
                initView();
                initData();
            }
        }
    }



    private void initView() {
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("退款");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ed_refund_question = (EditText) findViewById(R.id.ed_refund_question);

        //通过id请求订单详情
        OkGo.<String>get("https://www.shop.example/jiemouth.php?act=AppOther&type=Order&method=Info&Id=" + id)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GoodsOrderDetailBean goodsOrderDetailBean = new Gson().fromJson(s, GoodsOrderDetailBean.class);
                        // Any missing level in the reply ends the callback early: the summary rows
                        // stay blank and the contact fields stay null, which keeps submission
                        // blocked.
                        if (goodsOrderDetailBean == null
                                || goodsOrderDetailBean.getInfo() == null
                                || goodsOrderDetailBean.getInfo().getOrder() == null
                                || goodsOrderDetailBean.getInfo().getGoods_list() == null) {

                            return;
                        }

                        Integer.parseInt(goodsOrderDetailBean.getInfo().getOrder().getOrder_status());
                        Integer.parseInt(goodsOrderDetailBean.getInfo().getOrder().getPay_status());



                        mIvIcon = (ImageView) findViewById(R.id.iv_adopt_notpay_item_icon);
                        Log.d("RefundActivity商品图片+++", "https://www.shop.example/" + goodsImg);
                        // The image URL is the site root joined with the relative goodsImg path;
                        // default_image is passed as the fallback and a GlideRoundTransUtils
                        // transformation rounds the corners.
                        imageLoader.load(mIvIcon, "https://www.shop.example/" + goodsImg, null, R.mipmap.default_image, new Transformation[]{new GlideRoundTransUtils(RefundActivity.this, 10)});
                        tv_adopt_notpay_item_weight = (TextView) findViewById(R.id.tv_adopt_notpay_item_weight);
                        tv_adopt_notpay_item_weight.setText("店铺名称：" + goodsName);


                        tv_adopt_notpay_item_name = (TextView) findViewById(R.id.tv_adopt_notpay_item_name);
                        // The summary rows are filled from the intent extras, not from the reply;
                        // the reply only decides whether they are shown.
                        tv_adopt_notpay_item_name.setText("订单编号：" + sn);

                        tv_adopt_notpay_item_time = (TextView) findViewById(R.id.tv_adopt_notpay_item_time);
                        tv_adopt_notpay_item_time.setText("下单时间： " + time);

                        tv_adopt_notpay_item_price = (TextView) findViewById(R.id.tv_adopt_notpay_item_price);
                        // For example, a total_fee of "99.00" shows as "订单总额：99.00元".
                        tv_adopt_notpay_item_price.setText("订单总额：" + total_fee + "元");

                        //获取服务器的数据
                        back_consignee = goodsOrderDetailBean.getInfo().getOrder().getConsignee();
                        back_mobile = goodsOrderDetailBean.getInfo().getOrder().getMobile();
                        country = goodsOrderDetailBean.getInfo().getOrder().getCountry();
                        province = goodsOrderDetailBean.getInfo().getOrder().getProvince();
                        city = goodsOrderDetailBean.getInfo().getOrder().getCity();
                        district = goodsOrderDetailBean.getInfo().getOrder().getDistrict();
                        back_address = goodsOrderDetailBean.getInfo().getOrder().getAddress();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // When the request fails, the contact fields stay null, so a later tap on
                        // submit shows this same message instead of sending.
                        Toast.makeText(RefundActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });


        btn_refund_enter = (Button) findViewById(R.id.btn_refund_enter);
        btn_refund_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against tapping submit before the detail reply has arrived or after it
                // came back incomplete.
                if (back_address == null || back_consignee == null || back_mobile == null) {
                    Toast.makeText(RefundActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // back_type, back_pay and order_all are the same in every request from this
                // screen; only the reason, contact fields and order id vary.
                params.put("back_type", "4");
                params.put("back_pay", "2");
                // The reason is not checked, so an empty box sends an empty string; the same text
                // is also sent as back_postscript.
                params.put("back_reason", ed_refund_question.getText().toString().trim());
                params.put("back_address", back_address);
                params.put("back_consignee", back_consignee);
                params.put("back_mobile", back_mobile);
                params.put("order_id", orderId);
                params.put("order_all", "1");
                params.put("back_postscript", ed_refund_question.getText().toString().trim());
                OkGo.<String>post("https://www.shop.example/jiemouth.php?act=AppOther&type=Order&method=BackOrder")
                        .tag(this)
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only "success" closes the screen; a reply whose result is
                                    // neither "success" nor "error" shows nothing.
                                    if (jsonObject.optString("result").equals("success")) {
                                        Toast.makeText(RefundActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                        finish();
                                    } else if (jsonObject.optString("result").equals("error")) {
                                        Toast.makeText(RefundActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON is only logged, with no
                                    // message shown, and the screen stays open.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A failed submit leaves the screen open with the typed reason
                                // intact, so the user can tap again.
                                Toast.makeText(RefundActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        });

            }
        });
    }

    /**
     * Called right after initView in onCreate; all loading happens in initView's detail request.
     */
    private void initData() {


    }
}
