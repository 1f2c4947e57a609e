/*
 * Lists red packets tied to adoptions for the logged-in user, filtered by the "redpacket"
 * argument, and opens a detail screen when a row is tapped. initData runs when the view is created
 * and whenever a RedPackageEvent with isLoad() true arrives. It clears mData, fetches the full
 * list and keeps rows by mode: 0 keeps all, 1 to 3 keep packets received by the user with that
 * status, and 4 keeps packets the user sent. onItemClick picks the screen and its "status" extra
 * from whether the user is the receiver or the sender. EventBus registration follows the view: it
 * is registered in onCreateView and unregistered in onDestroyView.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.RedPacketNotopenActivity;
import com.braneza.xfxz.activity.RedPacketOpenActivity;
import com.braneza.xfxz.adapter.PaddyRedPacketAdapter;
import com.braneza.xfxz.bean.PaddyRedPacketBean;
import com.braneza.xfxz.bean.RedPackageEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 领养红包
 */

public class PaddyRedPacketFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Filter mode; getInt gives 0 (all rows) when the argument is missing.
     */
    private int mRedpacket;
    /**
     * Shared with the adapter, which is built on this same list, so adapter positions index
     * directly into it.
     */
    private List<PaddyRedPacketBean.DataBean> mData;
    private PaddyRedPacketAdapter mAdapter;
    private ListView mListview;
    private LinearLayout mLlDefault;
    private String mUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mRedpacket = arguments.getInt("redpacket");
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Defaults to "" when no user is stored; uid comparisons then match only ids that print as
        // an empty string.
        mUserId = sp.getString("userid", "");
        mData = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorable_notuse, container, false);

        mLlDefault = (LinearLayout) view.findViewById(R.id.ll_youhui_fragment_default);

        mListview = (ListView) view.findViewById(R.id.listview_unused_frag);
        mAdapter = new PaddyRedPacketAdapter(mData, getActivity());
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        initData(mRedpacket);
        // Registered with each new view and unregistered in onDestroyView, so it is never
        // registered twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Cancels the pending request so its callback does not update views of a destroyed layout.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private void initData(final int flag) {
        // The list empties right away, so old rows are not shown while the new request runs.
        mData.clear();
        mAdapter.notifyDataSetChanged();

        OkGo.get("http://203.0.113.10/api/app/renyang_bonus.php?act=renyang_bonus_list&user_id=" + mUserId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PaddyRedPacketBean bean = new Gson().fromJson(s, PaddyRedPacketBean.class);
                        if (bean.getCode() == 200) {
                            switch (flag) {
                                case 0:
                                    mData.addAll(bean.getData());
                                    break;
                                case 1:
                                    //领养的未拆红包
                                    for (PaddyRedPacketBean.DataBean dataBean : bean.getData()) {
                                        // to_uid is turned into a string to compare with the
                                        // stored user id; for example, a stored "15" and to_uid 15
                                        // give "15" on both sides and match.
                                        if (TextUtils.equals(mUserId, dataBean.getTo_uid() + "")) {
                                            //未拆的红包
                                            if (dataBean.getStatus() == 1) {
                                                mData.add(dataBean);
                                            }
                                        }
                                    }
                                    break;

                                case 2:
                                    //已拆的抽中红包
                                    for (PaddyRedPacketBean.DataBean dataBean : bean.getData()) {
                                        if (TextUtils.equals(mUserId, dataBean.getTo_uid() + "")) {
                                            if (dataBean.getStatus() == 2) {
                                                mData.add(dataBean);
                                            }
                                        }
                                    }
                                    break;
                                case 3:
                                    //已拆的没有抽中的红包
                                    for (PaddyRedPacketBean.DataBean dataBean : bean.getData()) {
                                        if (TextUtils.equals(mUserId, dataBean.getTo_uid() + "")) {
                                            if (dataBean.getStatus() == 3) {
                                                mData.add(dataBean);
                                            }
                                        }
                                    }
                                    break;
                                case 4:
                                    //送给他人的红包
                                    for (PaddyRedPacketBean.DataBean dataBean : bean.getData()) {
                                        // Mode 4 checks only the sender, so status plays no part
                                        // here.
                                        if (TextUtils.equals(mUserId, ""+dataBean.getFrom_uid())) {
                                            mData.add(dataBean);
                                        }
                                    }
                                    break;
                            }
                            // The default layout stands in for the list whenever the chosen mode
                            // kept no rows.
                            if (mData.size() == 0) {
                                mLlDefault.setVisibility(View.VISIBLE);
                            } else {
                                mLlDefault.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (bean.getCode() == 4042) {
                            Toast.makeText(getActivity(), "暂无红包记录", Toast.LENGTH_LONG).show();
                            mLlDefault.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly because the adapter shows exactly this list.
        PaddyRedPacketBean.DataBean bean = mData.get(position);
        Intent intent = null;
        // The receiver is checked first, so a packet whose receiver and sender are both the user
        // opens the receiver screen.
        if (TextUtils.equals(mUserId, bean.getTo_uid() + ""))/*领养者*/ {
            // A receiver status other than 1, 2 or 3 leaves intent null.
            switch (bean.getStatus()) {
                case 1:
                    //未拆的红包
                    intent = new Intent(getActivity(), RedPacketNotopenActivity.class);
                    break;
                case 2:
                    //拆的抽中的现金红包
                    intent = new Intent(getActivity(), RedPacketOpenActivity.class);
                    // The "status" extra tells RedPacketOpenActivity which case to show: 0 for an
                    // opened winning packet, 1 for an opened losing one, 2 for the sender's view.
                    intent.putExtra("status", 0);
                    break;
                case 3:
                    //拆的的没有抽中的现金红包
                    intent = new Intent(getActivity(), RedPacketOpenActivity.class);
                    intent.putExtra("status", 1);
                    break;
            }
        } else if (TextUtils.equals(mUserId, bean.getFrom_uid() + ""))/*赠送者*/ {
            intent = new Intent(getActivity(), RedPacketOpenActivity.class);
            intent.putExtra("status", 2);

        }
        // No screen for this red packet state
        if (intent == null) {
            return;
        }
        // putExtra accepts the bean only because DataBean is Serializable or Parcelable.
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    @Subscribe
    public void onEBReceiver(RedPackageEvent object) {
        // Events whose isLoad() is false are ignored; a reload keeps the current filter mode.
        if (object.isLoad()) {
            initData(mRedpacket);
        }
    }
}
