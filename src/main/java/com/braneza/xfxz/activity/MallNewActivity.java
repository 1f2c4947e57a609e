/*
 * Lists the goods of one category in a vertical RecyclerView, fetching pages of 10 with OkGo and
 * appending them through MallNewAdapter. The overridden base-class hooks split the setup: initView
 * binds the views, reads the stored location and configures the list and pull-to-load, and
 * initData requests the first page with the current cid. Choosing a category starts
 * ClassificationActivity for a result, and the expected result resets the list to page 1 and
 * reloads it for the new cid. mPage and mCanLoad are shared by the pull-up handler and the request
 * callbacks: a request clears the flag, and a full page or an error sets it again.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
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
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.MallNewAdapter;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MallNewActivity extends XBaseActivity implements View.OnClickListener {
    /**
     * Category id sent as Cid; it holds its initial value until onActivityResult sets it from the
     * chosen category's extras.
     */
    private String cid = "";
    private ImageView topViewBack;
    private TextView tvView;
    private String latitude;
    private String longitude;
    private GoodsListBean bean;
    private String title;
    private TextView txt_choose_mall;
    private RecyclerView recyclerView;
    private List<GoodsListBean.GoodslistBean> mGoodsData;
    private MallNewAdapter mallNewAdapter;
    private RelativeLayout layout_nothing;
    /**
     * Load-more gate: it is cleared when a request starts and set again after a full page or a
     * failure.
     */
    private boolean mCanLoad = false;
    private SpringView springView;
    /**
     * Page number sent to the server; reset to 1 when a new category is chosen.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_new);
    }

    @Override
    protected void initView() {
        layout_nothing = findViewById(R.id.layout_nothing);
        txt_choose_mall = findViewById(R.id.txt_choose_mall);
        txt_choose_mall.setOnClickListener(this);
        tvView = findViewById(R.id.top_view_text);
        tvView.setText("商品汇");
        topViewBack = findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("address", "");
        longitude = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("longitude", "");
        latitude = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("latitude", "");
        Log.e("RRR", "initData: " + longitude + "," + latitude);


        recyclerView = findViewById(R.id.rc_view_mall);
        mGoodsData = new ArrayList<>();
        mallNewAdapter = new MallNewAdapter(this, mGoodsData);
       recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // A vertical LinearLayoutManager with no reversal, so rows appear in the order of
        // mGoodsData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mallNewAdapter);
        springView = findViewById(R.id.springview);
        //设置刷新样式
        springView.setType(SpringView.Type.FOLLOW);
        //设置刷新监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh requests no data; it only closes the indicator after 2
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
                        // The next page is requested only when the last response was a full page
                        // or an error; the indicator closes without waiting for the request.
                        if (mCanLoad) {
                            mPage++;
                            loadGoodsData(cid);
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
    protected void initData() {

        loadGoodsData(cid);
    }


    @Override
    protected void setListener() {

    }

    private void loadGoodsData(String cid) {
        mCanLoad = false;
        Log.e("RRR", "loadGoodsData: " + mPage);
        // Cid and the stored district are added to the query as they are, and Size=10 matches the
        // full-page check in onSuccess.
        String url = "http://203.0.113.4/api.php?act=AppOther&type=GoodsList_cs" +
                "&Order=5&City=1&Log=" + longitude + "&Lat=" + latitude + "&Size=10&Page=" + mPage + "&Cid=" + cid + "&district=" + getApplicationContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("district", "");
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        bean = new Gson().fromJson(s, GoodsListBean.class);
                        if (bean != null && bean.getInfo() != null && bean.getInfo().getGoodslist() != null) {
                            // The empty view appears only when the list holds nothing yet and this
                            // page is empty as well.
                            if (mGoodsData.isEmpty() && bean.getInfo().getGoodslist().size() < 1) {
                                layout_nothing.setVisibility(View.VISIBLE);
                            } else {
                                layout_nothing.setVisibility(View.GONE);
                            }
                            // New goods are appended to the list the adapter shows, so later pages
                            // extend the earlier ones.
                            mGoodsData.addAll(bean.getInfo().getGoodslist());
                            mallNewAdapter.notifyDataSetChanged();
                            // A full page means more pages may follow
                            if (bean.getInfo().getGoodslist().size() == 10) {
                                mCanLoad = true;
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Step back to the page that failed and reopen loading, so the next pull
                        // asks for it again.
                        mPage--;
                        mCanLoad = true;
                        Toast.makeText(MallNewActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_choose_mall:
                Intent intent1 = new Intent(this, ClassificationActivity.class);
                // 66 is the request code that onActivityResult checks for.
                startActivityForResult(intent1, 66);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 55 for request 66 is handled; its extras supply the category id and the
        // title shown on the chooser.
        if (requestCode == 66 && resultCode == 55) {

            Bundle bs = data.getExtras();
            cid = bs.getString("cid");
            title = bs.getString("title");
            txt_choose_mall.setText(title);
            // A new category starts again from the first page
            mPage = 1;
            // Clearing and notifying before the request empties the screen at once and lets the
            // empty view appear if page 1 of the new category has no goods.
            mGoodsData.clear();
            mallNewAdapter.notifyDataSetChanged();
            loadGoodsData(cid);
        }
    }
}
