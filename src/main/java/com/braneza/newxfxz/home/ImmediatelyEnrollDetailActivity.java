/*
 * Shows one entrant's sign-up details for a vote activity and drives the single bottom button:
 * re-edit a rejected entry, vote for the entrant, or upload more photos. getDetailInfo loads the
 * entry on every onResume and stores it in mImmediatelyEnrollDetailBean, which the click handlers,
 * the expand toggle and the share popup all read, so they do nothing or bail out until a load
 * succeeds. Voting runs popNotice, then voteSomeOne, then popRedPacket. Uploading runs through the
 * ImagePicker callback, which sends the cropped file and then reloads the details. The share image
 * is downloaded into shareBitmap after each load, separately from the text fields.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.adpter.ImmediatelyEnrollDetailAdapter;
import com.braneza.newxfxz.home.bean.ImmediatelyEnrollBean;
import com.braneza.newxfxz.home.bean.ImmediatelyEnrollDetailBean;
import com.braneza.newxfxz.home.bean.VoteSomeOneBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.WxShareUtils;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityImmediatelyEnrollDetailBinding;
import com.braneza.xfxz.databinding.PopwindowVoteNoticeBinding;
import com.braneza.xfxz.databinding.PopwindowVoteRedPacketBinding;
import com.braneza.xfxz.view.GlideCircleTransform;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 投票-立即报名详情
 */
public class ImmediatelyEnrollDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; USER_ID and SIGN_USER_ID are also used as the POST parameter names in
     * getDetailInfo, so changing their values changes the request sent to the server.
     */
    public static String USER_ID ="user_id";
    public static String SIGN_USER_ID ="sign_user_id";
    public static String DISPALY_NUM_INFO ="dispaly_num_info";
    public static String DISPALY_BTN ="dispaly_btn";
    /**
     * Data-binding object for the main layout, created in onCreate; every view access below goes
     * through it, so it must be set before any listener or callback runs.
     */
    ActivityImmediatelyEnrollDetailBinding binding;
    /**
     * The popup fields keep the most recently shown window so its own button listeners can dismiss
     * it; showing the popup again replaces the reference.
     */
    private CustomPopWindow userNoticeWindow; // 投票补充说明弹窗
    private CustomPopWindow mShareWindow; // 分享弹窗
    private ImageLoader imageLoader;
    /**
     * Filled asynchronously by the download started at the end of getDetailInfo's success path, so
     * it stays null until that image arrives and may still be null when the user shares.
     */
    private Bitmap shareBitmap; // 分享的圖片
    /**
     * Set only in getDetailInfo's success callback and replaced on every reload; the button
     * handlers, the expand toggle, voteSomeOne and showSharePop all read from it.
     */
    ImmediatelyEnrollDetailBean mImmediatelyEnrollDetailBean;
    ImmediatelyEnrollDetailAdapter immediatelyEnrollDetailAdapter;
    String mActiviteId = ""; //活动id
    String mUser_id = "";//用户id
    String mSign_User_id = "";//点击用户id
    boolean dispaly_num_info = false;//是否显示投票数据信息   true 显示    false  不显示
    /**
     * The review status checks for "0" and "2" run before this flag, both for the button label and
     * for the click, so the flag only matters when the entry is neither pending nor rejected.
     */
    boolean dispaly_btn = false;//是否显示按钮   true  显示给 TA 投票   false    显示 继续上传图片

    /**
     * Right-hand icons for the expand toggle, swapped by its click handler to match the current
     * state.
     */
    Drawable drawableRightup;// 收起
    Drawable drawableRightdwon;//展开

    private CustomPopWindow userPacketWindow; // 投票红包弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and bound first, because every later line reaches views
        // through binding.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_immediately_enroll_detail);
        imageLoader = new ImageLoader(this);
        binding.baseToolbar.titleText.setText("报名");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        binding.baseToolbar.rightBtn.setImageResource(R.drawable.icon_transmit_black);
        // Cropping is turned on so the picker reports through onCropImage, which is where the
        // upload happens; onPickImage does nothing.
        imagePicker=new ImagePicker();
        imagePicker.setTitle("选择图片");
        imagePicker.setCropImage(true);
        //获取传递值
        if(getIntent().hasExtra(VoteEnrollActivity.ACTIVITE_ID))
            mActiviteId=getIntent().getStringExtra(VoteEnrollActivity.ACTIVITE_ID);
        // Without a USER_ID extra, the user id saved in SpUtils under "userid" is used, so the
        // screen shows the signed-in user's own entry by default.
        if(getIntent().hasExtra(USER_ID)) {
            mUser_id = getIntent().getStringExtra(USER_ID);
        }else {
            mUser_id =  SpUtils.getStr("userid");
        }
        if(getIntent().hasExtra(SIGN_USER_ID))
            mSign_User_id = getIntent().getStringExtra(SIGN_USER_ID);
        // Both flags default to false when the extra is absent, which selects the "continue
        // uploading" mode and hides the vote statistics.
        dispaly_num_info = getIntent().getBooleanExtra(DISPALY_NUM_INFO,false);
        dispaly_btn = getIntent().getBooleanExtra(DISPALY_BTN,false);

// 定义Drawable对象
        drawableRightup = getResources().getDrawable(R.drawable.icon_details_fewer);
        drawableRightdwon = getResources().getDrawable(R.drawable.icon_details_spread);

        // Click decision order: no data loaded returns; pending review ("0") ignores the click;
        // rejected ("2") opens the edit screen; vote mode checks today's vote and login before
        // voting; otherwise the image chooser opens.
        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps that arrive before the first successful load in onResume.
                if (mImmediatelyEnrollDetailBean == null || mImmediatelyEnrollDetailBean.getInfo() == null) {
                    return;
                }
                if ("0".equals(mImmediatelyEnrollDetailBean.getInfo().getStatus())){
                    // 审核中 不处理
                } else if ("2".equals(mImmediatelyEnrollDetailBean.getInfo().getStatus())){
                    //审核拒绝  重新编辑
                    binding.submitBtn.setText("审核拒绝,重新编辑");
                    //进入编辑页面
                    Intent intent = new Intent(ImmediatelyEnrollDetailActivity.this, ImmediatelyEnrollActivity.class);
                    // The edit screen is prefilled from the loaded entry and flagged with the
                    // RESUBMISSION extra so it opens in resubmission mode.
                    intent.putExtra(VoteEnrollActivity.ACTIVITE_ID,mActiviteId);
                    intent.putExtra(ImmediatelyEnrollActivity.RESUBMISSION,"重新编辑");
                    intent.putExtra("nickName",mImmediatelyEnrollDetailBean.getInfo().getUser_name());
                    intent.putExtra("company",mImmediatelyEnrollDetailBean.getInfo().getCompany());
                    intent.putExtra("phone",mImmediatelyEnrollDetailBean.getInfo().getMobile_phone());
                    intent.putExtra("voteInfo",mImmediatelyEnrollDetailBean.getInfo().getSign_synopsis());
                    startActivity(intent);
                }else if(dispaly_btn){
                    // 给TA投票
                    if("1".equals(mImmediatelyEnrollDetailBean.getInfo().getIs_voted())){
                        ToastUtils.show(mContext,"今天已经投过了,明天再来!!");
                    }else {
                        //判断是否登陆了
                        if (SpUtils.getBool("login")) {
                            //1.投票弹窗
                            popNotice();

                        } else {
                            startActivity(new Intent(ImmediatelyEnrollDetailActivity.this, LoginActivity.class));
                        }
                    }

                }else {
                    //继续上传图片或者编辑
                    imagePicker.startChooser(ImmediatelyEnrollDetailActivity.this,callback);
                }
            }
        });

        // Toggles the optional profile rows and up to five custom field rows; as with the submit
        // button, it does nothing before data has loaded.
        binding.expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImmediatelyEnrollDetailBean == null || mImmediatelyEnrollDetailBean.getInfo() == null) {
                    return;
                }
                // The current state is read from the label text itself, so the strings compared
                // here must match the strings set in both branches.
                if("展开".equals(binding.expandText.getText())){
                    binding.expandText.setText("收起");
                    binding.jobLayout.setVisibility(View.VISIBLE);
                    binding.workTimeLayout.setVisibility(View.VISIBLE);
                    binding.graduatedFromLayout.setVisibility(View.VISIBLE);
                    binding.prizeLayout.setVisibility(View.VISIBLE);
                    binding.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightup, null);
                    // At most five custom fields fit the fixed rows: 7 fields give size 5 and fill
                    // rows 1 to 5, 3 fields fill rows 1 to 3, and a null or empty list shows none.
                    int size = 0;
                    if (mImmediatelyEnrollDetailBean.getInfo().getField_list() == null || mImmediatelyEnrollDetailBean.getInfo().getField_list().size() == 0){
                        // 没有自定义字段
                    }else if (mImmediatelyEnrollDetailBean.getInfo().getField_list().size()>5) {
                        size = 5;
                    }else {
                        size = mImmediatelyEnrollDetailBean.getInfo().getField_list().size();
                    }

                    // Index i maps straight to row i+1, so field_list order decides which row
                    // shows which field.
                    for (int i = 0; i < size; i++) {
                        switch (i) {
                            case 0:
                                binding.fieldLayout1.setVisibility(View.VISIBLE);
                                binding.fieldNameText1.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_name_str());
                                binding.fieldValueText1.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_value());
                                break;
                            case 1:
                                binding.fieldLayout2.setVisibility(View.VISIBLE);
                                binding.fieldNameText2.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_name_str());
                                binding.fieldValueText2.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_value());
                                break;
                            case 2:
                                binding.fieldLayout3.setVisibility(View.VISIBLE);
                                binding.fieldNameText3.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_name_str());
                                binding.fieldValueText3.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_value());
                                break;
                            case 3:
                                binding.fieldLayout4.setVisibility(View.VISIBLE);
                                binding.fieldNameText4.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_name_str());
                                binding.fieldValueText4.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_value());
                                break;
                            case 4:
                                binding.fieldLayout5.setVisibility(View.VISIBLE);
                                binding.fieldNameText5.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_name_str());
                                binding.fieldValueText5.setText(mImmediatelyEnrollDetailBean.getInfo().getField_list().get(i).getField_value());
                                break;
                        }
                    }
                }else {
                    // Collapsing hides all five field rows, whatever the list size, so the next
                    // expand starts from hidden rows again.
                    binding.expandText.setText("展开");
                    binding.jobLayout.setVisibility(View.GONE);
                    binding.workTimeLayout.setVisibility(View.GONE);
                    binding.graduatedFromLayout.setVisibility(View.GONE);
                    binding.prizeLayout.setVisibility(View.GONE);
                    binding.fieldLayout1.setVisibility(View.GONE);
                    binding.fieldLayout2.setVisibility(View.GONE);
                    binding.fieldLayout3.setVisibility(View.GONE);
                    binding.fieldLayout4.setVisibility(View.GONE);
                    binding.fieldLayout5.setVisibility(View.GONE);
                    binding.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightdwon, null);
                }
                // 设置图标旁边的空白区域
                binding.expandText.setCompoundDrawablePadding(5);

                // 判断是否有 职务 , 有则显示 无则隐藏

                if (mImmediatelyEnrollDetailBean.getInfo().getJob()==null || mImmediatelyEnrollDetailBean.getInfo().getJob().length() == 0){
                    binding.jobLayout.setVisibility(View.GONE);
                }
                if (mImmediatelyEnrollDetailBean.getInfo().getJob_time()==null || mImmediatelyEnrollDetailBean.getInfo().getJob_time().length() == 0){
                    binding.workTimeLayout.setVisibility(View.GONE);
                }
                if (mImmediatelyEnrollDetailBean.getInfo().getSchool()==null || mImmediatelyEnrollDetailBean.getInfo().getSchool().length() == 0){
                    binding.graduatedFromLayout.setVisibility(View.GONE);
                }
                if (mImmediatelyEnrollDetailBean.getInfo().getPrize()==null || mImmediatelyEnrollDetailBean.getInfo().getPrize().length() == 0){
                    binding.prizeLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    //照片选择
    ImagePicker imagePicker;
    //回调
    ImagePicker.Callback callback = new ImagePicker.Callback() {
        @Override public void onPickImage(Uri imageUri) {
            // 选择的图片
        }

        // Each cropped image is turned into a File, added to files and uploaded with the activity
        // id; a successful upload clears the list and reloads the details so the new picture
        // appears.
        @Override public void onCropImage(Uri imageUri) {
            //裁剪后的图片
            file = SystemFunctionUtil.uriToFile(imageUri,mContext);
            // files collects the File objects sent as the multipart "files[]" parameter; it is
            // emptied only in the success branch.
            files.add(file);
            DialogHelper.getInstance().show(mContext,"请稍等...");
            // The uploader is always the signed-in user read from SpUtils, not mUser_id, so the
            // upload targets the caller's own entry.
            OkGo.<String>post("https://api.example/activity/activity_api.php?act=update_sign_info")
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .params("user_id", SpUtils.getStr("userid"))
                    .params("activity_id", mActiviteId)
                    .addFileParams("files[]",files)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //获取到接口请求成功的数据
                            DialogHelper.getInstance().close();
                            Gson gson = new Gson();
                            // The result message from the response is shown whatever its content;
                            // there is no status check before the list is cleared and the details
                            // are reloaded.
                            ImmediatelyEnrollBean immediatelyEnrollBean = gson.fromJson(s, ImmediatelyEnrollBean.class);
                            ToastUtils.show(mContext,immediatelyEnrollBean.getResult());
                            files.clear();  // 清空数据
//                            获取详情
                            getDetailInfo();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            //获取数据失败
                            DialogHelper.getInstance().close();
                            Toast.makeText(mContext,"获取数据失败,请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    });
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            // A 5:5 aspect ratio is a square crop, and the requested size asks for a 400 by 400
            // output.
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }

        @Override public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

        }
    };

    File file ;
    List<File> files = new ArrayList<>();
    /**
     * Forwarding is required; without it the picker never receives the chooser or crop result and
     * callback never fires.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Lets the picker continue or cancel after the runtime permission dialog; a denial lands in
     * callback.onPermissionDenied, which does nothing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the entry after returning from editing, login or the
        // image picker, not only on first open.
        getDetailInfo();
    }

    // 分享
    @Override
    public void rightOnclick(View v) {
        // The toolbar's right button is made visible only when the loaded entry has a non-empty
        // h5_title, so this normally runs after a successful load.
        super.rightOnclick(v);
        showSharePop();

    }

    // 投票给TA 补充说明弹框
    public void popNotice() {
        //获取屏幕的宽和高
        WindowManager wm =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width and height are read here only to size the popup relative to the screen.
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_notice, null);
        PopwindowVoteNoticeBinding popwindowVoteNoticeBinding = DataBindingUtil.bind(contentView);
        // The popup is three quarters of the screen wide and a quarter high; for example, on 1080
        // by 1920 that is 1080*3/4 = 810 by 1920/4 = 480, multiplying before the integer division.
        userNoticeWindow =  new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 1 / 4) //设置显示的大小
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)//是否点击外部消失
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwindowVoteNoticeBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNoticeWindow.dissmiss();
            }
        });
        popwindowVoteNoticeBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 给TA投票
                voteSomeOne();
                // 弹框消失
                userNoticeWindow.dissmiss();


            }
        });

    }
    //投票成功后的红包弹框
    public void popRedPacket(VoteSomeOneBean bean) {
        //获取屏幕的宽和高
        WindowManager wm =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_vote_red_packet, null);
        PopwindowVoteRedPacketBinding popwindowVoteRedPacketBinding = DataBindingUtil.bind(contentView);
        // send_status "1" shows the packet amount with a "元" suffix and either the supplier name
        // (is_supplier "1") or a generic title; any other value shows the message layout, hides
        // the second button and restyles the cancel button as the only action.
        if ("1".equals(bean.getInfo().getSend_status())){
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.VISIBLE);
            popwindowVoteRedPacketBinding.voteRedPacketMoney.setText(bean.getInfo().getMoney()+"元");
            if ("1".equals(bean.getInfo().getIs_supplier())) {
                popwindowVoteRedPacketBinding.voteRedPacketNameText.setText(bean.getInfo().getSupplier_name());
            }else {
                popwindowVoteRedPacketBinding.voteRedPacketNameText.setText("恭喜您获得外卖红包");
            }
        }else {
            popwindowVoteRedPacketBinding.voteRedPacketMsgLayout.setVisibility(View.VISIBLE);
            popwindowVoteRedPacketBinding.voteRedPacketNoticeLayout.setVisibility(View.INVISIBLE);
            popwindowVoteRedPacketBinding.voteSomeoneBtn.setVisibility(View.GONE);
            popwindowVoteRedPacketBinding.voteCancelBtn.setBackgroundResource(R.drawable.vote_btn_background);
            popwindowVoteRedPacketBinding.voteRedPacketCancelText.setTextColor(Color.WHITE);
        }
        // Same sizing rule as the notice popup but two thirds high, for example 810 by 1280 on a
        // 1080 by 1920 screen.
        userPacketWindow =  new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3) //设置显示的大小
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)//是否点击外部消失
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwindowVoteRedPacketBinding.voteCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
            }
        });
        popwindowVoteRedPacketBinding.voteSomeoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
                // Opening the packet list also finishes this screen, so going back from that list
                // skips the entry details.
                startActivity(new Intent(mContext, MyPayRedActivity.class));
                finish();
            }
        });
    }

    // 给TA投票
    public void voteSomeOne(){
        // With no loaded entry the vote is skipped silently, since the activity and sign ids come
        // from it.
        if (mImmediatelyEnrollDetailBean != null){
            DialogHelper.getInstance().show(mContext,"请稍等...");

            OkGo.<String>post("https://api.example/activity/activity_api.php?act=activity_vote")
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .params("user_id",SpUtils.getStr("userid"))
                    .params("activity_id",mImmediatelyEnrollDetailBean.getInfo().getActivity_id())
                    .params("sign_id",mImmediatelyEnrollDetailBean.getInfo().getSign_id())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //获取到接口请求成功的数据
                            DialogHelper.getInstance().close();
                            Gson gson = new Gson();
                            VoteSomeOneBean bean = gson.fromJson(s, VoteSomeOneBean.class);
                            // Only status "1" counts as a successful vote and opens the red packet
                            // popup; any other status shows the server's result message.
                            if ("1".equals(bean.getStatus())) {
                                // 如果有返回红包信息  弹出红包弹窗
                                popRedPacket(bean);
                            }else {
                                ToastUtils.show(mContext,bean.getResult());
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            //获取数据失败
                            DialogHelper.getInstance().close();
                            Toast.makeText(mContext,"取消订单失败,请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    public void immediatelyEnrollDetail(View view) {

    }
    // 获取 详情信息
    public void getDetailInfo(){
        // Posts the viewer id, the entrant id and the activity id, parses the reply into
        // mImmediatelyEnrollDetailBean, and on status "1" fills the header, the profile rows, the
        // statistics, the button and the image list.
        OkGo.<String>post("https://api.example/activity/activity_api.php?act=sign_info")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(USER_ID,mUser_id)
                .params(SIGN_USER_ID,mSign_User_id)
                .params("activity_id",mActiviteId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The shared wait dialog is closed here as well, so a dialog opened by the
                        // upload or vote flow is closed once the reload answers.
                        DialogHelper.getInstance().close();
                        try {
                            //获取到接口请求成功的数据
                            Gson gson = new Gson();
                            // The bean is replaced before the status check, so a failed reply
                            // still becomes the data the click handlers see.
                            mImmediatelyEnrollDetailBean = gson.fromJson(s, ImmediatelyEnrollDetailBean.class);
                            // Any exception while parsing or binding, such as a reply that is not
                            // valid JSON or has no info, is caught below and shown as a load
                            // failure toast.
                            if ("1".equals(mImmediatelyEnrollDetailBean.getStatus())) {
                                imageLoader.load(binding.baseToolbar.titleImage,mImmediatelyEnrollDetailBean.getInfo().getHeader_img(),null,0, new GlideCircleTransform(ImmediatelyEnrollDetailActivity.this));
                                // Sharing is offered only when the entry carries a share title;
                                // otherwise the right toolbar button is hidden.
                                if (mImmediatelyEnrollDetailBean.getInfo().getH5_title() != null && mImmediatelyEnrollDetailBean.getInfo().getH5_title().length() > 0){
                                    binding.baseToolbar.rightBtn.setVisibility(View.VISIBLE);
                                }else {
                                    binding.baseToolbar.rightBtn.setVisibility(View.GONE);
                                }

                                binding.baseToolbar.titleText.setText(mImmediatelyEnrollDetailBean.getInfo().getUser_name());
                                binding.companyValueText.setText(mImmediatelyEnrollDetailBean.getInfo().getCompany());
                                // Each optional profile row is hidden when its value is null or
                                // empty; rows are never made visible here, so showing them is left
                                // to the expand toggle.
                                if(mImmediatelyEnrollDetailBean.getInfo().getJob() == null || mImmediatelyEnrollDetailBean.getInfo().getJob().length() == 0){
                                    binding.jobLayout.setVisibility(View.GONE);
                                }else {
                                    binding.jobValueText.setText(mImmediatelyEnrollDetailBean.getInfo().getJob());
                                }
                                if (mImmediatelyEnrollDetailBean.getInfo().getJob_time() == null || mImmediatelyEnrollDetailBean.getInfo().getJob_time().length() == 0){
                                    binding.workTimeLayout.setVisibility(View.GONE);
                                }else {
                                    binding.workTimeValueText.setText(mImmediatelyEnrollDetailBean.getInfo().getJob_time());
                                }
//                                    毕业学校
                                if(mImmediatelyEnrollDetailBean.getInfo().getSchool()==null || mImmediatelyEnrollDetailBean.getInfo().getSchool().length() == 0){
                                    binding.graduatedFromLayout.setVisibility(View.GONE);
                                }else {
                                    binding.graduatedFromValueText.setText(mImmediatelyEnrollDetailBean.getInfo().getSchool());
                                }
//                                    所获奖励
                                if (mImmediatelyEnrollDetailBean.getInfo().getPrize() == null || mImmediatelyEnrollDetailBean.getInfo().getPrize().length() == 0){
                                    binding.prizeLayout.setVisibility(View.GONE);
                                }else {
                                    binding.prizeValueText.setText(mImmediatelyEnrollDetailBean.getInfo().getPrize());
                                }
//                                    //个人简介
                                binding.detailText.setText(mImmediatelyEnrollDetailBean.getInfo().getSign_synopsis());

                                // In statistics mode the total votes, participant count and
                                // last_vote_num are shown; otherwise the statistics block is
                                // hidden.
                                if (dispaly_num_info) {// 投票 会显示投票数据
                                    binding.voteInfoLayout.setVisibility(View.VISIBLE);
                                    //累计得票量
                                    binding.cumulativeVlaueText.setText(mImmediatelyEnrollDetailBean.getInfo().getVote_order());
                                    //投票参与人数
                                    binding.voteJoinNumVlaueText.setText(mImmediatelyEnrollDetailBean.getInfo().getVote_num());
                                    //访问次数
                                    binding.visitNumVlaueText.setText(mImmediatelyEnrollDetailBean.getInfo().getLast_vote_num());
                                } else {// 标签会不显示投票数据
                                    binding.voteInfoLayout.setVisibility(View.GONE);
                                    // The label set here is then replaced by whichever branch of
                                    // the status chain below runs, since each branch sets its own
                                    // text.
                                    binding.submitBtn.setText("重新编辑");
                                }
                                //按钮的显示
                                // status	审核状态(0:待审核,2:已拒绝)
                                if ("0".equals(mImmediatelyEnrollDetailBean.getInfo().getStatus())){
                                    //审核中
                                    binding.submitBtn.setText("审核中");
                                    binding.submitBtn.setBackgroundResource(R.color.vote_image_delete_background_color);
                                }else if ("2".equals(mImmediatelyEnrollDetailBean.getInfo().getStatus())){
                                    //审核拒绝  重新编辑
                                    binding.submitBtn.setText("审核拒绝,重新编辑");
                                    binding.submitBtn.setBackgroundResource(R.color.vote_get_num_text_color);
                                }
                                else if (dispaly_btn) {
                                    // Vote mode: the button stays tappable either way, and the
                                    // already-voted state only changes its colour; the click
                                    // handler then shows the already-voted toast.
                                    binding.submitBtn.setVisibility(View.VISIBLE);
                                    binding.submitBtn.setText("给TA投票");
                                    if ("1".equals(mImmediatelyEnrollDetailBean.getInfo().getIs_voted())) {
                                        binding.submitBtn.setBackgroundResource(R.color.vote_image_delete_background_color);
                                    } else {
                                        binding.submitBtn.setBackgroundResource(R.color.vote_get_num_text_color);
                                    }
                                } else {
                                    binding.submitBtn.setVisibility(View.VISIBLE);
                                    binding.submitBtn.setText("继续上传图片");
                                    binding.submitBtn.setBackgroundResource(R.color.vote_get_num_text_color);
                                }
                                //图片集recyclerview显示
                                immediatelyEnrollDetailAdapter = new ImmediatelyEnrollDetailAdapter(mContext,mImmediatelyEnrollDetailBean.getInfo().getImages());
                                binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                // Nested scrolling is turned off so the image list does not run
                                // its own scroll and moves with its parent.
                                binding.recyclerview.setNestedScrollingEnabled(false);
                                binding.recyclerview.setAdapter(immediatelyEnrollDetailAdapter);
                                immediatelyEnrollDetailAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-"1" status the server message is shown and the return
                                // skips the share image download.
                                ToastUtils.show(mContext, mImmediatelyEnrollDetailBean.getResult());
                                return;
                            }
                        } catch (Exception e) {
                            //获取数据失败
                            Toast.makeText(mContext,"获取数据失败,请稍后重试",Toast.LENGTH_LONG).show();
                        }

                        // This block also runs after the catch above, so it needs its own try for
                        // the case where the reply had no info.
                        try {
                            // 下载分享图片
                            imageLoader.download(mImmediatelyEnrollDetailBean.getInfo().getH5_img(), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Stores the decoded bitmap for the share popup; loading it is
                                    // independent of the text fields, so a share before it arrives
                                    // passes null.
                                    shareBitmap = resource;
                                }
                            });

                        }catch (Exception e) {
                            Toast.makeText(mContext,"获取数据失败,请稍后重试",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        //获取数据失败
                        DialogHelper.getInstance().close();
                        Toast.makeText(mContext,"获取数据失败,请稍后重试",Toast.LENGTH_LONG).show();
                    }
                });

    }

    // 分享弹窗
    public void showSharePop() {
        // Blocks sharing until a reply has been parsed, since every share option reads the H5
        // fields of the loaded entry.
        if (mImmediatelyEnrollDetailBean == null){
            Toast.makeText(mContext,"数据信息错误,无法分享此活动",Toast.LENGTH_LONG).show();
            return;
        }
        //获取屏幕的宽和高
        WindowManager wm =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.shop_share_popwindow, null);
        // A full-width sheet two fifths of the screen high anchored at the bottom, for example
        // 1080 by 768 on a 1080 by 1920 screen.
        mShareWindow =  new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth(), display.getHeight() * 2 / 5) //设置显示的大小
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)//是否点击外部消失
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        LinearLayout left_layout = (LinearLayout) contentView.findViewById(R.id.left_layout);
        LinearLayout right_layout = (LinearLayout) contentView.findViewById(R.id.right_layout);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享到微信朋友
                WxShareUtils.shareWeb(mContext, "WX_APP_ID_PLACEHOLDER", mImmediatelyEnrollDetailBean.getInfo().getH5_url(), mImmediatelyEnrollDetailBean.getInfo().getH5_title(), mImmediatelyEnrollDetailBean.getInfo().getH5_contents() , shareBitmap, SendMessageToWX.Req.WXSceneSession);
                mShareWindow.dissmiss();

            }
        });

        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same as the left option except for the scene, WXSceneTimeline
                // instead of WXSceneSession.
                WxShareUtils.shareWeb(mContext, "WX_APP_ID_PLACEHOLDER", mImmediatelyEnrollDetailBean.getInfo().getH5_url(), mImmediatelyEnrollDetailBean.getInfo().getH5_title(), mImmediatelyEnrollDetailBean.getInfo().getH5_contents() , shareBitmap, SendMessageToWX.Req.WXSceneTimeline);
                mShareWindow.dissmiss();
            }
        });
        // Cancel only closes the sheet; no share request is made.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.dissmiss();
            }
        });
    }
}
