/*
 * Fills one row per shop entry with a logo loaded through Glide, the supplier name, and two texts
 * built from getJuli and getManqi with fixed fallbacks. XBaseAdapter supplies the count and item
 * lookup over the list passed in, and getView recycles row views through a tagged ViewHolder.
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
import com.braneza.xfxz.bean.ShopListBean;

import java.util.List;

/**
 * Shop rows: logo, name, distance and minimum order.
 */
public class ShopListAdapter extends XBaseAdapter<ShopListBean.InfoBean> {
    private Context mContext;

    public ShopListAdapter(Context context, List<ShopListBean.InfoBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopListBean.InfoBean item = getItem(position);
        String logo = item.getLogo();
        // An empty logo falls back to the default image. Otherwise a path not starting with http
        // gets a fixed host prefix, and, unlike the goods list, no placeholder is set while
        // loading.
        if (TextUtils.isEmpty(logo)) {
            holder.mIvIcon.setImageResource(R.mipmap.default_image);
        } else {
            Glide.with(mContext).load(logo.startsWith("http") ? logo : "http://203.0.113.4/" + logo).into(holder.mIvIcon);
        }
        holder.mTvName.setText(item.getSupplier_name());
        // An empty getJuli shows a fixed notice; otherwise the value follows a fixed prefix.
        holder.mTvAway.setText(TextUtils.isEmpty(item.getJuli()) ? "店家未设置地理信息" : "距离您" + item.getJuli());
        // An empty getManqi becomes 0, so a null value gives "满¥:0起送呦" rather than a gap between
        // the prefix and the suffix.
        holder.mTvManqi.setText("满¥:" + (TextUtils.isEmpty(item.getManqi()) ? "0" : item.getManqi()) + "起送呦");
        return convertView;
    }

    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvAway, mTvManqi;

        ViewHolder(View v) {
            mIvIcon = (ImageView) v.findViewById(R.id.iv_item_shop_list_icon);
            mTvName = (TextView) v.findViewById(R.id.tv_item_shop_list_name);
            mTvAway = (TextView) v.findViewById(R.id.tv_item_shop_list_away);
            mTvManqi = (TextView) v.findViewById(R.id.tv_item_shop_list_manqi);
        }
    }
}
