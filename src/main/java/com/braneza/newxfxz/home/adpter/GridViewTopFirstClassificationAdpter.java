/*
 * Adapts a list of top type entries to grid cells that show a name and an icon built from a fixed
 * base URL plus the entry's image path. getView inflates the cell layout only when no recycled
 * view is supplied, stores a new ViewHolder as the view's tag, and rebinds on every call. No badge
 * logic runs here, so the holder's txt_huodong view keeps whatever visibility the layout gives it.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class GridViewTopFirstClassificationAdpter extends BaseAdapter {
    private List<ALLHomeIntegrationBean.InfoBean.TypeListTopBean> typeListBeans;
    private Context mContext;
    private LayoutInflater layoutInflater;


    private ImageLoader imageLoader;

    public GridViewTopFirstClassificationAdpter(Context context, List<ALLHomeIntegrationBean.InfoBean.TypeListTopBean> typeListBeans) {
        this.mContext = context;
        this.typeListBeans = typeListBeans;
        imageLoader = new ImageLoader(mContext);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is read again on each call, so changes to it show up
        // after the grid is told to refresh.
        return typeListBeans.size();
    }

    @Override
    public ALLHomeIntegrationBean.InfoBean.TypeListTopBean getItem(int position) {
        return typeListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Only first-time cells pay for inflation and findViewById; recycled ones reuse the holder
        // already set as their tag.
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.grid_view_top_first_classification_item, null);
            ViewHolder viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) converView.getTag(), position);
        return converView;
    }

    protected class ViewHolder {
        private TextView text;
        private ImageView img;
        private TextView txt_huodong;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            txt_huodong = (TextView) view.findViewById(R.id.txt_huodong);
            img = (ImageView) view.findViewById(R.id.image);
        }
    }

    private void initializeViews(ALLHomeIntegrationBean.InfoBean.TypeListTopBean object, ViewHolder holder, int position) {
        holder.text.setText(object.getType_name());
        // Both name and image are overwritten on each bind, so a recycled cell shows nothing from
        // its earlier position; default_image is passed to the loader as its placeholder resource.
        imageLoader.load(holder.img, "https://www.shop.example/" + object.getImg(), R.mipmap.default_image);
    }
}
