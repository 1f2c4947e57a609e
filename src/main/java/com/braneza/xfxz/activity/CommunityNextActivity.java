/*
 * Shows a paged, pull-to-refresh list of community shops for the category cid and the activity
 * act_id passed in the launching Intent, with the Intent's title in the top bar. onCreate reads
 * those extras and then runs initViews and initDatas itself; the base-class hooks at the end are
 * left empty. Every load goes through shop(), which posts the stored city, district, user id and
 * coordinates together with the current mPage and a page size of 10. Pull-down refresh resets
 * mPage to 1 and load-more raises it. The success handler then replaces or extends mShangpuData
 * depending on mPage. The latest response, mNewGoodsListBean, also decides what a row tap does.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.home.SearchActivity;
import com.braneza.newxfxz.home.view.ClassicsHeader;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.newxfxz.home.adpter.SearchAdapter;
import com.braneza.xfxz.bean.NewGoodsListBean;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 社区商铺列表
 */

public class CommunityNextActivity extends XBaseActivity {

    private TextView tvView;
    private ImageView topViewBack;
    private RecyclerView rc_shequ_shangpu;
    private String title;
    private List<NewGoodsListBean.InfoBean> mShangpuData;
    /**
     * Holds the most recent successful response; its is_user_inshow flag applies to every row, not
     * to one shop.
     */
    private NewGoodsListBean mNewGoodsListBean;
    private SearchAdapter communityMallAdapter;
    private boolean mCanLoad = false;
    /**
     * Page number sent with the next request; it starts at 1, load-more raises it and a failed
     * load lowers it again.
     */
    private int mPage = 1;
    private String chooseMyAddress = "&Show=1";
    private String cid;
    private String act_id;
    private RelativeLayout search_shop;
    private RelativeLayout layout_nothing;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_next);

        //获取传入的值
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        act_id = intent.getStringExtra("act_id");
        title = intent.getStringExtra("title");

        //判断数据合法性
        if (cid != null) {
            if (cid.length() == 0) {
                cid = "";
            }
        }
        if (act_id != null) {
            if (act_id.length() == 0) {
                act_id = "";
            }
        }

        initViews();
        initDatas();
    }

    private void initViews() {
        //点击搜索
        search_shop = (RelativeLayout) findViewById(R.id.search_shop);
        search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityNextActivity.this, SearchActivity.class);
                // The search screen receives the same category and activity ids this list was
                // opened with.
                intent.putExtra("cid", cid);//分类id
                intent.putExtra("act_id", act_id);//活动id
                startActivity(intent);
            }
        });

        //暂无内容
        layout_nothing = (RelativeLayout) findViewById(R.id.layout_nothing);
        tvView = findViewById(R.id.top_view_text);
        tvView.setText(title);
        //点击返回
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rc_shequ_shangpu = findViewById(R.id.rc_shequ_shangpu);
        mShangpuData = new ArrayList<>();
        // The adapter and this activity share mShangpuData, so shop() updates the rows by changing
        // the list and notifying.
        communityMallAdapter = new SearchAdapter(this, mShangpuData);
        rc_shequ_shangpu.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rc_shequ_shangpu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rc_shequ_shangpu.setAdapter(communityMallAdapter);
        communityMallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //2 不在配送范围内
                if (2 == mNewGoodsListBean.getIs_user_inshow()) {
                    LemonBubble.showError(CommunityNextActivity.this, "该商家不在配送范围", 2000);
                } else {
                    Intent intent = new Intent(CommunityNextActivity.this, ShopDetailActivity.class);
                    // position indexes mShangpuData, the list the adapter displays, so the tapped
                    // row and the shop id match.
                    intent.putExtra("mShopId", mShangpuData.get(position).getSupplier_id());
                    startActivity(intent);
                }
            }
        });
        //刷新
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                // Page 1 makes the success handler clear the list before adding, so a refresh
                // replaces the rows rather than appending to them.
                mPage = 1;
                shop(cid);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it back if the load fails.
                mPage++;//进行加载
                shop(cid);
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        smartRefreshLayout.setHeaderHeight(60);
    }

    private void initDatas() {
        shop(cid);
    }

    /**
     * 请求社区商铺
     *
     * @param mCid
     */
    private void shop(String mCid) {
        // Location and user values are read from stored preferences on each request, so every page
        // uses the latest stored city and coordinates.
        HashMap<String, String> params = new HashMap<>();
        //位置--城市
        params.put("city", SpUtils.getStr("city"));
        //区县--全称
        try {
            String district = SpUtils.getStr("district");
            // qy_name is sent only for a non-empty district; any exception while reading it is
            // swallowed and the request goes on without it.
            if (null != district && 0 != district.length()) {
                params.put("qy_name", district);
            }
        } catch (Exception e) {

        }

        params.put("uid", SpUtils.getStr("userid"));
        params.put("Log", SpUtils.getStr("longitude"));
        params.put("lat", SpUtils.getStr("latitude"));//纬度
        params.put("cid", mCid);//点击的分类
        params.put("act_id", act_id);//活动id
        params.put("size", "10");//一次获取数量
        params.put("page", mPage + "");//页码
        OkGo.<String>post("https://www.shop-api.example/jiemouth.php?act=newShopList")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        mNewGoodsListBean = new Gson().fromJson(s, NewGoodsListBean.class);
                        if (mNewGoodsListBean != null && mNewGoodsListBean.getInfo() != null) {
                            // The empty view shows only when this response has no items and either
                            // this is page 1 or nothing is listed yet; an empty page 3 after 20
                            // rows keeps the rows and hides the empty view.
                            if (mNewGoodsListBean.getInfo().size() < 1 && (mPage == 1 || mShangpuData.size() < 1)) {
                                layout_nothing.setVisibility(View.VISIBLE);
                            } else {
                                layout_nothing.setVisibility(View.GONE);
                            }
                            // Page 1 replaces the list, and later pages append to it.
                            if (mPage == 1) {
                                mShangpuData.clear();
                            }

                            //1 在配送范围内
                            communityMallAdapter.canps = (1 == mNewGoodsListBean.getIs_user_inshow());

                            mShangpuData.addAll(mNewGoodsListBean.getInfo());
                            communityMallAdapter.notifyDataSetChanged();
                            // A page of exactly 10 items, the requested size, marks that more may
                            // follow.
                            if (mNewGoodsListBean.getInfo().size() == 10) {
                                mCanLoad = true;
                            }
                            // Both indicators are finished, whichever of refresh or load-more
                            // started this request.
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.show(CommunityNextActivity.this, "数据加载失败，请稍后再试");
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again: a failed request for page 3 leaves mPage at 2, and the next
                        // load-more retries page 3. Page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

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
