/*
 * Fills grid cells from a list of activity ad entries, showing each entry's title and an image
 * whose URL is used exactly as the entry provides it. Cells are inflated only when the grid
 * supplies no recycled view; the ViewHolder made then is kept as the view's tag and reused on
 * later binds. initializeViews overwrites the title and image every time and never touches the
 * holder's txt_huodong view.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.util.Log;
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

public class GridViewVoteClassificationAdpter extends BaseAdapter {
    private List<ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX> typeListBeans;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ImageLoader imageLoader;

    public GridViewVoteClassificationAdpter(Context context, List<ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX> typeListBeans) {
        this.mContext = context;
        imageLoader = new ImageLoader(context);
        this.typeListBeans = typeListBeans;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return typeListBeans.size();
    }

    @Override
    public ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX getItem(int position) {
        return typeListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify entries only as long as the list order stays
        // fixed.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // The holder is created once per inflated cell; recycled cells already carry it as their
        // tag.
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.grid_first_classification_item, null);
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

    private void initializeViews(ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX object, ViewHolder holder, int position) {
        holder.text.setText(object.getTitle());
        Log.d("GridViewTopAdpter", String.valueOf(object.getImg()));
        // No base prefix is added here, unlike the other grid adapters: the entry's img value goes
        // to the loader as is, with default_image as the placeholder resource.
        imageLoader.load(holder.img, object.getImg(), R.mipmap.default_image);
    }
}
