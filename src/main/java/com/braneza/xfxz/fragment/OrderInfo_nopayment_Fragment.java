/*
 * Lists the logged-in user's adoption orders, filtered by the integer "flag" argument: 0 shows all
 * rows, 1 shows pay_status 0, and 2 shows pay_status 1. It also counts down the remaining time of
 * unpaid rows once per second. onResume, and any EventBusObject whose isLoad() is true, call
 * loadData, which cancels the previous request, empties mData and pauses the countdown until new
 * rows arrive. A Timer thread sends message 200 to mHandler every second, and the handler ticks
 * the rows and refreshes the adapter. onDestroy unregisters from EventBus, cancels requests and
 * the timer, and drops queued ticks.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.braneza.xfxz.adapter.AdoptOrderAdapter;
import com.braneza.xfxz.bean.AdoptOrderBean;
import com.braneza.xfxz.bean.EventBusObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderInfo_nopayment_Fragment extends Fragment {
    private ListView mListView;
    private AdoptOrderAdapter mAdapter;
    /**
     * The adapter holds this same list, so loadData refills it in place and never replaces the
     * reference.
     */
    private List<AdoptOrderBean.DataBean> mData = new ArrayList<>();
    /**
     * Filter mode read once in onCreate; values other than 0, 1 or 2 add no rows, so the empty
     * text is shown.
     */
    private int flag;
    private String mUserId;
    private TimerTask mTimerTask;
    /**
     * The Handler is bound to the looper of the thread that creates the fragment, so the list and
     * adapter are changed there and not on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 200 is the tick code sent by the TimerTask built in onCreateView.
            if (msg.what == 200) {
                // isCountDown is false while loadData rebuilds mData, so rows are not ticked
                // mid-load.
                if (isCountDown) {
                    for (final AdoptOrderBean.DataBean bean : mData) {
                        // Only unpaid rows (pay_status 0) count down; for example, now_time 60
                        // becomes 59 after one tick. A non-numeric pay_status throws
                        // NumberFormatException here.
                        if (Integer.parseInt(bean.getPay_status()) == 0) {
                            bean.setNow_time(bean.getNow_time() - 1);
                            if (bean.getNow_time() < 0) {

                            }

                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * One timer serves the fragment's whole life; after cancel() in onDestroy it cannot schedule
     * again.
     */
    private Timer mTimer = new Timer();
    private TextView mTvNone;
    private boolean isCountDown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() must not be null; getInt returns 0 when "flag" is absent, which shows all
        // orders.
        flag = arguments.getInt("flag");
        // Paired with unregister in onDestroy, so the fragment gets reload events for as long as
        // it exists, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_info_nopayment, container, false);
        mTvNone = (TextView) view.findViewById(R.id.tv_indent_notpay);
        mListView = (ListView) view.findViewById(R.id.listview_indent_notpay);
        mAdapter = new AdoptOrderAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
        SharedPreferences logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // With no stored user id this is null, and the string "null" is concatenated into the
        // request query.
        mUserId = logininfo.getString("userid", null);

        // onCreateView can run again for the same fragment; cancelling the old task stops two
        // tasks from each ticking the rows, which would count down twice per second.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(200);
            }
        };
        // First tick after 1000 ms, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 1000, 1000);
        return view;
    }

    /**
     * 网络请求
     */
    private void loadData(final int flag) {
        // Cancelling the request tagged with this fragment stops an older response from appending
        // to the list after it has been cleared.
        OkGo.getInstance().cancelTag(this);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        isCountDown = false;
        OkGo.get("http://203.0.113.10/api/app/daotian_renyang.php?act=renyang_list&user_id=" + mUserId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Malformed JSON makes Gson throw inside this callback.
                        AdoptOrderBean bean = new Gson().fromJson(s, AdoptOrderBean.class);
                        if (bean.getCode() == 200) {
                            switch (flag) {
                                case 0:
                                    mData.addAll(bean.getData());
                                    break;
                                case 1:
                                    for (AdoptOrderBean.DataBean dataBean : bean.getData()) {
                                        if (Integer.parseInt(dataBean.getPay_status()) == 0) {
                                            //未付款
                                            mData.add(dataBean);
                                        }
                                    }
                                    break;
                                case 2:
                                    for (AdoptOrderBean.DataBean dataBean : bean.getData()) {
                                        if (Integer.parseInt(dataBean.getPay_status()) == 1) {
                                            //已付款
                                            mData.add(dataBean);
                                        }
                                    }
                                    break;
                            }

                            // The empty-state text is shown only when the chosen filter kept no
                            // rows.
                            if (mData.size() > 0) {
                                mTvNone.setVisibility(View.GONE);
                            } else {
                                mTvNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Counting down resumes only after a successful load with code 200.
                            isCountDown = true;
                        } else if (bean.getCode() == 4042) {
                            mTvNone.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getContext(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });

    }


    @Subscribe
    public void onEBReceiver(EventBusObject object) {
        if (object.isLoad()) {
            loadData(flag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so now_time values start again from the server's values.
        loadData(flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removes tick messages that were queued before the timer was cancelled.
        mHandler.removeCallbacksAndMessages(null);
    }
}
