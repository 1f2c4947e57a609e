/*
 * Lets the user type a search term and sends it to either the goods list or the shop list,
 * depending on the integer flag extra the screen was started with. In initData the flag picks the
 * edit box hint, and in searchClick it picks which list activity opens. initData needs mEtContent
 * from initView to be set already.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braneza.xfxz.R;

public class SearchGoodsActivity extends XBaseActivity {

	private EditText mEtContent;
	private String content;
	/**
	 * Defaults to -1 when the extra is missing; only 0 (goods) and 1 (shops) have any effect.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
	}

	@Override
	protected void initView() {
		mEtContent = ((EditText) findViewById(R.id.et_search_content));
	}

	@Override
	protected void initData() {

		Intent intent = getIntent();
		if (intent != null) {
			flag = intent.getIntExtra("flag", -1);
			if (flag == 0) {
				mEtContent.setHint("请输入要搜索的商品");
			} else if (flag == 1) {
				mEtContent.setHint("请输入要搜索的店铺");
			}
		}
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {

	}

	public void searchClick(View view) {
		switch (view.getId()) {
		case R.id.tv_search_back:
			finish();
			break;
		case R.id.iv_search_content:
			// Trimmed, so input of only spaces counts as empty and shows the prompt toast. With a
			// flag other than 0 or 1, a non-empty term opens nothing.
			content = mEtContent.getText().toString().trim();
			if (content.equals("")) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
			} else {
				if (flag == 0) {
					Intent intent = new Intent(this, GoodsListActivity.class);
					intent.putExtra("id", "0");
					intent.putExtra("title", content);
					intent.putExtra("keyword", content);
					startActivity(intent);
				} else if (flag == 1) {
					Intent intent = new Intent(this, ShopListActivity.class);
					intent.putExtra("id", "0");
					intent.putExtra("title", content);
					intent.putExtra("keyword", content);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
}
