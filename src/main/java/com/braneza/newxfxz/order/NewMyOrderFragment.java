/*
 * Shows the user's order list in a pull-to-refresh RecyclerView, fetched one page at a time by the
 * page number in mPage. initView sets up the top bar, the list with its adapter and the
 * SpringView, whose pull-down and pull-up gestures call order(). initData and onResume also call
 * order(). order() either empties the list and shows a placeholder when the "login" flag is false,
 * or posts user_id and page to the order endpoint. Its callback then replaces the shared
 * infoBeanList on page 1 or appends to it on later pages, and notifies the adapter. A failed or
 * empty later page steps mPage back, so the next load-more asks for that page again.
 */
package com.braneza.newxfxz.order;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.bean.NewMyOrderBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//新的订单页面
public class NewMyOrderFragment extends NewBaseFragment {


    private TextView tvView;
    private ImageView topViewBack;
    private LinearLayout top_right_button;
    private TextView rightBtn;
    private RecyclerView mRecyclerView;
    private SpringView springView;
    private RelativeLayout layout_placeholder;
    private NewMyOrderAdapter newMyOrderAdapter;
    /**
     * Handed to the adapter once in initView; afterwards it is only cleared and appended to, each
     * time followed by notifyDataSetChanged.
     */
    private List<NewMyOrderBean.InfoBean> infoBeanList;
    private boolean mCanLoad = false;
    /**
     * One-based page number sent as "page": set to 1 on refresh and resume, raised before each
     * load-more request, and lowered again after an empty later page or an error.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_my_order;
    }

    @Override
    protected void initView(View itemView) {

        //顶部设置
        tvView = (TextView) itemView.findViewById(R.id.top_view_text);
        tvView.setText("幸福外卖");

        topViewBack = (ImageView) itemView.findViewById(R.id.top_view_back);
        topViewBack.setVisibility(View.GONE);
        top_right_button = (LinearLayout) itemView.findViewById(R.id.top_right_button);
        top_right_button.setVisibility(View.VISIBLE);
        rightBtn = (TextView) itemView.findViewById(R.id.top_right_text);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("全城配送");
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全城配送的跳转
                if (SpUtils.getStr("userid") != null) {
                    startActivity(new Intent(mContext, FarmGoodsOrderActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_order);
        layout_placeholder = (RelativeLayout) itemView.findViewById(R.id.layout_placeholder);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast relies on the RecyclerView still having its default item animator, which is a
        // DefaultItemAnimator; setting another animator type earlier would make this cast throw.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        //设置 item 切换或加载动画无闪烁
        animator.setSupportsChangeAnimations(false);

        infoBeanList = new ArrayList<>();
        newMyOrderAdapter = new NewMyOrderAdapter(infoBeanList);
        newMyOrderAdapter.bindToRecyclerView(mRecyclerView);

        springView = (SpringView) itemView.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);//设置head效果
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes the success callback clear the list instead of
                // appending to it.
                mPage = 1;
                order();
            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request. If page 3 fails, onError lowers mPage
                // back to 2, so the next pull-up asks for page 3 again.
                mPage++;
                order();
                if (mCanLoad) {

                }
            }
        });

        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new AliFooter(mContext, false));

    }

    @Override
    protected void initData() {
        order();
    }

    /**
     * Reloads on every resume, in addition to initData, restarting from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without this reset, a resume after several load-mores would request the last page number
        // and append its rows to the list.
        mPage = 1;
        order();
        Log.d("NewMyOrderFragment", "次数log");
    }

    private void order() {

        // Without the login flag no request is sent: the list is emptied, the placeholder shown
        // and any running refresh or load animation finished.
        if (!SpUtils.getBool("login")) {

            infoBeanList.clear();
            newMyOrderAdapter.notifyDataSetChanged();
            layout_placeholder.setVisibility(View.VISIBLE);
            springView.onFinishFreshAndLoad();

        } else {

            layout_placeholder.setVisibility(View.GONE);

            String shopUrl = "https://www.shop.example/jiemouth.php?act=newOrderList";

            OkGo.post(shopUrl)
                    .tag(this)
                    .params("user_id", SpUtils.getStr("userid"))
                    .params("page", mPage)
                    //缓存相关
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // A null bean, for example from an empty body, skips both branches
                            // below, so this callback then changes nothing on screen.
                            NewMyOrderBean bean = new Gson().fromJson(s, NewMyOrderBean.class);
                            // An answer without the list (an error object) fails as a network error does.
                            if (bean != null && bean.getInfo() == null) {
                                // Calling onError directly with no exception shows the failure
                                // toast, rolls mPage back and ends the spring animation.
                                onError(call, response, null);
                                return;
                            }

                            if (bean != null) {

                                // Only an empty first page shows the placeholder. An empty later
                                // page takes the else branch, where nothing is added and mPage is
                                // lowered.
                                if (bean.getInfo().size() < 1 && mPage == 1) {

                                    layout_placeholder.setVisibility(View.VISIBLE);
                                    infoBeanList.clear();
                                    newMyOrderAdapter.notifyDataSetChanged();
                                    springView.onFinishFreshAndLoad();

                                } else {

                                    layout_placeholder.setVisibility(View.GONE);

                                    // Page 1 replaces the list and later pages append to it: ten
                                    // rows already shown plus a page 2 of ten rows gives twenty.
                                    if (mPage == 1) {
                                        infoBeanList.clear();
                                    }

                                    infoBeanList.addAll(bean.getInfo());
                                    newMyOrderAdapter.notifyDataSetChanged();
                                    // An empty later page is asked for again by the next load-more.
                                    if (bean.getInfo().size() < 1) {
                                        mPage--;
                                    }

                                    if (bean.getInfo().size() > 9) {
                                    }
                                    //完成刷新与加载 标志位
                                    mCanLoad = true;
                                    springView.onFinishFreshAndLoad();
                                }
                            }
                        }

                        //请求异常后回调的方法
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            ToastUtils.show(mContext, "数据加载失败，请稍后再试");
                            // Page 1 is never lowered, so mPage stays at 1 or above and a failed
                            // refresh simply retries page 1 next time.
                            if (mPage > 1) {
                                mPage--;
                            }
                            springView.onFinishFreshAndLoad();
                        }
                    });

        }

    }

}
