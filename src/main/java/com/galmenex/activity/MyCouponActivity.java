/*
 * Lists the user's coupons in a paged, pull-to-refresh view with two filter tabs, "can use" and
 * "cannot use". The tabs set the shared type field ("1" or "2"), which every list request sends,
 * and then refresh from the first page. setDataView parses each page, rebuilding the adapter on
 * the first page and appending otherwise. Tapping a coupon's child view either opens the
 * supplier's shop (type "101") or runs shareCoupon, which asks the server for share content,
 * downloads its image and shares it with a thumbnail. The right title text opens the coupon
 * redemption screen.
 */
package com.galmenex.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.MyCouponAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.MyCouponInfo;
import com.galmenex.bean.ShareCouponBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.social.ShareWeChat;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements OnAllListener, View.OnClickListener {
    private TextView canUseText;
    private View canUseTextLine;
    private View centerView;
    private TextView cannotUseText;
    private View cannotUseTextLine;
    private IRecyclerView recyclerView;
    private MyCouponAdp myCouponAdp;
    private List<MyCouponInfo> myCouponInfoList;
    /**
     * Filter sent with every list request: "1" for the can-use tab (the default) and "2" for the
     * cannot-use tab.
     */
    private String type = "1";
    private boolean isSelectAddressMode = false;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_coupon_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        canUseText = findViewById(R.id.can_use_text);
        canUseTextLine = findViewById(R.id.can_use_text_line);
        centerView = findViewById(R.id.center_view);
        cannotUseText = findViewById(R.id.cannot_use_text);
        cannotUseTextLine = findViewById(R.id.cannot_use_text_line);
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        canUseText.setOnClickListener(this);
        cannotUseText.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        if (getSerializableExtra() != null) {
            isSelectAddressMode = (boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("优惠券");
        setTxtTitleRight("兑换");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(GetCouponActivity.class);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The progress bar and full error view belong only to the initial load; a refresh that
        // fails just stops the spinner.
        if (!isRefresh) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 请求接口
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        // Reads type at call time, so a tab switch followed by onRefresh fetches the new filter
        // from the list's begin page.
        request(getRequest().getMyCouponList(type, page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Loads the list's current page with the active filter; a failure only ends the loading
        // state.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 设置视图
     *
     * @param data 数据源
     */
    private void setDataView(int page, String data) {
        ListDataInfo<MyCouponInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<MyCouponInfo>>() {
        }.getType());
        // A begin-page response replaces the list and creates a new adapter with fresh listeners;
        // any later page is appended to myCouponInfoList.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            this.myCouponInfoList = info.getList();
            myCouponAdp = new MyCouponAdp(this, myCouponInfoList);
            myCouponAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            myCouponAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Data index is position minus 2, so position 2 is the first coupon.
                    MyCouponInfo item = (MyCouponInfo) adapter.getData().get(position - 2);
                    // A coupon of type "101" opens the supplier's shop detail by supplier id;
                    // every other type is shared instead.
                    if ("101".equals(item.getType())){
                        startActivity(item.getSupplier_id(), FarmShopDetailNewActivity.class);
                    }else {
                        shareCoupon(myCouponInfoList.get(position - 2));
                    }
                }
            });
            recyclerView.setIAdapter(myCouponAdp);
        } else {
            myCouponInfoList.addAll(info.getList());
            myCouponAdp.notifyDataSetChanged();
        }
        // The total from the response lets the list decide whether loading more is still possible.
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes on every resume after setup, using whichever filter tab is active;
            // exceptions are ignored.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab recolors both labels, shows only its own underline, sets type and reloads.
        // Example: tapping "cannot use" greys the can-use label, hides its line, highlights its
        // own label and line, sets type to "2" and refreshes.
        switch (v.getId()) {
            case R.id.can_use_text:
                cannotUseText.setTextColor(getResources().getColor(R.color.txtColorGray));
                cannotUseTextLine.setVisibility(View.GONE);
                canUseText.setTextColor(getResources().getColor(R.color.colorPrimary));
                canUseTextLine.setVisibility(View.VISIBLE);

                type = "1";
                onRefresh();
                break;
            case R.id.cannot_use_text:
                canUseText.setTextColor(getResources().getColor(R.color.txtColorGray));
                canUseTextLine.setVisibility(View.GONE);

                cannotUseText.setTextColor(getResources().getColor(R.color.colorPrimary));
                cannotUseTextLine.setVisibility(View.VISIBLE);
                type = "2";
                onRefresh();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the coupon id and the current user's id to the send endpoint and parses the reply as a
     * ShareCouponBean. Once its image has downloaded, ShareWeChat.shareFriend receives the title,
     * contents, url and a thumbnail made by Util.createBitmapThumbnail. The progress bar closes
     * when the request succeeds or fails, not after the image arrives.
     */
    private void shareCoupon(MyCouponInfo myCouponInfo) {
        showBar();
        request(getRequest().couponUserSend(myCouponInfo.getId(), getUserInfo().getUser_id()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                final ShareCouponBean shareCouponBean = new Gson().fromJson(data, ShareCouponBean.class);
                ImageLoader imageLoader = new ImageLoader(MyCouponActivity.this);
                imageLoader.download(shareCouponBean.getImage(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareWeChat shareWeChat = ShareWeChat.getInstance(getActivity());
                        shareWeChat.shareFriend(shareCouponBean.getTitle(), shareCouponBean.getContents(), shareCouponBean.getUrl(), Util.createBitmapThumbnail(resource));
                    }
                });
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }
}
