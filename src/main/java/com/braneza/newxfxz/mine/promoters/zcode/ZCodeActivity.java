/*
 * Shows a QR code built from the "url" string in the launching intent, under a fixed title, with a
 * back arrow that closes the screen.
 */
package com.braneza.newxfxz.mine.promoters.zcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.utils.ZXingUtils;
import com.braneza.xfxz.R;

public class ZCodeActivity extends NewBaseActivity {
    /**
     * This is assigned in initView and receives the generated bitmap there.
     */
    ImageView img_code;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zcode;
    }

    @Override
    public void initView() {
        TextView textView=(TextView) findViewById(R.id.top_view_text);
        textView.setText("绑定提现账户");
        ImageView imageView=(ImageView) findViewById(R.id.top_view_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity.
                finish();
            }
        });
        img_code = (ImageView) findViewById(R.id.img_code);
        //二维码的大小
        //获取屏幕的宽高
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The code is sized to half the screen width by a third of its height. The multiplication
        // happens before the integer division, so a 1080x1920 display gives 540x640.
        Bitmap bitmap = ZXingUtils.createQRImage(getIntent().getStringExtra("url"), display.getWidth()*1/2, display.getHeight()*1/3);
        img_code.setImageBitmap(bitmap);
    }

    @Override
    public void initData() {

    }


}
