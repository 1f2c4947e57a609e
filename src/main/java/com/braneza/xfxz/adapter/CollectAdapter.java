/*
 * Shows collected items in collage_list_item rows, each with an image, a title, details, a count
 * and an amount. The text comes from the CollectBean that getItem returns for the row. The image
 * comes from the fixed images array by row position, not from the bean. getView inflates a row
 * only when there is no recycled view, stores a ViewHolder in its tag, and hands it to
 * initializeViews to fill.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
    private List<CollectBean> mBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Row n shows images[n], so the image depends only on the row index. All four entries are the
     * same default_image.
     */
    private int[] images = new int[]{
            R.mipmap.default_image,
            R.mipmap.default_image,
            R.mipmap.default_image,
            R.mipmap.default_image
    };

    /**
     * The list is kept by reference, and getCount and getItem read it directly.
     */
    public CollectAdapter(Context context, List<CollectBean> mBeanList) {
        this.mBeanList = mBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public CollectBean getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.collage_list_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The tag always holds a ViewHolder here, because it is set every time a row is inflated.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * The bean supplies the text and postion picks the image, so the two sources are matched only
     * by row index.
     */
    private void initializeViews(CollectBean object, ViewHolder holder, int postion) {
        holder.collectImage.setImageResource(images[postion]);
        holder.collectTitle.setText(object.getName());
        holder.collectDetails.setText(object.getDetails());
        holder.collectNum.setText(object.getNum());
        holder.collectMuch.setText(object.getMuch());
    }

    /**
     * Holds the image and the four text views that initializeViews writes.
     */
    protected class ViewHolder {
        private TextView collectTitle, collectDetails, collectNum, collectMuch;
        private ImageView collectImage;

        public ViewHolder(View view) {
            collectImage = (ImageView) view.findViewById(R.id.collect_image);
            collectTitle = (TextView) view.findViewById(R.id.collect_title);
            collectDetails = (TextView) view.findViewById(R.id.collect_details);
            collectNum = (TextView) view.findViewById(R.id.collect_num);
            collectMuch = (TextView) view.findViewById(R.id.collect_much);
        }
    }
}
