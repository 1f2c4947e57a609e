/*
 * Lists the site messages fetched from the server and opens one in a web view when tapped.
 * loadData runs on every onResume, so the list is requested again each time the screen returns to
 * the front. mData is the single list shared with NativeInfoAdapter: the request callback refills
 * it in place and notifies the adapter, and onItemClick reads the tapped row from it, so positions
 * in the list and in mData stay the same.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.NativeInfoAdapter;
import com.braneza.xfxz.bean.NativeInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NativeInfoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTopViewText, mTvNone;
    private ImageView mTopViewBack;
    private ListView mNativeInfoList;
    private NativeInfoAdapter mAdapter;
    /**
     * Handed to the adapter in initView, so it must be changed in place with clear and addAll
     * rather than replaced, or the adapter would keep showing the old list.
     */
    private List<NativeInfoBean.InfoBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_native_info);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Always asks for page 1 with up to 30 items; no further pages are requested here.
        GetRequest stringGetRequest = OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=SiteMail&method=0&Page=1&Size=30");
        stringGetRequest.tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            // Gson returns null for an empty body, hence the null check below.
                            // Malformed JSON changes nothing, the same as a failed request.
                            NativeInfoBean nativeInfoBean;
                            try {
                                nativeInfoBean = new Gson().fromJson(s, NativeInfoBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (nativeInfoBean != null) {
                                // A missing info field shows the empty notice but leaves whatever
                                // rows mData already holds.
                                if (nativeInfoBean.getInfo() == null) {
                                    mTvNone.setVisibility(View.VISIBLE);
                                } else {
                                    // Replacing rather than appending keeps repeated onResume
                                    // loads from duplicating rows.
                                    mData.clear();
                                    mData.addAll(nativeInfoBean.getInfo());
                                    mAdapter.notifyDataSetChanged();
                                    // An empty info array, e.g. [], gives size 0 and shows the
                                    // empty notice; any rows hide it.
                                    if (mData.size() > 0) {
                                        mTvNone.setVisibility(View.GONE);
                                    } else {
                                        mTvNone.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });

    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewBack.setOnClickListener(this);

        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTopViewText.setText("站内信");

        // Hidden or shown by the request callback depending on whether any messages came back.
        mTvNone= (TextView) findViewById(R.id.tv_native_inf_none);

        mNativeInfoList = (ListView) findViewById(R.id.native_info_list);
        mAdapter = new NativeInfoAdapter(this, mData);
        mNativeInfoList.setAdapter(mAdapter);
        mNativeInfoList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    private String getTime() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(NativeInfoActivity.this, HtmlWebViewActivity.class);
        // The article id of the tapped row is passed under the "id" key; position indexes mData
        // directly because the adapter shows that same list.
        intent.putExtra("id", mData.get(position).getArticle_id());
        startActivity(intent);
    }
}
