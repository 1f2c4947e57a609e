/*
 * Binds shop rows for a grid list: each ShopListBean fills the text, the visibility flags and a
 * rounded logo in item_grid_shangpu. BaseQuickAdapter calls convert once per bound row. The
 * constructor keeps the context and one ImageLoader that every row reuses.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class HomeShopAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.ShopListBean, BaseViewHolder> {


    private ImageLoader imageLoader;
    private Context mContext;
    public HomeShopAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.ShopListBean> data) {
        super(R.layout.item_grid_shangpu, data);
        this.mContext=context;
        imageLoader = new ImageLoader(mContext);
    }


    @Override
    protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.ShopListBean item) {
        // A shop with an empty or null juli gets a fixed notice in place of the distance. The
        // promotions block is shown when any of manjian, mansong or shoudanlijian differs from the
        // empty string, so a null value also counts as present. Each promotion line is shown by
        // the same test on its own text.
        helper.setText(R.id.tv_item_shangpu_title, item.getSupplier_name())
                .setText(R.id.tv_item_shangpu_away, TextUtils.isEmpty(item.getJuli())?"店家未设置地理信息":"距离您"+item.getJuli())
                .setText(R.id.txt_distribution_money, "配送费 ¥:"+item.getShipping_fee()+"元")
                .setText(R.id.tv_item_manqi, "满¥:"+item.getManqi()+"起送呦")
                .setVisible(R.id.layout_xiuxi, item.getXiuxi().equals("0")?true:false)
                .setVisible(R.id.layout_man, !"".equals(item.getManjian()) || !"".equals(item.getMansong()) || !"".equals(item.getShoudanlijian()))

                .setText(R.id.txt_shoudan, item.getShoudanlijian())
                .setText(R.id.txt_manjian, item.getManjian())
                .setText(R.id.txt_mansong,item.getMansong())
                .setText(R.id.txt_sales, "月销量: "+item.getSales())
                .setVisible(R.id.txt_shoudan,!"".equals(item.getShoudanlijian()))
                .setVisible(R.id.txt_manjian,!"".equals(item.getManjian()))
                .setVisible(R.id.txt_mansong,!"".equals(item.getMansong()))
                .setVisible(R.id.img_super,item.getIs_supp().equals("1") ? true:false);
        // The logo path is appended to the fixed host and drawn with corners rounded by 10. If the
        // load call throws, the error is printed and the row keeps the text already set.
        try {
            imageLoader.load((ImageView) helper.getView(R.id.iv_item_shangpu_icon),
                    "https://www.shop-host.example/" + item.getLogo(), null,
                    0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
