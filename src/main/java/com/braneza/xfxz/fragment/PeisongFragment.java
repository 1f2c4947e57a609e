/*
 * Shows the logged-in user's dispatch applications as a list fetched over HTTP. When the view is
 * built, initView reads the saved login state and calls request. request builds a GET URL from the
 * stored user id, parses the JSON reply with Gson into DispatchBean and appends its rows to mData.
 * setAdapter then binds mData to a new PeisongDispatchItemAdapter, and only then do rows open
 * PeisongDispatchDetailActivity with their bean when tapped. The back arrow swaps the shared
 * container back to ZhihuiFragment, and onDestroyView cancels any request still tagged with this
 * fragment.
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

import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.PeisongDispatchDetailActivity;
import com.braneza.xfxz.adapter.PeisongDispatchItemAdapter;
import com.braneza.xfxz.bean.DispatchBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeisongFragment extends Fragment implements View.OnClickListener, BusinessResponse,AdapterView.OnItemClickListener {

    private TextView tvView;
    private ImageView topViewBack;
    /**
     * Query prefix ends in '&' so request can append "user_id=..." directly.
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=shenqing&";
    private ListView listview;
    private Gson mGson;
    private SharedPreferences mPreferences;
    private StringBuilder mBuilder;
    /**
     * Rows shown by the list; this same list object is handed to the adapter, so onItemClick can
     * index it by list position.
     */
    private List<DispatchBean.DataBean>mData= new ArrayList<>();
    private DispatchBean mDispatchBean;
    private PeisongDispatchItemAdapter mAdapter;


    @Override
    public void onClick(View view) {

        // Back navigation replaces whatever sits in fragment_container instead of popping a back
        // stack, so a new ZhihuiFragment is built on each tap.
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();

        switch (view.getId()){
            case R.id.top_view_back:
                ZhihuiFragment zhihuiFragment = new ZhihuiFragment();
                localFragmentTransaction.replace(R.id.fragment_container, zhihuiFragment, "tab_zhihui");
                localFragmentTransaction.commit();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_peisong,null);

        tvView= (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("配送申请");
        topViewBack= (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight OkGo requests tagged with this fragment, so their callbacks stop
        // reaching a view that is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }


    /**
     * Must run before request, which reads the mPreferences, mBuilder and mGson set here.
     */
    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        mPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mBuilder = new StringBuilder();
        mGson = new Gson();
        request();
    }

    private void request() {
        //获取用户信息
        boolean login = mPreferences.getBoolean("login", false);
        String userid = mPreferences.getString("userid", null);
        // Without the "login" flag no request is sent and the list stays empty.
        if (!login) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // For a stored user id of 42 the URL is the prefix followed by user_id=42; a missing
            // id appends the text "null", since StringBuilder appends a null String that way.
            String url = mBuilder.append(BASEURL).append("user_id=").append(userid).toString();
            Log.e("OkGo", "request: " + url);
            // Tagged with this fragment so onDestroyView can cancel it.
            GetRequest request = OkGo.get(url)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body only shows a toast, and only while the fragment is still
                    // attached to an activity.
                    if (s == null || s.equals("")){
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Bodies not starting with { or [ are ignored without any message; a Gson
                        // syntax error is also absorbed by leaving mDispatchBean null.
                        if (s.startsWith("{")||s.startsWith("[")){
                            try {
                                mDispatchBean = mGson.fromJson(s, DispatchBean.class);
                            } catch (JsonSyntaxException ex) {
                                mDispatchBean = null;
                            }
                                // Rows are added and the adapter set only when data holds at least
                                // one entry, so an empty data array leaves the screen unchanged.
                                if (mDispatchBean != null && mDispatchBean.getData() != null && mDispatchBean.getData().size() > 0) {
                                    mData.addAll(mDispatchBean.getData());
                                    setAdapter(mData);
                                }
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The exception message is shown as a toast only while still attached.
                    super.onError(call, response, e);   if (getActivity() != null) Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Builds a fresh adapter over the given list on every call and registers the row click
     * listener, so rows become clickable only after the first successful load.
     */
    public void setAdapter(List<DispatchBean.DataBean>list){
        mAdapter = new PeisongDispatchItemAdapter(getActivity(), list);
        listview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent detailIntent = new Intent(getActivity(), PeisongDispatchDetailActivity.class);
        // The bean travels under the key "peisongshenqing", which the detail activity must read
        // back; putExtra accepts it only as Serializable or Parcelable.
        detailIntent.putExtra("peisongshenqing",mData.get(i));
        getActivity().startActivity(detailIntent);
    }
}
