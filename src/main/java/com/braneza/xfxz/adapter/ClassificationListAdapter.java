/*
 * Lists the goods of a category in item_classification_list rows. Each row shows a thumbnail, the
 * name, the market price struck through, the shop price, and either a buy button or an
 * out-of-stock button. The constructor takes a raw List, which goes to XBaseAdapter and is also
 * held as mData of GoodslistBean. Tapping buy opens GoodsDetailActivity with the whole item under
 * the "data" extra.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.GoodsDetailActivity;
import com.braneza.xfxz.bean.GoodsListBean;

import java.util.List;

public class ClassificationListAdapter extends XBaseAdapter {

    private Context mContext;
    private List<GoodsListBean.GoodslistBean> mData;

    /**
     * The raw List is assigned to a typed field without a check, so its elements have to be
     * GoodsListBean.GoodslistBean, or getView throws ClassCastException when it reads them.
     */
    public ClassificationListAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassificationListViewHolder vh = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_classification_list, null);
            vh = new ClassificationListViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ClassificationListViewHolder) convertView.getTag();
        }

        // The item is final so that the buy button's click listener can capture it.
        final GoodsListBean.GoodslistBean item = mData.get(position);

        // The thumbnail path is appended to a fixed server base.
        Glide.with(mContext).load("http://203.0.113.4/" + item.getGoods_thumb()).into(vh.mIvIcon);
        vh.mTvName.setText(item.getGoods_name());
        vh.mTvOldPrice.setText(item.getMarket_price());
        // Paint.setFlags replaces every flag on the paint with the strike-through flag alone.
        vh.mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vh.mTvPrice.setText(item.getShop_price());

        // Stock arrives as a string and is parsed here, and a non-numeric value throws
        // NumberFormatException. Both buttons get their visibility set in each branch because a
        // recycled row may still be in the other state, e.g. stock "0" hides buy and shows the
        // out-of-stock button.
        if (Integer.parseInt(item.getGoods_number()) > 0) {
            vh.mBtnBuy.setVisibility(View.VISIBLE);
            vh.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("data", item);
                    mContext.startActivity(intent);
                }
            });
            vh.mBtnNone.setVisibility(View.GONE);
        } else {
            vh.mBtnBuy.setVisibility(View.GONE);
            vh.mBtnNone.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's image, text and button views so that recycled rows skip findViewById.
     */
    public class ClassificationListViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvDetail, mTvOldPrice, mTvPrice;
        private Button mBtnBuy, mBtnNone;

        public ClassificationListViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_item_classification_list);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_classification_list_name);
            mTvDetail = (TextView) convertView.findViewById(R.id.tv_item_classification_list_detail);
            mTvOldPrice = (TextView) convertView.findViewById(R.id.tv_item_classification_list_old_price);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_item_classification_list_price);
            mBtnBuy = (Button) convertView.findViewById(R.id.btn_item_classification_list_buy);
            mBtnNone = (Button) convertView.findViewById(R.id.btn_item_classification_list_none);
        }
    }
}
