/*
 * Shows a completed payment: the order id arrives as the string extra "data", the order is fetched
 * from the server by that id, and its price, paddy name, area, order number and pay time fill the
 * text views. The request is sent before initView, but its callback only runs once the response
 * arrives, after onCreate has bound the views. The finish button moves on to InadaActivity and
 * closes this screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private String mData;
    private TextView tv_pay_success, tv_pay_dt, tv_pay_count, tv_pay_num, tv_pay_time;
    private Button btn_pay_commit;
    private TextView mTvTitle;
    /**
     * The order id is appended directly after "id="; a missing extra makes the query read
     * "id=null".
     */
    private String payUrl = "http://203.0.113.4/api/app/order.php?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        if (intent != null) {
            mData = intent.getStringExtra("data");
        }
        getPayData(mData);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTitle.setText("支付成功");
        tv_pay_success = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_dt = (TextView) findViewById(R.id.tv_pay_dtname);
        tv_pay_count = (TextView) findViewById(R.id.tv_pay_count);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        btn_pay_commit = (Button) findViewById(R.id.btn_pay_commit);
        btn_pay_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_pay_commit://完成
                // Finishing after starting the next screen removes the payment result from the
                // back stack, so back does not return to it.
                startActivity(new Intent(PaySuccessActivity.this, InadaActivity.class));
                finish();
                break;
        }
    }

    /**
     * The request is tagged with this activity and stored under one fixed cache key, so any other
     * request using "cacheKey" shares the same cache entry.
     */
    private void getPayData(String data) {
        OkGo.<String>get(payUrl + data)//
                .tag(this)//
                .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)//缓存模式，详细请看缓存介绍
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("OkGo", "onSuccess: " + s);
                        try {
                            // The body must hold a "data" object with all six string fields; if
                            // any is missing, a JSONException is printed and none of the views are
                            // filled, because the values are set only after every field is read.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String id = data.getString("id");
                            String pay_time = data.getString("pay_time");
                            String mianji = data.getString("mianji");
                            String sn = data.getString("sn");
                            String price = data.getString("price");
                            String name = data.getString("name");
                            tv_pay_success.setText("￥" + price);
                            tv_pay_dt.setText(name);
                            // The area is shown with the mu unit appended, for example "2" becomes
                            // "2亩".
                            tv_pay_count.setText(mianji + "亩");
                            tv_pay_num.setText(sn);
                            tv_pay_time.setText(pay_time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

}
