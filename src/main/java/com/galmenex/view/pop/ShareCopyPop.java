/*
 * Shows a full-screen popup holding a share text; the close icon dismisses it, and the copy area
 * passes the text currently shown, including any later replaced through setText, to the callback's
 * copy method.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.braneza.newxfxz.utils.Util;

public class ShareCopyPop extends BasePop {

	private TextView Password;
	private LinearLayout copy;
	private ImageView dismiss;
	private String goodsDetailPageInfo;
	private SelectedCallback callback;

	public ShareCopyPop(Activity baseActivity, String goodsDetailPageInfo, SelectedCallback callback) {
		super(baseActivity, R.layout.pop_share_copy, true);
		// Height is the full screen height.
		setHeight((int) CNArithUtil.mul(1.00, Util.getScreenHeight(baseActivity)));
		this.goodsDetailPageInfo = goodsDetailPageInfo;
		this.callback = callback;
		initView();
	}

	/**
	 * Replaces the shown text; the copy click reads the view, so it always sends the latest text.
	 */
	public void setText(String text){
		Password.setText(text);
	}

	private void initView() {
		Password=(TextView) getContentView().findViewById(R.id.Password);
		Password.setText(goodsDetailPageInfo);
		copy=(LinearLayout) getContentView().findViewById(R.id.copy);
		dismiss=(ImageView) getContentView().findViewById(R.id.dismiss);

		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.copy(Password.getText().toString());
			}
		});
	}

	public static abstract class SelectedCallback{
		public abstract void copy(String content);
	}
}
