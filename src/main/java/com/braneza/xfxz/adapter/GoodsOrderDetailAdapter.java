/*
 * Shows each product line of an order detail as a row with its name, price after a yuan sign,
 * quantity, and a thumbnail loaded from the server base joined with the product's thumb path. Rows
 * are recycled through ViewHolder, which looks up its four views once per inflated row.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsOrderDetailBean;

import java.util.List;

public class GoodsOrderDetailAdapter extends XBaseAdapter {
    private Context mContext;
    private List<GoodsOrderDetailBean.InfoBean.GoodsListBean> mData;

    public GoodsOrderDetailAdapter(Context mContext, List datas) {
        super(datas);
        this.mContext = mContext;
        mData = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every shown field is rewritten on each bind, so nothing carries over from a recycled
        // row; the image always goes through Glide, with no default image for an empty thumb path.
        final GoodsOrderDetailBean.InfoBean.GoodsListBean item = mData.get(position);
        holder.mTvArea.setText("商品名称：" + item.getGoods_name());
        holder.mTvPrice.setText("商品价格：￥" + item.getGoods_price());
        holder.mTvTime.setText("购买数量：" + item.getGoods_number());
        Glide.with(mContext).load("http://203.0.113.5/" + item.getGoods_thumb()).into(holder.mIvIcon);

        return convertView;
    }

    class ViewHolder {

        private TextView mTvArea;
        private TextView mTvPrice;
        private TextView mTvTime;
        private ImageView mIvIcon;

        public ViewHolder(View v) {
            // These are the same view ids GoodsOrderAdapter's holder reads from its row layout.
            mTvArea = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_weight);
            mTvPrice = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_price);
            mTvTime = (TextView) v.findViewById(R.id.tv_adopt_notpay_item_time);
            mIvIcon = (ImageView) v.findViewById(R.id.iv_adopt_notpay_item_icon);
        }
    }
}
