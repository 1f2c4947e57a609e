/*
 * Fills one recycled row per goods entry with a picture loaded through Glide and the name and two
 * prices as text. Count and item lookup come from XBaseAdapter over the list passed in, and
 * getView only builds or reuses the row view and binds one entry to it.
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

/**
 * Goods rows: picture, name, shop price and market price.
 */
public class GoodsListAdapter extends XBaseAdapter<GoodsListBean.GoodslistBean> {
    private Context mContext;

    public GoodsListAdapter(Context context, List<GoodsListBean.GoodslistBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row exists, so inflate the layout and keep a ViewHolder in the view's tag;
        // reused rows then skip the repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListBean.GoodslistBean goods = getItem(position);
        String thumb = goods.getGoods_thumb();
        // An empty or null thumb sets the default image directly, which also replaces any picture
        // left on a recycled row.
        if (TextUtils.isEmpty(thumb)) {
            holder.mIvIcon.setImageResource(R.mipmap.default_image);
        } else {
            // Relative paths get a fixed host prefix, while values starting with http are used as
            // they are; the default image shows while loading.
            Glide.with(mContext).load(thumb.startsWith("http") ? thumb : "http://203.0.113.4/" + thumb).placeholder(R.mipmap.default_image).into(holder.mIvIcon);
        }
        holder.mTvName.setText(goods.getGoods_name());
        // Both prices get a ¥ prefix and are shown as returned, with no formatting.
        holder.mTvPrice.setText("¥" + goods.getShop_price());
        holder.mTvMarketPrice.setText("¥" + goods.getMarket_price());
        return convertView;
    }

    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvPrice, mTvMarketPrice;

        ViewHolder(View v) {
            mIvIcon = (ImageView) v.findViewById(R.id.iv_item_goods_list_icon);
            mTvName = (TextView) v.findViewById(R.id.tv_item_goods_list_name);
            mTvPrice = (TextView) v.findViewById(R.id.tv_item_goods_list_price);
            mTvMarketPrice = (TextView) v.findViewById(R.id.tv_item_goods_list_market_price);
        }
    }
}
