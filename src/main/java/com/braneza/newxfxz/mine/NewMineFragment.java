/*
 * Shows the signed-in user's profile page. initView finds every row and makes the fragment their
 * click listener. request loads the profile into loginInfo and copies key fields into SpUtils.
 * getMemberStatus loads the membership state into memberStatusBean and picks which member panel to
 * show. onClick routes each tap: most rows send a user with no stored userid to LoginActivity, and
 * otherwise open the matching screen, often with data from loginInfo or memberStatusBean. Both
 * network calls run again on every onResume, so the page picks up changes made on the screens it
 * opened.
 */
package com.braneza.newxfxz.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.activity.PersonalDataActivity;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.ImmediatelyEnrollDetailActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.bean.MemberStatusBean;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.red.CouponActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.mine.vip.SuperVipActivity;
import com.braneza.newxfxz.order.FarmGoodsOrderActivity;
import com.braneza.newxfxz.order.NewMyOrderActivity;
import com.braneza.newxfxz.spellgroup.order.MineSpellOrderActivity;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.activity.MineActivity;
import com.braneza.xfxz.activity.PersonalCollectActivity;
import com.braneza.xfxz.activity.PersonalCtenterActivity;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.braneza.xfxz.view.GlideCircleTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The fragment is its own click listener, so onClick dispatches every registered view by id. A
 * view that is found but never registered, such as memberLayout, gets no click handling from this
 * class.
 */
public class NewMineFragment extends NewBaseFragment implements View.OnClickListener {
    private LinearLayout layout_personal_edit, layout_personal_location, layout_personal_collection, layout_personal_service, layout_personal_us, layout_personal_red,
            layout_personal_bulk, layout_personal_delivery, layout_personal_promoters, layout_personal_business, layout_vote_person_honor, layout_my_vote_activities, layout_my_update, layout_personal_goods_order;
    private Button btn_personal_login;
    private TextView title;
    private CustomShapeImageView img_personal_header;
    private TextView img_personal_name, img_personal_phone;
    private TextView phone_num;
    private LinearLayout  layout_personal_vip,layout_personal_coupon;
    private ImageView img_promoters_level, img_vip;
    private ImageLoader imageLoader;
    RelativeLayout layout_personal_header;
    private LinearLayout layout_privacy;
    /**
     * For statuses 1 to 3, getMemberStatus makes exactly one of memberstatus1 to memberstatus3
     * visible. For status 0 it hides memberLayout as a whole and leaves the three states
     * untouched.
     */
    private RelativeLayout memberLayout, memberstatus1, memberstatus2, memberstatus3;
    private ImageView memberimg;
    /**
     * open, detail and buy get this fragment as their listener only after getMemberStatus has
     * chosen their panel, so this class handles none of them before the first successful status
     * response.
     */
    private TextView membername, memberline, openleft, open, moreredname, rednum, detail;
    private TextView time2, time3, buy;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initView(View v) {
        // The loader is bound to this fragment and is used only in request, to draw the avatar
        // into img_personal_header.
        imageLoader = new ImageLoader(this);
        title = (TextView) v.findViewById(R.id.tv_main_title);
        title.setText("我的");
        layout_personal_edit = (LinearLayout) v.findViewById(R.id.layout_personal_edit);
        layout_personal_location = (LinearLayout) v.findViewById(R.id.layout_personal_location);
        layout_personal_collection = (LinearLayout) v.findViewById(R.id.layout_personal_collection);
        layout_personal_service = (LinearLayout) v.findViewById(R.id.layout_personal_service);
        layout_personal_vip = (LinearLayout) v.findViewById(R.id.layout_personal_vip);
        layout_personal_promoters = (LinearLayout) v.findViewById(R.id.layout_personal_promoters);
        layout_personal_red = (LinearLayout) v.findViewById(R.id.layout_personal_red);
        layout_personal_bulk = (LinearLayout) v.findViewById(R.id.layout_personal_bulk);
        layout_personal_delivery = (LinearLayout) v.findViewById(R.id.layout_personal_delivery);
        layout_personal_business = (LinearLayout) v.findViewById(R.id.layout_personal_business);
        layout_vote_person_honor = (LinearLayout) v.findViewById(R.id.layout_vote_person_honor);
        layout_my_vote_activities = (LinearLayout) v.findViewById(R.id.layout_my_vote_activities);
        layout_personal_goods_order = (LinearLayout) v.findViewById(R.id.layout_personal_goods_order);
        layout_personal_coupon = (LinearLayout) v.findViewById(R.id.layout_personal_coupon);
        layout_my_update = (LinearLayout) v.findViewById(R.id.layout_my_update);
        phone_num=(TextView)v.findViewById(R.id.phone_num);

        // The member panel views are only found here; their visibility and listeners are set
        // later, per response, in getMemberStatus.
        memberLayout=(RelativeLayout)v.findViewById(R.id.memberLayout);
        memberimg=(ImageView)v.findViewById(R.id.memberimg);
        membername=(TextView)v.findViewById(R.id.membername);
        memberline=(TextView)v.findViewById(R.id.memberline);
        memberstatus1=(RelativeLayout)v.findViewById(R.id.memberstatus1);
        openleft=(TextView)v.findViewById(R.id.openleft);
        // open and buy are looked up through com.galmenex.R rather than R. The matching cases in
        // onClick use the same class, so change both together.
        open=(TextView)v.findViewById(com.galmenex.R.id.open);
        memberstatus2=(RelativeLayout)v.findViewById(R.id.memberstatus2);
        moreredname=(TextView)v.findViewById(R.id.moreredname);
        time2=(TextView)v.findViewById(R.id.time2);
        buy=(TextView)v.findViewById(com.galmenex.R.id.buy);
        memberstatus3=(RelativeLayout)v.findViewById(R.id.memberstatus3);
        rednum=(TextView)v.findViewById(R.id.rednum);
        time3=(TextView)v.findViewById(R.id.time3);
        detail=(TextView)v.findViewById(R.id.detail);
        layout_personal_us = (LinearLayout) v.findViewById(R.id.layout_personal_us);
        btn_personal_login = (Button) v.findViewById(R.id.btn_personal_login);
        img_personal_header = (CustomShapeImageView) v.findViewById(R.id.img_personal_header);
        layout_personal_header = (RelativeLayout) v.findViewById(R.id.layout_personal_header);
        img_personal_name = (TextView) v.findViewById(R.id.img_personal_name);
        img_personal_phone = (TextView) v.findViewById(R.id.img_personal_phone);
        img_vip = (ImageView) v.findViewById(R.id.img_vip);
        img_promoters_level = (ImageView) v.findViewById(R.id.img_promoters_level);
        layout_privacy = (LinearLayout) v.findViewById(R.id.layout_privacy);
        // Registers the fragment for every row whose action does not depend on membership status;
        // the three member buttons are registered in getMemberStatus instead.
        layout_personal_coupon.setOnClickListener(this);
        btn_personal_login.setOnClickListener(this);
        layout_personal_edit.setOnClickListener(this);
        layout_personal_location.setOnClickListener(this);
        layout_personal_collection.setOnClickListener(this);
        layout_personal_service.setOnClickListener(this);
        layout_personal_us.setOnClickListener(this);
        layout_personal_promoters.setOnClickListener(this);
        layout_personal_vip.setOnClickListener(this);
        layout_personal_red.setOnClickListener(this);
        layout_personal_bulk.setOnClickListener(this);
        layout_personal_delivery.setOnClickListener(this);
        layout_personal_business.setOnClickListener(this);
        layout_vote_person_honor.setOnClickListener(this);
        layout_my_vote_activities.setOnClickListener(this);
        layout_my_update.setOnClickListener(this);
        layout_personal_goods_order.setOnClickListener(this);
        layout_privacy.setOnClickListener(this);
        layout_personal_header.setOnClickListener(this);
    }
    /**
     * Set to true just before the profile editor, the promoter or VIP screens are opened or the
     * user logs out; the next onResume sets it back to false.
     */
    boolean isEdit = false;
    @Override
    protected void initData() {
        request();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isEdit == true){
            isEdit = false;
        }
        // Both requests are reissued on each resume, so edits, purchases or a logout done on a
        // screen opened from here show when the user comes back. The two calls are independent,
        // and their callbacks may arrive in either order.
        getMemberStatus();
        request();
    }

    @Override
    public void onClick(View v) {
        // Cases from R and com.galmenex.R share one switch, which compiles only while both classes
        // hold constant ids and no two cases have the same value.
        switch (v.getId()) {
            //去开通
            case com.galmenex.R.id.open:
                // open, detail and buy all open MemberActivity with the current memberStatusBean
                // under MemberActivity's simple class name. The bean is set by then, because these
                // listeners are attached only after getMemberStatus has assigned it.
                Intent open =new Intent(mContext,MemberActivity.class);
                open.putExtra(MemberActivity.class.getSimpleName(),memberStatusBean);
                startActivity(open);
                break;
            //会员详情
            case R.id.detail:
                Intent detail =new Intent(mContext,MemberActivity.class);
                detail.putExtra(MemberActivity.class.getSimpleName(),memberStatusBean);
                startActivity(detail);
                break;
            //去续费
            case com.galmenex.R.id.buy:
                Intent buy =new Intent(mContext,MemberActivity.class);
                buy.putExtra(MemberActivity.class.getSimpleName(),memberStatusBean);
                startActivity(buy);
                break;
            // 编辑资料
            case R.id.layout_personal_edit:
                // A null stored userid is the not-signed-in test used throughout this switch; such
                // users are sent to LoginActivity instead of the screen they tapped.
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    isEdit = true;
                    // loginInfo stays null until request has succeeded, so an early tap shows the
                    // poor-network toast instead of opening the editor with no data.
                    if (loginInfo != null) {
                        Intent intent = new Intent(getActivity(), PersonalCtenterActivity.class);
                        intent.putExtra("userinfo", loginInfo);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 我的收藏
            case R.id.layout_personal_collection:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, PersonalCollectActivity.class));
                }
                break;
            // 地址管理
            case R.id.layout_personal_location:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, AddressManageActivity.class));
                }
                break;
            // Same login gate as the other order rows, with the test written the other way round.
            case R.id.layout_personal_goods_order:
                if (SpUtils.getStr("userid") != null) {
                    startActivity(new Intent(mContext, FarmGoodsOrderActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            //外卖订单
            case R.id.layout_personal_delivery:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, NewMyOrderActivity.class));
                }
                break;
            //拼团订单
            case R.id.layout_personal_bulk:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MineSpellOrderActivity.class));
                }
                break;
            //推广员
            case R.id.layout_personal_promoters:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    isEdit = true;
                    surperMembers();
                    if (loginInfo == null) {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (loginInfo.getData().getIs_promotor() != null && loginInfo.getData().getIs_promotor().equals("0")) {
                        startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PromotersActivity.class));
                    }
                }
                break;
            //会员
            case R.id.layout_personal_vip:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    isEdit = true;
                    surperMembers();
                    if (loginInfo == null) {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (loginInfo.getData().getIs_vip() != null && loginInfo.getData().getIs_vip().equals("0")) {
                        startActivity(new Intent(mContext, SuperMembersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, SuperVipActivity.class));
                    }
                }
                break;
            //红包
            case R.id.layout_personal_red:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyPayRedActivity.class));
                }

                break;
            //关于我们
            case R.id.layout_personal_us:
                // About-us opens with no login check, as do the business, privacy and update rows.
                startActivity(new Intent(mContext, MineActivity.class));
                break;
            case R.id.layout_personal_service:
                //联系客服
                if (loginInfo == null) {
                    Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                new BaseAlertDialog(getActivity()).builder().setTitle("联系客服: ")
                        .setMsg(loginInfo.getData().getRegion_phone())
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Placing the call needs CALL_PHONE at run time. If it is missing
                                // and the system says a rationale should be shown, the user is
                                // sent to this app's settings page; otherwise the permission is
                                // requested with request code 1. Neither branch places a call on
                                // this tap, so the user must confirm again once access is granted.
                                if (ContextCompat.checkSelfPermission(
                                        getActivity(), android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            android.Manifest.permission.CALL_PHONE)) {
                                        Toast.makeText(getActivity(), "请授权！", Toast.LENGTH_LONG).show();
                                        //跳转到系统设置权限页面
                                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package URI naming this app tells the app-details
                                        // settings screen which app to show.
                                        Uri packageURI = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        settingsIntent.setData(packageURI);
                                        startActivity(settingsIntent);

                                    } else {
                                        //申请权限
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                    }
                                } else {
                                    //有权限，直接拨打电话
                                    Intent callIntent = new Intent();
                                    // ACTION_CALL dials at once instead of opening the dialer,
                                    // which is why the permission check above comes first. The
                                    // number is read from loginInfo again when the button is
                                    // pressed, not when the dialog was built.
                                    callIntent.setAction(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + loginInfo.getData().getRegion_phone()));
                                    startActivity(callIntent);
                                }
                            }
                        })
                        .setCancelButton("取消", null)
                        .show();
                break;
            case R.id.layout_personal_business:
                // BusinessQualificationActivity and VoteListActivity are used without an import,
                // so they belong to this same package.
                startActivity(new Intent(mContext, BusinessQualificationActivity.class));
                break;
            case R.id.layout_my_vote_activities:
                //我的投票活动列表
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Limits the vote list to the current user: the userid goes under
                    // ImmediatelyEnrollDetailActivity's DISPALY_NUM_INFO key, TYPE is set to
                    // "is_my", and a fixed title is passed.
                    Intent votelistintent = new Intent(mContext, VoteListActivity.class);
                    votelistintent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_NUM_INFO, SpUtils.getStr("userid"));
                    votelistintent.putExtra(VoteListActivity.TYPE, "is_my");
                    votelistintent.putExtra("title", "我的投票活动");
                    startActivity(votelistintent);
                }
                break;
            case R.id.layout_my_update:
                // The message is fixed text; no request is made for this row.
                ToastUtils.show(mContext, "当前版本已经是最新");
                break;
            case R.id.layout_privacy:
                // The page URL goes in an extra keyed by WebActivity's simple class name.
                Intent privacyintent = new Intent(mContext, WebActivity.class);
                privacyintent.putExtra(WebActivity.class.getSimpleName(), "https://www.shop.example/check.html");
                startActivity(privacyintent);

                break;
            case R.id.btn_personal_login:
                // 退出登录
                isEdit = true;
                personalSwitchAccount();
                break;
            //头像
            case R.id.layout_personal_header:
                // Tapping the header opens PersonalDataActivity for a signed-in user, while the
                // edit row opens PersonalCtenterActivity with loginInfo as an extra.
                if(SpUtils.getStr("userid")!=null)
                    startActivity(new Intent(getActivity(),PersonalDataActivity.class));
                else
                    startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.layout_personal_coupon:
                if (SpUtils.getStr("userid") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(),CouponActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void surperMembers() {
    }
    /**
     * Last parsed profile response. Each successful request replaces it, and the edit, promoter,
     * VIP and customer-service handlers read it.
     */
    private LoginSuccess loginInfo;
    /**
     * All logout work is done by XZApp.getInstance().logout(); this method changes none of the
     * fragment's own fields.
     */
    private void personalSwitchAccount() {
        XZApp.getInstance().logout();
    }

    /**
     * Posts the stored userid and city and, on success, refreshes loginInfo, SpUtils and the
     * header views. A progress dialog is shown first and closed in both callbacks, so each path
     * must keep its close() call or the dialog stays on screen.
     */
    private void request() {
        DialogHelper.getInstance().show(getActivity(), "请稍后...");
        // The request is tagged with this fragment, so it can be cancelled by that tag, and is
        // cached under the given key using OkGo's DEFAULT cache mode.
        OkGo.< String > post("https://www.shop.example/api_promote.php?act=update_userinfo")
                .params("user_id", SpUtils.getStr("userid"))
                .params("city", SpUtils.getStr("city"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String string, Call call, okhttp3.Response response) {
                        DialogHelper.getInstance().close();
                        Gson gson = new Gson();
                        // loginInfo is overwritten even when the parse yields null, so later taps
                        // act on the newest response, not on the last good one.
                        loginInfo = gson.fromJson(string, LoginSuccess.class);
                        // Only a response with user_info and a non-null headimg updates storage
                        // and the screen; otherwise the views keep their earlier text.
                        if (loginInfo != null && loginInfo.getUser_info() != null && loginInfo.getUser_info().getHeadimg() != null) {
                            Map<String, String> map = new HashMap<String ,String>();
                            map.put("user_name",loginInfo.getData().getUser_name());
                            map.put("userid",loginInfo.getData().getUser_id());
                            map.put("userhead",loginInfo.getUser_info().getHeadimg());
                            map.put("super_members",loginInfo.getData().getIs_vip());
                            map.put("promoters_level",loginInfo.getData().getIs_promotor());
                            // Saves name, id, avatar, VIP flag and promoter flag in one call under
                            // the keys set just above, so these values stay stored outside this
                            // fragment.
                            SpUtils.saveMoreobj(map);
                            // An empty headimg leaves the current avatar as it is. A value
                            // starting with "http" is loaded as given; any other value is joined
                            // to the site root, so "upload/a.jpg" is loaded from the root URL
                            // followed by upload/a.jpg.
                            if(!"".equals(loginInfo.getUser_info().getHeadimg())) {
                                if (loginInfo.getUser_info().getHeadimg().startsWith("http")) {
                                    imageLoader.load(img_personal_header, loginInfo.getUser_info().getHeadimg(), null, R.drawable.shophead, new GlideCircleTransform(mContext));
                                } else
                                    imageLoader.load(img_personal_header, "https://www.shop.example/" + loginInfo.getUser_info().getHeadimg(), null, R.drawable.shophead, new GlideCircleTransform(mContext));
                            }
                            img_personal_name.setText(loginInfo.getUser_info().getUser_name());
                            // The user's phone is shown through Util.getLimitPhone. The region
                            // phone under phone_num is shown in full and is the same number the
                            // customer-service dialog offers.
                            img_personal_phone.setText(Util.getLimitPhone(loginInfo.getUser_info().getMobile_phone()));
                            phone_num.setText(loginInfo.getData().getRegion_phone());
                            Log.d("NewMineFragment",loginInfo.getData().toString());
                        }
                    }

                    // On failure the dialog is closed and a toast is shown; loginInfo and the
                    // views keep their last values.
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        DialogHelper.getInstance().close();
                        Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Last membership status response; it stays null until the first success and is passed whole
     * to MemberActivity by the open, detail and buy taps.
     */
    MemberStatusBean memberStatusBean;
    /**
     * Unlike request, this shows no progress dialog; when the call fails the member panel is left
     * as it was.
     */
    private void getMemberStatus(){
        OkGo.< String > post("https://www.shop.example/vip_api/index.php?act=vip_status")
                .params("user_id",SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Gson gson = new Gson();
                        // The parsed bean is used directly in the switch, so the response must
                        // contain info with a vip_status value.
                        memberStatusBean=gson.fromJson(s,MemberStatusBean.class);
                        // vip_status picks the panel: 0 hides it, 1 shows the not-opened state, 2
                        // the active state and 3 the expired state; any other value changes no
                        // visibility.
                        switch (memberStatusBean.getInfo().getVip_status()){
                            //会员状态为0时，不会显示会员面板
                            case 0:
                                memberLayout.setVisibility(View.GONE);
                                break;
                            //会员是否开通 (1 未开通 2已开通 3已过期）
                            case 1:
                                memberLayout.setVisibility(View.VISIBLE);
                                memberstatus1.setVisibility(View.VISIBLE);
                                memberstatus2.setVisibility(View.GONE);
                                memberstatus3.setVisibility(View.GONE);
                                // The listener is attached only now, so open has no handler from
                                // this class until a status-1 response has set memberStatusBean.
                                open.setOnClickListener(NewMineFragment.this);
                                break;
                            //已开通并且没过期
                            case 2:
                                // Active members see memberstatus3 and expired ones memberstatus2,
                                // so the panel numbers do not match the status numbers.
                                memberLayout.setVisibility(View.VISIBLE);
                                memberstatus1.setVisibility(View.GONE);
                                memberstatus2.setVisibility(View.GONE);
                                memberstatus3.setVisibility(View.VISIBLE);
                                // For num 5 the text is "还有 5 张会员红包". indexOf("5") is 3, so the
                                // span covers index 3 up to 4, exactly the count. indexOf takes
                                // the first match, which is the count, because the leading words
                                // hold no digits.
                                String content = "还有 "+ memberStatusBean.getInfo().getNum() + " 张会员红包";
                                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                                AgreementTextViewSpan clickableSpan = new AgreementTextViewSpan();
                                builder.setSpan(clickableSpan,content.indexOf("" + memberStatusBean.getInfo().getNum()), content.indexOf(""+ memberStatusBean.getInfo().getNum())+(""+ memberStatusBean.getInfo().getNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rednum.setText(builder);
                                // 设置字体点击部分可以点击
                                rednum.setHighlightColor(getResources().getColor(
                                        android.R.color.transparent));
                                // The highlight is set to transparent so a tap on the span shows
                                // no background flash. LinkMovementMethod is what passes touches
                                // to a ClickableSpan; without it the span is only colored.
                                rednum.setMovementMethod(LinkMovementMethod.getInstance());
                                // The end date is shown as end_time followed by the expiry suffix;
                                // the expired panel below uses the same format in time2.
                                time3.setText(memberStatusBean.getInfo().getEnd_time()+"到期");
                                detail.setOnClickListener(NewMineFragment.this);

                                break;
                            //已开通并且过期了
                            case 3:
                                memberLayout.setVisibility(View.VISIBLE);
                                memberstatus1.setVisibility(View.GONE);
                                memberstatus2.setVisibility(View.VISIBLE);
                                memberstatus3.setVisibility(View.GONE);
                                time2.setText(memberStatusBean.getInfo().getEnd_time()+"到期");
                                buy.setOnClickListener(NewMineFragment.this);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {

                    }
                });
    }
    /**
     * Styles the red-packet count in price_red with no underline. As an inner class it uses the
     * fragment's getResources, so it can only draw while the fragment is attached.
     */
    private class AgreementTextViewSpan extends ClickableSpan {


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.price_red)); //设置文字颜色
            ds.setUnderlineText(false);     //是否显示下划线
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
