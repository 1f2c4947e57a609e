/*
 * Fills a shop header from a ShopDetailInfo. The two-argument constructor inflates item_shopinfo
 * into this layout and caches its child views. setView then writes the shop's text, badges,
 * images, tags, coupons, red-envelope grid and up to three evaluation labels. It finishes by
 * sizing the parent screen's collapsing_toolbar to the combined height of the rltDiscount and
 * lltShopContent sections. When the red-envelope list or coupon strip is shown, that sizing waits
 * for a global layout pass. Coupon rows come from getShopCouponView, and taps on unclaimed coupons
 * go to the OnCouponClick registered through setOnCouponClick. The shop picture's bitmap is kept
 * once loaded and handed out by getIv_shop_bitmap.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.draberex.util.CNTextViewWriterUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.shop.adp.ShopRedEnvelopeAdp;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

import me.next.tagview.TagCloudView;

public class ShopInfoContainer extends RelativeLayout {
    /**
     * Assigned only by the two-argument constructor; getShopCouponView needs it to inflate each
     * coupon row.
     */
    Context mContext;
    private ImageLoader imageLoader;
    private TextView tv_shop_name;
    public TextView tv_shop_summary;
    public TextView shop_type;
    private ImageView iv_shop;
    private ImageView iv_shop_bg;
    public TextView tv_deliver_type;
    public TextView tv_deliver_time;
    public TextView tv_shop_sales;
    private TagCloudView tagCloudView;
    private RecyclerView recyclerViewRedList;
    private TextView txtRedListTitle;
    private TextView txtRedListDesc;
    private TextView txtNewUser;
    private TextView txtManJian;
    private TextView txtNotice;

    /**
     * Stays null until the image loader's target delivers the shop picture, so getIv_shop_bitmap
     * returns null if asked before that load completes.
     */
    private Bitmap iv_shop_bitmap;
    private RelativeLayout img_shop_send_layout;
    private TextView img_shop_send;
    private RelativeLayout img_shop_send_layout1;
    private TextView img_shop_send1;
    private RelativeLayout img_shop_send_layout2;
    private TextView img_shop_send2;
    /**
     * Invoked without a null check when an unclaimed coupon is tapped, so it must be set before
     * coupon rows can be clicked.
     */
    private OnCouponClick onCouponClick;
    LinearLayout shopCouponLayout;

    public OnCouponClick getOnCouponClick() {
        return onCouponClick;
    }

    public void setOnCouponClick(OnCouponClick onCouponClick) {
        this.onCouponClick = onCouponClick;
    }

    public ShopInfoContainer(Context context) {
        super(context);
    }

    /**
     * Every findViewById below depends on the inflated item_shopinfo hierarchy containing that id;
     * a missing id leaves the field null and the first use in setView throws.
     */
    public ShopInfoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        imageLoader = new ImageLoader(context);
        inflate(context, com.braneza.xfxz.R.layout.item_shopinfo, this);
        tv_shop_name = (TextView) findViewById(com.braneza.xfxz.R.id.tv_shop_name);
        tv_shop_summary = (TextView) findViewById(com.braneza.xfxz.R.id.tv_shop_summary);
        shop_type = (TextView) findViewById(com.braneza.xfxz.R.id.tv_shop_type);
        iv_shop = (ImageView) findViewById(com.braneza.xfxz.R.id.iv_shop);
        iv_shop_bg = (ImageView) findViewById(com.braneza.xfxz.R.id.iv_shop_bg);
        tv_deliver_type = (TextView) findViewById(com.braneza.xfxz.R.id.tv_deliver_type);
        tv_deliver_time = (TextView) findViewById(com.braneza.xfxz.R.id.tv_deliver_time);
        tv_shop_sales = (TextView) findViewById(com.braneza.xfxz.R.id.tv_shop_sales);

        tagCloudView = (TagCloudView) findViewById(com.braneza.xfxz.R.id.tag_cloud_view);
        recyclerViewRedList = (RecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerViewRedList);
        txtRedListTitle = (TextView) findViewById(com.braneza.xfxz.R.id.txtRedListTitle);
        txtRedListDesc = (TextView) findViewById(com.braneza.xfxz.R.id.txtRedListDesc);
        txtNewUser = (TextView) findViewById(com.braneza.xfxz.R.id.txtNewUser);
        txtManJian = (TextView) findViewById(com.braneza.xfxz.R.id.txtManJian);
        txtNotice = (TextView) findViewById(com.galmenex.R.id.txtNotice);
        img_shop_send_layout = (RelativeLayout) findViewById(com.braneza.xfxz.R.id.img_shop_send_layout);
        img_shop_send = (TextView) findViewById(com.braneza.xfxz.R.id.img_shop_send);
        img_shop_send_layout1 = (RelativeLayout) findViewById(com.braneza.xfxz.R.id.img_shop_send_layout1);
        img_shop_send1 = (TextView) findViewById(com.braneza.xfxz.R.id.img_shop_send1);
        img_shop_send_layout2 = (RelativeLayout) findViewById(com.braneza.xfxz.R.id.img_shop_send_layout2);
        img_shop_send2 = (TextView) findViewById(com.braneza.xfxz.R.id.img_shop_send2);
        shopCouponLayout = (LinearLayout) findViewById(com.galmenex.R.id.shopCouponLayout);
    }

    /**
     * Dereferences getShoplist(), its getRed_envelope() and getEvaluation_arr() without null
     * checks, so all must be present. parentView must contain a collapsing_toolbar view, since its
     * layout params are changed at the end.
     */
    public void setView(final ShopDetailInfo shopDetailInfo, final View parentView) {

        tv_shop_name.setText(shopDetailInfo.getShoplist().getSupplier_name());
        // The score is shown after a fixed text prefix; the same pattern is used for the monthly
        // sales count below.
        tv_shop_summary.setText("评分" + shopDetailInfo.getShoplist().getSupplier_score());
        tv_deliver_type.setText(shopDetailInfo.getShoplist().getPs_type());
        // An empty or null service time hides the field instead of showing a blank line.
        if (TextUtils.isEmpty(shopDetailInfo.getShoplist().getService_time())) {
            tv_deliver_time.setVisibility(GONE);
        } else {
            tv_deliver_time.setVisibility(VISIBLE);
            tv_deliver_time.setText(shopDetailInfo.getShoplist().getService_time());
        }

        tv_shop_sales.setText("月售" + shopDetailInfo.getShoplist().getSales());
        txtManJian.setText(shopDetailInfo.getShoplist().getManjian());

        CNTextViewWriterUtil.writeValueWithGone(txtNewUser, shopDetailInfo.getShoplist().getShoudanlijian());

        // The notice is shown by toggling its enclosing lltNotice container, so the notice row and
        // any decoration around it disappear together.
        if (TextUtils.isEmpty(shopDetailInfo.getShoplist().getGonggao())) {
            findViewById(com.galmenex.R.id.lltNotice).setVisibility(GONE);
        } else {
            findViewById(com.galmenex.R.id.lltNotice).setVisibility(VISIBLE);
            txtNotice.setText(shopDetailInfo.getShoplist().getGonggao());
        }

        tv_shop_name.setText(shopDetailInfo.getShoplist().getSupplier_name());
        // Three independent flags each show or hide one badge image.
        findViewById(com.braneza.xfxz.R.id.imgSVIP).setVisibility(shopDetailInfo.getShoplist().is_supp() ? VISIBLE : GONE);
        findViewById(com.braneza.xfxz.R.id.imgBrand).setVisibility(shopDetailInfo.getShoplist().isBrand_shop() ? VISIBLE : GONE);
        findViewById(com.braneza.xfxz.R.id.imgNewShop).setVisibility(shopDetailInfo.getShoplist().isNew_shop() ? VISIBLE : GONE);

        // The picture is requested twice: once straight into iv_shop and once through a target.
        // The target's callback sets the same image again and stores the bitmap in iv_shop_bitmap.
        imageLoader.load(iv_shop, shopDetailInfo.getShoplist().getShop_pic());
        imageLoader.loadTarget(shopDetailInfo.getShoplist().getShop_pic(), new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                iv_shop.setImageBitmap(resource.getBitmap());
                iv_shop_bitmap = resource.getBitmap();
            }
        });
        // The third argument is the bundled default background drawable handed to the loader along
        // with the URL.
        imageLoader.load(iv_shop_bg, shopDetailInfo.getShoplist().getBackground_img(), com.braneza.xfxz.R.drawable.takeout_shop_bg);

        List<String> tags = shopDetailInfo.getShoplist().getManJianList();
        if (CNValidatorUtil.isValidList(tags)) {
            tagCloudView.setTags(tags);
            tagCloudView.setVisibility(VISIBLE);
        } else {
            tagCloudView.setVisibility(GONE);
        }
        // Runs before the height logic below, so shopCouponLayout's visibility is already decided
        // when the else-branch checks it.
        setCouponView(shopDetailInfo);
        // is_show is compared as the string "1"; any other value, including null, hides the whole
        // red-envelope block.
        if ("1".equals(shopDetailInfo.getShoplist().getRed_envelope().getIs_show())) {
            // Trims the model's own list, so later readers of the same ShopDetailInfo see the
            // shortened list. For example, 8 envelopes become the first 6, which the 3-column grid
            // below lays out as two rows of three.
            if (shopDetailInfo.getShoplist().getRed_envelope().getInfo().size() > 6) {
                shopDetailInfo.getShoplist().getRed_envelope().setInfo(shopDetailInfo.getShoplist().getRed_envelope().getInfo().subList(0, 6));
            }
            findViewById(com.braneza.xfxz.R.id.lltRedList).setVisibility(VISIBLE);
            txtRedListTitle.setText(shopDetailInfo.getShoplist().getRed_envelope().getRed_describe());
            txtRedListDesc.setText(shopDetailInfo.getShoplist().getRed_envelope().getRed_describe_other());
            ShopRedEnvelopeAdp shopAdapter = new ShopRedEnvelopeAdp(getContext(), shopDetailInfo.getShoplist().getRed_envelope().getInfo());
            recyclerViewRedList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerViewRedList.setAdapter(shopAdapter);
        } else {
            findViewById(com.braneza.xfxz.R.id.lltRedList).setVisibility(GONE);
        }
        // show at most the first three evaluation labels
        for (int i = 0; i < shopDetailInfo.getShoplist().getEvaluation_arr().size(); i++) {
            if (i == 3) {
                break;
            }
            String count;
            // Counts above 999 are capped in the label. A count of 1500 shows as "label/999+",
            // while 42 shows as "label/42".
            if (shopDetailInfo.getShoplist().getEvaluation_arr().get(i).getCategory_count() > 999) {
                count = "999+";
            } else {
                count = shopDetailInfo.getShoplist().getEvaluation_arr().get(i).getCategory_count() + "";
            }

            // The loop index picks one of three fixed slots. Slots with no matching entry are not
            // touched here and keep whatever visibility they already had.
            switch (i) {
                case 0:
                    img_shop_send_layout.setVisibility(VISIBLE);
                    img_shop_send.setText(
                            shopDetailInfo.getShoplist().getEvaluation_arr().get(i).getLabel_val()
                                    + "/" + count);
                    break;
                case 1:
                    img_shop_send_layout1.setVisibility(VISIBLE);
                    img_shop_send1.setText(
                            shopDetailInfo.getShoplist().getEvaluation_arr().get(i).getLabel_val()
                                    + "/" + count);
                    break;
                case 2:
                    img_shop_send_layout2.setVisibility(VISIBLE);
                    img_shop_send2.setText(
                            shopDetailInfo.getShoplist().getEvaluation_arr().get(i).getLabel_val()
                                    + "/" + count);
                    break;
            }
        }
        // Looked up in the caller's parentView rather than in this container, because the toolbar
        // lives outside it.
        final View collapsing_toolbar = parentView.findViewById(com.braneza.xfxz.R.id.collapsing_toolbar);
        // Visibility was set just above from is_show, so this branch follows the red-envelope
        // decision.
        if (findViewById(com.braneza.xfxz.R.id.lltRedList).getVisibility() == VISIBLE) {
            recyclerViewRedList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout can fire before the grid has been measured. Waiting for a
                    // positive height ensures the summed section heights include the grid. The
                    // listener removes itself on the first such pass so the toolbar is resized
                    // once.
                    if (recyclerViewRedList.getHeight() > 0) {
                        recyclerViewRedList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The toolbar height is the sum of the two sections. For example,
                        // rltDiscount at 120 px and lltShopContent at 480 px give a 600 px
                        // toolbar.
                        collapsing_toolbar.getLayoutParams().height = findViewById(com.braneza.xfxz.R.id.rltDiscount).getHeight() + findViewById(com.braneza.xfxz.R.id.lltShopContent).getHeight();
                        // Passing the params back is what asks the toolbar to re-layout with the
                        // new height; changing the field alone does not.
                        collapsing_toolbar.setLayoutParams(collapsing_toolbar.getLayoutParams());
                        // Rebinds the grid after the toolbar height changes.
                        recyclerViewRedList.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (shopCouponLayout.getVisibility() == VISIBLE) {
                // Unlike the grid listener, this one removes itself on the first layout pass
                // without checking for a measured height.
                shopCouponLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        shopCouponLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        collapsing_toolbar.getLayoutParams().height = findViewById(com.braneza.xfxz.R.id.rltDiscount).getHeight() + findViewById(com.braneza.xfxz.R.id.lltShopContent).getHeight();
                        collapsing_toolbar.setLayoutParams(collapsing_toolbar.getLayoutParams());
                    }
                });
            }
            // Applies the size immediately with the current heights; if the views have not been
            // laid out yet these can be 0, and the coupon listener above resizes again after
            // layout.
            collapsing_toolbar.getLayoutParams().height = findViewById(com.braneza.xfxz.R.id.rltDiscount).getHeight() + findViewById(com.braneza.xfxz.R.id.lltShopContent).getHeight();
            collapsing_toolbar.setLayoutParams(collapsing_toolbar.getLayoutParams());
            // Forces the tag cloud to redraw after the surrounding height change.
            tagCloudView.invalidate();
        }
    }

    /**
     * A null or empty coupon list hides the strip. Otherwise old rows are removed first, so
     * calling this again replaces rows instead of adding to them.
     */
    public void setCouponView(ShopDetailInfo shopDetailInfo) {
        if (shopDetailInfo.getCoupon() == null || shopDetailInfo.getCoupon().size() <= 0) {
            shopCouponLayout.setVisibility(GONE);
        } else {
            shopCouponLayout.setVisibility(VISIBLE);
            shopCouponLayout.removeAllViews();
            if (shopDetailInfo.getCoupon() != null) {
                for (ShopDetailInfo.Coupon coupon : shopDetailInfo.getCoupon()) {
                    shopCouponLayout.addView(getShopCouponView(coupon));
                }
            }
        }
    }

    private View getShopCouponView(final ShopDetailInfo.Coupon coupon) {
        // Inflated with no parent, so the XML root's layout params are not applied; addView in
        // setCouponView gives the row the LinearLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(com.galmenex.R.layout.item_shop_info_coupon_galmenex, null);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(com.galmenex.R.id.layout);
        final TextView money = (TextView) view.findViewById(com.galmenex.R.id.money);
        final TextView desc = (TextView) view.findViewById(com.galmenex.R.id.desc);
        final TextView title = (TextView) view.findViewById(com.lihang.R.id.title);
        view.findViewById(com.galmenex.R.id.line);
        final RelativeLayout layout2 = (RelativeLayout) view.findViewById(com.galmenex.R.id.layout2);
        final TextView btn = (TextView) view.findViewById(com.galmenex.R.id.btn);
        // A null coupon yields the inflated row with its XML defaults and no click handling.
        if (coupon != null) {
            money.setText("￥" + coupon.getMoney());
            desc.setText(coupon.getAva());
            title.setText(coupon.getTitle());

            // is_got equal to "1" means already claimed: the row gets the red text and selected
            // backgrounds, and no click listener is attached, so the button does nothing.
            if ("1".equals(coupon.getIs_got())) {
                btn.setText("已领取");
                money.setTextColor(Color.parseColor("#E70D0D"));
                desc.setTextColor(Color.parseColor("#E70D0D"));
                title.setTextColor(Color.parseColor("#E70D0D"));
                btn.setTextColor(Color.parseColor("#E70D0D"));
                layout.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_select_bg);
                layout2.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_select_bg);
            } else {
                btn.setText("领取");
                money.setTextColor(Color.parseColor("#ffffff"));
                desc.setTextColor(Color.parseColor("#ffffff"));
                title.setTextColor(Color.parseColor("#ffffff"));
                btn.setTextColor(Color.parseColor("#ffffff"));
                layout.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_bg);
                layout2.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_red_bg);
                // Only unclaimed rows get a listener.
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is cleared before the callback, so a second tap cannot
                        // report the same coupon twice. The row then switches to the claimed style
                        // right after onCouponClick returns. The Coupon's is_got is not changed
                        // here, so rebuilding from the same data shows it unclaimed again.
                        btn.setOnClickListener(null);
                        onCouponClick.onCouponClick(coupon);
                        btn.setText("已领取");
                        money.setTextColor(Color.parseColor("#E70D0D"));
                        desc.setTextColor(Color.parseColor("#E70D0D"));
                        title.setTextColor(Color.parseColor("#E70D0D"));
                        btn.setTextColor(Color.parseColor("#E70D0D"));
                        layout.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_select_bg);
                        layout2.setBackgroundResource(com.galmenex.R.drawable.shop_coupon_select_bg);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Declared as an abstract class rather than an interface, so callers supply it as an anonymous
     * subclass.
     */
    public static abstract class OnCouponClick {
        public abstract void onCouponClick(ShopDetailInfo.Coupon coupon);
    }

    public Bitmap getIv_shop_bitmap() {
        return iv_shop_bitmap;
    }

    /**
     * Fades the summary, type label and shop picture together by the given alpha; the shop name is
     * not included.
     */
    public void setWgAlpha(float alpha) {
        tv_shop_summary.setAlpha(alpha);
        tv_shop_summary.setAlpha(alpha);
        shop_type.setAlpha(alpha);
        iv_shop.setAlpha(alpha);
    }

    public TagCloudView getTagCloudView() {
        return tagCloudView;
    }
}
