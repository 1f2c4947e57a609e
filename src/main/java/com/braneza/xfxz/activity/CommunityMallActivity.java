/*
 * Shows a paged, vertical list of shops fetched from an HTTP API, filtered by a category and by
 * location values stored in the "logininfo" preferences. onCreate wires the views, then initData
 * requests page 1. Each response is appended to the list the adapter shares, and a full page of 15
 * rows lets the next pull-up request the following page. Picking a category in ShopStreetActivity
 * comes back through onActivityResult, which clears the list, resets paging and requests page 1 of
 * that category. Page, mCid and mCanLoad are the state these paths share.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.CommunityMallAdapter;
import com.braneza.xfxz.bean.ShopListBean;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommunityMallActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvView;
    private ImageView topViewBack;
    private RecyclerView rc_shequ_shangpu;//商铺列表view
    /**
     * The same list object is handed to the adapter, so rows are only ever added or cleared in
     * place, followed by notifyDataSetChanged; replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<ShopListBean.InfoBean> mShangpuData;//商铺的数据
    private CommunityMallAdapter shangpuAdapter;
    private RelativeLayout layout_nothing;

    /**
     * True only after the latest response held exactly 15 rows; every request resets it to false
     * first, so a pull-up during a pending request does nothing.
     */
    private boolean mCanLoad = false;
    private int Page = 1;//当前加载更多页面
    /**
     * Category sent as Cid; "0" is used until a category is picked.
     */
    private String mCid = "0";//当前商铺分类id
    private TextView txt_choose_shop;
    private SpringView springView;//上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_mall);
        initView();
        initData();
    }

    private void initView() {
        layout_nothing = findViewById(R.id.layout_nothing);//没有数据时候显示
        txt_choose_shop = findViewById(R.id.txt_choose_shop);
        txt_choose_shop.setOnClickListener(this);

        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("商铺");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //商铺的列表的view
        rc_shequ_shangpu = (RecyclerView) findViewById(R.id.rc_shequ_shangpu);
        mShangpuData = new ArrayList<>();
        shangpuAdapter = new CommunityMallAdapter(CommunityMallActivity.this);
        shangpuAdapter.setmData(mShangpuData);
        rc_shequ_shangpu.addItemDecoration(new DividerItemDecoration(CommunityMallActivity.this, 1));
        rc_shequ_shangpu.setLayoutManager(new LinearLayoutManager(CommunityMallActivity.this, LinearLayoutManager.VERTICAL, false));
        rc_shequ_shangpu.setAdapter(shangpuAdapter);
        shangpuAdapter.setMyOnClickListener(new CommunityMallAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(CommunityMallActivity.this, ShopDetailActivity.class);
                // The cast only succeeds if InfoBean implements Serializable; the position indexes
                // the same list the adapter draws from.
                intent.putExtra("data", (Serializable) mShangpuData.get(position));
                startActivity(intent);
            }
        });

        //下拉刷新与加载更多设置
        springView = (SpringView) findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only closes the header after 2000 ms; it neither clears the list
                // nor sends a new request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();//加载完毕
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: page 1 returned 15 rows, so Page goes 1 to 2 and initData
                        // appends page 2; had it returned 7 rows, mCanLoad stays false and the
                        // footer just closes.
                        if (mCanLoad) {
                            //可以加载更多
                            Page += 1;
                            initData();
                        }
                        // Runs whether or not a request was sent, so the footer never stays open
                        // waiting for the network callback.
                        springView.onFinishFreshAndLoad();//加载完毕
                    }
                }, 2000);

            }
        });
        springView.setFooter(new RotationFooter(CommunityMallActivity.this));

    }

    //商铺列表数据请求
    private void initData() {
        // Cleared before the request so the flag is set again only by a full page from this
        // response.
        mCanLoad = false;
        String url = "http://203.0.113.4/api.php?act=AppOther&type=ShopList_cs";
        // Longitude, latitude and district come from preferences, with an empty string when
        // missing; Size=15 must match the 15 checked in the callback, or paging stops early or
        // keeps requesting.
        url += "&Cid=" + mCid + "&City=1&Log=" + getSharedPreferences("logininfo", MODE_PRIVATE).getString("longitude", "") + "&lat=" + getSharedPreferences("logininfo", MODE_PRIVATE).getString("latitude", "") + "&Order=0&Page=" + Page + "&Size=15&district=" + getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE).getString("district", "");
        Log.d("社区商铺", url);

        // The request is tagged with this activity, and every page and category share one cache
        // key.
        OkGo.get(url)
                .tag(CommunityMallActivity.this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // This local variable shadows the field of the same name, which is why the
                        // list is reached through CommunityMallActivity.this below.
                        ShopListBean mShangpuData = new Gson().fromJson(s, ShopListBean.class);
                        if (mShangpuData != null && mShangpuData.getInfo() != null) {
                            // The empty view is shown only when this response is empty and no rows
                            // are already shown.
                            if (mShangpuData.getInfo().size() < 1 && CommunityMallActivity.this.mShangpuData.isEmpty()) {
                                layout_nothing.setVisibility(View.VISIBLE);
                            }else {
                                layout_nothing.setVisibility(View.GONE);
                            }
                            // Rows are appended, not replaced, so load-more pages follow the
                            // earlier ones.
                            CommunityMallActivity.this.mShangpuData.addAll(mShangpuData.getInfo());
                            shangpuAdapter.notifyDataSetChanged();
                            // A short page, including an empty one, is taken as the last page.
                            if (mShangpuData.getInfo().size() == 15) {
                                //可以加载更多
                                mCanLoad = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure mCanLoad stays false from the reset above, so further
                        // pull-ups send no request until a category is picked again.
                        Toast.makeText(CommunityMallActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_choose_shop:
                //选择商铺分类
                Intent intent = new Intent(CommunityMallActivity.this, ShopStreetActivity.class);
                // Request code 8 is matched in onActivityResult together with result code 10.
                startActivityForResult(intent, 8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request or result codes, such as backing out of the picker, leave the list and
        // category unchanged.
        if (requestCode == 8 && resultCode == 10) {
            //获取所选商铺分类的id和title
            String id = data.getExtras().getString("id");
            String title = data.getExtras().getString("title");
            txt_choose_shop.setText(title);
            // Clearing before the request makes the new category's rows replace the old ones
            // instead of following them.
            mShangpuData.clear();
            shangpuAdapter.notifyDataSetChanged();
            mCid = id;
            // Resetting Page to 1 means the next load-more asks for page 2 of the new category.
            Page = 1;
            mCanLoad = false;
            //请求数据
            String url = "http://203.0.113.4/api.php?act=AppOther&type=ShopList_cs";
            // Cid is the selected category id, and Page=1 is hard-coded here; the Page field and
            // mCid were reset above so load-more continues this category.
            url += "&Cid=" + id + "&City=1&Log=" + getSharedPreferences("logininfo", MODE_PRIVATE).getString("longitude", "") + "&lat=" + getSharedPreferences("logininfo", MODE_PRIVATE).getString("latitude", "") + "&Order=0&Page=1&Size=15&district=" + getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE).getString("district", "");
            Log.d("社区商铺", url);

            OkGo.get(url)
                    .tag(CommunityMallActivity.this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ShopListBean mShangpuData = new Gson().fromJson(s, ShopListBean.class);
                            if (mShangpuData != null && mShangpuData.getInfo() != null) {
                                // Appends to the list just cleared, so only this category's rows
                                // are shown; the empty view keeps whatever state it had before.
                                CommunityMallActivity.this.mShangpuData.addAll(mShangpuData.getInfo());
                                shangpuAdapter.notifyDataSetChanged();
                                // Same 15-row rule as in initData: a full first page enables
                                // load-more for the chosen category.
                                if (mShangpuData.getInfo().size() == 15) {
                                    //可以加载更多
                                    mCanLoad = true;
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Toast.makeText(CommunityMallActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }
}
