/*
 * Shows a bottom popup where a flash-sale item's spec values and quantity are chosen, then hands
 * the quantity and the chosen value ids to a callback, either as a purchase or as an add-to-cart.
 * The constructors store the detail info and a price JSON, then initView reads views, preselects
 * specs from sku_path, adds one label row per attribute and wires the buttons. Each label change
 * runs setContent, which joins the selected ids with "_" to look up price, stock and image in the
 * JSON's "sku" object, while submit joins them with ",". The quantity lives only as text in
 * txtNum; judgeBtnStatus and isMax check it against the stock label text and the per-order limit.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.galmenex.bean.SecKillDetailPageInfo;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.donkingliang.labels.LabelsView;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectSecKillPop extends BasePop {

	private ImageView imgFood;
	private TextView txtName;
	private TextView notice;
	private TextView txtSymbol;
	private TextView txtPrice;
	private TextView txtPriceOld;
	private TextView imgBtnMinus;
	private TextView txtNum;
	private TextView imgBtnAdd;
	private TextView txtSubmit;
	private TextView txtStockNum;
	private TextView txtSelect;

	/**
	 * Its sku attributes also hold the current selection, set in place through
	 * setSpecContentInfoSelect by the preselect loop.
	 */
	private SecKillDetailPageInfo goodsDetailPageInfo;
	/**
	 * Decides which callback submit calls; it stays false, so purchase, until setAddCart changes
	 * it.
	 */
	private boolean isAddCart;

	/**
	 * Expected to hold a "sku" object keyed by value ids joined with "_", each entry carrying
	 * price, original_price, stock and image.
	 */
	private JSONObject jsonObject;

	private ImageLoader imageLoader;

	/**
	 * 监听
	 */
	private SelectedCallback callback;

	/**
	 * Comma-separated value ids, one per attribute in attribute order, used only to preselect;
	 * cart_id is passed unchanged to addShoppingCartCallback.
	 */
	private String sku_path;
	private String cart_id;


	/**
	 * Filled by Util.getSecKillSpecLabelView for each attribute row; setContent restyles every
	 * view in it when stock changes.
	 */
	private List<LabelsView> labelsViews=new ArrayList<LabelsView>();

	public SelectSecKillPop(Activity baseActivity, SecKillDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject, SelectedCallback callback) {
		super(baseActivity, R.layout.pop_select_goods_galmenex, true);
		// Height is 70% of the screen, e.g. a 2000 px screen gives 1400 px.
		setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
		this.goodsDetailPageInfo = goodsDetailPageInfo;
		this.jsonObject=jsonObject;
		imageLoader = new ImageLoader(baseActivity);
		this.callback = callback;
		initView();
	}

	/**
	 * Same as the first constructor, but sku_path and cart_id are set before initView so the
	 * preselect step can use them; with the first constructor both stay null.
	 */
	public SelectSecKillPop(Activity baseActivity, SecKillDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject, SelectedCallback callback, String sku_path, String cart_id) {
		super(baseActivity, R.layout.pop_select_goods_galmenex, true);
		setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
		this.goodsDetailPageInfo = goodsDetailPageInfo;
		this.jsonObject=jsonObject;
		imageLoader = new ImageLoader(baseActivity);
		this.callback = callback;
		this.sku_path = sku_path;
		this.cart_id = cart_id;
		initView();
	}

	/**
	 * Switching mode resets the quantity to 1 and re-evaluates the plus and minus buttons; any
	 * exception from that is dropped.
	 */
	public void setAddCart(boolean isAddCart) {
		this.isAddCart = isAddCart;
		try {
			if (txtNum != null) {
				txtNum.setText("1");
			}
			judgeBtnStatus("1");
		} catch (Exception e) {
		}
	}

	private void initView() {

		imgFood = (ImageView) getContentView().findViewById(R.id.imgFood);
		txtName = (TextView) getContentView().findViewById(R.id.txtName);
		notice = (TextView) getContentView().findViewById(R.id.notice);
		txtSymbol = (TextView) getContentView().findViewById(R.id.txtSymbol);
		txtPrice = (TextView) getContentView().findViewById(R.id.txtPrice);
		txtPriceOld = (TextView) getContentView().findViewById(R.id.txtPriceOld);
		imgBtnMinus = (TextView) getContentView().findViewById(com.braneza.xfxz.R.id.imgBtnMinus);
		txtNum = (TextView) getContentView().findViewById(R.id.txtNum);
		imgBtnAdd = (TextView) getContentView().findViewById(com.braneza.xfxz.R.id.imgBtnAdd);
		txtSubmit = (TextView) getContentView().findViewById(R.id.txtSubmit);
		txtStockNum = (TextView) getContentView().findViewById(R.id.txtStockNum);
		txtSelect = (TextView) getContentView().findViewById(R.id.txtSelect);

		LinearLayout lltContent = (LinearLayout) getContentView().findViewById(R.id.lltContent);

		// isMax compares quantities against this exact text, so its format must stay in step with
		// the string built there.
		txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");


		txtName.setText(goodsDetailPageInfo.getName());

		txtSubmit.setText("马上抢");
		txtSubmit.setEnabled(true);

		// A limit of "0" means no per-order limit, so no notice is shown.
		if("0".equals(goodsDetailPageInfo.getLimited_quantity_order()))
		notice.setText("");
		else
			notice.setText("每单限购"+goodsDetailPageInfo.getLimited_quantity_order()+"件");

		if (goodsDetailPageInfo.getSku().getAttr() != null && goodsDetailPageInfo.getSku().getAttr().size() != 0) {
			labelsViews.clear();

			try {
				if (!TextUtils.isEmpty(sku_path)) {
					// Part z of sku_path selects the matching value in attribute z, e.g. "12,34"
					// selects id 12 in attribute 0 and id 34 in attribute 1; more parts than
					// attributes throws, is caught, and skips setContent.
					String[] skuids = sku_path.split(",");
					for (int z = 0; z < skuids.length; z++) {
						for (int x = 0; x < goodsDetailPageInfo.getSku().getAttr().get(z).getValue().size(); x++) {
							if (skuids[z].equals(goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x).getId())) {
								goodsDetailPageInfo.getSku().getAttr().get(z).setSpecContentInfoSelect(goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x));
							}
						}
					}

					setContent();
				}
			} catch (Exception e) {
			}

			// Each row starts with its preselected id from getSelectSpec, and any label change
			// re-runs setContent.
			for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
				lltContent.addView(Util.getSecKillSpecLabelView(labelsViews,baseActivity, goodsDetailPageInfo.getSku().getAttr().get(i), getSelectSpec(i), new LabelsView.OnLabelSelectChangeListener() {
					@Override
					public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
						setContent();
					}
				}));
			}
		}

		// Initial price comes from the detail info; the old price shows only when price minus
		// present price is positive, e.g. 20 against 15.
		txtPrice.setText(goodsDetailPageInfo.getPresent_price());
		if (com.galmenex.util.Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPresent_price()) > 0) {
			txtPriceOld.setVisibility(View.VISIBLE);
			txtPriceOld.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
		} else {
			txtPriceOld.setVisibility(View.GONE);
		}

		try {
			imageLoader.load(imgFood, goodsDetailPageInfo.getCover_path());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sets the initial button state from whatever txtNum holds, which is "1" if setContent
		// already ran.
		judgeBtnStatus(txtNum.getText().toString());

		imgBtnMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Minus never goes below 1, e.g. "3" becomes "2" and "1" stays "1".
				String num = txtNum.getText().toString();
				int numInt = Integer.parseInt(num) - 1;
				if (numInt <= 1)
					num = "1";
				else
					num = String.valueOf(numInt);
				txtNum.setText(num);
				judgeBtnStatus(num);
			}
		});

		imgBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plus adds one, e.g. "2" becomes "3"; judgeBtnStatus may then roll it back if it
				// exceeds the per-order limit.
				String num = txtNum.getText().toString();

				int numInt = Integer.parseInt(num) + 1;
				if (numInt <= 1)
					num = "1";
				else
					num = String.valueOf(numInt);
				txtNum.setText(num);
				judgeBtnStatus(num);
			}
		});

		txtSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With an attribute list, every attribute must be selected (judgeSelect toasts the
				// first missing one) before the popup closes and the ids are joined with "," in
				// attribute order; an empty list gives "".
				if (isAddCart) {
					if (goodsDetailPageInfo.getSku().getAttr() != null) {
						String idText = "";
						if (!judgeSelect(true)) {
							return;
						} else {
							dismissPop();
							for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
								if (i == 0)
									idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
								else
									idText = idText + "," + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
							}
							// cart_id is null when the first constructor was used.
							callback.addShoppingCartCallback(getNum(), idText,cart_id);
						}
					} else {
						dismissPop();
						callback.addShoppingCartCallback(getNum(), "",cart_id);
					}
				} else {

					// Same selection check and id joining as the cart branch, but the result goes
					// to buyCallback without cart_id.
					if (goodsDetailPageInfo.getSku().getAttr() != null) {
						String idText = "";
						if (!judgeSelect(true)) {
							return;
						} else {
							dismissPop();
							for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
								if (i == 0)
									idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
								else
									idText = idText + "," + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
							}
							callback.buyCallback(getNum(), idText);
						}
					} else {
						dismissPop();
						callback.buyCallback(getNum(), "");
					}
				}
			}
		});
	}

	/**
	 * 判断是否全部选择（如 500g|B级）
	 */
	private boolean judgeSelect(boolean isNeedToast) {
		// Stops at the first unselected attribute, so at most one toast is shown; an empty
		// attribute list counts as fully selected.
		boolean isSelectAll = true;
		for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
			if (goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect() == null) {
				isSelectAll = false;
				if (isNeedToast)
					XZToast.warning("请选择 " + goodsDetailPageInfo.getSku().getAttr().get(i).getAttr_name());
				break;
			}
		}
		return isSelectAll;
	}

	/**
	 * 设置界面内容
	 */
	private void setContent() {

		StringBuffer selectShowText = new StringBuffer();
		String idText = "";
		JSONObject show = null;
		// When all are selected, shows "已选：" plus each value and builds the lookup key, e.g. ids
		// 12 and 34 give "12_34".
		if (judgeSelect(false)) {
			selectShowText.append("已选：");
			for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
				if (i == 0)
					idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
				else
					idText = idText + "_" + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
				selectShowText.append(goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getAttr_value() + " ");
			}
		} else {
			// Otherwise lists the names of the attributes still missing a value.
			selectShowText.append("请选：");
			for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
				if (goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect() == null) {
					selectShowText.append(goodsDetailPageInfo.getSku().getAttr().get(i).getAttr_name() + " ");
				}
			}
		}

		// The lookup runs only once every attribute has a value; a found entry overrides the
		// price, old price, stock text and image taken from the detail info.
		if (!idText.isEmpty()) {
			show = Status.object(Status.object(jsonObject, "sku"), idText);
			Log.e("mlopez", idText + jsonObject.toString());
			if (show != null) {
				txtPrice.setText(Status.text(show, "price") + "");
				if (com.galmenex.util.Util.sub(Status.text(show, "original_price"), Status.text(show, "price")) > 0) {
					txtPriceOld.setVisibility(View.VISIBLE);
					txtPriceOld.setText(Status.text(show, "original_price") + "");
				} else {
					txtPriceOld.setVisibility(View.GONE);
				}
				txtStockNum.setText("库存：" +Status.text(show, "stock")+ "件");
				try {
					imageLoader.load(imgFood, Status.text(show, "image"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A missing stock value, or one at or below 0, greys all labels and disables submit. A
			// positive stock restores the labels and submit, and plus unless 1 is already the max.
			if (!(Status.text(show, "stock")+"").isEmpty()){
				if (Integer.parseInt(Status.text(show, "stock")+"")<=0){

					for (int j=0;j<labelsViews.size();j++){
						labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);
					}
					txtSubmit.setText("缺货中");
					txtSubmit.setEnabled(false);
					txtSubmit.setBackgroundResource(R.drawable.bg_round_light_gray_big);
					imgBtnAdd.setEnabled(false);
				}else{
					for (int j=0;j<labelsViews.size();j++){
						labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec);
					}
					txtSubmit.setText("确定");
					txtSubmit.setEnabled(true);
					// isMax("1") is true when the stock label reads 1 or the per-order limit is 1,
					// leaving plus disabled since the quantity is reset to 1 below.
					imgBtnAdd.setEnabled(!isMax("1"));
					txtSubmit.setBackgroundResource(R.drawable.bg_round_primary_big);
				}
			}else {
				for (int j=0;j<labelsViews.size();j++){
					labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);
				}
				txtSubmit.setEnabled(false);
				txtSubmit.setBackgroundResource(R.drawable.bg_round_light_gray_big);
			}
		}
		// Removes the trailing space left after the last appended value or name.
		txtSelect.setText(selectShowText.deleteCharAt(selectShowText.length() - 1));
		// Every refresh resets the quantity to 1, because stock and price may differ for the new
		// spec.
		txtNum.setText("1");
	}

	/**
	 * 判断 加减号
	 */
	private void judgeBtnStatus(String num) {
		// Minus is disabled only at "1". With no limit, plus follows isMax; with a limit, a
		// quantity above it is rolled back by one and the restriction text is shown, e.g. limit 2
		// and "3" gives "2".
		if (num != null) {
			if (num.equals("1")) {
				imgBtnMinus.setEnabled(false);
			} else {
				imgBtnMinus.setEnabled(true);
			}
			if ("0".equals(goodsDetailPageInfo.getLimited_quantity_order())) {
				if (isMax(num))
					imgBtnAdd.setEnabled(false);
				else
					imgBtnAdd.setEnabled(true);
			} else {
				if (Integer.parseInt(num) > (Integer.parseInt(goodsDetailPageInfo.getLimited_quantity_order())))
				{
					txtNum.setText(""+(Integer.parseInt(num)-1));
					CNToast.warning(goodsDetailPageInfo.getPurchase_restriction_information());
				}
			}
		}
	}

	/**
	 * True when the quantity equals the stock shown in the label, or equals a nonzero per-order
	 * limit; both are exact string matches, e.g. stock 5 and "5" gives true.
	 */
	private boolean isMax(String num) {
		if (("库存：" + num + "件").equals(txtStockNum.getText().toString())) {
			return true;
		} else {
			if ("0".equals(goodsDetailPageInfo.getLimited_quantity_order())) {
				return false;
			} else {
				if (num.equals(goodsDetailPageInfo.getLimited_quantity_order())) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	public String getNum() {
		return txtNum.getText().toString();
	}

	/**
	 * Returns the selected value id for attribute pos, or null when nothing is selected there.
	 */
	private String getSelectSpec(int pos) {
		if (goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect() != null)
			return goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect().getId();
		else
			return null;
	}

	/**
	 * addShoppingCartCallback receives the quantity, the comma-joined value ids and the cart id;
	 * buyCallback receives the quantity and the ids, which are "" when the item has no attribute
	 * list.
	 */
	public static abstract class SelectedCallback {

		public abstract void addShoppingCartCallback(String num, String tags,String cart_id);

		public abstract void buyCallback(String num, String tags);
	}
}
