/*
 * Shows the logged-in user's orders in a RecyclerView filled by one paged POST request. onCreate
 * sets up the toolbar, builds the adapter on an empty list and loads the first page through
 * getOrderInfo. That method posts the user id and page number, parses the JSON with Gson, and
 * either replaces or appends rows in the list, then refreshes the adapter. Failed requests and
 * answers without an order list both end in the same error toast.
 */
package com.braneza.newxfxz.order;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.bean.NewMyOrderBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityOrderBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderActivity extends BaseActivity {

    ActivityOrderBinding binding;
    private NewMyOrderAdapter newMyOrderAdapter;
    /**
     * The rows shown on screen; every load changes this list and then calls notifyDataSetChanged
     * on the adapter.
     */
    private List<NewMyOrderBean.InfoBean> infoBeanList;
    /**
     * Set true once a response carrying rows, or a later page, has been handled.
     */
    private boolean mCanLoad = false;
    /**
     * Page 1 replaces the list's contents, while any higher page is appended to them.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order);
        binding.baseToolbar.titleText.setText("订单");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        infoBeanList = new ArrayList<>();
        newMyOrderAdapter = new NewMyOrderAdapter(infoBeanList);
        binding.recycle.setLayoutManager(new LinearLayoutManager(mContext));
        newMyOrderAdapter.bindToRecyclerView(binding.recycle);
        getOrderInfo();
    }

    public void getOrderInfo() {
        // A logged-out user gets an empty list and no request is sent.
        if (!SpUtils.getBool("login")) {
            infoBeanList.clear();
            newMyOrderAdapter.notifyDataSetChanged();
            return;
        }

        String shopUrl = "https://www.store.example/jiemouth.php?act=newOrderList";
        OkGo.post(shopUrl)
                .params("user_id", SpUtils.getStr("userid"))
                .params("page",mPage)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NewMyOrderBean jsonBean = new Gson().fromJson(s, NewMyOrderBean.class);
                        // An answer without the list (an error object) fails as a network error does.
                        if (jsonBean != null && jsonBean.getInfo() == null) {
                            onError(call, response, null);
                            return;
                        }

                        // Gson returns null for an empty body, and that case leaves the list
                        // unchanged with no toast.
                        if (jsonBean == null) {
                            return;
                        } else {

                            // Example: page 1 with zero rows empties the screen, while page 2 with
                            // zero rows falls to the else branch, adds nothing and still sets
                            // mCanLoad.
                            if (jsonBean.getInfo().size() < 1 && mPage == 1) {
                                infoBeanList.clear();
                                newMyOrderAdapter.notifyDataSetChanged();
                            } else {
                                if (mPage == 1) {
                                    infoBeanList.clear();
                                }
                                infoBeanList.addAll(jsonBean.getInfo());
                                newMyOrderAdapter.notifyDataSetChanged();

                                if (jsonBean.getInfo().size() > 9) {
                                }
                                mCanLoad = true;
                            }
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        // The exception is null when this is called from onSuccess for an answer
                        // without a list.
                        ToastUtils.show(mContext, "数据加载失败，请稍后再试");
                    }
                });
    }
}
