/*
 * Binds a list of shop entries into rows of the collection layout. Each row shows the shop's logo,
 * its supplier name in both the title and detail fields, and its phone number with a label.
 * getView inflates a row only when no recycled view is given and keeps a holder in the view's tag.
 * It then hands the item and holder to initializeViews, which does all the filling.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopListBean;

import java.util.List;

/**
 * 对商铺收藏的数据进行封装
 */

public class ShopCollectAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ShopListBean.InfoBean> mBeanList;

    public ShopCollectAdapter(Context context, List<ShopListBean.InfoBean> beanList) {
        mBeanList = beanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no empty fallback here.
        return mBeanList.size();
    }

    @Override
    public ShopListBean.InfoBean getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.collage_list_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The tag is set whenever a view is inflated, so the cast finds a holder on reused views.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ShopListBean.InfoBean object, ViewHolder holder, final int postion) {
        // The logo path is appended to the fixed server base.
        Glide.with(context).load("http://203.0.113.10/" + object.getShop_logo()).into(holder.collectImage);
        holder.collectTitle.setText(object.getSupplier_name());
        holder.collectDetails.setText(object.getSupplier_name());
        // The count field is cleared and hidden on every bind, so reused rows do not show it.
        holder.collectNum.setText("");
        holder.collectNum.setVisibility(View.GONE);
        // The phone number follows a fixed label, as given by the item.
        holder.collectMuch.setText("联系电话：" + object.getTel());
    }

    protected class ViewHolder {
        private ImageView collectImage;
        private TextView collectTitle, collectDetails, collectNum, collectMuch;

        public ViewHolder(View view) {
            collectImage = (ImageView) view.findViewById(R.id.collect_image);
            collectTitle = (TextView) view.findViewById(R.id.collect_title);
            collectDetails = (TextView) view.findViewById(R.id.collect_details);
            collectNum = (TextView) view.findViewById(R.id.collect_num);
            collectMuch = (TextView) view.findViewById(R.id.collect_much);
        }
    }
}
