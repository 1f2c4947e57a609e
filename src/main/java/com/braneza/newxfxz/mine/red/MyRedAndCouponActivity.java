/*
 * Shows the current user's coupons and red packets in one screen, drawing at most three of each
 * into fixed card slots from a single request. The base activity drives the setup hooks:
 * onGetChildView supplies the layout, onBindChildViews finds the views and hides all six slots,
 * onBindChildListeners wires the convert buttons, the two "more" links and pull-to-refresh, and
 * onChildViewCreated sets the title, loads the arrow icons and starts the first load. onReloadData
 * parses the response into myRedAndCouponInfo, which every card click handler later reads by list
 * index at click time. Using a coupon opens a target screen chosen by its jump type and closes
 * this one; the "more" links open the full coupon and red packet lists.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.costemview.StickyScrollView;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.BaseCouponActivity;
import com.braneza.newxfxz.mine.red.bean.MyRedAndCouponInfo;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout, data loading, loading bar, empty view and refresh-header setup all come from
 * BaseCouponActivity hooks and helpers; this class also handles its own two "more" links through
 * onClick.
 */
public class MyRedAndCouponActivity extends BaseCouponActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh container; its refresh gesture calls onReloadData(false), and load-more is
     * turned off in onBindChildViews.
     */
    private SmartRefreshLayout refreshLayout;
    private StickyScrollView mScrollView;

    private TextView couponTitle;
    private TextView couponMore;
    private LinearLayout couponLayout;
    /**
     * Fixed coupon slots: list index 0, 1 and 2 go to coupon1, coupon2 and coupon3, and any coupon
     * past the third is never drawn.
     */
    private RelativeLayout coupon1, coupon2, coupon3;
    /**
     * Fixed red packet slots, filled the same way: index 0 to red1, 1 to red2, 2 to red3.
     */
    private RelativeLayout red1, red2, red3;
    private LinearLayout redLayout;
    private TextView redTitle;
    private TextView redMore;
    /**
     * Arrow shown beside an expanded coupon description, and drawableDwon beside a collapsed one;
     * both are loaded in onChildViewCreated, before any data can arrive.
     */
    private Drawable drawableUp;
    private Drawable drawableDwon;
    /**
     * Expand state of each coupon slot's description: true means collapsed, so the next tap
     * expands it. These are fields, so the state of a slot stays the same across reloads even when
     * a different coupon is drawn into it.
     */
    private boolean descFlag1 = true;
    private boolean descFlag2 = true;
    private boolean descFlag3 = true;

    @Override
    protected int onGetChildView() {
        // Layout the base activity inflates for this screen; every id looked up below must exist
        // in it.
        return R.layout.activity_my_red_and_coupon;
    }


    @Override
    protected void onBindChildViews() {
        // Looks up each view once here; the card slots are kept as fields so that every reload can
        // refill them without searching again.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mScrollView = (StickyScrollView) findViewById(R.id.mScrollView);
        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        coupon1 = (RelativeLayout) findViewById(R.id.coupon1);
        coupon2 = (RelativeLayout) findViewById(R.id.coupon2);
        coupon3 = (RelativeLayout) findViewById(R.id.coupon3);
        red1 = (RelativeLayout) findViewById(R.id.red1);
        red2 = (RelativeLayout) findViewById(R.id.red2);
        red3 = (RelativeLayout) findViewById(R.id.red3);
        // All six slots start hidden so no empty card shows before the first response;
        // onReloadData hides them again before each refill.
        coupon1.setVisibility(View.GONE);
        coupon2.setVisibility(View.GONE);
        coupon3.setVisibility(View.GONE);
        red1.setVisibility(View.GONE);
        red2.setVisibility(View.GONE);
        red3.setVisibility(View.GONE);
        couponTitle = (TextView) findViewById(R.id.couponTitle);
        couponMore = (TextView) findViewById(R.id.couponMore);
        redLayout = (LinearLayout) findViewById(R.id.redLayout);
        redTitle = (TextView) findViewById(R.id.redTitle);
        redMore = (TextView) findViewById(R.id.redMore);
        // Base helper prepares the refresh header; load-more is then turned off because this
        // screen never pages and sends longer lists to the "more" screens.
        initRefreshLayout(refreshLayout);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onBindChildListeners() {
        // Convert button of the first coupon slot. It reads coupon_list index 0 from the latest
        // loaded data at click time and passes its type_str, title, ava_str, money and id to the
        // base getCouponRedPacketList. The button is only made visible in onReloadData when that
        // coupon's is_redpacket_change is "1".
        coupon1.findViewById(R.id.coupon_convertible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(0);
                getCouponRedPacketList(couponListBean.getType_str(), couponListBean.getTitle(), couponListBean.getAva_str(), couponListBean.getMoney(), couponListBean.getId());
            }
        });
        // Same convert handling for the second slot, reading coupon_list index 1.
        coupon2.findViewById(R.id.coupon_convertible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(1);
                getCouponRedPacketList(couponListBean.getType_str(), couponListBean.getTitle(), couponListBean.getAva_str(), couponListBean.getMoney(), couponListBean.getId());
            }
        });
        // Same convert handling for the third slot, reading coupon_list index 2.
        coupon3.findViewById(R.id.coupon_convertible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(2);
                getCouponRedPacketList(couponListBean.getType_str(), couponListBean.getTitle(), couponListBean.getAva_str(), couponListBean.getMoney(), couponListBean.getId());
            }
        });
        // Both links go to onClick below, which tells them apart by view id.
        couponMore.setOnClickListener(this);
        redMore.setOnClickListener(this);
        // A pull reloads with showBar false, so the blocking loading bar is not shown; both
        // response callbacks close the refresh header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onReloadData(false);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        // Screen title, which reads "red packets and coupons".
        setTitleTxt("红包卡券");
        // Both arrows must be loaded here, before the first description tap swaps them onto a
        // coupon description.
        drawableUp = getResources().getDrawable(R.drawable.home_icon_putaway);
        drawableDwon = getResources().getDrawable(R.drawable.home_icon_open);
        showBackImgLeft();
        // First load shows the loading bar; closeBar in either callback hides it again.
        onReloadData(true);
    }

    /**
     * Opens the screen that matches the coupon's jump_type and closes this one: "1" passes
     * supplier_id to FarmShopDetailNewActivity, "2" passes cat_id to
     * FarmGoodsByClassificationActivity, and "3" opens FarmHomeActivity after posting an event.
     * Any other jump_type, or a null one, matches no branch, so nothing happens and the screen
     * stays open.
     */
    private void useCoupon(MyRedAndCouponInfo.CouponListBean couponListBean) {
        //使用优惠券 跳转页面
        if ("1".equals(couponListBean.getJump_type())) {
            startActivity(couponListBean.getSupplier_id(), FarmShopDetailNewActivity.class);
            this.finish();
        } else if ("2".equals(couponListBean.getJump_type())) {
            startActivity(couponListBean.getCat_id(), FarmGoodsByClassificationActivity.class);
            this.finish();
        } else if ("3".equals(couponListBean.getJump_type())) {
            // A sticky post is kept by EventBus after delivery, so a subscriber that registers
            // only after the next line starts its screen still receives this event.
            MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_HOME_EVENT);
            EventBus.getDefault().postSticky(messageEvent);
            startActivity(FarmHomeActivity.class);
            this.finish();
        }
    }

    /**
     * Latest parsed response, replaced on each successful load. It is null until the first
     * success. The click handlers read it by index when tapped rather than capturing items, so
     * each tap sees the most recent data.
     */
    MyRedAndCouponInfo myRedAndCouponInfo;

    @Override
    protected void onReloadData(boolean showBar) {
        // The loading bar is shown only on the first load; pull-to-refresh passes false because
        // its header already shows progress.
        if (showBar) {
            showBarLoading();
        }
        // Fetches both lists in one call for the current user id. The response is handled on the
        // base request helper's callbacks, which close the bar and refresh header on success and
        // on network error alike.
        request(getRequest().myRedAndCoupon(getCurrentUserId(), "2"), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // Progress indicators are closed first, so they end even if drawing below throws.
                closeBar();
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                // The whole data string is parsed into one MyRedAndCouponInfo holding both
                // coupon_list and redpacket_list; the code below calls size() on both lists
                // without any null check.
                myRedAndCouponInfo = gson.fromJson(data, new TypeToken<MyRedAndCouponInfo>() {
                }.getType());
                // A section with an empty list is hidden, header and "more" link included; a
                // non-empty one is shown again, which matters when a later reload brings items
                // back.
                if (myRedAndCouponInfo.getCoupon_list().size() == 0) {
                    couponLayout.setVisibility(View.GONE);
                } else {
                    couponLayout.setVisibility(View.VISIBLE);
                }
                if (myRedAndCouponInfo.getRedpacket_list().size() == 0) {
                    redLayout.setVisibility(View.GONE);
                } else {
                    redLayout.setVisibility(View.VISIBLE);
                }
                // The empty view is requested only when both sections are hidden; one list with
                // items is enough to skip it.
                if (couponLayout.getVisibility() == View.GONE && redLayout.getVisibility() == View.GONE) {
                    isShowEmpty(true);
                }
                // Slots are hidden again before refilling, so if a reload drops from three coupons
                // to one, slots two and three do not keep showing stale cards.
                coupon1.setVisibility(View.GONE);
                coupon2.setVisibility(View.GONE);
                coupon3.setVisibility(View.GONE);
                // The index picks the slot: 0, 1 and 2 fill coupon1 to coupon3, and the first
                // index of 3 or more leaves the loop. With five coupons only the first three are
                // drawn.
                for (int i = 0; i < myRedAndCouponInfo.getCoupon_list().size(); i++) {
                    MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(i);
                    TextView top_text;
                    TextView money_sign;
                    TextView money;
                    TextView coupon_rules;
                    TextView coupon_date;
                    TextView title;
                    ImageView expire_img;
                    RelativeLayout coupon_convertible;
                    // First slot: it is made visible and its child views are found. Its two tap
                    // handlers are set again on every reload, each replacing the one set before.
                    if (i == 0) {
                        coupon1.setVisibility(View.VISIBLE);
                        RelativeLayout coupon_layout = (RelativeLayout) coupon1.findViewById(R.id.coupon_layout);
                        top_text = (TextView) coupon1.findViewById(R.id.top_text);
                        money_sign = (TextView) coupon1.findViewById(R.id.money_sign);
                        money = (TextView) coupon1.findViewById(R.id.money);
                        coupon_rules = (TextView) coupon1.findViewById(R.id.coupon_rules);
                        ImageView line = (ImageView) coupon1.findViewById(R.id.line);
                        coupon_date = (TextView) coupon1.findViewById(R.id.coupon_date);
                        coupon1.findViewById(R.id.linebottom);
                        title = (TextView) coupon1.findViewById(R.id.title);
                        final TextView choose_img = (TextView) coupon1.findViewById(R.id.choose_img);
                        expire_img = (ImageView) coupon1.findViewById(R.id.expire_img);
                        // The description starts as the coupon's tip text. Each tap toggles it
                        // between one line with the down arrow and up to 50 lines with the up
                        // arrow, using descFlag1 to know which state it is in.
                        final TextView couponDesc = (TextView) coupon1.findViewById(R.id.coupon_desc);
                        couponDesc.setText(couponListBean.getCoupon_tip());
                        couponDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (descFlag1) {
                                    descFlag1 = false;
                                    couponDesc.setMaxLines(50);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                } else {
                                    descFlag1 = true;
                                    couponDesc.setMaxLines(1);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDwon, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                }
                            }
                        });
                        coupon_convertible = (RelativeLayout) coupon1.findViewById(R.id.coupon_convertible);
                        // The use button passes coupon_list index 0, read at tap time, to
                        // useCoupon, which may leave this screen.
                        choose_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(0);
                                useCoupon(couponListBean);
                            }
                        });
                    } else if (i == 1) {
                        coupon2.setVisibility(View.VISIBLE);
                        RelativeLayout coupon_layout = (RelativeLayout) coupon2.findViewById(R.id.coupon_layout);
                        top_text = (TextView) coupon2.findViewById(R.id.top_text);
                        money_sign = (TextView) coupon2.findViewById(R.id.money_sign);
                        money = (TextView) coupon2.findViewById(R.id.money);
                        coupon_rules = (TextView) coupon2.findViewById(R.id.coupon_rules);
                        ImageView line = (ImageView) coupon2.findViewById(R.id.line);
                        coupon_date = (TextView) coupon2.findViewById(R.id.coupon_date);
                        coupon2.findViewById(R.id.linebottom);
                        title = (TextView) coupon2.findViewById(R.id.title);
                        final TextView choose_img = (TextView) coupon2.findViewById(R.id.choose_img);
                        expire_img = (ImageView) coupon2.findViewById(R.id.expire_img);
                        final TextView couponDesc = (TextView) coupon2.findViewById(R.id.coupon_desc);
                        couponDesc.setText(couponListBean.getCoupon_tip());
                        couponDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (descFlag2) {
                                    descFlag2 = false;
                                    couponDesc.setMaxLines(50);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                } else {
                                    descFlag2 = true;
                                    couponDesc.setMaxLines(1);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDwon, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                }
                            }
                        });
                        coupon_convertible = (RelativeLayout) coupon2.findViewById(R.id.coupon_convertible);
                        choose_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(1);
                                useCoupon(couponListBean);
                            }
                        });
                    } else if (i == 2) {
                        coupon3.setVisibility(View.VISIBLE);
                        RelativeLayout coupon_layout = (RelativeLayout) coupon3.findViewById(R.id.coupon_layout);
                        top_text = (TextView) coupon3.findViewById(R.id.top_text);
                        money_sign = (TextView) coupon3.findViewById(R.id.money_sign);
                        money = (TextView) coupon3.findViewById(R.id.money);
                        coupon_rules = (TextView) coupon3.findViewById(R.id.coupon_rules);
                        ImageView line = (ImageView) coupon3.findViewById(R.id.line);
                        coupon_date = (TextView) coupon3.findViewById(R.id.coupon_date);
                        coupon3.findViewById(R.id.linebottom);
                        title = (TextView) coupon3.findViewById(R.id.title);
                        final TextView choose_img = (TextView) coupon3.findViewById(R.id.choose_img);
                        expire_img = (ImageView) coupon3.findViewById(R.id.expire_img);
                        final TextView couponDesc = (TextView) coupon3.findViewById(R.id.coupon_desc);
                        couponDesc.setText(couponListBean.getCoupon_tip());
                        couponDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (descFlag3) {
                                    descFlag3 = false;
                                    couponDesc.setMaxLines(50);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                } else {
                                    descFlag3 = true;
                                    couponDesc.setMaxLines(1);
                                    couponDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDwon, null);
                                    couponDesc.setCompoundDrawablePadding(5);
                                }
                            }
                        });
                        coupon_convertible = (RelativeLayout) coupon3.findViewById(R.id.coupon_convertible);

                        choose_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.CouponListBean couponListBean = myRedAndCouponInfo.getCoupon_list().get(2);
                                useCoupon(couponListBean);
                            }
                        });
                    } else {
                        // Leaves the coupon loop, so no coupon past the third is drawn; the red
                        // packet part below still runs.
                        break;
                    }
                    // The badge style follows type: "1" to "4" each have their own background and
                    // text colour. Any other type changes neither, so the slot keeps whatever
                    // style it had from an earlier reload.
                    if ("1".equals(couponListBean.getType())) {
                        top_text.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_currency);
                        top_text.setTextColor(Color.parseColor("#e76a00"));
                    } else if ("2".equals(couponListBean.getType())) {
                        top_text.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_shopping);
                        top_text.setTextColor(Color.parseColor("#e70d0c"));
                    } else if ("3".equals(couponListBean.getType())) {
                        top_text.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_discount);
                        top_text.setTextColor(Color.parseColor("#AC4F00"));
                    } else if ("4".equals(couponListBean.getType())) {
                        top_text.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_exclusive);
                        top_text.setTextColor(Color.parseColor("#9c0000"));
                    }
                    // The near-expiry mark is shown only when is_about_expire is exactly "1"; any
                    // other value, null included, hides it.
                    if ("1".equals(couponListBean.getIs_about_expire())) {
                        expire_img.setVisibility(View.VISIBLE);
                    } else {
                        expire_img.setVisibility(View.GONE);
                    }
                    top_text.setText(couponListBean.getType_str());
                    // Type "3" shows a discount instead of an amount. The money sign is made
                    // INVISIBLE rather than GONE, so it keeps its space and the layout does not
                    // shift. The text is the discount plus "折": a discount of "8.5" shows "8.5折".
                    // Every other type shows the sign and the money value.
                    if ("3".equals(couponListBean.getType())) {
                        money_sign.setVisibility(View.INVISIBLE);
                        money.setText(couponListBean.getDiscount() + "折");
                    } else {
                        money_sign.setVisibility(View.VISIBLE);
                        money.setText(couponListBean.getMoney());
                    }
                    title.setText(couponListBean.getTitle());
                    coupon_date.setText(couponListBean.getTime_str());
                    coupon_rules.setText(couponListBean.getAva_str());
                    // The convert button appears only when is_redpacket_change is "1"; its tap
                    // handler was set once in onBindChildListeners.
                    if ("1".equals(couponListBean.getIs_redpacket_change())) {
                        coupon_convertible.setVisibility(View.VISIBLE);
                    } else {
                        coupon_convertible.setVisibility(View.GONE);
                    }
                }
                // Red packet slots are reset before refilling for the same reason as the coupon
                // slots.
                red1.setVisibility(View.GONE);
                red2.setVisibility(View.GONE);
                red3.setVisibility(View.GONE);
                // Red packets are mapped to red1 to red3 by index, the same way as coupons.
                for (int i = 0; i < myRedAndCouponInfo.getRedpacket_list().size(); i++) {
                    final MyRedAndCouponInfo.RedpacketListBean redpacketListBean = myRedAndCouponInfo.getRedpacket_list().get(i);
                    TextView red_name;
                    TextView red_describe;
                    TextView red_date;
                    TextView red_money;
                    if (i == 0) {
                        red1.setVisibility(View.VISIBLE);
                        ImageView img_card_background = (ImageView) red1.findViewById(R.id.img_card_background);
                        red_name = (TextView) red1.findViewById(R.id.red_name);
                        red_describe = (TextView) red1.findViewById(R.id.red_describe);
                        red_date = (TextView) red1.findViewById(R.id.red_date);
                        RelativeLayout right_layout = (RelativeLayout) red1.findViewById(R.id.right_layout);
                        red_money = (TextView) red1.findViewById(R.id.red_money);
                        ImageView redImage = (ImageView) red1.findViewById(R.id.red_image);
                        ImageView redOverdueImage = (ImageView) red1.findViewById(R.id.red_overdue_image);
                        // Tapping the packet image reads redpacket_list index 0 at tap time. Type
                        // "4" opens ShopDetailActivity with belong_supplier_id under the key
                        // "mShopId". Any other type posts the string event "tab_one" and then
                        // opens CommunityNextActivity with the fixed cid and title extras.
                        redImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.RedpacketListBean redpacketListBean = myRedAndCouponInfo.getRedpacket_list().get(0);
                                if (redpacketListBean.getType().equals("4")) {
                                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                                    intent.putExtra("mShopId", redpacketListBean.getBelong_supplier_id());
                                    getActivity().startActivity(intent);
                                } else {
                                    EventBus.getDefault().post("tab_one");
                                    Intent intent = new Intent(getActivity(), CommunityNextActivity.class);
                                    intent.putExtra("cid", "3333");
                                    intent.putExtra("title", "超级商家");
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    } else if (i == 1) {
                        red2.setVisibility(View.VISIBLE);
                        ImageView img_card_background = (ImageView) red2.findViewById(R.id.img_card_background);
                        red_name = (TextView) red2.findViewById(R.id.red_name);
                        red_describe = (TextView) red2.findViewById(R.id.red_describe);
                        red_date = (TextView) red2.findViewById(R.id.red_date);
                        RelativeLayout right_layout = (RelativeLayout) red2.findViewById(R.id.right_layout);
                        red_money = (TextView) red2.findViewById(R.id.red_money);
                        ImageView redImage = (ImageView) red2.findViewById(R.id.red_image);
                        ImageView redOverdueImage = (ImageView) red2.findViewById(R.id.red_overdue_image);
                        redImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.RedpacketListBean redpacketListBean = myRedAndCouponInfo.getRedpacket_list().get(1);
                                if (redpacketListBean.getType().equals("4")) {
                                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                                    intent.putExtra("mShopId", redpacketListBean.getBelong_supplier_id());
                                    getActivity().startActivity(intent);
                                } else {
                                    EventBus.getDefault().post("tab_one");
                                    Intent intent = new Intent(getActivity(), CommunityNextActivity.class);
                                    intent.putExtra("cid", "3333");
                                    intent.putExtra("title", "超级商家");
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    } else if (i == 2) {
                        red3.setVisibility(View.VISIBLE);
                        ImageView img_card_background = (ImageView) red3.findViewById(R.id.img_card_background);
                        red_name = (TextView) red3.findViewById(R.id.red_name);
                        red_describe = (TextView) red3.findViewById(R.id.red_describe);
                        red_date = (TextView) red3.findViewById(R.id.red_date);
                        RelativeLayout right_layout = (RelativeLayout) red3.findViewById(R.id.right_layout);
                        red_money = (TextView) red3.findViewById(R.id.red_money);
                        ImageView redImage = (ImageView) red3.findViewById(R.id.red_image);
                        ImageView redOverdueImage = (ImageView) red3.findViewById(R.id.red_overdue_image);
                        redImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRedAndCouponInfo.RedpacketListBean redpacketListBean = myRedAndCouponInfo.getRedpacket_list().get(2);
                                if (redpacketListBean.getType().equals("4")) {
                                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                                    intent.putExtra("mShopId", redpacketListBean.getBelong_supplier_id());
                                    getActivity().startActivity(intent);
                                } else {
                                    EventBus.getDefault().post("tab_one");
                                    Intent intent = new Intent(getActivity(), CommunityNextActivity.class);
                                    intent.putExtra("cid", "3333");
                                    intent.putExtra("title", "超级商家");
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // Returns from the success callback on the fourth red packet. The red loop
                        // is the last step here, so this stops drawing just as the coupon loop's
                        // break does.
                        return;
                    }
                    // The texts are written after the slot is picked, so every drawn packet shows
                    // its title, time, usage text and amount.
                    red_name.setText(redpacketListBean.getTitle());
                    red_date.setText(redpacketListBean.getTime_str());
                    red_describe.setText(redpacketListBean.getAva_str());
                    red_money.setText(redpacketListBean.getMoney());
                }
            }

            @Override
            public void onNetError(int errCode, String des) {
                closeBar();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two "more" links are registered here. Each opens its full-list screen and,
        // unlike useCoupon, leaves this screen open.
        switch (v.getId()) {
            case R.id.couponMore:
                startActivity(new Intent(getBaseContext(), MyCouponActivity.class));
                break;
            case R.id.redMore:
                startActivity(new Intent(getBaseContext(), MyPayRedActivity.class));
                break;
        }
    }
}
