/*
 * Binds a list of type entries to grid cells, each showing a name, an icon loaded from a fixed
 * base URL plus the entry's image path, and an optional badge. getView inflates a cell only when
 * the grid offers no recycled view, keeps its child views in a ViewHolder stored as the view's
 * tag, and then always passes the current item and that holder to initializeViews. The list is
 * kept by reference, so its size at each getCount call decides how many cells exist.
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

public class GridViewTopAdpter extends BaseAdapter {
    private List<ALLHomeIntegrationBean.InfoBean.TypeListBean> typeListBeans;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ImageLoader imageLoader;

    public GridViewTopAdpter(Context context, List<ALLHomeIntegrationBean.InfoBean.TypeListBean> typeListBeans) {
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
    public ALLHomeIntegrationBean.InfoBean.TypeListBean getItem(int position) {
        return typeListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id stays tied to an entry only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // A non-null converView is a recycled cell that got its ViewHolder tag in this branch,
        // which is what makes the cast below valid.
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.grid_item, null);
            ViewHolder viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        }
        // Binding runs for both new and recycled cells, so every view in the holder must be reset
        // here or it keeps the previous item's state.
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

    private void initializeViews(ALLHomeIntegrationBean.InfoBean.TypeListBean object, ViewHolder holder, int position) {
        holder.text.setText(object.getType_name());
        Log.d("GridViewTopAdpter", "https://www.shop.example/" + object.getImg());
        imageLoader.load(holder.img, "https://www.shop.example/" + object.getImg(), R.mipmap.default_image);
        // The try also covers a null type name: calling equals on null throws
        // NullPointerException, and the catch hides the badge instead of crashing.
        try {
            // Only these two exact type names get a visible badge, each with its own label; any
            // other name sets GONE, so a recycled cell never keeps an earlier item's badge.
            if (object.getType_name().equals("一元菜")) {
                holder.txt_huodong.setVisibility(View.VISIBLE);
                holder.txt_huodong.setText("推荐");
            } else if (object.getType_name().equals("超级商家")) {
                holder.txt_huodong.setVisibility(View.VISIBLE);
                holder.txt_huodong.setText("专区");
            } else {
                holder.txt_huodong.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.txt_huodong.setVisibility(View.GONE);
        }
    }
}
