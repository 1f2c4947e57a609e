/*
 * Binds each shop entry of a NewGoodsListBean list to a row inflated from item_new_search_shop,
 * with every row using MallNewViewHolder. Binding fills in the shop name, distance, delivery fee,
 * logo, minimum-order text, rest overlay and a promotions block. It then shows a preview of the
 * shop's first goods item, if the shop has any. The list is the caller's own object, stored
 * without copying, so the caller changes it and calls notifyDataSetChanged. A tap on a row is
 * passed to MyOnClickListener with the row's position.
 */
package com.braneza.newxfxz.home.onefood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.NewGoodsListBean;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class OneFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NewGoodsListBean.InfoBean> mData;
    private com.galmenex.view.util.ImageLoader imageLoader;


    /**
     * Called directly from each row's click handler, so it must be set before the first row is
     * tapped.
     */
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Receives the position the row had when it was last bound, which is an index into mData.
     */
    public interface MyOnClickListener{
        void onClick(int position);
    }

    public OneFoodAdapter(Context context, List<NewGoodsListBean.InfoBean> data) {
        this.mContext = context;
        this.mData = data;
        imageLoader = new com.galmenex.view.util.ImageLoader(mContext);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // and RecyclerView adds it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_search_shop, parent, false);
        return new OneFoodAdapter.MallNewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MallNewViewHolder.
        OneFoodAdapter.MallNewViewHolder mallNewViewHolder = (OneFoodAdapter.MallNewViewHolder) holder;
        NewGoodsListBean.InfoBean listbean = mData.get(position);
        mallNewViewHolder.mTvTitle.setText(listbean.getSupplier_name());
        // The distance text is set first and replaced below when juli is null or empty; for
        // example, "" shows the no-location message.
        mallNewViewHolder.mTvAway.setText("距离您" + listbean.getJuli());
        mallNewViewHolder.txt_money.setText("配送费 ¥:" + listbean.getShipping_fee() + "元");
        if (TextUtils.isEmpty(listbean.getJuli())) {
            mallNewViewHolder.mTvAway.setText("店家未设置地理信息");
        }

        // The badge is visible only when is_supp is "1". Both branches set visibility, so a
        // recycled row does not keep a previous shop's badge.
        if (listbean.getIs_supp().equals("1")) {
            mallNewViewHolder.img_super.setVisibility(View.VISIBLE);
        } else {
            mallNewViewHolder.img_super.setVisibility(View.GONE);
        }


        if (listbean.getLogo().startsWith("http")) {
            imageLoader.load(
                    mallNewViewHolder.IvIcon, listbean.getLogo(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } else {
            if (!TextUtils.isEmpty(listbean.getLogo()))
                imageLoader.load(
                        mallNewViewHolder.IvIcon, "https://www.foodmall.example/" + listbean.getLogo(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            else
                mallNewViewHolder.IvIcon.setImageResource(R.mipmap.default_image);
        }
        mallNewViewHolder.layout_shangpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // An empty manqi is shown as a minimum of 0.
        if (!"".equals(listbean.getManqi())) {
            mallNewViewHolder.mTvMianqi.setText("满¥:" + listbean.getManqi() + "起送呦");
        } else {
            mallNewViewHolder.mTvMianqi.setText("满¥:0起送呦");
        }


        // The rest overlay appears only when xiuxi is "0"; any other value hides it.
        if (!listbean.getXiuxi().equals("0")) {

            mallNewViewHolder.layout_xiuxi.setVisibility(View.GONE);

        } else {

            mallNewViewHolder.layout_xiuxi.setVisibility(View.VISIBLE);

        }

        // The promotions block shows when any of the three texts is non-empty, and each label
        // inside is toggled on its own. For example, if only manjian is set, the block shows with
        // just txt_manjian.
        if (!"".equals(listbean.getManjian()) || !"".equals(listbean.getMansong()) || !"".equals(listbean.getShoudanlijian())) {

            mallNewViewHolder.layout_man.setVisibility(View.VISIBLE);

            if (!"".equals(listbean.getShoudanlijian())) {

                mallNewViewHolder.txt_shoudan.setVisibility(View.VISIBLE);
                mallNewViewHolder.txt_shoudan.setText(listbean.getShoudanlijian());

            }else {

                mallNewViewHolder.txt_shoudan.setVisibility(View.GONE);

            }

            if (!"".equals(listbean.getManjian())) {

                mallNewViewHolder.txt_manjian.setVisibility(View.VISIBLE);
                mallNewViewHolder.txt_manjian.setText(listbean.getManjian());

            }else {

                mallNewViewHolder.txt_manjian.setVisibility(View.GONE);

            }

            if (!"".equals(listbean.getMansong())) {

                mallNewViewHolder.txt_mansong.setVisibility(View.VISIBLE);
                mallNewViewHolder.txt_mansong.setText(listbean.getMansong());

            }else {

                mallNewViewHolder.txt_mansong.setVisibility(View.GONE);

            }

        }else {

            mallNewViewHolder.layout_man.setVisibility(View.GONE);

        }

        // Reports the position captured for this bind. It is set before the early return below, so
        // rows without goods are still clickable.
        mallNewViewHolder.layout_shangpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnClickListener.onClick(position);
            }
        });


        // Rows without goods hide the preview and stop here, so the steps below always have at
        // least one goods item to read.
        if (mData.get(position).getGoodslist() == null || mData.get(position).getGoodslist().size() == 0) {
            mallNewViewHolder.layout_shop_goods.setVisibility(View.GONE);
            return;
        }


        mallNewViewHolder.layout_shop_goods.setVisibility(View.VISIBLE);

        // Only the first goods item is previewed.
        NewGoodsListBean.InfoBean.GoodslistBean goodslistBean = mData.get(position).getGoodslist().get(0);

        // Goods images load with their URL as given; unlike the logo, no site root is prepended.
        imageLoader.load(
                mallNewViewHolder.mIvIcon, goodslistBean.getGoods_img(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        mallNewViewHolder.mTvName.setText(goodslistBean.getGoods_name());
        mallNewViewHolder.mTvPrice.setText(goodslistBean.getShop_price());

    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows instead of failing.
        if (mData == null || mData.size() <= 0) return 0;
        return mData.size();
    }

    /**
     * Keeps the row's view lookups so that binding does not search the view tree on every call.
     */
    class MallNewViewHolder extends RecyclerView.ViewHolder {
        private ImageView IvIcon;
        private TextView mTvTitle;
        private TextView mTvAway;
        private LinearLayout layout_shangpu;
        private TextView mTvMianqi;
        private TextView txt_money;
        private RelativeLayout layout_xiuxi;

        private RelativeLayout layout_shop_goods;
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvDetail;
        private TextView mTvOldPrice;
        private TextView mTvPrice;
        private Button mBtnBuy;
        private Button mBtnNone;

        private LinearLayout layout_man;
        private TextView txt_manjian;
        private TextView txt_shoudan;
        private TextView txt_mansong;

        private ImageView img_super;

        public MallNewViewHolder(View itemView) {
            super(itemView);
            layout_shop_goods = itemView.findViewById(R.id.layout_shop_goods);
            txt_manjian = itemView.findViewById(R.id.txt_manjian);
            txt_mansong = itemView.findViewById(R.id.txt_mansong);
            layout_man = itemView.findViewById(R.id.layout_man);
            txt_shoudan = itemView.findViewById(R.id.txt_shoudan);
            img_super = itemView.findViewById(R.id.img_super);

            IvIcon = (ImageView) itemView.findViewById(R.id.iv_item_shangpu_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_shangpu_title);
            mTvAway = (TextView) itemView.findViewById(R.id.tv_item_shangpu_away);
            layout_shangpu = (LinearLayout) itemView.findViewById(R.id.layout_shangpu);
            mTvMianqi = (TextView) itemView.findViewById(R.id.tv_item_manqi);
            layout_xiuxi = (RelativeLayout) itemView.findViewById(R.id.layout_xiuxi);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_item_classification_list);
            mTvName = (TextView) itemView.findViewById(R.id.tv_item_classification_list_name);
            mTvDetail = (TextView) itemView.findViewById(R.id.tv_item_classification_list_detail);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_item_classification_list_old_price);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_item_classification_list_price);
            mBtnBuy = (Button) itemView.findViewById(R.id.btn_item_classification_list_buy);
            mBtnNone = (Button) itemView.findViewById(R.id.btn_item_classification_list_none);
            txt_money = itemView.findViewById(R.id.txt_distribution_money);

        }
    }


}
