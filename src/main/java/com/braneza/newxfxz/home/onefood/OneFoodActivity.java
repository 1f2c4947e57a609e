/*
 * Lists shops for the value passed in the launching Intent's "cid" extra, with the "title" extra
 * as the page title. onCreate sets up the views and then calls shop(). shop() posts the user id,
 * stored coordinates, cid, a page size of 10 and mPage to the newShopList endpoint, and appends
 * each page it gets to mShangpuData. Only load-more fetches further pages; it advances mPage
 * first, and a failed request steps it back. Tapping a row opens ShopDetailActivity for an open
 * shop or shows a toast. The search bar opens NewSearchActivity.
 */
package com.braneza.newxfxz.home.onefood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.NewSearchActivity;
import com.braneza.xfxz.activity.XBaseActivity;
import com.braneza.xfxz.bean.NewGoodsListBean;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OneFoodActivity extends XBaseActivity {
    /**
     * Empty-state view, shown only when nothing has been loaded and the latest page is empty.
     */
    private RelativeLayout layout_nothing;

    private ImageView topViewBack;
    private TextView tvView;
    private SpringView springView;
    private RecyclerView rc_shequ_shangpu;
    private boolean mCanLoad = false;
    private List<NewGoodsListBean.InfoBean> mShangpuData;
    /**
     * Page sent by shop(); load-more increments it before the call and onError decrements it,
     * never below 1.
     */
    private int mPage = 1;
    NewGoodsListBean newGoodsListBean;
    private OneFoodAdapter oneFoodAdapter;
    /**
     * Read once in onCreate; getStringExtra returns null when the extra is absent.
     */
    private String cid;
    private String title;
    private RelativeLayout search_shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_next);
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        title = intent.getStringExtra("title");
        // Views and the adapter must exist before initDatas starts the request, because its
        // callbacks write into them.
        initViews();
        initDatas();
    }


    private void initViews() {

        search_shop = (RelativeLayout) findViewById(R.id.search_shop);

        search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(OneFoodActivity.this, NewSearchActivity.class);
                startActivity(mIntent);
            }
        });

        layout_nothing = (RelativeLayout) findViewById(R.id.layout_nothing);
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText(title);
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rc_shequ_shangpu = (RecyclerView) findViewById(R.id.rc_shequ_shangpu);
        mShangpuData = new ArrayList<>();
        // The adapter stores this same list object, so shop() only has to append to it and call
        // notifyDataSetChanged.
        oneFoodAdapter = new OneFoodAdapter(OneFoodActivity.this, mShangpuData);
        rc_shequ_shangpu.addItemDecoration(new DividerItemDecoration(OneFoodActivity.this, LinearLayoutManager.VERTICAL));
        rc_shequ_shangpu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        rc_shequ_shangpu.setAdapter(oneFoodAdapter);

        oneFoodAdapter.setMyOnClickListener(new OneFoodAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Only a xiuxi value of "1" opens the shop, passing its supplier_id as "mShopId";
                // any other value shows the closed-shop toast.
                if (mShangpuData.get(position).getXiuxi().equals("1")) {//正常营业
                    Intent mIntent = new Intent(OneFoodActivity.this, ShopDetailActivity.class);
                    mIntent.putExtra("mShopId", mShangpuData.get(position).getSupplier_id());
                    startActivity(mIntent);
                } else {//已休息
                    Toast.makeText(OneFoodActivity.this, "该商家已休息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        springView = (SpringView) findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {

                // Advancing first makes shop() send the next page; onError in shop() undoes the
                // step, so a failed page 2 returns mPage to 1.
                mPage++;
                shop(cid);
                if (mCanLoad) {


                }


            }
        });
        springView.setFooter(new AliFooter(this, false));
    }

    private void initDatas() {
        shop(cid);
    }

    /**
     * The cid parameter is sent, not the field. The coordinates are the strings stored under
     * "longitude" and "latitude", posted as "Log" and "lat".
     */
    private void shop(String cid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SpUtils.getStr("userid"));
        params.put("Log", SpUtils.getStr("longitude"));
        params.put("lat", SpUtils.getStr("latitude"));
        params.put("cid", cid);
        params.put("size", "10");
        params.put("page", "" + mPage);
        OkGo.post("https://www.foodmall.example/jiemouth.php?act=newShopList").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                newGoodsListBean = new Gson().fromJson(s, NewGoodsListBean.class);
                if (newGoodsListBean != null && newGoodsListBean.getInfo() != null) {

                    // The placeholder needs both an empty page and an empty list, so an empty page
                    // 3 after 20 loaded rows leaves those rows showing.
                    if (newGoodsListBean.getInfo().size() < 1 && mShangpuData.size() < 1) {
                        layout_nothing.setVisibility(View.VISIBLE);
                    } else {
                        layout_nothing.setVisibility(View.GONE);
                    }

                    // Results are always appended. No path in this class clears mShangpuData, so
                    // each page adds to what is already shown.
                    mShangpuData.addAll(newGoodsListBean.getInfo());
                    oneFoodAdapter.notifyDataSetChanged();
                    if (newGoodsListBean.getInfo().size() == 10) {

                    }
                    mCanLoad = true;
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(OneFoodActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                if (mPage > 1) {
                    mPage--;
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Left empty: setup runs from onCreate through initViews and initDatas instead of these
     * base-class hooks.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
