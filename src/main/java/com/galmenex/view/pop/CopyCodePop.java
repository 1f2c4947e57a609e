/*
 * Builds a popup that shows a shared item described by a CopyCodeBean and lets the user jump to
 * it. Everything is set up once in initView, called from the constructor. The common fields
 * (cover, name, message, struck-through original price) are filled first, then the info type
 * string picks which layout block, badge icon and price text appear. The same type string is read
 * again when txtSubmit is tapped, to choose the detail screen to open. Type 5 instead shows a link
 * image whose tap opens the link in WebActivity after a login check, and every other tap target
 * just dismisses the popup.
 */
package com.galmenex.view.pop;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.cn.draberex.view.shape_imgview.SquareShapeImageView;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.activity.EnjoyCeremonyDetailActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.LadderGroupDetailActivity;
import com.galmenex.activity.SecKillDetailActivity;
import com.galmenex.activity.SpellGroupDetailActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.bean.CopyCodeBean;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

public class CopyCodePop extends BasePop {
    private ImageView close;
    private TextView txtPrice1, txtPrice2, txtName, txtContent, txtSubmit;
    private SquareShapeImageView imgGoods;
    private CustomShapeImageView imgContent;
    private SquareShapeImageView imgUrl;

    RelativeLayout goodLayout;
    RelativeLayout layout;
    private LinearLayout goodDetailsLayout;
    private RelativeLayout urlLayout;

    BaseActivity mBaseActivity;
    ImageLoader imageLoader;
    private CopyCodeBean copyCodeBean;

    /**
     * copyCodeBean and imageLoader must be set before initView, which reads both right away.
     */
    public CopyCodePop(BaseActivity baseActivity, CopyCodeBean copyCodeBean) {
        super(baseActivity, R.layout.pop_copy_code_galmenex, true);
        mBaseActivity = baseActivity;
        this.copyCodeBean = copyCodeBean;
        imageLoader = new ImageLoader(baseActivity);
        initView();
    }

    private void initView() {
        // Target height for the goods image: screen width minus 60dp in pixels. For example, a
        // 1080 px screen where 60dp converts to 180 px gives 900. The value is applied at the end
        // of initView.
        int imgHeight = Util.getScreenWidth(mBaseActivity) - Util.dip2px(60);

        goodLayout = (RelativeLayout) getContentView().findViewById(R.id.goodLayout);
        layout = (RelativeLayout) getContentView().findViewById(R.id.layout);
        close = (ImageView) getContentView().findViewById(R.id.close);
        imgGoods = (SquareShapeImageView) getContentView().findViewById(R.id.imgGoods);
        txtPrice1 = (TextView) getContentView().findViewById(R.id.txtPrice1);
        txtPrice2 = (TextView) getContentView().findViewById(R.id.txtPrice2);
        txtName = (TextView) getContentView().findViewById(R.id.txtName);
        imgContent = (CustomShapeImageView) getContentView().findViewById(R.id.imgContent);
        txtContent = (TextView) getContentView().findViewById(R.id.txtContent);
        txtSubmit = (TextView) getContentView().findViewById(R.id.txtSubmit);
        goodDetailsLayout = (LinearLayout) getContentView().findViewById(R.id.goodDetailsLayout);
        urlLayout = (RelativeLayout) getContentView().findViewById(R.id.urlLayout);
        imgUrl = (SquareShapeImageView) getContentView().findViewById(R.id.imgUrl);

        imageLoader.load(imgGoods, copyCodeBean.getInfo().getCover_path());
        txtName.setText(copyCodeBean.getInfo().getName());
        txtContent.setText(copyCodeBean.getInfo().getGoods_message());
        // Strikes through the original price, which is shown after a fixed text prefix.
        txtPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPrice2.setText("原价" + copyCodeBean.getInfo().getPrice());

        // Types 1 to 4 and 6 show the goods details block with a type-specific badge, and types 3
        // and 4 share the same badge. Type 5 hides goodLayout and shows urlLayout. Any other value
        // matches no case, leaving txtPrice1 and the block visibility as the layout defines them.
        switch (copyCodeBean.getInfo().getType()) {
            case "1":
                goodDetailsLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                imgContent.setImageResource(R.drawable.share_pop_icon_shang);
                txtPrice1.setText(copyCodeBean.getInfo().getPresent_price());
                break;
            case "2":
                goodDetailsLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                imgContent.setImageResource(R.drawable.share_pop_icon_miao);
                txtPrice1.setText(copyCodeBean.getInfo().getPresent_price());
                break;
            case "3":
                goodDetailsLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                imgContent.setImageResource(R.drawable.share_pop_icon_pin);
                txtPrice1.setText(copyCodeBean.getInfo().getPresent_price());
                break;
            case "4":
                goodDetailsLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                imgContent.setImageResource(R.drawable.share_pop_icon_pin);
                txtPrice1.setText(copyCodeBean.getInfo().getPresent_price());
                break;
            case "5":
                // Type 5 reuses the cover path as the link image and skips the price fields.
                imageLoader.load(imgUrl, copyCodeBean.getInfo().getCover_path());
                goodLayout.setVisibility(View.GONE);
                urlLayout.setVisibility(View.VISIBLE);
                break;
            case "6":
                goodDetailsLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                imgContent.setImageResource(R.drawable.share_pop_icon_zhen);
                // Type 6 replaces the price with the gift contents: each husk entry as name, X,
                // count, then the coupon, all joined with no separator. For example, husks A×2 and
                // B×1 plus coupon C×3 give "AX2BX1CX3". Husks are read only when is_husk is 1, and
                // the coupon only when is_coupon is 1.
                String price = "";
                if (1 == copyCodeBean.getInfo().getIs_husk()) {
                    for (CopyCodeBean.InfoBean.HuskBean huskBean : copyCodeBean.getInfo().getHusk()) {
                        price = price + huskBean.getName() + "X" + huskBean.getNum();
                    }
                }
                if (1 == copyCodeBean.getInfo().getIs_coupon()) {
                    price = price + copyCodeBean.getInfo().getCoupon().getName() + "X" + copyCodeBean.getInfo().getCoupon().getNum();
                }
                txtPrice1.setText(price);
                // The gift text is shown smaller, and the original price line is hidden for this
                // type.
                txtPrice1.setTextSize(12);
                txtPrice2.setVisibility(View.GONE);
                break;
        }

        // Taps on the goods block, the backdrop, the link block and the close icon all just
        // dismiss the popup.
        goodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        urlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 6 pass goods_id and types 3 and 4 pass purch_id. Type 2 builds its
                // own Intent so it can add time_id beside id. Type 5 opens nothing here, because
                // its link is opened from imgUrl. The popup is dismissed after any branch.
                switch (copyCodeBean.getInfo().getType()) {
                    case "1":
                        mBaseActivity.startActivity(copyCodeBean.getInfo().getGoods_id(), GoodsDetailActivity.class);
                        break;
                    case "2": {
                        Intent intent = new Intent(mBaseActivity, SecKillDetailActivity.class);
                        intent.putExtra("id", copyCodeBean.getInfo().getGoods_id());
                        intent.putExtra("time_id", copyCodeBean.getInfo().getTime_id());
                        mBaseActivity.startActivity(intent);
                    }
                    break;
                    case "3":
                        mBaseActivity.startActivity(copyCodeBean.getInfo().getPurch_id(), SpellGroupDetailActivity.class);
                        break;
                    case "4":
                        mBaseActivity.startActivity(copyCodeBean.getInfo().getPurch_id(), LadderGroupDetailActivity.class);
                        break;
                    case "5":
                        break;
                    case "6":
                        mBaseActivity.startActivity(copyCodeBean.getInfo().getGoods_id(), EnjoyCeremonyDetailActivity.class);
                        break;

                }
                dismissPop();
            }
        });
        imgUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens, and the popup closes, only when isLogin(true) returns true;
                // otherwise the popup stays open.
                if (mBaseActivity.isLogin(true)) {
                    mBaseActivity.startActivity(copyCodeBean.getInfo().getLink(), WebActivity.class);
                    dismissPop();
                }
            }
        });
        // Set after the content is bound; only the height is changed, and the width comes from the
        // layout.
        imgGoods.getLayoutParams().height = imgHeight;
    }
}
