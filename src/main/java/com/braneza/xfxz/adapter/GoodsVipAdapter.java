/*
 * Binds each promoted goods item to a row showing its thumbnail, name, price, start and end times,
 * and a buy marker shown only for items that have started. Rows are recycled through
 * ClassificationListViewHolder, and each bind sets every view it uses so that no earlier state
 * remains.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsListBean;

import java.util.List;

public class GoodsVipAdapter extends XBaseAdapter {
    private Context mContext;
    private List<GoodsListBean.GoodslistBean> mData;

    public GoodsVipAdapter(Context mContext, List datas) {
        super(datas);
        this.mContext = mContext;
        this.mData = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassificationListViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_vip_lv, null);
            holder = new ClassificationListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassificationListViewHolder) convertView.getTag();
        }
        // Declared final, though no listener here captures it.
        final GoodsListBean.GoodslistBean goods = mData.get(position);
        // An empty or null thumb path sets the default image instead of requesting the server base
        // alone.
        if (TextUtils.isEmpty(goods.getGoods_thumb())){
        holder.mIvIcon.setImageResource(R.mipmap.default_image);
    }else{

        Glide.with(mContext).load("http://203.0.113.5/"+goods.getGoods_thumb()).into( holder.mIvIcon);
    }

        // The type label is made visible on every bind, whatever the item.
        holder.mTvType.setVisibility(View.VISIBLE);
        holder.mTvName.setText(goods.getGoods_name());
        // The promotion price wins when present; otherwise the shop price is shown, so a blank
        // promote_price falls back rather than showing an empty price.
        if (TextUtils.isEmpty(goods.getPromote_price())){
        holder.mTvPrice.setText(goods.getShop_price()+"");
    }else{
        holder.mTvPrice.setText(goods.getPromote_price()+"");
    }

        // The start and end times get suffixes marking the beginning and end of the offer period.
        holder.mTvDetail.setText(goods.getStart_time()+"始");
        holder.mTvCount.setText(goods.getEnd_time()+"止");
        // Only is_start equal to 1 shows the buy marker; 0 or any other value hides it, which also
        // resets a recycled row.
        if (goods.getIs_start()==1){
        holder.mIvBuy.setVisibility(View.VISIBLE);
    }else{
        holder.mIvBuy.setVisibility(View.GONE);
    }

        return convertView;
}

    /**
     * Looks up the row's seven views once when the row is inflated.
     */
    public class ClassificationListViewHolder {

        private TextView mTvType;
        private TextView mTvName;
        private TextView mTvDetail;
        private TextView mTvPrice;
        private TextView mTvCount;
        private ImageView mIvIcon, mIvBuy;

        public ClassificationListViewHolder(View v) {
            mTvType = (TextView) v.findViewById(R.id.tv_item_goods_vip_type);
            mTvName = (TextView) v.findViewById(R.id.tv_item_goods_vip_name);
            mTvDetail = (TextView) v.findViewById(R.id.tv_item_goods_vip_detail);
            mTvPrice = (TextView) v.findViewById(R.id.tv_item_goods_vip_price);
            mTvCount = (TextView) v.findViewById(R.id.tv_item_goods_vip_count);
            mIvIcon = (ImageView) v.findViewById(R.id.iv_item_goods_vip_icon);
            mIvBuy = (ImageView) v.findViewById(R.id.iv_item_goods_vip_buy);
        }
    }
}
