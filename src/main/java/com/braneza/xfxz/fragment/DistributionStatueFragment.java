/*
 * Shows a user's deliveries filtered by one status, chosen through the fragment arguments.
 * onCreateView reads the "distribution" flag, the user id and the rid, binds mAdapter to mData and
 * calls initData. initData always requests both status groups and keeps only those the flag
 * selects. It then toggles the empty view and refreshes the list.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.DistributionStatueAdapter;
import com.braneza.xfxz.bean.DistributeStatueBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 配送的几个状态，全部，待收货，待领取
 */
public class DistributionStatueFragment extends Fragment {
    /**
     * Any value other than 0, 1 or 2 adds no rows, so the empty view is shown.
     */
    private int mStatue;
    private ListView mListview;
    private LinearLayout mLlDefault;
    private DistributionStatueAdapter mAdapter;
    private List<DistributeStatueBean.ExpressBean> mData;
    private String mUserId;
    private String mRId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distribution_statue, container, false);
        mLlDefault = (LinearLayout) view.findViewById(R.id.ll_youhui_fragment_default);
        mListview = (ListView) view.findViewById(R.id.listview_unused_frag);

        // The arguments Bundle must be set, because getInt and getString are called on it
        // directly.
        Bundle bundle = getArguments();
        mStatue = bundle.getInt("distribution");
        mUserId = bundle.getString("userid");
        mRId = bundle.getString("rid");


        mData = new ArrayList<>();
        mAdapter = new DistributionStatueAdapter(mData, getActivity());
        mListview.setAdapter(mAdapter);
        initData(mStatue);
        return view;
    }

    /**
     * 加载不同类型的配送状态数据
     *
     * @param flag 0全部，1未发送，2待领取
     */
    private void initData(final int flag) {
        // Cleared before the request so a repeat call does not append to earlier rows; the adapter
        // is refreshed only in onSuccess.
        mData.clear();
        OkGo.get("http://203.0.113.10/api/app/usercenter.php?act=express_status&user_id=" + mUserId + "&rid=" + mRId)//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DistributeStatueBean bean = new Gson().fromJson(s, DistributeStatueBean.class);
                        // Flag 0 appends the not-sent list and then the waiting list, so not-sent
                        // items always come first; for example 2 and 3 items give 5 rows.
                        if (flag == 0) {
                            mData.addAll(bean.getData().getExpress_notsend());
                            mData.addAll(bean.getData().getExpress_waitget());
                        } else if (flag == 1) {
                            mData.addAll(bean.getData().getExpress_notsend());
                        } else if (flag == 2) {
                            mData.addAll(bean.getData().getExpress_waitget());
                        }

                        // The empty view is set both ways on each success, so a later non-empty
                        // result hides it again.
                        if (mData.size() > 0) {
                            mLlDefault.setVisibility(View.GONE);
                        } else {
                            mLlDefault.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only a toast appears; the cleared list and the empty view are
                        // left as they were.
                        Toast.makeText(getActivity(), "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
