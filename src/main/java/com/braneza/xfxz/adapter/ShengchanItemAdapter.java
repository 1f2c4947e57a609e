/*
 * Binds production diary entries to list rows that show a title, a provider name, content and an
 * added time. getView inflates a row only when none is recycled and stores a ViewHolder of its
 * text views in the row's tag. initializeViews then copies each field of the entry into those
 * views.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ProductionBeen;

import java.util.List;

/**
 *生产日记ListView
 */

public class ShengchanItemAdapter extends BaseAdapter{

    protected class ViewHolder {
        private TextView shengchanTitle;
        private TextView shengchanName;
        private TextView shengchancontent;
        private TextView shengchantime;

        public ViewHolder(View view) {
            shengchanTitle = (TextView) view.findViewById(R.id.item_production_diary_title);
            shengchanName = (TextView) view.findViewById(R.id.item_production_diary_people);
            shengchancontent = (TextView) view.findViewById(R.id.item_production_diary_content);
            shengchantime = (TextView) view.findViewById(R.id.item_production_diary_time);
        }
    }

    private LayoutInflater layoutInflater;
    private Context context;
    private List<ProductionBeen.DataBean> mProductions;
    /**
     * The list must not be null: getCount calls size on it directly.
     */
    public ShengchanItemAdapter(Context context, List<ProductionBeen.DataBean> mProductions){

        this.mProductions = mProductions;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
            return mProductions.size();
        }

        @Override
        public ProductionBeen.DataBean getItem(int position) {
            return mProductions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflating with a null parent means the root's layout_ attributes in the row layout
            // are not applied.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.production_diary_layout, null);
                view.setTag(new ViewHolder(view));
            }
            // initializeViews joins each field to an empty string, so a null field shows as the
            // text null rather than clearing the view.
            initializeViews(getItem(position), (ViewHolder) view.getTag());
            return view;
        }

    /**
     * 设置资源与数据的对接
     *
     * @param object
     * @param holder
     */
    private void initializeViews(final ProductionBeen.DataBean object, ViewHolder holder) {
        //设置标题
        holder.shengchanTitle.setText(""+object.getTitle());
        //设置提供人
        holder.shengchanName.setText(""+object.getNotes_name());
        //显示内容
        holder.shengchancontent.setText(""+object.getContent());
        // add_time is shown exactly as stored, with no date formatting.
        holder.shengchantime.setText(""+object.getAdd_time());

    }
}
