/*
 * Lists the user's expired red packets, requesting page 1 with size 50 through OkGo and using the
 * same list layout as MyPayRedActivity. onChildViewCreated sets up the layout manager and empty
 * state and triggers the first load, and pull-to-refresh repeats it. A successful response with no
 * info entries switches to the empty state. Otherwise a new MyPayRedExpireAdp is built on the
 * parsed list.
 */
package com.braneza.newxfxz.mine.red;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.bean.MyPayRedBean;
import com.braneza.newxfxz.mine.red.bean.MyPayRedExpireBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPayRedExpireActivity extends BaseActivity {
    private IRecyclerView mRecyclerView;
    MyPayRedExpireBean payRedBean;
    List<MyPayRedBean.InfoBean.ListBean> listBeans;
    TextView couponMore;
    MyPayRedExpireAdp payRedAdapter;
    private LayoutInflater mInflater;
    View footer;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_pay_red_list;
    }

    @Override
    protected void onBindChildViews() {
        // Unlike MyPayRedActivity, this screen adds no footer, so the only listener is for
        // refresh.
        mRecyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReloadData(false);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        try{
            // If top_view is absent, the exception is caught and logged, so the title and list
            // setup still run.
            findViewById(R.id.top_view).setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        setTitleTxt("已过期红包");
        showBackImgLeft();
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), mRecyclerView, android.R.color.transparent, Util.dip2px(2));
        setEmpty(R.drawable.blank_noredenvelope, "暂无红包哦~");
        // The flag is ignored, because getMyRedList shows the loading bar on every call.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isSetNeededLoading) {
        getMyRedList();
   }

    private void getMyRedList() {
        showBarLoading();
        // Each load asks only for page 1 with 50 entries, so at most that many expired packets are
        // requested.
        OkGo.post("https://www.shop.example/coupon_api/redpacket_user_list_expire.php")
                .params("user_id", SpUtils.getStr("userid"))
                .params("page", 1)
                .params("size",50)
                .tag(this).cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Content is shown first, and the check below can then switch to the empty
                        // state.
                        isShowContent(true);
                        payRedBean = new Gson().fromJson(s, MyPayRedExpireBean.class);

                        // A missing info field and an empty array both count as empty, and in that
                        // case the recycler keeps any adapter from an earlier load.
                        if(payRedBean.getInfo()==null||payRedBean.getInfo().size()==0){
                            isShowEmpty(true);
                        }else{
                            payRedAdapter = new MyPayRedExpireAdp(MyPayRedExpireActivity.this,payRedBean.getInfo());
                            mRecyclerView.setIAdapter(payRedAdapter);
                        }

                        // This runs on both branches with 0 to reset the pull and paging state.
                        Util.judgePullRefreshStatusResetPage(mRecyclerView, 0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the error view is shown and the list is left untouched.
                        isShowError(true);
                    }
                });
    }

}
