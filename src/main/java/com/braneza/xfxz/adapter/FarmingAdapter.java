/*
 * RecyclerView adapter for shop rows, each showing a logo, the supplier name with province and
 * city in parentheses, and the supplier news text. The list arrives through setFarmingShopBean,
 * and the item count stays 0 until it does. Taps on a row's layout are forwarded as positions to
 * the MyOnClickListener. That listener must be set before the user can tap, because onClick calls
 * it without checking for null.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.FarmingShopBean;

import java.util.List;

public class FarmingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FarmingShopBean.DataBean> farmingShopBean;
    private Context context;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Receives the position of a tapped row.
     */
    private MyOnClickListener myOnClickListener;
    public FarmingAdapter(Context context){
        this.context =context;
    }

    /**
     * Replaces the list reference, not its contents, and redraws all rows.
     */
    public void setFarmingShopBean(List<FarmingShopBean.DataBean> farmingShopBean) {
        this.farmingShopBean = farmingShopBean;
       notifyDataSetChanged ();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so its layout params
        // fit the RecyclerView while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from (context).inflate (R.layout.item_farming_shop,parent,false);
        FarmingHolder farmingHolder = new FarmingHolder(view);
        return farmingHolder;
    }

    class FarmingHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tv_item_title;
        TextView tv_item_away;
        RelativeLayout layout_adoption;
        public FarmingHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById (R.id.iv_item_shangpu_icon);
            tv_item_title = itemView.findViewById (R.id.tv_item_shangpu_title);
            tv_item_away = itemView.findViewById (R.id.tv_item_shangpu_away);
            layout_adoption = itemView.findViewById (R.id.layout_farming);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FarmingHolder farmingHolder = (FarmingHolder) holder;
        if(null!=farmingShopBean){
            // The logo value is a file name appended to a fixed image path. The placeholder shows
            // while the image loads, and the my_paddy image replaces it when loading fails.
            String str = farmingShopBean.get (position).getAg_supplier_logo ();
            Glide.with (context).load ("http://203.0.113.10/images/sjtp/"+str).placeholder (R.mipmap.default_image).error (R.mipmap.my_paddy).into (farmingHolder.imageView);

            // For example, name "A", province "P" and city "C" give "A(PC)". The province and city
            // are joined with no separator.
            farmingHolder.tv_item_title.setText (farmingShopBean.get (position).getAg_supplier_name ()+"("+
                    farmingShopBean.get (position).getProvince ()+farmingShopBean.get (position).getCity ()+")");
            farmingHolder.tv_item_away.setText (farmingShopBean.get (position).getSupplier_news ());
            farmingHolder.layout_adoption.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound.
                    myOnClickListener.onClick (position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if(null!=farmingShopBean&&farmingShopBean.size ()>0)
        return farmingShopBean.size ();
        return 0;
    }

    /**
     * Callback through which the hosting screen learns which row was tapped.
     */
    public interface MyOnClickListener{
        void onClick(int position);
    }
}
