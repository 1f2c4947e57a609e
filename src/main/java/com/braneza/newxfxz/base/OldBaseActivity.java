package com.braneza.newxfxz.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Subclasses set their layout and call initView/initData themselves in onCreate.
 */
public abstract class OldBaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }
}
