/*
 * Supplies BaseOrderActivity with status code "67" and the returned-orders record title.
 */
package com.galmenex.activity;

import com.galmenex.R;

/**
 * 退货记录
 */
public class ReturnedRecordActivity extends BaseOrderActivity {

	public String getStatus() {
		return "67";
	}

	public String getTitleTxt() {
		return getString(R.string.txt_return_order_record);
	}
}
