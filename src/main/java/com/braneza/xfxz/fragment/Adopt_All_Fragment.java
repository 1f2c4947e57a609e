/*
 * Loads and lists the logged-in user's adoption records. onCreateView sets the header, then
 * initView reads the "logininfo" preferences and finds the list, request starts an OkGo GET, and
 * setadapter binds an AdoptItemAdapter over mData. The success callback refills mData in place and
 * notifies that adapter, so the list and adapter must stay the same objects for the refresh to
 * appear. Tapping a row opens AdoptDetailActivity with that record, and the back icon swaps in
 * ZhihuiFragment.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AdoptDetailActivity;
import com.braneza.xfxz.adapter.AdoptItemAdapter;
import com.braneza.xfxz.bean.AdoptBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Adopt_All_Fragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    private ListView listview;
    /**
     * Shared by the adapter, the network callback and onItemClick, so row positions index straight
     * into it.
     */
    private List<AdoptBean.DataBean> mData = new ArrayList<>();
    private AdoptItemAdapter mAdapter;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private SharedPreferences mPreferences;
    private StringBuilder mBuilder;
    /**
     * Ends with "&" so request can append "user_id=<id>" directly, e.g. userid "42" gives
     * "...status=0&user_id=42".
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=renyang&status=0&";
    private Gson mGson;
    private AdoptBean mAdoptBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
      View view =  inflater.inflate(R.layout.fragment_adopt_all, container, false);
        ImageView top_view_back = (ImageView) view.findViewById(R.id.top_view_back);
        TextView top_view_text = (TextView) view.findViewById(R.id.top_view_text);
        top_view_back.setOnClickListener(this);
        top_view_text.setText("认养记录");
        mGson = new Gson();
        // Must run before request, which reads mPreferences and mBuilder that initView creates.
        initView(view);
        request();
        setadapter(mData);
        return view;
    }

    private void request() {
        // Without the "login" flag only a toast is shown, no request is made, and the list stays
        // empty.
        boolean login = mPreferences.getBoolean("login", false);
        String userid = mPreferences.getString("userid", null);
        if (!login){
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }else {

            String url = mBuilder.append(BASEURL).append("user_id=").append(userid).toString();
            Log.e("OkGo", "request: "+url);
            OkGo.get(url)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // An empty or null body leaves mData and the list as they were.
                            if (s == null || s.equals("")){
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }else {
                                mAdoptBean = mGson.fromJson(s, AdoptBean.class);
                                if (mAdoptBean.getData() != null){
                                    // Cleared first so each response replaces the rows instead of
                                    // appending to them.
                                    mData.clear();
                                    for (AdoptBean.DataBean dataBean : mAdoptBean.getData()) {
                                        mData.add(dataBean);
                                    }
                                    // Works because setadapter built the adapter over this same
                                    // mData list.
                                    mAdapter.notifyDataSetChanged();
                                    // Guards the get(0) below against an empty but non-null data
                                    // list.
                                    if (!mAdoptBean.getData().isEmpty()) {
                                        Log.e("OkGo", "onSuccess: "+mAdoptBean.getData().get(0).getId().toString());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e ) {
                            super.onError(call, response, e);
                            // The fragment may be detached when the error arrives, and
                            // getActivity() then returns null.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }


    }

    private void initView(View view) {
        mPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mBuilder = new StringBuilder();
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
    }

    /**
     * Called with mData, so the adapter holds the list that request later refills.
     */
    public void setadapter(List<AdoptBean.DataBean> adapter) {
        mAdapter = new AdoptItemAdapter(getActivity(), adapter);
        listview.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("OkGo", "onItemClick: zhixing" );
        // Positions match mData because the adapter displays exactly that list.
        AdoptBean.DataBean dataBean = mData.get(position);
        Intent intent = new Intent(getActivity(), AdoptDetailActivity.class);
        // Passing a bean as an extra requires DataBean to be Serializable or Parcelable.
        intent.putExtra("adopt",dataBean);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click but committed only in the back-icon case.
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.top_view_back:
                ZhihuiFragment localFragment = new ZhihuiFragment();
                // Replaces whatever is in fragment_container with a new ZhihuiFragment tagged
                // "tab_zhihui", without adding to the back stack.
                localFragmentTransaction.replace(R.id.fragment_container, localFragment,"tab_zhihui");
                localFragmentTransaction.commit();
                break;
            default:

                break;



        }
    }
}
