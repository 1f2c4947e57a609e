/*
 * Shows one shop's detail page: a header built from intent extras and two linked lists, with
 * categories on the left and the chosen category's items on the right. initView reads the extras
 * and binds the views, and initData starts the category request and wires the click handlers, so
 * initView has to run first. When the categories arrive, the first is highlighted and its items
 * requested; tapping another category clears the right list and reloads it. Tapping an item
 * serializes it with Gson and opens ConfirmAdoptActivity with it.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FarmingHotelLeftAdapter;
import com.braneza.xfxz.adapter.FarmingHotelRightAdapter;
import com.braneza.xfxz.bean.AdoptOneBean;
import com.braneza.xfxz.bean.FarmingHotelLeftBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FarmingHotelActivity extends XBaseActivity {
    private TextView tvView;
    private ImageView topViewBack;
    private ImageView imageView;
    private TextView tv_item_title;
    private TextView tv_item_away;
    private ListView mLvTitle;
    private ListView mlvtype;
    /**
     * Shop id taken from the "sid" extra; it is sent with both the category request and every item
     * request.
     */
    private String sids;
    private String logo;
    private String name;
    private String news;
    private FarmingHotelLeftBean farmingHotelLeftBean;
    private AdoptOneBean farmingHotelRightBean;

    private FarmingHotelLeftAdapter farmingHotelLeftAdapter;
    private FarmingHotelRightAdapter farmingHotelRightAdapter;
    /**
     * Mirrors the rows behind the right-hand adapter so the item click can look up the tapped
     * entry by its position.
     */
    private List<AdoptOneBean.DataBean> mData;
    private String cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farming_hotel);

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        sids = intent.getStringExtra("sid");
        logo = intent.getStringExtra("logo");
        name = intent.getStringExtra("name");
        news = intent.getStringExtra("news");
        Log.d("FarmingHotelActivity", sids);
        Log.d("FarmingHotelActivity", logo);
        Log.d("FarmingHotelActivity", name);
        Log.d("FarmingHotelActivity", news);
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("店铺详情");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.iv_shangpu_icon);
        // The logo extra is a file name appended to the image path; Glide shows default_image
        // while loading and my_paddy if the load fails.
        Glide.with(this).load("http://203.0.113.10/images/sjtp/" + logo).placeholder(R.mipmap.default_image).error(R.mipmap.my_paddy).into(imageView);
        tv_item_title = (TextView) findViewById(R.id.tv_shangpu_title);
        tv_item_title.setText(name);
        tv_item_away = (TextView) findViewById(R.id.tv_shangpu_away);
        tv_item_away.setText(news);
        mLvTitle = (ListView) findViewById(R.id.lv_shop_hotel_title);
        mlvtype = (ListView) findViewById(R.id.lv_shop_hotel_type);
        mData = new ArrayList<AdoptOneBean.DataBean>();
    }

    @Override
    protected void initData() {
        loadShopleftData(sids);
        mLvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mData.clear();
                // Detaching the adapter while mData is cleared keeps the right list from showing
                // rows that mData no longer holds while the new category loads.
                mlvtype.setAdapter(null);
                farmingHotelLeftAdapter.setGreenposition(i);
                // Row i in the left list is also index i into type_list, e.g. tapping the second
                // row requests the items of type_list.get(1).
                loadShopRightData(sids, farmingHotelLeftBean.getType_list().get(i).getCat_id());
            }
        });

        mlvtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FarmingHotelActivity.this, ConfirmAdoptActivity.class);
                // The tapped item travels as a JSON string under the "data" extra.
                intent.putExtra("data", new Gson().toJson(mData.get(position)));
                startActivity(intent);
            }
        });
    }

    //加载店铺左侧数据
    private void loadShopleftData(String sid) {
        Log.d("FarmingHotelActivity", "左侧列表加载数据" + sid);
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        String url = "http://203.0.113.10/api_app.php?act=agriculture_type";
        OkGo.post(url).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                farmingHotelLeftBean = new Gson().fromJson(s, FarmingHotelLeftBean.class);
                // A null parse result or a missing type_list leaves both lists empty and shows no
                // message.
                if (farmingHotelLeftBean != null && farmingHotelLeftBean.getType_list() != null) {
                    farmingHotelLeftAdapter = new FarmingHotelLeftAdapter(FarmingHotelActivity.this, farmingHotelLeftBean.getType_list());
                    mLvTitle.setAdapter(farmingHotelLeftAdapter);
                    // Highlights row 0 to match the items requested just below for the first
                    // category.
                    farmingHotelLeftAdapter.setGreenposition(0);
                    // a shop without categories has nothing to load on the right
                    if (!farmingHotelLeftBean.getType_list().isEmpty()) {
                        loadShopRightData(sids, farmingHotelLeftBean.getType_list().get(0).getCat_id());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(FarmingHotelActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    //加载右侧列表数据
    private void loadShopRightData(String sid, String cat_id) {
        // The shop id and category id go into the POST body as form parameters; the pair selects
        // which items the right list shows.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("cat_id", cat_id);
        String url = "http://203.0.113.10/api_app.php?act=agriculture_detail";
        OkGo.post(url).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                farmingHotelRightBean = new Gson().fromJson(s, AdoptOneBean.class);
                if (farmingHotelRightBean != null && farmingHotelRightBean.getData() != null) {
                    // Each response gets a fresh adapter over its own list, while mData is
                    // refilled with the same rows for the item click handler.
                    farmingHotelRightAdapter = new FarmingHotelRightAdapter(FarmingHotelActivity.this, farmingHotelRightBean.getData());
                    mData.clear();
                    mData.addAll(farmingHotelRightBean.getData());
                    mlvtype.setAdapter(farmingHotelRightAdapter);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(FarmingHotelActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * These XBaseActivity hooks are left empty; all setup happens in initView and initData.
     */
    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }
}
