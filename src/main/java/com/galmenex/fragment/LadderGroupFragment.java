/*
 * Shows a paged, pull-to-refresh list of group-purchase entries, with a header above the list that
 * holds a rule text the user can collapse or expand. A full reload asks for the first page and
 * takes both the rule text and the list from the same JSON response, then rebuilds the adapter.
 * Load-more asks for the current page and appends to the same list. Certain event-bus events
 * trigger a full reload once the first load has happened. Tearing down the view cancels the
 * adapter's timers before destroying it.
 */
package com.galmenex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.LadderGroupDetailActivity;
import com.galmenex.adp.LadderGroupAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LadderGroupFragment extends BaseFragment implements OnAllListener {
    private int position;
    private IRecyclerView recyclerView;
    private List<SpellGroupInfo> orderInfoList;
    private LadderGroupAdp orderAdp;
    private TextView rule;
    private ImageView open;
    private View headerView;
    /**
     * Kept in a field, so the state survives a rebind of the views and onBindChildViews can
     * restore the matching icon and line limit.
     */
    private int type = 0;//0 未展开 1已展开

    /**
     * The position is set on the new instance directly and is later used as the root view's tag.
     */
    public static LadderGroupFragment getInstance(int position) {
        LadderGroupFragment orderFragment = new LadderGroupFragment();
        orderFragment.position = position;
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the position given to getInstance before handing it back.
        getRootView().setTag(position);
        return getRootView();
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_order_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        // The header is inflated without a parent and added as a list header, so the rule text and
        // its toggle scroll with the items.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ladder_header, null);
        open = (ImageView) headerView.findViewById(R.id.open);

        recyclerView.addHeaderView(headerView);


        rule = (TextView) headerView.findViewById(R.id.rule);

        // Restores the header to the current state: two lines with the unfold icon when collapsed,
        // or a line cap large enough to show the whole rule when expanded.
        if (type == 0) {
            open.setImageResource(R.drawable.home_icon_unfold_white);
            rule.setMaxLines(2);
        } else {
            open.setImageResource(R.drawable.home_icon_unfold_white_two);
            rule.setMaxLines(1000000);
        }

        // Each tap flips type and swaps both the icon and the line limit together, so the icon
        // always matches the text's state.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    type = 1;
                    open.setImageResource(R.drawable.home_icon_unfold_white_two);
                    rule.setMaxLines(1000000);
                } else {
                    type = 0;


                    rule.setMaxLines(2);
                    open.setImageResource(R.drawable.home_icon_unfold_white);
                }
            }
        });

    }

    @Override
    protected void onBindChildListeners() {
        // Needs recyclerView to have been found in onBindChildViews; this fragment then receives
        // both the refresh and the load-more callbacks.
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Registers for events and starts the first load right away; onReloadData clears the
        // first-load flag, so the later onVisible check does not load a second time.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
        registEventBus();
        onReloadData(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }


    @Override
    protected void onReloadData(final boolean isRefresh) {
        // Clearing the flag here also opens the event handler, which ignores events until a load
        // has started.
        setFirstLoad(false);
        if (!isRefresh) {
            showBar();
        }
        // Always asks for the first page, 16 items per page; a pull-refresh skips the progress bar
        // because the list shows its own indicator.
        request(getRequest().getPurchListStair(recyclerView.getBeginPage(), 16), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("订单:", data.toString());
                isShowContent(true);

                // The rule is parsed apart from the list, so a JSON failure here is only printed
                // and the list still loads.
                try {
                    rule.setText(Status.text(new JSONObject(data.toString()), "rule"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                }.getType());
                orderInfoList = listDataInfo.getList();
                Log.e("订单:", orderInfoList.size() + "");
                // Every full reload destroys the old adapter and binds a new one to the fresh
                // list, instead of updating the old one in place.
                if (orderAdp != null) {
                    orderAdp.destroy();
                }
                orderAdp = new LadderGroupAdp(getActivity(), orderInfoList);
                recyclerView.setIAdapter(orderAdp);
                orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // the list's two header rows come before the items
                        startActivity(orderInfoList.get(position - 2).getId(), LadderGroupDetailActivity.class);
                    }
                });
                // After a full reload, the page counter is reset, and the total count then decides
                // whether pulling for more stays enabled.
                recyclerView.resetCurrentPage();
                recyclerView.setVisibility(View.VISIBLE);
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed pull-refresh keeps the current content on screen, and only an initial
                // load switches to the error view; both stop the refresh indicator.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (orderAdp != null) {
            // Timers are cancelled before the adapter is destroyed.
            orderAdp.cancelAllTimers();
            orderAdp.destroy();
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the list's current page and relies on an earlier successful reload having set
        // orderInfoList and orderAdp.
        request(getRequest().getPurchListStair(recyclerView.getCurrentPage(), 16), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                }.getType());
                // New items are appended to the same list the adapter holds, so notifying it is
                // enough to show them.
                orderInfoList.addAll(listDataInfo.getList());
                orderAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // Events arriving before the first load are ignored; each listed event code causes a full
        // reload with the progress bar.
        if (!isFirstLoad()) {
            switch (commonEvent.getEvent()) {
                case 36871:
                case 36872:
                case 36873:
                case 36880:
                case 36881:
                    onReloadData(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
