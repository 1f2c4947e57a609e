/*
 * Loads order rows of type "3" for the stored user id, ten per page, into a RecyclerView backed by
 * SpellRebatesAdapter. mPage drives the flow: refresh and onResume set it to 1 so the rows are
 * replaced, load-more raises it so rows are appended, and a failed load-more lowers it again. Taps
 * on a row's child views open the detail screen with that row's id and type.
 */
package com.braneza.newxfxz.spellgroup.order.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.spellgroup.order.adapter.SpellRebatesAdapter;
import com.braneza.newxfxz.spellgroup.order.bean.SpellOrderBean;
import com.braneza.newxfxz.spellgroup.order.details.PurchingDetalisActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼团分销
 */
public class SpellRebatesFragment extends NewBaseFragment {
    private View view;
    private RecyclerView recycler;
    private SpellRebatesAdapter spellRebatesAdapter;
    /**
     * Shared with the adapter from construction; changes go through clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<SpellOrderBean.InfoBean> spellOrderBeanArrayList;
    private SpellOrderBean spellOrderBean;
    private SpringView springView;
    // 是否可以加载更多, 可以加载更多
    private boolean mCanLoad = false;
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spell_ongoing;
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        recycler = view.findViewById(R.id.recycler);
        spellOrderBeanArrayList = new ArrayList<>();
        spellRebatesAdapter = new SpellRebatesAdapter(getActivity(), spellOrderBeanArrayList);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(spellRebatesAdapter);
        //禁止嵌套滑动
        recycler.setNestedScrollingEnabled(false);
        // BaseQuickAdapter fires this for child views the adapter registered as clickable, not for
        // taps on the row as a whole.
        spellRebatesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PurchingDetalisActivity.class);
                // Position indexes the shared list, which is what the adapter renders.
                intent.putExtra("id", spellOrderBeanArrayList.get(position).getId());
                intent.putExtra("type", spellOrderBeanArrayList.get(position).getType());
                getActivity().startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    protected void initData() {
        ongoingDate();
    }

    /**
     * 我的拼团数据
     */
    private void ongoingDate() {
        HashMap<String, String> params = new HashMap<>();
        // "3" picks this tab's rows; page is mPage as decimal text, e.g. "2" on the first
        // load-more.
        params.put("type", "3");
        params.put("uid", SpUtils.getStr("userid"));
        params.put("page", mPage+"");
        params.put("size", "10");
        OkGo.<String>post("http://pt.groupbuy.example/Myorder/index").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                spellOrderBean = gson.fromJson(s, SpellOrderBean.class);
                // The result must be non-null here because equals is called on it; any other value
                // leaves the list unchanged.
                if (spellOrderBean.getResult().equals("success")) {
                    // Page 1 starts over; for example, after pages 1 and 2 (20 rows), a refresh
                    // that returns 10 rows leaves 10.
                    if (mPage == 1) {
                        spellOrderBeanArrayList.clear();
                    }
                    spellOrderBeanArrayList.addAll(spellOrderBean.getInfo());
                    spellRebatesAdapter.notifyDataSetChanged();
                }
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Rolls back the page that failed so mPage matches the rows shown; page 1 is never
                // lowered.
                if (mPage > 1) {
                    mPage--;
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 下拉刷新以及上拉加载
     */

    private void refresh() {
        // Relies on initView having stored this.view first.
        springView = view.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                ongoingDate();
            }

            @Override
            public void onLoadmore() {
                // The increment comes before the request so that ongoingDate sends the next page
                // number.
                mPage++;
                ongoingDate();
                if (mCanLoad) {

                }
            }
        });
        //设置header与footer
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new AliFooter(mContext, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, which replaces any appended pages.
        mPage = 1;
        ongoingDate();
    }
}
