/*
 * Binds each shop to a grid cell with its name, distance, a circle-cropped logo and a minimum
 * order amount. Cells are recycled through ViewHolder, and each bind rewrites every view, with
 * fallbacks for empty distance, logo and minimum fields.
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
import com.braneza.xfxz.view.GlideCircleTransform;

import java.util.List;

public class IconAdapter extends XBaseAdapter {
    private Context mContext;
    private List<ShopListBean.InfoBean> mData;


    public IconAdapter(Context mContext, List datas) {
        super(datas);
        this.mContext = mContext;
        mData = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_shangpu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopListBean.InfoBean item = mData.get(position);

        holder.mTvTitle.setText(item.getSupplier_name());
        // The distance text is set first and then replaced below when the distance is empty, so a
        // shop without location data shows a notice instead of a bare prefix.
        holder.mTvAway.setText("距离您" + item.getJuli());
        if (TextUtils.isEmpty(item.getJuli())) {
            holder.mTvAway.setText("店家未设置地理信息");
        }
        // A logo starting with "http" (including "https") is loaded as it is; any other non-empty
        // value is treated as a path relative to the server base; an empty one uses the default
        // image, uncropped.
        if (!TextUtils.isEmpty(item.getLogo()) && item.getLogo().startsWith("http")) {

            Glide.with(mContext).load(item.getLogo()).transform(new GlideCircleTransform(mContext)).into(holder.mIvIcon);
        } else if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(mContext).load("http://203.0.113.5/" + item.getLogo()).transform(new GlideCircleTransform(mContext)).into(holder.mIvIcon);
        } else {
            holder.mIvIcon.setImageResource(R.mipmap.default_image);
        }
        // An empty minimum order amount shows 0; for example, a manqi of "20" shows 20 in the same
        // text.
        if (!TextUtils.isEmpty(item.getManqi())){
            holder.tv_item_manqi.setText("满¥:"+item.getManqi()+"起送呦");
        }else{
            holder.tv_item_manqi.setText("满¥:"+0+"起送呦");
        }

        return convertView;
    }

    /**
     * Caches the four views used in each cell so that recycled cells skip the lookups.
     */
    public class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvAway;
        private TextView tv_item_manqi;

        public ViewHolder(View v) {
            tv_item_manqi=(TextView) v.findViewById(R.id.tv_item_manqi);
            mIvIcon = (ImageView) v.findViewById(R.id.iv_item_shangpu_icon);
            mTvTitle = (TextView) v.findViewById(R.id.tv_item_shangpu_title);
            mTvAway = (TextView) v.findViewById(R.id.tv_item_shangpu_away);
        }
    }
}
