/*
 * Shows one row per AdoptOneBean item with an image, the daotian name, stock, remaining amount,
 * and a price labelled per unit per year. The image source is chosen from the form of daotian_img.
 * Every bind makes the price block visible and hides the coupon view, so recycled rows always
 * start from the same layout.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.PreferentialActivity;
import com.braneza.xfxz.bean.AdoptOneBean;

import java.util.List;

public class FarmingHotelRightAdapter extends XBaseAdapter {
    private Context mContext;
    /**
     * Same list object that is passed to super.
     */
    private List<AdoptOneBean.DataBean> mData;

    public FarmingHotelRightAdapter(Context context, List<AdoptOneBean.DataBean> data) {
        super(data);
        this.mContext = context;
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_renyang_table, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AdoptOneBean.DataBean item = mData.get(position);

        // Picks the image source. An empty value uses the default_image resource. A value starting
        // with "http" is loaded unchanged. Anything else is treated as a path under a fixed server
        // root; for example "img/a.jpg" is loaded from that root plus "img/a.jpg".
        if (TextUtils.isEmpty(item.getDaotian_img())) {
            holder.mIvIcon.setImageResource(R.mipmap.default_image);
        } else if (item.getDaotian_img().startsWith("http")) {
            Glide.with(mContext).load(item.getDaotian_img()).into(holder.mIvIcon);
        } else {
            Glide.with(mContext).load("http://203.0.113.10/" + item.getDaotian_img()).into(holder.mIvIcon);
        }
        // Both visibilities are set on every bind so a recycled row cannot keep a different state.
        holder.mLlPrice.setVisibility(View.VISIBLE);
        holder.mTvCoupon.setVisibility(View.GONE);
        holder.mTvName.setText(item.getDaotian_name());
        // The stock figure goes in the area slot, with this label placed before it.
        holder.mTvAreaName.setText("库存：");
        // Concatenating with "" turns the value into text whatever its type, so a numeric value is
        // shown as digits and never read as a string resource id by setText.
        holder.mTvArea.setText(""+item.getDaotian_stock());
        holder.mTvAreaUnit.setText(item.getDaotian_unit());
        holder.mTvResidualArea.setText(""+item.getDaotian_shengyu());
        // The remaining amount and the stock share the same unit text.
        holder.mTvOtherUnit.setText(item.getDaotian_unit());
        holder.mTvPrice.setText(""+item.getDaotian_price());
        // With a unit u, the label reads "元/" + u + "/年", a price per unit per year.
        holder.mTvPriceUnit.setText("元/"+item.getDaotian_unit()+"/年");

        // Tapping the coupon view opens PreferentialActivity.
        holder.mTvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PreferentialActivity.class));
            }
        });

        return convertView;
    }

    /**
     * Caches the row's view lookups, so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvArea;
        private TextView mTvResidualArea;
        private TextView mTvPrice;
        private TextView mTvCoupon;
        private LinearLayout mLlPrice;
        private TextView mTvAreaName;
        private TextView mTvAreaUnit;
        private TextView mTvOtherName;
        private TextView mTvOtherUnit;
        private TextView mTvPriceUnit;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.item_renyang_table_image);
            mTvName = (TextView) convertView.findViewById(R.id.item_renyang_table_title);
            mTvArea = (TextView) convertView.findViewById(R.id.item_renyang_table_peisongtimenum);
            mTvResidualArea = (TextView) convertView.findViewById(R.id.item_renyang_table_weight);
            mTvPrice = (TextView) convertView.findViewById(R.id.item_renyang_table_shougeTime);
            mTvCoupon = (TextView) convertView.findViewById(R.id.item_renyang_table_coupon);
            mLlPrice = (LinearLayout) convertView.findViewById(R.id.ll_item_renyang_table);
            mTvAreaName = (TextView) convertView.findViewById(R.id.item_renyang_table_area_name);
            mTvAreaUnit = (TextView) convertView.findViewById(R.id.item_renyang_table_area_unit);
            mTvOtherName = (TextView) convertView.findViewById(R.id.item_renyang_table_other_name);
            mTvOtherUnit = (TextView) convertView.findViewById(R.id.item_renyang_table_other_unit);
            mTvPriceUnit = (TextView) convertView.findViewById(R.id.item_renyang_table_price_unit);
        }
    }
}
