/*
 * Binds each search result to the group-buy row layout: a rounded product image, the title, two
 * prices prefixed with a yen sign, the group size and, when present, the count already bought.
 */
package com.braneza.newxfxz.spellgroup.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.spellgroup.search.bean.SpellSearchBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

//搜索展示
public class SpellSearchAdapter extends BaseQuickAdapter<SpellSearchBean.InfoBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;

    public SpellSearchAdapter(Context context, @Nullable List<SpellSearchBean.InfoBean> data) {
        super(R.layout.item_spell_group, data);
        mContext = context;
        // One loader is built from the given context and reused for every row.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellSearchBean.InfoBean item) {

        // Image failures are caught and printed, so a bad image still lets the row's text be set
        // below.
        try {
            imageLoader.load((ImageView) helper.getView(R.id.img_spell_group_shop_head), item.getProduct_img(), new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }


        helper.setText(R.id.txt_spell_group_shop_name, item.getTitle())
                .setText(R.id.txt_spell_group_shop_money, "¥" + item.getPurch_price())
                .setText(R.id.txt_spell_group_shop_discount, "¥" + item.getSingle_price())
                .setText(R.id.txt_many_people, item.getOne_purch_nums() + "人团")
                .setText(R.id.txt_spell, item.getPurch_count() != null ? "已拼" + item.getPurch_count() + "件" : "");

        TextView txt = helper.getView(R.id.txt_spell_group_shop_discount);

    }

}
