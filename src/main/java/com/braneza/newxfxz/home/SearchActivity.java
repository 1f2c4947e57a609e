/*
 * Searches shops by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. The no-argument loadGoodsData reads the typed keyword, stores it in keywordtmp,
 * resets to page 1 and posts the search. loadGoodsData(String) posts the same request for a later
 * page using the stored keyword. Both send the optional cid and act_id from the launching intent
 * plus the stored district, user id and coordinates, and both keep the parsed reply in bean, whose
 * delivery-range flag decides what a tap on a result does. First-page replies replace the adapter
 * data and later pages append to it.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.home.adpter.SearchAdapter;
import com.braneza.newxfxz.home.view.ClassicsGifFooter;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.XBaseActivity;
import com.braneza.xfxz.bean.NewGoodsListBean;
import com.braneza.xfxz.view.CustomProgressDialog;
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

public class SearchActivity extends XBaseActivity implements View.OnClickListener {
    private EditText et_search_shop;
    private RelativeLayout layout_view_back;
    private TextView txt_search;
    private RelativeLayout layout_nothing;//没有结果的view
    private SearchAdapter mSearchAdapter;
    private List<NewGoodsListBean.InfoBean> mShangpuData;
    private RecyclerView recyclerView_shop;//商铺展示的recyclerView
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page to request; load-more raises it before sending and a failed load-more lowers it again,
     * so it tracks the last page shown.
     */
    private int mPage = 1;//当前页码
    /**
     * Number of results asked for per page.
     */
    private int size = 10;
    private String chooseMyAddress = "&Show=1";
    private String keyword;
    /**
     * Keyword of the last search started. Load-more pages use it, so text typed afterwards has no
     * effect on paging until a new search runs. It stays null until the first search, and while
     * null it blocks load-more.
     */
    private String keywordtmp;
    private String cid;
    private String act_id;
    /**
     * Last parsed reply from either request; the item click reads its delivery-range flag.
     */
    NewGoodsListBean bean ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Either extra may be absent; each is sent only when it is non-empty.
        cid=getIntent().getStringExtra("cid");
        act_id=getIntent().getStringExtra("act_id");
    }

    @Override
    protected void initView() {
        txt_search = findViewById(R.id.txt_search);
        txt_search.setOnClickListener(this);

        layout_view_back = findViewById(R.id.layout_view_back);
        layout_view_back.setOnClickListener(this);

        et_search_shop = findViewById(R.id.et_search_shop);

        et_search_shop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadGoodsData();
                    return true;
                }
                return false;
            }
        });
        layout_nothing = findViewById(R.id.layout_nothing);

        recyclerView_shop = findViewById(R.id.rc_view_mall);

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadGoodsData also resets the page to 1, so a refresh always reloads the first
                // page using the text currently in the box.
                mPage = 1;
                loadGoodsData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any search there is no keyword to page through, so the footer is closed
                // at once.
                if (keywordtmp == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                mPage++;
                CustomProgressDialog.showLoading(SearchActivity.this);
                loadGoodsData(keywordtmp);

            }
        });
        smartRefreshLayout.setRefreshHeader(new ClassicsGifHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsGifFooter(this));

        recyclerView_shop.setVisibility(View.VISIBLE);
        mShangpuData = new ArrayList<>();
        mSearchAdapter = new SearchAdapter(this, mShangpuData);
        recyclerView_shop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_shop.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // When the last reply's flag is 2, a tap only shows the out-of-delivery-range
                // message for 2000 ms; otherwise the tapped shop's supplier id opens its detail
                // page.
                if (bean!=null&&2==bean.getIs_user_inshow()){
                    LemonBubble.showError(SearchActivity.this,"该商家不在配送范围",2000);
                }else{
                    Intent intent = new Intent(SearchActivity.this, ShopDetailActivity.class);
                    intent.putExtra("mShopId", mShangpuData.get(position).getSupplier_id());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {


    }

    /**
     * <p>按指定关键词加载数据（加载更多时使用）</p>
     **/
    private void loadGoodsData(String keyword) {
        // Builds the same parameters as the first-page search, but with the passed keyword and the
        // already advanced mPage.
        HashMap<String, String> params = new HashMap<>();
        if (cid != null && cid.length() != 0) {
            params.put("cid", cid);
        }
        if (act_id != null && act_id.length() != 0) {
            params.put("act_id", act_id);
        }

        try {
            // Any failure reading the stored district is ignored, and qy_name is then left out.
            String district = SpUtils.getStr("district");
            if (district != null && district.length() != 0) {
                params.put("qy_name", district);
            }
        } catch (Exception e) {

        }
        params.put("uid", SpUtils.getStr("userid"));

        params.put("Log", SpUtils.getStr("longitude"));
        params.put("lat", SpUtils.getStr("latitude"));

        // All values go as strings; for example page 3 with size 10 is sent as "3" and "10".
        params.put("keyword", "" + keyword);
        params.put("page", "" + mPage);
        params.put("size", "" + size);
        // Tagging the request with the activity lets a new search cancel it through cancelTag.
        OkGo.post("https://api.example/jiemouth.php?act=newSearchList")
                .tag(this)
                .params(params)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CustomProgressDialog.stopLoading();
                        try {

                             bean = new Gson().fromJson(s, NewGoodsListBean.class);


                            if (bean != null) {
                                // On a page-1 reply the old rows are cleared and canps is set from
                                // the flag, with 1 meaning in range; later pages append without
                                // touching canps.
                                if (mPage == 1) {
                                    smartRefreshLayout.finishRefresh();
                                    if (mSearchAdapter.getData() != null && mSearchAdapter.getData().size() != 0) {
                                        mSearchAdapter.getData().clear();
                                    }
                                    //设置是否在配送范围内
                                    mSearchAdapter.canps = (1 == bean.getIs_user_inshow());

                                    mSearchAdapter.addData(bean.getInfo());
                                    mSearchAdapter.notifyDataSetChanged();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                    mSearchAdapter.addData(bean.getInfo());
                                    mSearchAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // A parse or adapter error in the reply shows the load-failure toast,
                            // and mPage keeps its advanced value.
                            Toast.makeText(SearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        CustomProgressDialog.stopLoading();
                        // Only a failed later page undoes its increment. For example, page 3
                        // failing drops mPage back to 2, so the next load-more asks for page 3
                        // again.
                        if (mPage > 1) {
                            mPage--;
                            smartRefreshLayout.finishLoadMore();
                        }
                        Toast.makeText(SearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();

                    }
                });

    }

    private void loadGoodsData() {
        // The text is trimmed, so a keyword of only spaces counts as empty and no request is sent.
        keyword = et_search_shop.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(SearchActivity.this, "请输入要搜索的内容");
            smartRefreshLayout.finishRefresh();
            return;
        } else {
            keywordtmp = keyword;
            // 新的搜索总是从第一页开始
            mPage = 1;
            // Cancelling the requests tagged with this activity keeps a pending load-more reply
            // from being appended to the new results after the page reset.
            OkGo.getInstance().cancelTag(this);
            // Closes a load-more footer that may still be open from the cancelled request.
            smartRefreshLayout.finishLoadMore();

            CustomProgressDialog.showLoading(SearchActivity.this, "正在为您搜索...");
            HashMap<String, String> params = new HashMap<>();
            if (cid != null && cid.length() != 0) {
                params.put("cid", cid);
            }
            if (act_id != null && act_id.length() != 0) {
                params.put("act_id", act_id);
            }
            try {
                String district = SpUtils.getStr("district");
                if (district != null && district.length() != 0) {
                    params.put("qy_name", district);
                }
            } catch (Exception e) {

            }
            params.put("uid", SpUtils.getStr("userid"));

            params.put("Log", SpUtils.getStr("longitude"));
            params.put("lat", SpUtils.getStr("latitude"));

            params.put("keyword", "" + keyword);
            params.put("page", "" + mPage);
            params.put("size", "" + size);
            OkGo.post("https://api.example/jiemouth.php?act=newSearchList")
                    .tag(this)
                    .params(params)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            CustomProgressDialog.stopLoading();
                            try {

                                bean = new Gson().fromJson(s, NewGoodsListBean.class);

                                if (bean != null) {
                                    if (mPage == 1) {
                                        smartRefreshLayout.finishRefresh();
                                        if (mSearchAdapter.getData() != null && mSearchAdapter.getData().size() != 0) {
                                            mSearchAdapter.getData().clear();
                                        }
                                        //设置是否在配送范围内
                                        mSearchAdapter.canps = (1 == bean.getIs_user_inshow());
                                        mSearchAdapter.addData(bean.getInfo());
                                        mSearchAdapter.notifyDataSetChanged();
                                    } else {
                                        // A later-page reply with no rows adds nothing and leaves
                                        // the footer as it is.
                                        if (bean.getInfo().size() > 0) {
                                            smartRefreshLayout.finishLoadMore();
                                            mSearchAdapter.addData(bean.getInfo());
                                            mSearchAdapter.notifyDataSetChanged();
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(SearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failure here leaves mPage at 1 and only closes the loading dialog
                            // before the toast.
                            CustomProgressDialog.stopLoading();
                            Toast.makeText(SearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();

                        }
                    });
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_view_back:
                // The keyboard is hidden before the activity finishes.
                hintKbTwo();
                finish();
                break;
            case R.id.txt_search:
                loadGoodsData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //隐藏键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists, because hiding needs that token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
