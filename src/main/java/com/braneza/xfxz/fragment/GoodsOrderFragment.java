/*
 * Lists the user's goods orders, filtered by a tab flag read from the fragment arguments: 0 keeps
 * every order, 1 unpaid ones, 2 paid ones. The list reloads on each onResume and whenever an
 * EBCancelGoodsOrder event asks for it; the fragment stays registered on the default EventBus from
 * onCreate to onDestroy. Each load empties mDataGoods, fetches the first page, filters it into the
 * same list and toggles the empty hint.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsOrderAdapter;
import com.braneza.xfxz.bean.EBCancelGoodsOrder;
import com.braneza.xfxz.bean.GoodsOrderBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单 flag 为0 时全部订单    1待支付 2已付款
 */

public class GoodsOrderFragment extends Fragment {

    private ListView mLvGoods;
    private TextView mTvNone;
    private GoodsOrderAdapter mAdapterGoods;
    /**
     * Held by mAdapterGoods for the whole fragment life; loads clear and refill it in place.
     */
    private List<GoodsOrderBean.InfoBean> mDataGoods = new ArrayList<>();
    private int flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing "flag" key reads as 0, the all-orders view.
        flag = getArguments().getInt("flag");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_info_nopayment, container, false);
        mTvNone = (TextView) v.findViewById(R.id.tv_indent_notpay);
        mLvGoods = (ListView) v.findViewById(R.id.listview_indent_notpay);
        mAdapterGoods = new GoodsOrderAdapter(getActivity(), mDataGoods);
        mLvGoods.setAdapter(mAdapterGoods);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the fragment returns to the foreground.
        loadGoodsData(flag);
    }

    /**
     *
     * @param s 0 全部订单    1待支付 2已付款
     */
    private void loadGoodsData(final int s) {
        // Clearing before the request empties the list while the reply is pending.
        mDataGoods.clear();
        mAdapterGoods.notifyDataSetChanged();
        // Only page 1 with Size=30 is requested.
        String url = "http://203.0.113.4/api.php?act=AppOther&type=Order&method=List&Page=1&Size=30";
        OkGo.get(url)//
                .tag(this)//
                .cacheKey("cacheKey")            //
                .cacheMode(CacheMode.DEFAULT)    //
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s1, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            // A result other than "success" leaves the list empty from the clear
                            // in loadGoodsData and the hint as it was.
                            if (jsonObject.optString("result").equals("success")) {
                                Gson gson = new Gson();
                                GoodsOrderBean bean = gson.fromJson(s1, GoodsOrderBean.class);
                                // Clearing again here makes each reply replace the list rather
                                // than add to it when two loads overlap, such as onResume and a
                                // cancel event.
                                mDataGoods.clear();
                                // Every case drops orders whose order_status1 is 7 or more.
                                // Example: order_status1 "3" with pay_status "2" appears for flag
                                // 0 and 2 but not 1; a flag outside 0 to 2 keeps nothing and shows
                                // the empty hint.
                                switch (s) {
                                    case 0:
                                        for (GoodsOrderBean.InfoBean i : bean.getInfo()) {
                                            if (Integer.parseInt(i.getOrder_status1()) < 7) {
                                                mDataGoods.add(i);
                                            }
                                        }
                                        break;
                                    case 1://待支付
                                        for (GoodsOrderBean.InfoBean i : bean.getInfo()) {
                                            if (Integer.parseInt(i.getOrder_status1()) < 7 && Integer.parseInt(i.getPay_status()) == 0) {
                                                mDataGoods.add(i);
                                            }
                                        }
                                        break;
                                    case 2:
                                        for (GoodsOrderBean.InfoBean i : bean.getInfo()) {
                                            if (Integer.parseInt(i.getOrder_status1()) < 7 && Integer.parseInt(i.getPay_status()) == 2) {
                                                mDataGoods.add(i);
                                            }
                                        }
                                        break;
                                }
                                // The hint is shown exactly when the filter kept nothing.
                                if (mDataGoods.size() > 0) {
                                    mTvNone.setVisibility(View.GONE);
                                } else {
                                    mTvNone.setVisibility(View.VISIBLE);
                                }
                                mAdapterGoods.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the list stays empty from the earlier
                            // clear.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The reply can arrive after the fragment is detached, when getActivity
                        // returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Subscribe
    public void onEBReceiverCancelGoodsOrder(EBCancelGoodsOrder object) {
        // Events with isLoad false are ignored; EventBus delivers on the posting thread by
        // default, and this reload touches the adapter.
        if (object.isLoad()) {
            loadGoodsData(flag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
