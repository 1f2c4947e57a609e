/*
 * Shows one shop: a list header with its name, description, logo and collect button, and below it
 * the shop's goods in a ListView. initView resolves the shop id from the intent. loadData then
 * fires three independent OkGo requests keyed by that id (shop info, first page of goods, collect
 * status), and each callback updates the header or the shared mData list that ShopGoodsAdapter
 * renders. The collect button sends a toggle request, the message icon opens a chat after a login
 * check, and tapping a goods row opens its detail.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ShopGoodsAdapter;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.bean.ShopDetailBean;
import com.braneza.xfxz.bean.ShopGoodsListBean;
import com.braneza.xfxz.bean.ShopListBean;
import com.braneza.xfxz.utils.RongUtil;
import com.braneza.xfxz.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView mIvBack;
	private ImageView mIvSearch;
	private TextView mTvTitle;
	private ListView mLv;
	private View mHeadView;
	private TextView mTvHeadName;
	private TextView mTvHeadDetail;
	private TextView mTvHeadCollect;
	private TextView mTvHeadEvaluate;
	private ImageView mIvHeadIcon;
	/**
	 * Supplier id used in every request URL and cache key; it stays null when the intent carries
	 * neither extra.
	 */
	private String mShopId;

	private ShopGoodsAdapter mAdapter;

	/**
	 * Backing list shared with mAdapter; network results are appended in place, so the adapter
	 * sees them after notifyDataSetChanged.
	 */
	private List<GoodsListBean.GoodslistBean> mData;
	/**
	 * Set only when the shop arrived as a serialized bean; the chat button depends on it.
	 */
	private ShopListBean.InfoBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
	}

	@Override
	protected void initView() {

		Intent intent = getIntent();

		if (intent.getSerializableExtra("data") != null) {
			mBean = (ShopListBean.InfoBean) intent.getSerializableExtra("data");
			// The bean may carry the id under either of two fields, and ShopListActivity passes
			// its list item here; supplier_id is used when non-null, otherwise supplierid.
			if (mBean.getSupplier_id() == null) {
				mShopId = mBean.getSupplierid();
			} else {
				mShopId = mBean.getSupplier_id();
			}

		}
		// A non-empty "id" extra overrides any id taken from the bean. For example, data with
		// supplier_id 12 plus id 30 loads shop 30.
		if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
			mShopId = intent.getStringExtra("id");
		}

		mIvBack = ((ImageView) findViewById(R.id.top_view_back));
		mIvSearch = ((ImageView) findViewById(R.id.top_view_search));
		// The top bar's search slot is reused as a message button by swapping its image and
		// showing it.
		mIvSearch.setImageResource(R.drawable.top_view_message);
		mIvSearch.setVisibility(View.VISIBLE);
		mTvTitle = ((TextView) findViewById(R.id.top_view_text));
		mLv = ((ListView) findViewById(R.id.lv_shop_detail_activity));

		mHeadView = View.inflate(this, R.layout.view_head_lv_shop_detail, null);
		mTvHeadName = ((TextView) mHeadView.findViewById(R.id.tv_head_lv_shop_name));
		mTvHeadDetail = ((TextView) mHeadView.findViewById(R.id.tv_head_lv_shop_detail));
		mTvHeadCollect = ((TextView) mHeadView.findViewById(R.id.tv_head_lv_shop_collect));
		mTvHeadEvaluate = ((TextView) mHeadView.findViewById(R.id.tv_head_lv_shop_evaluate));
		mIvHeadIcon = ((CircleImageView) mHeadView.findViewById(R.id.iv_head_lv_shop_icon));
		// The header takes list position 0, which is why onItemClick shifts positions by one.
		mLv.addHeaderView(mHeadView);
	}

	@Override
	protected void initData() {
		mData = new ArrayList<>();
		mAdapter = new ShopGoodsAdapter(this, mData);
	}

	@Override
	protected void setData() {
		mTvTitle.setText("店铺详情");
		mLv.setAdapter(mAdapter);
	}

	@Override
	protected void loadData() {

		// Cache keys include the shop id so that cached replies for different shops stay apart.
		// The three requests run independently and may complete in any order.
		OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=ShopInfo&SupplierId=" + encodeParam(mShopId)).tag(this).cacheKey("ShopInfo_" + mShopId).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				ShopDetailBean bean = new Gson().fromJson(s, ShopDetailBean.class);

				// A reply that parses to null or lacks info leaves the header unchanged. The logo
				// path is appended to the server host.
				if (bean != null && bean.getInfo() != null) {
					mTvHeadName.setText(bean.getInfo().getSupplier_name());
					mTvHeadDetail.setText(bean.getInfo().getSupplier_title());
					Glide.with(ShopDetailActivity.this).load("http://203.0.113.4/" + bean.getInfo().getLogo()).into(mIvHeadIcon);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				Toast.makeText(ShopDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});

		OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=ShopMyGoods&CatId=0&Page=1&Size=10&SupplierId=" + encodeParam(mShopId))
				.tag(this).cacheKey("ShopMyGoods_" + mShopId).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				ShopGoodsListBean bean = new Gson().fromJson(s, ShopGoodsListBean.class);

				// Results are appended rather than replaced, and the adapter is switched to
				// display flag 2 before redrawing.
				if (bean != null && bean.getInfo() != null) {
					mData.addAll(bean.getInfo());
					mAdapter.setFlag(2);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				Toast.makeText(ShopDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});

		OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=IsCollect&method=2&Id=" + encodeParam(mShopId)).tag(this).cacheKey("IsCollect_" + mShopId).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {

				try {
					JSONObject jsonObject = new JSONObject(s);
					// Only a success result changes the button. Info 0 shows the not-yet-collected
					// background and 1 the collected one; any other value leaves the button as the
					// layout set it.
					if (jsonObject.optString("result").equals("success")) {
						if (jsonObject.optInt("info") == 0) {//未收藏
							mTvHeadCollect.setVisibility(View.VISIBLE);
							mTvHeadCollect.setBackgroundResource(R.mipmap.bg_tv_head_lv_shop_collect);
						} else if (jsonObject.optInt("info") == 1) {//已收藏
							mTvHeadCollect.setVisibility(View.VISIBLE);
							mTvHeadCollect.setBackgroundResource(R.mipmap.bg_tv_head_lv_shop_clooect_yes);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				Toast.makeText(ShopDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * URL-encodes a query value as UTF-8. String.valueOf turns null into the text "null", and if
	 * the charset were unsupported the raw value is returned unencoded.
	 */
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
		mIvSearch.setOnClickListener(this);
		mLv.setOnItemClickListener(this);
		mTvHeadCollect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.top_view_search:
			// Chat needs the shop's user id and name from mBean, so nothing happens when the shop
			// was opened by id alone. The login flag comes from the "logininfo" preferences;
			// without it the user is sent to sign in.
			if (mBean != null && !TextUtils.isEmpty(mBean.getUser_id()) && !TextUtils.isEmpty(mBean.getUser_name())) {
				SharedPreferences mSp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
				boolean mBoolean = mSp.getBoolean("login", false);
				if (mBoolean) {
					new RongUtil(this, 2, mBean.getUser_id(), mBean.getUser_name()).startChat();
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, A0_SigninActivity.class));
				}
			}
			break;
		case R.id.tv_head_lv_shop_collect:
			// The same request toggles the collect state. The reply's msg text tells which way it
			// went, and only the two expected messages change the background.
			OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=ShopCollect&Id=" + encodeParam(mShopId)).tag(this).cacheKey("ShopCollect_" + mShopId).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (jsonObject.optString("result").equals("success")) {
							if (jsonObject.optString("msg").equals("店铺已取消收藏")) {
								mTvHeadCollect.setBackgroundResource(R.mipmap.bg_tv_head_lv_shop_collect);
							} else if (jsonObject.optString("msg").equals("收藏成功")) {
								mTvHeadCollect.setBackgroundResource(R.mipmap.bg_tv_head_lv_shop_clooect_yes);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					Toast.makeText(ShopDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, so it is ignored; for example, position 3 maps to
		// mData.get(2).
		if (position > 0) {
			Intent intent = new Intent(this, GoodsDetailActivity.class);
			intent.putExtra("data", mData.get(position - 1));
			startActivity(intent);
		}

	}
}
