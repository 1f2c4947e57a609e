/*
 * Lists adoptable items of one type in a ListView and opens the detail screen for a tapped item.
 * The type comes from the "type" argument, and only type 0 loads anything: an asynchronous OkGo
 * GET whose JSON body Gson parses into PaddyBean. The parsed rows are appended to mData, which the
 * adapter shares, and the adapter is then notified. A tap checks the stored login flag. A
 * logged-in user gets the detail activity with the tapped bean, and anyone else gets the sign-in
 * screen.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.InadaAdoptDetailActivity;
import com.braneza.xfxz.adapter.AdoptLvAdapter;
import com.braneza.xfxz.bean.PaddyBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AdoptTypeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private int type;//0表示种类为田块的认养
    private ListView mListView;
    private AdoptLvAdapter mAdapter;
    private List<PaddyBean.DataBean> mData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type stays 0, so the paddy list is loaded by default.
            type = bundle.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_adopt_type, null);
        mListView = (ListView) view.findViewById(R.id.lv_frag_adopt_type);
        mListView.setOnItemClickListener(this);
        // A new empty list is created for each view, and the adapter is given this same instance.
        // Rows appear only by mutating this list and then notifying the adapter.
        mData = new ArrayList<>();
        mAdapter = new AdoptLvAdapter(getActivity(), mData, 0);
        mListView.setAdapter(mAdapter);
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("AdoptTypeFragment", "onResume: ");
    }

    private void loadData() {
        // Any type other than 0 makes no request, so the list stays empty.
        switch (type) {
            case 0:
                mData.clear();
                // The request is asynchronous, so the list is empty until onSuccess runs. The tag
                // ties the request to this fragment, so OkGo can cancel it by tag.
                OkGo
                        .get("http://203.0.113.4/api/app/nongye.php?act=daotian_list")
                        .tag(this)
                        .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // If the body parses to null or has no data list, nothing is added.
                                // Failures reach onError, which does nothing, so the list just
                                // stays empty.
                                PaddyBean bean = new Gson().fromJson(s, PaddyBean.class);
                                if (bean == null || bean.getData() == null) {
                                    return;
                                }
                                // Appends to the list the adapter already holds, then notifies the
                                // adapter so it redraws with the new rows.
                                mData.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Login state comes from the "logininfo" preferences file under the key "login", which
        // defaults to false. A user with no saved state is therefore sent to sign in.
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("login", false);
        if (isLogin) {
            Bundle bundle = new Bundle();
            // position is used directly as the index into mData. The bean is handed to
            // InadaAdoptDetailActivity as a Serializable under "data".
            PaddyBean.DataBean data_bean = mData.get(position);
            bundle.putSerializable("data", data_bean);
            Intent intent = new Intent(getActivity(), InadaAdoptDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), A0_SigninActivity.class));
        }
    }
}
