/*
 * Shows the adoption categories as radio buttons built at run time and lists the items of the
 * selected category. onCreateView calls initView, which shows a non-cancelable progress dialog,
 * sets the title and saved location text, and binds an adapter to the empty mData list. It then
 * calls loadData, which fetches ADOPT_CLASSIFICATION_URL, keeps the parsed result in mBean, adds
 * one button per category and selects the first. Each selection change calls changeData, which
 * refills mData from mBean and refreshes the adapter.
 */
package com.braneza.xfxz.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AdoptClassiLvAdapter;
import com.braneza.xfxz.bean.AdoptClassificationBean;
import com.braneza.xfxz.config.NetConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 认养分类
 */


public class AdoptClassificationFragment extends Fragment {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvAddress;
    private RadioGroup mRg;
    private ListView mLv;
    /**
     * The same list instance is handed to the adapter and changed in place, so clearing and
     * refilling it followed by notifyDataSetChanged updates the ListView.
     */
    private List<AdoptClassificationBean.DataBean.FindBeanX> mData;
    private AdoptClassiLvAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Set only in onSuccess; changeData reads it, so it may run only after a successful parse.
     */
    private AdoptClassificationBean mBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_adopt_classification, null);
        initView(view);
        loadData();
        return view;
    }

    private void initView(View view) {
        // Not cancelable, so the dialog blocks the screen until a request callback dismisses it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle("正在加载...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mIvBack = (ImageView) view.findViewById(R.id.top_view_back);
        // The back button is hidden, yet its listener is still attached and would finish the
        // activity if the view were shown.
        mIvBack.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTvTitle = (TextView) view.findViewById(R.id.top_view_text);
        mTvTitle.setText("小站认养");
        mTvAddress = (TextView) view.findViewById(R.id.tv_mall_activity_address);
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Defaults to "", which TextUtils.isEmpty treats the same as a missing value, showing
        // "定位失败".
        String address = sp.getString("address", "");
        if (TextUtils.isEmpty(address)) mTvAddress.setText("定位失败");
        else mTvAddress.setText("当前位置：" + address);
        mRg = (RadioGroup) view.findViewById(R.id.rg_adopt_classification);
        mLv = (ListView) view.findViewById(R.id.lv_adopt_classification);
        mData = new ArrayList<>();
        mAdapter = new AdoptClassiLvAdapter(getActivity(), mData, 0);
        mLv.setAdapter(mAdapter);
    }

    private void loadData() {
        OkGo.get(NetConfig.ADOPT_CLASSIFICATION_URL)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        Gson gson = new Gson();
                        mBean = gson.fromJson(s, AdoptClassificationBean.class);
                        // Returns with the dialog already dismissed, leaving the group and list
                        // empty when the response has no categories.
                        if (mBean == null || mBean.getData() == null || mBean.getData().isEmpty()) return;
                        for (int i = 0; i < mBean.getData().size(); i++) {
                            RadioButton rb = new RadioButton(getActivity());
                            rb.setText(mBean.getData().get(i).getCat_name());
                            rb.setGravity(Gravity.CENTER);
                            rb.setTextSize(18);
                            rb.setTextColor(getResources().getColorStateList(R.color.rb_black_textcolor));
                            rb.setButtonDrawable(null);
                            rb.setPadding(40, 40, 40, 40);
                            // Using the index as the view id lets a checked id map straight to a
                            // position in mBean.getData(); for example, the third button has id 2,
                            // so selecting it calls changeData(2).
                            rb.setId(i);
                            mRg.addView(rb, i);
                        }
                        // The first button is checked before the listener is attached, so
                        // changeData(0) is called directly to fill the list for the initial
                        // choice.
                        mRg.check(mRg.getChildAt(0).getId());
                        changeData(0);
                        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                // getCheckedRadioButtonId here equals checkedId, the index
                                // assigned in the loop above.
                                changeData(group.getCheckedRadioButtonId());
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        Toast.makeText(getActivity(), "网络加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void changeData(int position) {
        // Clearing first means a category whose find list is null shows an empty list rather than
        // the previous category's items.
        mData.clear();
        if (mBean.getData().get(position).getFind() != null) {
            mData.addAll(mBean.getData().get(position).getFind());
        }
        mAdapter.notifyDataSetChanged();
    }
}
