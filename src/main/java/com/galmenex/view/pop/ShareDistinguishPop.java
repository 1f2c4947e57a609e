/*
 * Shows a full-screen share card for a goods item with its cover image, name, display price and
 * original price, each price formatted through the money-symbol string resource. All data is read
 * once in initView from the GoodsDetailPageInfo given to the constructor, and the popup keeps no
 * other state. The close icon and the "see" text both simply dismiss the popup.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.view.pop.BasePop;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.R;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;

public class ShareDistinguishPop extends BasePop {

	private CustomShapeImageView imgCity;
	private TextView see;

	private TextView txtPrice;
	private TextView txtPriceOld;
	private TextView txtName;
	private CustomShapeImageView imgAvatar;
	private TextView username;
	private ImageView dismiss;

	/**
	 * 产品数据
	 */
	private GoodsDetailPageInfo goodsDetailPageInfo;

	public ShareDistinguishPop(Activity baseActivity, GoodsDetailPageInfo goodsDetailPageInfo) {
		super(baseActivity, R.layout.pop_distinguish, true);
		setHeight((int) CNArithUtil.mul(1.00, Util.getScreenHeight(baseActivity)));
		this.goodsDetailPageInfo = goodsDetailPageInfo;
		initView();
	}


	private void initView() {
		imgCity = (CustomShapeImageView) getContentView().findViewById(R.id.imgCity);
		see = (TextView) getContentView().findViewById(R.id.see);
		txtPrice = (TextView) getContentView().findViewById(R.id.txtPrice);
		txtPriceOld = (TextView) getContentView().findViewById(R.id.txtPriceOld);
		txtName = (TextView) getContentView().findViewById(R.id.txtName);
		imgAvatar = (CustomShapeImageView) getContentView().findViewById(R.id.imgAvatar);
		username = (TextView) getContentView().findViewById(R.id.username);
		dismiss = (ImageView) getContentView().findViewById(R.id.dismiss);

		// A fresh ImageLoader is created for this single cover load.
		new ImageLoader(baseActivity).load(imgCity, goodsDetailPageInfo.getCover_path());
		// getShowPrice fills the current price and getPrice the old one; both are always shown,
		// with no check that they differ.
		txtPrice.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getShowPrice()));
		txtPriceOld.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
		txtName.setText(goodsDetailPageInfo.getName());

		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// "see" does nothing beyond closing the popup, the same as the close icon.
		see.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
