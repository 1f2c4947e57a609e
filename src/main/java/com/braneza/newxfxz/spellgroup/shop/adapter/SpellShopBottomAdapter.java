/*
 * Shows each group-buy product in a BaseQuickAdapter list row with a rounded image, title, two
 * prices, group size and a sold count. BaseQuickAdapter inflates the row layout and calls convert
 * once per bound item.
 */
package com.braneza.newxfxz.spellgroup.shop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.spellgroup.shop.bean.SpellGroupShopBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class SpellShopBottomAdapter extends BaseQuickAdapter<SpellGroupShopBean.PurchListBean, BaseViewHolder> {

    private Context mContext;
    private ImageLoader imageLoader;

    /**
     * The layout id goes to BaseQuickAdapter, which inflates it for every row. One ImageLoader is
     * made here and reused by every convert call.
     */
    public SpellShopBottomAdapter(Context context, @Nullable List<SpellGroupShopBean.PurchListBean> data) {
        super(R.layout.item_spell_group, data);
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellGroupShopBean.PurchListBean item) {
        // Only the image load is wrapped, so a failed load is printed and the text fields below
        // are still filled.
        try {
            imageLoader.load(((ImageView) helper.getView(R.id.img_spell_group_shop_head)), item.getProduct_pic_path()
                    , new GlideRoundTransUtils(mContext, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Values are concatenated as they are. Only purch_sum is null-checked, and a null clears
        // that line. For example, one_purch_nums "3" gives "3人团" and purch_sum "12" gives "已拼12件".
        helper.setText(R.id.txt_spell_group_shop_name, item.getTitle())
                .setText(R.id.txt_spell_group_shop_money, "¥" + item.getPurch_price())
                .setText(R.id.txt_spell_group_shop_discount, "¥" + item.getSingle_price())
                .setText(R.id.txt_many_people , item.getOne_purch_nums() + "人团")
                .setText(R.id.txt_spell, item.getPurch_sum() != null ? "已拼" + item.getPurch_sum() + "件" : "");

        TextView view = helper.getView(R.id.txt_spell_group_shop_discount);
    }
}
