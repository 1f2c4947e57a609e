/*
 * Displays a splash screen built from optional resources supplied by the subclass, then starts the
 * home activity and finishes itself. The subclass triggers the move with next() or toMain(delay).
 * A canJump flag, cleared in onPause and set in onResume, holds back any jump requested while the
 * screen is paused until it resumes. Back presses are ignored.
 */
package com.cn.draberex.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.R;

public abstract class CNSplashActivity extends CNBaseActivity {
    protected RelativeLayout rltSplashBg;// 启动页
    protected RelativeLayout rltBottom;
    protected ImageView imgApp;
    protected TextView txtAppName;
    private boolean canJump;
    private Handler handlerCtrl;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_sz_splash;
    }

    @Override
    protected void onBindChildViews() {
        rltSplashBg = (RelativeLayout) findViewById(R.id.rltSplashBg);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        imgApp = (ImageView) findViewById(R.id.imgApp);
        txtAppName = (TextView) findViewById(R.id.txtAppName);

    }

    @Override
    protected void onBindChildListeners() {
    }

    @Override
    protected void onChildViewCreated() {
        // Created before onCreated() so that subclass code there can schedule delayed jumps
        // through toMain(long), which needs this handler.
        handlerCtrl = new Handler();

        initSplashInfo();
        hideNavigationBar();

        onCreated();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    /**
     * A getter returning 0 means no value was supplied, so the layout's default stays in place.
     */
    private void initSplashInfo() {
        if (getSplashRes() != 0)
            rltSplashBg.setBackgroundResource(getSplashRes());
        if (getAppIconRes() != 0)
            imgApp.setImageResource(getAppIconRes());
        if (getAppNameRes() != 0)
            txtAppName.setText(getAppNameRes());
        if (getAppNameColorRes() != 0)
            txtAppName.setTextColor(getResources().getColor(getAppNameColorRes()));
    }


    /**
     * Trace: called while paused, canJump goes from false to true, and onResume then sees true and
     * calls next() again, which jumps. Called after a resume, canJump is already true, so it jumps
     * at once.
     */
    protected void next() {
        if (canJump) {
            toMain(0);
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public void onBackPressed() {
    }

    protected void toMain(long delayMillis) {
        // Pending delayed jumps are cancelled first, so an earlier scheduled jump cannot fire
        // after this request.
        handlerCtrl.removeCallbacksAndMessages(null);
        if (delayMillis == 0) {
            toMain();
        } else {
            handlerCtrl.postDelayed(new Runnable() {
                public void run() {
                    toMain();
                }
            }, delayMillis);
        }
    }

    private void toMain() {
        Intent intent = new Intent(this, getHomeActivity());
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * 启动页背景
     *
     * @return
     */
    public abstract int getSplashRes();

    public abstract int getAppIconRes();

    public abstract int getAppNameRes();

    public abstract int getAppNameColorRes();

    /**
     * 主页面Activity
     *
     * @return
     */
    public abstract Class getHomeActivity();

    public abstract void onCreated();

}
