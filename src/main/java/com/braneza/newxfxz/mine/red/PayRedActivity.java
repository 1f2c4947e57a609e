/*
 * Lets the user choose a red packet for a given supplier and sends the choice back over EventBus
 * before closing. The intent supplies supplier_id and optionally key, and the presence of key
 * changes both the title and the is_xianxia request parameter. initView builds the list on an
 * empty backing list and then fetches once, and the response is appended to that list before the
 * adapter is notified. Tapping a row posts eventCode 1 with the packet when the response's
 * enable_used is 1, and the bottom button posts eventCode 3 with no data; both then finish the
 * activity.
 */
package com.braneza.newxfxz.mine.red;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.home.address.bean.UseAddressEventBus;
import com.braneza.newxfxz.mine.red.bean.PayRedBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PayRedActivity extends NewBaseActivity {
    RecyclerView mRecyclerView;
    PayRedBean payRedBean;
    List<PayRedBean.InfoBean.ListBean> listBeans;
    PayRedAdapter payRedAdapter;
    Button btn_can_use_red;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_redbag;
    }

    @Override
    public void initView() {

        TextView tvView = (TextView) findViewById(R.id.top_view_text);
        // The title depends only on whether the key extra exists, not on its value.
        tvView.setText(getIntent().getStringExtra("key") != null ? "奖励红包" : "我的红包");
        ImageView topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_vip);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PayRedActivity.this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is bound to this list object, so the request callback must add into it
        // rather than replace it.
        listBeans = new ArrayList<>();
        payRedAdapter = new PayRedAdapter(PayRedActivity.this, listBeans);
        payRedAdapter.bindToRecyclerView(mRecyclerView);

        payRedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // payRedBean is set only in onSuccess, and rows exist only after that, so a click
                // always finds it set. enable_used applies to the whole response, so either every
                // row can be chosen or none can.
                if (payRedBean.getInfo().getEnable_used() == 1) {
                    UseAddressEventBus eventBus = new UseAddressEventBus();
                    // eventCode 1 carries the chosen packet in data.
                    eventBus.eventCode = 1;
                    // position indexes listBeans directly, which is valid because the adapter
                    // shows this same list.
                    eventBus.data = listBeans.get(position);
                    EventBus.getDefault().post(eventBus);
                    finish();
                } else {
                    ToastUtils.show(PayRedActivity.this, "此红包不可在该商家使用此红包不可在该商家使用");
                }
            }
        });
        btn_can_use_red = (Button) findViewById(R.id.btn_can_use_red);
        btn_can_use_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseAddressEventBus eventBus = new UseAddressEventBus();
                // eventCode 3 carries no data, so receivers tell it apart from a row selection by
                // the code alone.
                eventBus.eventCode = 3;
                EventBus.getDefault().post(eventBus);
                finish();
            }
        });
        // The fetch starts from initView, and initData stays empty.
        getRedPacketList();
    }

    @Override
    public void initData() {

    }

    /**
     * Loads the packets usable at the intent's supplier_id. getRedPacketList() runs once from initView, so
     * results land in an empty list.
     */
    private void getRedPacketList() {
        OkGo.post("https://www.shop.example/redpacket_api.php?act=redpacket_used_list")
                .params("uid", SpUtils.getStr("userid"))
                .params("supplier_id", getIntent().getStringExtra("supplier_id"))
                .params("is_xianxia", getIntent().getStringExtra("key") != null ? "1" : "")
                .tag(this).cacheKey("cacheKey")   //设置Tag即可取消请求
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        payRedBean = new Gson().fromJson(s, PayRedBean.class);
                        // The response list is appended to the bound list, and
                        // notifyDataSetChanged then redraws every row.
                        listBeans.addAll(payRedBean.getInfo().getList());
                        payRedAdapter.notifyDataSetChanged();
                    }

                    // On error a message is shown, and the list stays empty.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.show(PayRedActivity.this, "红包加载失败，请稍后重试");
                    }
                });
    }
}
