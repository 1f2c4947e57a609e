/*
 * Shows the about screen: a fixed heading and one line with the app's name, then " V", then the
 * installed version name.
 */
package com.braneza.xfxz.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * 关于我们: app name and installed version.
 */
public class MineActivity extends XBaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvVersion = (TextView) findViewById(R.id.tv_mine_version);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        mTvTitle.setText("关于我们");
        try {
            // The version comes from this package's own PackageInfo. A versionName of "1.2", for
            // example, shows as the app name followed by " V1.2".
            mTvVersion.setText(getString(R.string.app_name) + " V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the app name is shown, without a version.
            mTvVersion.setText(R.string.app_name);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
