/*
 * Lets the user rate one ordered item and its shipping, each with stars and text, then posts the
 * review. initView reads the order and item details from the launching Intent and finds the views.
 * setData shows those details, and setListener wires the back and submit buttons. setData and
 * setListener use fields that initView assigns, so initView must run before them. commit builds
 * form parameters from the ratings and inputs, posts them with OkGo, and closes the screen only
 * when the server reports success.
 */
package com.braneza.xfxz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.XBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEvaluateActivity extends XBaseActivity implements View.OnClickListener {

    private TextView mTvTitle, mTvSn, mTvTime, mTvGoodsName, mTvGoodsDetail;
    private ImageView mIvBack, mIvGoodsIcon;
    private Button mBtnCommit;
    private RatingBar mRatingBarGoods, mRatingBarShipping;
    private String orderId, goodsId, recId;
    private EditText mEtInput, mEtShipping;
    private String sn, time, goodsName, goodsImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initView depend on this layout being set before they run.
        setContentView(R.layout.activity_goods_evaluate);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Views are found only inside this check. With a null Intent every view field stays null,
        // and the later hooks that use them would fail.
        if (intent != null) {
            // getStringExtra returns null for a missing extra. A missing sn or time then shows as
            // the text "null" through string concatenation in setData.
            sn = intent.getStringExtra("sn");
            time = intent.getStringExtra("time");
            orderId = intent.getStringExtra("orderId");
            goodsId = intent.getStringExtra("goodsId");
            recId = intent.getStringExtra("recId");
            goodsName = intent.getStringExtra("goodsName");
            goodsImg = intent.getStringExtra("goodsImg");
            mIvBack = (ImageView) findViewById(R.id.top_view_back);
            mIvGoodsIcon = (ImageView) findViewById(R.id.iv_goods_evaluate_icon);
            mTvTitle = (TextView) findViewById(R.id.top_view_text);
            mTvSn = (TextView) findViewById(R.id.tv_goods_evaluate_order_sn);
            mTvTime = (TextView) findViewById(R.id.tv_goods_evaluate_time);
            mTvGoodsName = (TextView) findViewById(R.id.tv_goods_evaluate_name);
            mTvGoodsDetail = (TextView) findViewById(R.id.tv_goods_evaluate_detail);
            mEtInput = (EditText)findViewById(R.id.et_goods_evaluate_input);
            mEtShipping =  (EditText)findViewById(R.id.et_goods_evaluate_input_shipping);
            mRatingBarGoods = (RatingBar)findViewById(R.id.rating_bar_goods_evaluate);
            mRatingBarShipping = (RatingBar)findViewById(R.id.rating_bar_goods_evaluate_shipping);
            mBtnCommit = (Button)findViewById(R.id.btn_goods_evaluate_commit);
        }
    }

    @Override
    protected void initData() {
        mTvTitle.setText("商品评价");
    }

    @Override
    protected void setData() {
        mTvSn.setText("订单编号：" + sn);
        mTvTime.setText("成交时间：" + time);
        // The image path from the Intent is joined to a fixed host prefix, so it must be relative
        // to that host.
        Glide.with(this).load("http://203.0.113.4/" + goodsImg).into(mIvGoodsIcon);
        mTvGoodsName.setText(goodsName);
    }

    /**
     * Nothing is fetched here, because everything shown comes from the Intent.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_goods_evaluate_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * The keys use bracketed form names for a single comment entry at index 0, alongside
     * order-level shipping fields, so the server can read the comment as an array.
     */
    private void commit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("comment[0][goods_id]", goodsId);
        params.put("comment[0][rec_id]", recId);
        // The cast truncates the star rating, so 3.5 stars is sent as 3. The same happens to the
        // shipping rating below.
        params.put("comment[0][rank]", (int) mRatingBarGoods.getRating()+"");
        params.put("comment[0][content]", mEtInput.getText().toString());
        params.put("shipping_rank",  (int) mRatingBarShipping.getRating()+"");
        params.put("shipping_content", mEtShipping.getText().toString());
        // Logs every submitted parameter, including the typed text, at error level.
        Log.e(TAG, "onSuccess: params="+ params.toString());
        // Tagging the request with this activity lets pending calls be cancelled by that tag.
        OkGo.post("http://203.0.113.4/api.php?act=AppOther&type=Order&method=Ping")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // optString returns an empty string when "result" is absent. Any value
                            // other than success or error therefore shows nothing and leaves the
                            // screen open.
                            if (TextUtils.equals("success",object.optString("result"))){
                                Toast.makeText(GoodsEvaluateActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
                                // The screen closes only on success, so after an error message the
                                // user can edit and submit again.
                                finish();
                            }else if (TextUtils.equals("error",object.optString("result"))){
                                Toast.makeText(GoodsEvaluateActivity.this,object.optString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A response that is not valid JSON is printed and the user is shown
                            // a message.
                            e.printStackTrace();
                            Toast.makeText(GoodsEvaluateActivity.this,"服务器返回数据异常",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
