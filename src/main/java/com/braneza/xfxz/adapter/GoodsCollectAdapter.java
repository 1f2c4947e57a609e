/*
 * Shows a list of goods entries, each row with a thumbnail, the goods name twice, an attention
 * count and a price. getView recycles rows through a ViewHolder stored in the view's tag, and
 * initializeViews binds the item at the given position to that holder. Thumbnails load
 * asynchronously through Glide, from a fixed host prefix joined to each item's thumb path.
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
import com.braneza.xfxz.bean.GoodsListBean;

import java.util.List;

public class GoodsCollectAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<GoodsListBean.GoodslistBean> mBeanList;
    private Context context;

    public GoodsCollectAdapter(Context context, List<GoodsListBean.GoodslistBean> objects) {
        this.mBeanList = objects;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public GoodsListBean.GoodslistBean getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated with a null parent and get a holder. Recycled rows keep the holder
        // they already have.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.collage_list_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    private void initializeViews(GoodsListBean.GoodslistBean object, ViewHolder holder,int postion) {

        // Glide is bound to the adapter's context, so loads follow that context's lifecycle.
        // Loading into a recycled ImageView replaces any earlier request for that view.
        Glide.with(context).load("http://203.0.113.4/" + object.getThumb()).into(holder.collectImage);

        holder.collectTitle.setText(object.getGoods_name());
        holder.collectDetails.setText(object.getGoods_name());
        // is_attention is parsed as an integer and one is added before display. For example, "0"
        // shows 1 and "4" shows 5. A null or non-numeric value makes parseInt throw, and that
        // exception escapes getView.
        holder.collectNum.setText("关注："+(Integer.parseInt(object.getIs_attention())+1));
        // The price string is shown after its label exactly as received, with no formatting.
        holder.collectMuch.setText("价格："+object.getShop_price());
    }

    protected class ViewHolder {
        private ImageView collectImage;

        private TextView collectTitle;
        private TextView collectDetails;
        private TextView collectNum;
        private TextView collectMuch;
        public ViewHolder(View view) {
            collectImage = (ImageView) view.findViewById(R.id.collect_image);
            collectTitle = (TextView) view.findViewById(R.id.collect_title);
            collectDetails = (TextView) view.findViewById(R.id.collect_details);
            collectNum = (TextView)view.findViewById(R.id.collect_num);
            collectMuch = (TextView)view.findViewById(R.id.collect_much);
        }
    }
}
