/*
 * Binds paddy-field adoption entries to an AdapterView through XBaseAdapter. A column mode fixed
 * at construction picks a grid or list row layout. setFlag can hide the price block and the coupon
 * link. Each row shows the field image via Glide, the name, the total and remaining adoptable area
 * and the price. Tapping the coupon link opens the coupon activity.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.PreferentialActivity;
import com.braneza.xfxz.bean.PaddyBean;

import java.util.List;

/**
 * 稻田认养页面
 */
public class PaddyAdoptAdapter extends XBaseAdapter {

    private List<PaddyBean.DataBean> mData;
    private Context mContext;
    /**
     * Only the constructor sets this, so every row inflated by this adapter uses the same layout
     * and recycled rows always match it.
     */
    private int mColumn = 1; //  1 为列表形式  2 为宫格形式
    private int flag = 0;  //  1 隐藏价格和优惠券

    public PaddyAdoptAdapter(Context context, List data, int column) {
        super(data);
        this.mContext = context;
        this.mData = data;
        this.mColumn = column;
    }
    /**
     * Triggers a rebind so rows already on screen apply the new setting.
     */
    public void setFlag(int flag){
        this.flag = flag;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = null;
            // Column 2 selects the grid layout, and any other value (1, or, say, 3) selects the
            // list layout.
            if (mColumn == 2) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_renyang_table, null);


            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_renyang_table, null);

            }

            // The holder is built once per inflated row and kept in the tag for the lookup below.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);


        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // With flag 1, the price block and coupon link are hidden for every bound row.
        if (flag == 1){
            viewHolder.mLlPrice.setVisibility(View.GONE);
            viewHolder.mTvCoupon.setVisibility(View.GONE);
        }
        PaddyBean.DataBean item = mData.get(position);
        Glide.with(mContext).load("http://203.0.113.4/" + item.getDaotian_img()).into(viewHolder.mIvIcon);
        viewHolder.mTvName.setText(item.getDaotian_name());
        // Appending "" turns the value into text, so setText receives a CharSequence; a bare int
        // would select the resource-id overload of setText.
        viewHolder.mTvArea.setText(item.getDaotian_mianji() + "");
        viewHolder.mTvResidualArea.setText(item.getDaotian_shengyu() + "");
        viewHolder.mTvPrice.setText(item.getDaotian_price() + "");
        // A new listener replaces the previous one on every bind, so a recycled row never keeps
        // another item's handler.
        viewHolder.mTvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PreferentialActivity.class));
            }
        });
        return convertView;
    }

    /**
     * The same ids are looked up in both the grid and the list layout, so both must define them.
     */
    public class ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvArea;           //可认养面积
        private TextView mTvResidualArea;   //剩余可认养面积
        private TextView mTvPrice;          //每亩价格
        private TextView mTvCoupon;         //优惠劵
        private LinearLayout mLlPrice;


        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.item_renyang_table_image);
            mTvName = (TextView) convertView.findViewById(R.id.item_renyang_table_title);
            mTvArea = (TextView) convertView.findViewById(R.id.item_renyang_table_peisongtimenum);
            mTvResidualArea = (TextView) convertView.findViewById(R.id.item_renyang_table_weight);
            mTvPrice = (TextView) convertView.findViewById(R.id.item_renyang_table_shougeTime);
            mTvCoupon = (TextView) convertView.findViewById(R.id.item_renyang_table_coupon);
            mLlPrice = (LinearLayout) convertView.findViewById(R.id.ll_item_renyang_table);


        }
    }
}
