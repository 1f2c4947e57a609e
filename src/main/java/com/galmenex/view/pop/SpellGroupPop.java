/*
 * Popup listing group-buy entries in a paged pull-to-refresh list, with loading delegated to the
 * host through SelectedCallback. Construction asks the host for the first page, and the host
 * answers by calling setDataView. Refresh and load-more gestures go back to the host the same way.
 * to closes the popup and forwards a chosen entry id. cancelAll must run only after the first
 * setDataView, since the adapter is created there.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.galmenex.activity.SpellGroupDetailActivity;
import com.galmenex.adp.SpellGroupPopAdp;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.ListDataInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.utils.Util;

import java.util.List;

/**
 * 拼单弹窗
 */
public class SpellGroupPop extends BasePop implements OnAllListener {
    private IRecyclerView recyclerView;
    private ImageView dismiss;

    private SpellGroupPopAdp spellGroupAdp;
    /**
     * Backing list shared with the adapter; later pages are appended into it in place.
     */
    private List<GoodsDetailPageInfo.PurchInfo> spellGroupInfoList;

    private SelectedCallback callback;

    private Activity activity;

    public SpellGroupPop(SpellGroupDetailActivity context, SelectedCallback callback) {
        super(context, R.layout.pop_select_spell_group, true);
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(context)));
        this.callback = callback;
        this.activity = context;
        initView();
    }

    public void cancelAll() {
        spellGroupAdp.cancelAllTimers();
        spellGroupAdp.destroy();
    }

    private void initView() {
        dismiss = (ImageView) getContentView().findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        recyclerView = (IRecyclerView) getContentView().findViewById(com.braneza.xfxz.R.id.recyclerView);
        recyclerView.setOnAllListener(SpellGroupPop.this);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(activity, recyclerView, android.R.color.transparent, 0);
        // Initial non-refresh load; its results arrive through setDataView.
        callback.onReloadData(false, recyclerView);
    }

    public void setDataView(int page, String data) {
        ListDataInfo<GoodsDetailPageInfo.PurchInfo> info =
                new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsDetailPageInfo.PurchInfo>>() {
                }.getType());
        // The begin page replaces the list and the adapter, destroying the old adapter first;
        // later pages extend the same list and only notify the adapter.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            spellGroupInfoList = info.getList();
            if (spellGroupAdp != null) {
                spellGroupAdp.destroy();
            }
            spellGroupAdp = new SpellGroupPopAdp(activity, spellGroupInfoList, SpellGroupPop.this);
            recyclerView.setIAdapter(spellGroupAdp);
        } else {
            spellGroupInfoList.addAll(info.getList());
            spellGroupAdp.notifyDataSetChanged();
        }
        // Uses the total count to decide whether further pages can load.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, info.getTotal());
        update();
    }

    /**
     * Closes the popup before handing the id to the host.
     */
    public void to(String id) {
        dismiss();
        callback.addShoppingCartCallback(id);
    }

    @Override
    public void onRefresh() {
        callback.onReloadData(true, recyclerView);
    }

    @Override
    public void onLoadMore() {
        callback.onLoadMore(recyclerView);
    }

    public static abstract class SelectedCallback {
        public abstract void addShoppingCartCallback(String id);

        public abstract void onReloadData(boolean isRefresh, IRecyclerView recyclerView);

        public abstract void onLoadMore(IRecyclerView recyclerView);
    }
}
