/*
 * Lists shops in a grid for a category id and search keyword passed by the caller, and opens a
 * shop's detail page on tap. initView reads the title, id and keyword extras. loadData builds one
 * ShopList request from them plus the stored coordinates. The callback appends results to mData,
 * which ShopListAdapter shows, and toggles an empty-list label.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ShopListAdapter;
import com.braneza.xfxz.bean.ShopListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopListActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private GridView mGv;
	/**
	 * initView overwrites these defaults with the extras, so a missing extra becomes null, and
	 * encodeParam then sends it as the text "null".
	 */
	private String mTitle = "";
	private String mCId = "0";
	private String mKeyword = "";
	private TextView mTvNone;

	private ShopListAdapter mAdapter;
	private List<ShopListBean.InfoBean> mData;
	private SharedPreferences mSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the goods list layout; the grid and empty label ids come from it.
		setContentView(R.layout.activity_goods_list);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra("title");
			mCId = intent.getStringExtra("id");
			mKeyword = intent.getStringExtra("keyword");

			mIvBack = ((ImageView) findViewById(R.id.top_view_back));
			mTvTitle = ((TextView) findViewById(R.id.top_view_text));
			mGv = ((GridView) findViewById(R.id.gv_goods_list));
			mTvNone = ((TextView) findViewById(R.id.tv_goods_list_activity_none));
		}
	}

	@Override
	protected void initData() {
		mSp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
		mData = new ArrayList<>();
		mAdapter = new ShopListAdapter(this, mData);
	}

	@Override
	protected void setData() {
		mTvTitle.setText(mTitle);
		mGv.setAdapter(mAdapter);
	}

	@Override
	protected void loadData() {

		// Only the first page of up to 30 shops is requested. Longitude and latitude come from the
		// "logininfo" preferences and default to empty strings. For example, the keyword "rice
		// tea" is sent as Keyword=rice+tea.
		String sb = "http://203.0.113.4/api.php?act=AppOther&type=ShopList"
				+ "&City=1&Page=1&Size=30&Order=0"
				+ "&Cid=" + encodeParam(mCId)
				+ "&Log=" + encodeParam(mSp.getString("longitude", ""))
				+ "&Lat=" + encodeParam(mSp.getString("latitude", ""))
				+ "&Keyword=" + encodeParam(mKeyword);

		OkGo.get(sb).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				ShopListBean bean = new Gson().fromJson(s, ShopListBean.class);
				// A null bean or missing info leaves the grid and empty label unchanged; otherwise
				// the label is hidden exactly when at least one shop is present.
				if (bean != null && bean.getInfo() != null) {
					mData.addAll(bean.getInfo());
					mAdapter.notifyDataSetChanged();
					if (mData.size() > 0) {
						mTvNone.setVisibility(View.GONE);
					} else {
						mTvNone.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				Toast.makeText(ShopListActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mGv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The grid has no header, so position indexes mData directly. The InfoBean is passed as
		// "data", and ShopDetailActivity takes its shop id from it.
		Intent intent = new Intent(this, ShopDetailActivity.class);
		intent.putExtra("data", mData.get(position));
		startActivity(intent);
	}
}
