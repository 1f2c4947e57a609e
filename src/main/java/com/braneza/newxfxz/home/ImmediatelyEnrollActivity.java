/*
 * Runs the sign-up form for a vote activity, either as a new sign-up or as a resubmission of
 * earlier details. In onCreate the RESUBMISSION extra decides the mode. Resubmission fills the
 * form from intent extras and posts to the update action. A new sign-up first fetches up to five
 * extra required fields from the server. Tapping the avatar or one of six image slots opens an
 * ImagePicker crop flow, and each slot's callback stores the cropped image in file0 to file6 and
 * reveals the next slot. immediatelyEnrollDetail checks the form and posts it as multipart data to
 * the URL chosen in onCreate, and sendVerificationCode starts a 60-second resend countdown driven
 * by a Timer and the main-thread Handler.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.home.bean.ImmediatelyEnrollBean;
import com.braneza.newxfxz.home.bean.VoteEnrollNecessaryBean;
import com.braneza.newxfxz.home.bean.VoteSendCodeBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityImmediatelyEnrollBinding;
import com.braneza.xfxz.databinding.PopwindowImmediatelyEnrollBinding;
import com.braneza.xfxz.view.GlideCircleTransform;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the single click listener for the avatar, the six image slots and their six delete
 * buttons; onClick dispatches on the view id.
 */
public class ImmediatelyEnrollActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Only its presence is checked, never its value, and both onCreate and
     * immediatelyEnrollDetail test it, so both methods always agree on the mode.
     */
    public  static    String RESUBMISSION ="resubmission";
    ActivityImmediatelyEnrollBinding  binding;
    ImagePicker imagePicker;
    private CustomPopWindow noticWindow;
    /**
     * Parsed field definitions from the field fetch. It stays null in resubmission mode or when
     * the fetch fails; immediatelyEnrollDetail reads it only for field layouts that are visible.
     */
    VoteEnrollNecessaryBean mVoteEnrollNecessaryBean;
    /**
     * Submission endpoint, assigned in onCreate: the update action when resubmitting, the sign-up
     * action otherwise. immediatelyEnrollDetail posts to whatever value it holds.
     */
    String url = "";
    /**
     * Stays empty unless the intent carries VoteEnrollActivity.ACTIVITE_ID. It is sent as
     * activity_id both in the field fetch and in the submission.
     */
    String mActiviteId = "";
    /**
     * file0 holds the cropped avatar and file1 to file6 hold the six image slots. Null means a
     * slot is empty; pop uses that to decide whether to open the picker, and submission skips null
     * slots.
     */
    File file0,file1,file2,file3,file4,file5,file6;
    /**
     * Multipart list for the avatar, sent as the header part. immediatelyEnrollDetail rebuilds it
     * on each submit.
     */
    List<File> headerFile = new ArrayList<>();
    /**
     * Filled from intent extras only in resubmission mode. In a new sign-up they stay null.
     */
    String iconUrl, imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, imageUrl6, nickName,company,phone,voteInfo;

    private ImageLoader      imageLoader;
    /**
     * Sets the layout and title, reads the activity id, then branches on RESUBMISSION. Either the
     * form is prefilled locally or the extra fields are requested from the server. After that it
     * wires the listeners and builds the cropping ImagePicker that pop uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_immediately_enroll);
        binding.baseToolbar.titleText.setText("报名");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        // Reading the id before the branch matters, because the field fetch in the new sign-up
        // branch sends it immediately.
        if (getIntent().hasExtra(VoteEnrollActivity.ACTIVITE_ID)){
            mActiviteId = getIntent().getStringExtra(VoteEnrollActivity.ACTIVITE_ID);
        }
        //重新提交

        if (getIntent().hasExtra(RESUBMISSION)){
            // Resubmission mode. Each image is drawn only when its extra is present.
            url = "https://www.app.example/activity/activity_api.php?act=update_sign_info";
            iconUrl = getIntent().getStringExtra("iconUrl");
            imageUrl1 = getIntent().getStringExtra("imageUrl1");
            imageUrl2 = getIntent().getStringExtra("imageUrl2");
            imageUrl3 = getIntent().getStringExtra("imageUrl3");
            imageUrl4 = getIntent().getStringExtra("imageUrl4");
            imageUrl5 = getIntent().getStringExtra("imageUrl5");
            imageUrl6 = getIntent().getStringExtra("imageUrl6");
            nickName = getIntent().getStringExtra("nickName");
            company = getIntent().getStringExtra("company");
            phone = getIntent().getStringExtra("phone");
            voteInfo = getIntent().getStringExtra("voteInfo");


            // The phone is locked and the code row hidden because immediatelyEnrollDetail skips
            // the verification-code check when RESUBMISSION is present.
            binding.phoneEdit.setEnabled(false);
            binding.verifyCodeLayout.setVisibility(View.GONE);
            binding.baseToolbar.titleText.setText("重新填写信息");

            binding.nicknameEdit.setText(nickName);
            binding.companyEdit.setText(company);
            binding.phoneEdit.setText(phone);
            binding.voteInfoEdit.setText(voteInfo);

            // Prefilled images are only drawn into their views. file0 to file6 stay null, so pop
            // still opens the picker on these slots and submission does not count them.
            if (iconUrl !=null){
                Glide.with(this).load(iconUrl).into(binding.userIconImage);
            }
            if (imageUrl1 !=null){
                Glide.with(this).load(imageUrl1).into(binding.voteImage1);
                binding.voteImageDelete1.setVisibility(View.VISIBLE);
            }
            if (imageUrl2 !=null){
                Glide.with(this).load(imageUrl2).into(binding.voteImage2);
                binding.voteImageDelete2.setVisibility(View.VISIBLE);
            }
            // A third image also opens the second row and slot 4. In a new sign-up, callback3 does
            // the same job.
            if (imageUrl3 !=null){
                Glide.with(this).load(imageUrl3).into(binding.voteImage3);
                binding.voteImageDelete3.setVisibility(View.VISIBLE);
                binding.voteImage4.setVisibility(View.VISIBLE);
                binding.voteImageSecondLayout.setVisibility(View.VISIBLE);
            }
            if (imageUrl4 !=null){
                Glide.with(this).load(imageUrl4).into(binding.voteImage4);
                binding.voteImageDelete4.setVisibility(View.VISIBLE);
            }
            if (imageUrl5 !=null){
                Glide.with(this).load(imageUrl5).into(binding.voteImage5);
                binding.voteImageDelete5.setVisibility(View.VISIBLE);
            }
            if (imageUrl6 !=null){
                Glide.with(this).load(imageUrl6).into(binding.voteImage6);
                binding.voteImageDelete6.setVisibility(View.VISIBLE);
            }

        }else {
            // New sign-up mode: the submission goes to the sign-up action, and the required fields
            // are fetched first.
            url = "https://www.app.example/activity/activity_api.php?act=active_sign";

            //活动报名拉取
            DialogHelper.getInstance().show(mContext, "请稍等...");
            // The loading dialog opened above is closed in both onSuccess and onError.
            HttpParams httpParams = new HttpParams();
            httpParams.put("activity_id", mActiviteId);

            ((PostRequest) OkGo.post("https://www.app.example/activity/activity_api.php?act=get_activity_field")
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .params(httpParams))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The dialog is closed before parsing, so it does not stay open even
                            // if parsing throws into the empty catch below.
                            DialogHelper.getInstance().close();
                            try {
                                Gson gson = new Gson();
                                mVoteEnrollNecessaryBean = gson.fromJson(s, VoteEnrollNecessaryBean.class);
                                if ("1".equals(mVoteEnrollNecessaryBean.getStatus())) {
                                    // The count of extra fields is limited to the five field
                                    // layouts. For example, 7 entries give size 5, 3 entries give
                                    // 3, and a null or empty list gives 0, so no field row is
                                    // shown.
                                    int size = 0;
                                    if (mVoteEnrollNecessaryBean.getInfo() == null || mVoteEnrollNecessaryBean.getInfo().size() == 0) {
                                        size = 0;
                                    } else {
                                        if (mVoteEnrollNecessaryBean.getInfo().size() >= 5) {
                                            size = 5;
                                        } else {
                                            size = mVoteEnrollNecessaryBean.getInfo().size();
                                        }
                                    }

                                    // Entry i fills row i+1. Its label shows the field's display
                                    // name, and its hint is a prefix plus that same name. Rows
                                    // past size keep their layout visibility unchanged.
                                    for (int i = 0; i < size; i++) {
                                        switch (i) {
                                            case 0:
                                                binding.fieldLayout1.setVisibility(View.VISIBLE);
                                                binding.fieldText1.setText(mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                binding.fieldEdit1.setHint("请填写" + mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                break;
                                            case 1:
                                                binding.fieldLayout2.setVisibility(View.VISIBLE);
                                                binding.fieldText2.setText(mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                binding.fieldEdit2.setHint("请填写" + mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                break;
                                            case 2:
                                                binding.fieldLayout3.setVisibility(View.VISIBLE);
                                                binding.fieldText3.setText(mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                binding.fieldEdit3.setHint("请填写" + mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                break;
                                            case 3:
                                                binding.fieldLayout4.setVisibility(View.VISIBLE);
                                                binding.fieldText4.setText(mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                binding.fieldEdit4.setHint("请填写" + mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                break;
                                            case 4:
                                                binding.fieldLayout5.setVisibility(View.VISIBLE);
                                                binding.fieldText5.setText(mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                binding.fieldEdit5.setHint("请填写" + mVoteEnrollNecessaryBean.getInfo().get(i).getField_name_str());
                                                break;
                                        }
                                    }

                                } else {
                                    // Any status other than "1" shows the server's result text,
                                    // and no field rows are changed.
                                    ToastUtils.show(mContext, mVoteEnrollNecessaryBean.getResult());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A network failure only closes the dialog and shows a long toast. No
                            // extra field rows appear, so the submission then sends none.
                            DialogHelper.getInstance().close();
                            Toast.makeText(mContext, "取消订单失败,请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    });
        }
        // Tapping anywhere in the intro block moves focus into the intro edit.
        binding.voteEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.voteInfoEdit.requestFocus();
            }
        });
        binding.voteInfoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current intro length against 200. For example, 37 characters show
                // "37/200". This listener only displays the count.
                binding.payRemarkEditLenth.setText(binding.voteInfoEdit.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // All thirteen image and delete views route to onClick below.
        binding.userIconImage.setOnClickListener(this);
        binding.voteImage1.setOnClickListener(this);
        binding.voteImage2.setOnClickListener(this);
        binding.voteImage3.setOnClickListener(this);
        binding.voteImage4.setOnClickListener(this);
        binding.voteImage5.setOnClickListener(this);
        binding.voteImage6.setOnClickListener(this);
        binding.voteImageDelete1.setOnClickListener(this);
        binding.voteImageDelete2.setOnClickListener(this);
        binding.voteImageDelete3.setOnClickListener(this);
        binding.voteImageDelete4.setOnClickListener(this);
        binding.voteImageDelete5.setOnClickListener(this);
        binding.voteImageDelete6.setOnClickListener(this);

        // Cropping is turned on, so each callback's onCropImage receives the result and cropConfig
        // shapes the crop.
        imagePicker = new ImagePicker();
        imagePicker.setTitle("选择图片");
        imagePicker.setCropImage(true);
    }


    /**
     * Avatar slot. The image is drawn through GlideCircleTransform and the file is kept in file0.
     * Unlike the gallery slots, it reveals no other view.
     */
    ImagePicker.Callback callback0 = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
        }

        @Override
        public void onCropImage(Uri imageUri) {
            try {
                // The try guards only the drawing. file0 is set below even if loading throws.
                imageLoader.load(binding.userIconImage, imageUri, null, 0,   new GlideCircleTransform(ImmediatelyEnrollActivity.this) );
            } catch (Exception e) {
                e.printStackTrace();
            }
            file0 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // Requests a 400 by 400 output with a 5:5, that is square, aspect ratio and no
            // guidelines. The gallery callbacks use the same settings.
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };
    /**
     * Slot 1: the cropped bitmap becomes voteImage1's background and its delete button appears.
     * Then slot 2 is revealed and the file is kept.
     */
    ImagePicker.Callback callback1 = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
        }

        @Override
        public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage1.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete1.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Slot 2 is revealed outside the try, so it appears even when decoding the bitmap
            // throws IOException.
            binding.voteImageLayout2.setVisibility(View.VISIBLE);
            file1 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };
    /**
     * Slot 2 follows the same pattern: draw, show delete, reveal slot 3, store file2.
     */
    ImagePicker.Callback callback2 = new ImagePicker.Callback() {
        @Override public void onPickImage(Uri imageUri) {
        }
        @Override public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage2.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete2.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            binding.voteImageLayout3.setVisibility(View.VISIBLE);
            file2 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }
        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };
    /**
     * Slot 3 finishes the first row, so it also reveals the second row container together with
     * slot 4.
     */
    ImagePicker.Callback callback3 = new ImagePicker.Callback() {
        @Override public void onPickImage(Uri imageUri) {
        }
        @Override public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage3.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete3.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            binding.voteImageSecondLayout.setVisibility(View.VISIBLE);
            binding.voteImageLayout4.setVisibility(View.VISIBLE);
            file3 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }
        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };
    /**
     * Slot 4 reveals slot 5 and stores file4. Its cropConfig sets no crop shape, so the builder's
     * default applies.
     */
    ImagePicker.Callback callback4 = new ImagePicker.Callback() {
        @Override public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
        @Override public void onPickImage(Uri imageUri) {
        }
        @Override public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage4.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete4.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            binding.voteImageLayout5.setVisibility(View.VISIBLE);
            file4 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }
    };
    /**
     * Slot 5 reveals slot 6 and stores file5.
     */
    ImagePicker.Callback callback5 = new ImagePicker.Callback() {
        @Override public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
        @Override public void onPickImage(Uri imageUri) {
        }
        @Override public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage5.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete5.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            binding.voteImageLayout6.setVisibility(View.VISIBLE);
            file5 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }
    };
    /**
     * Slot 6 is the last one, so it reveals nothing and only stores file6.
     */
    ImagePicker.Callback callback6 = new ImagePicker.Callback() {
        @Override public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
        @Override public void onPickImage(Uri imageUri) {
        }
        @Override public void onCropImage(Uri imageUri) {
            try {
                binding.voteImage6.setBackground(new BitmapDrawable(SystemFunctionUtil.getBitmapFormUri( ImmediatelyEnrollActivity.this, imageUri)));
                binding.voteImageDelete6.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            file6 = SystemFunctionUtil.uriToFile(imageUri, mContext);
        }
        @Override public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }
    };


    /**
     * Opens the picker for the slot number. Slot 0, the avatar, always reopens, so picking again
     * replaces file0. Slots 1 to 6 open only while their file is null, so a filled slot must be
     * deleted before it can be picked again. Numbers outside 0 to 6 do nothing.
     */
    public  void  pop(int num){
        switch (num){
            case 0:
                imagePicker.startChooser(this, callback0);

                break;
            case 1:
                if (file1 == null){
                    imagePicker.startChooser(this,callback1);
                }
                break;
            case 2:
                if (file2 == null){
                    imagePicker.startChooser(this,callback2);
                }
                break;
            case 3:
                if (file3 == null){
                    imagePicker.startChooser(this,callback3);
                }
                break;
            case 4:
                if (file4 == null){
                    imagePicker.startChooser(this,callback4);
                }
                break;
            case 5:
                if (file5 == null){
                    imagePicker.startChooser(this,callback5);
                }
                break;
            case 6:
                if (file6 == null){
                    imagePicker.startChooser(this,callback6);
                }
                break;
        }
    }
    /**
     * The picker is handed every activity result so it can run the callback passed to startChooser
     * for the pick and crop steps.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }
    /**
     * Permission results go to the picker in the same way, since it requests them itself while
     * choosing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //立即报名
    public void immediatelyEnrollDetail(View view) {
        // The checks run in a fixed order, and the first failure shows a toast and returns before
        // anything is sent. The order is name, company, phone, code (new sign-up only), intro,
        // dynamic fields, avatar, then at least one image. Optional fields are added to the params
        // while the checks run.
        HttpParams httpParams = new HttpParams();


        if (binding.nicknameEdit.getText().toString().length() == 0) {
            ToastUtils.show(mContext, "请填写真实姓名");
            return;
        }
        if (binding.companyEdit.getText().toString().length() == 0) {
            ToastUtils.show(mContext, "请填写公司名称");
            return;
        }
        // Only the length is checked. For example, a 10-digit number is rejected and any 11
        // characters pass.
        if (binding.phoneEdit.getText().toString().length() != 11) {
            ToastUtils.show(mContext, "请填写正确的电话");
            return;
        }
        // The verification code is required only for a new sign-up, matching the row hidden in
        // resubmission mode.
        if (!getIntent().hasExtra(RESUBMISSION)){
            if (binding.verifyCodeEdit.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写验证码");
                return;
            }
        }

        if (binding.voteInfoEdit.getText().toString().length() == 0) {
            ToastUtils.show(mContext, "请填写简介");
            return;
        }
        // Job, work time, school and prize are optional and are sent only when non-empty, so the
        // server never receives empty values for them.
        if (binding.jobEdit.getText().toString() != null && binding.jobEdit.getText().toString().length() != 0 ){
            httpParams.put("job", binding.jobEdit.getText().toString());
        }
        if(binding.workTimeEdit.getText().toString() != null && binding.workTimeEdit.getText().toString().length() != 0){
            httpParams.put("job_time",binding.workTimeEdit.getText().toString());
        }
        if(binding.graduatedFromEdit.getText().toString() != null &&  binding.graduatedFromEdit.getText().toString().length() != 0 ){
            httpParams.put("school", binding.graduatedFromEdit.getText().toString());
        }
        if(binding.prizeEdit.getText().toString() != null && binding.prizeEdit.getText().toString().length() != 0 ){
            httpParams.put("prize",binding.prizeEdit.getText().toString());
        }
        // Each visible field row i+1 maps to info entry i. An empty row is rejected with a message
        // using the display name. Otherwise its text is sent under the entry's field name as the
        // param key.
        if (binding.fieldLayout1.getVisibility() == View.VISIBLE) {
            if (binding.fieldEdit1.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写" + mVoteEnrollNecessaryBean.getInfo().get(0).getField_name_str());
                return;
            } else {
                httpParams.put(mVoteEnrollNecessaryBean.getInfo().get(0).getField_name(), binding.fieldEdit1.getText().toString());
            }
        }
        if (binding.fieldLayout2.getVisibility() == View.VISIBLE) {
            if (binding.fieldEdit2.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写" + mVoteEnrollNecessaryBean.getInfo().get(1).getField_name_str());
                return;
            } else {
                httpParams.put(mVoteEnrollNecessaryBean.getInfo().get(1).getField_name(), binding.fieldEdit2.getText().toString());
            }
        }
        if (binding.fieldLayout3.getVisibility() == View.VISIBLE) {
            if (binding.fieldEdit3.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写" + mVoteEnrollNecessaryBean.getInfo().get(2).getField_name_str());
                return;
            } else {
                httpParams.put(mVoteEnrollNecessaryBean.getInfo().get(2).getField_name(), binding.fieldEdit3.getText().toString());
            }
        }
        if (binding.fieldLayout4.getVisibility() == View.VISIBLE) {
            if (binding.fieldEdit4.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写" + mVoteEnrollNecessaryBean.getInfo().get(3).getField_name_str());
                return;
            } else {
                httpParams.put(mVoteEnrollNecessaryBean.getInfo().get(3).getField_name(), binding.fieldEdit4.getText().toString());
            }
        }
        if (binding.fieldLayout5.getVisibility() == View.VISIBLE) {
            if (binding.fieldEdit5.getText().toString().length() == 0) {
                ToastUtils.show(mContext, "请填写" + mVoteEnrollNecessaryBean.getInfo().get(4).getField_name_str());
                return;
            } else {
                httpParams.put(mVoteEnrollNecessaryBean.getInfo().get(4).getField_name(), binding.fieldEdit5.getText().toString());
            }
        }


        // The avatar is mandatory. Only a freshly cropped file0 counts; a prefilled icon URL does
        // not.
        if (file0!=null){
            // only one avatar is uploaded, even after earlier attempts
            headerFile.clear();
            headerFile.add(file0);
        }else {
            ToastUtils.show(mContext,"请上传头像");
            return;
        }
        // Images are collected in slot order, skipping empty slots. For example, if slots 1 and 3
        // are filled and 2 was deleted, files becomes [file1, file3].
        List<File> files = new ArrayList<>();
        if (file1 != null) {
            files.add(file1);
        }
        if (file2 != null) {
            files.add(file2);
        }
        if (file3 != null) {
            files.add(file3);
        }
        if (file4 != null) {
            files.add(file4);
        }
        if (file5 != null) {
            files.add(file5);
        }
        if (file6 != null) {
            files.add(file6);
        }

        // At least one newly picked image is required, in either mode.
        if (files.size()==0){
            ToastUtils.show(mContext,"添加至少一张图片");
            return;
        }

        // The user id comes from the stored "userid" preference. The remaining values are read
        // from the form at submit time.
        httpParams.put("user_id", SpUtils.getStr("userid"));
        httpParams.put("user_name", binding.nicknameEdit.getText().toString());
        httpParams.put("company",binding.companyEdit.getText().toString());
        httpParams.put("mobile_phone", binding.phoneEdit.getText().toString());
        httpParams.put("sign_synopsis",binding.voteInfoEdit.getText().toString());
        httpParams.put("activity_id",mActiviteId);
        // The gallery files go as repeated multipart parts named files[], and the avatar list as
        // header.
        httpParams.putFileParams("files[]", files);
        httpParams.putFileParams("header",headerFile);
        // The code is sent in both modes. In resubmission its edit is hidden, so it carries
        // whatever that field holds.
        httpParams.put("code", binding.verifyCodeEdit.getText().toString());

        // The dialog is shown only after every check has passed, so an early return never leaves
        // it open. Both callbacks close it.
        DialogHelper.getInstance().show(mContext, "请稍等...");
        ((PostRequest) OkGo.post(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(httpParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        DialogHelper.getInstance().close();
                        try {
                            Gson gson = new Gson();
                            // The server's result text is shown whatever the status. Only status
                            // "1" opens the notice that ends the activity; parse errors are
                            // swallowed after the dialog has closed.
                            ImmediatelyEnrollBean   immediatelyEnrollBean = gson.fromJson(s, ImmediatelyEnrollBean.class);
                            ToastUtils.show(mContext, immediatelyEnrollBean.getResult());
                            if ("1".equals(immediatelyEnrollBean.getStatus())) {
                                popNotice();
                            }
                        }catch (Exception e){

                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On network failure the form stays filled, so the user can submit again.
                        DialogHelper.getInstance().close();
                        Toast.makeText(mContext, "取消订单失败,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Image taps go to pop. Each delete branch clears its file, hides its delete button and
     * restores the placeholder, which makes pop willing to reopen that slot. Later slots stay
     * visible and are not shifted down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_icon_image:


                pop(0);
                break;
            case R.id.vote_image1:
                pop(1);
                break;
            case R.id.vote_image_delete1:
                delete(1);
                file1 =null;
                binding.voteImageDelete1.setVisibility(View.GONE);
                binding.voteImage1.setBackgroundResource(R.drawable.activity_put);
                break;
            case R.id.vote_image2:
                pop(2);
                break;
            case R.id.vote_image_delete2:
                delete(2);
                file2 =null;
                binding.voteImageDelete2.setVisibility(View.GONE);
                binding.voteImage2.setBackgroundResource(R.drawable.activity_put);
                break;
            case R.id.vote_image3:
                pop(3);
                break;
            case R.id.vote_image_delete3:
                delete(3);
                file3 =null;
                binding.voteImageDelete3.setVisibility(View.GONE);
                binding.voteImage3.setBackgroundResource(R.drawable.activity_put);
                break;
            case R.id.vote_image4:
                pop(4);
                break;
            case R.id.vote_image_delete4:
                delete(4);
                file4 =null;
                binding.voteImageDelete4.setVisibility(View.GONE);
                binding.voteImage4.setBackgroundResource(R.drawable.activity_put);
                break;
            case R.id.vote_image5:
                pop(5);
                break;
            case R.id.vote_image_delete5:
                delete(5);
                file5 =null;
                binding.voteImageDelete5.setVisibility(View.GONE);
                binding.voteImage5.setBackgroundResource(R.drawable.activity_put);
                break;
            case R.id.vote_image6:
                pop(6);
                break;
            case R.id.vote_image_delete6:
                delete(6);
                file6 =null;
                binding.voteImageDelete6.setVisibility(View.GONE);
                binding.voteImage6.setBackgroundResource(R.drawable.activity_put);
                break;
        }
    }
    public  void delete(int  num){

    }
    /**
     * Shows a modal notice sized three quarters of the screen width and half its height. For
     * example, a 1080 by 1920 display gives 810 by 960. Outside touches do not dismiss it.
     */
    public void popNotice() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_immediately_enroll, null);
        PopwindowImmediatelyEnrollBinding popbinding = DataBindingUtil.bind(contentView);
        noticWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 1 / 2).enableBackgroundDark(true).enableOutsideTouchableDissmiss(false).create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The sure button is the only way out of the notice. It dismisses the popup and finishes
        // the activity, returning to the previous screen.
        popbinding.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticWindow.dissmiss();
                finish();
            }
        });
    }
    /**
     * Shared by doTimerTask, which creates them, the Handler, which cancels them at the end of the
     * countdown, and onDestroy.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Starts the resend countdown. The TimerTask runs on the timer's daemon thread and only posts
     * message 1; the Handler then changes the views on the main thread, because it was created
     * with the activity.
     */
    public void doTimerTask() {
        timer = new Timer(true);
        timerTask = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        // The counter resets to 60 and the send button is disabled until the Handler re-enables
        // it.
        displaySecond = 60;
        binding.verificationCodeSendText.setText(displaySecond + "秒重新发送");
        binding.verificationCodeSendLayout.setBackgroundResource(R.drawable.verification_vode_wait_shape);
        binding.verificationCodeSendLayout.setClickable(false);
        // The first tick comes at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Both the timer and the task are cancelled so no further ticks are posted after the
        // activity is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    //发送验证码
    public void sendVerificationCode(View view) {

        // The code is requested only for a phone of exactly 11 characters. The number is read at
        // send time, so editing it later is not tracked.
        if (binding.phoneEdit.getText().toString() != null  && binding.phoneEdit.getText().toString().length() !=11){
            ToastUtils.show(mContext, "请填写正确的手机号");
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile_phone", binding.phoneEdit.getText().toString());
        DialogHelper.getInstance().show(mContext, "请稍等...");
        ((PostRequest) OkGo.post("https://www.app.example//activity/activity_api.php?act=sms_send")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(httpParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DialogHelper.getInstance().close();
                        Gson gson = new Gson();
                        VoteSendCodeBean bean = gson.fromJson(s, VoteSendCodeBean.class);
                        ToastUtils.show(mContext, bean.getResult());
                        // The countdown starts only when the server reports status "1". After a
                        // failure the button stays clickable so the user can retry.
                        if ("1".equals(bean.getStatus())) {
                            doTimerTask();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogHelper.getInstance().close();
                        Toast.makeText(mContext, "取消订单失败,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Seconds left on the resend countdown. doTimerTask resets it to 60 before each run.
     */
    private int displaySecond = 60;
    /**
     * Each tick shows the current value and then decrements it. Trace: 60 is shown at 0 s, 59 at 1
     * s, and so on; at 60 s the tick shows 0 and decrements to -1, which triggers the reset.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    binding.verificationCodeSendText.setText((displaySecond) + "秒重新发送");
                    displaySecond--;
                    // When the count reaches -1, the send button is restored and the timer and
                    // task are cancelled so ticks stop. A later successful send builds a fresh
                    // pair.
                    if (displaySecond == -1) {
                        binding.verificationCodeSendLayout.setBackgroundResource(R.drawable.verification_code_shape);
                        binding.verificationCodeSendText.setText("发送验证码");
                        binding.verificationCodeSendLayout.setClickable(true);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }
                    break;
            }
        }
    };
}
