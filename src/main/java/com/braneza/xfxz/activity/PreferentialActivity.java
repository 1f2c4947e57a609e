/*
 * Shows two lists on one screen, coupons and discount activities, and a radio group switches which
 * one is visible. onCreate reads the stored user id, binds the views, creates two empty lists each
 * wrapped by its adapter, attaches the adapters, then fires two GET requests. Each request's
 * callback appends parsed items to its list and notifies that list's adapter. Both tabs share one
 * empty-state label: each response callback sets it from its own list, and onCheckedChanged
 * recomputes it for whichever tab is selected. Requests are tagged with the activity so onDestroy
 * can cancel them.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.PreferentialActivityAdapter;
import com.braneza.xfxz.adapter.PreferentialCouponAdapter;
import com.braneza.xfxz.bean.CouponBean;
import com.braneza.xfxz.bean.DiscountActivityBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 优惠中心
 */

public class PreferentialActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    // 优惠中心优惠券URL
    public static final String BASE_URL = "http://203.0.113.4/api/app/coupon.php?act=list";
    /**
     * Its checked button decides which of the two lists is visible and which list size drives the
     * empty label; see onCheckedChanged.
     */
    private RadioGroup mRadioGroup;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ListView mLvCoupon;
    private ListView mLvActivity;
    private SharedPreferences mSharedPreferences;
    private String mUserid;
    /**
     * A single empty-state label shared by the coupon and activity lists, so its visibility
     * reflects whichever list last updated it.
     */
    private TextView mTvNone;
    // 活动适配器
    private PreferentialActivityAdapter mAdapter;
    /**
     * Backing list handed to mAdapter in initData; the activity request fills it in place, so the
     * adapter sees new items once notifyDataSetChanged is called.
     */
    private List<DiscountActivityBean.InfoBean> mData;

    // 优惠券适配器
    private List<CouponBean.Coupon> mDataCoupon;
    /**
     * Wraps mDataCoupon, which the coupon request fills in place; the same list instance must stay
     * in use for the adapter to see appended items.
     */
    private PreferentialCouponAdapter mAdapterCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential);
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid", null);
        // Order matters: views must be bound before setData uses them, and lists and adapters must
        // exist before setData attaches them and before loadData's callbacks append to them.
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }


    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_preferential_none);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_preferential);
        mLvActivity = (ListView) findViewById(R.id.mylv_preferential_activity);
        mLvCoupon = (ListView) findViewById(R.id.mylv_preferential_coupon);
    }

    private void initData() {
        // 优惠活动数据
        mData = new ArrayList<>();
        mAdapter = new PreferentialActivityAdapter(mData, this);
        // 优惠券数据
        mDataCoupon = new ArrayList<>();
        mAdapterCoupon = new PreferentialCouponAdapter(mDataCoupon, this);
    }

    private void setData() {
        mTvTitle.setText("优惠中心");
        mLvActivity.setAdapter(mAdapter);
        mLvCoupon.setAdapter(mAdapterCoupon);
    }

    /**
     * Sends both requests back to back; they run independently, so either callback may finish
     * first, and each sets the shared label from its own list only.
     */
    private void loadData() {
        // 获取用户优惠券
        OkGo.<String>get(BASE_URL)//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        CouponBean couponBean = gson.fromJson(s, CouponBean.class);
                        // A null parse result, a missing data field or an empty array all show the
                        // empty label; items are added only when at least one coupon arrives.
                        if (couponBean == null || couponBean.getData() == null || couponBean.getData().size() <= 0) {
                            mTvNone.setVisibility(View.VISIBLE);
                        } else {
                            // Appends to the list the adapter already holds, then notifies the
                            // adapter so the ListView redraws with the new rows.
                            mDataCoupon.addAll(couponBean.getData());
                            mAdapterCoupon.notifyDataSetChanged();
                            if (mDataCoupon.size() > 0) {
                                mTvNone.setVisibility(View.GONE);
                            } else {
                                mTvNone.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // 加载优惠活动
        OkGo.<String>get("http://203.0.113.4/api.php?act=AppOther&type=activity")//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        DiscountActivityBean discountActivityBean = gson.fromJson(s, DiscountActivityBean.class);
                        // When no activity items arrive, onCheckedChanged sets the label for the
                        // tab currently checked. For example, if the coupon tab is selected and
                        // coupons have loaded, the label stays hidden.
                        if (discountActivityBean.getInfo().size() <= 0) {
                            onCheckedChanged(mRadioGroup, mRadioGroup.getCheckedRadioButtonId());
                        } else {
                            mData.addAll(discountActivityBean.getInfo());
                            mAdapter.notifyDataSetChanged();
                            if (mData.size() > 0) {
                                mTvNone.setVisibility(View.GONE);
                            } else {
                                mTvNone.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callbacks don't touch views
        // after the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        if (i == R.id.rb_preferential_coupon) {
            mLvCoupon.setVisibility(View.VISIBLE);
            mLvActivity.setVisibility(View.GONE);
            if (mDataCoupon.size() > 0) {
                mTvNone.setVisibility(View.GONE);
            } else {
                mTvNone.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rb_preferential_activity) {
            mLvCoupon.setVisibility(View.GONE);
            mLvActivity.setVisibility(View.VISIBLE);
            if (mData.size() > 0) {
                mTvNone.setVisibility(View.GONE);
            } else {
                mTvNone.setVisibility(View.VISIBLE);
            }
        }
    }
}
