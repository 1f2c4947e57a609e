/*
 * Shows the user's collected goods and collected shops in two list views that share one
 * empty-state label, switching between them with two buttons or a radio group. onCreate binds the
 * views and then attaches adapters backed by two lists. onResume fetches both lists again from the
 * server, and each fetch replaces its list's contents and refreshes its adapter. A fetch changes
 * the empty label only when its own list is the visible one. Tapping a row opens the matching
 * detail screen with that row's bean in the "data" extra.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsCollectAdapter;
import com.braneza.xfxz.adapter.ShopCollectAdapter;
import com.braneza.xfxz.bean.GoodsCollectBean;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.bean.ShopCollectBean;
import com.braneza.xfxz.bean.ShopListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalCollectActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener {


	private ImageView top_view_back;

	private TextView top_view_text;

	private RadioGroup mRgType;

	private Button collage_commodity, collage_shop;

	/**
	 * At most one of these is made VISIBLE by a tab switch, and the visible one decides whether
	 * mTvNone shows.
	 */
	private ListView mLvGoods, mLvShop;

	/**
	 * Created once in initData and afterwards only cleared and refilled in place, because each
	 * adapter keeps a reference to this same list object.
	 */
	private List<GoodsListBean.GoodslistBean> mGoodsData;
	private GoodsCollectAdapter mGoodsAdapter;

	private List<ShopListBean.InfoBean> mShopData;
	private ShopCollectAdapter mShopAdapter;

	/**
	 * Single "nothing collected" label shared by both lists, so every update checks which list is
	 * currently visible.
	 */
	private TextView mTvNone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personal_collage);
		// initView must run first, because initData calls setAdapter on list views that initView
		// looks up.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, so both lists are fetched
		// again each time.
		loadGoodsData();
		loadShopData();
	}

	/**
	 * Requests the first page of up to 10 collected goods and refills mGoodsData from the
	 * response's info list.
	 */
	private void loadGoodsData() {
		String s = "http://203.0.113.10/api.php?act=AppOther&type=GoodsCollectList&page=1&size=10";
		GetRequest stringGetRequest = OkGo.get(s)
				.tag(this)
				.cacheKey("cacheKey")            //设置当前请求的缓存key
				.cacheMode(CacheMode.DEFAULT);   //缓存模式
		stringGetRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				GoodsCollectBean bean = new Gson().fromJson(s, GoodsCollectBean.class);
				// A null parse result or a missing info list leaves the previous goods list and
				// label unchanged.
				if (bean != null && bean.getInfo() != null) {
					mGoodsData.clear();
					mGoodsData.addAll(bean.getInfo());
					mGoodsAdapter.notifyDataSetChanged();

					// Skipped while the shop list is showing, so a goods result cannot hide or
					// show the label over the shop list; e.g. 0 goods with goods visible shows the
					// label.
					if (mLvGoods.getVisibility() == View.VISIBLE) {
						mTvNone.setVisibility(mGoodsData.size() > 0 ? View.GONE : View.VISIBLE);
					}
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {
				// A failed request only shows a long toast; the current list and label stay as
				// they were.
				Toast.makeText(PersonalCollectActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Same flow as loadGoodsData, but for collected shops, refilling mShopData and the shop
	 * adapter.
	 */
	private void loadShopData() {
		String s = "http://203.0.113.10/api.php?act=AppOther&type=ShopCollectList&page=1&size=10";
		GetRequest stringGetRequest = OkGo.get(s)
				.tag(this)
				.cacheKey("cacheKey")            //设置当前请求的缓存key
				.cacheMode(CacheMode.DEFAULT);   //缓存模式
		stringGetRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				ShopCollectBean bean = new Gson().fromJson(s, ShopCollectBean.class);
				if (bean != null && bean.getInfo() != null) {
					mShopData.clear();
					mShopData.addAll(bean.getInfo());
					mShopAdapter.notifyDataSetChanged();

					// Only updates the shared label when the shop list is the one on screen.
					if (mLvShop.getVisibility() == View.VISIBLE) {
						mTvNone.setVisibility(mShopData.size() > 0 ? View.GONE : View.VISIBLE);
					}
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {
				Toast.makeText(PersonalCollectActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The adapters receive the exact list instances that the load callbacks later clear and
	 * refill.
	 */
	private void initData() {
		mGoodsData = new ArrayList<>();
		mGoodsAdapter = new GoodsCollectAdapter(this, mGoodsData);
		mLvGoods.setAdapter(mGoodsAdapter);

		mShopData = new ArrayList<>();
		mShopAdapter = new ShopCollectAdapter(this, mShopData);
		mLvShop.setAdapter(mShopAdapter);
	}

	private void initView() {
		top_view_back=(ImageView) findViewById(R.id.top_view_back);
		top_view_text=(TextView) findViewById(R.id.top_view_text);
		top_view_text.setText("我的收藏");
		top_view_back.setOnClickListener(this);

		mTvNone = (TextView) findViewById(R.id.tv_personal_collect_none);

		mRgType = (RadioGroup) findViewById(R.id.rg_donation_record_type);
		mRgType.setOnCheckedChangeListener(this);

		collage_commodity = (Button) findViewById(R.id.collage_commodity);
		collage_shop = (Button) findViewById(R.id.collage_shop);

		collage_commodity.setOnClickListener(this);
		collage_shop.setOnClickListener(this);

		mLvGoods = (ListView) findViewById(R.id.lv_personal_collect_goods);
		mLvShop = (ListView) findViewById(R.id.lv_personal_collect_shop);

		mLvGoods.setOnItemClickListener(this);
		mLvShop.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_view_back:
				finish();
				break;
			case R.id.collage_commodity:
				collage_commodity.setBackgroundResource(R.drawable.shape_collection_bt); // 选中效果
				// Opaque white text on the highlighted button; the other button gets opaque black
				// text on white.
				collage_commodity.setTextColor(0xffffffff);
				collage_shop.setBackgroundColor(0xffffffff);
				collage_shop.setTextColor(0xff000000);

				mLvShop.setVisibility(View.GONE);
				mLvGoods.setVisibility(View.VISIBLE);
				// Example: with 0 goods the label shows, with 3 goods it hides.
				if (mGoodsData.size() > 0){
					mTvNone.setVisibility(View.GONE);
				}else {
					mTvNone.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.collage_shop:
				collage_shop.setBackgroundResource(R.drawable.shape_collection_bt);
				collage_shop.setTextColor(0xffffffff);
				collage_commodity.setBackgroundColor(0xffffffff);
				collage_commodity.setTextColor(0xff000000);

				mLvGoods.setVisibility(View.GONE);
				mLvShop.setVisibility(View.VISIBLE);
				if (mShopData.size() > 0){
					mTvNone.setVisibility(View.GONE);
				}else {
					mTvNone.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()){
			case R.id.lv_personal_collect_goods:
				Intent intent = new Intent(this,GoodsDetailActivity.class);
				// Passes the clicked bean itself as the "data" extra for the detail screen.
				intent.putExtra("data",mGoodsData.get(position));
				startActivity(intent);
				break;
			case R.id.lv_personal_collect_shop:
				Intent intent1 = new Intent(this,ShopDetailActivity.class);
				intent1.putExtra("data",mShopData.get(position));
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		switch (checkedId) {
			case R.id.rb_zhuanzeng_receive:
				mLvShop.setVisibility(View.GONE);
				mLvGoods.setVisibility(View.VISIBLE);
				if (mGoodsData.size() > 0){
					mTvNone.setVisibility(View.GONE);
				}else {
					mTvNone.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rb_zhuanzeng_send:
				mLvGoods.setVisibility(View.GONE);
				mLvShop.setVisibility(View.VISIBLE);
				if (mShopData.size() > 0){
					mTvNone.setVisibility(View.GONE);
				}else {
					mTvNone.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
