/*
 * Shows delivery status in swipeable pages under a radio group, with one slider view per tab
 * marking the current one. The launching intent must carry "userid" and "rid". One fragment is
 * made per radio group child and gets both values plus its index under "distribution". Tapping a
 * tab moves the pager and the slider through onCheckedChanged. Swiping runs onPageSelected, which
 * only checks the matching radio button and leaves the slider to onCheckedChanged.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FavorableAdapter;
import com.braneza.xfxz.fragment.DistributionStatueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :配送状态
 **/
public class DistributionStatueActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ImageView mIvBack;

    private TextView mTvTitle;

    private RadioGroup mRg;

    private ViewPager mVp;

    private List<View> mSliders;

    private List<Fragment> mFragments;

    private FavorableAdapter mPagerAdapter;

    private String mUserId;

    private String mRId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_statue);
        // setData and setListener use the views found in initView and the adapter built in
        // initData, so this order is required.
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    /**
     * 初始化View部分
     */
    protected void initView(){
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mRg = (RadioGroup) findViewById(R.id.rg_distribution_statue);
        mVp = (ViewPager) findViewById(R.id.vp_distribution_statue);
    }

    /**
     * 初始化相关数据
     */
    protected void initData(){
        Intent data = getIntent();
        mUserId = data.getStringExtra("userid");
        mRId = data.getStringExtra("rid");
        // If either extra is missing or empty, the method returns before the sliders, fragments
        // and adapter are created, and those fields stay null.
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mRId)){
            return;
        }
        mSliders = new ArrayList<>();
        View sliderAll = findViewById(R.id.view_distribution_statue_0);
        View sliderNotOpen = findViewById(R.id.view_distribution_statue_1);
        View sliderOpen = findViewById(R.id.view_distribution_statue_2);
        mSliders.add(sliderAll);
        mSliders.add(sliderNotOpen);
        mSliders.add(sliderOpen);
        mFragments = new ArrayList<>();
        // The page count follows the radio group's child count. The index passed under
        // "distribution" matches positions 0 to 2 in both callbacks.
        for (int i = 0; i < mRg.getChildCount(); i++) {
            DistributionStatueFragment distributionStatueFragment = new DistributionStatueFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("distribution",i);
            bundle.putString("userid", mUserId);
            bundle.putString("rid", mRId);
            distributionStatueFragment.setArguments(bundle);
            mFragments.add(distributionStatueFragment);
        }
        mPagerAdapter = new FavorableAdapter(getSupportFragmentManager(),mFragments);
    }

    /**
     * 设置标题和ViewPager
     */
    protected void setData(){
        mTvTitle.setText("配送状态");
        mVp.setAdapter(mPagerAdapter);
        // A limit of 3 covers the distance between any two of three pages, so all fragments stay
        // alive.
        mVp.setOffscreenPageLimit(3);
        // Listeners are attached later in setListener, so this first selection triggers neither
        // callback.
        mVp.setCurrentItem(0);
    }

    protected void loadData(){

    }

    /**
     * 设置监听事件
     */
    protected void setListener(){
        mIvBack.setOnClickListener(this);
        mRg.setOnCheckedChangeListener(this);
        mVp.addOnPageChangeListener(this);
    }

    private void checkSlider(int position){
        // Shows only the slider whose index equals position. For example, position 1 shows the
        // second slider and hides the first and third, and a position past the list hides them
        // all.
        for (int i = 0; i < mSliders.size(); i++) {
            if (i == position){
                mSliders.get(i).setVisibility(View.VISIBLE);
            }else {
                mSliders.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unlisted id leaves position at 0, so the first page and slider are chosen.
        int position = 0;
        switch (checkedId){
            case R.id.rb_distribution_statue_all:
                position = 0;
                break;
            case R.id.rb_distribution_statue_not_send:
                position = 1;
                break;
            case R.id.rb_distribution_statue_send:
                position = 2;
                break;
        }
        checkSlider(position);
        mVp.setCurrentItem(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When the button is not already checked, checking it fires onCheckedChanged, which
        // updates the slider and asks the pager for the page it already shows.
        switch (position){
            case 0:
                mRg.check(R.id.rb_distribution_statue_all);
                break;
            case 1:
                mRg.check(R.id.rb_distribution_statue_not_send);
                break;
            case 2:
                mRg.check(R.id.rb_distribution_statue_send);
                break;
            default:
                mRg.check(R.id.rb_paddy_red_packet_all);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
