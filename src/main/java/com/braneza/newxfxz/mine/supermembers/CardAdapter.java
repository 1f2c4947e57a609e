/*
 * Binds a list of red-packet package beans to card views in a RecyclerView. Each new item view
 * goes to CardAdapterHelper when created, and again with its position and the item count when
 * bound. The holder's text and image views are then filled from the bean at that position.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.mine.supermembers.bean.SuperMembersNewBean;
import com.braneza.newxfxz.mine.supermembers.helper.CardAdapterHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private Context mContext;
    private ImageLoader imageLoader;
    private List<SuperMembersNewBean.InfoBean.AllRedpacketBean> mList = new ArrayList<>();
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * Keeps the caller's list reference, so later changes to that list show after a notify call;
     * the ImageLoader is built once here from the context.
     */
    public CardAdapter(Context context, List<SuperMembersNewBean.InfoBean.AllRedpacketBean> list) {
        this.mContext = context;
        this.mList = list;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        // Called once per inflated view, before the ViewHolder is built from it.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called on every bind, including recycled views, with the position and getItemCount().
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.txt_money_package.setText(mList.get(position).getMoney() + "元红包套餐");
        holder.txt_super_number.setText(mList.get(position).getAll_mums() + "个");
        holder.txt_buy_time.setText("有效时长: 购买后" + mList.get(position).getDuring_time() + "天");
        // The bean's path is appended directly to the fixed base URL, which already ends in a
        // slash. A path with a leading slash gives a double slash, and a null path becomes the
        // text null.
        imageLoader.load(holder.img_super, "https://www.shop.example/" + mList.get(position).getBack_img());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_money_package;
        TextView txt_smal_money;
        TextView txt_super_number;
        TextView txt_buy_time;
        ImageView img_super;

        public ViewHolder(View itemView) {
            super(itemView);
            img_super = (ImageView) itemView.findViewById(R.id.img_super);
            txt_smal_money = (TextView) itemView.findViewById(R.id.txt_smal_money);
            txt_money_package = (TextView) itemView.findViewById(R.id.txt_money_package);
            txt_super_number = (TextView) itemView.findViewById(R.id.txt_super_number);
            txt_buy_time = (TextView) itemView.findViewById(R.id.txt_buy_time);
        }
    }
}
