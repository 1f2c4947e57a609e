/*
 * A popup that shows farm-goods coupons in two tabs, usable and unusable, lets the user pick at
 * most one usable coupon, and submits that choice for an order. The main constructor sizes the
 * popup to 70% of the screen height and stores the order number, type, coupon data and callback.
 * It then calls initView, which wires the tabs, the confirm and close buttons, and shows the
 * usable list first. setData rebuilds the adapter for whichever list is shown, and its item
 * listener toggles the is_selected flags, updates coupon_id and reports the tap to the callback.
 * Confirm sends either the chosen id or, when none is chosen, a "1" flag in its place; on success
 * it calls onSuccess and closes the popup.
 */
package com.braneza.newxfxz.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.pop.BasePop;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.order.adapter.FarmGoodsCouponAdp;
import com.braneza.newxfxz.order.bean.FarmGoodsCouponBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmGoodsCouponPop extends BasePop {
    Context mContext;
    FarmGoodsCouponBean mFarmGoodsCouponBean;
    FarmGoodsCouponPopCallBack mFarmGoodsCouponPopCallBack;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    private ImageView closeBtn;
    private RecyclerView recyclerView;
    FarmGoodsCouponAdp mFarmGoodsCouponAdp;
    private Button sureBtn;
    View leftLine, rightLine;

    private String title;

    int mSelectIndex = -1;
    int mSelectype = 0;

    /**
     * 选中的优惠券
     */
    String coupon_id;
    /**
     * order_sn and type are passed unchanged to useFarmCouponSuccessNew when the user confirms.
     */
    String order_sn;
    String type;
    /**
     * This constructor only sets the content view: it assigns no fields, wires no listeners and
     * does not call initView.
     */
    public FarmGoodsCouponPop(Activity baseActivity, int contentViewResId, boolean hasDarkBg) {
        super(baseActivity, contentViewResId, hasDarkBg);
    }

    public FarmGoodsCouponPop(Activity baseActivity, boolean hasDarkBg, String title, String order_sn, String type, FarmGoodsCouponBean farmGoodsCouponBean, FarmGoodsCouponPopCallBack farmGoodsCouponPopCallBack) {
        super(baseActivity, R.layout.pop_farm_goods_coupon, hasDarkBg);
        // The height is truncated to whole pixels, so a 2000 px screen gives a 1400 px popup.
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
        mContext = baseActivity;
        mFarmGoodsCouponBean = farmGoodsCouponBean;
        mFarmGoodsCouponPopCallBack = farmGoodsCouponPopCallBack;
        this.title = title;
        this.order_sn = order_sn;
        this.type = type;
        // initView reads the coupon bean and the title, so both must be assigned before this call.
        initView();
    }

    private void initView(){
        closeBtn = (ImageView) getContentView().findViewById(R.id.close_btn);
        leftLayout = getContentView().findViewById(R.id.left_layout);
        leftText = getContentView().findViewById(R.id.left_text);

        rightLayout = getContentView().findViewById(R.id.right_layout);
        rightText = getContentView().findViewById(R.id.right_text);

        recyclerView = getContentView().findViewById(R.id.recyclerView);
        sureBtn = getContentView().findViewById(R.id.sure_btn);

        rightLine = getContentView().findViewById(R.id.right_line);
        leftLine = getContentView().findViewById(R.id.left_line);

        // The left tab shows the usable coupons: its label and underline turn orange, and the
        // right tab turns grey with a white underline.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftText.setTextColor(Color.parseColor("#f5892c"));
                leftLine.setBackgroundColor(Color.parseColor("#f5892c"));
                rightText.setTextColor(Color.parseColor("#999999"));
                rightLine.setBackgroundColor(Color.parseColor("#ffffff"));
                // Switching tabs rebuilds the adapter but leaves coupon_id as it was, so an
                // earlier choice is still sent on confirm.
                setData(mFarmGoodsCouponBean.getCoupon_list_abled());
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftText.setTextColor(Color.parseColor("#999999"));
                leftLine.setBackgroundColor(Color.parseColor("#ffffff"));
                rightText.setTextColor(Color.parseColor("#f5892c"));
                rightLine.setBackgroundColor(Color.parseColor("#f5892c"));
                // Items in the unusable list do nothing when tapped, because setData ignores them.
                setData(mFarmGoodsCouponBean.getCoupon_list_disabled());
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) baseActivity).showBarLoading();
                // coupon_id is empty when nothing has been picked (null) or when the pick was
                // cleared (""). In that case no id is sent and "1" fills the last argument;
                // otherwise the id is sent and the last argument is null.
                if (TextUtils.isEmpty(coupon_id)) {
                    ((BaseActivity) baseActivity).request(
                            ((BaseActivity) baseActivity).getRequest().useFarmCouponSuccessNew(
                                    order_sn, type, null, "1"), new ResponseListener() {
                                @Override
                                public void onDataSuccess(String data, String allData) {
                                    ((BaseActivity) baseActivity).closeBar();
                                    // onSuccess runs before the popup is dismissed, so the host
                                    // can refresh while the popup is still showing.
                                    mFarmGoodsCouponPopCallBack.onSuccess();
                                    dismissPop();

                                }

                                @Override
                                public void onNetError(int errorCode, String errorMsg) {
                                    ((BaseActivity) baseActivity).closeBar();
                                }
                            });
                } else {
                    ((BaseActivity) baseActivity).request(
                            ((BaseActivity) baseActivity).getRequest().useFarmCouponSuccessNew(
                                    order_sn, type, coupon_id, null), new ResponseListener() {
                                @Override
                                public void onDataSuccess(String data, String allData) {
                                    ((BaseActivity) baseActivity).closeBar();
                                    mFarmGoodsCouponPopCallBack.onSuccess();
                                    dismissPop();

                                }

                                @Override
                                public void onNetError(int errorCode, String errorMsg) {
                                    ((BaseActivity) baseActivity).closeBar();
                                }
                            });
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        titleText = getContentView().findViewById(com.galmenex.R.id.titleText);
        titleText.setText(title);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerView, android.R.color.transparent, 0);
        // The popup always opens on the usable list.
        setData(mFarmGoodsCouponBean.getCoupon_list_abled());
    }


    /**
     * The list is a raw List because it holds either usable or unusable coupon beans, depending on
     * the tab.
     */
    private void setData(List list) {
        mFarmGoodsCouponAdp = new FarmGoodsCouponAdp(mContext, list);
        recyclerView.setAdapter(mFarmGoodsCouponAdp);
        mFarmGoodsCouponAdp.notifyDataSetChanged();
        mFarmGoodsCouponAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only usable coupons can be selected.
                if (mFarmGoodsCouponAdp.getData().get(position) instanceof FarmGoodsCouponBean.CouponListAbledBean){
                    // Tapping a coupon that is already selected clears the choice by setting
                    // coupon_id to an empty string.
                    if ("1".equals(((FarmGoodsCouponBean.CouponListAbledBean)mFarmGoodsCouponAdp.getData().get(position)).getIs_selected())) {
                        coupon_id = "";
                    }else{
                        coupon_id = ((FarmGoodsCouponBean.CouponListAbledBean)mFarmGoodsCouponAdp.getData().get(position)).getId();
                    }
                    // This loop keeps at most one coupon selected. For example, if item 1 is
                    // selected, tapping item 1 sets every flag to "0", and tapping item 2 sets
                    // item 2 to "1" and all others to "0".
                    for (int i = 0; i < mFarmGoodsCouponAdp.getData().size(); i++) {
                        FarmGoodsCouponBean.CouponListAbledBean farmGoodsCouponBean = (FarmGoodsCouponBean.CouponListAbledBean)mFarmGoodsCouponAdp.getData().get(i);
                        if (i == position && !"1".equals(farmGoodsCouponBean.getIs_selected())) {
                            farmGoodsCouponBean.setIs_selected("1");
                        } else {
                            farmGoodsCouponBean.setIs_selected("0");
                        }
                    }
                    // The callback receives the bean after its flag has been updated, so
                    // getIs_selected tells whether the tap selected or cleared it.
                    mFarmGoodsCouponPopCallBack.onItemClick(position, (FarmGoodsCouponBean.CouponListAbledBean) mFarmGoodsCouponAdp.getData().get(position));
                    mFarmGoodsCouponAdp.notifyDataSetChanged();
                }else if (mFarmGoodsCouponAdp.getData().get(position) instanceof FarmGoodsCouponBean.CouponListDisabledBean){

                }

            }
        });
    }


    /**
     * The host implements this to hear about each coupon tap and about a successful submission.
     */
    public abstract static class FarmGoodsCouponPopCallBack
    {
        public abstract void onItemClick(int i, FarmGoodsCouponBean.CouponListAbledBean bean);

        public abstract void onSuccess();
    }

}
