/*
 * Shows an about screen whose only live content is the app version, filled in once when views are
 * bound, plus a handler that opens ServiceAgreementActivity. The base class supplies the layout,
 * title bar and back button through the overridden hooks; listeners and reload do nothing here.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.braneza.newxfxz.utils.Util;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private ImageView image;
    private TextView versonText;
    private RelativeLayout aboutUsLayout;
    private TextView aboutUs;
    private TextView componyName;
    private TextView componyNameEng;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_about_us_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        image = (ImageView) findViewById(R.id.image);
        versonText = (TextView) findViewById(R.id.verson_text);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
        aboutUs = (TextView) findViewById(R.id.about_us);
        componyName = (TextView) findViewById(R.id.compony_name);
        componyNameEng = (TextView) findViewById(R.id.compony_name_eng);

        // This is the only bound view given content in code; the other fields are looked up but
        // not used again in this class.
        versonText.setText(Util.getVersionName());
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("关于我们");

    }

    @Override
    protected void onReloadData(boolean isInitData) {

    }
    /**
     *  用户服务协议
     * **/
    public  void webActivity(View view){

        // The public (View) signature fits a click-handler binding; it passes the extra "2" to
        // ServiceAgreementActivity as it stands.
        startActivity("2",ServiceAgreementActivity.class);
    }
}
