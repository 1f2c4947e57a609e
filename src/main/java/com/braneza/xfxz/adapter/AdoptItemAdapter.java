/*
 * Binds a list of adoption records to list rows. The constructor keeps the list and prepares an
 * inflater, and getCount reports the list's size. getView inflates or reuses an adopt_item row,
 * and initializeViews then copies one record's fields into the child views cached in that row's
 * ViewHolder. The holder is stored as the row's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdoptItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<AdoptBean.DataBean> mBeanList;


    /**
     * A null list shows a "data is empty" toast and leaves layoutInflater unset. getCount then
     * returns 0, so the list never asks getView for a row and the unset inflater is never reached.
     */
    public AdoptItemAdapter(Context context, List<AdoptBean.DataBean> list) {
        this.context = context;
        mBeanList = list;
        if (list == null)
            Toast.makeText(context, "数据为空", Toast.LENGTH_SHORT).show();
        else
            layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The null check lets an adapter built without data act as an empty list instead of
        // throwing.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    @Override
    public AdoptBean.DataBean getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot rather than the record if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adopt_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // This runs for both new and recycled rows, so every view is rewritten with the current
        // record's values.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    private void initializeViews(AdoptBean.DataBean object, final ViewHolder holder, final int position) {
        holder.tv_title_adapt_item.setText(object.getDaotian().getName());
        holder.tv_area_num_adapt_item.setText(object.getDikuai().getName());
        holder.tv_price_adopt_item.setText(object.getDikuai().getPrice());
        // The mu unit is appended to the area, e.g. an area of 5 shows as "5亩".
        holder.tv_yield_adopt_item.setText(object.getDikuai().getMianji()+"亩");
        holder.tv_time_adopt_item.setText(object.getRy_time());
        // The value is shown as a count out of twelve, e.g. 3 shows as "3/12".
        holder.tv_delivery_adopt_item.setText(object.getQishu()+"/12");
        // The image address is used as given, with no server prefix added.
        ImageLoader.getInstance().displayImage(object.getDaotian().getImg(),holder.adaptItemImage);

    }

    protected class ViewHolder {
        private TextView tv_title_adapt_item;
        private ImageView adaptItemImage;
        private TextView tv_area_num_adapt_item;
        private TextView tv_price_adopt_item;
        private TextView tv_yield_adopt_item;
        private TextView tv_time_adopt_item;
        private TextView tv_delivery_adopt_item;


        public ViewHolder(View view) {
            tv_title_adapt_item = (TextView) view.findViewById(R.id.tv_title_adapt_item);
            adaptItemImage = (ImageView) view.findViewById(R.id.adapt_item_image);
            tv_area_num_adapt_item = (TextView) view.findViewById(R.id.tv_area_num_adapt_item);
            tv_price_adopt_item = (TextView) view.findViewById(R.id.tv_price_adopt_item);
            tv_yield_adopt_item = (TextView) view.findViewById(R.id.tv_yield_adopt_item);
            tv_time_adopt_item = (TextView) view.findViewById(R.id.tv_time_adopt_item);
            tv_delivery_adopt_item = (TextView) view.findViewById(R.id.tv_delivery_adopt_item);
        }

    }
}
