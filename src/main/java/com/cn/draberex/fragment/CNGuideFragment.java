/*
 * Displays one guide image as a view background and, when given a home activity, opens that
 * activity on tap. The constructor used decides this: the one-argument form leaves the image
 * non-clickable.
 */
package com.cn.draberex.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.cn.draberex.CNBaseFragment;
import com.cn.draberex.R;

/**
 * Lint's check for fragments with non-default constructors is silenced because both constructors
 * take arguments.
 */
@SuppressLint("ValidFragment")
public class CNGuideFragment extends CNBaseFragment {
    private ImageView imgGuide;
    private int imgBgRes;
    private Class homeActivity;

    public CNGuideFragment(int imgBgRes) {
        this.imgBgRes = imgBgRes;
    }

    public CNGuideFragment(int imgBgRes, Class homeActivity) {
        this.imgBgRes = imgBgRes;
        this.homeActivity = homeActivity;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void onBindChildViews() {
        imgGuide = (ImageView) findViewById(R.id.imgGuide);
    }

    @Override
    protected void onBindChildListeners() {
        // Without a home activity the image is explicitly made inert, so taps do nothing.
        if (homeActivity != null) {
            imgGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(homeActivity, true);
                }
            });
        } else {
            imgGuide.setOnClickListener(null);
            imgGuide.setClickable(false);
        }
    }

    @Override
    protected void onChildViewCreated() {
        // Applied as the view background rather than as the image source.
        imgGuide.setBackgroundResource(imgBgRes);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
