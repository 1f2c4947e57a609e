/*
 * Shows the signed-in user's profile page and routes each row tap to the matching screen. Most
 * rows first check the stored "userid" and open the login screen when it is null. request() posts
 * the user id and city, parses the reply into loginInfo and fills the header, labels and phone
 * text. Several rows, including profile, partner plan, VIP and customer service, depend on
 * loginInfo and show a poor-network toast while it is still null. request() is called by the host
 * activity when the tab is selected and again from onResume while that tab is visible and the user
 * is logged in.
 */
package com.braneza.newxfxz.home.comprehensive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.home.ImmediatelyEnrollDetailActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.BusinessQualificationActivity;
import com.braneza.newxfxz.mine.VoteListActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.red.MyRedAndCouponActivity;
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 综合的我
 */
public class ComprehensiveMyFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout layout_personal_edit;
    private LinearLayout layout_personal_location;
    private LinearLayout layout_personal_collection;
    private LinearLayout layout_personal_service;
    private LinearLayout layout_personal_us;
    private LinearLayout layout_personal_promoters;
    private ImageView img_promoters_level;
    private LinearLayout layout_personal_vip;
    private LinearLayout layout_personal_red;
    private ImageView img_vip;
    private LinearLayout layout_personal_bulk;
    private LinearLayout layout_personal_delivery;
    private LinearLayout layout_personal_business;
    private LinearLayout layout_vote_person_honor;
    private LinearLayout layout_my_vote_activities;
    private LinearLayout layout_personal_goods_order;
    private LinearLayout layout_my_update;
    private LinearLayout layout_privacy;
    private Button btn_personal_login;
    private ImageView img_personal_header;
    private TextView img_personal_name;
    private TextView img_personal_phone;
    private TextView title;
    private TextView phone_num;
    /**
     * Last parsed user-info reply, or null until a request succeeds. A failed request leaves the
     * previous value in place.
     */
    private LoginSuccess loginInfo;
    private ImageLoader imageLoader;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_comprehensive_mine;
    }

    @Override
    protected void onBindChildViews() {

        // Built with the fragment itself, so image loads are bound to this fragment.
        imageLoader = new  ImageLoader(this);
        title = (TextView) findViewById(R.id.tv_main_title);
        title.setText("我的");
        layout_personal_edit = (LinearLayout) findViewById(R.id.layout_personal_edit);
        layout_personal_location = (LinearLayout) findViewById(R.id.layout_personal_location);
        layout_personal_collection = (LinearLayout) findViewById(R.id.layout_personal_collection);
        layout_personal_service = (LinearLayout) findViewById(R.id.layout_personal_service);
        layout_personal_vip = (LinearLayout) findViewById(R.id.layout_personal_vip);
        layout_personal_promoters= (LinearLayout) findViewById(R.id.layout_personal_promoters);
        layout_personal_red= (LinearLayout) findViewById(R.id.layout_personal_red);
        layout_personal_bulk = (LinearLayout) findViewById(R.id.layout_personal_bulk);
        layout_personal_delivery = (LinearLayout) findViewById(R.id.layout_personal_delivery);
        layout_personal_business = (LinearLayout) findViewById(R.id.layout_personal_business);
        layout_vote_person_honor = (LinearLayout) findViewById(R.id.layout_vote_person_honor);
        layout_my_vote_activities = (LinearLayout) findViewById(R.id.layout_my_vote_activities);
        layout_personal_goods_order = (LinearLayout) findViewById(R.id.layout_personal_goods_order);
        layout_my_update = (LinearLayout) findViewById(R.id.layout_my_update);
        phone_num = (TextView) findViewById(R.id.phone_num);
        layout_personal_us = (LinearLayout) findViewById(R.id.layout_personal_us);
        btn_personal_login = (Button) findViewById(R.id.btn_personal_login);
        img_personal_header = (ImageView) findViewById(R.id.img_personal_header);
        img_personal_name = (TextView) findViewById(R.id.img_personal_name);
        img_personal_phone = (TextView) findViewById(R.id.img_personal_phone);
        img_vip = (ImageView) findViewById(R.id.img_vip);
        img_promoters_level = (ImageView) findViewById(R.id.img_promoters_level);
        layout_privacy = (LinearLayout) findViewById(R.id.layout_privacy);
    }

    @Override
    protected void onBindChildListeners() {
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
    }

    @Override
    protected void onChildViewCreated() {
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (isEdit) {
            isEdit = false;

        }

        // The cast assumes this fragment is only hosted by ComprehensiveHomeActivity. The reload
        // happens only when the "my" tab is the visible page and the user is logged in, so
        // returning from a screen opened here refreshes the header.
        if (((ComprehensiveHomeActivity) getActivity()).isMyFragmentVisible() && isLogin(false))
            request();

    }

    /**
     * Set before opening screens that may change the user's data, and cleared on the next
     * onResume.
     */
    boolean isEdit = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_personal_edit: {
                //个人资料
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    isEdit = true;
                    // The profile screen receives the whole parsed reply as the "userinfo" extra,
                    // so it can only open after request() has succeeded once.
                    if (loginInfo != null) {
                        Intent intent = new Intent(getActivity(), PersonalCtenterActivity.class);
                        intent.putExtra("userinfo", loginInfo);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
            case R.id.layout_personal_collection: {
                //我的收藏
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), PersonalCollectActivity.class);
                    startActivity(intent);
                }

                break;
            }
            case R.id.layout_personal_location: {
                //我的地址
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Intent address = new Intent(getActivity(), AddressManageActivity.class);
                    startActivity(address);
                }

                break;
            }
            case R.id.layout_personal_goods_order: {
                //农品订单
                if (SpUtils.getStr("userid") != null) {
                    startActivity(new Intent(getActivity(), FarmGoodsOrderActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            }
            case R.id.layout_personal_delivery: {
                //我的订单
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), NewMyOrderActivity.class));
                }

                break;
            }
            case R.id.layout_personal_bulk: {
                //我的拼团
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), MineSpellOrderActivity.class));
                }

                break;
            }
            case R.id.layout_personal_promoters: {
                //伙伴计划
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (loginInfo == null) {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                        // This break leaves the whole switch, so no screen opens when loginInfo is
                        // still missing.
                        break;
                    }
                    isEdit = true;
                    // Only an is_promotor value of exactly "0" leads to the application screen;
                    // null or any other value opens the partner screen.
                    if (loginInfo.getData().getIs_promotor() !=null&&loginInfo.getData().getIs_promotor().equals("0")) {
                        startActivity(new Intent(getActivity(), ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PromotersActivity.class));
                    }
                }

                break;
            }
            case R.id.layout_personal_vip: {
                //超级会员
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (loginInfo == null) {
                        Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    isEdit = true;
                    // Likewise an is_vip value of "0" opens the membership offer, and every other
                    // value, including null, opens the VIP screen.
                    if (loginInfo.getData().getIs_vip() != null && loginInfo.getData().getIs_vip().equals("0")) {
                        startActivity(new Intent(getActivity(), SuperMembersActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), SuperVipActivity.class));
                    }
                }

                break;
            }
            case R.id.layout_personal_red: {
                //红包卡券
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), MyRedAndCouponActivity.class));

                }
                break;
            }
            case R.id.layout_personal_us: {
                //关于我们
                Intent intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_personal_service: {
                //联系客服
                if (loginInfo == null) {
                    Toast.makeText(getActivity(), "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                new BaseAlertDialog(getActivity()).builder().setTitle("联系客服: ")
                        .setMsg(loginInfo.getData().getRegion_phone())
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View s) {
                                // The call is placed only once CALL_PHONE is granted. Otherwise,
                                // if the system says a rationale should be shown, the user is sent
                                // to this app's system settings page; if not, the permission is
                                // requested with request code 1.
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.CALL_PHONE)) {
                                        Toast.makeText(getActivity(), "请授权！", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } else {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    // The dial URI is "tel:" followed by the same region_phone
                                    // shown in the dialog.
                                    intent.setData(Uri.parse("tel:" + loginInfo.getData().getRegion_phone()));
                                    startActivity(intent);
                                }
                            }
                        })
                        .setCancelButton("取消", null).show();
                break;
            }
            case R.id.layout_personal_business: {
                //我的营业
                Intent business = new Intent(getActivity(), BusinessQualificationActivity.class);
                startActivity(business);

                break;
            }
            case R.id.layout_my_vote_activities: {
                //我的投票活动
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Intent votelistintent = new Intent(getActivity(), VoteListActivity.class);
                    // The logged-in user's id is passed under ImmediatelyEnrollDetailActivity's
                    // key, and the type "is_my" is passed under VoteListActivity.TYPE.
                    votelistintent.putExtra(ImmediatelyEnrollDetailActivity.DISPALY_NUM_INFO, SpUtils.getStr("userid"));
                    votelistintent.putExtra(VoteListActivity.TYPE, "is_my");
                    votelistintent.putExtra("title", "我的投票活动");
                    startActivity(votelistintent);
                }

                break;
            }
            case R.id.layout_my_update: {
                // Shows a fixed "already up to date" message; no version check is made.
                ToastUtils.show(getActivity(),"当前版本已经是最新");
                break;
            }
            case R.id.layout_privacy: {
                // Opens the privacy page through the base class's URL-plus-activity helper.
                startActivity("https://www.app-host.example/check.html", WebActivity.class);
                break;
            }
            case R.id.btn_personal_login: {
                //切换账号
                if (SpUtils.getStr("userid") == null){
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    isEdit = true;
                    // A logged-in user taps the same button to switch accounts, which only calls
                    // the app-wide logout here.
                    personalSwitchAccount();
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    /**
     *切换账号界面
     */

    private void personalSwitchAccount() {
        XZApp.getInstance().logout();
    }

    public void request(){
        // The progress dialog opened here is closed in both onSuccess and onError.
        DialogHelper.getInstance().show(getActivity(), "请稍后...");

        // Both parameters are read from SpUtils at call time; tag(this) labels the request with
        // this fragment for OkGo's tag-based handling.
        PostRequest request = (PostRequest) OkGo.post("https://www.app-host.example/api_promote.php?act=update_userinfo")
                .params("user_id", SpUtils.getStr("userid"), new boolean[0])
                .params("city", SpUtils.getStr("city"), new boolean[0])
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DialogHelper.getInstance().close();
                Gson gson = new Gson();
                // loginInfo is replaced with whatever parses, even if the guard below then skips
                // the view updates.
                loginInfo = gson.fromJson(s, LoginSuccess.class);

                // Nothing is saved or shown unless user_info and its headimg are present. An empty
                // headimg still passes this check, but the image load below is skipped.
                if (loginInfo != null && loginInfo.getUser_info() != null && loginInfo.getUser_info().getHeadimg() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_name", loginInfo.getData().getUser_name());
                    map.put("userid", loginInfo.getData().getUser_id());
                    map.put("userhead", loginInfo.getUser_info().getHeadimg());
                    map.put("super_members", loginInfo.getData().getIs_vip());
                    map.put("promoters_level", loginInfo.getData().getIs_promotor());
                    // Saves the name, id, avatar, VIP flag and promoter flag to shared storage,
                    // where other screens can read them.
                    SpUtils.saveMoreobj(map);
                    if (!loginInfo.getUser_info().getHeadimg().isEmpty()) {
                        // Avatar paths that do not start with "http" are treated as relative and
                        // prefixed with the server root. Either way the image is loaded with the
                        // shophead placeholder and cropped to a circle.
                        if (loginInfo.getUser_info().getHeadimg().startsWith("http")) {
                            imageLoader.load(img_personal_header, loginInfo.getUser_info().getHeadimg(),
                                    null, R.drawable.shophead,
                                    new Transformation[]{new GlideCircleTransform(getActivity())});
                        } else {
                            imageLoader.load(img_personal_header, "https://www.app-host.example/" + loginInfo.getUser_info().getHeadimg(),
                                    null, R.drawable.shophead,
                                    new Transformation[]{new GlideCircleTransform(getActivity())});
                        }
                    }
                    img_personal_name.setText(loginInfo.getUser_info().getUser_name());
                    // The mobile number is shown as formatted by Util.getLimitPhone.
                    img_personal_phone.setText(Util.getLimitPhone(loginInfo.getUser_info().getMobile_phone()));
                    try {
                        // Level "0" hides the badge, and "1" to "4" load silver, gold, diamond and
                        // crown labels. For any other value the badge keeps its previous state.
                        if (loginInfo.getData().getPromotion_level().equals("0")) {
                            img_promoters_level.setVisibility(View.GONE);
                        } else if (loginInfo.getData().getPromotion_level().equals("1")) {
                            imageLoader.load(img_promoters_level, R.drawable.promoter_lable_silver);
                        } else if (loginInfo.getData().getPromotion_level().equals("2")) {
                            imageLoader.load(img_promoters_level, R.drawable.promoter_lable_gold);
                        } else if (loginInfo.getData().getPromotion_level().equals("3")) {
                            imageLoader.load(img_promoters_level, R.drawable.promoter_lable_diamond);
                        } else if (loginInfo.getData().getPromotion_level().equals("4")) {
                            imageLoader.load(img_promoters_level, R.drawable.promoter_lable_crown);
                        }
                        // is_vip "0" hides the VIP label and "1" shows it; other values leave it
                        // unchanged. An exception anywhere in this block, such as a null level or
                        // flag, skips the remaining label updates but not the lines after the
                        // catch.
                        if (loginInfo.getData().getIs_vip().equals("0")) {
                            img_vip.setVisibility(View.GONE);
                        } else if (loginInfo.getData().getIs_vip().equals("1")) {
                            img_vip.setVisibility(View.VISIBLE);
                            imageLoader.load(img_vip, R.drawable.my_label_fifteen);
                        }
                    } catch (Exception e) {

                    }
                    // The customer-service number is shown whether or not the label block above
                    // completed.
                    phone_num.setText(loginInfo.getData().getRegion_phone());
                    Log.d("NewMineFragment", loginInfo.getData().toString());

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the old loginInfo and the views are left as they were; only the
                // dialog is closed and an error toast is shown.
                DialogHelper.getInstance().close();
                Toast.makeText(getActivity(), "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
