/*
 * Binds shop rows: the logo, the name and two label rows, one built from the shop's main types and
 * one from its text list. Each label row is shown only when its list is non-null and non-empty,
 * and it is hidden again if setting the labels throws.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.ShopInfo;
import com.galmenex.view.util.ImageLoader;
import com.donkingliang.labels.LabelsView;

import java.util.List;

public class ShopAdp extends CNBaseAdp<ShopInfo> {
    private ImageLoader imageLoader;

    /**
     * The two constructors differ only in the empty view passed to the base adapter, and both
     * create the image loader from the context.
     */
    public ShopAdp(Context context, @Nullable List<ShopInfo> data) {
        super(R.layout.adp_shop_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    public ShopAdp(Context context, @Nullable List<ShopInfo> data, View emptyView) {
        super(R.layout.adp_shop_galmenex, data, emptyView);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopInfo item) {
        imageLoader.load(((ImageView) helper.getView(R.id.imgShop)), item.getLogo_path());
        helper.setText(R.id.txtShopName, item.getName());

        LabelsView labelsView = helper.getView(R.id.labelsView);
        // Visibility is set on every branch because holders are recycled. A caught exception
        // leaves the row hidden instead of ending the bind.
        if (item.getMain_type() != null && item.getMain_type().size() > 0) {
            try {
                labelsView.setVisibility(View.VISIBLE);
                labelsView.setLabels(item.getMain_type());
            } catch (Exception e) {
                labelsView.setVisibility(View.GONE);
            }
        } else {
            labelsView.setVisibility(View.GONE);
        }

        LabelsView labelsView2 = helper.getView(R.id.labelsView2);
        if (item.getText() != null && item.getText().size() > 0) {
            try {
                labelsView2.setVisibility(View.VISIBLE);
                labelsView2.setLabels(item.getText());
            } catch (Exception e) {
                labelsView2.setVisibility(View.GONE);
            }
        } else {
            labelsView2.setVisibility(View.GONE);
        }
    }
}
