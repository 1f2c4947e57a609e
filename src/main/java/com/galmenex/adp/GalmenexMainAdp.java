/*
 * Builds category sections for a goods list. Each row shows one goods type with its picture and
 * name, and a "more" view that opens ClassificationActivity for that type. Three fixed slots show
 * the type's first goods, and each slot opens GoodsDetailActivity with that goods' id. All
 * navigation goes through the CNBaseActivity held by the adapter, using its startActivity overload
 * that takes a data object and a target class.
 */
package com.galmenex.adp;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.R;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.GalmenexMainBean;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;

public class GalmenexMainAdp extends CNBaseAdp<GalmenexMainBean.GoodsTypeBean> {

    private ImageLoader imageLoader;
    private int imgHeight;
    /**
     * Kept as a CNBaseActivity rather than a plain Context because the click handlers need its
     * startActivity overload that carries a data object.
     */
    private CNBaseActivity context;

    public GalmenexMainAdp(CNBaseActivity context, @Nullable List<GalmenexMainBean.GoodsTypeBean> data) {
        super(R.layout.adp_galmenex_main, data);
        this.context = context;
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }


    @Override
    protected void convert(BaseViewHolder helper, GalmenexMainBean.GoodsTypeBean item) {

        // The section header's picture and name come from the item's type, not from its goods.
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getType().getPic_path());
        helper.setText(R.id.txtName, item.getType().getName());
        TextView more = (TextView) helper.getView(R.id.more);

        // A new listener is set on every bind, replacing the one left by the row's previous item.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClassificationActivity receives a fresh ClassificationInfo that carries only the
                // type's id and name.
                ClassificationInfo classificationInfo = new ClassificationInfo();
                classificationInfo.setId(item.getType().getId());
                classificationInfo.setName(item.getType().getName());

                context.startActivity(classificationInfo, ClassificationActivity.class);
            }
        });
        RelativeLayout goodLayout1 = (RelativeLayout) helper.getView(R.id.goodLayout1);
        RelativeLayout goodLayout2 = (RelativeLayout) helper.getView(R.id.goodLayout2);
        RelativeLayout goodLayout3 = (RelativeLayout) helper.getView(R.id.goodLayout3);


        // The three slots reuse the same child ids, so each child is looked up inside its own slot
        // layout. The holder's getView searches the whole row and returns one view per id, so it
        // cannot tell the slots apart.
        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = goodLayout2.findViewById(R.id.txtPrice2);


        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = goodLayout3.findViewById(R.id.txtPrice2);


        // Only indices 0 to 2 have a slot, so later goods are not shown. A slot past the end of
        // the list is hidden.
        goodLayout1.setVisibility(item.getGoods().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps an empty slot's space. For example, with two goods the
        // third slot stays blank while the first two keep their places.
        goodLayout2.setVisibility(item.getGoods().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        goodLayout3.setVisibility(item.getGoods().size() > 2 ? View.VISIBLE : View.INVISIBLE);
        // A slot's picture, texts and listener are only set when its index exists. A slot left
        // INVISIBLE therefore keeps the values from the row's last bind.
        for (int i = 0; i < item.getGoods().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, item.getGoods().get(i).getCover_path());
                    txtName1.setText(item.getGoods().get(i).getName());
                    // The price is the yuan sign followed by the present price as returned. For
                    // example, a present price of 12.5 shows as "￥12.5".
                    txtPrice11.setText("￥"+ item.getGoods().get(i).getPresent_price());
                    // The slot's second price view shows the cart icon as its background, not
                    // text.
                    txtPrice21.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);

                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The goods list is read again at tap time, using this slot's fixed
                            // index rather than the loop variable.
                            context.startActivity(item.getGoods().get(0).getId(),GoodsDetailActivity.class );

                        }
                    });
                    break;
                case 1:

                    imageLoader.load(imgGoods2, item.getGoods().get(i).getCover_path());
                    txtName2.setText(item.getGoods().get(i).getName());
                    txtPrice12.setText("￥"+item.getGoods().get(i).getPresent_price());
                    txtPrice22.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);

                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            context.startActivity(item.getGoods().get(1).getId(),GoodsDetailActivity.class );

                        }
                    });
                    break;
                case 2:

                    imageLoader.load(imgGoods3, item.getGoods().get(i).getCover_path());
                    txtName3.setText(item.getGoods().get(i).getName());
                    txtPrice13.setText("￥"+item.getGoods().get(i).getPresent_price());
                    txtPrice23.setBackgroundResource(R.drawable.home_mall_shoppingcart_icon);

                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            context.startActivity(item.getGoods().get(2).getId(),GoodsDetailActivity.class );


                        }
                    });
                    break;
            }
        }
    }
}
