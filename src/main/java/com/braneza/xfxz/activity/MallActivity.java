/*
 * Shows a paged grid of shop goods under an image banner, both fetched with OkGo and parsed with
 * Gson. onCreate binds the views, reads the stored location into fields and creates the adapter
 * over mGoodsData, then requests page 1 and the banner. That order matters because loadGoodsData
 * builds its URL from longitude and latitude, and its callback appends into the list the adapter
 * wraps. Pull-up loading and the request callbacks share mPage and mCanLoad: a request clears the
 * flag, and a full page of 10 or a failure sets it again. Requests are tagged with the activity
 * and cancelled in onDestroy.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braneza.BeeFramework.view.XBanner;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsListAdapter;
import com.braneza.xfxz.bean.BannerBean;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.fragment.MyGridView;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MallActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private TextView mTvMallShopstreet;
    private TextView mTvAddress;
    private SpringView springView;
    private MyGridView mGridView;
    private List<GoodsListBean.GoodslistBean> mGoodsData;
    private GoodsListAdapter mGoodSAdapter;
    private TextView mTvMallPhonevip;
    private TextView mTvMallSaleprice;
    private TextView mTvMallGoodscategory;
    private ImageView mTopViewSearch;
    /**
     * Load-more gate: false while a goods request is in flight or after a short last page, so
     * onLoadmore leaves mPage alone; true after a full page or a failed request.
     */
    private boolean mCanLoad = false;
    private ScrollView mScrollView;
    /**
     * Page number sent to the server, starting at 1; onLoadmore raises it before each extra
     * request and onError lowers it again, so the next pull asks for the same page.
     */
    private int mPage = 1;
    /**
     * Read from SharedPreferences as strings, empty when nothing was saved, and placed into the
     * goods URL as they are.
     */
    private String longitude;
    private String latitude;
    private RelativeLayout layout_nothing;
    private XBanner xbanner;
    /**
     * Banner image URLs in display order; the banner adapter looks up each position in this list.
     */
    private ArrayList<String> imgesUrl;
    private BannerBean bannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // initView must come first so initData can fill the views, and initData must run before
        // loadGoodsData, which reads the location fields and appends to the adapter's list.
        initView();
        initData();
        initListener();
        loadGoodsData();
        xbanner();
    }

    private void loadGoodsData() {
        mCanLoad = false;
        Log.e("RRR", "loadGoodsData: "+mPage );
        // The stored area name is passed through Uri.encode because it may hold non-ASCII text.
        // Size=10 is the page size that the full-page test in onSuccess relies on.
        String url = "http://203.0.113.4/api.php?act=AppOther&type=GoodsList" +
                "&Order=5&City=1&Log=" + longitude + "&Lat=" + latitude + "&Size=10&Page=" + mPage + "&xiaoqu=" + Uri.encode(getApplicationContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("name", ""));
        // Every request from this method uses the same cache key with CacheMode.DEFAULT, and the
        // activity tag lets onDestroy cancel it.
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GoodsListBean bean = new Gson().fromJson(s, GoodsListBean.class);
                        if (bean != null && bean.getInfo() != null && bean.getInfo().getGoodslist() != null) {
                            // The empty view appears only when nothing has been loaded yet and
                            // this page is empty. For example, page 2 returning 0 items keeps the
                            // page 1 grid visible.
                            if (mGoodsData.isEmpty() && bean.getInfo().getGoodslist().size() < 1) {
                                layout_nothing.setVisibility(View.VISIBLE);
                            } else {
                                layout_nothing.setVisibility(View.GONE);
                            }
                            // Pages are appended and never replaced, so the grid grows with each
                            // load and the positions match the adapter's rows.
                            mGoodsData.addAll(bean.getInfo().getGoodslist());
                            mGoodSAdapter.notifyDataSetChanged();
                            // A full page means more pages may follow
                            if (bean.getInfo().getGoodslist().size() == 10) {
                                mCanLoad = true;
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Undo the increment made in onLoadmore and reopen loading, so a later
                        // pull retries the page that failed.
                        mPage--;
                        mCanLoad = true;
                        Toast.makeText(MallActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initData() {
        mTopViewText.setText("社区商城");
        // An empty string stands for a missing preference, and an empty address shows the
        // location-failed text instead of the address.
        String address = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("address", "");
        longitude = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("longitude", "");
        latitude = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("latitude", "");
        Log.e("RRR", "initData: " + longitude + "," + latitude);
        if (TextUtils.isEmpty(address)) {
            mTvAddress.setText("定位失败");
        } else {
            mTvAddress.setText("当前位置：" + address);
        }
        // The list is created once and handed to the adapter; later loads change it in place and
        // then call notifyDataSetChanged.
        mGoodsData = new ArrayList<>();
        mGoodSAdapter = new GoodsListAdapter(this, mGoodsData);
        mGridView.setAdapter(mGoodSAdapter);
    }

    private void initListener() {
        mTopViewBack.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    private void initView() {
        xbanner = (XBanner) findViewById(R.id.banner_1);
        layout_nothing = (RelativeLayout) findViewById(R.id.layout_nothing);
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTvAddress = (TextView) findViewById(R.id.tv_mall_activity_address);
        mTvMallShopstreet = (TextView) findViewById(R.id.tv_mall_shopstreet);
        mTvMallPhonevip = (TextView) findViewById(R.id.tv_mall_phonevip);
        mTvMallSaleprice = (TextView) findViewById(R.id.tv_mall_saleprice);
        mTvMallGoodscategory = (TextView) findViewById(R.id.tv_mall_goodscategory);
        mTopViewSearch = (ImageView) findViewById(R.id.top_view_search);
        mTopViewSearch.setVisibility(View.GONE);
        mTvMallShopstreet.setOnClickListener(this);
        mTvMallGoodscategory.setOnClickListener(this);
        mGridView = (MyGridView) findViewById(R.id.mgv_mall_goods_list);

        springView = (SpringView) findViewById(R.id.springview);
        //设置刷新样式
        springView.setType(SpringView.Type.FOLLOW);
        //设置刷新监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh requests no data; it only closes the refresh indicator after 2
                // seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 2-second delay, the next page is requested only if the last
                        // response allowed it. The indicator closes either way, without waiting
                        // for the new request.
                        if (mCanLoad) {
                            mPage++;
                            loadGoodsData();
                        }
                        springView.onFinishFreshAndLoad();
                    }
                }, 2000);
            }
        });
        //设置底部加载样式
        springView.setFooter(new RotationFooter(this));
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back arrow closes this screen and the other branches open
        // another screen.
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.tv_mall_shopstreet:
                startActivity(new Intent(this, ShopStreetActivity.class));
                break;
            case R.id.tv_mall_goodscategory:
                Intent intent2 = new Intent(this, ClassificationActivity.class);
                startActivity(intent2);
                break;
            case R.id.top_view_search:
                Intent intent3 = new Intent(this, SearchGoodsActivity.class);
                intent3.putExtra("flag", 0);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // position indexes straight into mGoodsData, which the adapter shows in the same order.
        // The bean goes into the Intent as an extra, so GoodslistBean has to be Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("data", mGoodsData.get(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending goods and banner requests tagged with this activity, so their
        // callbacks do not update views after destroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void xbanner() {

        //第一步：准备数据地址
        HashMap<String, String> params = new HashMap<>();

        // The banner list is requested with a POST that carries type=1.
        params.put("type", "1");

        // A new list for each call; the success callback fills it and the banner adapter reads
        // from it.
        imgesUrl = new ArrayList();
        //第二步：post 网络请求
        OkGo.<String>post("http://203.0.113.4/api_app.php?act=lbt").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("==获取的数据==", s);
                Gson gson = new Gson();
                bannerBean = gson.fromJson(s, BannerBean.class);


                // Only status 1 fills the URL list. Any other status still sets up the banner,
                // just with an empty list.
                if (bannerBean.getStatus() == 1) {

                    for (int i = 0; i < bannerBean.getData().size(); i++) {
                        String url = bannerBean.getData().get(i).getImage_url();
                        Log.d("==获取的url==", url);
                        imgesUrl.add(url);
                    }
                }

                // XBanner receives the URL list as its data and no tip texts; the adapter set
                // below draws the images.
                xbanner.setData(imgesUrl, null);
                xbanner.setPointsIsVisible(true);
                xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Glide loads with the application context and caches on disk with
                        // DiskCacheStrategy.ALL. It shows a placeholder while loading and a
                        // fallback image if the load fails.
                        Glide.with(getApplicationContext())
                                .load(imgesUrl.get(position))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.default_image)
                                .error(R.mipmap.my_paddy)
                                .into(((ImageView) view));
                    }
                });

                xbanner.setAllowUserScrollable(true);
                // Banner taps are received but do nothing.
                xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, int position) {

                    }
                });


            }
        });

    }
}
