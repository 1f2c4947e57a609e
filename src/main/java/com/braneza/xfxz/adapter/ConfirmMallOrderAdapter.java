/*
 * Renders the order confirmation list as one row per shop group. Each row has the seller name, a
 * nested list of that group's goods, and a spinner of shipping options. For each row, getView
 * builds a fresh ConfirmOrderSonLvAdapter for the goods and a ConfirmOrderSpinnerAdapter whose
 * first entry is a prompt ahead of the group's shipping options. Picking a real option builds a
 * shipping-selection URL from the chosen shipping id and the group's supplier id. That URL goes to
 * the default EventBus as an EBUrlObject, so whichever subscriber receives it performs the
 * request. The inner adapters and view holders inflate their layouts with the outer mContext.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ConfirmGoodsOrderBean;
import com.braneza.xfxz.bean.EBUrlObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：商城确认订单父Adapter
 */

public class ConfirmMallOrderAdapter extends XBaseAdapter {

    private Context mContext;
    private List<ConfirmGoodsOrderBean.InfoBean.GoodslistBean> mData;

    /**
     * The raw list is kept as a typed list and also passed to the superclass; its elements must be
     * GoodslistBean or the cast in getView fails.
     */
    public ConfirmMallOrderAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolderFather father;
        // An inflated row keeps its ViewHolderFather in its tag, so a recycled row skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_order_father, null);
            father = new ViewHolderFather(convertView);
            convertView.setTag(father);
        } else {
            father = (ViewHolderFather) convertView.getTag();
        }
        final ConfirmGoodsOrderBean.InfoBean.GoodslistBean shop = mData.get(position);
        // An empty group hides its row. Every other line reads goodlist index 0, so the visible
        // branch needs at least one good. VISIBLE is set explicitly because a recycled row may
        // have been hidden by an earlier empty group.
        if (shop.getGoodlist().isEmpty()) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            ArrayList<ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean> spinnerData;
            // The shop name comes from the group's first good only.
            father.mTvShopName.setText("店铺名称：" + shop.getGoodlist().get(0).getSeller());
            ConfirmOrderSonLvAdapter adapterSon = new ConfirmOrderSonLvAdapter(shop.getGoodlist());
            father.mLvGoods.setAdapter(adapterSon);
            spinnerData = new ArrayList<>();
            // A placeholder entry goes at index 0, so spinner positions are one ahead of
            // shop.getShipping(). For example, 2 shipping options give 3 entries, and spinner
            // position 2 maps to shipping index 1.
            ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean shippingBean = new ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean();
            shippingBean.setShipping_name("请选择配送方式");
            spinnerData.add(shippingBean);
            spinnerData.addAll(shop.getShipping());
            Log.e("0303", "getView: true = " + shop.getShipping().size() + ", true + 1 = " + spinnerData.size());
            final ArrayList<ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean> finalSpinnerData = spinnerData;
            ConfirmOrderSpinnerAdapter spinnerAdapter = new ConfirmOrderSpinnerAdapter(finalSpinnerData);
            father.mSpinner.setAdapter(spinnerAdapter);
            // The supplier id is written into mTvMsg, and the selection listener reads it back
            // from that view rather than from shop.
            father.mTvMsg.setText(mData.get(position).getGoodlist().get(0).getSupplier_id());
            father.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // Position 0 is the placeholder. Skipping it means the spinner's initial
                    // selection, which Spinner also reports through onItemSelected, sends no
                    // request.
                    if (i != 0) {
                        String supplierid = father.mTvMsg.getText().toString();
                        // getSelectedItemPosition equals i inside this callback, so the id comes
                        // from the entry just picked, with the placeholder offset already
                        // included.
                        String shippingid = finalSpinnerData.get(father.mSpinner.getSelectedItemPosition()).getShipping_id();
                        String url = "http://203.0.113.10/api.php?act=AppOther&type=Cart&method=SelectShipping" + "&shippingid=" + shippingid + "&supplierid=" + supplierid;
                        Log.e("0303", "onItemSelected: " + url);
                        EBUrlObject object = new EBUrlObject();
                        object.setUrl(url);
                        EventBus.getDefault().post(object);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        return convertView;
    }


    /**
     * Caches the group row's views: shop name, supplier id holder, nested goods list and shipping
     * spinner.
     */
    class ViewHolderFather {
        private TextView mTvShopName;
        private TextView mTvMsg;
        private ListView mLvGoods;
        private Spinner mSpinner;

        public ViewHolderFather(View convertView) {
            mTvShopName = (TextView) convertView.findViewById(R.id.tv_item_lv_father_shop_name);
            mTvMsg = (TextView) convertView.findViewById(R.id.tv_item_lv_father_msg);
            mLvGoods = (ListView) convertView.findViewById(R.id.lv_item_lv_father);
            mSpinner = (Spinner) convertView.findViewById(R.id.spinner_item_lv_father);
        }
    }


    /**
     * 功能：商城确认订单子Adapter
     */

    class ConfirmOrderSonLvAdapter extends XBaseAdapter {
        private List<ConfirmGoodsOrderBean.InfoBean.GoodslistBean.GoodlistBean> mDataSon;

        /**
         * Stores the group's goods list as given, so the nested list shows exactly that group's
         * items.
         */
        public ConfirmOrderSonLvAdapter(List data) {
            super(data);
            mDataSon = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderSon son;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_lv_order_son, null);
                son = new ViewHolderSon(convertView);
                convertView.setTag(son);
            } else {
                son = (ViewHolderSon) convertView.getTag();
            }
            ConfirmGoodsOrderBean.InfoBean.GoodslistBean.GoodlistBean good = mDataSon.get(position);
            // The thumbnail path is always prefixed with the server base, with no check for an
            // absolute URL.
            Glide.with(mContext).load("http://203.0.113.10/" + good.getGoods_thumb()).into(son.mIvGoodIcon);
            son.mTvGoodName.setText(good.getGoods_name());
            son.mTvGoodPrice.setText(good.getFormated_goods_price());
            // The quantity is shown with a leading x; a goods_number of 3 reads "x3".
            son.mTvGoodNumber.setText("x" + good.getGoods_number());
            return convertView;
        }
    }

    /**
     * 子控件
     */
    class ViewHolderSon {
        private ImageView mIvGoodIcon;
        private TextView mTvGoodName;
        private TextView mTvGoodPrice;
        private TextView mTvGoodNumber;

        public ViewHolderSon(View convertView) {
            mIvGoodIcon = (ImageView) convertView.findViewById(R.id.iv_item_lv_son_icon);
            mTvGoodName = (TextView) convertView.findViewById(R.id.tv_item_lv_son_goods_name);
            mTvGoodPrice = (TextView) convertView.findViewById(R.id.tv_item_lv_son_goods_price);
            mTvGoodNumber = (TextView) convertView.findViewById(R.id.tv_item_lv_son_goods_number);
        }
    }

    /**
     * 功能：商城确认订单子Spinner
     */

    class ConfirmOrderSpinnerAdapter extends XBaseAdapter {
        private List<ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean> mDataSpinner;

        /**
         * Wraps the shipping entries, placeholder included, so spinner positions index straight
         * into mDataSpinner.
         */
        public ConfirmOrderSpinnerAdapter(List data) {
            super(data);
            mDataSpinner = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderSpinner spinner;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_lv_order_spinner, null);
                spinner = new ViewHolderSpinner(convertView);
                convertView.setTag(spinner);
            } else {
                spinner = (ViewHolderSpinner) convertView.getTag();
            }
            // Each spinner row shows the option's name beside its formatted fee.
            ConfirmGoodsOrderBean.InfoBean.GoodslistBean.ShippingBean shippingBean = mDataSpinner.get(position);
            spinner.mTvName.setText(shippingBean.getShipping_name());
            spinner.mTvPrice.setText(shippingBean.getFormat_shipping_fee());
            return convertView;
        }


    }


    class ViewHolderSpinner {
        private TextView mTvName;
        private TextView mTvPrice;

        public ViewHolderSpinner(View convertView) {
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_spinner_son_name);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_item_spinner_son_price);
        }
    }

}
