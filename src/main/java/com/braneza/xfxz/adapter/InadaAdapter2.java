/*
 * Shows each adoption record as a row of a ListView, reusing recycled rows through a ViewHolder
 * kept in the row's tag. getView picks one of two layouts for the price line from the record's
 * price: a paid adoption shows the fee, and a free one shows who gave it. It also fills in the
 * field name, area, grain weight and adoption time, and loads the field image with Universal Image
 * Loader.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InadaBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 认养中心Adapter条目适配器
 */
public class InadaAdapter2 extends BaseAdapter {

    /**
     * Backing list read directly by getCount, getItem and getView. It must be non-null, and
     * changes to it only show once the adapter is notified.
     */
    private List<InadaBean.DataBean> inadaBeanList;
    private Context mContext;

    public InadaAdapter2(List<InadaBean.DataBean> inadaBeanList, Context context) {
        this.inadaBeanList = inadaBeanList;
        mContext=context;
    }

    @Override
    public int getCount() {
        return inadaBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return inadaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated only when the ListView has no recycled one. The holder is stored
        // in its tag so the findViewById lookups run once per row rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_inada_item, null);
            ViewHolder inadaViewHolder = new ViewHolder(convertView);
            convertView.setTag(inadaViewHolder);
        }

        ViewHolder inadaViewHolder = (ViewHolder) convertView.getTag();
        InadaBean.DataBean bean = inadaBeanList.get(position);
        // The price is a string and must parse as a number. A positive value such as "12.5" gives
        // the fee label and "￥12.5". Zero or a negative value is treated as a gift, and the same
        // TextView shows the giver's name instead.
        if (Double.parseDouble(bean.getPrice()) > 0){
            inadaViewHolder.mTvFrom.setText(bean.getRenyang_type());
            inadaViewHolder.mTvPriceOrPerson.setText("认养费用：");
            inadaViewHolder.inadaPrice.setText("￥"+bean.getPrice());
        }else {
            inadaViewHolder.mTvFrom.setText(bean.getRenyang_type());
            inadaViewHolder.mTvPriceOrPerson.setText("赠送人：");
            inadaViewHolder.inadaPrice.setText(bean.getFrom_name());
        }

        inadaViewHolder.inadaAddress.setText(bean.getDaotian_name());
        // The raw values get unit suffixes here: mu for the area and kg for the grain.
        inadaViewHolder.inadaWeight.setText(bean.getMianji() + "亩");
        inadaViewHolder.inadaPeisong.setText(bean.getLiangshi() + "kg");
        inadaViewHolder.inadaTime.setText(bean.getRenyang_time());
        // The image path is appended to a fixed server prefix. Universal Image Loader requires its
        // singleton to be configured before displayImage is called.
        ImageLoader.getInstance().displayImage("http://203.0.113.4/" + bean.getDaotian_img(), inadaViewHolder.inadaImage);
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding only sets values.
     */
    class ViewHolder {
        TextView inadaAddress;
        ImageView inadaImage;
        TextView inadaTime;
        LinearLayout inada_content;
        TextView inadaWeight;
        TextView inadaPrice;
        CheckBox mBox; //赠送按钮
        TextView mTvPriceOrPerson,mTvFrom;  //来源 或者 赠送人
        TextView inadaPeisong;

        public ViewHolder(View view) {
            inadaAddress = (TextView) view.findViewById(R.id.inada_address);
            inadaImage = (ImageView) view.findViewById(R.id.inada_image);
            inadaTime = (TextView) view.findViewById(R.id.inada_time);
            inadaWeight = (TextView) view.findViewById(R.id.inada_weight);
            inadaPrice = (TextView) view.findViewById(R.id.inada_price);
            mTvPriceOrPerson = (TextView) view.findViewById(R.id.inada_price_person);
            inadaPeisong = (TextView) view.findViewById(R.id.inada_peisong);
            mTvFrom = (TextView) view.findViewById(R.id.inada_from);
            mBox = (CheckBox) view.findViewById(R.id.give_box);
            inada_content = (LinearLayout) view.findViewById(R.id.inada_content);
        }
    }
}
