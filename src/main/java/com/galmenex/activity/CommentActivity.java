/*
 * Lets the user review the first item of an order with three star ratings, a text comment,
 * optional photos and an anonymous flag. A submit first checks the ratings and text in isRate.
 * upload then sends photos to OSS one at a time and records each finished local path and its URL
 * in two parallel lists. comment finally posts the review with the URLs joined by "|". Any photo
 * change or removal empties both lists, so the next submit uploads every picked photo again; on
 * success an EventBus event is posted and the screen closes.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BasePhotoActivity;
import com.galmenex.R;
import com.galmenex.bean.OrderInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.OSSManager;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.ImageUploadView;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：评论
 */
public class CommentActivity
        extends BasePhotoActivity
        implements ImageUploadView.OnClickImgListener, View.OnClickListener{
    private ImageView imgGoods;
    private ScaleRatingBar ratingBarGoods;
    private EditText edtTxtComment;
    private ImageUploadView imgUploadView;
    private TextView txtShopName;
    private ScaleRatingBar ratingBarLogistics;
    private ScaleRatingBar ratingBarManner;
    private CheckBox chkBoxAnonymous;
    private Button btnSubmit;

    private ImageLoader imageLoader;
    private OrderInfo orderInfo;

    /**
     * Uploaded local paths and their URLs, kept in step index by index; both stay null until the
     * first photo is taken, and while null, upload skips photos and goes straight to comment.
     */
    private List<String> imgUploadedPathList;
    private List<String> imgUploadedUrlList;

    /**
     * Slot in imgUploadView that the next picked photo replaces; set in onClickImg before the
     * picker opens.
     */
    private int positionImg;

    @Override
    protected int onGetChildView(){
        return R.layout.activity_comment_galmenex;
    }

    @Override
    protected void onBindChildViews(){
        imgGoods = findViewById(R.id.imgGoods);
        ratingBarGoods = findViewById(R.id.ratingBarGoods);
        edtTxtComment = findViewById(R.id.edtTxtComment);
        imgUploadView = findViewById(R.id.imgUploadView);
        txtShopName = findViewById(R.id.txtShopName);
        ratingBarLogistics = findViewById(R.id.ratingBarLogistics);
        ratingBarManner = findViewById(R.id.ratingBarManner);
        chkBoxAnonymous = findViewById(R.id.chkBoxAnonymous);
        btnSubmit = findViewById(R.id.btnSubmit);

    }

    @Override
    protected void onBindChildListeners(){
        imgUploadView.setOnClickImgListener(this);
    }

    @Override
    protected void onChildViewCreated(){
        imageLoader = new ImageLoader(this);
        orderInfo = (OrderInfo)getSerializableExtra();
        showBackImgLeft();
        setTitleTxt(R.string.txt_comment);
        // Without an order there is nothing to review, so the screen closes instead of binding its
        // views.
        if(orderInfo == null){
            finish();
        }else{
            initView();
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh){

    }

    @Override
    public void onTakePhotoSuccess(TResult result){
        // A new photo invalidates earlier uploads: both lists are emptied so the next submit
        // uploads every image again.
        if(imgUploadedUrlList == null){
            imgUploadedUrlList = new ArrayList<>();
        }else{
            imgUploadedUrlList.clear();
        }
        if(imgUploadedPathList == null){
            imgUploadedPathList = new ArrayList<>();
        }else{
            imgUploadedPathList.clear();
        }
        // The compressed copy, not the original file, goes into the slot and is later uploaded.
        imgUploadView.modifyData(positionImg,result.getImage().getCompressPath());
    }

    @Override
    public void onClickImg(boolean isModify,int position){
        this.positionImg = position;
        showSelectImgPop();
    }

    @Override
    public void onClickRemoveBtn(int position){
        imgUploadedPathList.clear();
        imgUploadedUrlList.clear();
    }

    private void initView(){
        // Only the first goods item is shown, matching comment, which also reviews goods index 0
        // only.
        imageLoader.load(imgGoods,orderInfo.getGoods().get(0).getImage());
        txtShopName.setText(orderInfo.getName());
    }

    private void upload(){
        showBar();
        if(imgUploadedPathList != null){
            // Finds the first picked image not yet uploaded, starts its upload and returns;
            // onSuccess records it and calls upload again, so images go one after another. When
            // none remain, the loop falls through to comment(). Example: three new images give
            // three upload rounds, then one comment call.
            for(String imgPath : imgUploadView.getImgList()){
                Util.log("imgPath:" + imgPath);
                if( imgPath != null && !imgUploadedPathList.contains(imgPath)){
                    OSSManager ossManager = new OSSManager(this,"","","");
                    ossManager.uploadImg(imgPath,new OSSManager.OSSUploadProgressListener(){
                                @Override
                                public void onUpload(String uploadFilePath,PutObjectRequest request,
                                                     long currentSize,long totalSize){

                                }

                                @Override
                                public void onSuccess(String uploadFilePath,String objName,
                                                      PutObjectRequest request,PutObjectResult result){
                                    imgUploadedPathList.add(imgPath);
                                    imgUploadedUrlList.add(Util.getOSSImgUrl(objName));
                                    upload();
                                }

                                @Override
                                public void onFailure(String uploadFilePath){
                                    CNToast.error(getString(R.string.error_net_work));
                                    closeBar();
                                }
                            });
                    return;
                }
            }
        }
        comment();
    }

    private boolean isRate(){
        boolean isValid = false;
        // Ratings are truncated to int, so a 0.5 star rating becomes 0 and counts as unrated.
        // Checks run in the order goods, logistics, manner, text, and only the first missing one
        // is warned about.
        int rateGoods = (int)ratingBarGoods.getRating();
        int rateLogistics = (int)ratingBarLogistics.getRating();
        int rateManner = (int)ratingBarManner.getRating();

        if(rateGoods == 0){
            CNToast.warning("请评价商品！");
        }else if(rateLogistics == 0){
            CNToast.warning("请评价物流服务！");
        }else if(rateManner == 0){
            CNToast.warning("请评价服务态度！");
        }else if(edtTxtComment.getText().toString().trim().length() == 0){
            CNToast.warning("请填写评论内容！");
        }else{
            isValid = true;
        }
        return isValid;
    }

    private void comment(){
        int rateGoods = (int)ratingBarGoods.getRating();
        int rateLogistics = (int)ratingBarLogistics.getRating();
        int rateManner = (int)ratingBarManner.getRating();
        String content = edtTxtComment.getText().toString().trim();
        String imgList = null;
        if(CNValidatorUtil.isValidList(imgUploadedUrlList)){
            StringBuffer imgStr = new StringBuffer();
            for(String img : imgUploadedUrlList){
                imgStr.append(img);
                imgStr.append("|");
            }
            // Each URL is followed by "|" and the final separator is removed: ["a","b"] gives
            // "a|b|", then "a|b". imgList stays null when there are no URLs.
            imgList = imgStr.deleteCharAt(imgStr.length() - 1).toString();
        }
        // The image count is 0 when no URL list exists, and the anonymous flag is sent as "1" or
        // "0".
        request(getRequest().comment(orderInfo.getId(),orderInfo.getGoods().get(0).getGoods_id(),rateGoods,
                                     content,imgUploadedUrlList != null?imgUploadedUrlList.size():0,
                                     imgList,rateLogistics,rateManner,chkBoxAnonymous.isChecked()?"1":"0"),
                new ResponseListener(true,true){
                    @Override
                    public void onResponseSuccess(String data){
                        closeBar();
                        // Posts a CommonEvent so subscribers elsewhere can react to the new review
                        // before this screen finishes.
                        EventBus.getDefault().post(new CommonEvent(36881));
                        finish();
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg){
                        closeBar();
                    }
                });
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btnSubmit:
                // Validation runs before any upload, so nothing is sent to OSS for an incomplete
                // review.
                if(isRate()){
                    upload();
                }
                break;
            default:
                break;
        }
    }
}
