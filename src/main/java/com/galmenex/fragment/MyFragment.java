/*
 * Builds the account tab. onBindChildViews looks up the rows, buttons and badge views, and
 * onBindChildListeners routes their clicks to onClick. onClick opens the matching screen, most
 * entries only after isLogin(true) passes. When logged in, judgeLoginStatus fills the nickname and
 * avatar, then fetches order statistics; that callback sets the four badge counts through
 * setTextCount and swaps the message icon. When logged out, it resets the same views to their
 * defaults. Views must be bound and imageLoader created before judgeLoginStatus runs, since it
 * dereferences both.
 */
package com.galmenex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.AddressActivity;
import com.galmenex.activity.GoodsOrderActivity;
import com.galmenex.activity.MyCollectionActivity;
import com.galmenex.activity.MyMissionActivity;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.PersonalDataActivity;
import com.galmenex.activity.ReturnChangeGoodsActivity;
import com.galmenex.activity.SettingActivity;
import com.galmenex.activity.WaitCommentActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.bean.OrderMsgCountInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.mine.red.CouponActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * 分享有礼
     */
    private RelativeLayout sendCoupon;

    /**
     * Row that opens MyMissionActivity; its click is one of two cases in onClick that skip the
     * login check.
     */
    private RelativeLayout mission;
    private TextView missionnum;
    /**
     * 设置
     */
    private RelativeLayout rltSetting;
    /**
     * 头像
     */
    private CustomShapeImageView imgAvatar;
    /**
     * 点击进入个人资料页面
     */
    private View lltUserInfo;
    /**
     * 昵称
     */
    private TextView txtNickname;
    /**
     * 全部订单
     */
    private TextView txtAllOrder;
    /**
     * 待支付
     */
    private TextView txtWaitPay;
    /**
     * 待收货
     */
    private TextView txtWaitReceive;
    /**
     * 待评价
     */
    private TextView txtWaitComment;
    /**
     * 拼团抢购
     */
    private TextView txtReturnChangeGoods;
    /**
     * 优惠券
     */
    private RelativeLayout rltCoupon;
    /**
     * 我的收藏
     */
    private RelativeLayout rltCollect;
    /**
     * 地址管理
     */
    private RelativeLayout rltAddressManage;
    /**
     * 企业抵用券
     */
    private RelativeLayout rltcorporateCoupon;
    /**
     * 消息通知
     */
    private ImageView imgNews;
    /**
     * 待支付的未读消息数量
     */
    private TextView txtMsgCountWaitPay;
    /**
     * 待收货的未读消息数量
     */
    private TextView txtMsgCountWaitReceive;
    /**
     * 待评价的未读消息数量
     */
    private TextView txtMsgCountWaitComment;
    /**
     * 拼团抢购的未读消息数量
     */
    private TextView txtMsgCountReturnChangeGoods;

    /**
     * Created in onChildViewCreated with this fragment; judgeLoginStatus uses it to load the
     * avatar, passing R.drawable.my_head as the third argument in both login states and a null
     * path when logged out.
     */
    private ImageLoader imageLoader;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_my_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        // Each lookup needs a matching id in R.layout.fragment_my_galmenex; onBindChildListeners
        // dereferences these fields, so it must run after this method.
        sendCoupon = findViewById(R.id.sendCoupon);
        mission = findViewById(R.id.mission);
        missionnum = findViewById(R.id.missionnum);
        rltSetting = findViewById(R.id.rltSetting);
        imgAvatar = findViewById(R.id.imgAvatar);
        lltUserInfo = findViewById(R.id.lltUserInfo);
        txtNickname = findViewById(R.id.txtNickname);
        txtAllOrder = findViewById(R.id.txtAllOrder);
        txtWaitPay = findViewById(R.id.txtWaitPay);
        txtWaitReceive = findViewById(R.id.txtWaitReceive);
        txtWaitComment = findViewById(R.id.txtWaitComment);
        txtReturnChangeGoods = findViewById(R.id.txtReturnChangeGoods);
        rltCoupon = findViewById(R.id.rltCoupon);
        rltCollect = findViewById(R.id.rltCollect);
        rltcorporateCoupon = findViewById(R.id.rltcorporateCoupon);
        rltAddressManage = findViewById(R.id.rltAddressManage);
        imgNews = findViewById(R.id.imgNews);
        txtMsgCountWaitPay = findViewById(R.id.txtMsgCountWaitPay);
        txtMsgCountWaitReceive = findViewById(R.id.txtMsgCountWaitReceive);
        txtMsgCountWaitComment = findViewById(R.id.txtMsgCountWaitComment);
        txtMsgCountReturnChangeGoods = findViewById(R.id.txtMsgCountReturnChangeGoods);
    }

    @Override
    protected void onBindChildListeners() {
        // Every click goes to onClick, which tells views apart by id; a view given a listener here
        // needs a case there, or it falls to default and does nothing.
        lltUserInfo.setOnClickListener(this);
        txtAllOrder.setOnClickListener(this);
        txtWaitPay.setOnClickListener(this);
        txtWaitReceive.setOnClickListener(this);
        txtWaitComment.setOnClickListener(this);
        txtReturnChangeGoods.setOnClickListener(this);
        rltcorporateCoupon.setOnClickListener(this);
        sendCoupon.setOnClickListener(this);
        rltCoupon.setOnClickListener(this);
        rltCollect.setOnClickListener(this);
        rltAddressManage.setOnClickListener(this);
        imgNews.setOnClickListener(this);
        rltSetting.setOnClickListener(this);
        mission.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        setStatusBarPadding(R.id.lltBase);
        // judgeLoginStatus calls imageLoader.load without a null check, so it must not run before
        // this line assigns it.
        imageLoader = new ImageLoader(this);
    }

    /**
     * Left empty: the nickname, avatar and badges are refreshed in judgeLoginStatus instead.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lltUserInfo:
                //个人信息
                if (isLogin(true)) {
                    startActivity(PersonalDataActivity.class);
                }
                break;
            case R.id.rltCoupon:
                //优惠券
                if (isLogin(true)) {
                    startActivity(CouponActivity.class);
                }
                break;
            case R.id.imgNews:
                //消息通知
                if (isLogin(true)) {
                    startActivity(NoticeMessageActivity.class);
                }
                break;
            case R.id.txtAllOrder:
                //全部订单
                if (isLogin(true)) {
                    startActivity(GoodsOrderActivity.class);
                }
                break;
            case R.id.txtWaitPay:
                //待付款
                if (isLogin(true)) {
                    // Same target as the all-orders entry, but passes the string "1" as an
                    // argument, so the order screen opens with a value instead of none.
                    startActivity("1", GoodsOrderActivity.class);
                }
                break;
            case R.id.txtWaitReceive:
                //待收货
                if (isLogin(true)) {
                    // Passes "23" to GoodsOrderActivity in the same way; the value is handed over
                    // exactly as written.
                    startActivity("23", GoodsOrderActivity.class);
                }
                break;
            case R.id.txtWaitComment:
                //待评价
                if (isLogin(true)) {
                    startActivity(WaitCommentActivity.class);
                }
                break;
            case R.id.txtReturnChangeGoods:
                //拼团抢购
                if (isLogin(true)) {
                    startActivity(ReturnChangeGoodsActivity.class);
                }
                break;
            case R.id.rltcorporateCoupon:
                //优惠券记录
                if (isLogin(true)) {
                    // The corporate coupon and share entries both open WebActivity with a fixed
                    // page address as the argument, differing only in the path after the hash.
                    startActivity("http://www.shop.example/FarmGames/unpackage/dist/build/h5/index.html#/pages/corporateCoupons/couponsList/index", WebActivity.class);
                }
                break;
            case R.id.sendCoupon:
                //分享有礼
                if (isLogin(true)) {
                    startActivity("http://www.shop.example/FarmGames/unpackage/dist/build/h5/index.html#/pages/corporateCoupons/couponsRecords/index", WebActivity.class);
                }
                break;
            case R.id.mission:
                //乡分队
                startActivity(MyMissionActivity.class);
                break;
            case R.id.rltCollect:
                //收藏
                if (isLogin(true)) {
                    startActivity(MyCollectionActivity.class);
                }
                break;
            case R.id.rltAddressManage:
                //地址管理
                if (isLogin(true)) {
                    startActivity(AddressActivity.class);
                }
                break;
            case R.id.rltSetting:
                //设置
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void judgeLoginStatus(boolean isOnVisible) {
        // Checks login with false, while every gated click in onClick passes true.
        if (isLogin(false)) {
            txtNickname.setText(getUserInfo().getNickname());
            imageLoader.load(imgAvatar, getUserInfo().getPic_path(), R.drawable.my_head);
            // Statistics are requested only when logged in, because the request sends
            // getUserInfo().getId().
            getOrderStatistics();
        } else {  // 未登录
            // The logged-out path passes 0 to setTextCount for every badge, which hides them all,
            // and restores the default message icon, so nothing from an earlier account stays on
            // screen.
            txtNickname.setText(getString(R.string.txt_plz_login));
            imageLoader.load(imgAvatar, null, R.drawable.my_head);
            setTextCount(txtMsgCountWaitPay, 0);
            setTextCount(txtMsgCountWaitReceive, 0);
            setTextCount(txtMsgCountWaitComment, 0);
            setTextCount(txtMsgCountReturnChangeGoods, 0);
            imgNews.setImageResource(R.drawable.home_icon_news_galmenex);
        }
    }

    private void getOrderStatistics() {
        // imgNews is assigned in onBindChildViews; returning here avoids a request whose callback
        // would write to unbound views.
        if (imgNews == null) {
            return;
        }
        request(getRequest().getOrderStatistics(getUserInfo().getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                SingleDataInfo<OrderMsgCountInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<OrderMsgCountInfo>>() {
                }.getType());
                // Each count maps to one badge: unpaid to wait-pay, un_take to wait-receive,
                // un_evaluate to wait-comment, and after_sale to the return/change badge.
                setTextCount(txtMsgCountWaitPay, singleDataInfo.getInfo().getUnpaid());
                setTextCount(txtMsgCountWaitReceive, singleDataInfo.getInfo().getUn_take());
                setTextCount(txtMsgCountWaitComment, singleDataInfo.getInfo().getUn_evaluate());
                setTextCount(txtMsgCountReturnChangeGoods, singleDataInfo.getInfo().getAfter_sale());
                // Only a message_select of exactly 1 shows the has-messages icon; 0 or any other
                // value restores the default icon.
                if (singleDataInfo.getInfo().getMessage_select() == 1) {
                    imgNews.setImageResource(R.drawable.home_icon_news_have);
                } else {
                    imgNews.setImageResource(R.drawable.home_icon_news_galmenex);
                }
            }

            // On failure nothing changes, so the badges and icon keep whatever the last success or
            // the logged-out reset set.
            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Null-safe, so callers may run before views are bound. A positive count is shown as text,
     * e.g. 3 shows "3". Zero or a negative count hides the view with GONE but leaves its old text,
     * which the next positive count overwrites.
     */
    private void setTextCount(TextView txtView, int count) {
        if (txtView == null) {
            return;
        }
        if (count > 0) {
            txtView.setText(String.valueOf(count));
            txtView.setVisibility(View.VISIBLE);
        } else {
            txtView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reapplied each time the tab becomes visible, after the base class handles visibility,
        // passing false for the text style.
        setTransparentStatusBarTextColorStyle(false);
    }

}
