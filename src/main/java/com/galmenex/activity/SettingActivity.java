/*
 * Settings screen with rows for feedback, cache clearing, about-us and version checking, plus a
 * logout row. Binding fills the cache-size label from CNFileUtil and the version label from the
 * installed package. onChildViewCreated shows the logout row only when isLogin(false) is true.
 * Clicks on the four rows are dispatched by id in onClick, and loginOut ends the session locally
 * and closes the screen whatever the server answers.
 */
package com.galmenex.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNFileUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.common.request.ResponseListener;
import com.braneza.xfxz.XZApp;

public class SettingActivity extends BaseActivity implements View.OnClickListener{


    // 反馈
    private RelativeLayout feedbackLayout;
    private TextView feedback;

    // 清除缓存
    private RelativeLayout cleanLayout;
    private TextView clean;

    // 关于我们
    private RelativeLayout aboutUsLayout;
    private TextView aboutUs;

    // 版本更新
    private RelativeLayout updateLayout;
    private TextView update;

    //退出登录
    private RelativeLayout login_out_layout;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onBindChildViews() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        feedback = (TextView) findViewById(R.id.feedback);
        cleanLayout = (RelativeLayout) findViewById(R.id.clean_layout);
        clean = (TextView) findViewById(R.id.clean);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
        aboutUs = (TextView) findViewById(R.id.about_us);
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        update = (TextView) findViewById(R.id.update);
        try {
            // Any exception from the size lookup is printed, and the label keeps its layout text.
            clean.setText(CNFileUtil.getInstance().getAllCacheFileSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        login_out_layout = (RelativeLayout) findViewById(R.id.login_out_layout);
        //获取版本号
        String version="1.0.1";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        update.setText("v"+version);
    }

    @Override
    protected void onBindChildListeners() {
        // Only the four rows are registered here. The logout row gets no listener in this method.
        feedbackLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("系统设置");
        if (isLogin(false)) {
            login_out_layout.setVisibility(View.VISIBLE);
        } else {
            login_out_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    public void loginOut(View v) {
        showBar();
        request(getRequest().loginOut(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                // The local logout runs in both callbacks, so the user is signed out on this
                // device even when the server request fails.
                XZApp.getInstance().logout();
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String error) {
               closeBar();
                XZApp.getInstance().logout();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us_layout:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.feedback_layout:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.clean_layout:
                // Cache is cleared only from the confirm listener. The label is then refreshed
                // with a freshly computed size so it reflects the cleared state.
                showAlert("是否清除缓存", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAlertHint();
                        CNFileUtil.getInstance().clearAllCacheFile();
                        clean.setText(CNFileUtil.getInstance().getAllCacheFileSize());
                    }
                });
                break;
            case R.id.update_layout:
                checkUpdate();
                break;
        }
    }
}
