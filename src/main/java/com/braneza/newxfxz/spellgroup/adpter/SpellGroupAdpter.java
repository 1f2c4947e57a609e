/*
 * Binds each featured group-buy product into item_spell_group: a rounded product image, the title,
 * the group price, the single price, the group size and the purchased count. After the texts are
 * set, the purchase type may overwrite the group-size text with a type label, and it picks the
 * icon shown in img_type.
 */
package com.braneza.newxfxz.spellgroup.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.spellgroup.bean.SpellGroupBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class SpellGroupAdpter extends BaseQuickAdapter<SpellGroupBean.InfoBean.BoutiqueBean, BaseViewHolder> {


    private Context mContext;
    private ImageLoader imageLoader;
    public SpellGroupAdpter(Context context, @Nullable List<SpellGroupBean.InfoBean.BoutiqueBean> data) {
        super(R.layout.item_spell_group, data);
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellGroupBean.InfoBean.BoutiqueBean item) {
        // 拼团首页头像
        try {
            // The image passes through GlideRoundTransUtils with 10 as its argument; any exception
            // is printed and the texts below are still set.
            imageLoader.load((ImageView) helper.getView(R.id.img_spell_group_shop_head), item.getProduct_img(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.txt_spell_group_shop_name, item.getTitle() ) // 名称
                .setText(R.id.txt_spell_group_shop_money,"¥" + item.getPurch_price())       //拼团价
                .setText(R.id.txt_spell_group_shop_discount,"¥" + item.getSingle_price())     //原价
                .setText(R.id.txt_many_people,item.getOne_purch_nums() + "人团")    //多少人团
                .setText(R.id.txt_spell,item.getPurch_count() != null ? "已拼" + item.getPurch_count() +"件" : "");   //已拼

        TextView view = helper.getView(R.id.txt_spell_group_shop_discount);
        ImageView img_type = helper.getView(R.id.img_type);
        // Types 1, 2 and 4 replace the "N人团" text with a type label and set an icon. Any other
        // type keeps "N人团" and clears img_type.
        if (item.getPurch_type().equals("1")){
            helper.setText(R.id.txt_many_people, "超级团");
            Glide.with(mContext).load(R.drawable.shop_icon_spelling).into(img_type);
        }else if (item.getPurch_type().equals("2")){
            helper.setText(R.id.txt_many_people, "阶梯团");
            Glide.with(mContext).load(R.drawable.shop_icon_spelling).into(img_type);
        }else if (item.getPurch_type().equals("4")){
            helper.setText(R.id.txt_many_people, "定金团");
            Glide.with(mContext).load(R.drawable.home_icon_ding).into(img_type);
        }else {
            // Loading a null model clears any icon that a recycled row showed before.
            Glide.with(mContext).load((Integer) null).into(img_type);
        }
    }
}
