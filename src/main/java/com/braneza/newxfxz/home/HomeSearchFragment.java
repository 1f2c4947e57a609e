/*
 * Lists search results of one type inside HomeSearchActivity, which supplies the search text. Each
 * time the fragment becomes visible it calls search, which reloads only for new text or after a
 * failed first load. onReloadData fetches the first page with the stored city, district and
 * location, then replaces both the list and its adapter. loadMore fetches the current page and
 * appends to that same list, so it needs an earlier reload to have succeeded. searchFailed carries
 * the result of a non-refresh reload back to the retry check in search.
 */
package com.braneza.newxfxz.home;

import android.os.Bundle;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.home.adpter.HomeSearchAdp;
import com.braneza.newxfxz.home.bean.HomeSearchInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class HomeSearchFragment extends BaseFragment {
    private IRecyclerView recyclerView;
    private List<HomeSearchInfo> homeSearchInfoList;
    private HomeSearchAdp homeSearchAdp;
    /**
     * searchContent is the last text search accepted, and type is the category; both go with every
     * page request, including load-more.
     */
    private String searchContent, type;
    /**
     * Set only when a non-refresh reload fails and cleared by any successful reload, so search may
     * resend the same text once after an error.
     */
    private boolean searchFailed;

    /**
     * type is written to the field and to the arguments, so a fragment recreated by the system
     * gets it back; every request of this instance sends it.
     */
    public static HomeSearchFragment getInstance(String type) {
        HomeSearchFragment homeSearchFragment = new HomeSearchFragment();
        homeSearchFragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        homeSearchFragment.setArguments(args);
        return homeSearchFragment;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        type = getArguments().getString("type");
    }

    @Override
    protected void onBindChildListeners() {
        // A pull-to-refresh reloads page one without the loading bar, while a load-more appends
        // the next page.
        recyclerView.setOnAllListener(new OnAllListener() {
            @Override
            public void onRefresh() {
                onReloadData(true);
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                Util.dip2px(8));
    }

    /**
     * Reloads only for text that passes isValidString and differs from the last searched text,
     * or repeats the last searched text when its first load failed.
     */
    public void search(String searchContent) {
        if (CNValidatorUtil.isValidString(searchContent)
                && (!searchContent.equals(this.searchContent) || searchFailed)) {
            this.searchContent = searchContent;
            onReloadData(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The host must be a HomeSearchActivity or this cast throws. Because this runs on every
        // show, the checks in search stop repeated requests when the user switches back to a tab
        // whose text has not changed.
        search(((HomeSearchActivity) getActivity()).getSearchContent());
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A reload the user starts hides the list and shows the bar. A pull-to-refresh keeps the
        // old list on screen under the header spinner.
        if (!isRefresh) {
            isShowContent(false);
            showBarLoading();
        }
        // The first page comes from recyclerView.getBeginPage(); location values are read fresh
        // from SpUtils on each request.
        request(getRequest().searchHomePageList(SpUtils.getStr("city"), SpUtils.getStr("district"),
                SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), recyclerView.getBeginPage(), searchContent,
                type), new ResponseListener() {

            @Override
            public void onDataSuccess(String data, String allData) {
                searchFailed = false;
                isShowContent(true);
                // Each first-page success builds a new list and a new adapter. loadMore then
                // appends to this same list object.
                homeSearchInfoList = new Gson().fromJson(data, new TypeToken<List<HomeSearchInfo>>() {
                }.getType());

                homeSearchAdp = new HomeSearchAdp(getActivity(), homeSearchInfoList);
                homeSearchAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // the adapter position includes the two header views of IRecyclerView
                        homeSearchInfoList.get(position - 2).onClick((BaseActivity)
                                getActivity());

                    }
                });
                recyclerView.setIAdapter(homeSearchAdp);

                // Integer.MAX_VALUE is also the value loadMore passes for a non-empty page; it
                // passes 0 when a page is empty.
                Util.judgePullRefreshStatusResetPage(recyclerView, Integer.MAX_VALUE);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // Only a non-refresh failure marks searchFailed and shows the error view. A failed
                // pull-to-refresh just stops the spinner and keeps the old results, so search will
                // not retry the same text.
                if (!isRefresh) {
                    searchFailed = true;
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Uses getCurrentPage instead of the begin page, and the same text and type as the last
     * reload.
     */
    private void loadMore() {
        request(getRequest().searchHomePageList(SpUtils.getStr("city"), SpUtils.getStr("district"),
                SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), recyclerView.getCurrentPage(),
                searchContent, type), new ResponseListener() {

            @Override
            public void onDataSuccess(String data, String allData) {
                List<HomeSearchInfo> homeSearchInfoListTemp = new Gson().fromJson(data,
                        new TypeToken<List<HomeSearchInfo>>() {
                        }.getType());

                // A non-empty page is appended and the adapter notified. A null or empty result
                // passes 0 instead, so the list stays unchanged.
                if (CNValidatorUtil.isValidList(homeSearchInfoListTemp)) {
                    homeSearchInfoList.addAll(homeSearchInfoListTemp);
                    homeSearchAdp.notifyDataSetChanged();
                    Util.judgePullRefreshStatus(recyclerView, Integer.MAX_VALUE);
                } else {
                    Util.judgePullRefreshStatus(recyclerView, 0);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed load-more only stops the spinner; rows already loaded stay.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
