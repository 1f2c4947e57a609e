/*
 * Lists the logged-in user's production diary entries loaded over HTTP. onCreateView first runs
 * initView, which binds the header, creates Gson and the preference handle, and attaches
 * ShengchanItemAdapter to the still empty list. request then sends a GET with the stored user id,
 * parses the reply into ProductionBeen and appends every DataBean to that same list before
 * notifying the adapter. Tapping a row opens ShenChanDetailActivity with that entry, the back
 * arrow replaces the container with ZhihuiFragment, and onDestroyView cancels the pending request.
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
import com.braneza.xfxz.activity.ShenChanDetailActivity;
import com.braneza.xfxz.adapter.ShengchanItemAdapter;
import com.braneza.xfxz.bean.ProductionBeen;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengchanFragment extends Fragment implements View.OnClickListener, BusinessResponse,AdapterView.OnItemClickListener {


    private ImageView top_view_back;
    private TextView top_view_text;
    private List<ProductionBeen> mBeenList = new ArrayList<>();
    private ListView listView_shengchan;
    private ShengchanItemAdapter mAdapter;
    /**
     * Query prefix ends in '&' so request can append user_id directly.
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=notes&";

    private Gson mGson;
    private SharedPreferences mPreferences;
    private StringBuilder mBuilder;
    private ProductionBeen mProductionBeen;

    /**
     * Shared with mAdapter; request appends into it and onItemClick reads from it, so adapter
     * positions match list indexes.
     */
    private List<ProductionBeen.DataBean> list = new ArrayList<>();

    @Override
    public void onClick(View view) {

        // Replaces instead of popping a back stack, so a new ZhihuiFragment is created on every
        // back tap.
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.top_view_back:
                ZhihuiFragment mZhiFrag = new ZhihuiFragment();
                localFragmentTransaction.replace(R.id.fragment_container, mZhiFrag, "tab_zhihui");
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
        View view = inflater.inflate(R.layout.frag_shengchan, null);
        initView(view);
        // Order matters: request reads mPreferences, mBuilder, mGson and mAdapter, all set by
        // initView.
        request();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels OkGo requests tagged with this fragment before the view is torn down, so their
        // callbacks stop reaching it.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    private void initView(View view) {
        top_view_back = (ImageView) view.findViewById(R.id.top_view_back);
        top_view_text = (TextView) view.findViewById(R.id.top_view_text);
        listView_shengchan = (ListView) view.findViewById(R.id.listView_shengchan);
        top_view_back.setOnClickListener(this);
        top_view_text.setText("生产日记");
        mGson = new Gson();
        mPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mBuilder = new StringBuilder();

        // The adapter is attached to the empty list up front and refreshed later, unlike the
        // dispatch screen, which creates its adapter only after data arrives.
        mAdapter = new ShengchanItemAdapter(getActivity(), list);
        listView_shengchan.setAdapter(mAdapter);
        listView_shengchan.setOnItemClickListener(this);

    }

    private void request() {
                //获取用户信息

        boolean login = mPreferences.getBoolean("login", false);
        String userid = mPreferences.getString("userid", null);
        // Not logged in: only a toast, no request, and the list stays empty.
        if (!login) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // With a user id of 7 the URL is the prefix plus user_id=7; a null id appends the text
            // "null".
            String url = mBuilder.append(BASEURL).append("user_id=").append(userid).toString();
            Log.e("OkGo", "request: " + url);
            // The tag lets onDestroyView cancel it; no cache options are set here.
            GetRequest request = OkGo.get(url)
                    .tag(this);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s == null || s.equals("")) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike the dispatch screen, any non-empty body is handed to Gson; a
                        // syntax error leaves mProductionBeen null.
                        try {
                            mProductionBeen = mGson.fromJson(s, ProductionBeen.class);
                        } catch (JsonSyntaxException ex) {
                            mProductionBeen = null;
                        }
                        // A null bean or null data adds nothing, yet the adapter is still notified
                        // below.
                        if (mProductionBeen != null && mProductionBeen.getData() != null) {
                            for (ProductionBeen.DataBean name : mProductionBeen.getData()) {
                                list.add(name);
                            }
                        }
                        // Tells the ListView to redraw with the rows just appended to the shared
                        // list.
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(getActivity(), ShenChanDetailActivity.class);
        // The entry goes to the detail activity under the key "riji"; putExtra accepts the bean
        // only as Serializable or Parcelable.
        detailIntent.putExtra("riji", list.get(position));
        getActivity().startActivity(detailIntent);
    }
}
