/*
 * Binds adoption history entries to item_adopt_record_lv rows. getView reuses or inflates a row,
 * writes name, price, time and quantity with their labels, and loads the image through Universal
 * Image Loader. The list is passed to XBaseAdapter and kept in mData for position lookups.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptRecordBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdoptRecordAdapter extends XBaseAdapter {
    private Context mContext;
    private List<AdoptRecordBean.DataBean> mData;

    public AdoptRecordAdapter(Context context, List<AdoptRecordBean.DataBean> data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_adopt_record_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Each field reads mData.get(position) afresh, so the list must not shrink while rows are
        // bound, or the index goes out of range.
        holder.mTvName.setText(mData.get(position).getDaotian_name());
        holder.mTvPrice.setText("认养价格: ￥" + mData.get(position).getRenyang_price());
        holder.mTvTime.setText("认养时间: " + mData.get(position).getRenyang_time());
        holder.mTvWeight.setText("认养数量: " + mData.get(position).getRenyang_mianji());

        ImageLoader imageLoader= ImageLoader.getInstance();
        // The stored path is always taken as relative to the server address. Universal Image
        // Loader throws IllegalStateException if it was not initialised before displayImage is
        // called.
        imageLoader.displayImage("http://203.0.113.4/"+mData.get(position).getImg(),holder.mIvIcon);//调用方法显示图片(url，imageview)
        return convertView;
    }

    // 注意：Adapter 中定义的 ViewHolder 可以定义为内部类
    public class ViewHolder{
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvPrice;
        private TextView mTvWeight;
        private TextView mTvTime;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_adopt_record_item_icon);
            mTvName = (TextView) convertView.findViewById(R.id.tv_adopt_record_item_name);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_adopt_record_item_price);
            mTvWeight = (TextView) convertView.findViewById(R.id.tv_adopt_record_item_weight);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_adopt_record_item_time);
        }
    }
}
