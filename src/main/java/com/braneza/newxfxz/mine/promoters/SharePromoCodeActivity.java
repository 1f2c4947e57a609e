/*
 * Shows a promoter's code on a share card and turns the card into a shareable image.
 * onChildViewCreated reads the code extra and closes the screen if it is missing; otherwise it
 * writes the code to the front and back text views. onClick captures the rltBack view as a bitmap
 * and saves it to the gallery through a file in the image cache directory. If saving succeeds, it
 * opens a dialog that previews the bitmap, and the dialog's share button passes that bitmap to
 * WxShareUtils.shareCircle.
 */
package com.braneza.newxfxz.mine.promoters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.util.CNFileUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;
import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.WxShareUtils;
import com.braneza.xfxz.R;

import java.io.File;

/**
 * 推广员 推广码分享
 */
public class SharePromoCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtCodeFront;
    private TextView txtCodeBack;

    private String code;//推广码

    @Override
    protected int onGetChildView() {
        return R.layout.activity_share_promo_code;
    }

    @Override
    protected void onBindChildViews() {
        this.txtCodeFront = this.findViewById(R.id.txtCodeFront);
        this.txtCodeBack = this.findViewById(R.id.txtCodeBack);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("推荐码分享");

        code = getIntent().getStringExtra("code");
        CNUtil.log("code:"+code);
        // Without a code there is nothing to show, so the screen finishes before the back button
        // and text views are set.
        if (code==null){
            finish();
        }else{
            showBackImgLeft();
            this.txtCodeFront.setText("推荐码 " + code);
            txtCodeBack.setText("推荐码 " + code);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onClick(View v) {
        // The capture is taken from the rendered back card, so it contains whatever the text views
        // show at that moment.
        Bitmap bitmap = CNUtil.getBitmapFromView(findViewById(R.id.rltBack));
        // The same file name is used for every save.
        File file = new File(CNFileUtil.getInstance().getImgCacheFile().getAbsolutePath(), "sharePromoCode.jpg");
        // The dialog opens only when saving succeeds; otherwise a warning toast asks the user to
        // retry.
        if (CNUtil.saveImgToGallery(this, bitmap,file)) {
            AlertWidget alertWidget = new AlertWidget(this);
            alertWidget.show(R.layout.alert_share_promo_code);
            ImageView imageView = alertWidget.getWindow().findViewById(R.id.imgQR);
            imageView.setImageDrawable(new BitmapDrawable(bitmap));

            alertWidget.getWindow().findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before sharing, and the share uses the bitmap captured
                    // above rather than reading the saved file.
                    alertWidget.close();
                    WxShareUtils.shareCircle(SharePromoCodeActivity.this.getActivity(),"YOUR_WECHAT_APP_ID",bitmap);
                }
            });

            alertWidget.getWindow().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertWidget.close();
                }
            });

        }
        else{
            CNToast.warning("保存失败,请重试!");
        }
    }
}
