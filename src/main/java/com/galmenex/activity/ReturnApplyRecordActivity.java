/*
 * Supplies BaseOrderActivity with status code "5" and the return-application title.
 */
package com.galmenex.activity;

import com.galmenex.R;

/**
 * 退货申请记录
 */
public class ReturnApplyRecordActivity extends BaseOrderActivity{

	public String getStatus() {
		return "5";
	}

	public String getTitleTxt() {
		return getString(R.string.txt_return_order_apply);
	}
}
