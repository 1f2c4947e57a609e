/*
 * Binds goods items into rows showing an image, name and price, plus a type badge and a sold count
 * that depend on a display mode. The list is passed to XBaseAdapter and also kept here for
 * getView. setFlag chooses the mode and redraws all rows. getView then picks the badge background
 * and text, or hides both views, from that mode.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsListBean;

import java.util.List;

public class ShopGoodsAdapter extends XBaseAdapter {


    private Context mContext;
    private List<GoodsListBean.GoodslistBean> mData;
    /**
     * Display mode, defaulting to 0. Mode 0 shows a special badge without text, 1 shows a discount
     * badge labelled 8折, and 2 hides the badge and the sold count.
     */
    private int mFlag;

    public ShopGoodsAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassificationListViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is given, and its holder is kept in the
            // tag.
            convertView = View.inflate(mContext, R.layout.item_goods_vip_lv, null);
            holder = new ClassificationListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassificationListViewHolder) convertView.getTag();
        }

        GoodsListBean.GoodslistBean goods = mData.get(position);

        // The image URL is the fixed server base followed by the thumb path.
        Glide.with(mContext)
                .load("http://203.0.113.10/"+goods.getGoods_thumb())
                .into(holder.mIvIcon);
        // The goods name fills both the name and the detail fields.
        holder.mTvName.setText(goods.getGoods_name());
        holder.mTvDetail.setText(goods.getGoods_name());
        holder.mTvPrice.setText("" + goods.getShop_price());

        // The type label and the sold count are made visible again on every bind, because mode 2
        // hides them on views that get recycled.
        holder.mTvType.setVisibility(View.VISIBLE);
        holder.mTvCount.setVisibility(View.VISIBLE);
        if (mFlag == 0) {
            holder.mTvType.setBackgroundResource(R.mipmap.bg_tv__item_goods_vip_special);
            holder.mTvType.setText("");
            // In modes 0 and 1 the count reads, for example, 已售出12件 when getCount returns 12.
            holder.mTvCount.setText("已售出" + goods.getCount() + "件");
        } else if (mFlag == 1) {
            holder.mTvType.setBackgroundResource(R.mipmap.bg_tv__item_goods_vip_discount);
            holder.mTvType.setText("8折");
            holder.mTvCount.setText("已售出" + goods.getCount() + "件");
        } else if (mFlag == 2) {
            holder.mTvType.setVisibility(View.GONE);
            holder.mTvCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Changing the mode redraws every visible row, so the badges match the new mode at once.
     */
    public void setFlag(int flag) {
        mFlag = flag;
        notifyDataSetChanged();
    }

    /**
     * Looked up once per inflated row and kept in the view's tag.
     */
    public class ClassificationListViewHolder {
        private TextView mTvType;
        private TextView mTvName;
        private TextView mTvDetail;
        private TextView mTvPrice;
        private TextView mTvCount;
        private ImageView mIvIcon;
        private ImageView mIvBuy;

        public ClassificationListViewHolder(View convertView) {
            mTvType = (TextView) convertView.findViewById(R.id.tv_item_goods_vip_type);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_goods_vip_name);
            mTvDetail = (TextView) convertView.findViewById(R.id.tv_item_goods_vip_detail);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_item_goods_vip_price);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_item_goods_vip_count);
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_item_goods_vip_icon);
            mIvBuy = (ImageView) convertView.findViewById(R.id.iv_item_goods_vip_buy);
        }
    }
}
