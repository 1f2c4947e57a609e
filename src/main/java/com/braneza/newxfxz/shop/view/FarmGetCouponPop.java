/*
 * A coupon-list popup sized to 70% of the screen height. It lists FarmGetCouponInfo items in a
 * vertical RecyclerView and reports row taps and the confirm button to a
 * FarmGoodsCouponPopCallBack. A button inside a row sends a coupon-claim request for the stored
 * user and supplier ids, showing the host activity's loading bar until success or error. The host
 * activity must be a BaseActivity.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.braneza.newxfxz.shop.adp.FarmGetCouponAdp;
import com.braneza.newxfxz.shop.bean.FarmGetCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmGetCouponPop extends BasePop {
    private TextView titleText;
    private ImageView closeBtn;
    private RelativeLayout leftLayout;
    private TextView leftText;
    private RelativeLayout rightLayout;
    private TextView rightText;
    private RecyclerView recyclerView;
    private Button sureBtn;
    private String title;
    private String user_id;
    private String supplier_id;
    int mSelectIndex = -1;
    int mSelectype = 0;
    Context mContext;
    FarmGetCouponAdp mFarmGetCouponAdp;
    List<FarmGetCouponInfo> mList;
    FarmGoodsCouponPopCallBack mFarmGoodsCouponPopCallBack;

    /**
     * This constructor only calls super and never runs initView, so the view fields, list and
     * callbacks all stay null.
     */
    public FarmGetCouponPop(Activity baseActivity, int contentViewResId, boolean hasDarkBg) {
        super(baseActivity, contentViewResId, hasDarkBg);
    }

    public FarmGetCouponPop(Activity baseActivity, boolean hasDarkBg, String title, String user_id, String supplier_id,
                            List<FarmGetCouponInfo> list, FarmGoodsCouponPopCallBack farmGoodsCouponPopCallBack) {
        super(baseActivity, R.layout.pop_farm_get_coupon, hasDarkBg);
        // Height is 0.7 times the screen height, and the int cast drops any fraction; for example,
        // a 2001 px screen gives 1400 px.
        setHeight((int) CNArithUtil.mul(0.7,Util.getScreenHeight(baseActivity)));
        // These fields must be assigned before initView, which reads title, mList and the
        // callback.
        mContext = baseActivity;
        mList = list;
        mFarmGoodsCouponPopCallBack = farmGoodsCouponPopCallBack;
        this.title = title;
        this.user_id = user_id;
        this.supplier_id = supplier_id;
        initView();
    }

    private void initView() {
        closeBtn = (ImageView) getContentView().findViewById(R.id.close_btn);
        leftLayout = (RelativeLayout) getContentView().findViewById(R.id.left_layout);
        leftText = (TextView) getContentView().findViewById(R.id.left_text);
        rightLayout = (RelativeLayout) getContentView().findViewById(R.id.right_layout);
        rightText = (TextView) getContentView().findViewById(R.id.right_text);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        sureBtn = (Button) getContentView().findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button calls onItemChoosed before dismissing. The callback is not
                // null-checked.
                mFarmGoodsCouponPopCallBack.onItemChoosed();
                dismissPop();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        titleText = (TextView) getContentView().findViewById(com.galmenex.R.id.titleText);
        titleText.setText(title);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerView, android.R.color.transparent, 0);
        setData(mList);
    }

    private void setData(List<FarmGetCouponInfo> list) {
        // farmGetCouponAdpCallBack is a field initializer. It runs after super() and before the
        // rest of the constructor body, so it is already set when initView reaches this point.
        mFarmGetCouponAdp = new FarmGetCouponAdp(mContext, list,farmGetCouponAdpCallBack);
        recyclerView.setAdapter(mFarmGetCouponAdp);
        mFarmGetCouponAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list passed in at
                // construction.
                mFarmGoodsCouponPopCallBack.onItemClick(position,mFarmGetCouponAdp.getData().get(position));
            }
        });
    }
    /**
     * A row button shows the loading bar and requests the coupon with user_id, supplier_id and the
     * coupon's id. Success and network error both just close the bar. The casts require
     * baseActivity to be a BaseActivity.
     */
    FarmGetCouponAdp.FarmGetCouponAdpCallBack farmGetCouponAdpCallBack = new FarmGetCouponAdp.FarmGetCouponAdpCallBack() {
        @Override
        public void onButtonClick(int position, FarmGetCouponInfo farmGoodsCouponBean) {
            ((BaseActivity)baseActivity).showBarLoading();
            ((BaseActivity) baseActivity).request(((BaseActivity) baseActivity).getRequest().getFarmShopCouponSuccess(user_id, supplier_id, farmGoodsCouponBean.getId()), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    ((BaseActivity)baseActivity).closeBar();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    ((BaseActivity)baseActivity).closeBar();
                }
            });
        }
    };

    /**
     * Callback for the popup owner: onItemClick for a row tap with its position and item, and
     * onItemChoosed for the confirm button.
     */
    public static abstract class FarmGoodsCouponPopCallBack {
        public abstract void onItemClick(int position, FarmGetCouponInfo farmGoodsCouponInfoType);
        public abstract void onItemChoosed();
    }
}
