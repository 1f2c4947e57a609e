/*
 * Shows one goods item from a list in three swipeable pages: goods, detail and comments. A radio
 * group and a ViewPager are kept in step in both directions, with one indicator view per tab. On
 * start the screen asks the server whether the item is already collected, and the collect label's
 * text then serves as the local record of that state. Three actions act on the item: collecting or
 * uncollecting it, adding one unit to the cart, and buying it now. Buying now opens
 * GoodsChooseActivity, but only after the saved login flag is found set. Pending requests tagged
 * with the activity are cancelled in onDestroy.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsPagerAdapter;
import com.braneza.xfxz.bean.GoodsDetailBean;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private RadioGroup rg_goodsdetail_group;
    private RadioButton rb_goodsdetail_goods;
    private RadioButton rb_goodsdetail_detail;
    private RadioButton rb_goodsdetail_commond;
    private RadioGroup mRgGoodsdetailGroup;
    private RadioButton mRbGoodsdetailGoods;
    private RadioButton mRbGoodsdetailDetail;
    private RadioButton mRbGoodsdetailCommond;
    private ViewPager vp_goodsdetails_page;
    private View mVOne;
    private View mVTwo;
    private View mVThree;
    private ImageView rb_goodsdetail_back;
    private ImageView mRbGoodsdetailBack;
    private GoodsPagerAdapter mAdapter;
    /**
     * Item passed in as a Serializable extra "data"; its goods id drives every request and the
     * pager adapter.
     */
    private GoodsListBean.GoodslistBean goodslistBean;
    private ImageView mIvCollect;
    private TextView mTvCollect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        Intent intent = getIntent();
        if (intent != null) {
            goodslistBean = (GoodsListBean.GoodslistBean) intent.getSerializableExtra("data");
            Log.e("TAG", "onCreate: "+goodslistBean.getGoods_id() );
            // The view setup must run before checkIsCollect, because the collect callback writes
            // to the collect icon and label.
            initView();
            checkIsCollect();
        }


    }

    private void initView() {
        // The adapter receives the item so its pages can show the same goods.
        mAdapter = new GoodsPagerAdapter(getSupportFragmentManager(),goodslistBean);

        mRbGoodsdetailBack = (ImageView) findViewById(R.id.rb_goodsdetail_back);
        mRbGoodsdetailGoods = (RadioButton) findViewById(R.id.rb_goodsdetail_goods);
        mRbGoodsdetailDetail = (RadioButton) findViewById(R.id.rb_goodsdetail_detail);
        mRbGoodsdetailCommond = (RadioButton) findViewById(R.id.rb_goodsdetail_commond);
        mRgGoodsdetailGroup = (RadioGroup) findViewById(R.id.rg_goodsdetail_group);
        vp_goodsdetails_page = (ViewPager) findViewById(R.id.vp_goodsdetails_page);
        vp_goodsdetails_page.setAdapter(mAdapter);
        mVOne = findViewById(R.id.v_one);
        mVTwo = findViewById(R.id.v_two);
        mVThree = findViewById(R.id.v_three);
        // The two listeners feed each other: selecting a page checks the matching radio button,
        // and checking a button sets the page. This cannot loop, because RadioGroup.check on the
        // already checked id and setCurrentItem on the current page both return without notifying
        // again.
        vp_goodsdetails_page.addOnPageChangeListener(this);
        mRgGoodsdetailGroup.setOnCheckedChangeListener(this);
        mRbGoodsdetailBack.setOnClickListener(this);
        // Checked after the listener is set and the indicator views are found, so onCheckedChanged
        // runs at once, showing the first indicator and page 0.
        mRgGoodsdetailGroup.check(R.id.rb_goodsdetail_goods);

        mIvCollect = (ImageView) findViewById(R.id.iv_goods_detail_collect);
        mTvCollect = (TextView) findViewById(R.id.tv_goods_detail_collect);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Exactly one of the three indicator views is visible at a time, matched to page 0, 1 or
        // 2.
        switch (checkedId) {
            case R.id.rb_goodsdetail_goods:
                mVOne.setVisibility(View.VISIBLE);
                mVTwo.setVisibility(View.INVISIBLE);
                mVThree.setVisibility(View.INVISIBLE);
                vp_goodsdetails_page.setCurrentItem(0);
                break;
            case R.id.rb_goodsdetail_detail:
                mVTwo.setVisibility(View.VISIBLE);
                mVOne.setVisibility(View.INVISIBLE);
                mVThree.setVisibility(View.INVISIBLE);
                vp_goodsdetails_page.setCurrentItem(1);
                break;

            case R.id.rb_goodsdetail_commond:
                mVThree.setVisibility(View.VISIBLE);
                mVOne.setVisibility(View.INVISIBLE);
                mVTwo.setVisibility(View.INVISIBLE);
                vp_goodsdetails_page.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page positions map to buttons as 0 goods, 1 detail, 2 comments; any other position
        // changes nothing.
        switch (position) {
            case 0:
                mRgGoodsdetailGroup.check(R.id.rb_goodsdetail_goods);
                break;
            case 1:
                mRgGoodsdetailGroup.check(R.id.rb_goodsdetail_detail);

                break;
            case 2:
                mRgGoodsdetailGroup.check(R.id.rb_goodsdetail_commond);

                break;
            default:
                break;

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_goodsdetail_back:
                finish();
                break;

        }
    }

    public void setData(GoodsDetailBean.InfoBean data) {

    }

    public void joinInShopCar(View view) {
        new BaseAlertDialog(this).builder().setMsg("是否加入购物车").setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a fixed quantity of 1 to the cart, sent only after the user confirms the
                // dialog.
                OkGo.<String>get("http://203.0.113.10/api.php/?act=AppOther&type=Cart&method=AddCart&Number=" + 1 + "&GoodsId=" + goodslistBean.getGoods_id())
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Both outcomes show the server's msg text; only a body that
                                    // is not JSON is silently logged.
                                    if (jsonObject.optString("result").equals("success")) {
                                        Toast.makeText(GoodsDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(GoodsDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                Toast.makeText(GoodsDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).setCancelButton("取消", null).show();

    }


    public void collectGoods(View view) {
        // The label text doubles as the collected flag: "已收藏" means collected, and any other text
        // is treated as not collected.
        String detailCollect = mTvCollect.getText().toString();
        String alertMsg = "";
        if (detailCollect.equals("已收藏")) {
            alertMsg = "是否取消收藏该商品";
        } else {
            alertMsg = "是否收藏该商品";
        }
        new BaseAlertDialog(this).builder().setMsg(alertMsg).setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request serves both collecting and uncollecting; which one happened is
                // read from the reply's msg.
                OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=GoodsCollect&Id=" + goodslistBean.getGoods_id())
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optString("result").equals("success")) {
                                        String msg = jsonObject.optString("msg");
                                        Toast.makeText(GoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        // Only the exact message "收藏成功" switches to the red
                                        // collected state; any other success message resets to the
                                        // grey uncollected state.
                                        if (TextUtils.equals(msg, "收藏成功")) {
                                            mIvCollect.setImageResource(R.drawable.collectred);
                                            mTvCollect.setText("已收藏");
                                            mTvCollect.setTextColor(Color.RED);
                                        } else {
                                            mIvCollect.setImageResource(R.drawable.collect);
                                            mTvCollect.setText("收藏");
                                            mTvCollect.setTextColor(Color.parseColor("#666666"));

                                        }
                                    } else if (jsonObject.optString("result").equals("error")) {
                                        Toast.makeText(GoodsDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                Toast.makeText(GoodsDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).setCancelButton("取消", null).show();

    }

    private void checkIsCollect() {
        // Asks for the current collect state of the item once, at screen start.
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=IsCollect&method=1&Id=" + goodslistBean.getGoods_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("result").equals("success")) {
                                // Info 0 shows not collected and info 1 shows collected; any other
                                // value leaves the layout's default look.
                                if (jsonObject.optInt("info") == 0) {
                                    mIvCollect.setImageResource(R.drawable.collect);
                                    mTvCollect.setText("收藏");
                                    mTvCollect.setTextColor(Color.parseColor("#666666"));

                                }else if (jsonObject.optInt("info")==1){
                                    mIvCollect.setImageResource(R.drawable.collectred);
                                    mTvCollect.setText("已收藏");
                                    mTvCollect.setTextColor(Color.RED);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GoodsDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void buyNow(View view) {
        // Same "logininfo" preference and "login" flag that GoodsChooseActivity checks before
        // buying.
        SharedPreferences preferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        Boolean isLogin = preferences.getBoolean("login", false);
        if (!isLogin) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, A0_SigninActivity.class));
        } else {
            Intent intent = new Intent(this,GoodsChooseActivity.class);
            // GoodsChooseActivity reads this id from the "goodsid" extra and fetches the item
            // details itself.
            intent.putExtra("goodsid",goodslistBean.getGoods_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks don't update views after
        // it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
