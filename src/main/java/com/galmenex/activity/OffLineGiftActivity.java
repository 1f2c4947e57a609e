/*
 * Lists gifts for a first-order offline zone tied to the UnionPay app, with paged pull-to-refresh
 * loading, a share button and a purchase flow. Tapping a gift stores its id in goodid and starts
 * UnionPay user authorization. onActivityResult reads that result; on success getAuthInfo
 * exchanges the auth code, and buy then requests estimated charges and opens ConfirmOrderActivity
 * with the returned order. goodid is the state carried across this chain, so the item click must
 * set it before buy runs. List loading rebuilds on the begin page and appends later pages through
 * setDataView.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.OffLineGiftAdp;
import com.galmenex.bean.AuthInfo;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.OffLineGiftBean;
import com.galmenex.bean.OffLineGiftShareInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.social.pay.PayManager;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.out.UPAuthStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云闪付线下专区
 */
public class OffLineGiftActivity extends BaseActivity implements OnAllListener {

    private IRecyclerView recyclerView;
    private List<OffLineGiftBean> offLineGiftBeanList;
    private OffLineGiftAdp offLineGiftAdp;
    /**
     * Set when an item is tapped and read later in buy, after the authorization round trip; null
     * until an item is tapped.
     */
    String goodid;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_off_line_gift_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("云闪付首单专区");
        // The right image button opens the share flow handled in onImgRightPressed.
        setImgRightBg(R.drawable.mall_details_icon_share);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }

    @Override
    public void onImgRightPressed() {
        // Fetches share info for the current user and then downloads its image. The share popup
        // opens only once the bitmap is ready, using a thumbnail made from it. If onResourceReady
        // is never called, no popup appears.
        super.onImgRightPressed();
        showBar();
        request(getRequest().getOfflineGiftShareInfo(getUserInfo().getUser_id()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // The loading bar closes as soon as the share info arrives, before the image
                // download has finished.
                closeBar();
                final OffLineGiftShareInfo offLineGiftShareInfo = new Gson().fromJson(data, OffLineGiftShareInfo.class);
                ImageLoader imageLoader = new ImageLoader(OffLineGiftActivity.this);
                imageLoader.download(offLineGiftShareInfo.getImage(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        showSharePop(offLineGiftShareInfo.getTitle(), offLineGiftShareInfo.getContent(), offLineGiftShareInfo.getUrl(), offLineGiftShareInfo.getImage(), Util.createBitmapThumbnail(resource));
                    }
                });
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Sends the UnionPay auth code together with the user's token. On success it shows the
     * server's message as a warning toast and continues to buy with the new_user value from the
     * response; on error it closes the bar and toasts the error message.
     */
    private void getAuthInfo(String code) {
        showBar();
        request(getRequest().authorizeOffline(code, getUserInfo().getToken()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                AuthInfo authInfo = new Gson().fromJson(data, AuthInfo.class);
                CNToast.warning(authInfo.getInfo().getMessage());
                buy(authInfo.getInfo().getNew_user());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every activity result whatever the requestCode; a null map means there is
        // nothing to handle.
        HashMap<String, String> resultMap = UPAuthStart.UPAuthActivityResult(data);
        if (resultMap != null) {
            // Only status 00 continues to the auth code exchange; 01, 02 and every other code end
            // here without any message.
            switch (resultMap.get("status_code")) {
                case "00"://成功
                    String authcode = resultMap.get("authcode");
                    getAuthInfo(authcode);
                    break;
                case "01":
                case "02":
                default:
                    break;
            }
        }
    }


    /**
     * Launches UnionPay authorization when the com.unionpay package is installed. Otherwise a
     * dialog offers either a web page for registering or launching authorization anyway.
     */
    public void getUPUserAuthorization() {

        if (MyCheckUtil.isAppInstalled(getActivity(), "com.unionpay")) {
            // The launch happens only when isFastClick returns true; a false result ends the
            // method without launching.
            if (!MyCheckUtil.isFastClick()) {
                return;
            }
            UPAuthStart.LaunchUPActivity(this, "YOUR_UNIONPAY_APP_ID", "upapi_mobile");
        } else {
            new BaseAlertDialog(getActivity()).builder()
                    .setTitle("还没有云闪付？ ")
                    .setSureButton("立即注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(PayManager.UPAY_URL, WebActivity.class);
                        }
                    })
                    .setCancelButton("已有云闪付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Launches without checking the installation again; any result still
                            // arrives in onActivityResult.
                            UPAuthStart.LaunchUPActivity(OffLineGiftActivity.this, "YOUR_UNIONPAY_APP_ID", "upapi_mobile");
                        }
                    }).show();
        }

    }

    /**
     * Builds a one-entry goods list from goodid, serialises it to JSON and asks the server for
     * offline estimated charges. On success ConfirmOrderActivity receives the parsed order as
     * info, with type 0, offline 1 and isNewUser passed through unchanged. Exceptions thrown while
     * building the request are printed and the purchase stops.
     */
    public void buy(String isNewUser) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodid, "1", ""));
            String goods = new Gson().toJson(goodsList);
            showBar();
            request(getRequest().estimatedChargesOffline(goods, "1", isNewUser), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(OffLineGiftActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    intent.putExtra("type", "0");
                    intent.putExtra("offline", "1");
                    intent.putExtra("isNewUser", isNewUser);
                    startActivity(intent);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Reloads from the begin page. A first load shows the bar and, on failure, the error view,
        // while a refresh only stops the spinner on failure.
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

    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().getOfflineGiftList(page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Requests the recycler's current page; unless that equals the begin page, setDataView
        // appends the result.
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
     * Parses data as a ListDataInfo page of gifts. The begin page replaces the list and builds a
     * new adapter whose click handler reads this same list; any other page is added to it. The
     * total then updates the recycler's refresh and load-more state.
     */
    private void setDataView(int page, String data) {
        ListDataInfo<OffLineGiftBean> info = new Gson().fromJson(
                data, new TypeToken<ListDataInfo<OffLineGiftBean>>() {
                }.getType());
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            offLineGiftBeanList = info.getList();
            offLineGiftAdp = new OffLineGiftAdp(this, offLineGiftBeanList);
            offLineGiftAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Subtracts 2 from the click position before indexing offLineGiftBeanList, so
                    // position 2 selects the first gift and position 3 the second.
                    goodid = offLineGiftBeanList.get(position - 2).getId();
                    //首先请求授权
                    getUPUserAuthorization();

                }
            });
            recyclerView.setIAdapter(offLineGiftAdp);

        } else {
            // Adding to the list the adapter already holds lets notifyDataSetChanged show the new
            // rows, and lets the click handler index them too.
            offLineGiftBeanList.addAll(info.getList());
            offLineGiftAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Skipped on the first resume before setup; on later resumes the list reloads from the
            // begin page as a refresh.
            if (this.isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {

        }

    }

}
