/*
 * Screen that lists the red packets offered for one order and lets the user apply one, or drop the
 * one already in use. The order id comes in through the intent, getRedPacketList() loads that
 * order's packets into listBeans, and PayRedCanUseAdapter draws them. Tapping a usable row
 * highlights it and asks the server to attach that packet to the order; the bottom button asks the
 * server to detach the current packet. Each successful change is posted on EventBus as a
 * MessageEvent carrying the server's ConfirmOrderBean, and then the screen closes.
 */
package com.braneza.newxfxz.mine.red;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.mine.red.bean.PayRedCanUseBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.ConfirmOrderBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PayRedCanUseActivity extends NewBaseActivity {

    /**
     * Order whose packets are listed; the list, apply and cancel requests all send it.
     */
    String order_id = "";
    /**
     * Packet already attached to the order, if the caller passed one. It keeps its empty default
     * otherwise, and only the cancel request sends it.
     */
    String red_packet_id = "";
    //RecyclerView
    RecyclerView mRecyclerView;

    //Adapter
    PayRedCanUseAdapter payRedAdapter;
    /**
     * Backing list shared with the adapter; it is created in initView and only ever appended to.
     */
    List<PayRedCanUseBean.InfoBean> listBeans;
    /**
     * Last parsed list response, kept after getRedPacketList() copies its entries into listBeans.
     */
    PayRedCanUseBean payRedBean;

    RelativeLayout btn_can_use_red;

    /**
     * Intent extra keys for starting this screen. The order id is required; the packet id is
     * optional and signals that the order already uses a packet.
     */
    public static String RED_PACKET_ORDER_ID = "order_id";//订单id
    public static String RED_PACKET_ID = "red_packet_id";//现在正在使用红包id


    @Override
    public int getLayoutId() {
        return R.layout.activity_redbag_can_use;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate. A missing order id calls finish(), which only
        // requests that the activity close, and super.onCreate still runs after it.
        order_id=getIntent().getStringExtra(RED_PACKET_ORDER_ID);
        if (getIntent().hasExtra(RED_PACKET_ID)){
            red_packet_id=getIntent().getStringExtra(RED_PACKET_ID);
        }
        if (order_id==null)finish();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        TextView tvView=findViewById(R.id.top_view_text);
        // The title depends only on whether a "key" string extra is present, not on its value.
        tvView.setText(getIntent().getStringExtra("key")!=null?"奖励红包":"我的红包");

        ImageView topViewBack =findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The next line turns off change animations, so notifyItemChanged redraws a row in place
        // without a cross-fade.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_vip);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        listBeans = new ArrayList<>();

        // The adapter holds listBeans itself, so getRedPacketList() fills this same list in place and only
        // notifies.
        payRedAdapter=new PayRedCanUseAdapter(this, listBeans);
        // Attaches the adapter to mRecyclerView; the item click listener below is dispatched by
        // this adapter for its rows.
        payRedAdapter.bindToRecyclerView(mRecyclerView);
        payRedAdapter.setmPayRedCanUseAdapterCallBack(new PayRedCanUseAdapter.PayRedCanUseAdapterCallBack() {
            @Override
            public void onItemClick(PayRedCanUseBean.InfoBean item) {
            }
        });
        payRedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is final so the network callbacks can later rebind the same row.
                final PayRedCanUseBean.InfoBean item = payRedAdapter.getItem(position);
                RelativeLayout v=view.findViewById(R.id.red_background_layout);
                // Status "0" marks a packet that can't be used, so taps on it do nothing. For a
                // usable row, the selected background for its type is set directly on the tapped
                // view, not through the adapter. The row stays highlighted until it is rebound.
                if (!"0".equals(item.getRedpacket_status())){
                    if ("0".equals(item.getType())) {
                        v.setBackgroundResource(R.drawable.bg_svip_pitchon);
                    }else if ("1".equals(item.getType())){
                        v.setBackgroundResource(R.drawable.bg_new_pitchon);
                    }else if ("2".equals(item.getType())){
                        v.setBackgroundResource(R.drawable.bg_pitchon);
                    }else if ("3".equals(item.getType())){
                        v.setBackgroundResource(R.drawable.bg_pitchon);
                    }else{
                        try {
                            v.setBackgroundResource(R.drawable.bg_pitchon);
                        }catch (Exception e){

                        }
                    }
                    PayRedCanUseBean.InfoBean listBean=item;
                    // Asks the server to attach this packet to the order, sending the stored user
                    // id, order_id and the tapped packet's id.
                    PostRequest postRequest =OkGo.<String>post("https://www.shop.example/jiemouth.php?act=update_order_packet")
                            .params("user_id", SpUtils.getStr("userid"))
                            .params("order_id",order_id)
                            .params("red_packet_id",listBean.getId())
                            .tag(this)
                            .cacheKey("cacheKey");
                    // Only a "success" result is posted as event 1002 and closes the screen. Any
                    // other outcome restores the row and keeps the screen open.
                    postRequest.cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        Gson gson=new Gson();
                                        ConfirmOrderBean mConfirmOrderBean=gson.fromJson(s, ConfirmOrderBean.class);
                                        if ("success".equals(mConfirmOrderBean.getResult())) {
                                            MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET, mConfirmOrderBean);
                                            EventBus.getDefault().post(messageEvent);
                                            finish();
                                        }else{
                                            // notifyItemChanged makes the adapter rebind the row.
                                            // convert then sets the unselected drawable again,
                                            // which undoes the highlight set on tap.
                                            payRedAdapter.notifyItemChanged(position);
                                            ToastUtils.show(PayRedCanUseActivity.this,mConfirmOrderBean.getMsg());
                                        }
                                    }catch (Exception e){
                                        // A body that Gson can't turn into a ConfirmOrderBean with
                                        // a readable result ends up here and is handled like a
                                        // network error.
                                        payRedAdapter.notifyItemChanged(position);
                                        ToastUtils.show(PayRedCanUseActivity.this,"数据加载失败，请稍后再试");
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    payRedAdapter.notifyItemChanged(position);
                                    ToastUtils.show(PayRedCanUseActivity.this,"数据加载失败，请稍后再试");
                                }
                            });
                }
            }
        });


        // The bottom button cancels the packet the caller said is in use, or simply closes the
        // screen when no packet id was passed.
        btn_can_use_red=(RelativeLayout)findViewById(R.id.btn_can_use_red);
        btn_can_use_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().hasExtra(RED_PACKET_ID)){
                    // Cancelling sends the quxiao flag with the order and the packet id taken from
                    // the intent, not any row picked on this screen. Unlike the apply request, it
                    // sends no user id.
                    PostRequest postRequest =OkGo.<String>post("https://www.shop.example/jiemouth.php?act=update_order_packet")
                            .params("quxiao","1")
                            .params("order_id",order_id)
                            .params("red_packet_id",red_packet_id)
                            .tag(this)
                            .cacheKey("cacheKey");
                    postRequest.cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        Gson gson=new Gson();
                                        ConfirmOrderBean mConfirmOrderBean=gson.fromJson(s, ConfirmOrderBean.class);
                                        // Failures here only show a toast; unlike the apply path,
                                        // there is no highlighted row to restore.
                                        if ("success".equals(mConfirmOrderBean.getResult())) {
                                            MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET_CANNEL, mConfirmOrderBean);
                                            EventBus.getDefault().post(messageEvent);
                                            finish();
                                        }else{
                                            ToastUtils.show(PayRedCanUseActivity.this,mConfirmOrderBean.getMsg());
                                        }
                                    }catch (Exception e){
                                        ToastUtils.show(PayRedCanUseActivity.this,"数据加载失败，请稍后再试");
                                    }
                                }
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    ToastUtils.show(PayRedCanUseActivity.this,"数据加载失败，请稍后再试");
                                }
                            });
                }else{
                    finish();
                }
            }
        });

        // The list request starts only after the adapter and listBeans exist, because its callback
        // fills listBeans and notifies payRedAdapter.
        getRedPacketList();
    }

    /**
     * Loads the packets for order_id and appends them to listBeans. Because each call appends, the
     * list is correct only when it starts empty, as it does on the single call from initView.
     */
    private void getRedPacketList(){
        PostRequest postRequest=OkGo.<String>post("https://www.shop.example/jiemouth.php?act=get_redpacket_list")
                .params("order_id", order_id)
                .tag(this)
                .cacheKey("cacheKey");
        postRequest.cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson=new Gson();
                            payRedBean=gson.fromJson(s, PayRedCanUseBean.class);
                            // A null info leaves the list empty, but the adapter is still
                            // notified. Parse failures and network errors are swallowed, so the
                            // list stays as it was and no message is shown.
                            if (payRedBean.getInfo()!=null) {
                                listBeans.addAll(payRedBean.getInfo());
                            }
                            payRedAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    @Override
    public void initData() {

    }

}
