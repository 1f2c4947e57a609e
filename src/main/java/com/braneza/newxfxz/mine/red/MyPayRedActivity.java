/*
 * Lists the user's red packets from one OkGo POST request and adds a footer under the list that
 * opens MyPayRedExpireActivity. onBindChildViews inflates the footer and must run before
 * onBindChildListeners, which attaches the click to the footer's couponMore view.
 * onChildViewCreated sets up the layout manager and empty state and then loads. Each
 * pull-to-refresh repeats the same request and replaces the adapter with one built on the newly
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
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPayRedActivity extends BaseActivity {
    private IRecyclerView mRecyclerView;
    MyPayRedBean payRedBean;
    List<MyPayRedBean.InfoBean.ListBean> listBeans;
    TextView couponMore,notice_text;
    MyPayRedAdapter payRedAdapter;
    private LayoutInflater mInflater;
    View footer;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_pay_red_list;
    }

    @Override
    protected void onBindChildViews() {
        mRecyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        mInflater = LayoutInflater.from(this);
        // The footer is inflated with a null parent and added to the recycler view, so it follows
        // the last packet row.
        footer = mInflater.inflate(R.layout.mine_coupon_nomore_layout, null);
        mRecyclerView.addFooterView(footer);
         couponMore = (TextView) footer.findViewById(R.id.couponMore);
        notice_text = (TextView) footer.findViewById(R.id.notice_text);
        notice_text.setText("没有更多可用红包");
    }

    @Override
    protected void onBindChildListeners() {
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReloadData(false);
            }
        });
        couponMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyPayRedExpireActivity.class);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        // If top_view is absent from this layout, the resulting exception is caught and logged, so
        // setup continues.
        try{
            findViewById(R.id.top_view).setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        setTitleTxt("我的红包");
        showBackImgLeft();
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), mRecyclerView, android.R.color.transparent, Util.dip2px(2));
        // Registers the image and text that the base activity shows when the empty state is
        // selected.
        setEmpty(R.drawable.blank_noredenvelope, "暂无红包哦~");
        // The flag is ignored, because getMyRedList shows the loading bar on every call, refreshes
        // included.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isSetNeededLoading) {
        getMyRedList();
   }

    private void getMyRedList() {
        showBarLoading();
        // user_id comes from the stored userid preference, and red_type is always sent as an empty
        // string.
        OkGo.post("https://www.shop.example/userpacket_api.php?act=my_redpacket")
                .params("user_id", SpUtils.getStr("userid"))
                .params("red_type", "")
                .tag(this).cacheKey("cacheKey")   //设置Tag即可取消请求
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Content is switched on before parsing, so an empty packet list just
                        // gives an adapter with no rows.
                        isShowContent(true);
                        payRedBean = new Gson().fromJson(s, MyPayRedBean.class);
                        // Every load builds a new adapter directly on the parsed list and does not
                        // reuse the earlier one.
                        payRedAdapter = new MyPayRedAdapter(MyPayRedActivity.this,payRedBean.getInfo().getList());
                        mRecyclerView.setIAdapter(payRedAdapter);
                        // 0 is passed no matter how many packets arrived.
                        Util.judgePullRefreshStatusResetPage(mRecyclerView, 0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the error view is shown and the current adapter stays as it
                        // was.
                        isShowError(true);
                    }
                });
    }

}
