/*
 * Lists flea market goods, binding each row's image, name, ￥-prefixed price and add time with a
 * label in front. It uses the generic form of XBaseAdapter, so it reads the inherited typed mData
 * list instead of keeping a list of its own.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.FleaMarketBean;

import java.util.List;

public class FleaMarketAdapter extends XBaseAdapter<FleaMarketBean.InfoBean> {

    private Context mContext;

    public FleaMarketAdapter(Context context, List<FleaMarketBean.InfoBean> data) {
        super(data);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_flea_market, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The element type comes from the adapter's type parameter, so no cast is needed here.
        final FleaMarketBean.InfoBean infoBean = mData.get(position);
        // goods_img is always appended to the fixed server root, with no check for an empty or
        // absolute value.
        Glide.with(mContext).load("http://203.0.113.10/" + infoBean.getGoods_img()).into(holder.mIvIcon);
        holder.mTvName.setText(infoBean.getGoods_name());
        // For example, a shop_price of "12.5" is shown as "￥12.5".
        holder.mTvPrice.setText("￥" + infoBean.getShop_price());
        holder.mTvTime.setText("发布时间：" + infoBean.getAdd_time());
        return convertView;
    }

    /**
     * Caches the four row views found once when the row is inflated.
     */
    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvPrice;
        private TextView mTvTime;

        public ViewHolder(View convertView) {
            mIvIcon = convertView.findViewById(R.id.iv_item_flea_market_icon);
            mTvName = convertView.findViewById(R.id.tv_item_flea_market_name);
            mTvPrice = convertView.findViewById(R.id.tv_item_flea_market_price);
            mTvTime = convertView.findViewById(R.id.tv_item_flea_market_time);
        }
    }
}
