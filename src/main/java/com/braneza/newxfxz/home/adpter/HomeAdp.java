/*
 * Binds home list entries to adp_home rows through the CNBaseAdp base, which calls convert for
 * each row it shows. Each row gets an image with a fixed height of half the screen width minus
 * margins, a caption over the image, and then one of three layouts picked by the item's type
 * string. Type "1" shows delivery details and optional discount tags, "2" a description, and "3" a
 * title with current and optional old price. Each branch sets all four switchable sections (price,
 * tags, delivery, description), so a recycled row of another type keeps no stale section.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.home.bean.HomeListDataInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 描述: 首页列表 Adp
 */
public class HomeAdp extends CNBaseAdp<HomeListDataInfo> {

    private ImageLoader imageLoader;
    /**
     * Computed once in the constructor and reused for every row.
     */
    private int imgHeight;

    public HomeAdp(Context context, @Nullable List<HomeListDataInfo> data) {
        super(R.layout.adp_home, data);

        imageLoader = new ImageLoader(context);
        // Example: on a 1080 px wide screen where dip2px(30) gives 90, the height is (1080 - 90) /
        // 2 = 495 px; integer division drops any half pixel.
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(15 * 2)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListDataInfo item) {
        // Only the height is changed, and it is set on every bind so each row's image gets the
        // same height whatever row it was recycled from.
        helper.getView(R.id.img).getLayoutParams().height = imgHeight;
        imageLoader.load((ImageView) helper.getView(R.id.img), item.getImg());
        helper.setText(R.id.txtSubTitle, item.getStr_on_img());

        // For helper.setGone, true makes the view VISIBLE and false makes it GONE. A null type
        // throws NullPointerException at this switch, and a type other than "1", "2" or "3"
        // changes no visibility.
        switch (item.getType()) {
            case "1":
                helper.setGone(R.id.lltPrice, false);

                helper.setGone(R.id.tagCloudView, true).setGone(R.id.txtDesc, false);
                helper.setText(R.id.txtTitle, item.getSupplier_name())
                        .setGone(R.id.lltDeliver, true)
                        .setText(R.id.txtQiSong, item.getManqi())
                        .setText(R.id.txtDeliveryCost, item.getShipping_fee());

                TagCloudView tagCloudView = helper.getView(R.id.tagCloudView);
                // The tag view made visible above is hidden again when the discount list is not
                // valid, so tags show only for rows that have them.
                if (CNValidatorUtil.isValidList(item.getManjian_arr())) {
                    tagCloudView.setTags(item.getManjian_arr());
                    tagCloudView.setVisibility(View.VISIBLE);
                } else {
                    tagCloudView.setVisibility(View.GONE);
                }

                break;
            case "2":
                helper.setGone(R.id.lltPrice, false);

                helper.setGone(R.id.tagCloudView, false).setGone(R.id.lltDeliver, false).setGone(R.id.txtDesc, true)
                        .setText(R.id.txtDesc, item.getStr_on_nf_degails());

                helper.setText(R.id.txtTitle, item.getSupplier_name());
                break;
            case "3":
                helper.setGone(R.id.tagCloudView, false);
                helper.setGone(R.id.lltDeliver, false).setGone(R.id.txtDesc, false);
                helper.setText(R.id.txtTitle, item.getTitle()).setGone(R.id.lltPrice, true)
                        .setText(R.id.txtPrice, item.getShop_price());
                // The old price and its divider are shown or hidden together.
                if (item.isShowOldPrice()) {
                    helper.setGone(R.id.txtPriceOld, true);
                    helper.setGone(R.id.viewDivider, true);
                    helper.setText(R.id.txtPriceOld, item.getMarket_price());
                } else {
                    helper.setGone(R.id.txtPriceOld, false);
                    helper.setGone(R.id.viewDivider, false);
                }
                break;
        }

    }
}
