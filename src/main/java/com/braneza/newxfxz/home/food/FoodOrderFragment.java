/*
 * Shows the logged-in user's food orders in a pull-to-refresh list, loaded one page at a time.
 * Refresh, load-more, initData and onResume each set or step mPage and then call order(). When the
 * login flag is off, order() shows the placeholder and sends no request; otherwise it posts
 * user_id and page, parses the reply with Gson, and puts the rows into infoBeanList. initView must
 * run before order(), because order() uses the views, the list and the adapter it creates.
 */
package com.braneza.newxfxz.home.food;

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
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.NewMyOrderAdapter;
import com.braneza.newxfxz.order.bean.NewMyOrderBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FoodOrderFragment extends NewBaseFragment {

    private RecyclerView mRecyclerView;
    private RelativeLayout layout_placeholder;
    private boolean mCanLoad = false;
    private SpringView springView;
    private TextView rightBtn;
    private NewMyOrderAdapter newMyOrderAdapter;
    /**
     * The adapter is built on this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged is what changes the rows on screen.
     */
    private List<NewMyOrderBean.InfoBean> infoBeanList;
    /**
     * One-based page number sent with each request. It is reset to 1 on refresh and resume, raised
     * before load-more, and lowered again when a later page fails or comes back empty.
     */
    private int mPage = 1;

    private ImageView topViewBack;
    private TextView tvView;
    private LinearLayout top_right_button;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_order;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_order);
        layout_placeholder = (RelativeLayout) view.findViewById(R.id.layout_placeholder);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        infoBeanList = new ArrayList<>();
        newMyOrderAdapter = new NewMyOrderAdapter(infoBeanList);
        newMyOrderAdapter.bindToRecyclerView(mRecyclerView);

        springView = (SpringView) view.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                order();
            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request is sent, and the callbacks take it back if
                // needed. For example, from page 2 a load-more asks for page 3; if that fails,
                // mPage returns to 2, so the next pull asks for page 3 again.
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

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume and reloads the list from page 1.
        mPage = 1;
        order();
        Log.d("NewMyOrderFragment", "次数log");


    }

    private void order() {

        if (!SpUtils.getBool("login")) {

            // With no login there are no orders to show, so old rows are dropped and the pull
            // spinner is stopped here, since no callback will run to stop it.
            infoBeanList.clear();
            newMyOrderAdapter.notifyDataSetChanged();
            layout_placeholder.setVisibility(View.VISIBLE);
            springView.onFinishFreshAndLoad();

        } else {

            layout_placeholder.setVisibility(View.GONE);

            String shopUrl = "https://www.foodmall.example/jiemouth.php?act=newOrderList";

            // tag(this) groups the request under this fragment so OkGo can find it by that tag.
            PostRequest req = OkGo.post(shopUrl).params("user_id", SpUtils.getStr("userid")).params("page", mPage)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT);
            req.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    NewMyOrderBean bean = new Gson().fromJson(s, NewMyOrderBean.class);
                    // An answer without the list (an error object) fails as a network error does.
                    if (bean != null && bean.getInfo() == null) {
                        // Passing a null exception is fine because onError never reads it. It
                        // shows the toast, stops the spinner and steps the page back.
                        onError(call, response, null);
                        return;
                    }
                    if (bean!=null) {
                        // Only an empty page 1 means the user has no orders. An empty later page
                        // falls through, adds nothing and gives its page back.
                        if (bean.getInfo().size() < 1 && mPage == 1) {
                            springView.onFinishFreshAndLoad();
                            layout_placeholder.setVisibility(View.VISIBLE);
                            infoBeanList.clear();
                            newMyOrderAdapter.notifyDataSetChanged();
                        } else {
                            layout_placeholder.setVisibility(View.GONE);

                            // Page 1 replaces the old rows rather than adding to them, so a
                            // refresh or resume does not show each order twice.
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
                            mCanLoad = true;
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    ToastUtils.show(mContext, "数据加载失败，请稍后再试");
                    springView.onFinishFreshAndLoad();
                    // The page never goes below 1, so a failed first load leaves mPage at 1 for
                    // the next try.
                    if (mPage > 1) {
                        mPage--;
                    }
                }
            });
        }
    }
}
