/*
 * Lists the red packets usable on a farm-market order and reports the user's choice back to the
 * order screen. The screen needs order_id and out_order_sn extras, or it closes; initView then
 * wires the list and buttons and loads the packets with OkGo. Tapping a usable packet sends
 * updateFarmRedPacket for it, posts CONFIRM_ORDER_RED_PACKET with the parsed result on the default
 * EventBus and finishes. The bottom button instead sends the preselected red_packet_id with flag
 * "1" and posts CONFIRM_ORDER_RED_PACKET_CANNEL. Results return only through EventBus, so the
 * order screen receives them only while it is registered.
 */
package com.braneza.newxfxz.shop;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.PayRedCanUseAdapter;
import com.braneza.newxfxz.mine.red.bean.PayRedCanUseBean;
import com.braneza.newxfxz.shop.bean.ChooseFarmRedPacketInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 农贸市场  可用红包选择页面
 */
public class FarmPayRedCanUseActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    /**
     * The same list instance is held by the adapter; getRedPacketList appends to it in place and
     * then notifies the adapter.
     */
    List<PayRedCanUseBean.InfoBean> listBeans;
    PayRedCanUseAdapter payRedAdapter;
    RelativeLayout btn_can_use_red;

    /**
     * order_id and out_order_sn are replaced by the intent extras (possibly null) in
     * onChildViewCreated; red_packet_id keeps this default unless its extra is present.
     */
    String order_id = "";
    String red_packet_id = "";
    String out_order_sn = "";


    /**
     * Holds the most recent parsed list response.
     */
    PayRedCanUseBean payRedBean;

    /**
     * 订单id */
    public static String RED_PACKET_ORDER_ID = "order_id";
    /**
     * 红包id */
    public static String RED_PACKET_ID = "red_packet_id";
    /**
     * 外部订单号 */
    public static String RED_PACKET_OUT_ORDER_SN = "out_order_sn";

    @Override
    protected int onGetChildView() {
        return R.layout.activity_redbag_can_use;
    }

    @Override
    protected void onBindChildViews() {
    }

    @Override
    protected void onBindChildListeners() {
    }

    @Override
    protected void onChildViewCreated() {
        order_id = getIntent().getStringExtra(RED_PACKET_ORDER_ID);
        out_order_sn = getIntent().getStringExtra(RED_PACKET_OUT_ORDER_SN);
        if (getIntent().hasExtra(RED_PACKET_ID)) {
            red_packet_id = getIntent().getStringExtra(RED_PACKET_ID);
        }
        // Both ids are needed by every update request, so if either is missing the screen closes
        // without building any views.
        if (order_id == null || out_order_sn == null) {
            finish();
        } else {
            initView();
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        getRedPacketList();
    }

    public void initView() {
        TextView tvView = findViewById(R.id.top_view_text);
        // The title depends only on whether a "key" extra exists, not on its value.
        tvView.setText(getIntent().getStringExtra("key") != null ? "奖励红包" : "我的红包");
        ImageView topViewBack = findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_vip);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        listBeans = new ArrayList<>();
        payRedAdapter = new PayRedCanUseAdapter(FarmPayRedCanUseActivity.this, listBeans);
        payRedAdapter.bindToRecyclerView(mRecyclerView);
        // This adapter callback does nothing; selection is handled by the item click listener
        // below.
        payRedAdapter.setmPayRedCanUseAdapterCallBack(new PayRedCanUseAdapter.PayRedCanUseAdapterCallBack() {
            @Override
            public void onItemClick(PayRedCanUseBean.InfoBean item) {
            }
        });

        payRedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayRedCanUseBean.InfoBean item = payRedAdapter.getItem(position);

                RelativeLayout v = view.findViewById(R.id.red_background_layout);
                // Items with status "0" ignore taps. Other items get a highlighted background
                // chosen by type (type "0" and type "1" have their own drawables; every other type
                // uses bg_pitchon) and are then sent to the server.
                if (!"0".equals(item.getRedpacket_status())) {
                    if ("0".equals(item.getType())) {
                        v.setBackgroundResource(R.drawable.bg_svip_pitchon);
                    } else if ("1".equals(item.getType())) {
                        v.setBackgroundResource(R.drawable.bg_new_pitchon);
                    } else if ("2".equals(item.getType())) {
                        v.setBackgroundResource(R.drawable.bg_pitchon);
                    } else if ("3".equals(item.getType())) {
                        v.setBackgroundResource(R.drawable.bg_pitchon);
                    } else {
                        try {
                            v.setBackgroundResource(R.drawable.bg_pitchon);
                        } catch (Exception e) {
                        }
                    }
                    showBarTxtLoading();
                    // A null last argument selects the packet, while the bottom button passes "1"
                    // with the preselected packet.
                    request(getRequest().updateFarmRedPacket(order_id, item.getRedpacket_id(), out_order_sn, null), new ResponseListener() {
                        @Override
                        public void onDataSuccess(String data, String allData) {
                            closeBar();
                            // If parsing or posting throws, an error toast is shown and the screen
                            // stays open; the event is posted and the screen finished only on
                            // success.
                            try {
                                Gson gson = new Gson();
                                ChooseFarmRedPacketInfo chooseFarmRedPacketInfo = gson.fromJson(data, ChooseFarmRedPacketInfo.class);

                                MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET, chooseFarmRedPacketInfo);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            } catch (Exception e) {
                                CNToast.error("数据加载失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onNetError(int errorCode, String errorMsg) {
                            closeBar();
                        }
                    });
                }
            }
        });

        btn_can_use_red = findViewById(R.id.btn_can_use_red);
        btn_can_use_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a preselected id, the server is told to drop it and the order screen is
                // notified; otherwise the screen simply closes.
                if (red_packet_id != null) {
                    request(getRequest().updateFarmRedPacket(order_id, red_packet_id, out_order_sn, "1"), new ResponseListener() {
                        @Override
                        public void onDataSuccess(String data, String allData) {
                            closeBar();
                            try {
                                Gson gson = new Gson();
                                ChooseFarmRedPacketInfo chooseFarmRedPacketInfo = gson.fromJson(data, ChooseFarmRedPacketInfo.class);

                                MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_RED_PACKET_CANNEL, chooseFarmRedPacketInfo);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            } catch (Exception e) {
                                CNToast.error("数据加载失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onNetError(int errorCode, String errorMsg) {
                            closeBar();
                        }
                    });

                } else {
                    finish();
                }
            }
        });
        // The first load happens here. onReloadData shows the loading bar and calls getRedPacketList() again.
        getRedPacketList();
    }


    private void getRedPacketList() {
        // Posts the order id, tags the request with this activity and uses OkGo's DEFAULT cache
        // mode under a fixed cache key.
        OkGo.post("https://api.example/jiemouth.php?act=get_redpacket_list")
                .params("order_id", order_id)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        payRedBean = new Gson().fromJson(s, PayRedCanUseBean.class);
                        // The response's info list is appended to listBeans, and the adapter,
                        // which holds that same list, is notified to redraw.
                        listBeans.addAll(payRedBean.getInfo());
                        payRedAdapter.notifyDataSetChanged();
                        isShowContent(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isShowError(true);
                    }
                });
    }
}
