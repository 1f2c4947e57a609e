/*
 * Binds search results as shop rows, each showing name, fees, badges, promotions, a folding tag
 * cloud of manjian_list entries and a rounded logo. When the shop has goods, the row also shows a
 * horizontal list of them. convert sets everything from one NewGoodsListBean.InfoBean, and the
 * inner FoodAdapter fills the goods list using the outer ImageLoader. Whether the tag cloud shows
 * one line is kept on the item itself through isShowSingleLineTags, so it survives rebinding and
 * row recycling. The public canps flag changes how closed shops are marked.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.NewGoodsListBean;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class SearchAdapter extends BaseQuickAdapter<NewGoodsListBean.InfoBean,BaseViewHolder> {
    private Context mContext;
    public LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Read only for shops whose xiuxi is "1". True keeps the brand and new badges by the shop's
     * flags; false shows img_can_not_ps and hides both badges. Rows already bound change only
     * after they are bound again.
     */
    public boolean canps=true;
    @Override
    protected void convert(BaseViewHolder helper, final NewGoodsListBean.InfoBean item) {
        // An exception anywhere in this block ends the bind where it was thrown, with nothing
        // logged. The views not yet reached keep whatever the recycled row last held.
        try{
            // In BaseViewHolder.setGone the boolean is visibility: true makes the view VISIBLE,
            // false makes it GONE.
            helper.setGone(R.id.layout_shangpu,true);
            // For any other xiuxi value the mark is hidden and the badges follow the shop's flags.
            if("1".equals(item.getXiuxi())){
                if(canps){
                    helper.setGone(R.id.img_can_not_ps,false);
                    helper.setGone(R.id.img_brand_shop,"1".equals(item.getBrand_shop()));
                    helper.setGone(R.id.img_new_shop,"1".equals(item.getNew_shop()));
                }else{
                    helper.setGone(R.id.img_can_not_ps,true);
                    helper.setGone(R.id.img_brand_shop,false);
                    helper.setGone(R.id.img_new_shop,false);
                }

            }else{
                helper.setGone(R.id.img_can_not_ps,false);
                helper.setGone(R.id.img_brand_shop,"1".equals(item.getBrand_shop()));
                helper.setGone(R.id.img_new_shop,"1".equals(item.getNew_shop()));
            }
            // activie_layout is hidden on every bind.
            helper.setGone(R.id.activie_layout,false);
            // layout_xiuxi shows only when xiuxi is "0", and layout_man shows when any of the four
            // promotion strings is not the empty string. The visibility set here for
            // txt_manjian_layout is overwritten below by the manjian_list test.
            helper.setText(R.id.tv_item_shangpu_title, item.getSupplier_name())
                    .setText(R.id.tv_item_shangpu_away, TextUtils.isEmpty(item.getJuli())?"":""+item.getJuli())
                    .setText(R.id.txt_distribution_money, "配送费 ¥"+item.getShipping_fee()+"元")
                    .setText(R.id.tv_item_manqi, "¥"+item.getManqi()+"起送" )
                    .setText(R.id.tv_item_time,item.getExpect_delivery()+"分钟")
                    .setGone(R.id.layout_xiuxi,"0".equals(item.getXiuxi()))
                    .setGone(R.id.layout_man,!"".equals(item.getRedpacket_text()) || !"".equals(item.getManjian()) || !"".equals(item.getMansong()) || !"".equals(item.getShoudanlijian()))
                    .setText(R.id.txt_shoudan, item.getShoudanlijian())
                    .setText(R.id.txt_red, item.getRedpacket_text())
                    .setText(R.id.txt_sales, "月销量 " +item.getSales())
                    .setGone(R.id.txt_shoudan, CNValidatorUtil.isValidString(item.getShoudanlijian()))
                    .setGone(R.id.txt_red, CNValidatorUtil.isValidString(item.getRedpacket_text()))
                    .setGone(R.id.txt_manjian_layout,!"".equals(item.getManjian()))
                    .setGone(R.id.img_super,item.getIs_supp().equals("1") ? true:false);
            TagCloudView tag_cloud_view=helper.getView(R.id.tag_cloud_view);
            final ImageView imageView=helper.getView(R.id.txt_expandable_btn);
            // Each manjian_list entry becomes a tag through toString. A true flag folds the cloud
            // to one line and shows home_icon_open; false shows every line with home_icon_putaway.
            if(CNValidatorUtil.isValidList(item.getManjian_list())){
                helper.setVisible(R.id.txt_manjian_layout,true);
                List<String> tags = new ArrayList<>();
                for(int i=0;i<item.getManjian_list().size();i++) {
                    tags.add(item.getManjian_list().get(i).toString());

                }
                tag_cloud_view.setTagsDataOnly(tags);
                tag_cloud_view.singleLine(item.isShowSingleLineTags());
                imageView.setImageResource(item.isShowSingleLineTags()?R.drawable.home_icon_open:R.drawable.home_icon_putaway);

            }else{
                helper.setGone(R.id.txt_manjian_layout,false);
            }
            // A tag tap flips the stored flag and rebinds every row, so this row redraws through
            // the branch above.
            tag_cloud_view.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int i) {
                    item.setShowSingleLineTags(!item.isShowSingleLineTags());
                    notifyDataSetChanged();
                }
            });

            // Tapping the layout flips the same flag but updates only this row's cloud and icon,
            // with no rebind.
            helper.setOnClickListener(R.id.txt_manjian_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setShowSingleLineTags(!item.isShowSingleLineTags());
                    tag_cloud_view.singleLine(item.isShowSingleLineTags());
                    imageView.setImageResource(item.isShowSingleLineTags()?R.drawable.home_icon_open:R.drawable.home_icon_putaway);
                }
            });

            try {
                imageLoader.load((ImageView) helper.getView(R.id.iv_item_shangpu_icon),
                        "https://www.shop-host.example/" + item.getLogo(), null, 0,
                        new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty goods list hides food_layout. Otherwise every bind makes a new
            // horizontal LinearLayoutManager and a new FoodAdapter over the item's list.
            if(item.getGoodslist()==null||item.getGoodslist().size()==0){
                helper.setGone(R.id.food_layout,false);
            }else{
                helper.setGone(R.id.food_layout,true);
                RecyclerView food_list=helper.getView(R.id.food_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                food_list.setLayoutManager(layoutManager);

                FoodAdapter adapter=new FoodAdapter(mContext,item.getGoodslist());
                food_list.setAdapter(adapter);
            }
        }catch(Exception ex){
        }



    }
    /**
     * The layout inflater is taken from the application context, so context must be non-null here.
     */
    public SearchAdapter(Context context, @Nullable List<NewGoodsListBean.InfoBean> data) {
        super(R.layout.item_search_shop, data);
        mContext=context;
        imageLoader = new ImageLoader(mContext);
        inflater = (LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Binds one goods entry per row; as an inner class it uses the enclosing adapter's
     * imageLoader. mData holds the list given to the constructor, and getmData and setmData read
     * and replace only this field.
     */
    class FoodAdapter extends BaseQuickAdapter<NewGoodsListBean.InfoBean.GoodslistBean,BaseViewHolder> {

        private Context mContext;
        public LayoutInflater inflater;
        List<NewGoodsListBean.InfoBean.GoodslistBean> mData;

        public List<NewGoodsListBean.InfoBean.GoodslistBean> getmData() {
            return mData;
        }

        public void setmData(List<NewGoodsListBean.InfoBean.GoodslistBean> mData) {
            this.mData = mData;
        }

        public FoodAdapter(Context context, @Nullable List<NewGoodsListBean.InfoBean.GoodslistBean> data) {
            super(R.layout.search_food_item, data);
            mData=data;
            mContext=context;
            inflater = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        protected void convert(BaseViewHolder helper, NewGoodsListBean.InfoBean.GoodslistBean item) {
            RelativeLayout layout_shop_goods1 = (RelativeLayout)helper.getView(R.id.layout_shop_goods1);
            TextView tv_item_classification_list_name1 = (TextView) helper
                    .getView(R.id.tv_item_classification_list_name1);
            TextView tv_item_classification_list_price1 = (TextView)helper
                    .getView(R.id.tv_item_classification_list_price1);
            TextView txt_old_money1= helper.getView(R.id.txt_old_money1);
            TextView tv_discount1= helper.getView(R.id.tv_discount1);
            // The goods layout is made visible on every bind, and the image is drawn with corners
            // rounded by 10.
            layout_shop_goods1.setVisibility(View.VISIBLE);
            tv_item_classification_list_name1.setText(item.getGoods_name());
            tv_item_classification_list_price1.setText(item.getShop_price());
            imageLoader.load(
                    (ImageView) helper.getView(R.id.iv_item_classification_list1),
                    item.getGoods_img(), null, 0,
                    new Transformation[] {new GlideRoundTransUtils(mContext, 10)});

            // Only is_discount "1" shows the old price and the discount; any other value, null
            // included, hides both. For a discount of 8.5 the badge reads 8.5 followed by the
            // discount suffix. setFlags replaces the paint's flags with strike-through plus
            // anti-aliasing.
            if("1".equals(item.getIs_discount())) {
                txt_old_money1.setText("¥" + item.getMarket_price());
                txt_old_money1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_discount1.setText(item.getDiscount() + "折");
                txt_old_money1.setVisibility(View.VISIBLE);
                tv_discount1.setVisibility(View.VISIBLE);

            }else{
                txt_old_money1.setVisibility(View.GONE);
                tv_discount1.setVisibility(View.GONE);
            }









        }
    }
}
