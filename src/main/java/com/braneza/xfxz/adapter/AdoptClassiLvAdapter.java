/*
 * Shows one row per category, each with the category's name and a grid of its subcategories.
 * Tapping a grid cell opens AdoptActivity with that subcategory's name and id, plus the flag given
 * to the constructor. The list passed in is also handed to the XBaseAdapter constructor, and each
 * row builds a new inner grid adapter every time it is bound. Grid cells load a relative picture
 * path through Glide, with a default image as both placeholder and error image.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AdoptActivity;
import com.braneza.xfxz.bean.AdoptClassificationBean;

import java.util.ArrayList;
import java.util.List;

public class AdoptClassiLvAdapter extends XBaseAdapter {

    private List<AdoptClassificationBean.DataBean.FindBeanX> mData;
    private Context mContext;
    /**
     * Passed unchanged as the flag extra to AdoptActivity from every grid tap.
     */
    private int mFlag;


    public AdoptClassiLvAdapter(Context context, List data,int flag) {
        super(data);
        mContext = context;
        mData = data;
        mFlag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_adopt_classification_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(mData.get(position).getCat_name());

        // A fresh list and GvAdapter are built on each bind, so a recycled row never shows the
        // previous category's subcategories. A null find list gives an empty grid.
        final List<AdoptClassificationBean.DataBean.FindBeanX.FindBean> mDataGv = new ArrayList<>();
        if(mData.get(position).getFind()!=null){
            mDataGv.addAll(mData.get(position).getFind());
        }
        GvAdapter adapter = new GvAdapter(mDataGv);
        holder.mGridView.setAdapter(adapter);
        // The inner position parameter shadows the outer one and indexes the grid's own list, so
        // the third cell reads mDataGv index 2.
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,AdoptActivity.class);
                intent.putExtra("title", mDataGv.get(position).getCat_name());
                intent.putExtra("id", mDataGv.get(position).getCat_id());
                intent.putExtra("flag",mFlag);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private TextView mTvName;
        private GridView mGridView;

        public ViewHolder(View convertView) {
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_adopt_classification_lv_name);
            mGridView = (GridView) convertView.findViewById(R.id.gv_item_adopt_classification_lv);
        }
    }

    class GvViewHolder{
        private ImageView mIvIcon;
        private TextView mTvName;

        public GvViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_item_adopt_classification_gv);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_adopt_classification_gv);
        }
    }

    /**
     * Grid adapter for one category's subcategories. Its list is the one built by the outer row
     * bind, and it is not changed after binding.
     */
    class GvAdapter extends XBaseAdapter{

        private List<AdoptClassificationBean.DataBean.FindBeanX.FindBean> mData;

        public GvAdapter(List data) {
            super(data);
            mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GvViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(mContext,R.layout.item_adopt_classification_gv,null);
                holder = new GvViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (GvViewHolder) convertView.getTag();
            }

                // Pictures are relative paths joined to the server root. The default image shows
                // while the picture loads and also when loading fails.
                Glide.with(mContext).load("http://203.0.113.4/" + mData.get(position).getPic()).placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image).into(holder.mIvIcon);

            holder.mTvName.setText(mData.get(position).getCat_name());
            return convertView;
        }
    }
}
