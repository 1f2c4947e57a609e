/*
 * Shows and edits the current user's profile: avatar, nickname and a masked phone number, plus a
 * confirmation dialog that logs the account out. Picking a photo through the BasePhotoActivity
 * flow hands onTakePhotoSuccess a compressed file, which upload sends to OSS. On success the
 * resulting URL goes into pic_path, and uploadToOurs saves it to the server and to the shared user
 * info. onResume refreshes the displayed fields from getUserInfo, so a nickname changed on the
 * edit screen shows up on return.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BasePhotoActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.common.OSSManager;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.view.BaseAlertDialog;

import org.devio.takephoto.model.TResult;

public class PersonalDataActivity extends BasePhotoActivity implements View.OnClickListener {
    private ImageLoader imageLoader;
    private TextView name;
    private TextView phone;
    private ImageView nameRight;
    private CustomShapeImageView imgPersonal;
    private ImageView imgPersonalRight;
    TextView destroy;
    /**
     * Holds the OSS URL of the latest uploaded avatar; set in upload's success callback just
     * before uploadToOurs reads it.
     */
    private String pic_path;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_personal_data_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        imageLoader = new ImageLoader(this);
        imgPersonal = (CustomShapeImageView) findViewById(R.id.img_personal);
        imgPersonalRight = (ImageView) findViewById(R.id.img_personal_right);
        name = (TextView) findViewById(R.id.name);
        nameRight = (ImageView) findViewById(R.id.name_right);
        phone = (TextView) findViewById(R.id.phone);
        // Views are filled from getUserInfo here and again on each later resume.
        imageLoader.load(imgPersonal, getUserInfo().getPic_path(), R.drawable.my_head);
        name.setText(getUserInfo().getNickname());
        String phonestr = getUserInfo().getMobile_phone();
        destroy = (TextView) findViewById(R.id.destroy);
        try {
            // Masks the middle four of eleven digits, so 12345678901 becomes 123****8901. If
            // getMobile_phone returns null, the call throws, the catch swallows it and phonestr
            // keeps that null.
            phonestr = getUserInfo().getMobile_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {

        }
        phone.setText(phonestr);
    }

    @Override
    protected void onBindChildListeners() {
        name.setOnClickListener(this);
        imgPersonal.setOnClickListener(this);
        destroy.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("个人资料");
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onTakePhotoSuccess(TResult result) {
        // The compressed path is uploaded, not the original image.
        upload(result.getImage().getCompressPath());
    }

    /**
     * Runs only after the OSS upload succeeds, so pic_path already holds the new URL. Both head
     * image fields are updated and stored through GalmeNexManager before the avatar is reloaded.
     */
    private void uploadToOurs() {
        request(getRequest().saveHeaderimg(pic_path), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                getUserInfo().setHeadimg_new(pic_path);
                getUserInfo().setHeadimg(pic_path);
                GalmeNexManager.getInstance().setUserInfo(getUserInfo());
                imageLoader.load(imgPersonal, getUserInfo().getPic_path(), R.drawable.my_head);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Shows the bar, which stays up through both the OSS upload and the server save. It closes
     * only in this failure callback or in either uploadToOurs callback, and progress callbacks are
     * ignored.
     */
    private void upload(String imgPath) {
        showBar();
        OSSManager ossManager = new OSSManager(this, "", "", "");
        ossManager.uploadImg(imgPath, new OSSManager.OSSUploadProgressListener() {
            @Override
            public void onUpload(String uploadFilePath, PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String uploadFilePath, String objName, PutObjectRequest request, PutObjectResult result) {
                // Util.getOSSImgUrl turns the stored object name into the URL that is saved.
                pic_path = Util.getOSSImgUrl(objName);
                uploadToOurs();
            }

            @Override
            public void onFailure(String uploadFilePath) {
                CNToast.error(getString(R.string.error_net_work));
                closeBar();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_personal:
                showSelectImgPop();
                break;
            case R.id.name:
                startActivity(EditNicknameActivity.class);
                break;
            case R.id.destroy:
                // Confirming calls the app-wide logout and closes this screen; cancel only
                // dismisses the dialog.
                new BaseAlertDialog(this).builder()
                        .setTitle("是否注销账户")
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XZApp.getInstance().logout();
                                finish();
                            }
                        }).setCancelButton("取消", null).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Skipped on the first resume before setup; later resumes reload the avatar, nickname
            // and phone from getUserInfo.
            if (this.isPrepared()) {
                imageLoader.load(imgPersonal, getUserInfo().getPic_path(), R.drawable.my_head);
                name.setText(getUserInfo().getNickname());
                String phonestr = getUserInfo().getMobile_phone();
                try {
                    // Uses the same masking as onBindChildViews: 12345678901 shows as 123****8901,
                    // and a null number leaves phonestr null.
                    phonestr = getUserInfo().getMobile_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                } catch (Exception e) {

                }
                phone.setText(phonestr);
            }
        } catch (Exception e) {

        }
    }
}
