/*
 * Collects a shop name, a shop level and a two-level shop category for merchant registration,
 * posts them, and opens the next registration screen when the server accepts them. On creation it
 * requests the level list and the top-level categories at the same time. Choosing a top-level
 * category requests that category's children for the second spinner. Each list starts with a
 * prompt entry whose id is never set, so choosing the prompt leaves the level or category empty.
 * The spinner listeners write shoplevel and category, and onClick checks them before it sends
 * anything.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.external.activeandroid.util.Log;
import com.google.gson.Gson;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CategoryBean;
import com.braneza.xfxz.bean.ShopLevelBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantsSettledThreeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTopViewBack;
	private Spinner spinner_shop_level, spinner_shop_one, spinner_shop_two;
	private EditText supplier_name;
	private Button btn_three_next;
	/**
	 * Each adapter wraps its list object directly, so the lists must be changed in place and then
	 * followed by notifyDataSetChanged. ArrayAdapter shows each item's toString as its text.
	 */
	private ArrayAdapter<ShopLevelBean.DataBean> shopLevelAdapter;
	private List<ShopLevelBean.DataBean> shopLevelList = new ArrayList<>();
    /**
     * This is the prompt row placed at index 0 of the level list. Only its name is set, so it
     * carries no rank id.
     */
    private ShopLevelBean.DataBean firstBean;
	private ArrayAdapter<CategoryBean.DataBean> categoryOneAdapter, categoryTwoAdapter;
	private List<CategoryBean.DataBean> categoryOneList = new ArrayList<>();
	private List<CategoryBean.DataBean> categoryTwoList = new ArrayList<>();
    /**
     * This is the category prompt row. It is rebuilt on every getcategoryBean call and placed at
     * index 0 of whichever list the reply fills.
     */
    private CategoryBean.DataBean categoryBean;

	/**
	 * These request codes tell the shared category callback which spinner list a reply belongs to.
	 */
	private final int CATEGOR_ONE_REQUEST = 100;
	private final int CATEGOR_TWO_REQUEST = 101;

	/**
	 * These hold the ids sent as rank_id and type_id. If either is null or empty, the next button
	 * will not submit.
	 */
	private String shoplevel,category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchants_settled_three);
		initView();
	}

	private void initView() {
		mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
		mTopViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before finishing so it does not stay open over the
				// previous screen.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				finish();
			}
		});
		btn_three_next = (Button) findViewById(R.id.btn_three_next);
		btn_three_next.setOnClickListener(this);
		supplier_name = (EditText) findViewById(R.id.supplier_name);
		spinner_shop_level = (Spinner) findViewById(R.id.spinner_shop_level);
		shopLevelAdapter = new ArrayAdapter<ShopLevelBean.DataBean>(getBaseContext(), R.layout.spinner_item, shopLevelList);
		bindSpinnerAdapter(spinner_shop_level, shopLevelAdapter);
		spinner_shop_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			   // Index 0 is the prompt, whose rank id is unset. Choosing it therefore clears the
			   // level and blocks submission.
			   shoplevel = shopLevelList.get(i).getRank_id();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spinner_shop_one = (Spinner) findViewById(R.id.spinner_shop_one);
		categoryOneAdapter = new ArrayAdapter<CategoryBean.DataBean>(getBaseContext(), R.layout.spinner_item, categoryOneList);
		shopSpinnerAdapter(spinner_shop_one, categoryOneAdapter);
		spinner_shop_one.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Clears the category first so a child picked under the previous parent cannot be
				// sent with the new parent.
				category = null;
				// The prompt has no str_id, so choosing it sends no request. Any other entry loads
				// its children with that id as pid; for example, str_id "12" is sent as pid "12".
				if (categoryOneList.get(i).getStr_id()!=null){
					getcategoryBean(Integer.parseInt(categoryOneList.get(i).getStr_id()), CATEGOR_TWO_REQUEST);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spinner_shop_two = (Spinner) findViewById(R.id.spinner_shop_two);
		categoryTwoAdapter = new ArrayAdapter<CategoryBean.DataBean>(getBaseContext(), R.layout.spinner_item, categoryTwoList);
		shopSpinnerAdapter(spinner_shop_two, categoryTwoAdapter);
		spinner_shop_two.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Choosing the prompt at index 0 copies its unset id, which leaves category empty
				// for the validation in onClick.
				category =categoryTwoList.get(i).getStr_id();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {


			}
		});
		getlevelBean();
		// A pid of 0 asks for the top-level categories. The children request only happens later,
		// from the first spinner's listener.
		getcategoryBean(0,CATEGOR_ONE_REQUEST);

	}
	/**
	 * Sets the drop-down row layout and attaches the adapter. It differs from shopSpinnerAdapter
	 * only in the item type.
	 */
	private void bindSpinnerAdapter(Spinner spinner, ArrayAdapter<ShopLevelBean.DataBean> adapter) {
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	private void shopSpinnerAdapter(Spinner spinner, ArrayAdapter<CategoryBean.DataBean> adapter) {
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	/**
	 * Posts with no parameters. On a parsed reply, it rebuilds the level list as the prompt
	 * followed by the server's entries.
	 */
	private void getlevelBean() {
        firstBean = new ShopLevelBean.DataBean();
        firstBean.setRank_name("请选择店铺等级");
		HashMap<String,String> params = new HashMap<>();
		OkGo.<String>post("http://203.0.113.4/app_register.php?act=rank")
				.tag(this)
				.params(params)
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson=new Gson();
						ShopLevelBean list=gson.fromJson(s,ShopLevelBean.class);
						// Gson returns null for an empty body, and in that case the list is left
						// unchanged.
						if (list != null){
							shopLevelList.clear();
							// The list is cleared first so that a repeated call does not duplicate
							// entries.
							shopLevelList.add(0,firstBean);
							shopLevelList.addAll(list.getData());
							shopLevelAdapter.notifyDataSetChanged();
						}



					}
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(MerchantsSettledThreeActivity.this, "失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Posts the parent id as pid. requestCode decides which list the reply replaces.
	 */
	private void getcategoryBean(int id, final int requestCode) {
        categoryBean = new CategoryBean.DataBean();
        categoryBean.setStr_name("请选择店铺类别");
		HashMap<String,String> params = new HashMap<>();
		params.put("pid",String.valueOf(id));
		OkGo.<String>post("http://203.0.113.4/app_register.php?act=type_a")
				.tag(this)
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson=new Gson();
						CategoryBean list=gson.fromJson(s,CategoryBean.class);
						if (list!=null){
							switch (requestCode) {
								case CATEGOR_ONE_REQUEST:
									categoryOneList.clear();
									categoryOneList.add(0,categoryBean);
									categoryOneList.addAll(list.getData());
									categoryOneAdapter.notifyDataSetChanged();
									break;
								// Replacing the second list also resets its selection to the
								// prompt. That way no stale child id stays in category until the
								// user picks a real child.
								case CATEGOR_TWO_REQUEST:
									categoryTwoList.clear();
									categoryTwoList.add(0,categoryBean);
									categoryTwoList.addAll(list.getData());

									categoryTwoAdapter.notifyDataSetChanged();
									category = null;
									spinner_shop_two.setSelection(0);
									break;
								default:
									break;
							}
						}

					}
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(MerchantsSettledThreeActivity.this, "失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_three_next:
				// The checks run in order (name, then level, then category), and only the first
				// failing check is reported.
				if (TextUtils.isEmpty(supplier_name.getText().toString())){
					Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(shoplevel)){
					Toast.makeText(this, "请选择店铺等级", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(category)){
					Toast.makeText(this, "请选择您店铺的分类", Toast.LENGTH_SHORT).show();
				}else {
					// Sends the three collected values plus a fixed shownum of "2".
					OkGo.<String>post("http://203.0.113.4/app_register.php?act=register")
							.tag(this)
							.params("shownum","2")
							.params("supplier_name",supplier_name.getText().toString())
							.params("rank_id",shoplevel)
							.params("type_id",category)
							.execute(new StringCallback(){
								@Override
								public void onSuccess(String s, Call call, Response response) {
									try {
										JSONObject jsonObject = new JSONObject(s);
										Log.d("MerchantsSettledOneActi","解析"+TextUtils.equals("1",jsonObject.optString("status")));
										// optString turns a numeric status of 1 into "1", so both
										// the string and number forms count as success.
										if (TextUtils.equals("1",jsonObject.optString("status"))){
											Intent intent = new Intent(MerchantsSettledThreeActivity.this,MerchantsSettledFourActivity.class);
											startActivity(intent);
											// Finishes this screen so that going back from the
											// next step skips it.
											finish();
										} else {
											Toast.makeText(MerchantsSettledThreeActivity.this, "失败", Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(MerchantsSettledThreeActivity.this, "失败", Toast.LENGTH_SHORT).show();
									}
								}
								@Override
								public void onError(Call call, Response response, Exception e) {
									super.onError(call, response, e);
									// response is null when the request fails before the server answers
									Toast.makeText(MerchantsSettledThreeActivity.this, response != null ? response.toString() : "失败", Toast.LENGTH_SHORT).show();
								}
							});
				}
				break;
		}

	}
}
