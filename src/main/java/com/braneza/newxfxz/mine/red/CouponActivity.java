/*
 * Shows the current user's coupons in a pull-to-refresh list split into two tabs, and shares one
 * coupon to a WeChat friend. The status field holds the selected tab, "1" or "2". Each tab click
 * updates status and the tab styling, then calls onReloadData. onReloadData requests coupons for
 * that status, parses the "info" array into CouponBean groups and builds a fresh CouponAdp, which
 * is marked usable only when status is "1". CouponAdp calls back into shareCoupon, which fetches
 * share content, downloads its image and hands title, text, link and a thumbnail to the WeChat
 * share.
 */
package com.braneza.newxfxz.mine.red;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.bean.ShareCouponBean;
import com.galmenex.common.request.Status;
import com.galmenex.common.social.ShareWeChat;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.bean.CouponBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity
{

    private IRecyclerView recyclerView;
    private TextView canUseText;
    private View canUseLine;
    private TextView cannotUseText;
    private View cannotUseLine;
    /**
     * Replaced by a new adapter on every successful load. It stays null until the first load
     * succeeds, and the tab click handlers check for that.
     */
    CouponAdp couponAdp;
    /**
     * Tab value sent with the coupon request: "1" for the first tab, drawn with usable styling,
     * and "2" for the second. It starts at "1", so the first load matches the highlighted first
     * tab.
     */
    String status = "1";

    @Override
    protected int onGetChildView()
    {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onBindChildViews()
    {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        canUseText = (TextView) findViewById(R.id.can_use_text);
        canUseLine = findViewById(R.id.can_use_line);
        cannotUseText = (TextView) findViewById(R.id.cannot_use_text);
        cannotUseLine = findViewById(R.id.cannot_use_line);
    }

    @Override
    protected void onBindChildListeners()
    {
        recyclerView.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // A pull-down refetches the whole list for the current status rather than a
                // further page.
                onReloadData(false);

            }
        });

        canUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab taps are ignored until a load has produced an adapter, so a tap during the
                // initial request does nothing.
                if (couponAdp != null)
                {
                    status = "1";
                    canUseLine.setVisibility(View.VISIBLE);
                    cannotUseLine.setVisibility(View.GONE);
                    canUseText.setTextColor(Color.parseColor("#E70D0D"));
                    cannotUseText.setTextColor(Color.parseColor("#666666"));
                    onReloadData(false);
                }
            }
        });

        cannotUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponAdp != null)
                {
                    canUseLine.setVisibility(View.GONE);
                    cannotUseLine.setVisibility(View.VISIBLE);
                    canUseText.setTextColor(Color.parseColor("#666666"));
                    cannotUseText.setTextColor(Color.parseColor("#E70D0D"));
                    // status must be set before the reload, because both the request and the later
                    // setAble check read it.
                    status = "2";
                    onReloadData(false);
                }
            }
        });
    }

    @Override
    protected void onChildViewCreated()
    {
        showBackImgLeft();
        setTitleTxt("我的卡券");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(),recyclerView,android.R.color.transparent, Util.dip2px(2));

        // The first load uses the initial status "1".
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh)
    {
        showBarLoading();
        request(getRequest().getCoupon(getCurrentUserId(),status), new ResponseListener() {
            @Override
            public void onDataSuccess(String message, String allData) {
                closeBar();
                try {
                    // The groups come from the "info" key of the full response body, not from
                    // message. A JSONException is only logged, which leaves the previous adapter
                    // on screen.
                    List<CouponBean> info = new Gson().fromJson(Status.text(new JSONObject(allData),"info"), new TypeToken<List<CouponBean>>(){}.getType());
                    couponAdp = new CouponAdp(CouponActivity.this, info);
                    // setAble also triggers notifyDataSetChanged. Any status other than "1" makes
                    // every row render greyed out and without its action button.
                    couponAdp.setAble("1".equals(status));
                    recyclerView.setIAdapter(couponAdp);
                    // Passes the number of groups, not the number of coupons inside them, to the
                    // shared pull-state helper.
                    Util.judgePullRefreshStatusResetPage(recyclerView,info.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetError(int status, String message) {
                closeBar();
                CNToast.error(message);
            }
        });
    }

    /**
     * Called from CouponAdp for coupons whose button shares them. It sends the coupon id and user
     * id to the share-send request and parses message as a ShareCouponBean. The WeChat friend
     * share starts only once the image has downloaded, using a thumbnail of that bitmap. If the
     * download never completes, nothing is shared.
     */
    public void shareCoupon(CouponBean.ListBean myCouponInfo) {
        showBar();
        request(getRequest().couponUserSend(myCouponInfo.getId(),getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String message, String allData) {
                // The bar closes before the image download starts, so no progress is shown while
                // the image loads.
                closeBar();
                ShareCouponBean shareCouponBean = new Gson().fromJson(message, ShareCouponBean.class);
                ImageLoader imageLoader = new ImageLoader(CouponActivity.this);
                imageLoader.download(shareCouponBean.getImage(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareWeChat.getInstance(getActivity()).shareFriend(shareCouponBean.getTitle(),shareCouponBean.getContents(),shareCouponBean.getUrl(), com.galmenex.util.Util.createBitmapThumbnail(resource));
                    }
                });
            }

            @Override
            public void onNetError(int status, String message) {
                closeBar();
                // Network errors only show the server message; no state changes.
                CNToast.error(message);
            }
        });
    }
}
