/*
 * Shows a three-page intro carousel on first launch and goes straight to EcmobileMainActivity on
 * later launches, based on the "flag" boolean in the "intro_pager" preferences. On first launch it
 * parses the "json" extra as BeginBean to get image urls, builds one IntroPagerFragment per page
 * and puts them in a ViewPager with three dot indicators. initView must run before initData,
 * because mPoints collects the dot views it found. Page changes move the focused dot and show the
 * start button only on the last page; tapping it stores the flag and opens the main screen.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.BeginBean;
import com.braneza.xfxz.fragment.IntroPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class IntroPageActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private List<Fragment> mFraglist;

    private ImageView mIvPoint1;
    private ImageView mIvPoint2;
    private ImageView mIvPoint3;
    private List<ImageView> mPoints;

    private Button mBtStart;

    private String mJson;

    //后期改成根据json文件自己设置
    private  int length = 3;
    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //通过在SharedPreferences中的flag判断是否是第一次运行应用
        SharedPreferences sharedPreferences = getSharedPreferences("intro_pager", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install shows the intro.
        Boolean introDone = sharedPreferences.getBoolean("flag", false);
        //如果已经运行，就跳转
        if(introDone){
            Intent intent = new Intent(this, EcmobileMainActivity.class);
            startActivity(intent);
            // finish() removes the intro from the back stack, so Back from the main screen does
            // not return here.
            finish();
        }else {
            setContentView(R.layout.activity_intro_page);
            //如果没运行过，就是第一次，正常执行
            //data
            mJson = getIntent().getStringExtra("json");
            //view
            initView();
            //fragment
            initData();
            //adapter
            setadapter();

            //click for start btn
            mBtStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在SharedPreferences中记录已经运行的启动页
                    SharedPreferences sharedPreferences = getSharedPreferences("intro_pager", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("flag", true);
                    // commit() writes the flag synchronously before the main screen starts, so the
                    // next launch skips the intro.
                    editor.commit();

                    Intent intent = new Intent(IntroPageActivity.this, EcmobileMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    private void setadapter() {
        //指定3张左右被至少缓存
        mViewPager.setOffscreenPageLimit(length);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
    }

    private void initData() {
        urls = new ArrayList<>();
        // A missing or empty "json" extra leaves urls empty.
        if (!TextUtils.isEmpty(mJson)) {
            BeginBean beginBean = new Gson().fromJson(mJson, BeginBean.class);
            urls.addAll(beginBean.getInfo().getPic());
        }

        mFraglist = new ArrayList<>();
        // The urls are used only when exactly length are present; otherwise each page gets an
        // empty url, e.g. 2 urls still give three fragments, each with "".
        if (urls.size() == length) {
            for (int i = 0; i < length; i++) {
                IntroPagerFragment fragment = new IntroPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putString("url", urls.get(i));
                fragment.setArguments(bundle);
                mFraglist.add(fragment);
            }
        } else {
            for (int i = 0; i < length; i++) {
                IntroPagerFragment fragment = new IntroPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putString("url", "");
                fragment.setArguments(bundle);
                mFraglist.add(fragment);
            }
        }

        // The dots are listed in page order, so checkPointBtn can index them by page position.
        mPoints = new ArrayList<>();
        mPoints.add(mIvPoint1);
        mPoints.add(mIvPoint2);
        mPoints.add(mIvPoint3);
    }
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_intro);
        mIvPoint1 = (ImageView) findViewById(R.id.iv_intro_page_1);
        mIvPoint2 = (ImageView) findViewById(R.id.iv_intro_page_2);
        mIvPoint3 = (ImageView) findViewById(R.id.iv_intro_page_3);

        mBtStart = (Button) findViewById(R.id.bt_start_intro);
    }

    /**
     * For index 2, the last page, it shows the start button and focuses the third dot; any other
     * index hides the button.
     */
    private void checkPointBtn(int index){
        if(index == length-1){
            mBtStart.setVisibility(View.VISIBLE);
        }else {
            mBtStart.setVisibility(View.GONE);
        }
        for (int i = 0;i<length;i++){
            if(index == i){
                mPoints.get(i).setImageResource(R.drawable.dot_focus);
            }else {
                mPoints.get(i).setImageResource(R.drawable.dot_normal);
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFraglist.get(position);
        }

        @Override
        public int getCount() {
            return mFraglist.size();
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page selection re-runs checkPointBtn with the new position.
            checkPointBtn(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
