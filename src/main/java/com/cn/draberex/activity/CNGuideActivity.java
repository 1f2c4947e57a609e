/*
 * Shows a swipeable series of full-screen guide images, then opens a home activity chosen by the
 * subclass. The image list comes from the launching intent's serializable extra, or from
 * getBgResList() when there is no extra. If the list fails validation, the guide is skipped. An
 * inner FragmentPagerAdapter builds one CNGuideFragment per image. A page listener keeps the
 * indicator in step and relabels the skip text on the last page.
 */
package com.cn.draberex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.junhua.android.view.IndicatorView;

import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.R;
import com.cn.draberex.fragment.CNGuideFragment;
import com.cn.draberex.util.CNValidatorUtil;

import java.util.ArrayList;

public abstract class CNGuideActivity extends CNBaseActivity {
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private TextView txtToMain;
    /**
     * Image resource ids, one per page, read by both the adapter and the page listener.
     */
    private ArrayList<Integer> imgBgResList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_sz_guide;
    }

    @Override
    protected void onBindChildViews() {
        indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        txtToMain = (TextView) findViewById(R.id.txtToMain);
    }

    @Override
    protected void onBindChildListeners() {
        // The layout's original label is captured once so that leaving the last page can restore
        // it.
        final CharSequence layoutLabel = txtToMain.getText();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelect(position);
                // With three images, only position 2 matches, so only the final page shows the
                // fixed entry label.
                if (position == imgBgResList.size() - 1) {
                    txtToMain.setText("进 入");
                } else {
                    txtToMain.setText(layoutLabel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        txtToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getHomeActivity(), null, true);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        hideNavigationBar();

        // An intent extra takes precedence; getBgResList() is consulted only when the extra is
        // null.
        imgBgResList = (ArrayList<Integer>) getSerializableExtra();

        if (imgBgResList == null) {
            imgBgResList = getBgResList();
        }
        // An unusable list sends the user straight to the home activity instead of showing the
        // pager.
        if (!CNValidatorUtil.isValidList(imgBgResList)) {
            startActivity(getHomeActivity(), null, true);
        } else {
            indicatorView.setCount(imgBgResList.size());
            viewPager.setAdapter(new GuidePagerAdp(getSupportFragmentManager()));
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    class GuidePagerAdp extends FragmentPagerAdapter {
        public GuidePagerAdp(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the final page receives the home activity, which makes its image clickable;
            // earlier pages get a non-clickable image.
            if (position == imgBgResList.size() - 1) {
                return new CNGuideFragment(imgBgResList.get(position), getHomeActivity());
            } else {
                return new CNGuideFragment(imgBgResList.get(position));
            }
        }

        @Override
        public int getCount() {
            return imgBgResList.size();
        }

    }

    /**
     * 获取代表页面列表
     *
     * @return
     */
    public abstract ArrayList<Integer> getBgResList();

    /**
     * 主页面Activity
     *
     * @return
     */
    public abstract Class getHomeActivity();

}
