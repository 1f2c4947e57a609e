/*
 * Entry screen for returns and exchanges. It loads page info when created, shows a count badge on
 * the apply row only when the total is positive, and shows the service phone number. Row clicks
 * open the return-application list, the returned-orders record, or the service agreement with
 * extra "0". The phone row asks for confirmation before dialing.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.TextView;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.ReturnChangePageInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 退换货
 */
public class ReturnChangeGoodsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * txtPhone's text is both what is displayed and the number later dialed by callPhone.
	 */
	private TextView txtMsgCountOrderApply,txtMsgCountOrderRecord,txtPhone;
	@Override
	protected int onGetChildView() {
		return R.layout.activity_return_change_goods;
	}

	@Override
	protected void onBindChildViews() {
		txtMsgCountOrderApply = (TextView) findViewById(R.id.txtMsgCountOrderApply);
		txtMsgCountOrderRecord = (TextView) findViewById(R.id.txtMsgCountOrderRecord);
		txtPhone = (TextView) findViewById(R.id.txtPhone);
	}

	@Override
	protected void onBindChildListeners() {
		
	}

	@Override
	protected void onChildViewCreated() {
		showBackImgLeft();
		setTitleTxt(R.string.txt_return_change_goods);
		isShowContent(false);
		onReloadData(false);
	}

	@Override
	protected void onReloadData(boolean isRefresh) {
		// The progress bar is shown only for a non-refresh load; onChildViewCreated passes false,
		// so the first load shows it.
		if(!isRefresh){
			showBar();
		}
		request(getRequest().getReturnChangePageInfo(), new ResponseListener() {
			@Override
			public void onResponseSuccess(String jsonString) {
				isShowContent(true);
				SingleDataInfo<ReturnChangePageInfo> singleDataInfo = new Gson().fromJson(jsonString,new TypeToken<SingleDataInfo<ReturnChangePageInfo>>() {}.getType());
				// A total of 3 shows "3" and makes the badge visible; a total of 0 or less hides
				// the badge entirely.
				if(singleDataInfo.getInfo().getTotal()>0){
					txtMsgCountOrderApply.setText(String.valueOf(singleDataInfo.getInfo().getTotal()));
					txtMsgCountOrderApply.setVisibility(View.VISIBLE);
				}else{
					txtMsgCountOrderApply.setVisibility(View.GONE);
				}
				txtPhone.setText(singleDataInfo.getInfo().getService_number());
			}

			@Override
			public void onResponseError(int responseCode, String errorString) {
				isShowError(true);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rltOrderApply://退货申请
				startActivity(ReturnApplyRecordActivity.class);
				break;
			case R.id.rltOrderRecord://退货记录
				startActivity(ReturnedRecordActivity.class);
				break;
			case R.id.rltServiceAssurance://退换货服务保证
				startActivity("0", ServiceAgreementActivity.class);
				break;
			case R.id.rltServicePhone://客服电话
				callPhone();
				break;
		}
	}
	
	/**
	 * Shows the current number in an alert; dialing happens only when its "拨打" button is pressed,
	 * after the alert is closed, using the text read at that moment.
	 */
	private void callPhone(){
		showAlert(txtPhone.getText().toString(), null, "拨打", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAlertHint();
				Util.callPhoneDial(getActivity(), txtPhone.getText().toString());
			}
		});
	}
}
