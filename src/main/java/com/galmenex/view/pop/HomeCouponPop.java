/*
 * Builds a popup that shows how many coupons a user holds and one row per coupon from the
 * HomeCouponPopBean passed in, with all views and handlers wired once from the constructor. Each
 * way out (the close icon, a tap on the outer layout, or the link to the coupon list) first hands
 * the same bean to the Callback and then dismisses the popup. The link also opens MyCouponActivity
 * afterwards.
 */
package com.galmenex.view.pop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.activity.MyCouponActivity;
import com.galmenex.bean.HomeCouponPopBean;

public class HomeCouponPop extends BasePop {

    private ImageView
            bgImage
            , close
            ;
    private TextView
            numText
            , titleText
            , toCouponList
            ;
    private LinearLayout
            insideLayout
            , couponLayout
            ;

    RelativeLayout layout ;

    BaseActivity baseActivity ;

    HomeCouponPopBean homeCouponPopBean ;

    /**
     * Receives the bean that was shown whenever the user closes the popup, so the caller can act
     * on that close.
     */
    public interface Callback {
        void close(HomeCouponPopBean homeImgAdPopBean) ;
    }

    Callback callback ;
        /**
         * Stores the activity and callback before initView runs, because the click handlers read
         * these fields.
         */
        public HomeCouponPop(BaseActivity baseActivity, HomeCouponPopBean homeCouponPopBean, Callback callback) {
        super(baseActivity, R.layout.pop_home_coupon_galmenex, false);
        this.baseActivity = baseActivity ;
        this.homeCouponPopBean = homeCouponPopBean ;
        this.callback = callback ;
        initView(homeCouponPopBean);
    }

    private void initView(final HomeCouponPopBean homeCouponPopBean) {
        layout = (RelativeLayout) getContentView().findViewById(R.id.layout);
        insideLayout = (LinearLayout) getContentView().findViewById(R.id.insideLayout);
        titleText = (TextView) getContentView().findViewById(R.id.titleText);
        bgImage = (ImageView) getContentView().findViewById(R.id.bg_image);
        numText = (TextView) getContentView().findViewById(R.id.numText);
        couponLayout = (LinearLayout) getContentView().findViewById(R.id.couponLayout);
        close = (ImageView) getContentView().findViewById(R.id.close);
        toCouponList = (TextView) getContentView().findViewById(R.id.toCouponList);


        toCouponList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is notified before dismissing and before the coupon list starts, so
                // it learns of the close even though the user moves to another screen.
                callback.close(homeCouponPopBean);
                dismissPop();
                baseActivity.startActivity(MyCouponActivity.class);
            }
        });

        // The count is shown with the unit 张; for example, a coupon_count of 3 gives "3张".
        numText.setText(homeCouponPopBean.getCoupon_count() + "张");

        // Swallow clicks inside the content so they don't reach the outer layout
        insideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the area around the content counts as a close, the same as the close icon.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.close(homeCouponPopBean);
                dismissPop();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.close(homeCouponPopBean);
                dismissPop();
            }
        });

        // Rows are appended to couponLayout, not replaced, which is why initView must run only
        // once, from the constructor. An empty list leaves the layout empty.
        for(HomeCouponPopBean.ListBean listBean : homeCouponPopBean.getList()){
            // Inflated without a parent, so the row's root layout attributes are not applied and
            // couponLayout gives it default ones.
            View viewImgAd = LayoutInflater.from(baseActivity).inflate(R.layout.item_home_coupon_galmenex, null);
            // The 10 is in pixels and spaces each row from the one above.
            viewImgAd.setPadding(0, 10, 0, 0);
            TextView numText = (TextView) viewImgAd.findViewById(R.id.numText) ;
            TextView titleText = (TextView) viewImgAd.findViewById(R.id.titleText) ;
            TextView descText = (TextView) viewImgAd.findViewById(R.id.descText) ;
            // For example, a coupon_price of 5 shows "5元", and the date line reads 有效期至 followed
            // by end_time exactly as the bean gives it.
            numText.setText(listBean.getCoupon_price() + "元");
            titleText.setText(listBean.getSatisfy_price_str());
            descText.setText("有效期至"+listBean.getEnd_time());
            couponLayout.addView(viewImgAd);
        }
    }
}
