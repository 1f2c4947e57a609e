/*
 * Shows an order's details so the user can apply to return it, then sends the return request.
 * onChildViewCreated reads the order id from the launching extra and closes the screen if there is
 * none. Otherwise it hides the content and calls onReloadData, which fetches the order detail,
 * stores it in orderInfo and fills the views through initView. The reason box enables the submit
 * button only while it holds non-blank text, and submit sends that trimmed text with the same
 * order id.
 */
package com.galmenex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.OrderInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 退货申请
 */
public class ReturnApplyActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Return reason typed by the user; its trimmed text decides whether submit is enabled and is
	 * the content sent by submit.
	 */
	private EditText edtTxtContent;
	/**
	 * Null until the detail request succeeds, so initView and the shop-name click may only use it
	 * after that.
	 */
	private OrderInfo orderInfo;
	private ImageLoader imageLoader;
	/**
	 * Read once in onChildViewCreated; both the detail request and the return request are built
	 * from it.
	 */
	private String orderId;
	private Button btnSubmit;
	private TextView txtAddress,txtName,txtPhone,txtShopName,txtStatus,txtAlreadyPay,txtRemark,txtOrderNumber,
	txtPayType,txtCreateTime,txtPayTime;
	private LinearLayout lltGoods;
	@Override
	protected int onGetChildView() {
		return R.layout.activity_return_apply_galmenex;
	}

	@Override
	protected void onBindChildViews() {
		edtTxtContent = (EditText) findViewById(R.id.edtTxtContent);
		txtName = (TextView) findViewById(R.id.txtName);
		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtShopName = (TextView) findViewById(R.id.txtShopName);
		txtStatus = (TextView) findViewById(R.id.txtStatus);
		txtAlreadyPay = (TextView) findViewById(R.id.txtAlreadyPay);
		txtRemark = (TextView) findViewById(R.id.txtRemark);
		txtOrderNumber = (TextView) findViewById(R.id.txtOrderNumber);
		txtPayType = (TextView) findViewById(R.id.txtPayType);
		txtCreateTime = (TextView) findViewById(R.id.txtCreateTime);
		txtPayTime = (TextView) findViewById(R.id.txtPayTime);
		lltGoods = (LinearLayout) findViewById(R.id.lltGoods);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
	}

	@Override
	protected void onBindChildListeners() {
		edtTxtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty: "   " trims to length 0, so the button
				// stays disabled.
				if(edtTxtContent.getText().toString().trim().length()>0){
					btnSubmit.setEnabled(true);
				}else{
					btnSubmit.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void onChildViewCreated() {
		showBackImgLeft();
		setTitleTxt("退订单");
		orderId = getStringExtra();
		// Without an id no request can be built, so the screen closes; the else branch keeps
		// loading from running in that case.
		if(orderId == null){
			finish();
		}else{
			imageLoader = new ImageLoader(this);
			// Content stays hidden until the detail arrives; the success callback shows it and the
			// error callback shows the error state instead.
			isShowContent(false);
			onReloadData(false);
		}
	}

	/**
	 * Called only from the detail success callback, after orderInfo is assigned, so every getter
	 * here reads a loaded order.
	 */
	private void initView() {
		txtAddress.setText(orderInfo.getAddress());
		// Appends one inflated row per goods entry to lltGoods, in the order the list gives them.
		for(OrderInfo.GoodsInfoInOrder goodsInfoInOrder : orderInfo.getGoods()){
			lltGoods.addView(getGoodsView(goodsInfoInOrder));
		}
		txtAlreadyPay.setText(getString(R.string.txt_money_symbol)+orderInfo.getAmount());
		txtCreateTime.setText(orderInfo.getCreate_time());
		txtOrderNumber.setText(orderInfo.getOrder_sn());
		txtPayTime.setText(orderInfo.getPay_time());
		txtPayType.setText(orderInfo.getPay_way());
		txtName.setText(orderInfo.getContacts());
		txtPhone.setText(orderInfo.getPhone());
		txtShopName.setText(orderInfo.getName());
		txtStatus.setText(orderInfo.getFront_status());
		// An invalid memo is shown as "无" through getContent instead of a blank field.
		txtRemark.setText(getContent(orderInfo.getMemo()));
	}
	
	/**
	 * Relies on imageLoader, which onChildViewCreated creates before any request starts, to load
	 * each goods image into its row.
	 */
	private View getGoodsView(OrderInfo.GoodsInfoInOrder goodsInfoInOrder){
		View view = LayoutInflater.from(this).inflate(R.layout.item_goods_in_order_galmenex,null);
		ImageView imgGoods = (ImageView) view.findViewById(R.id.imgGoods);
		TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
		TextView txtGoodsName = (TextView) view.findViewById(R.id.txtGoodsName);
		TextView txtNum = (TextView) view.findViewById(R.id.txtNum);
		
		txtPrice.setText(getString(R.string.txt_money_symbol)+goodsInfoInOrder.getGoods_price());
		txtGoodsName.setText(goodsInfoInOrder.getGoods_name());
		txtNum.setText("X"+goodsInfoInOrder.getNumber());
		imageLoader.load(imgGoods,goodsInfoInOrder.getImage());
		return view;
	}
	
	/**
	 * Returns content when CNValidatorUtil.isValidString accepts it, otherwise the fallback "无".
	 */
	private String getContent(String content){
		return CNValidatorUtil.isValidString(content)?content:"无";
	}

	@Override
	protected void onReloadData(boolean isRefresh) {
		showBar();
		request(getRequest().getOrderDetail(orderId), new ResponseListener() {
			@Override
			public void onResponseSuccess(String jsonString) {
				isShowContent(true);
				// The TypeToken keeps the generic type, so Gson builds a SingleDataInfo wrapper
				// holding an OrderInfo; the order itself comes from getInfo.
				SingleDataInfo<OrderInfo> mOrderInfo = new Gson().fromJson(jsonString,new TypeToken<SingleDataInfo<OrderInfo>>() {}.getType());
				orderInfo = mOrderInfo.getInfo();
				initView();
			}

			@Override
			public void onResponseError(int responseCode, String errorString) {
				isShowError(true);
			}
		});
	}
	
	private void submit(){
		showBar();
		// The same trimmed text that gated the button is what gets sent.
		String content = edtTxtContent.getText().toString().trim();
		request(getRequest().returnOrder(orderId,content), new ResponseListener(true,true) {
			@Override
			public void onResponseSuccess(String jsonString) {
				closeBar();
				// The screen does not close on success by itself; only the alert's button posts
				// the event on the default EventBus, dismisses the alert and finishes.
				showSingleButtonAlert("退单申请已提交成功\n请耐心等待", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new CommonEvent(36871));
						closeAlertHint();
						finish();
					}
				});
			}

			@Override
			public void onResponseError(int responseCode, String errorString) {
				// On failure only the progress bar is closed, so the typed reason stays in place
				// for another try.
				closeBar();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnSubmit:
				submit();
				break;
			case R.id.txtShopName:
				// Taps on the shop name are ignored until the order detail has loaded.
				if(orderInfo != null){
					startActivity(orderInfo.getSupplier_id(), ShopDetailActivity.class);
				}
				break;
		}
	}
}
