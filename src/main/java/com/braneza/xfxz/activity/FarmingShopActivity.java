/*
 * Fetches the agricultural supplier list from the server and shows it as a vertical RecyclerView.
 * initView binds the title, the back arrow and the list view, and initData starts the only
 * request. setData, loadData and setListener do nothing here. On success the JSON is parsed with
 * Gson and handed to a new FarmingAdapter. A tap on a row opens FarmingHotelActivity with four
 * fields of the tapped supplier. A failed request or an unparseable body only shows a toast, and
 * the list stays empty.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FarmingAdapter;
import com.braneza.xfxz.bean.FarmingShopBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 农业店铺列表
 */
public class FarmingShopActivity extends XBaseActivity {

    private TextView tvView;
    private ImageView topViewBack;
    private RecyclerView farmingRecyclerView;
    private FarmingAdapter farmingAdapter;
    /**
     * Holds the last successfully parsed response; the row click listener reads entries from it by
     * position, so it is assigned only after parsing succeeds.
     */
    private FarmingShopBean farmingShopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farming_shop);

    }

    @Override
    protected void initView() {
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("农业店铺");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        // The back arrow just finishes this screen; no result is returned to the caller.
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        farmingRecyclerView = (RecyclerView) findViewById(R.id.recycler_framing);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // This is the only call site of loadShopData, so the list loads once per creation of the
        // activity.
        loadShopData();
    }

    /**
     * 加载农业店铺数据
     */
    private void loadShopData() {
        String url = "http://203.0.113.10/api_app.php?act=agriculture_supplier_list";

        // tag(this) groups the request under this activity; the literal "cacheKey" is the same key
        // string used by the requests in the other activities here.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        FarmingShopBean bean;
                        // Gson's JsonSyntaxException extends JsonParseException, so malformed text
                        // ends up here; Gson also returns null for an empty body, and both cases
                        // reach the same failure toast below.
                        try {
                            bean = new Gson().fromJson(s, FarmingShopBean.class);
                        } catch (JsonParseException e) {
                            bean = null;
                        }
                        if (bean == null) {
                            Toast.makeText(FarmingShopActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        farmingShopBean = bean;
                        // A new adapter and layout manager are built on every successful response,
                        // so any repeated load replaces the previous adapter rather than adding to
                        // it.
                        farmingAdapter = new FarmingAdapter(FarmingShopActivity.this);
                        farmingAdapter.setFarmingShopBean(farmingShopBean.getData());
                        farmingRecyclerView.setLayoutManager(new LinearLayoutManager(FarmingShopActivity.this, LinearLayoutManager.VERTICAL, false));
                        farmingRecyclerView.setAdapter(farmingAdapter);
                        farmingAdapter.setMyOnClickListener(new FarmingAdapter.MyOnClickListener() {
                            @Override
                            public void onClick(int position) {
                                Log.d("FarmingShopActivity", "点击了" + position);
                                // 跳到宾馆界面
                                Intent intent = new Intent(FarmingShopActivity.this, FarmingHotelActivity.class);
                                // The position comes from the adapter, which was given the same
                                // getData() list, so the index points at the entry that was
                                // tapped.
                                intent.putExtra("sid", farmingShopBean.getData().get(position).getId());
                                intent.putExtra("logo", farmingShopBean.getData().get(position).getAg_supplier_logo());
                                intent.putExtra("name", farmingShopBean.getData().get(position).getAg_supplier_name());
                                intent.putExtra("news", farmingShopBean.getData().get(position).getSupplier_news());
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure gives the same message as a parse failure, and no
                        // retry is scheduled.
                        Toast.makeText(FarmingShopActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }
}
