/*
 * Shows a two-column, pull-to-refresh, load-more grid of farm goods for one of two listing kinds,
 * picked from the OrangeClassficationBean passed in the launch intent. onChildViewCreated maps the
 * bean's type to the request's type parameter and starts the first load. onReloadData and
 * onLoadMore both go through requestCommentList and hand the JSON goods array and the server's
 * total count to setDataView. setDataView owns goodsInfoList: the first page replaces its contents
 * and installs a new adapter, and later pages append to it. The type field must be set before any
 * request, because every request sends it.
 */
package com.braneza.newxfxz.home;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.common.request.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.adpter.FarmGoodsNewAdp;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生鲜农场秒杀
 */

public class OrangeFarmSekillGoodActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it stays null until the first successful load, then is
     * cleared and refilled in place.
     */
    private List<FarmGoodsInfo> goodsInfoList;
    private FarmGoodsNewAdp goodsGridAdp;

    private ImageLoader imageLoader;

    private OrangeClassficationBean orangeClassficationBean;

    //1:秒杀，2:团购
    private int type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_orange_square_takeout_sekill;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);

        // Cast without a check: the intent's serializable extra must be an
        // OrangeClassficationBean, and it must not be null because it is dereferenced just below.
        orangeClassficationBean = (OrangeClassficationBean) getSerializableExtra();
        showBackImgLeft();

        setStatusBarColor(R.color.orange_farm_color);
        setToolBarColor(R.color.orange_farm_color);
        setImgLeftBg(R.drawable.icon_back_white);
        setTitleTxtColor(com.galmenex.R.color.white);

        // Source type 5 maps to request type 1 and 6 maps to 2; any other value leaves type at 0
        // and the title unset, and 0 is still sent with every request.
        if (orangeClassficationBean.getType() == 5) {
            type = 1;
            setTitleTxt("生鲜商品秒杀专区");
        } else if (orangeClassficationBean.getType() == 6) {
            type = 2;
            setTitleTxt("生鲜商品团购专区");
        }

        // Two columns, with a 10 dp gap converted to pixels.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10),
                2);

        // The first load takes the non-refresh path, so the loading bar shows and a network
        // failure switches to the error view.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A pull-to-refresh already shows its own indicator, so the loading bar is only shown for
        // the initial load.
        if (!isRefresh) {
            showBar();
        }

        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String retData, String text) {
                isShowContent(true);
                recyclerView.resetCurrentPage();

                JSONObject jsonObject;
                // count defaults to "0" and totalCount to 0, so a body that is not JSON, lacks the
                // count object or holds a non-number gives a total of 0 instead of throwing.
                String count = "0";
                try {
                    jsonObject = new JSONObject(text);
                    count = Status.text(Status.object(jsonObject, "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                setDataView(recyclerView.getBeginPage(), retData, totalCount);
            }

            @Override
            public void onNetError(int errorNo, String strMsg) {
                // Without content yet, the error view replaces the screen; during a refresh the
                // listed items stay and only the spinner stops.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int currentPage, ResponseListener responseListener) {
        // type is sent as a decimal string, e.g. 1 becomes "1".
        request(getRequest().getOrangeSquareFarmSekill(currentPage, type + ""), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Requests recyclerView.getCurrentPage(); the first-page path resets that counter, so
        // later pages continue from it.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String retData, String text) {
                JSONObject jsonObject;
                String count = "0";
                try {
                    jsonObject = new JSONObject(text);
                    count = Status.text(Status.object(jsonObject, "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setDataView(recyclerView.getCurrentPage(), retData, totalCount);
            }

            @Override
            public void onNetError(int errorNo, String strMsg) {
                // A failed page only stops the indicator; the items already listed stay.
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int currentPage, String retData, int totalCount) {
        Gson gson = new Gson();
        // retData must be a JSON array of goods; it is parsed in full before either branch runs.
        List<FarmGoodsInfo> listDataInfo = gson.fromJson(retData, new TypeToken<List<FarmGoodsInfo>>() {
        }.getType());

        // Comparing against the begin page tells whether this result came from onReloadData or
        // from onLoadMore.
        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            if (goodsInfoList != null) {
                goodsInfoList.clear();
            } else {
                goodsInfoList = new ArrayList<>();
            }
            goodsInfoList.addAll(listDataInfo);

            // A new adapter is built on every first-page load, wired to the same list object.
            goodsGridAdp = new FarmGoodsNewAdp(this, goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    //点击Item 事件
                    try {
                        // Adapter positions run two ahead of list indices, so position 2 opens the
                        // first item; an out-of-range index throws and the catch drops the click.
                        startActivity(goodsInfoList.get(position - 2).getGoods_id(), FarmGoodsDetailNewActivity.class);
                    } catch (Exception e) {
                    }
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);

        } else {
            // Later pages append to the shared list, and the existing adapter is told to redraw.
            goodsInfoList.addAll(listDataInfo);
            goodsGridAdp.notifyDataSetChanged();
        }
        // Passes the loaded count against the server total, e.g. 20 loaded of 37, so the helper
        // can decide whether more pages remain.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, goodsInfoList.size(),
                totalCount);
    }
}
