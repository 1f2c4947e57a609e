/*
 * Shows a paged list of purchase records for the stored user id, split into two tabs that set the
 * request type to "1" or "2". A tab switch or pull-to-refresh reloads page one with 20 rows and
 * refills the list, while scrolling to the end appends the page the recycler view reports. Both
 * paths pass the loaded size and the server's total count to Util.judgePullRefreshStatus. The
 * adapter is created once and kept.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.bean.MembeBuyingRecordsBean;
import com.braneza.newxfxz.mine.supermembers.helper.MembeBuyingRecordsAdp;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

/*
购买记录

 */
public class MemberBuyingRecordsActivity extends BaseActivity implements View.OnClickListener {

    private TextView member, memberline, more, moreline;
    private IRecyclerView mRecyclerView;
    private List<MembeBuyingRecordsBean.InfoBean> list;
    MembeBuyingRecordsAdp membeBuyingRecordsAdp;
    /**
     * Current tab's request type: "1" for the member tab, "2" for the other; starts on the member
     * tab.
     */
    String type = "1";

    @Override
    protected int onGetChildView() {
        return R.layout.activity_member_buying_records;
    }

    @Override
    protected void onBindChildViews() {
        member = (TextView) findViewById(R.id.member);
        memberline = (TextView) findViewById(R.id.memberline);
        more = (TextView) findViewById(R.id.more);
        moreline = (TextView) findViewById(R.id.moreline);
        mRecyclerView = (IRecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    protected void onBindChildListeners() {
        member.setOnClickListener(this);
        more.setOnClickListener(this);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so a pull-to-refresh does not open the loading bar that tab
                // switches and the first load show.
                onReloadData(false);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadmore();
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("购买记录");
        showBackImgLeft();
        // Uses mRecyclerView, so onBindChildViews must already have run.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), mRecyclerView, android.R.color.transparent, Util.dip2px(2));
        onReloadData(true);
    }


    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh) {
            showBarLoading();
        }
        // Always asks for page "1" with 20 rows, whatever page was reached before, so a reload
        // restarts paging.
        request(getRequest().getMemberBuyingRecordsStatus(SpUtils.getStr("userid"), type, "1", "20" ), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                MembeBuyingRecordsBean membeBuyingRecordsBean = new Gson().fromJson(data, MembeBuyingRecordsBean.class);
                // The list is created on the first success and afterwards emptied and refilled in
                // place, so the adapter built from it keeps the same list object.
                if (null == list) {
                    list = new ArrayList<MembeBuyingRecordsBean.InfoBean>();
                } else {
                    list.clear();
                }
                list.addAll(membeBuyingRecordsBean.getInfo());
                if (membeBuyingRecordsAdp == null) {
                    membeBuyingRecordsAdp = new MembeBuyingRecordsAdp(MemberBuyingRecordsActivity.this, list);
                }
                mRecyclerView.setIAdapter(membeBuyingRecordsAdp);
                // Gets the number of rows now held and the server's total count, e.g. 20 and 45
                // after the first page.
                Util.judgePullRefreshStatus(mRecyclerView, membeBuyingRecordsAdp.getData().size(), membeBuyingRecordsBean.getCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                // Ends a pull-to-refresh that was in progress when the request failed.
                mRecyclerView.setRefreshing(false);
                CNToast.error(errorMsg);
            }
        });

    }

    private void loadmore() {
        // Captures the tab at send time; if the user switches tabs before the reply arrives, the
        // reply is dropped instead of appended to the other tab's list.
        final String reqType = type;
        // The page number comes from the recycler view as a string, e.g. 2 becomes "2"; rows per
        // page stay at 20 to match the reload.
        request(getRequest().getMemberBuyingRecordsStatus(SpUtils.getStr("userid"), type, "" + mRecyclerView.getCurrentPage(), "20" ), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                if (!reqType.equals(type)) {
                    return;
                }
                MembeBuyingRecordsBean membeBuyingRecordsBean = new Gson().fromJson(data, MembeBuyingRecordsBean.class);
                // Appends to the list filled by the last reload, so this needs an earlier
                // successful onReloadData.
                list.addAll(membeBuyingRecordsBean.getInfo());
                membeBuyingRecordsAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(mRecyclerView, membeBuyingRecordsAdp.getData().size(), membeBuyingRecordsBean.getCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab click sets the type, swaps the colours of the two labels and underlines, and
        // reloads page one with the loading bar.
        switch (v.getId()) {
            case R.id.member:
                type = "1";
                memberline.setBackgroundColor(getResources().getColor(R.color.txtColorDark));
                member.setTextColor(getResources().getColor(R.color.txtColorDark));
                moreline.setBackgroundColor(getResources().getColor(R.color.white));
                more.setTextColor(getResources().getColor(R.color.txtColorGray));
                onReloadData(true);

                break;
            case R.id.more:
                type = "2";
                memberline.setBackgroundColor(getResources().getColor(R.color.white));
                member.setTextColor(getResources().getColor(R.color.txtColorGray));
                moreline.setBackgroundColor(getResources().getColor(R.color.txtColorDark));
                more.setTextColor(getResources().getColor(R.color.txtColorDark));
                onReloadData(true);

                break;
            default:
                break;

        }
    }
}
