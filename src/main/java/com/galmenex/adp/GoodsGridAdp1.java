/*
 * Feeds a sectioned two-column goods grid. Items of view type 1 are section headers that show an
 * area name, and items of type 2 each carry up to two goods drawn side by side in one row. The
 * constructor works out one shared image height from the screen width. convert fills whichever
 * layout the holder's view type selected, loads covers through ImageLoader, and wires each half of
 * a row to open GoodsDetailActivity with that goods id through BaseActivity.startActivity.
 * addItemTypes pairs the two type numbers with their layouts, so the numbers used there and in
 * convert have to stay in step.
 */
package com.galmenex.adp;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.bean.LifeHomeInfo;
import com.galmenex.bean.LifeMainGoodsInfos;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;

import java.util.List;

public class GoodsGridAdp1 extends BaseHeaderAdp<MultiItemEntity> {

    /**
     * Used by the row click listeners to start the detail screen with a goods id.
     */
    private BaseActivity baseActivity;

    private ImageLoader imageLoader;

    /**
     * Height in pixels given to every cover image: half of the screen width after 30dp is taken
     * off. With a 1080 px screen and dip2px(30) returning 90, it is (1080 - 90) / 2 = 495; integer
     * division drops any odd pixel.
     */
    private int imgHeight;

    public GoodsGridAdp1(BaseActivity context, @Nullable List<MultiItemEntity> data) {
        super(data);
        baseActivity = context;
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type picks the branch, and the item is cast to the class that goes
        // with that type, so an item whose type does not match its class throws
        // ClassCastException; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                LifeHomeInfo.GoodsList type1 = (LifeHomeInfo.GoodsList) item;
                helper.setText(R.id.title, type1.getArea());
                break;
            case 2:
                LifeMainGoodsInfos lifeMainGoodsInfos = (LifeMainGoodsInfos) item;

                // Both halves of the row reuse the same child ids, so each view is looked up
                // inside its own half rather than through the holder.
                LinearLayout leftLayout = (LinearLayout) helper.getView(R.id.leftLayout);
                LinearLayout rightLayout = (LinearLayout) helper.getView(R.id.rightLayout);
                TextView txtName1 = leftLayout.findViewById(R.id.txtName);
                TextView txtName11 = leftLayout.findViewById(R.id.txtName1);
                TextView txtPrice1 = leftLayout.findViewById(R.id.txtPrice);
                TextView area1 = leftLayout.findViewById(R.id.area);
                CustomShapeImageView imgGoods1 = leftLayout.findViewById(R.id.imgGoods);

                TextView txtName2 = rightLayout.findViewById(R.id.txtName);
                TextView txtName21 = rightLayout.findViewById(R.id.txtName1);
                TextView txtPrice2 = rightLayout.findViewById(R.id.txtPrice);
                TextView area2 = rightLayout.findViewById(R.id.area);
                CustomShapeImageView imgGoods2 = rightLayout.findViewById(R.id.imgGoods);
                // A missing goods hides its half with INVISIBLE rather than GONE, so the hidden
                // half still takes up its space in the row; visibility is set in both branches
                // because a recycled row keeps its last state.
                if (lifeMainGoodsInfos.getLeftGoodsInfo() != null) {
                    leftLayout.setVisibility(View.VISIBLE);
                    txtName1.setText(lifeMainGoodsInfos.getLeftGoodsInfo().getName());
                    txtPrice1.setText(lifeMainGoodsInfos.getLeftGoodsInfo().getShowPrice());
                    area1.setText(lifeMainGoodsInfos.getLeftGoodsInfo().getCity_name() + "•" + lifeMainGoodsInfos.getLeftGoodsInfo().getArea());
                    imageLoader.load(imgGoods1, lifeMainGoodsInfos.getLeftGoodsInfo().getCover_path());
                    // The fixed height is applied on every bind, so recycled cover images all end
                    // up at imgHeight.
                    imgGoods1.getLayoutParams().height = imgHeight;
                } else {
                    leftLayout.setVisibility(View.INVISIBLE);
                }

                if (lifeMainGoodsInfos.getRightGoodsInfo() != null) {
                    rightLayout.setVisibility(View.VISIBLE);
                    txtName2.setText(lifeMainGoodsInfos.getRightGoodsInfo().getName());
                    txtPrice2.setText(lifeMainGoodsInfos.getRightGoodsInfo().getShowPrice());
                    area2.setText(lifeMainGoodsInfos.getRightGoodsInfo().getCity_name() + "•" + lifeMainGoodsInfos.getRightGoodsInfo().getArea());

                    imageLoader.load(imgGoods2, lifeMainGoodsInfos.getRightGoodsInfo().getCover_path());
                    imgGoods2.getLayoutParams().height = imgHeight;
                } else {
                    rightLayout.setVisibility(View.INVISIBLE);
                }

                // Copies the longer of the two names into the other half's second name field and
                // clears its own, so the shorter column holds the extra text. For left 'Tea' (3
                // chars) and right 'Green tea set' (13), the test is false, so the left txtName1
                // gets 'Green tea set' and the right txtName1 is emptied; equal lengths also take
                // the else branch.
                if (txtName1.getText().length() > txtName2.getText().length()) {
                    txtName21.setText(txtName1.getText().toString());
                    txtName11.setText("");
                } else {
                    txtName11.setText(txtName2.getText().toString());
                    txtName21.setText("");
                }

                // Listeners are replaced on every bind and read the goods from this row's item
                // when clicked, so each half opens the detail page for the id it currently shows.
                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.startActivity(lifeMainGoodsInfos.getLeftGoodsInfo().getId(), GoodsDetailActivity.class);
                    }
                });
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.startActivity(lifeMainGoodsInfos.getRightGoodsInfo().getId(), GoodsDetailActivity.class);
                    }
                });
                break;
        }
    }


    @Override
    protected void addItemTypes() {
        // Type 1 maps to the title layout and type 2 to the two-column row, matching the cases in
        // convert.
        addItemType(1, R.layout.adp_lifemain_goods_title_galmenex);
        addItemType(2, R.layout.adp_lifemain_goods_grid_galmenex);
    }
}
