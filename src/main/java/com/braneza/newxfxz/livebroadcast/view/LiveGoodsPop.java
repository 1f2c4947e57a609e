/*
 * Shows a live-room shop's cart in a popup 70% of the screen tall, and passes quantity taps back
 * to the caller instead of changing the cart itself. The caller supplies the cart bean and a
 * callback; reduce, cart and plus taps on a row report -1 or +1 with that row's goods.
 * updateCarInfo takes a new bean, refills the shared list, redraws the totals bar and rebinds the
 * adapter. The confirm button routes to a screen chosen by the cart's shop type.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.activity.ShoppingCartActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveGoodsAdapter;
import com.braneza.newxfxz.livebroadcast.bean.LiveCarBean;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveGoodsPop extends BasePop {
    private TextView titleNum;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private ImageView img;
    private TextView goodsNum;
    private TextView moneyName;
    private TextView moneyValue;
    private TextView unSelectText;
    private TextView title1;
    private RelativeLayout rightLayout;
    private TextView peisong;
    private TextView confirm;
    int mSelectIndex = -1;
    int mSelectype = 0;
    LiveGoodsAdapter mLiveGoodsAdapter;
    Context mContext;
    List<LiveCarBean.GoodsBean> mList;
    private LiveCarBean liveCarBean;
    String shopID;
    LiveGoodsPopCallBack mLiveGoodsPopCallBack;

    /**
     * add is -1 for a reduce tap and 1 for a cart or plus tap; the popup itself never changes
     * quantities.
     */
    public abstract static class LiveGoodsPopCallBack {
        public abstract void onItemClick(int add, LiveCarBean.GoodsBean childHornBean);
    }

    /**
     * This path leaves the cart, list, callback and views unset, and does not call initView,
     * updateCarInfo or setViewData.
     */
    public LiveGoodsPop(Activity baseActivity, int contentViewResId, boolean hasDarkBg) {
        super(baseActivity, contentViewResId, hasDarkBg);
    }

    /**
     * Order matters: views are found before updateCarInfo writes into them, and mList is created
     * before it is filled.
     */
    public LiveGoodsPop(Activity baseActivity, boolean hasDarkBg, String shopID, LiveCarBean LiveCarBean, LiveGoodsPopCallBack mLiveGoodsPopCallBack) {
        super(baseActivity, R.layout.pop_live_goods, hasDarkBg);
        // For example, a 2000 px screen gives a 1400 px popup; the product is cast to int, which
        // drops any fraction.
        setHeight((int) CNArithUtil.mul(0.7, CNUtil.getScreenHeight(baseActivity)));
        this.mContext = baseActivity;
        this.mList = new ArrayList<LiveCarBean.GoodsBean>();
        this.mLiveGoodsPopCallBack = mLiveGoodsPopCallBack;
        this.liveCarBean = LiveCarBean;
        this.shopID = shopID;
        initView();
        updateCarInfo(LiveCarBean);
        setViewData();
    }

    /**
     * The list's contents are replaced in place rather than the list being swapped, so an adapter
     * built on mList sees the new goods; a null goods list from the bean makes addAll throw.
     */
    public void updateCarInfo(LiveCarBean LiveCarBean) {
        this.liveCarBean = LiveCarBean;
        if (mList != null) {
            mList.clear();
            mList.addAll(liveCarBean.getGoods());
        }
        // setViewData builds a fresh adapter on the same list, so the notify call below goes to
        // that new adapter.
        setViewData();
        mLiveGoodsAdapter.notifyDataSetChanged();
    }

    private void setViewData() {
        // A check count of zero or less shows the empty-selection text and hides the total, count
        // and delivery texts.
        if (liveCarBean.getCheck_count() > 0) {
            unSelectText.setVisibility(View.INVISIBLE);
            moneyName.setVisibility(View.VISIBLE);
            moneyValue.setVisibility(View.VISIBLE);
            peisong.setVisibility(View.VISIBLE);
            goodsNum.setVisibility(View.VISIBLE);
            moneyValue.setText(liveCarBean.getGoods_sum());
            goodsNum.setText("" + liveCarBean.getCheck_count());
            peisong.setText(liveCarBean.getManqi());
        } else {
            unSelectText.setVisibility(View.VISIBLE);
            moneyName.setVisibility(View.INVISIBLE);
            moneyValue.setVisibility(View.INVISIBLE);
            peisong.setVisibility(View.INVISIBLE);
            goodsNum.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each refresh and reads liveCarBean only when tapped, so it
        // acts on the latest cart bean.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shop types 1 and 2 close the popup after starting their screen; type 3 opens the
                // shopping cart and leaves the popup open; any other type does nothing.
                if (1 == liveCarBean.getShop_type()) {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("mShopId", shopID);
                    mContext.startActivity(intent);
                    dismiss();
                } else if (2 == liveCarBean.getShop_type()) {
                    Intent intent = new Intent(mContext, FarmHomeActivity.class);
                    intent.putExtra("select",1);
                    mContext.startActivity(intent);
                    // Posting it sticky means a subscriber that registers after this call still
                    // receives the latest such event.
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_CAR_EVENT, null);
                    EventBus.getDefault().postSticky(messageEvent);
                    dismiss();
                } else if (3 == liveCarBean.getShop_type()) {
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        if (mList != null) {
            // The header shows the number of rows in the list, not the checked count shown in the
            // bottom bar.
            titleNum.setText("" + mList.size());
        }
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerView, android.R.color.transparent, 0);
        setData(mList);
    }

    private void initView() {
        titleNum = (TextView) getContentView().findViewById(R.id.titleNum);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        bottomLayout = (LinearLayout) getContentView().findViewById(R.id.bottomLayout);
        img = (ImageView) getContentView().findViewById(R.id.img);
        goodsNum = (TextView) getContentView().findViewById(R.id.goodsNum);
        moneyName = (TextView) getContentView().findViewById(R.id.moneyName);
        moneyValue = (TextView) getContentView().findViewById(R.id.moneyValue);
        peisong = (TextView) getContentView().findViewById(R.id.peisong);
        unSelectText = (TextView) getContentView().findViewById(R.id.unSelectText);
        confirm = (TextView) getContentView().findViewById(R.id.confirm);
        rightLayout = (RelativeLayout) getContentView().findViewById(R.id.rightLayout);
        title1 = (TextView) getContentView().findViewById(R.id.title1);
        // The right-hand area opens the shop detail screen whatever the shop type, then closes the
        // popup.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("mShopId", shopID);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Each call creates and attaches a new adapter with fresh listeners, replacing the one set
     * before.
     */
    private void setData(List<LiveCarBean.GoodsBean> childHornBeans) {
        mLiveGoodsAdapter = new LiveGoodsAdapter(mContext, childHornBeans);
        recyclerView.setAdapter(mLiveGoodsAdapter);
        mLiveGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mLiveGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods come from the adapter's data at the tapped position; ids other than
                // these three are ignored.
                switch (view.getId()) {
                    case R.id.reduce:
                        mLiveGoodsPopCallBack.onItemClick(-1, (LiveCarBean.GoodsBean) adapter.getData().get(position));
                        break;
                    case R.id.car:
                        mLiveGoodsPopCallBack.onItemClick(1, (LiveCarBean.GoodsBean) adapter.getData().get(position));
                        break;
                    case R.id.plus:
                        mLiveGoodsPopCallBack.onItemClick(1, (LiveCarBean.GoodsBean) adapter.getData().get(position));
                        break;
                }
            }
        });
    }
}
