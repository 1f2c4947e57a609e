/*
 * Shows red packet records as swipeable fragment pages under a radio bar, with a slider view under
 * the checked button. onCreate finds the views, builds the five sliders and one
 * PaddyRedPacketFragment per radio child, attaches the adapter, and only then registers listeners,
 * so no handler runs during setup. A checked button maps to an index that moves both the slider
 * and the pager. A swipe checks the matching button, and the resulting onCheckedChanged moves the
 * slider. The share button in the header hands off to ShareUtils.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FavorableAdapter;
import com.braneza.xfxz.fragment.PaddyRedPacketFragment;
import com.braneza.xfxz.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 认养红包
 */

public class PaddyRedPacketActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private ImageView mIvBack;
    private ImageView mIvShare;
    private TextView mTvTitle;
    private RadioGroup mRg;
    private ViewPager mVp;

    /**
     * Slider views indexed 0 to 4 in the same order as the buttons and pages; checkSlider relies
     * on that order.
     */
    private List<View> mSliders;
    private List<Fragment> mFragments;
    private FavorableAdapter mPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paddy_redpacket);
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mRg = (RadioGroup) findViewById(R.id.rg_paddy_red_packet);
        mVp = (ViewPager) findViewById(R.id.vp_paddy_red_packet);
    }


    protected void initData() {
        mSliders = new ArrayList<>();
        View sliderAll = findViewById(R.id.view_paddy_red_packet_0);
        View sliderNotOpen = findViewById(R.id.view_paddy_red_packet_1);
        View sliderOpen = findViewById(R.id.view_paddy_red_packet_2);
        View sliderRefuse = findViewById(R.id.view_paddy_red_packet_3);
        View sliderDonation = findViewById(R.id.view_paddy_red_packet_4);
        mSliders.add(sliderAll);
        mSliders.add(sliderNotOpen);
        mSliders.add(sliderOpen);
        mSliders.add(sliderRefuse);
        mSliders.add(sliderDonation);


        mFragments = new ArrayList<>();
        // The fragment count follows the number of radio children, and each fragment gets its
        // index as "redpacket".
        for (int i = 0; i < mRg.getChildCount(); i++) {
            PaddyRedPacketFragment paddyRedPacketFragment = new PaddyRedPacketFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("redpacket", i);
            paddyRedPacketFragment.setArguments(bundle);
            mFragments.add(paddyRedPacketFragment);
        }
        mPagerAdapter = new FavorableAdapter(this.getSupportFragmentManager(), mFragments);
    }

    protected void setData() {
        mTvTitle.setText("认养红包");
        mVp.setAdapter(mPagerAdapter);
        // An offscreen limit of five keeps every page alive once it is created, matching the five
        // sliders.
        mVp.setOffscreenPageLimit(5);
        // This runs before setListener, so selecting page 0 here calls no handler.
        mVp.setCurrentItem(0);
    }

    protected void loadData() {

    }

    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mRg.setOnCheckedChangeListener(this);
        mVp.addOnPageChangeListener(this);
    }

    private void checkSlider(int index) {
        // Shows only the slider at index and hides the rest; an index outside 0 to 4 hides all
        // five.
        for (int i = 0; i < mSliders.size(); i++) {
            if (i == index) {
                mSliders.get(i).setVisibility(View.VISIBLE);
            } else {
                mSliders.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    // 点击事件监听方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                this.finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to its page, e.g. rb_paddy_red_packet_open gives 2, which shows
        // the third slider and moves to page 2; an unknown id goes to 0.
        int index = 0;
        switch (checkedId) {
            case R.id.rb_paddy_red_packet_all:
                index = 0;
                break;
            case R.id.rb_paddy_red_packet_notopen:
                index = 1;
                break;
            case R.id.rb_paddy_red_packet_open:
                index = 2;
                break;
            case R.id.rb_paddy_red_packet_refuse:
                index = 3;
                break;
            case R.id.rb_paddy_red_packet_donation:
                index = 4;
                break;

            default:
                index = 0;
                break;
        }
        checkSlider(index);
        mVp.setCurrentItem(index);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only checks the matching button. The slider moves in onCheckedChanged, and its
        // setCurrentItem for the page that is already current ends the loop.
        switch (position) {
            case 0:
                mRg.check(R.id.rb_paddy_red_packet_all);
                break;
            case 1:
                mRg.check(R.id.rb_paddy_red_packet_notopen);
                break;
            case 2:
                mRg.check(R.id.rb_paddy_red_packet_open);
                break;
            case 3:
                mRg.check(R.id.rb_paddy_red_packet_refuse);
                break;
            case 4:
                mRg.check(R.id.rb_paddy_red_packet_donation);
                break;
            // Positions past 4 fall back to the first button.
            default:
                mRg.check(R.id.rb_paddy_red_packet_all);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
