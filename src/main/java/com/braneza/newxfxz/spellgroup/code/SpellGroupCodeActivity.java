/*
 * Shows a pickup QR code for a group-buy order. initView sets the title, makes the back arrow
 * finish the activity, and renders the intent's "url" extra as a QR bitmap into img_code. initData
 * is empty, so all the work is done while the view is built.
 */
package com.braneza.newxfxz.spellgroup.code;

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

//拼团-取货二维码
public class SpellGroupCodeActivity extends NewBaseActivity {
    ImageView img_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_group_code;
    }

    @Override
    public void initView() {
        TextView topViewText = (TextView) findViewById(R.id.top_view_text);
        topViewText.setText("取货二维码");
        ImageView topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_code = (ImageView)findViewById(R.id.img_code);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The QR size comes from the default display; the multiply runs before the integer divide,
        // so a 1080x1920 screen asks for 540 wide by 640 high. If no "url" extra was passed,
        // getStringExtra yields null and that null is handed to createQRImage.
        Bitmap bitmap = ZXingUtils.createQRImage(getIntent().getStringExtra("url"), display.getWidth() * 1/2, display.getHeight() * 1/3);
        img_code.setImageBitmap(bitmap);
    }

    @Override
    public void initData() {

    }
}
